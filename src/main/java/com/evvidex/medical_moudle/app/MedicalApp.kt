/*
 * Application start-up that initializes the shared config helpers, logging, network timeouts, the
 * notification channel, the upload service and then the media helpers. The order matters. The
 * channel exists before UploadServiceConfig receives its ID. The timeouts are assigned before
 * NetClient.instance is first touched here, and its OkHttp client then becomes the upload
 * service's HTTP stack, so background uploads share it.
 */
package com.evvidex.medical_moudle.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.LogUtils
import com.evvidex.base.config.BaseConfigHelper
import com.evvidex.medical_moudle.R
import com.evvidex.network.NetClient
import com.evvidex.network.NetConfiguration
import com.evvidex.weight.config.WeightConfigHelper
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.okhttp.OkHttpStack

class MedicalApp : Application() {

    companion object {
        /**
         * The same ID names the channel and the upload service's default notifications, so the two
         * must match.
         */
        const val notificationChannelID = "com.evvidex.network"
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, and older systems need none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channel = NotificationChannel(
            notificationChannelID,
            getString(R.string.app_name),
            NotificationManager.IMPORTANCE_LOW
        )
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    override fun onCreate() {
        super.onCreate()
        BaseConfigHelper.initConfigs(this)
        with(LogUtils.getConfig()) {
            setGlobalTag("业务模块")
            setLogHeadSwitch(false)
        }
        LogUtils.i(
            "初始化……"
        )
        NetConfiguration
            .apply {
                cacheFilePath = cacheDir
                readTimeout = 30L
                writeTimeout = 30L
                connectTimeout = 30L
            }
        WeightConfigHelper.initConfigs(this)
        createNotificationChannel()
        UploadServiceConfig.initialize(
            this,
            notificationChannelID,
            false
        )
        UploadServiceConfig.httpStack = OkHttpStack(
            NetClient.instance.okHttpClient
        )
        MedicalInitHelper.initMediaConfig(this)
    }
}

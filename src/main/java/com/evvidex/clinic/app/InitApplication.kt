/*
 * Sets up the process at startup: base libraries and logging first, then network settings, UI
 * components, a notification channel and the upload service, then the media and IM modules. The
 * network settings are written before NetClient.instance is read, so the client reused by uploads
 * is built with them. The channel ID constant is shared by the channel and the upload service, so
 * both use one notification channel.
 */
package com.evvidex.clinic.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.blankj.utilcode.util.LogUtils
import com.evvidex.base.config.BaseConfigHelper
import com.evvidex.clinic.R
import com.evvidex.medical_moudle.app.MedicalInitHelper
import com.evvidex.network.NetClient
import com.evvidex.network.NetConfiguration
import com.evvidex.talk_moudle.app.IMInitHelper
import com.evvidex.weight.config.WeightConfigHelper
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.okhttp.OkHttpStack

class InitApplication : MultiDexApplication() {
    companion object {
        const val notificationChannelID = "com.evvidex.network"
    }


    override fun onCreate() {
        super.onCreate()
        BaseConfigHelper.initConfigs(this)
        // Every log line is tagged "综合", and turning the head switch off drops the header block
        // LogUtils prints before each message.
        LogUtils.getConfig().setGlobalTag("综合")
        LogUtils.getConfig().setLogHeadSwitch(false)
        LogUtils.i("初始化……")
        // Configured before NetClient.instance is first read in this method.
        NetConfiguration.run {
            cacheFilePath = cacheDir
            readTimeout = 60
            writeTimeout = 60
            connectTimeout = 60
        }
        WeightConfigHelper.initConfigs(this)
        // Created before the upload service is given the same channel ID.
        createNotificationChannel()
        UploadServiceConfig.initialize(
            this,
            notificationChannelID,
            false
        )
        // Uploads go through the OkHttpClient that NetClient built, so they use the timeouts
        // configured above.
        UploadServiceConfig.httpStack = OkHttpStack(NetClient.instance.okHttpClient)
        MedicalInitHelper.initMediaConfig(this)
        IMInitHelper.initRongLib(this)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O on; older versions need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val notificationChannel =
                NotificationChannel(
                    notificationChannelID,
                    name,
                    NotificationManager.IMPORTANCE_LOW
                )
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs right after the base context is attached, before onCreate, so classes in secondary
        // dex files can load.
        MultiDex.install(this)
    }
}

/*
 * Runs with MedicalApp as the Application, through @Config, and checks each effect of its
 * start-up. These are the log tag, the network read timeout of 30, the notification channel, the
 * upload service's OkHttp stack and ARouter's route table.
 */
package com.evvidex.medical.account

import android.app.NotificationManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.evvidex.AppTest
import com.evvidex.medical_moudle.app.MedicalApp
import com.evvidex.network.NetConfiguration
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.okhttp.OkHttpStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The medical module run alone: its own Application. */
@Config(application = MedicalApp::class)
class MedicalAppTest : AppTest() {

    @Test
    fun medicalAppRunsEachStepOfItsStart() {
        assertTrue(app is MedicalApp)
        assertEquals("业务模块", LogUtils.getConfig().globalTag)
        assertEquals(30L, NetConfiguration.readTimeout)
        val channels = app.getSystemService(NotificationManager::class.java)
        assertNotNull(channels.getNotificationChannel(MedicalApp.notificationChannelID))
        assertTrue(UploadServiceConfig.httpStack is OkHttpStack)
        // ARouter is up: the module's routes resolve to their screens.
        ARouter.getInstance().build("/medical/raise").navigation()
        assertEquals("com.evvidex.medical_moudle.ui.raise.RaiseActivity", awaitStarted())
    }
}

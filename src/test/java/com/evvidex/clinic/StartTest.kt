/*
 * Tests app start-up and the first-launch flow: the application's initialisation, the splash
 * screen handing off to NavigationActivity, and NavigationActivity's consent dialog, stored flag
 * and start-up request. A "login" entry of "1" in the "data" shared preferences decides whether
 * the dialog shows. Tests that write that entry first skip the dialog and go straight to the
 * request whose success opens the login screen. Backend.stop and Backend.start switch the server
 * off and on, so the failure path and its retry can both be checked.
 */
package com.evvidex.clinic

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.AppTest
import com.evvidex.backend.Backend
import com.evvidex.clinic.ui.navigation.NavigationActivity
import com.evvidex.clinic.ui.splash.SplashActivity
import com.evvidex.network.expand.Single
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.evvidex.talk_moudle.ui.protocol.UserAgreementActivity
import com.evvidex.talk_moudle.ui.protocol.UserPolicyActivity
import com.evvidex.user.dev.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTest() {

    @Test
    fun appStartsAndSplashGoesOnToNavigationWhenTheAnimationEnds() {
        // InitApplication's steps ran: channel, routes, key-value store.
        val channels = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(channels.getNotificationChannel("com.evvidex.network"))
        // LogisticsCenter.completion fills in the postcard's destination from the route table
        // without navigating, so this checks that "/talk/login" resolves to the login activity
        // class.
        assertEquals(CommonLoginActivity::class.java, ARouter.getInstance().build("/talk/login").also {
            com.alibaba.android.arouter.core.LogisticsCenter.completion(it)
        }.destination)
        // The write-then-read round trip passes only if the key-value store was set up during
        // start-up.
        Single.mmkv.putString("probe", "1")
        assertEquals("1", Single.mmkv.getString("probe", null))

        val splash = launch(SplashActivity::class.java)
        assertEquals(app.getString(com.evvidex.clinic.R.string.app_name),
            splash.findViewById<TextView>(com.evvidex.clinic.R.id.hintTxt).text.toString())
        assertEquals(NavigationActivity::class.java.name, awaitStarted())
        assertTrue(splash.isFinishing)
    }

    /**
     * Fails unless the most recent dialog is showing, then returns its decor view so tests can
     * find the dialog's buttons and links by id.
     */
    private fun consentDialog(activity: NavigationActivity): View {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog.window!!.decorView
    }

    @Test
    fun firstLaunchAgreeStoresTokenAndDictionariesAndOpensLogin() {
        val navigation = launch(NavigationActivity::class.java)
        consentDialog(navigation).findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals(CommonLoginActivity::class.java.name, awaitStarted())
        // Agreeing must also have fetched a device token and the "sex" dictionary; the labels are
        // sorted so the check does not depend on the order the server returns them in.
        assertTrue(Common.devToken.isNotEmpty())
        assertEquals(listOf("女", "男"), Common.dictMap.getValue("sex").map { it.dictLable }.sorted())
        assertTrue(navigation.isFinishing)
        // Agreeing stores "1" under "login", which is the entry laterLaunchSkipsTheDialog writes
        // itself to skip the dialog.
        assertEquals("1", navigation.getSharedPreferences("data", Context.MODE_PRIVATE).getString("login", null))
    }

    @Test
    fun firstLaunchDisagreeFinishes() {
        val navigation = launch(NavigationActivity::class.java)
        consentDialog(navigation).findViewById<View>(R.id.cancelBtn).performClick()
        assertTrue(navigation.isFinishing)
        // Declining must close the screen without starting any other one.
        assertNull(nextStarted())
    }

    @Test
    fun consentLinksOpenAgreementAndPolicyPages() {
        val dialog = consentDialog(launch(NavigationActivity::class.java))
        dialog.findViewById<View>(R.id.user_agreement_dialog).performClick()
        assertEquals(UserAgreementActivity::class.java.name, nextStarted()?.component?.className)
        dialog.findViewById<View>(R.id.user_policy_dialog).performClick()
        assertEquals(UserPolicyActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun laterLaunchSkipsTheDialog() {
        // commit() writes synchronously, so the flag is in place before the activity reads it.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("login", "1").commit()
        launch(NavigationActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(CommonLoginActivity::class.java.name, awaitStarted())
    }

    @Test
    fun failedDevRequestSaysSoAndRetries() {
        Backend.stop()
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("login", "1").commit()
        val navigation = launch(NavigationActivity::class.java)
        // With the server down, nothing may start within 3000 ms, and the activity must stay open
        // to show the error message.
        assertNull(awaitStarted(3000))
        assertFalse(navigation.isFinishing)
        val message = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("初始化失败，请检查网络后重试！" in message.window!!.decorView.texts())
        // The server is restarted before the positive button is tapped, so the retry the button
        // triggers succeeds and leads to the login screen.
        Backend.start()
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(CommonLoginActivity::class.java.name, awaitStarted())
    }
}

/*
 * Tests the login screen against the backend each test starts. A successful login opens the home
 * and fills Share, the stored user name, the IM connection and the IM user cache. The banner URL
 * is fetched to show the backend serves it as PNG. Refusals are checked one by one: an IM connect
 * answered 401, a wrong password and an unticked agreement. Coming back from registration fills in
 * the new credentials.
 */
package com.evvidex.talk

import android.app.Activity
import android.content.Intent
import android.view.View
import com.evvidex.backend.Backend
import com.evvidex.medical_moudle.ui.reqister.RegisterActivity
import com.evvidex.network.NetClient
import com.evvidex.network.expand.Single
import com.evvidex.talk_moudle.IndexActivity
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.evvidex.user.Share
import com.xw.repo.XEditText
import io.rong.imkit.RongIM
import okhttp3.Request
import io.rong.imlib.RongIMClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : TalkTest() {

    @Test
    fun oneTapLogsInFillsShareAndOpensTheHome() {
        val login = launch(CommonLoginActivity::class.java)
        login.logIn()
        assertEquals(IndexActivity::class.java.name, awaitStarted(10000))
        assertTrue(login.isFinishing)
        assertEquals("u-1", Share.userInfo.userId)
        assertEquals("h-1", Share.userInfo.hosId)
        assertEquals(setOf("2"), Share.notifyList.map { it.artType }.toSet())
        assertEquals(listOf("home-1.png", "home-2.png", "home-3.png"), Share.bannerList.map { it.name })
        // Fetched through the app's own OkHttp client; use closes the response after the header
        // check.
        NetClient.instance.okHttpClient.newCall(Request.Builder().url(Share.bannerList[0].url).build()).execute()
            .use { assertEquals("image/png", it.header("Content-Type")) }
        assertEquals("zhangwei", Single.mmkv.getString("userName", null))
        assertNull(Single.mmkv.getString("password", null)) // the password is not stored
        assertEquals("u-1", RongIMClient.getInstance().currentUserId)
        assertEquals("张伟", RongIM.getInstance().getUserInfo("u-1").name)
    }

    @Test
    fun aTokenTheImCloudRefusesShowsTheConnectError() {
        // Only the IM connect route answers 401 here; the dialog expected is the connect error,
        // not the login error.
        backend.route("GET", "im/connect") { Backend.Raw(401, "application/json", "{}".toByteArray()) }
        try {
            val login = launch(CommonLoginActivity::class.java)
            login.logIn()
            assertTrue(settle { dialogShowed("连接失败！") })
            assertNull(nextStarted())
        } finally {
            Backend.stop() // the next test's server answers connects again
        }
    }

    @Test
    fun wrongPasswordStaysWithTheError() {
        val login = launch(CommonLoginActivity::class.java)
        login.logIn(password = "654321")
        assertTrue(settle { dialogShowed("登录失败！") })
        assertNull(nextStarted())
        assertFalse(login.isFinishing)
    }

    @Test
    fun agreementUntickedOnlyReminds() {
        val login = launch(CommonLoginActivity::class.java)
        login.logIn(tick = false)
        assertEquals("您还没有阅读《用户协议》和《隐私策略》！", toast())
        // Waiting a second shows no login starts late after the reminder.
        settle(1000)
        assertNull(nextStarted())
    }

    @Test
    fun registerResultFillsTheFields() {
        val login = launch(CommonLoginActivity::class.java)
        login.findViewById<View>(R.id.registerBtn).performClick()
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(RegisterActivity::class.java.name, request.intent.component?.className)
        // The default passed is true, so reading false shows the screen set this extra.
        assertFalse(request.intent.getBooleanExtra("updata", true))
        // Delivers a registration result as if RegisterActivity finished with OK; its two extras
        // fill the two fields.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("userName", "wangfang").putExtra("password", "abc123"))
        assertEquals("wangfang", login.findViewById<XEditText>(R.id.userName).textEx)
        assertEquals("abc123", login.findViewById<XEditText>(R.id.password).textEx)
    }
}

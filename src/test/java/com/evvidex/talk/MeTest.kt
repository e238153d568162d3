/*
 * Tests the 我的 tab reached after login. It shows the user's name and hospital, logs out through a
 * confirm dialog, opens its notice, password, profile and policy screens, and deletes the account.
 * Deletion is checked both when the backend accepts it and, with the backend stopped, when the
 * request fails. A NotifyRefreshUserInfo event makes the page show the user as the backend now
 * holds it.
 */
package com.evvidex.talk

import android.view.View
import android.widget.TextView
import com.evvidex.backend.Backend
import com.evvidex.host.ShadowAppUtils
import com.evvidex.medical_moudle.ui.notify.NotifyListActivity
import com.evvidex.medical_moudle.ui.reqister.RegisterActivity
import com.evvidex.medical_moudle.ui.reqister.UpdatePasswordActivity
import com.evvidex.network.expand.Single
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.evvidex.talk_moudle.ui.protocol.UserPolicyActivity
import com.evvidex.user.Share
import com.evvidex.user.common.NotifyRefreshUserInfo
import io.rong.imlib.RongIMClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class MeTest : TalkTest() {

    @Test
    fun mePageShowsTheUserAndLogsOut() {
        ShadowAppUtils.exited = false
        val home = home()
        val me = home.tab("我的")
        assertEquals("张伟", me.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("县人民医院", me.findViewById<TextView>(R.id.hospital).text.toString())
        me.findViewById<View>(R.id.logoutBtn).performClick()
        // Logout waits for the confirm dialog; this presses its positive button.
        confirmDialog()
        assertTrue(home.isFinishing)
        // Logging out also drops the IM connection, leaving no current user id.
        assertNull(RongIMClient.getInstance().currentUserId)
        assertTrue(ShadowAppUtils.exited)
    }

    @Test
    fun mePageOpensItsScreensAndThePrivacyDialog() {
        val me = home().tab("我的")
        me.findViewById<View>(R.id.notifyBtn).performClick()
        assertEquals(NotifyListActivity::class.java.name, nextStarted()?.component?.className)
        me.findViewById<View>(R.id.passwordBtn).performClick()
        assertEquals(UpdatePasswordActivity::class.java.name, nextStarted()?.component?.className)
        me.findViewById<View>(R.id.upDataUserInfoBtn).performClick()
        val profile = nextStarted()!!
        assertEquals(RegisterActivity::class.java.name, profile.component?.className)
        // The default passed is false, so reading true shows the screen set this extra.
        assertTrue(profile.getBooleanExtra("updata", false))
        me.findViewById<View>(R.id.yszcBtn).performClick()
        val privacy = ShadowDialog.getLatestDialog()
        // The policy dialog opened from here hides its two-button row and closes with 知道了.
        assertEquals(View.GONE, privacy.findViewById<View>(R.id.twoButtonLayout).visibility)
        privacy.findViewById<View>(R.id.user_policy_dialog).performClick()
        assertEquals(UserPolicyActivity::class.java.name, nextStarted()?.component?.className)
        privacy.window!!.decorView.clickText("知道了")
        assertFalse(privacy.isShowing)
    }

    @Test
    fun accountDeletionRemovesTheUser() {
        ShadowAppUtils.exited = false
        val home = home()
        home.tab("我的").findViewById<View>(R.id.cancelBtn).performClick()
        confirmDialog()
        assertTrue(settle { ShadowAppUtils.exited })
        assertTrue(home.isFinishing)
        // dialogShowed also counts dialogs already shown, so the success message is found after
        // the home has finished.
        assertTrue(dialogShowed("注销成功！"))
        val login = launch(CommonLoginActivity::class.java)
        // The deleted account can no longer log in with the same credentials.
        login.logIn()
        assertTrue(settle { dialogShowed("登录失败！") })
    }

    @Test
    fun accountDeletionThatFailsSaysSo() {
        val home = home()
        // Stopping the backend after the home is open makes the deletion request fail while the
        // home stays.
        Backend.stop()
        home.tab("我的").findViewById<View>(R.id.cancelBtn).performClick()
        confirmDialog()
        assertTrue(settle { dialogShowed("注销失败！") })
        assertFalse(home.isFinishing)
    }

    @Test
    fun profileRefreshesOnNotifyRefreshUserInfo() {
        val me = home().tab("我的")
        // The stored user is changed on the backend directly; posting the event must make both the
        // page and Share.userInfo pick up the new name.
        backend.find("user", "username", "zhangwei").addProperty("nickName", "张伟医生")
        Single.event.post(NotifyRefreshUserInfo)
        assertTrue(settle { me.findViewById<TextView>(R.id.name).text.toString() == "张伟医生" })
        assertEquals("张伟医生", Share.userInfo.nickName)
    }
}

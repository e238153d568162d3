/*
 * Drives the login screen's input checks by tapping the login button with more filled in each time
 * and checking the toast each tap produces. The order is fixed: the agreement checkbox must be
 * ticked before the empty user name is reported, and the user name must be filled before the
 * missing password is reported.
 */
package com.evvidex.clinic

import android.widget.CheckBox
import com.evvidex.AppTest
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginScreenTest : AppTest() {

    @Test
    fun loginScreenChecksItsInput() {
        val login = launch(CommonLoginActivity::class.java)
        login.findViewById<android.view.View>(R.id.loginBtn).performClick()
        assertEquals("您还没有阅读《用户协议》和《隐私策略》！", toast())

        // Ticking the agreement box is what lets the next tap get past the first check and reach
        // the user-name check.
        login.findViewById<CheckBox>(R.id.tk_checkbox).performClick()
        login.findViewById<android.view.View>(R.id.loginBtn).performClick()
        assertEquals("请填写用户名！", toast())

        login.findViewById<XEditText>(R.id.userName).setTextEx("zhangwei")
        login.findViewById<android.view.View>(R.id.loginBtn).performClick()
        assertEquals("请填写密码！", toast())
    }
}

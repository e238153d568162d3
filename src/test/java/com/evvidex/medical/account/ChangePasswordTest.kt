/*
 * Tests the change-password screen reached through "/medical/password". Local field checks answer
 * with toasts, a wrong old password is refused by the server, and a correct change ends in a new
 * login. logsIn calls the login API directly and blocks on its first emission, so the test can
 * check which password the server accepts after each step.
 */
package com.evvidex.medical.account

import android.app.Activity
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import com.evvidex.network.expand.toJsonBody
import com.evvidex.talk_moudle.api.UserApi
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChangePasswordTest : MedicalTest() {

    private fun logsIn(password: String) =
        UserApi.client.login(CommonLoginActivity.UserEntity("zhangwei", password).toJsonBody()).blockingFirst().isSuccess

    private fun Activity.fill(old: String, new: String, confirm: String) {
        findViewById<XEditText>(R.id.oldPasswordEdit).setTextEx(old)
        findViewById<XEditText>(R.id.passwordEdit).setTextEx(new)
        findViewById<XEditText>(R.id.confirmEdit).setTextEx(confirm)
        findViewById<android.view.View>(R.id.commitBtn).performClick()
    }

    @Test
    fun wrongOldPasswordIsRefusedThenTheNewOneLogsIn() {
        signIn()
        val screen = route<Activity>("/medical/password")
        screen.fill("", "", "")
        assertEquals("请填写旧密码", toast())
        screen.fill("123456", "654321", "654320")
        assertEquals("两次密码填写不一致", toast())

        // A wrong old password passes the local checks and the confirmation dialog, but the upload
        // fails and the old password still logs in.
        screen.fill("wrong1", "654321", "654321")
        ok("确定修改密码吗？")
        assertTrue(hinted("上传失败"))
        assertTrue(logsIn("123456"))

        screen.fill("123456", "654321", "654321")
        ok("确定修改密码吗？")
        ok("修改成功，请重新登录！")
        assertEquals(CommonLoginActivity::class.java.name, awaitStarted())
        // After the change succeeds, both passwords are tried: only the new one must log in.
        assertTrue(logsIn("654321"))
        assertFalse(logsIn("123456"))
    }
}

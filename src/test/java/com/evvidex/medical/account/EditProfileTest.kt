/*
 * Tests the profile editor in update mode. The first test goes through the app's real start:
 * stored login flag, NavigationActivity, the login screen and the home's Me tab. RegisterActivity
 * is therefore opened as the app opens it, filled from the server, and its saved changes must show
 * on the Me page and in the user-info API. The second test opens the same route with the "updata"
 * extra while the server is down and expects the load-failure hint.
 */
package com.evvidex.medical.account

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.evvidex.backend.Backend
import com.evvidex.clinic.ui.navigation.NavigationActivity
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.reqister.RegisterActivity
import com.evvidex.talk_moudle.IndexActivity
import com.evvidex.talk_moudle.api.UserApi
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.evvidex.talk_moudle.R as TalkR

class EditProfileTest : MedicalTest() {

    @Test
    fun profileOpensFilledFromTheMePageAndItsChangesShowThere() {
        // The user record gets an avatar path before any screen loads it, so the Me page has an
        // avatar to show.
        Backend.start().find("user", "username", "zhangwei").addProperty("avatarPath", "https://files.example:8999/a.png")
        // The app's start, its login screen and the home's Me page.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("login", "1").commit()
        Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val login = next<CommonLoginActivity>()
        login.findViewById<CheckBox>(TalkR.id.tk_checkbox).isChecked = true
        login.findViewById<XEditText>(TalkR.id.userName).setTextEx("zhangwei")
        login.findViewById<XEditText>(TalkR.id.password).setTextEx("123456")
        login.findViewById<View>(TalkR.id.loginBtn).performClick()
        // Logging in goes to the server, so up to 10000 ms is allowed for the home screen to
        // start.
        val home = open<IndexActivity>(started(10000))
        home.findViewById<View>(TalkR.id.navigationBar).clickText("我的")
        settle(300)
        // The Me page's view is kept here so the name shown on it can be checked again after the
        // editor closes.
        val me = home.supportFragmentManager.fragments.first { !it.isHidden }.requireView()
        me.findViewById<View>(TalkR.id.upDataUserInfoBtn).performClick()

        val screen = next<RegisterActivity>()
        assertTrue(screen.isUpDataUserInfo)
        // The department is filled only once the profile has loaded, so it is polled; the other
        // fields are read after it.
        assertTrue(settle { screen.text(R.id.departmentTv) == "内科" })
        assertEquals("县人民医院", screen.text(R.id.hospitalTv))
        assertEquals("张伟", screen.findViewById<XEditText>(R.id.nameEdit).textEx)
        // In update mode the login user name must not be editable.
        assertFalse(screen.findViewById<XEditText>(R.id.userNameEdit).isEnabled)

        screen.findViewById<XEditText>(R.id.nameEdit).setTextEx("张伟强")
        screen.findViewById<XEditText>(R.id.phoneEdit).setTextEx("13912345678")
        screen.menu(R.id.commit)
        ok("修改成功")
        assertTrue(screen.isFinishing)
        assertTrue(settle { me.findViewById<TextView>(TalkR.id.name).text.toString() == "张伟强" })
        assertEquals("13912345678", UserApi.client.getUserInfo().blockingFirst().data!!.phoneNumber)
    }

    @Test
    fun profileThatCannotLoadShowsAHint() {
        signIn()
        Backend.stop()
        // With the "updata" extra set, the screen tries to load the profile; the server is
        // stopped, so it must show the load-failure hint.
        route<RegisterActivity>("/medical/register") { withBoolean("updata", true) }
        assertTrue(hinted("加载失败"))
    }
}

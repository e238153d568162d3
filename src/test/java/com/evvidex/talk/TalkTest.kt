/*
 * Base for the talk tests. Each test starts a backend and empties the shared notice and banner
 * lists. The helpers log in through CommonLoginActivity, open the home from the intent the login
 * starts, switch tabs and answer dialogs.
 */
package com.evvidex.talk

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.evvidex.AppTest
import com.evvidex.backend.Backend
import com.evvidex.talk_moudle.IndexActivity
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.evvidex.user.Share
import com.xw.repo.XEditText
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Login and the home as the user reaches them: through the login screen. */
abstract class TalkTest : AppTest() {
    protected lateinit var backend: Backend

    @Before
    fun freshState() {
        backend = Backend.start()
        Share.notifyList.clear()
        // Share keeps these lists between tests, so they are cleared before a login fills them
        // again.
        Share.bannerList.clear()
    }

    /**
     * The defaults are the account the tests log in with. tick sets the agreement checkbox, which
     * must be ticked for login to go ahead.
     */
    protected fun CommonLoginActivity.logIn(name: String = "zhangwei", password: String = "123456", tick: Boolean = true) {
        findViewById<CheckBox>(R.id.tk_checkbox).isChecked = tick
        findViewById<XEditText>(R.id.userName).setTextEx(name)
        findViewById<XEditText>(R.id.password).setTextEx(password)
        findViewById<View>(R.id.loginBtn).performClick()
    }

    /** Logs in on the login screen and opens the home it starts. */
    protected fun home(): IndexActivity {
        launch(CommonLoginActivity::class.java).logIn()
        var next: Intent? = null
        // check throws with the message if no start is seen in the wait; next keeps the intent the
        // condition found.
        check(settle(10000) { next = nextStarted(); next != null }) { "login did not reach the home" }
        return Robolectric.buildActivity(IndexActivity::class.java, next).setup().get().also { settle(300) }
    }

    protected fun IndexActivity.tab(title: String): View {
        findViewById<View>(R.id.navigationBar).clickText(title)
        settle(300)
        // The shown page is the first fragment not hidden; requireView throws if it has no view.
        return supportFragmentManager.fragments.first { !it.isHidden }.requireView()
    }

    /** Whether a dialog (shown now or before) showed this text. */
    protected fun dialogShowed(text: String) =
        ShadowDialog.getShownDialogs().any { text in it.window!!.decorView.texts() }

    protected fun confirmDialog() {
        settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}

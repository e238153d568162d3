package com.evvidex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.backend.Backend
import com.evvidex.clinic.ui.navigation.NavigationActivity
import com.evvidex.medical_moudle.R
import com.evvidex.network.expand.toJsonBody
import com.evvidex.talk_moudle.api.UserApi
import com.evvidex.talk_moudle.ui.login.CommonLoginActivity
import com.evvidex.user.Share
import com.evvidex.user.dev.Common
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Runs the app as Robolectric hosts it: the manifest's Application, real routes, and the backend
 * stand-in over HTTPS (its data reset for every test).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        Backend.start()
        // Each test gets a new data folder, but FileProvider keeps the roots it read first in this sandbox.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * The state the app holds after its start and a login: NavigationActivity's dev token and
     * dictionaries (run for real), then the user's token and info from the login API, as the login
     * screen stores them.
     */
    protected fun signIn(name: String = "zhangwei", password: String = "123456") {
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("login", "1").commit()
        Robolectric.buildActivity(NavigationActivity::class.java).setup()
        check(awaitStarted() == CommonLoginActivity::class.java.name) { "the app's start did not reach the login screen" }
        Common.userToken = UserApi.client.login(CommonLoginActivity.UserEntity(name, password).toJsonBody())
            .blockingFirst().data!!
        Share.userInfo = UserApi.client.getUserInfo().blockingFirst().data!!
    }

    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Opens the screen [intent] names and recreates it as Android does after a rotation (its
     * fragments restored from their saved state), then returns the row counts its lists loaded.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun listsAfterRotation(intent: Intent): List<Int> {
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent)
            .setup().recreate()
        fun lists() = screen.get().supportFragmentManager.fragments.mapNotNull {
            (it.view?.findViewById<RecyclerView>(R.id.dataView)?.adapter as? BaseQuickAdapter<*, *>)?.data?.size }
        settle { lists().isNotEmpty() && lists().all { it > 0 } }
        return lists().also { screen.pause().stop().destroy() }
    }

    /** Runs the main looper (and the clock) while background work finishes, until [done] holds. */
    protected fun settle(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The next activity the app started, whichever context started it. */
    protected fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Waits for the app to start an activity and returns its class name. */
    protected fun awaitStarted(timeoutMs: Long = 5000): String? {
        var next: Intent? = null
        settle(timeoutMs) { next = nextStarted(); next != null }
        return next?.component?.className
    }

    /** The latest toast's text, once the main looper has shown it. */
    protected fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast()?.toString() ?: toast.view?.texts()?.joinToString(" ")
    }

    /** The visible texts below this view, in layout order. */
    protected fun View.texts(): List<String> {
        if (visibility != View.VISIBLE) return emptyList()
        val own = (this as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        val children = (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }
        return listOfNotNull(own) + children.orEmpty()
    }

    /** Taps the visible view showing exactly this text (the tap lands on its nearest clickable view). */
    protected fun View.clickText(text: String) {
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null
        else if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var target: View = find(this) ?: error("no view shows \"$text\" among ${texts()}")
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
    }

    /** Taps [button], holds the record button of the dialog it opens for [ms], and lets go. */
    protected fun recordVoice(button: View, ms: Long = 1500) {
        button.performClick()
        val recordBtn = ShadowDialog.getLatestDialog().findViewById<View>(com.evvidex.medical_moudle.R.id.recordBtn)
        val now = SystemClock.uptimeMillis()
        recordBtn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        settle(ms)
        recordBtn.dispatchTouchEvent(MotionEvent.obtain(now, now + ms, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }
}

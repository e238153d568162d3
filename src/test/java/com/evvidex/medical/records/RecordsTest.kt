package com.evvidex.medical.records

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.AppTest
import com.evvidex.medical_moudle.R
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The medical records screens, each opened as the app opens it: by its route, or by the screen before it. */
abstract class RecordsTest : AppTest() {

    /** Navigates to the route as a tile does, and starts the screen it opened. */
    protected fun open(path: String): Activity {
        ARouter.getInstance().build(path).navigation(app)
        return next()
    }

    private val started = mutableMapOf<Activity, ActivityController<Activity>>()

    /** Starts the activity the app asked for last. */
    @Suppress("UNCHECKED_CAST")
    protected fun next(): Activity {
        val intent = nextStarted() ?: error("no screen was started")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { started[it.get()] = it }.get()
    }

    /** Ends the screens still open, as leaving the app would (the voice player keeps one listener per screen). */
    @After
    fun closeScreens() {
        started.values.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }

    /** Waits until the screen finishes itself, then ends it as Android does. */
    protected fun finished(screen: Activity): Boolean =
        settle { screen.isFinishing }.also { if (it) started.remove(screen)!!.pause().stop().destroy() }

    protected fun Activity.menu(id: Int) = shadowOf(this).clickMenuItem(id)

    /** The first text of each list row shown. */
    protected fun Activity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.dataView)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).texts().firstOrNull() }
    }

    protected fun Activity.clickRow(text: String) = findViewById<RecyclerView>(R.id.dataView).clickText(text)

    /** Taps in the picker open over this screen. */
    protected fun Activity.pick(text: String) {
        window.decorView.clickText(text)
        window.decorView.clickText("确定")
    }

    /** The texts of the dialogs shown (hints and messages). */
    protected fun dialogs(): List<String> = ShadowDialog.getShownDialogs().flatMap { it.window!!.decorView.texts() }

    /** Taps 确定 in the message dialog that says [message]. */
    protected fun confirm(message: String) = ShadowDialog.getShownDialogs()
        .last { message in it.window!!.decorView.texts() }.window!!.decorView.clickText("确定")
}

package com.evvidex.medical

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.AppTest
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Screens of the medical module, opened as the app opens them, and the dialogs they show. */
abstract class MedicalTest : AppTest() {

    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Screens that finished are destroyed, as Android does once they leave. */
    private fun destroyFinished() = screens.removeAll { c ->
        c.get().isFinishing.also { if (it) c.pause().stop().destroy() }
    }

    @After
    fun destroyScreens() {
        screens.forEach { it.get().finish() }
        destroyFinished()
    }

    /** Brings up the activity the app asked to start with this intent. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> open(intent: Intent?): T {
        destroyFinished()
        val type = Class.forName(checkNotNull(intent) { "nothing was started" }.component!!.className)
        val controller = Robolectric.buildActivity(type as Class<T>, intent).setup()
        screens += controller
        return controller.get()
    }

    /** Navigates to an ARouter path as the app's callers do, and brings up the started screen. */
    protected fun <T : Activity> route(path: String, extras: Postcard.() -> Unit = {}): T {
        ARouter.getInstance().build(path).apply(extras).navigation()
        return open(nextStarted())
    }

    /** Brings up the next screen the app starts. */
    protected fun <T : Activity> next(): T = open(started())

    /** Waits for the app to start a screen and returns its intent. */
    protected fun started(timeoutMs: Long = 5000): Intent {
        var next: Intent? = null
        settle(timeoutMs) { next = nextStarted(); next != null }
        return checkNotNull(next) { "nothing was started" }
    }

    protected fun Activity.menu(id: Int) {
        shadowOf(this).clickMenuItem(id)
    }

    private fun shownTexts(d: android.app.Dialog) = d.window!!.decorView.texts()

    /** Taps OK on the shown message dialog with this message, once it shows. */
    protected fun ok(message: String) {
        var dialog: AlertDialog? = null
        check(settle { dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { it.isShowing && message in shownTexts(it) }; dialog != null }) { "no dialog says \"$message\"" }
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(200)
    }

    /** Waits for a shown dialog (tip, hint) with this text. */
    protected fun hinted(text: String): Boolean =
        settle { ShadowDialog.getShownDialogs().any { it.isShowing && text in shownTexts(it) } }

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Waits until the screen shows this text. */
    protected fun Activity.shows(text: String): Boolean = settle { text in window.decorView.texts() }

    /** Waits until the screen shows this text, else fails with what it shows. */
    protected fun Activity.see(text: String) = check(shows(text)) { "\"$text\" not among ${window.decorView.texts()}" }

    /** What the screen's list holds (its rows, also those scrolled out of sight). */
    protected fun Activity.listed(): List<Any?> = (this as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<CommonListFragment<*, *>>().single().dataList

    /** The header (the form's fields) of the screen's form fragment. */
    protected fun Activity.form(): View = (this as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<CommonRecycleOperationFragment>().single().headerView!!

    /** Opens the picker of this field and confirms this row in it. */
    protected fun Activity.pick(field: View, row: String) {
        field.performClick()
        val picker = (window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) }
        picker.clickText(row)
        picker.clickText("确定")
    }

    /** Taps the form's patient field and chooses this patient on the screen it opens. */
    protected fun Activity.pickPatient(name: String) {
        form().findViewById<View>(R.id.idCardTv).performClick()
        val request = started()
        val select = open<Activity>(request)
        select.see(name)
        select.window.decorView.clickText(name)
        shadowOf(this).receiveResult(request, shadowOf(select).resultCode, shadowOf(select).resultIntent)
    }
}

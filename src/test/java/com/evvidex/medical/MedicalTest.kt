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
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Screens of the medical module, opened as the app opens them, and the dialogs they show. */
abstract class MedicalTest : AppTest() {

    /** Brings up the activity the app asked to start with this intent. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> open(intent: Intent?): T {
        val type = Class.forName(checkNotNull(intent) { "nothing was started" }.component!!.className)
        return Robolectric.buildActivity(type as Class<T>, intent).setup().get()
    }

    /** Navigates to an ARouter path as the app's callers do, and brings up the started screen. */
    protected fun <T : Activity> route(path: String, extras: Postcard.() -> Unit = {}): T {
        ARouter.getInstance().build(path).apply(extras).navigation()
        return open(nextStarted())
    }

    /** Brings up the next screen the app starts. */
    protected fun <T : Activity> next(): T = open(started())

    /** Waits for the app to start a screen and returns its intent. */
    protected fun started(timeoutMs: Long = 5000): Intent? {
        var next: Intent? = null
        settle(timeoutMs) { next = nextStarted(); next != null }
        return next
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
        val request = shadowOf(this).nextStartedActivityForResult
        val select = open<Activity>(request.intent)
        check(select.shows(name)) { "no patient $name" }
        select.window.decorView.clickText(name)
        shadowOf(this).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
    }
}

/*
 * Tests the check manager screens with MedicalTest's route, next, see, pickPatient, menu and
 * hinted helpers. The first test opens a check type's list and adds a check, with the required
 * fields refused in order: patient, then result. It then rotates the list and reopens the saved
 * check read-only. The second test uses CheckManagerActivityAlpha, which toasts the tapped type's
 * name and opens a screen that shows it.
 */
package com.evvidex.medical.work

import android.app.Activity
import android.widget.EditText
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.check.manager.CheckManagerActivityAlpha
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckTest : MedicalTest() {

    @Test
    fun aCheckAddedToATypeShowsInThatTypesList() {
        signIn()
        val types = route<Activity>("/medical/checkManager")
        types.see("心电图")
        types.window.decorView.clickText("心电图")
        val list = next<Activity>()
        list.see("心电图")
        list.menu(R.id.add)
        val form = next<Activity>()
        // A form opened from a type's list comes with that type already set in checkTv.
        assertEquals("心电图", form.form().findViewById<android.widget.TextView>(R.id.checkTv).text.toString())
        form.menu(R.id.save)
        // Saving without a patient is refused first. The result text is checked only after a
        // patient is picked.
        assertEquals("请选择病历", toast())
        form.pickPatient("刘芳")
        form.menu(R.id.save)
        assertEquals("请填写检查结果", toast())
        form.form().findViewById<EditText>(R.id.resultEdit).setText("窦性心律")
        form.menu(R.id.save)
        // A successful save shows the 上传成功 hint and finishes the form, and the list then shows the
        // patient.
        assertTrue(hinted("上传成功"))
        assertTrue(form.isFinishing)
        list.see("刘芳")
        // After rotation, both the restored list and the reloaded list hold the one new check.
        assertEquals(listOf(1, 1), listsAfterRotation(list.intent))

        // The saved check opens read-only.
        list.window.decorView.clickText("刘芳")
        val view = next<Activity>()
        assertEquals("窦性心律", view.form().findViewById<EditText>(R.id.resultEdit).text.toString())
        // Opened from the list, the check's result field is shown disabled.
        assertTrue(!view.form().findViewById<EditText>(R.id.resultEdit).isEnabled)
    }

    @Test
    fun theOtherTypeScreenListsTheTypesToo() {
        signIn()
        val types = launch(CheckManagerActivityAlpha::class.java)
        types.see("血常规")
        types.window.decorView.clickText("B超")
        assertEquals("B超", toast())
        assertTrue(next<Activity>().shows("B超"))
    }
}

/*
 * Tests the 扶贫 follow-up menu and its paths: policies not yet open, follow-ups by a chosen doctor,
 * all follow-ups, and follow-ups by archive, including adding one. Rows are identified by the
 * patients' phone numbers, which patients() keeps from the window's texts.
 */
package com.evvidex.medical.work

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Phone numbers of two seeded patients. The tests use them to tell which patient each follow-up
 * row belongs to.
 */
private const val CHEN = "13900000001"
private const val ZHAO = "13900000003"

class RaiseTest : MedicalTest() {

    /**
     * check() throws IllegalStateException unless the menu screen shows 扶贫工作.
     */
    private fun raise(): Activity = route<Activity>("/medical/raise").also { check(it.shows("扶贫工作")) }

    /** The follow-ups a list shows, by their patients' phone numbers. */
    private fun Activity.patients() = window.decorView.texts().filter { it.startsWith("139") }

    @Test
    fun eachRaisePathListsAndOpensItsFollowUps() {
        signIn()
        val menu = raise()
        menu.window.decorView.clickText("相关政策")
        // The 相关政策 entry only shows a 即将开放 toast.
        assertEquals("即将开放", toast())

        menu.window.decorView.clickText("专属医生")
        val doctors = next<Activity>()
        doctors.see("wangfang")
        doctors.window.decorView.clickText("wangfang")
        val ofDoctor = next<Activity>()
        ofDoctor.see("王芳")
        // Doctor wangfang's list holds exactly one follow-up, and it belongs to ZHAO.
        assertTrue(settle { ofDoctor.patients() == listOf(ZHAO) })
        ofDoctor.window.decorView.clickText("赵强")
        val view = next<Activity>()
        // The follow-up opens read-only with its saved content.
        assertEquals("送药上门，讲解用药", view.form().findViewById<EditText>(R.id.contentEdit).text.toString())
        assertFalse(view.form().findViewById<EditText>(R.id.contentEdit).isEnabled)

        // The doctor chosen before narrows no later list.
        menu.window.decorView.clickText("扶贫工作")
        val all = next<Activity>()
        // The full list holds all three seeded follow-ups.
        assertTrue(settle { all.patients().size == 3 })
    }

    @Test
    fun aFollowUpAddedOnTheArchivePathIsListedThere() {
        signIn()
        raise().window.decorView.clickText("健康档案")
        val archives = next<Activity>()
        archives.see("赵强")
        archives.window.decorView.clickText("陈明")
        val ofArchive = next<Activity>()
        // 陈明's archive already has two follow-ups, both with CHEN's number.
        assertTrue(settle { ofArchive.patients() == listOf(CHEN, CHEN) })

        ofArchive.menu(R.id.add)
        val form = next<Activity>()
        // The archive is known: no patient to pick.
        assertEquals(View.GONE, form.form().findViewById<View>(R.id.arcGroup).visibility)
        form.menu(R.id.save)
        // With the patient already known, the content is the only field that is refused.
        assertEquals("请填写内容", toast())
        form.form().findViewById<EditText>(R.id.contentEdit).setText("电话随访，情况稳定")
        form.menu(R.id.save)
        assertTrue(hinted("上传成功"))
        assertTrue(form.isFinishing)
        // After the save the list reloads to three rows, and all three belong to CHEN, so the new
        // follow-up is tied to this archive.
        assertTrue(settle { ofArchive.patients().size == 3 })
        assertEquals(listOf(CHEN, CHEN, CHEN), ofArchive.patients())
    }
}

/*
 * Covers the visits screens through their UI after signing in. The first test reads today's visit,
 * the 30-day history, one expert's page and the patients of a visit day, ending on a read-only
 * record. The second adds a visit record from the expert's page, meets the save checks in order,
 * and finds the new patient under today's date.
 */
package com.evvidex.medical.work

import android.app.Activity
import android.widget.TextView
import com.evvidex.base.utils.nowDate
import com.evvidex.base.utils.nowDateAgo
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.visits.entity.VisitsData
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VisitsTest : MedicalTest() {

    /**
     * Visit rows are told apart by their 开始： prefix; the first test expects exactly one, dated
     * today.
     */
    private fun Activity.rows() = window.decorView.texts().filter { it.startsWith("开始：") }

    @Test
    fun todaysVisitsTheHistoryAnExpertAndAVisitsPatients() {
        signIn()
        val visits = route<Activity>("/medical/visits")
        visits.see("周建国")
        assertEquals(listOf("开始：${nowDate()}"), visits.rows())

        visits.menu(R.id.history)
        val history = next<Activity>()
        // The history header spans from 30 days ago to today, both formatted by the app's own date
        // helpers.
        assertEquals("${nowDateAgo(30)} 至 ${nowDate()}", history.text(R.id.headerTitle))
        assertTrue(settle { history.listed().size == 2 })
        assertEquals(listOf("周建国", "周建国"), history.listed().map { (it as VisitsData).name })

        visits.window.decorView.clickText("周建国")
        val expert = next<Activity>()
        assertEquals("主任医师", expert.text(R.id.rankTv))
        assertEquals("研究生", expert.text(R.id.cultureTv))
        expert.see("出诊记录")
        assertEquals(2, expert.window.decorView.texts().count { it == "门诊三楼专家诊室" })
        assertEquals(listOf(3, 3), listsAfterRotation(expert.intent))

        // Clicking today's date on the expert's page opens the patients seen that day.
        expert.window.decorView.clickText(nowDate())
        val patients = next<Activity>()
        patients.see("赵强")
        patients.see("陈明")
        assertEquals(listOf(2, 2), listsAfterRotation(patients.intent))
        patients.window.decorView.clickText("赵强")
        val record = next<Activity>()
        record.see("胸闷气短")
        assertTrue(settle { record.form().findViewById<TextView>(R.id.nameTv).text.toString() == "赵强" })
        // A record opened from a visit is shown read-only, so the chief complaint field is
        // disabled.
        assertFalse(record.form().findViewById<XEditText>(R.id.chiefComEdit).isEnabled)
    }

    @Test
    fun aVisitRecordIsAddedFromTheExpertsPage() {
        signIn()
        val visits = route<Activity>("/medical/visits")
        visits.see("周建国")
        visits.window.decorView.clickText("周建国")
        val expert = next<Activity>()
        expert.menu(R.id.add)
        val form = next<Activity>()
        val fields = form.form()
        form.menu(R.id.save)
        // Save checks the patient first and the hospital next, one toast per attempt.
        assertEquals("请选择病历", toast())
        form.pickPatient("刘芳")
        form.menu(R.id.save)
        assertEquals("请选择医院", toast())
        settle(1000)
        form.pick(fields.findViewById(R.id.hosIdTv), "县人民医院")
        form.pick(fields.findViewById(R.id.beHospitTv), "是")
        // Choosing 是 in the beHospitTv picker makes the discharge time field visible.
        assertTrue(fields.findViewById<TextView>(R.id.dischargeTime).isShown)
        fields.findViewById<XEditText>(R.id.chiefComEdit).setTextEx("咳嗽一周")
        form.menu(R.id.save)
        assertTrue(hinted("上传成功"))
        assertTrue(form.isFinishing)

        expert.window.decorView.clickText(nowDate())
        val patients = next<Activity>()
        patients.see("刘芳")
    }
}

/*
 * Tests the medical record screens, reached from the medicals route and from an archive's record
 * button. The second test adds a record with a hospital, a complaint and a held voice recording.
 * It then reopens the record read-only and follows its menu to the patient's archive. fragment()
 * finds the single MedicalOperationFragment of a screen, which holds the voiceFile list the upload
 * fills.
 */
package com.evvidex.medical.records

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.medical.MedicalByArcIdListActivity
import com.evvidex.medical_moudle.ui.medical.MedicalOperationFragment
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MedicalRecordsTest : RecordsTest() {

    /**
     * Throws if the screen is not a FragmentActivity or does not hold exactly one
     * MedicalOperationFragment.
     */
    private fun Activity.fragment() =
        (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MedicalOperationFragment>().single()


    @Test
    fun medicalRecordsListsThePatientsArchives() {
        signIn()
        val patients = open("/medical/medicals")
        // The rows are compared as a set because their order is not checked.
        assertTrue(settle { patients.rows().toSet() == setOf("陈明", "赵强") })
        patients.clickRow("陈明")
        val records = next()
        assertTrue(records is MedicalByArcIdListActivity)
        assertTrue("陈明" in records.window.decorView.texts())
        // Rotated, the restored list and the one the screen loads again both list 陈明's 2 records.
        assertEquals(listOf(2, 2), listsAfterRotation(records.intent))
    }

    @Test
    fun anArchivesRecordsAddARecordWithAVoiceClip() {
        signIn()
        val archives = open("/medical/archives")
        assertTrue(settle { archives.rows() == listOf("刘芳") })
        archives.clickRow("刘芳")
        // The archive screen's record button opens the list of records for that archive.
        next().findViewById<View>(R.id.recordBtn).performClick()
        val records = next()

        records.menu(R.id.add)
        val form = next()
        form.menu(R.id.save)
        // Saving an empty record stops at the hospital first.
        assertEquals("请选择医院", toast())
        form.findViewById<View>(R.id.hosIdTv).performClick()
        form.pick("市中心医院")
        form.findViewById<XEditText>(R.id.chiefComEdit).setTextEx("头痛三天")
        // Holds the voice button through the shared recordVoice helper, then waits the longer
        // settle for the upload to land.
        recordVoice(form.findViewById(R.id.voice))
        assertTrue(settle(10000) { form.fragment().voiceFile.size == 1 })
        val voiceUrl = form.fragment().voiceFile.single().url
        form.menu(R.id.save)
        // Saving finishes the form, and the records list then shows the new record under its
        // hospital name.
        assertTrue(finished(form))
        assertTrue(settle { records.rows() == listOf("市中心医院") })

        records.clickRow("市中心医院")
        val record = next()
        assertTrue(settle { record.findViewById<TextView>(R.id.hosIdTv).text.toString() == "市中心医院" })
        val complaint = record.findViewById<XEditText>(R.id.chiefComEdit)
        assertEquals("头痛三天", complaint.textEx)
        assertFalse(complaint.isEnabled)
        // The read-only record loads its voice clip again, with the same url that was uploaded.
        assertTrue(settle { record.fragment().voiceFile.single().url == voiceUrl })

        // The medical_detail menu opens the patient's archive form.
        record.menu(R.id.medical_detail)
        assertEquals("刘芳", next().findViewById<XEditText>(R.id.nameEdit).textEx)
    }
}

package com.evvidex.medical.records

import android.view.View
import android.widget.TextView
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.medical.MedicalByArcIdListActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MedicalRecordsTest : RecordsTest() {

    @Test
    fun anArchivesRecordsListAddsARecord() {
        signIn()
        val patients = open("/medical/medicals")
        assertTrue(settle { patients.rows().toSet() == setOf("陈明", "赵强") })
        patients.clickRow("陈明")
        val records = next()
        assertTrue(records is MedicalByArcIdListActivity)

        records.menu(R.id.add)
        val form = next()
        form.menu(R.id.save)
        assertEquals("请选择医院", toast())
        form.findViewById<View>(R.id.hosIdTv).performClick()
        form.pick("市中心医院")
        form.findViewById<XEditText>(R.id.chiefComEdit).setTextEx("头痛三天")
        form.menu(R.id.save)
        assertTrue(settle { form.isFinishing })
        assertTrue(settle { records.rows() == listOf("市中心医院") })

        records.clickRow("市中心医院")
        val record = next()
        assertTrue(settle { record.findViewById<TextView>(R.id.hosIdTv).text.toString() == "市中心医院" })
        val complaint = record.findViewById<XEditText>(R.id.chiefComEdit)
        assertEquals("头痛三天", complaint.textEx)
        assertFalse(complaint.isEnabled)
    }
}

/*
 * Creates a referral as zhangwei and checks it appears under 转出 for him. It then signs in as lina,
 * the receiver, and checks the referral appears on her manager screen and opens read-only.
 * Required fields are refused in order: patient, then reason.
 */
package com.evvidex.medical.work

import android.app.Activity
import android.widget.EditText
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReferralTest : MedicalTest() {

    @Test
    fun aReferralShowsUnderTheSendersOutTabAndTheReceiversInTab() {
        signIn("zhangwei")
        val manager = route<Activity>("/medical/referralManager")
        manager.menu(R.id.add)
        val form = next<Activity>()
        val fields = form.form()
        form.menu(R.id.save)
        assertEquals("请选择病历", toast())
        form.pickPatient("刘芳")
        // The department is picked only after a wait that follows the hospital choice.
        form.pick(fields.findViewById(R.id.refHospitalTv), "乡镇卫生院")
        settle(1000)
        form.pick(fields.findViewById(R.id.refDepartmentTv), "全科")
        form.pick(fields.findViewById(R.id.refTypeTv), "上转")
        form.menu(R.id.save)
        assertEquals("请填写转诊原因", toast())
        fields.findViewById<EditText>(R.id.refWhyEdit).setText("需进一步检查")
        form.menu(R.id.save)
        assertTrue(hinted("上传成功"))
        assertTrue(form.isFinishing)

        // The sender finds the referral under the 转出 tab.
        manager.window.decorView.clickText("转出")
        manager.see("刘芳")

        // Signing in as lina switches the user for the screens opened after this point.
        signIn("lina")
        val receiver = route<Activity>("/medical/referralManager")
        receiver.see("全科")
        assertEquals(listOf(1), listsAfterRotation(receiver.intent)) // the shown tab's list
        receiver.window.decorView.clickText("刘芳")
        val view = next<Activity>()
        view.see("需进一步检查")
        // The receiver's view of the referral is read-only.
        assertFalse(view.form().findViewById<EditText>(R.id.refWhyEdit).isEnabled)
    }
}

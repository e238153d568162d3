/*
 * Adds a science article through its form and follows it through the list. A save without a title
 * is refused, and a full save closes the form and lists the title. A search then hides the notice
 * shown first, and the opened article shows its content with the title locked.
 */
package com.evvidex.medical.work

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.evvidex.medical.MedicalTest
import com.evvidex.medical_moudle.R
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ScienceTest : MedicalTest() {

    @Test
    fun anArticleSavedIsListedAndFoundBySearch() {
        signIn()
        val list = route<Activity>("/medical/science")
        list.see("关于开展家庭医生签约服务的通知")
        list.menu(R.id.add)
        val form = next<Activity>()
        val fields = form.form()
        fields.findViewById<EditText>(R.id.contentEdit).setText("每天步行三十分钟。")
        form.menu(R.id.save)
        // Content alone is not enough: the title check stops the save and the form stays open.
        assertEquals("请填写标题", toast())
        fields.findViewById<XEditText>(R.id.titleEdit).setTextEx("高血压的日常管理")
        form.menu(R.id.save)
        assertTrue(hinted("上传成功"))
        assertTrue(form.isFinishing)
        list.see("高血压的日常管理")

        list.findViewById<XEditText>(R.id.searchView).apply { setTextEx("高血压"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // The notice listed at the start begins with 关于, so none being left shows the search
        // filtered the list.
        assertTrue(settle { list.window.decorView.texts().none { it.startsWith("关于") } })
        list.window.decorView.clickText("高血压的日常管理")
        val view = next<Activity>()
        assertEquals("每天步行三十分钟。", view.form().findViewById<EditText>(R.id.contentEdit).text.toString())
        assertFalse(view.form().findViewById<XEditText>(R.id.titleEdit).isEnabled)

        // The list opens again after the save.
        route<Activity>("/medical/science").see("高血压的日常管理")
    }
}

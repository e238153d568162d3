/*
 * Exercises two shared screens against the local Backend. The first is the patient picker,
 * covering its paging, a failed refresh, search by the icon and by the keyboard, and the result it
 * returns. The second is the dictionary picker behind the archive form's sex field. The store is
 * seeded before signing in, so the picker starts with 13 patients: the first page shows 10 and the
 * second shows 3.
 */
package com.evvidex.medical.common

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvidex.AppTest
import com.evvidex.backend.Backend
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.archives.ArchivesOperationActivity
import com.evvidex.medical_moudle.ui.common.page.SelectPatientActivity
import com.evvidex.user.dev.Common
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ListAndPickerTest : AppTest() {

    @Test
    fun patientListPagesUntilAnEmptyPageAndSearchesByName() {
        val backend = Backend.start()
        // Copies the seeded 刘芳 record twelve times under the names 病人1 to 病人12.
        val seeded = backend.find("arc", "name", "刘芳")
        for (i in 1..12) backend.insert("arc", "arcId", seeded.deepCopy().apply { addProperty("name", "病人$i") })
        signIn()
        val screen = launch(SelectPatientActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.dataView)
        val patients = screen.supportFragmentManager.fragments.filterIsInstance<SelectPatientActivity.SelectPatientFragment>().single()
        assertTrue(settle { patients.dataList.size == 10 })

        // Scrolling to the last item makes the list ask for its next page. settle(1500) leaves
        // time for the reply.
        fun scrollToEnd() {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            settle(1500)
        }
        scrollToEnd() // page 2: the last 3
        assertEquals(13, patients.dataList.size)
        scrollToEnd() // page 3 is empty: paging stops there and stays on page 2
        assertEquals(13, patients.dataList.size)
        assertEquals(2, patients.nowPage)
        // A refresh that fails (the session expired) keeps the pages shown and the page reached.
        val token = Common.userToken
        // A wrong token makes the refresh request fail. The real token is put back before the
        // search steps.
        Common.userToken = "expired"
        patients.swipeRefresh()
        settle(1000)
        assertEquals(13 to 2, patients.dataList.size to patients.nowPage)
        Common.userToken = token

        val search = screen.findViewById<XEditText>(R.id.searchView)
        search.setText("病人1") // a tap on the search icon
        // x is the left padding plus half the width of the left compound drawable, which is the
        // centre of the search icon. compoundDrawables[0] must be set for this to work.
        val x = search.paddingLeft + search.compoundDrawables[0].bounds.width() / 2f
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, search.height / 2f, 0))
        // 病人1 matches 病人1 and 病人10 to 病人12. The names are sorted because the reply order is not
        // checked.
        assertTrue(settle { patients.dataList.map { it.name }.sorted() == listOf("病人1", "病人10", "病人11", "病人12") })
        search.apply { setText("刘") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH) // the keyboard's search key
        // Searching for 刘 leaves only the seeded record.
        assertTrue(settle { patients.dataList.map { it.name } == listOf("刘芳") })

        // Waits for the new rows to be laid out. Tapping the first row must then finish the picker
        // with RESULT_OK and the chosen ArchivesData under DATA.
        settle(300)
        list.getChildAt(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("刘芳", (shadowOf(screen).resultIntent.getSerializableExtra("DATA") as ArchivesData).name)
    }

    @Test
    fun dictionaryPickerFillsItsField() {
        signIn()
        // Opens the archive form in INSERT mode. Its sex field reads 请选择 until a value is chosen.
        val form = launch(ArchivesOperationActivity::class.java,
            Intent(app, ArchivesOperationActivity::class.java).putExtra("OPERATION", "INSERT"))
        val sex = form.findViewById<TextView>(R.id.sexTv)
        assertEquals("请选择", sex.text.toString())
        sex.performClick()
        val decor = form.window.decorView
        assertTrue(decor.texts().containsAll(listOf("男", "女", "确定")))
        decor.clickText("女")
        decor.clickText("确定")
        assertEquals("女", sex.text.toString())
        // After 确定 the picker is gone, so its button text is no longer in the window.
        assertTrue("确定" !in decor.texts())
    }
}

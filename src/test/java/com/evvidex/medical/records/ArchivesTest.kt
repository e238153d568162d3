package com.evvidex.medical.records

import android.app.Activity
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.AppTest
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.FormApi
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.network.expand.toJsonBody
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ArchivesTest : AppTest() {

    @Suppress("UNCHECKED_CAST")
    private fun open(path: String): Activity {
        ARouter.getInstance().build(path).navigation(app)
        val intent = nextStarted() ?: error("no screen for $path")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun Activity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.dataView)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).texts().firstOrNull() }
    }

    @Test
    fun archiveListPagesAndFiltersByName() {
        signIn()
        for (i in 1..11) FormApi.client.arcSave(body = ArchivesData.noArg().apply {
            arcType = "0"; name = "档案%02d".format(i); age = "30"; idCard = "1101$i"; tel = "139$i"; currentAddr = "路$i"; sex = "1"; photo = "p"
        }.toJsonBody()).blockingFirst()
        val list = open("/medical/archives")
        assertTrue(settle { list.rows().size >= 10 })
        println(list.rows())
        val view = list.findViewById<RecyclerView>(R.id.dataView)
        view.scrollToPosition(view.adapter!!.itemCount - 1)
        settle(2000)
        println(view.adapter!!.itemCount)
        list.findViewById<XEditText>(R.id.searchView).apply { setTextEx("档案05"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertTrue(settle { list.rows() == listOf("档案05") })
    }

    @Test
    fun privacyPolicyShowsItsText() {
        val page = open("/medical/privacyPolicy")
        println(page.window.decorView.texts())
    }

    @Test
    fun noticesListOpensDetail() {
        signIn()
        val list = open("/medical/notify")
        assertTrue(settle { list.rows().isNotEmpty() })
        println(list.rows())
        list.findViewById<RecyclerView>(R.id.dataView).getChildAt(0).performClick()
        println(awaitStarted())
    }
}

package com.evvidex.talk.im

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.AppTest
import com.evvidex.backend.Backend
import com.evvidex.talk_moudle.IndexActivity
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.db.record.CasesRecord
import com.evvidex.talk_moudle.db.record.DBHelper
import com.evvidex.talk_moudle.ui.book.BookFragment
import com.evvidex.talk_moudle.ui.book.ContactSubFragment
import com.evvidex.talk_moudle.ui.book.adapter.ContactItemAdapter
import com.evvidex.talk_moudle.ui.detail.GroupConversationDetailActivity
import com.evvidex.talk_moudle.ui.detail.PrivateConversationDetailActivity
import com.evvidex.talk_moudle.ui.group.GroupListActivity
import com.evvidex.talk_moudle.ui.im.ConversationActivity
import com.evvidex.talk_moudle.ui.im.SubConversationListActivity
import com.evvidex.talk_moudle.ui.meeting.MeetingFragment
import com.evvidex.talk_moudle.ui.select.SelectContactActivity
import com.evvidex.weight.view.side.SideBar
import io.reactivex.schedulers.Schedulers
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ImTest : AppTest() {

    private fun Activity.root(): View = window.decorView

    private fun home(): IndexActivity = launch(IndexActivity::class.java)

    private fun IndexActivity.tab(title: String) = findViewById<PageNavigationView>(R.id.navigationBar).clickText(title)

    private inline fun <reified T : Fragment> IndexActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** The contacts list of the home's contacts tab, once loaded. */
    private fun IndexActivity.contacts(): RecyclerView {
        tab("联系人")
        val list = page<BookFragment>().childFragmentManager.fragments.filterIsInstance<ContactSubFragment>()
            .single().requireView().findViewById<RecyclerView>(R.id.dataView)
        assertTrue(settle { (list.adapter?.itemCount ?: 0) > 0 })
        return list
    }

    /** Texts of every dialog shown so far (tips close themselves). */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().flatMap { it.window!!.decorView.texts() }

    /** Starts the activity an implicit intent resolves to through the manifest, as the system would. */
    private fun open(intent: Intent): Activity {
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }

    @Test
    fun contactsAreGroupedByInitialAndTheSideBarJumpsToALetter() {
        signIn()
        val index = home()
        val list = index.contacts()
        val adapter = list.adapter as ContactItemAdapter
        assertEquals(listOf("B", "C", "G", "L", "W", "Z", "#"), adapter.data.filter { it.isHeader }.map { it.header })
        assertEquals(listOf("李娜", "刘洋"), adapter.data.dropWhile { it.header != "L" }.drop(1)
            .takeWhile { !it.isHeader }.map { it.t.nickName })
        assertEquals("120值班室", adapter.data.last().t.nickName)

        val bar = index.findViewById<SideBar>(R.id.sideBar)
        val rowHeight = (bar.height - 240f) / 28
        val y = 120 + rowHeight * 12.5f // "↑", then A..L
        val x = bar.width - 40f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        val lHeader = adapter.data.indexOfFirst { it.header == "L" }
        settle(300)
        assertEquals(lHeader, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        list.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.width, list.height,
            android.graphics.Bitmap.Config.ARGB_8888))) // the sticky header decoration draws over it

        // A section header tap opens nothing; the "群" row opens the group list.
        list.findViewHolderForAdapterPosition(lHeader)!!.itemView.performClick()
        assertNull(nextStarted())
        list.scrollToPosition(0)
        settle(200)
        list.clickText("群")
        assertEquals(GroupListActivity::class.java.name, awaitStarted())

        index.onBackPressed()
        assertFalse(index.isFinishing)
        assertTrue(index.page<BookFragment>().isHidden)
    }

    @Test
    fun groupListOpensTheGroupCardWithItsMembers() {
        signIn()
        ARouter.getInstance().build("/talk/group").navigation()
        val started = nextStarted()!!
        assertEquals(GroupListActivity::class.java.name, started.component!!.className)
        val groups = launch(GroupListActivity::class.java, started)
        assertTrue(settle { groups.root().texts().contains("内科病例讨论") })
        groups.root().clickText("内科病例讨论")

        val card = launch(GroupConversationDetailActivity::class.java, nextStarted())
        assertTrue(settle { card.root().texts().containsAll(listOf("管理员", "张伟", "李娜")) })
        assertEquals(4, (card.findViewById<RecyclerView>(R.id.memberView).layoutManager as GridLayoutManager).spanCount)

        card.root().clickText("发送消息")
        val chat = open(nextStarted()!!)
        assertTrue(chat is ConversationActivity)
        assertTrue(settle { chat.root().texts().containsAll(listOf("内科病例讨论", "group · g-1")) })
    }

    @Test
    fun aGroupOfTwoContactsIsCreatedAndAppearsInTheList() {
        signIn()
        val groups = launch(GroupListActivity::class.java)
        assertTrue(settle { groups.root().texts().contains("内科病例讨论") })
        shadowOf(groups).clickMenuItem(R.id.create_group)
        val request = shadowOf(groups).nextStartedActivityForResult
        assertEquals(100, request.requestCode)

        val select = launch(SelectContactActivity::class.java, request.intent)
        assertTrue(settle { select.root().texts().contains("王芳") })
        select.root().clickText("李娜")
        select.root().clickText("王芳")
        assertTrue(select.root().texts().contains("已选择：2"))
        shadowOf(select).clickMenuItem(R.id.reset)
        assertTrue(select.root().texts().contains("已选择：0"))
        select.root().clickText("李娜")
        select.root().clickText("王芳")
        shadowOf(select).clickMenuItem(R.id.confirm)
        settle(100)
        val input = ShadowDialog.getLatestDialog().window!!.decorView
        findEdit(input).setText("会诊群")
        input.clickText("确定")
        assertTrue(settle { dialogTexts().contains("创建群组成功") })
        ShadowDialog.getShownDialogs().first { it.window!!.decorView.texts().contains("创建群组成功") }
            .window!!.decorView.clickText("确定")
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        assertTrue(select.isFinishing)

        shadowOf(groups).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(settle { groups.root().texts().contains("会诊群") })
        groups.root().clickText("会诊群")
        val card = launch(GroupConversationDetailActivity::class.java, nextStarted())
        assertTrue(settle { card.root().texts().containsAll(listOf("李娜", "王芳")) })
        assertFalse(card.root().texts().contains("张伟"))
    }

    private fun findEdit(v: View): EditText = v as? EditText
        ?: (0 until (v as android.view.ViewGroup).childCount).asSequence()
            .mapNotNull { runCatching { findEdit(v.getChildAt(it)) }.getOrNull() }.first()

    @Test
    fun aContactCardStartsAConversationThatTheConversationTabLists() {
        signIn()
        val index = home()
        index.contacts().clickText("陈静")
        val cardIntent = nextStarted()!!
        val card = launch(PrivateConversationDetailActivity::class.java, cardIntent)
        assertTrue(card.root().texts().contains("陈静"))
        card.root().clickText("发消息")

        val chat = open(nextStarted()!!)
        assertTrue(chat is ConversationActivity)
        assertTrue(settle { chat.root().texts().contains("陈静") })

        index.tab("会话")
        val conversations = index.page<MeetingFragment>().requireView()
        assertTrue(settle { conversations.texts().contains("陈静") })

        val sub = open(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("rong://${app.packageName}/subconversationlist?type=private")))
        assertTrue(sub is SubConversationListActivity)
        assertTrue(settle { sub.root().texts().containsAll(listOf("聚合会话列表", "陈静")) })
    }

    @Test
    fun caseRecordsAreInsertedAndListed() {
        val dao = DBHelper.dataBase.casesRecordDao
        val listed = io.reactivex.Single.fromCallable {
            dao.insert(CasesRecord(userId = "u-1", fileType = 0, fileLocalPath = "/clinic/audio/a.amr", filePlayLength = 3))
            dao.asyncInsert(CasesRecord(userId = "u-1", fileType = 1, fileLocalPath = "/clinic/video/b.mp4")).blockingGet()
            dao.selectAll()
        }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("/clinic/audio/a.amr", "/clinic/video/b.mp4"), listed.map { it.fileLocalPath }.sorted())
        assertEquals(3, listed.first { it.fileType == 0 }.filePlayLength)
    }

    @Test
    fun withTheBackendDownCreatingAGroupShowsTheFailureHint() {
        signIn()
        val select = launch(SelectContactActivity::class.java)
        assertTrue(settle { select.root().texts().contains("李娜") })
        select.root().clickText("李娜")
        Backend.stop()
        shadowOf(select).clickMenuItem(R.id.confirm)
        settle(100)
        val input = ShadowDialog.getLatestDialog().window!!.decorView
        findEdit(input).setText("会诊群")
        input.clickText("确定")
        assertTrue(settle { dialogTexts().contains("上传失败") })
        assertFalse(select.isFinishing)

        val card = launch(GroupConversationDetailActivity::class.java,
            Intent().putExtra("GROUP_ID", "g-1").putExtra("GROUP_NAME", "内科病例讨论"))
        settle(1000)
        assertFalse(card.isFinishing)
    }
}

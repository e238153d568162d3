/*
 * Covers the contacts, group and conversation screens, plus the case-record database. Helpers find
 * fragments on the home, fill the group-name dialog, look up dialogs by text and start the
 * activity an implicit intent resolves to. The tests walk the contacts list and its letter side
 * bar, open a group card and its chat, create a group through contact selection, open a private
 * chat that the conversation tab lists, insert records off the main thread, and see group creation
 * fail with the backend stopped.
 */
package com.evvidex.talk.im

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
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
import com.evvidex.talk_moudle.ui.book.adapter.ContactItemAdapter
import com.evvidex.talk_moudle.ui.detail.GroupConversationDetailActivity
import com.evvidex.talk_moudle.ui.detail.PrivateConversationDetailActivity
import com.evvidex.talk_moudle.ui.group.GroupListActivity
import com.evvidex.talk_moudle.ui.im.ConversationActivity
import com.evvidex.talk_moudle.ui.im.SubConversationListActivity
import com.evvidex.talk_moudle.ui.meeting.MeetingFragment
import com.evvidex.talk_moudle.ui.select.SelectContactActivity
import com.evvidex.weight.view.side.SideBar
import io.reactivex.Single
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

    private val Activity.root: View get() = window.decorView

    private fun IndexActivity.tab(title: String) = findViewById<PageNavigationView>(R.id.navigationBar).clickText(title)

    /**
     * single() throws unless exactly one fragment of type T is attached.
     */
    private inline fun <reified T> IndexActivity.page(): T = supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** The home's contacts tab, once its list is loaded. */
    private fun IndexActivity.contacts(): RecyclerView {
        tab("联系人")
        val list = page<BookFragment>().requireView().findViewById<RecyclerView>(R.id.dataView)
        // The list loads asynchronously, so the test waits until the adapter reports at least one
        // item.
        assertTrue(settle { (list.adapter?.itemCount ?: 0) > 0 })
        return list
    }

    /** Types the name into the open input dialog and confirms. */
    private fun nameGroup(name: String) {
        // Gives the input dialog time to show before it is read as the latest dialog.
        settle(100)
        val input = ShadowDialog.getLatestDialog().window!!.decorView
        findEditText(input)!!.setText(name)
        input.clickText("确定")
    }

    /**
     * Depth-first search: a view that is an EditText is returned, otherwise its children are tried
     * in order and the first hit wins; null when none is found.
     */
    private fun findEditText(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEditText(g.getChildAt(it)) } }

    /** Every dialog shown so far (tips close themselves) that shows this text. */
    private fun dialogWith(text: String) = ShadowDialog.getShownDialogs().firstOrNull { it.window!!.decorView.texts().contains(text) }

    /** The drawable resource an image view shows, as the app set it. */
    private fun View.iconRes(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /** The activity an implicit intent resolves to through the manifest, started with it. */
    private fun open(intent: Intent): Activity {
        // The manifest is asked through resolveActivity; the !! fails the test when no activity
        // handles the intent.
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // asSubclass throws if the resolved class is not an Activity; setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }

    @Test
    fun contactsAreGroupedByInitialAndTheSideBarJumpsToALetter() {
        signIn()
        val index = launch(IndexActivity::class.java)
        val list = index.contacts()
        val data = (list.adapter as ContactItemAdapter).data
        // Headers come in letter order with # last; a name starting with no letter, such as
        // 120值班室, goes under #.
        assertEquals(listOf("B", "C", "G", "L", "W", "Z", "#"), data.filter { it.isHeader }.map { it.header })
        // Takes the entries after the L header up to the next header.
        assertEquals(listOf("李娜", "刘洋"), data.dropWhile { it.header != "L" }.drop(1).takeWhile { !it.isHeader }.map { it.t.nickName })
        assertEquals("120值班室", data.last().t.nickName)

        val bar = index.findViewById<SideBar>(R.id.sideBar)
        val x = bar.width - 40f
        // For a bar 800 high, each row is (800 − 240) / 28 = 20 high and y = 120 + 20 × 12.5 =
        // 370, halfway down row 12.
        val y = 120 + (bar.height - 240f) / 28 * 12.5f // the row of "L", after "↑" and A..K
        // Down, move and up at one point make a tap on that letter.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        settle(300)
        val lHeader = data.indexOfFirst { it.header == "L" }
        // The jump scrolls the list so the L header is the first visible row.
        assertEquals(lHeader, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // Drawing into a bitmap runs the list's draw pass, and with it its item decorations, with
        // no screen attached.
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888))) // sticky header

        list.findViewHolderForAdapterPosition(lHeader)!!.itemView.performClick()
        assertNull(nextStarted())
        list.scrollToPosition(0)
        settle(200)
        // The 群 entry is found after scrolling back to the top, and clicking it opens the group
        // list.
        list.clickText("群")
        assertEquals(GroupListActivity::class.java.name, awaitStarted())

        index.onBackPressed() // back on the contacts tab shows the first tab
        assertFalse(index.isFinishing)
        assertTrue(index.page<BookFragment>().isHidden)

        // A drag that runs on below the last letter reports no letter again.
        val picked = mutableListOf<String>()
        // Each letter the bar reports is recorded; the drag below must add nothing after L.
        bar.setWordSelectedListener { word, _ -> picked += word }
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y,
                MotionEvent.ACTION_MOVE to bar.height - 60f, MotionEvent.ACTION_UP to bar.height - 60f))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at, 0))
        assertEquals(listOf("L"), picked)
    }

    @Test
    fun groupListOpensTheGroupCardWithItsMembers() {
        signIn()
        ARouter.getInstance().build("/talk/group").navigation()
        // ARouter's navigation is recorded as a started intent, which then launches the group list
        // with its extras.
        val groups = launch(GroupListActivity::class.java, nextStarted())
        assertTrue(settle { groups.root.texts().contains("内科病例讨论") })
        groups.root.clickText("内科病例讨论")

        val card = launch(GroupConversationDetailActivity::class.java, nextStarted())
        assertTrue(settle { card.root.texts().containsAll(listOf("管理员", "张伟", "李娜")) })
        val members = card.findViewById<RecyclerView>(R.id.memberView)
        assertEquals(4, (members.layoutManager as GridLayoutManager).spanCount)
        // Maps each member cell that has a sex icon to its one text and its icon resource.
        // single() fails if such a cell shows more than one text.
        val icons = (0 until members.childCount).map { members.getChildAt(it) }.filter { it.findViewById<View>(R.id.sexIcon) != null }.associate { it.texts().single() to it.iconRes(R.id.sexIcon) }
        assertEquals(R.drawable.sex_man_icon, icons["张伟"])
        assertEquals(R.drawable.sex_woman_icon, icons["李娜"])

        card.root.clickText("发送消息")
        // The card starts an implicit intent, so open resolves it and launches the conversation
        // screen.
        val chat = open(nextStarted()!!)
        assertTrue(chat is ConversationActivity)
        assertTrue(settle { chat.root.texts().containsAll(listOf("内科病例讨论", "group · g-1")) })
    }

    @Test
    fun aGroupOfTwoContactsIsCreatedAndAppearsInTheList() {
        signIn()
        val groups = launch(GroupListActivity::class.java)
        assertTrue(settle { groups.root.texts().contains("内科病例讨论") })
        shadowOf(groups).clickMenuItem(R.id.create_group)
        val request = shadowOf(groups).nextStartedActivityForResult
        // The create menu starts contact selection for a result with request code 100.
        assertEquals(100, request.requestCode)

        val select = launch(SelectContactActivity::class.java, request.intent)
        assertTrue(settle { select.root.texts().contains("王芳") })
        select.root.clickText("李娜")
        select.root.clickText("王芳")
        assertTrue(select.root.texts().contains("已选择：2"))
        // Reset clears the selection, shown by the counter going back to 0.
        shadowOf(select).clickMenuItem(R.id.reset)
        assertTrue(select.root.texts().contains("已选择：0"))
        select.root.clickText("李娜")
        select.root.clickText("王芳")
        shadowOf(select).clickMenuItem(R.id.confirm)
        // Confirming asks for a group name in an input dialog before the group is created.
        nameGroup("会诊群")
        assertTrue(settle { dialogWith("创建群组成功") != null })
        dialogWith("创建群组成功")!!.window!!.decorView.clickText("确定")
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        assertTrue(select.isFinishing)

        // Hands the result back to the group list, which then reloads and shows the new group.
        shadowOf(groups).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(settle { groups.root.texts().contains("会诊群") })
        groups.root.clickText("会诊群")
        val card = launch(GroupConversationDetailActivity::class.java, nextStarted())
        assertTrue(settle { card.root.texts().containsAll(listOf("李娜", "王芳")) })
        // The card lists the chosen contacts, and 张伟 is not among them.
        assertFalse(card.root.texts().contains("张伟"))
    }

    @Test
    fun aContactCardStartsAConversationThatTheConversationTabLists() {
        signIn()
        val index = launch(IndexActivity::class.java)
        index.contacts().clickText("Bob")
        // Bob's card shows the man icon and 陈静's the woman icon, checked by the resource each
        // image was created from.
        assertEquals(R.drawable.sex_man_icon, launch(PrivateConversationDetailActivity::class.java, nextStarted()).root.iconRes(R.id.sex))
        index.contacts().clickText("陈静")
        val card = launch(PrivateConversationDetailActivity::class.java, nextStarted())
        assertTrue(card.root.texts().contains("陈静"))
        assertEquals(R.drawable.sex_woman_icon, card.root.iconRes(R.id.sex))
        card.root.clickText("发消息")

        val chat = open(nextStarted()!!)
        assertTrue(chat is ConversationActivity)
        assertTrue(settle { chat.root.texts().contains("陈静") })

        // Opening the chat is enough for the conversation tab to list 陈静.
        index.tab("会话")
        val conversations = index.page<MeetingFragment>().requireView()
        assertTrue(settle { conversations.texts().contains("陈静") })

        val sub = open(Intent(Intent.ACTION_VIEW, Uri.parse("rong://${app.packageName}/subconversationlist?type=private")))
        assertTrue(sub is SubConversationListActivity)
        assertTrue(settle { sub.root.texts().containsAll(listOf("聚合会话列表", "陈静")) })
    }

    @Test
    fun caseRecordsAreInsertedAndListed() {
        val dao = DBHelper.dataBase.casesRecordDao
        // blockingGet waits on the test thread for the io thread's result, so both inserts finish
        // before selectAll reads.
        val listed = Single.fromCallable { // Room refuses the main thread
            dao.insert(CasesRecord(userId = "u-1", fileType = 0, fileLocalPath = "/clinic/audio/a.amr", filePlayLength = 3))
            // blockingGet waits for the asynchronous insert before the select runs.
            dao.asyncInsert(CasesRecord(userId = "u-1", fileType = 1, fileLocalPath = "/clinic/video/b.mp4")).blockingGet()
            dao.selectAll()
        }.subscribeOn(Schedulers.io()).blockingGet()
        // Sorted so the check does not depend on selectAll's row order.
        assertEquals(listOf("/clinic/audio/a.amr", "/clinic/video/b.mp4"), listed.map { it.fileLocalPath }.sorted())
        // The play length 3 given to the first insert comes back on the record with fileType 0.
        assertEquals(3, listed.first { it.fileType == 0 }.filePlayLength)
    }

    @Test
    fun withTheBackendDownCreatingAGroupShowsTheFailureHint() {
        signIn()
        val select = launch(SelectContactActivity::class.java)
        assertTrue(settle { select.root.texts().contains("李娜") })
        select.root.clickText("李娜")
        // The backend stops after the contacts have loaded, so only the group creation request
        // fails.
        Backend.stop()
        shadowOf(select).clickMenuItem(R.id.confirm)
        nameGroup("会诊群")
        assertTrue(settle { dialogWith("上传失败") != null })
        assertFalse(select.isFinishing)

        // Opened straight from GROUP_ID and GROUP_NAME extras while the backend is down; after a
        // second it has not closed itself.
        val card = launch(GroupConversationDetailActivity::class.java,
            Intent().putExtra("GROUP_ID", "g-1").putExtra("GROUP_NAME", "内科病例讨论"))
        settle(1000)
        assertFalse(card.isFinishing)
    }
}

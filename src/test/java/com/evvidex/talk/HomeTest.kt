/*
 * Checks the home screen reached through login. It covers the five bottom tabs and their
 * fragments, and the back-key sequence from a later tab to exit. It also checks that each index
 * tile starts its activity and is drawn in its configured colour, that a marquee notice opens its
 * detail, and the grouped bar chart on the hospital tab.
 */
package com.evvidex.talk

import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import com.evvidex.host.ShadowAppUtils
import com.evvidex.medical_moudle.ui.index.FunctionItem
import com.evvidex.medical_moudle.ui.index.IndexFragment
import com.evvidex.medical_moudle.ui.notify.detail.NotifyDetailActivity
import com.evvidex.medical_moudle.cantant.MedicalKey
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.book.BookFragment
import com.evvidex.talk_moudle.ui.doctor.DoctorFragment
import com.evvidex.talk_moudle.ui.hospital.HospitalFragment
import com.evvidex.talk_moudle.ui.meeting.MeetingFragment
import com.evvidex.user.Share
import com.evvidex.user.common.NotifyData
import com.github.mikephil.charting.charts.BarChart
import com.sunfusheng.marqueeview.MarqueeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : TalkTest() {

    @Test
    fun homeHostsFiveTabsAndBackReturnsToTheFirst() {
        // The exit flag is static, so it is reset before the test relies on it turning true.
        ShadowAppUtils.exited = false
        val home = home()
        assertEquals(listOf("首页", "医院", "会话", "联系人", "我的"), home.findViewById<android.view.View>(R.id.navigationBar).texts())
        val fragments = home.supportFragmentManager.fragments
        assertEquals(listOf(IndexFragment::class.java, HospitalFragment::class.java, MeetingFragment::class.java,
            BookFragment::class.java, DoctorFragment::class.java), fragments.map { it.javaClass })
        home.tab("我的")
        // Choosing a tab hides every other fragment rather than removing it.
        assertEquals(listOf(true, true, true, true, false), fragments.map { it.isHidden })
        // Back takes three steps. From a later tab it first shows the first tab, a second press on
        // the first tab only shows the toast, and a third press exits.
        home.onBackPressed()
        settle(300)
        assertEquals(listOf(false, true, true, true, true), fragments.map { it.isHidden })
        home.onBackPressed()
        assertEquals("请再按一次退出键！", toast())
        home.onBackPressed()
        assertTrue(ShadowAppUtils.exited)
    }

    @Test
    fun indexTilesOpenTheirRoutesInTheirOwnColours() {
        val tiles = home().tab("首页").findViewById<RecyclerView>(R.id.functionList)
        val opened = FunctionItem.functionData.indices.map { i ->
            tiles.scrollToPosition(i)
            settle(100)
            tiles.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            // Each entry is the simple class name of the activity the click started.
            nextStarted()?.component?.className?.substringAfterLast('.')
        }
        assertEquals(listOf("ArchivesActivity", "MedicalActivity", "CheckManagerActivityBeta", "ReferralManagerActivity",
            "VisitsActivity", "ScienceActivity", "RaiseActivity", "GroupListActivity", "SignInActivity"), opened)
        tiles.scrollToPosition(0)
        settle(100)
        // The first two tiles' backgrounds are read as GradientDrawable fills, so any other
        // background type fails the cast.
        val colours = (0..1).map { ((tiles.findViewHolderForAdapterPosition(it)!!.itemView.background.current) as GradientDrawable).color!!.defaultColor }
        assertEquals(FunctionItem.functionData.take(2).map { it.bgColor }, colours)
    }

    @Test
    fun noticeMarqueeOpensTheDetail() {
        val marquee = home().tab("首页").findViewById<MarqueeView>(R.id.marqueeView)
        assertEquals(Share.notifyList.size, marquee.messages.size)
        // The marquee holds one child per notice, so child 1 stands for the second notice.
        marquee.getChildAt(1).performClick()
        val detail = nextStarted()!!
        assertEquals(NotifyDetailActivity::class.java.name, detail.component?.className)
        assertEquals(Share.notifyList[1].title, (detail.getSerializableExtra(MedicalKey.DATA) as NotifyData).title)
    }

    @Test
    fun hospitalPageGroupsItsChart() {
        val page = home().tab("医院")
        val chart = page.findViewById<BarChart>(R.id.barChart)
        val sets = chart.data.dataSets
        assertEquals(4, sets.size)
        // Group g holds the g-th entry of every set, side by side within [g, g + 1).
        for (g in 0..2) {
            val xs = sets.map { it.getEntryForIndex(g).x }
            // The four x values in a group rise from the first set to the last.
            assertEquals(xs.sorted(), xs)
            assertTrue(xs.all { it > g && it < g + 1 })
        }
        // Three groups of width one end the axis at 3.
        assertEquals(3f, chart.xAxis.axisMaximum, 1e-4f)
        // The third item of this list answers with 检查管理 as a toast.
        page.findViewById<RecyclerView>(R.id.funcList).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("检查管理", toast())
    }
}

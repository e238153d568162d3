package com.evvidex.talk_moudle

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.medical_moudle.ui.index.IndexFragment
import com.evvidex.network.expand.Single
import com.evvidex.talk_moudle.event.BackToFirstPage
import com.evvidex.talk_moudle.ui.book.BookFragment
import com.evvidex.talk_moudle.ui.doctor.DoctorFragment
import com.evvidex.talk_moudle.ui.hospital.HospitalFragment
import com.evvidex.talk_moudle.ui.meeting.MeetingFragment
import com.evvidex.weight.expand.navigation.addItems
import com.evvidex.weight.expand.navigation.create
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.item.NormalItemView
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Tab icon names: NavigationHelper shows "<name>_02" by default and "<name>_01" when checked.
private const val NAVIGATION_ITEM_HOME = "talk_navigation_home"
private const val NAVIGATION_ITEM_HOSPITAL = "talk_navigation_hospital"
private const val NAVIGATION_ITEM_MEETING = "talk_navigation_meeting"
private const val NAVIGATION_ITEM_BOOK = "talk_navigation_book"
private const val NAVIGATION_ITEM_DOCTOR = "talk_navigation_doctor"

/**
 * The home after login: five tabs over one container, the medical index first. Tabs only show
 * and hide fragments loaded once; a BackToFirstPage event (back on a later tab) selects the first.
 */
class IndexActivity : NormalActivity() {

    /**
     * Same order as fragments: the tab listener looks fragments up by tab index.
     */
    private val itemBars: List<BaseTabItem> by lazy {
        listOf(
            NormalItemView(this).create(NAVIGATION_ITEM_HOME, "首页"),
            NormalItemView(this).create(NAVIGATION_ITEM_HOSPITAL, "医院"),
            NormalItemView(this).create(NAVIGATION_ITEM_MEETING, "会话"),
            NormalItemView(this).create(NAVIGATION_ITEM_BOOK, "联系人"),
            NormalItemView(this).create(NAVIGATION_ITEM_DOCTOR, "我的")
        )
    }

    private val fragments: List<ISupportFragment> by lazy {
        listOf(
            ARouter.getInstance().build("/medical/index").navigation() as IndexFragment,
            HospitalFragment(),
            MeetingFragment(),
            BookFragment(),
            DoctorFragment()
        )
    }

    private lateinit var navigation: NavigationController

    override fun getContentViewLayoutId() = R.layout.activity_talk_index

    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Single.event.register(this)
    }

    override fun onDestroy() {
        Single.event.unregister(this)
        super.onDestroy()
    }

    override fun initViewBlock() {
        navigation = findViewById<PageNavigationView>(R.id.navigationBar).custom()
            .addItems(itemBars).build()
        navigation.addSimpleTabItemSelectedListener { index, old ->
            showHideFragment(fragments[index], fragments[old])
        }
        // All tabs are loaded here with the first shown; tab changes then only show and hide.
        loadMultipleRootFragment(R.id.talkIndexContainer, 0, *fragments.toTypedArray())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackToFirstPage(event: BackToFirstPage) {
        navigation.setSelect(0)
    }
}

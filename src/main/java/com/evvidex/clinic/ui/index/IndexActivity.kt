/*
 * A home screen with a four-tab bottom bar that switches between four router-built fragments, all
 * loaded into fragHome at once. Tabs and fragments are created lazily, the first time
 * initViewBlock reads them. The tab listener's positions are used directly as keys into
 * moudleFrags. For that reason the order of itemBars must follow the MOUDLE_* values 0 to 3.
 */
package com.evvidex.clinic.ui.index

import android.util.SparseArray
import com.evvidex.clinic.R
import com.evvidex.clinic.databinding.ActivityIndexBinding
import com.evvidex.clinic.export.MOUDLE_FRIEND
import com.evvidex.clinic.export.MOUDLE_PERSON
import com.evvidex.clinic.export.MOUDLE_RELAX
import com.evvidex.clinic.export.MOUDLE_TLAK
import com.evvidex.clinic.export.NAVIGATION_ITEM_BOY
import com.evvidex.clinic.export.NAVIGATION_ITEM_FRIENDS
import com.evvidex.clinic.export.NAVIGATION_ITEM_RELAX
import com.evvidex.clinic.export.NAVIGATION_ITEM_TALK
import com.evvidex.clinic.export.checkColor
import com.evvidex.clinic.export.createFromRouterPath
import com.evvidex.clinic.export.defaultColor
import com.evvidex.weight.expand.navigation.addItems
import com.evvidex.weight.expand.navigation.create
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.BindingActivity
import com.evvidex.weight.ui.fragment.BaseFragment
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.item.NormalItemView

class IndexActivity : BindingActivity<ActivityIndexBinding>() {
    /**
     * Position in this list is the tab index. For example, tapping the third item yields index 2,
     * which is MOUDLE_RELAX.
     */
    private val itemBars: List<BaseTabItem> by lazy {
        listOf(
            getNormalItemView(NAVIGATION_ITEM_TALK, "杂谈"),
            getNormalItemView(NAVIGATION_ITEM_FRIENDS, "觉醒"),
            getNormalItemView(NAVIGATION_ITEM_RELAX, "饭后"),
            getNormalItemView(NAVIGATION_ITEM_BOY, "元神"),
        )
    }

    /**
     * Three modules route to the same path, but each is built by its own call with its own title.
     * SparseArray get returns null for any key not appended here.
     */
    private val moudleFrags by lazy {
        val childFragments = SparseArray<BaseFragment>()
        childFragments.append(MOUDLE_TLAK, createFromRouterPath("/test/bindRecord", "杂谈"))
        childFragments.append(MOUDLE_FRIEND, createFromRouterPath("/test/testNormal", "觉醒"))
        childFragments.append(MOUDLE_RELAX, createFromRouterPath("/test/testNormal", "饭后"))
        childFragments.append(MOUDLE_PERSON, createFromRouterPath("/test/testNormal", "元神"))
        childFragments
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_index_in_talk
    }

    override fun initViewBlock() {
        dataBinding.navigationBar.custom().addItems(itemBars).build().apply {
            // index is the newly selected position and old the previous one. Both map straight to
            // moudleFrags keys.
            addSimpleTabItemSelectedListener { index, old ->
                showHideFragment(moudleFrags[index], moudleFrags[old])
            }
        }

        // The index argument picks which loaded fragment is shown first. MOUDLE_TLAK matches the
        // bar's first tab.
        loadMultipleRootFragment(
            R.id.fragHome, MOUDLE_TLAK,
            moudleFrags[MOUDLE_TLAK],
            moudleFrags[MOUDLE_FRIEND],
            moudleFrags[MOUDLE_RELAX],
            moudleFrags[MOUDLE_PERSON],
        )
    }

    /**
     * icon is a key string, such as NAVIGATION_ITEM_TALK, given to create along with the
     * unselected and selected colors. Every caller here passes a title, so the default label is
     * not used.
     */
    private fun getNormalItemView(icon: String, title: String = "标题"): NormalItemView {
        return NormalItemView(this).create(icon, title, defaultColor, checkColor)
    }

    /**
     * Screen adaptation is keyed to height.
     */
    override fun getScreenType(): Int {
        return BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    }
}

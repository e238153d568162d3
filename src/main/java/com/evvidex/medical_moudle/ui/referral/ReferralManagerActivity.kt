/*
 * Shows referrals in two swipeable tabs, one for the search type "in" and one for "out". Each tab
 * is a list fragment that pages through MedicalApi.referralList. Selecting a tab updates
 * nowPageIndex, moves the pager and puts that tab's saved text back into the shared search view.
 * searchWithText stores the text at the same index and passes it to the matching fragment. Tapping
 * a row opens ReferralOperationActivity in update mode, and the add menu item opens it in insert
 * mode.
 */
package com.evvidex.medical_moudle.ui.referral

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.angcyo.tablayout.DslTabLayoutConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.expand.viewpager.setViewPager
import com.evvidex.weight.ui.activity.BaseActivity
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_referral_manager.*

@Route(path = "/medical/referralManager")
class ReferralManagerActivity : WithSearchViewActivity() {
    override fun getContentViewLayoutId(): Int = R.layout.activity_referral_manager

    // Built once, and the same instances go to the pager adapter. Index 0 is "in" and index 1 is
    // "out", and this order must match the tab order and filterList.
    private val fragmentList: List<ReferralManagerFragment> by lazy {
        mutableListOf(
            referralManagerFragment {
                searchType = "in"
            },
            referralManagerFragment {
                searchType = "out"
            }
        )
    }

    // Runs the block on the new fragment before returning it, so searchType is set before the
    // fragment is attached.
    private fun referralManagerFragment(block: ReferralManagerFragment.() -> Unit): ReferralManagerFragment {
        val fragment = ReferralManagerFragment()
        fragment.block()
        return fragment
    }

    private var nowPageIndex = 0

    // Holds one search string per tab, with the same size and order as fragmentList.
    private val filterList: MutableList<String> by lazy {
        mutableListOf("", "")
    }

    override fun initViewBlock() {
        setToolBarWithBack("转诊管理")
        bindSearchView(searchView)
        viewPager.isUserInputEnabled = true
        viewPager.adapter = ReferralPageAdapter(fragmentList, this)
        tabLayout.setViewPager(viewPager)
        // Creates a config only when the layout has none, so the listener below always has
        // somewhere to attach.
        if (tabLayout.tabLayoutConfig == null) {
            tabLayout.tabLayoutConfig = DslTabLayoutConfig(tabLayout)
        }
        tabLayout.tabLayoutConfig?.apply {
            onSelectIndexChange = { _, index, _ ->
                index.first().let {
                    nowPageIndex = it
                    viewPager.currentItem = it
                    searchView.setTextEx(filterList[nowPageIndex])
                }
            }
        }
        tabLayout.dslSelector.updateStyle()
    }

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun searchWithText(trim: String) {
        // Searching on tab 0 changes only filterList[0] and fragment 0. Tab 1 keeps its own text
        // and results.
        filterList[nowPageIndex] = trim
        fragmentList[nowPageIndex].toSearchDataByFilter(trim)
    }

    class ReferralManagerFragment : CommonListFragment<ReferralData, ReferralAdapter>() {
        override fun getListAdapter(): ReferralAdapter = ReferralAdapter(dataList)

        override fun notifyRefreshList(tag: String) {
            // Both fragments share this tag, so a matching notification refreshes both lists.
            if (tag == "ReferralManagerFragment"){
                swipeRefresh()
            }
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // position indexes dataList, so the adapter and this list must stay in the same
            // order.
            val referralData = dataList[position]

            val intent = Intent(_mActivity,ReferralOperationActivity::class.java)
            intent.putExtra("OPERATION","UPDATA")
            intent.putExtra("TITLE",referralData.name)
            intent.putExtra("DATA",referralData)
            _mActivity.startActivity(intent)
        }

        override fun requestClient(): Observable<ResBody<ResPageBody<ReferralData>>> {
            // Takes the page number and filter text from the base list fragment's nowPage and
            // filter.
            return MedicalApi.client.referralList(
                searchType = searchType,
                current = nowPage,
                name = filter
            )
        }

        /**
         * This is set by the builder block before the fragment is attached, and from the saved
         * state when Android restores the fragment. requestClient reads it, so a fragment built
         * without it throws on its first load.
         */
        lateinit var searchType: String

        override fun onCreate(savedInstanceState: Bundle?) {
            // Restores searchType before the base onCreate runs. The !! throws if the key is
            // missing from the bundle.
            savedInstanceState?.run { searchType = getString("searchType")!! }
            super.onCreate(savedInstanceState)
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            // Saves the value that onCreate reads back when the fragment is recreated.
            outState.putString("searchType", searchType)
        }
    }

    class ReferralPageAdapter(
        private val fragmentData: List<ReferralManagerFragment>,
        activity: ReferralManagerActivity
    ) : FragmentStateAdapter(activity) {
        /**
         * Returns the prebuilt instance for this position instead of creating a new fragment.
         */
        override fun createFragment(position: Int): Fragment = fragmentData[position]

        override fun getItemCount(): Int = fragmentData.size
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if(item.itemId == R.id.add){
            val intent = Intent(this,ReferralOperationActivity::class.java)
            intent.putExtra("OPERATION","INSERT")
            intent.putExtra("TITLE","新增转诊")
            startActivity(intent)
        }

        // Returns true for every item, including items other than add.
        return true
    }
}

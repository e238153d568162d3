/*
 * Shows the expert visit list under a search box, with a menu shortcut to the 30-day history
 * screen. The embedded fragment pages through the visit API, filtered by the search text and a
 * date range. Tapping a row opens that visit's detail screen.
 */
package com.evvidex.medical_moudle.ui.visits

import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.base.utils.nowDate
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.medical_moudle.ui.visits.adapter.VisitsAdapter
import com.evvidex.medical_moudle.ui.visits.detail.VisitsDetailActivity
import com.evvidex.medical_moudle.ui.visits.entity.VisitsData
import com.evvidex.medical_moudle.ui.visits.history.VisitsDay30HistoryActivity
import com.evvidex.network.expand.ResBody
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText
import com.blankj.utilcode.util.ActivityUtils
import io.reactivex.Observable

@Route(path = "/medical/visits")
class VisitsActivity : WithSearchViewActivity() {
    override fun getContentViewLayoutId(): Int = R.layout.view_common_search_with_list

    /**
     * Built once, so the search binding and the container load both refer to the same fragment.
     * Separate instances would leave search filtering a list that is never shown.
     */
    private val visitsFragment = VisitsFragment()
    override fun initViewBlock() {
        setToolBarWithBack("专家出诊")
        // The search view must be bound to the fragment before it is loaded into the fragment
        // container.
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView),visitsFragment)
        loadRootFragment(R.id.fragmentHome , visitsFragment)
    }

    /**
     * Both dates default to the date at construction, so the activity's fragment lists only that
     * day's visits. For example, built on a given day, the range runs from that day to the same
     * day.
     */
    class VisitsFragment (private val beginDate: String = nowDate(),private val endDate: String = nowDate() ): CommonListFragment<VisitsData, VisitsAdapter>() {
        /**
         * Each page request sends the base list's current page number and filter text with the
         * fixed date range.
         */
        override fun requestClient(): Observable<ResBody<ResPageBody<VisitsData>>> =
            MedicalApi.client.visitList(current = nowPage, name = filter, beginDate = beginDate, endDate = endDate)

        override fun getListAdapter(): VisitsAdapter = VisitsAdapter(dataList)

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)  {
            // Position indexes straight into dataList, which the adapter shares, so row and data
            // stay aligned.
            val data = dataList[position]
            ActivityUtils.startActivity(
                with(IntentBuilder()) {
                    setContext(_mActivity)
                    setClazz(VisitsDetailActivity::class.java)
                    setTag(data.specId)
                    setTitle(data.name)
                    setData(data)
                    build()
                }
            )
        }
    }

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_history, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns the superclass result rather than `true`, even after the history screen has been
        // launched.
        if (item.itemId == R.id.history) ActivityUtils.startActivity(VisitsDay30HistoryActivity::class.java)
        return super.onOptionsItemSelected(item)
    }
}

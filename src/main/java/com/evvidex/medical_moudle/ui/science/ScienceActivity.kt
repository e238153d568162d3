/*
 * Shows a searchable, paged list of health-science articles and opens ScienceOperationActivity to
 * edit one or to add a new one. Clicking a row opens it in "UPDATA" mode with that item, and the
 * toolbar add item opens it in "INSERT" mode. The fragment gets its adapter and click handler in
 * an apply block before it is attached. The search box is bound to the fragment, which fetches
 * pages through artList using its current page and filter.
 */
package com.evvidex.medical_moudle.ui.science

import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.ui.common.CommonListFragment
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText
import com.blankj.utilcode.util.ActivityUtils

@Route(path = "/medical/science")
class ScienceActivity : WithSearchViewActivity() {

    /**
     * Lazy, so the search binding and loadRootFragment in initViewBlock both use the same fragment
     * instance.
     */
    private val scienceFragment by lazy {
        createScienceFragment {
            scienceAdapter = ScienceAdapter(dataList)
            // The handler is set here, before the fragment is shown, because onItemClick reads a
            // lateinit field and throws if it is still unset.
            onItemClickListener = {
                _, _, i ->
                val scienceData = dataList[i]
                startActivity(IntentBuilder().apply {
                    context = parent
                    clazz = ScienceOperationActivity::class.java
                    operation = "UPDATA"
                    // The !! throws a NullPointerException when the tapped item has no title.
                    title = scienceData.title!!
                    data = scienceData
                }.build())
            }
        }
    }

    override fun getContentViewLayoutId() = R.layout.view_common_search_with_list
    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun initViewBlock() {
        setToolBarWithBack("健康科普")
        // The search view is bound to the same fragment that is loaded on the next line, so typed
        // text reaches the list that is shown.
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView), scienceFragment)
        loadRootFragment(R.id.fragmentHome, scienceFragment)
    }


    private fun createScienceFragment(block: ScienceFragment.() -> Unit) = ScienceFragment().apply(block)

    class ScienceFragment : CommonListFragment<ScienceData, ScienceAdapter>() {
        override fun notifyRefreshList(tag: String) {
            // Refreshes only for the exact tag "ScienceFragment" and ignores every other tag.
            if (tag == "ScienceFragment") swipeRefresh()
        }

        // Each request sends the base class's nowPage and filter, so a new search or a page change
        // is reflected in the next call.
        override fun requestClient() =
            MedicalApi.client.artList(
                current = nowPage,
                name = filter
            )


        // Must be assigned before getListAdapter is first called, which createScienceFragment does
        // inside its apply block.
        lateinit var scienceAdapter: ScienceAdapter

        override fun getListAdapter() = scienceAdapter

        lateinit var onItemClickListener: (BaseQuickAdapter<*, *>?, View?, Int) -> Unit

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            onItemClickListener(adapter, view, position)
        }
    }

    /**
     * 顶部添加Menu
     * */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add ->
                ActivityUtils.startActivity(IntentBuilder().apply {
                    context = this@ScienceActivity
                    clazz = ScienceOperationActivity::class.java
                    operation = "INSERT"
                    title = "新增健康科普"
                }.build())
        }
        // Returns the superclass result even after handling the add item.
        return super.onOptionsItemSelected(item)
    }
}

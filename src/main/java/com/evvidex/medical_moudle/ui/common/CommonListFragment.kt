/*
 * Generic paged list screen: a subclass supplies the adapter and an Observable that fetches one
 * page, and this class handles pull-to-refresh, load-more and the empty view. The request reads
 * the shared nowPage and filter fields. Refresh sets nowPage to 1 and replaces dataList, while
 * load-more advances nowPage and appends to it. The fragment is on the event bus from onCreate to
 * onDestroy, and ListRefreshEvent is forwarded to notifyRefreshList, where subclasses decide by
 * tag whether to reload. onViewCreated must run before any refresh, because it creates the adapter
 * and its listeners.
 */
package com.evvidex.medical_moudle.ui.common

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.event.ListRefreshEvent
import com.evvidex.medical_moudle.ui.common.listener.WithSearchListener
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.ui.fragment.NormalFragment
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_common_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CommonListFragment<D, A : BaseQuickAdapter<D, BaseViewHolder>> : NormalFragment(),
    BaseQuickAdapter.OnItemClickListener, WithSearchListener {

    /**
     * Subclasses pass this same list to their adapter, as CheckListByTypeAdapter does, so changes
     * made here appear after the adapter's notify calls.
     */
    val dataList: MutableList<D> by lazy { mutableListOf<D>() }
    private lateinit var dataAdapter: A
    /**
     * A subclass overrides this with false to skip the first automatic refresh in onViewCreated.
     */
    open val autoToRefresh = true
    // 获取 Adapter
    abstract fun getListAdapter(): A

    abstract fun requestClient() : Observable<ResBody<ResPageBody<D>>>

    /**
     * Overrides must append exactly the items in data at the end, because load-more reports an
     * inserted range of data.size rows starting at the old size.
     */
    open fun addDataToDataList(data: List<D>) {
        dataList.addAll(data)
    }

    // 基础的分页参数
    var nowPage = 1
    var filter: String? = null

    // 上拉加载更多
    private fun loadMoreData() {
        LogUtils.d("上拉加载")
        // The page is advanced before the request so that requestClient reads the next page. Both
        // the empty-page path and the error path step it back. For example, page 3 requests 4,
        // gets no records, ends load-more and leaves nowPage at 3.
        nowPage += 1
        requestClient().asyncThread(destroyLife()).subscribe({
            dataAdapter.loadMoreComplete()
            if(it.records!!.isEmpty()) {
                dataAdapter.loadMoreEnd()
                nowPage -= 1
                return@subscribe
            }
            it.records?.let { data ->
                LogUtils.json(data)
                val size = dataList.size
                addDataToDataList(data)
                dataAdapter.notifyItemRangeInserted(size, data.size)
            }
        },){
            dataAdapter.loadMoreFail()
            nowPage -= 1
        }
    }
    // 下拉刷新 列表
    private fun refreshData() {
        LogUtils.d("下拉刷新")
        // Refresh always restarts at page 1 and keeps the current filter; a failed refresh keeps
        // the shown list and the page it reached.
        val shownPage = nowPage
        nowPage  = 1
        requestClient().asyncThread(destroyLife()).subscribe({
            it.records?.let { data ->
                LogUtils.json(data)
                dataList.clear()
                addDataToDataList(data)
                // disableLoadMoreIfNotFullPage then hides the load-more footer when page 1 does
                // not fill the RecyclerView.
                dataAdapter.notifyDataSetChanged()
                dataAdapter.disableLoadMoreIfNotFullPage(dataView)
            }
            // The spinner stops whether or not records came back; null records leave the shown
            // list untouched.
            if (swipeRefresh.isRefreshing)
                swipeRefresh.isRefreshing = false
        },){
            nowPage = shownPage
            if (swipeRefresh.isRefreshing)
                swipeRefresh.isRefreshing = false
        }
    }

    override fun getRootViewLayoutId(): Int = R.layout.fragment_common_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Single.event.register(this)
    }

    override fun onDestroy() {
        Single.event.unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 绑定 Adapter
        dataAdapter = getListAdapter()
        swipeRefresh.setColorSchemeColors(ColorUtils.getColor(R.color.clinic_main_bg_color),
            ColorUtils.getColor(R.color.clinic_main_bg_color_dark))
        // 下拉刷新
        swipeRefresh.setOnRefreshListener { refreshData() }
        // 上拉加载
        dataAdapter.setEnableLoadMore(true)
        dataAdapter.setOnLoadMoreListener({ loadMoreData() }, dataView)
        // 线性布局
        dataView.layoutManager = LinearLayoutManager(_mActivity)
        dataView.adapter = dataAdapter
        dataAdapter.setEmptyView(R.layout.view_common_empty, dataView)
        // Item Event
        dataAdapter.onItemClickListener = this
        // 分割线
        RecyclerViewDivider
            .with(_mActivity)
            .color(Color.parseColor("#F1F1F1"))
            .size(5)
            .build()
            .addTo(dataView)

        if (autoToRefresh)
            swipeRefresh()
    }

    /**
     * Because the subscription is sticky, the latest ListRefreshEvent is also delivered at
     * registration in onCreate, not only events posted afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refresh(event: ListRefreshEvent) {
        notifyRefreshList(event.tag)
    }

    open fun notifyRefreshList(tag: String){

    }

    fun swipeRefresh(){
        // Setting isRefreshing only shows the spinner and does not fire the pull listener, so page
        // 1 is then loaded directly.
        swipeRefresh.isRefreshing = true
        refreshData()
    }

    override fun toSearchDataByFilter(filter: String) {
        // The new filter applies to the page-1 reload and to every later load-more request.
        this.filter = filter
        swipeRefresh()
    }

}

/*
 * Base fragment for a paged list shown in a RecyclerView, with swipe-to-refresh and load-more.
 * onViewCreated takes the adapter from getListAdapter and routes the swipe gesture to refreshData
 * and the adapter's load-more callback to loadMoreData; both of these fetch through requestClient.
 * Subclasses put the fetched records into dataList through addRefreshData or addLoadMoreData, and
 * the base class then notifies the adapter. nowPage is the page state both paths share. The
 * fragment is registered on the event bus from onCreate to onDestroy, and each ListRefreshEvent is
 * passed on to notifyRefreshList.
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
import com.evvidex.medical_moudle.ui.common.section.SingleSectionItem
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.ui.fragment.NormalFragment

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_common_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description ： 公用的List加载界面,可加载sectionRecycleView的数据
 * <p>支持下拉刷新和上拉加载</p>
 */
abstract class CommonSectionListFragment<D, A : BaseQuickAdapter<SingleSectionItem<D>, BaseViewHolder>> : NormalFragment(),
                                                                                                          BaseQuickAdapter.OnItemClickListener {


    /**
     * When true, onViewCreated starts the spinner and loads the first page; a subclass that
     * overrides this with false must call swipeRefresh itself.
     */
    open val autoToRefresh = true      //默认初始化的时候进行加载

    /**
     * Assigned in onViewCreated; both load paths and their callbacks use it, so neither may run
     * before that.
     */
    private lateinit var dataAdapter: A

    /**
     * refreshData clears this list before addRefreshData, and loadMoreData reads its size before
     * addLoadMoreData. The insert notification is only correct if the subclass appends one item
     * per record.
     */
    val dataList: MutableList<SingleSectionItem<D>> by lazy { ArrayList<SingleSectionItem<D>>() }

    abstract fun requestClient(): Observable<ResBody<ResPageBody<D>>>

    abstract fun getListAdapter(): A
    abstract fun addLoadMoreData(data: MutableList<D>)
    abstract fun addRefreshData(data: MutableList<D>)
    open fun notifyRefreshList(tag: String) = Unit


    override fun getRootViewLayoutId(): Int = R.layout.fragment_common_list

    /**
     * Raised before each load-more request and lowered again on an empty or failed result, e.g.
     * page 3 → request page 4 → empty → back to 3.
     */
    var nowPage = 1

    /**
     * 把数据转换成section的条目
     */
    private fun dataToSectionItem(list:List<D>): MutableList<SingleSectionItem<D>>{
        return ArrayList<SingleSectionItem<D>>().apply {
            list.forEach {
                this.add(SingleSectionItem<D>(it))
            }
        }
    }


    fun getSectionList(data:List<D>): Observable<MutableList<SingleSectionItem<D>>>{
        // Emits the given list once and never signals completion; the map wraps each element in
        // order, and an empty list gives an empty list.
        return Observable.create<List<D>> {
            it.onNext(data)
        }.map {
            dataToSectionItem(it)
        }
    }


    /**
     * 上提加载数据
     */
    private fun loadMoreData() {
        LogUtils.d("上拉加载")
        nowPage++

        requestClient()
            .asyncThread(destroyLife(this))
            .subscribe({

                // Ends the adapter's loading state first; an empty page then also marks the list
                // as fully loaded.
                dataAdapter.loadMoreComplete()
                it.records!!.also { t ->
                    if (t.isEmpty()){
                        //无数据加载上拉加载结束
                        dataAdapter.loadMoreEnd()
                        nowPage--
                        return@subscribe
                    }
                }



                it.records?.also {
                    LogUtils.json(it)

                    // Taken before the subclass appends, e.g. 10 shown items and 5 new records
                    // give an insert of positions 10 to 14.
                    val dataPosition = dataList.size

                    addLoadMoreData(it.toMutableList())



                    dataAdapter.notifyItemRangeInserted(dataPosition,it.size)
                }

            },{
                //上拉加载失败
                dataAdapter.loadMoreFail()
                nowPage--
            })
    }


    /**
     * 下拉刷新数据
     */
    private fun refreshData() {
        LogUtils.d("下拉刷新")
        // Refresh always restarts at page 1, and requestClient() reads this value. A failed refresh
        // keeps the shown list and the page it reached.
        val shownPage = nowPage
        nowPage = 1
        requestClient()
            .asyncThread(destroyLife(this))
            .subscribe({
                it.records?.also {
                    LogUtils.json(it)

                    // The whole list is replaced, so a full notifyDataSetChanged follows instead
                    // of a range insert.
                    dataList.clear()
                    addRefreshData(it.toMutableList())
                    dataAdapter.notifyDataSetChanged()
                    // Turns load-more off when the first page does not fill the view, so the
                    // load-more callback does not fire at once.
                    dataAdapter.disableLoadMoreIfNotFullPage(dataView)
                }
                // Runs even when records is null, so the spinner always stops on success.
                if (swipeRefresh.isRefreshing){
                    swipeRefresh.isRefreshing = false
                }
            },{
                nowPage = shownPage
                if (swipeRefresh.isRefreshing){
                    swipeRefresh.isRefreshing = false
                }
            })


    }

    /**
     * Sticky, so an event posted before registration is delivered during register in onCreate,
     * before onViewCreated has set dataAdapter. The base notifyRefreshList does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun refresh(event: ListRefreshEvent){
            notifyRefreshList(event.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Single.event.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration follows the fragment and not its view, so events can also arrive after the
        // view is destroyed.
        Single.event.unregister(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataAdapter = getListAdapter()

        swipeRefresh.setColorSchemeColors(ColorUtils.getColor(R.color.clinic_main_bg_color),ColorUtils.getColor(R.color.clinic_main_bg_color_dark))
        swipeRefresh.setOnRefreshListener {
            //下拉刷新数据
            refreshData()
        }

        dataAdapter.setEnableLoadMore(true)
        // Passing dataView binds load-more detection to this RecyclerView.
        dataAdapter.setOnLoadMoreListener( {
            loadMoreData()
        },dataView)

        dataView.layoutManager = LinearLayoutManager(_mActivity)


        dataView.adapter = dataAdapter

        dataAdapter.setEmptyView(R.layout.view_common_empty,dataView)
        dataAdapter.onItemClickListener = this


        //添加divider
        RecyclerViewDivider
            .with(_mActivity)
            .color(Color.parseColor("#F1F1F1"))  //设置颜色
            .size(5)  //设置高度
            .build().addTo(dataView)

        if (autoToRefresh){
            swipeRefresh()
        }
    }


    /**
     * Shows the spinner by hand, because setRefreshing does not call the swipe listener.
     */
    open fun swipeRefresh(){
        swipeRefresh.setRefreshing(true)
        refreshData()
    }

}

/*
 * Shows a paged list of archive records from MedicalApi's arcPageList and opens
 * ArchivesOperationActivity with the tapped record in its extras. archivesDataList backs the
 * adapter, so each request mutates it and then notifies the adapter. nowPage is the page counter
 * that both paths share. Pull-to-refresh and the first load go through refreshData, which restarts
 * at page 1. The adapter's load-more goes through loadMoreData, which asks for the next page.
 */
package com.evvidex.medical_moudle.ui.archives

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.network.asyncWork
import com.evvidex.network.observable.transformer.ResBodyTransformer
import com.evvidex.user.common.ResPageBody
import com.evvidex.weight.ui.fragment.NormalFragment
import com.uber.autodispose.autoDispose
import kotlinx.android.synthetic.main.fragment_demo_archives.*

class DemoArchivesFragment : NormalFragment() {
  // The adapter is built on this same list instance, so changes here appear on screen only after a
  // matching notify call.
  private val archivesDataList by lazy { mutableListOf<ArchivesData>() }
  private val archivesAdapter by lazy { ArchivesAdapter(archivesDataList) }
  // Load-more increments this before requesting and undoes the increment on an empty or failed
  // reply. For example, at page 3 a failed request for page 4 puts it back to 3, so the next
  // scroll asks for page 4 again.
  private var nowPage = 1

  override fun getRootViewLayoutId() = R.layout.fragment_demo_archives

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // 下拉刷新
    swipeRefresh.setColorSchemeColors(
      ColorUtils.getColor(R.color.clinic_main_bg_color),
      ColorUtils.getColor(R.color.clinic_main_bg_color_dark)
    )
    swipeRefresh.setOnRefreshListener {
      refreshData()
    }

    // 加载更多
    archivesAdapter.setEnableLoadMore(true)
    // The second argument is the RecyclerView the adapter watches to decide when the end has been
    // reached.
    archivesAdapter.setOnLoadMoreListener({
      loadMoreData()
    }, dataList)

    dataList.layoutManager = LinearLayoutManager(_mActivity)
    dataList.adapter = archivesAdapter
    archivesAdapter.setEmptyView(R.layout.view_common_empty, dataList)

    // 设置Item点击事件
    archivesAdapter.setOnItemClickListener { _, _, position ->
      val data = archivesDataList[position]
      val intent = Intent(_mActivity, ArchivesOperationActivity::class.java)
      // Passing data through putExtra compiles only because ArchivesData is Serializable or
      // Parcelable.
      intent.putExtra("OPERATION", "UPDATA")
      intent.putExtra("TITLE", data.name)
      intent.putExtra("TAG", data.arcId)
      intent.putExtra("DATA", data)
      ActivityUtils.startActivity(intent)
    }

    // 分割线
    RecyclerViewDivider
      .with(_mActivity)
      .color(Color.parseColor("#F1F1F1"))
      .size(5)
      .build()
      .addTo(dataList)

    // 启动页面时，立马加载数据
    swipeRefresh.isRefreshing = true
    // Setting isRefreshing in code does not invoke the OnRefreshListener, so the first load is
    // started by hand here.
    refreshData()
  }

  // 从服务器获取数据
  private fun loadMoreData() {
    LogUtils.d("加载更多")
    nowPage++
    MedicalApi.client.arcPageList(current = nowPage)
      .compose(asyncWork())
      .compose(ResBodyTransformer<ResPageBody<ArchivesData>>())
      .autoDispose(destroyLife())
      .subscribe({
        LogUtils.d("当前页数【$nowPage】")

        // This clears the adapter's in-progress load state before deciding whether more pages
        // exist.
        archivesAdapter.loadMoreComplete()
        if (it.records!!.isEmpty()) {
          // An empty page means there is no more data, so the footer switches to its end state.
          archivesAdapter.loadMoreEnd()
          nowPage--
        } else {
          val records = it.records
          if (records != null) {
            val curSize = archivesDataList.size
            archivesDataList.addAll(records)
            archivesDataList.addAll(records)
            archivesDataList.addAll(records)
            archivesDataList.addAll(records)
            archivesDataList.addAll(records)
            archivesAdapter.notifyItemRangeInserted(curSize, records.size * 5)
          }
        }
      }, {
        // This shows the adapter's failure footer, from which a new load-more can be triggered.
        archivesAdapter.loadMoreFail()
        nowPage--
      })
  }

  // 从服务器获取数据
  private fun refreshData() {
    // A refresh always restarts at page 1, dropping whatever page load-more had reached; a failed
    // refresh keeps the shown list and its page.
    val shownPage = nowPage
    nowPage = 1
    MedicalApi.client.arcPageList(current = nowPage)
      .compose(asyncWork())
      .compose(ResBodyTransformer<ResPageBody<ArchivesData>>())
      .autoDispose(destroyLife())
      .subscribe({
        val records = it.records
        if (records != null) {
          LogUtils.i("加载")
          LogUtils.d("当前页数【$nowPage】")

          LogUtils.json(records)

          // A refresh replaces the whole list, so the previous pages are cleared and the adapter
          // is fully re-notified.
          archivesDataList.clear()
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesDataList.addAll(records)
          archivesAdapter.notifyDataSetChanged()

          // 数据不满一页时，关闭加载更多功能
          archivesAdapter.disableLoadMoreIfNotFullPage(dataList)
        }
        // The spinner is stopped even when records is null, so a reply without records still ends
        // the refresh.
        if (swipeRefresh.isRefreshing) {
          swipeRefresh.isRefreshing = false
        }
      }, {
        // The page counter goes back to the page the visible list came from.
        nowPage = shownPage
        if (swipeRefresh.isRefreshing) {
          swipeRefresh.isRefreshing = false
        }
      })
  }
}

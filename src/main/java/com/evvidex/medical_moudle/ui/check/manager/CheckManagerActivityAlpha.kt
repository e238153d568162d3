/*
 * Shows the check types in a list sized so that six rows fill the visible area, and opens a
 * per-type screen when a row is tapped. initViewBlock sets up the adapter, a transparent divider
 * and a pre-draw listener that runs once. That listener measures the list, sets the adapter's row
 * height and only then starts the network request. The request's items get alternating layout
 * types, plus a subtitle and image chosen by dictValue, before being copied into dataList and
 * posted as a CheckTypeDataEvent.
 */
package com.evvidex.medical_moudle.ui.check.manager

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.api.MedicalApi
import com.evvidex.medical_moudle.event.CheckTypeDataEvent
import com.evvidex.medical_moudle.ui.check.sub.CheckListByTypeActivity
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.asyncThread
import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.loadingHint
import com.evvidex.weight.expand.dialog.successHint
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_check_manager.*

class CheckManagerActivityAlpha : NormalActivity(), BaseQuickAdapter.OnItemClickListener {

    private val dividerHeight = 20
    // The adapter holds this same list instance, so the subscribe callback edits it in place with
    // clear and addAll rather than replacing it.
    private val dataList by lazy { mutableListOf<CheckTypeItem>() }
    private lateinit var dataAdapter: CheckTypeAdapterAlpha

    override fun getContentViewLayoutId(): Int = R.layout.activity_check_manager

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun initViewBlock() {
        setToolBarWithBack("检查管理")
        dataAdapter = CheckTypeAdapterAlpha(dataList, dividerHeight = dividerHeight)
        dataAdapter.onItemClickListener = this
        dataView.adapter = dataAdapter
        dataView.layoutManager = LinearLayoutManager(this)
        // The list's height is unknown until layout, so row sizing and the data request wait for
        // the first pre-draw pass.
        dataView.viewTreeObserver.addOnPreDrawListener(onDataViewDrawPreDrawListener)
        // Colour 0 makes each divider an empty gap of dividerHeight, the same spacing the
        // row-height formula in onPreDraw subtracts.
        RecyclerViewDivider
            .with(this)
            .color(0)
            .size(dividerHeight)
            .build()
            .addTo(dataView)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position can index dataList directly because the adapter is backed by this same
        // list.
        val dictItem = dataList[position]
        ToastUtils.showShort(dictItem.dictLable)
        val intent = Intent(this, CheckListByTypeActivity::class.java)
        intent.putExtra("TITLE", dictItem.dictLable)
        // The next screen receives the label under "TITLE" and the dictValue under "TAG".
        intent.putExtra("TAG", dictItem.dictValue)
        ActivityUtils.startActivity(intent)
    }

    private val onDataViewDrawPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // Removing the listener first makes measuring and fetching happen once; otherwise
            // every redraw would send the request again.
            removeOnPreDrawListener()
            // With a 1300 high list and dividerHeight 20: (1300 - 20) / 6 = 213 by integer
            // division, minus 20 gives rows 193 high.
            val dataViewHeight = dataView.height
            // Split the list height into six rows, leaving room for the dividers
            dataAdapter.itemHeight = (dataViewHeight - dividerHeight) / 6 - dividerHeight
            getCheckItemData()
            // Returning true lets the current draw go ahead.
            return true
        }
    }

    private fun getCheckItemData() {
        MedicalApi.client.checkTypeList()
            .doOnSubscribe { loadingHint("加载中……") }
            .map {
                // If the response's data is null, the !! throws inside map, and the error callback
                // shows the failure hint.
                with(it.data!!) {
                    forEachIndexed { index, data ->
                        // Even rows use layout type 1, odd rows layout type 0
                        data.itemLayoutType = if (index % 2 == 0) 1 else 0
                        // A dictValue outside "1" to "6" matches no branch, so that item keeps its
                        // existing subTitle and itemDrawableId.
                        when (data.dictValue) {
                            "1" -> {
                                data.subTitle = "Electro Diagnosis"
                                data.itemDrawableId = R.drawable.medical_check_electro_diagnosis
                            }
                            "2" -> {
                                data.subTitle = "Hospital Examination"
                                data.itemDrawableId = R.drawable.medical_check_hospital_examination
                            }
                            "3" -> {
                                data.subTitle = "Computed Tomography"
                                data.itemDrawableId = R.drawable.medical_check_computed_tomography
                            }

                            "4" -> {
                                data.subTitle = "Radioactive Ray"
                                data.itemDrawableId = R.drawable.medical_check_radioactive_ray
                            }

                            "5" -> {
                                data.subTitle = "Laparoscopic Surgery"
                                data.itemDrawableId = R.drawable.medical_check_laparoscopic_surgery
                            }

                            "6" -> {
                                data.subTitle = "Pathological Mechanism"
                                data.itemDrawableId = R.drawable.medical_check_pathological_mechanism
                            }
                        }
                    }
                }
                // The same response object is passed on, with its items changed in place.
                it
            }
            .asyncThread(destroyLife())
            .subscribe({ data ->
                dataList.clear()
                dataList.addAll(data)
                dataAdapter.notifyItemRangeChanged(0, data.size)
                data.run {
                    Single.event.postSticky(CheckTypeDataEvent(this))
                }
                successHint("加载成功！")
            }, {
                // On failure, dataList is left as it was and only the log entry and error hint are
                // produced.
                LogUtils.e(it)
                errorHint("加载失败！")
            })
    }

    private fun removeOnPreDrawListener() {
        // This works because the same property instance that was added is passed here, so the
        // observer can match it.
        dataView.viewTreeObserver.removeOnPreDrawListener(onDataViewDrawPreDrawListener)
    }
}

/*
 * Shows the check types in a two-column grid whose row height is fitted to the list's measured
 * height, and opens a per-type list when an item is tapped. initViewBlock sets up the adapter,
 * grid and divider, then registers a pre-draw listener that runs once. That listener computes the
 * item height and only then starts the fetch. The fetch adds a subtitle and icon to each item,
 * replaces dataList's contents, refreshes the adapter and posts the result as a
 * CheckTypeDataEvent.
 */
package com.evvidex.medical_moudle.ui.check.manager

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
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
import kotlinx.android.synthetic.main.activity_check_manager.*

@Route(path = "/medical/checkManager")
class CheckManagerActivityBeta : NormalActivity(), BaseQuickAdapter.OnItemClickListener {

    // The backing list given to the adapter; the fetch refills it in place and onItemClick reads
    // it by grid position, so its order must match the grid.
    private val dataList: MutableList<CheckTypeItem> by lazy { ArrayList<CheckTypeItem>() }
    private val dataAdapter: CheckTypeAdapterBeta by lazy { CheckTypeAdapterBeta(dataList) }

    // Called only from the pre-draw listener, after itemHeight has been set; it shows a loading
    // hint, then a success or failure hint.
    private fun getCheckItemData() {
        MedicalApi.client.checkTypeList()
            .doOnSubscribe { loadingHint("加载中……") }
            .map { statusBody ->
                val data = statusBody.data!!
                // If data is null, the !! above throws inside map and the error callback shows the
                // failure hint. The list built here is thrown away; the loop only changes each
                // item in place, so the items inside statusBody carry the new subtitle and icon.
                data.indices.map {
                    val item = data[it]
                    // A dictValue outside 1 to 6 matches no branch, so the item keeps
                    // CheckTypeItem's default subtitle and gallery icon.
                    when (item.dictValue) {
                        "1" -> {
                            item.subTitle = "Electro Diagnosis"
                            item.itemDrawableId = R.drawable.medical_check_electro_diagnosis
                        }
                        "2" -> {
                            item.subTitle = "Hospital Examination"
                            item.itemDrawableId = R.drawable.medical_check_hospital_examination
                        }
                        "3" -> {
                            item.subTitle = "Computed Tomography"
                            item.itemDrawableId = R.drawable.medical_check_computed_tomography

                        }
                        "4" -> {
                            item.subTitle = "Radioactive Ray"
                            item.itemDrawableId = R.drawable.medical_check_radioactive_ray

                        }
                        "5" -> {
                            item.subTitle = "Laparoscopic Surgery"
                            item.itemDrawableId = R.drawable.medical_check_laparoscopic_surgery
                        }
                        "6" -> {
                            item.subTitle = "Pathological Mechanism"
                            item.itemDrawableId = R.drawable.medical_check_pathological_mechanism
                        }
                    }
                }
                statusBody
            }
            .asyncThread(destroyLife())
            .subscribe(
                {
                    // Clearing before addAll means a repeated load replaces the items instead of
                    // appending them.
                    dataList.clear()
                    dataList.addAll(it)
                    dataAdapter.notifyDataSetChanged()
                    Single.event.postSticky(CheckTypeDataEvent(it))
                    successHint("加载成功！")
                },
                { e ->
                    LogUtils.e(e)
                    errorHint("加载失败！")
                })
    }

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun getContentViewLayoutId(): Int = R.layout.activity_check_manager

    override fun initViewBlock() {
        setToolBarWithBack("检查管理")
        dataAdapter.setOnItemClickListener(this)
        dataView.adapter = dataAdapter
        dataView.layoutManager = GridLayoutManager(this, 2)
        // The grid's height is not known until layout, so item sizing and the first fetch wait for
        // the first pre-draw pass.
        dataView.viewTreeObserver.addOnPreDrawListener(onDataViewDrawPreDrawListener)
        val divider = RecyclerViewDivider.with(this).apply {
            color(Color.parseColor("#F0F0F0"))
            size(dividerHeight)
        }.build()
        divider.addTo(dataView)
    }

    // Used both as the divider size and in the item-height formula, so three rows and their gaps
    // fill the list.
    private val dividerHeight = 6
    // Example: a list 1200 high gives (1200 - 6) / 3 - 6 = 398 - 6 = 392 per item, using integer
    // division.
    private val onDataViewDrawPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removed first so that later frames neither recompute the height nor start another
            // fetch.
            removeOnPreDrawListener()
            // Fit three rows of items into the list's measured height
            dataAdapter.itemHeight =
                    (dataView.height - dividerHeight * 1) / 3 - dividerHeight * 1
            // Fetching only after itemHeight is set means the first bind already uses the fitted
            // height.
            getCheckItemData()
            return true
        }
    }

    private fun removeOnPreDrawListener() {
        // Removal needs the same listener instance, which is why it is kept in a field.
        dataView.viewTreeObserver.removeOnPreDrawListener(onDataViewDrawPreDrawListener)
    }

    // Passes the tapped item's label as TITLE and its dictValue as TAG; position must be valid in
    // dataList.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val checkTypeItem = dataList[position]
        val intent = Intent(this, CheckListByTypeActivity::class.java)
        intent.putExtra("TITLE", checkTypeItem.dictLable)
        intent.putExtra("TAG", checkTypeItem.dictValue)
        ActivityUtils.startActivity(intent)
    }
}

/*
 * Fills each row of the visit list from one VisitsData: the photo is loaded into the image view,
 * then the name, the labelled start and end dates, and the place are set as text.
 */
package com.evvidex.medical_moudle.ui.visits.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.visits.entity.VisitsData
import com.evvidex.network.loader.ImageLoader

class VisitsAdapter(data: MutableList<VisitsData>) :
    BaseQuickAdapter<VisitsData, BaseViewHolder>(R.layout.list_item_visit_desc, data) {

    override fun convert(helper: BaseViewHolder, item: VisitsData?) {
        // A null item skips binding, leaving the row's views as they were.
        if(item != null) {
            ImageLoader.loadImage(item.photo,helper.getView<ImageView>(R.id.author))
            helper.setText(R.id.leftTopTv, item.name)
            helper.setText(R.id.rightTopTv,"开始：${item.beginDate}")
            helper.setText(R.id.rightTopTv2,"结束：${item.endDate}")
            helper.setText(R.id.leftBottomTv, item.visitPlace)
        }
    }

}

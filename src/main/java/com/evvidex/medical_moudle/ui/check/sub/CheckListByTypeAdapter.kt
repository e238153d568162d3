/*
 * Binds each check record to a list row by loading its photo into the avatar image and setting its
 * name and check date as text.
 */
package com.evvidex.medical_moudle.ui.check.sub

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.network.loader.ImageLoader

class CheckListByTypeAdapter(data: MutableList<CheckListByTypeData>) :
    BaseQuickAdapter<CheckListByTypeData, BaseViewHolder>(R.layout.list_item_check_data_view, data) {
    override fun convert(helper: BaseViewHolder, item: CheckListByTypeData?) {
        val author = helper.getView<ImageView>(R.id.author)
        // The item is forced non-null, so a null entry in the data list throws here.
        ImageLoader.loadImage(item!!.photo, author)
        helper.setText(R.id.name, item.name)
        helper.setText(R.id.date, item.checkDate)
    }
}

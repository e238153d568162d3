/*
 * A single-layout adapter that forces every row to itemHeight and fills in the title, description
 * and icon from the item.
 */
package com.evvidex.medical_moudle.ui.check.manager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import de.hdodenhof.circleimageview.CircleImageView

class CheckTypeAdapterBeta(
        data: MutableList<CheckTypeItem>,
        var itemHeight: Int = 0
) : BaseQuickAdapter<CheckTypeItem, BaseViewHolder>(R.layout.list_item_check_type_beta, data) {

    override fun convert(helper: BaseViewHolder, item: CheckTypeItem?) {
        // The height is applied before the null check, so a row with a null item still takes up
        // its full slot.
        helper.itemView.layoutParams.height = itemHeight
        item?.let {
            val checkIcon = helper.getView<CircleImageView>(R.id.checkIcon)
            helper.setText(R.id.checkTitle, item.dictLable)
            helper.setText(R.id.checkDesc, item.subTitle)
            checkIcon.setImageResource(item.itemDrawableId)
        }
    }
}

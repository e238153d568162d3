/*
 * Fills each list row from a ScienceData item, with the title on the left and the upload time on
 * the right.
 */
package com.evvidex.medical_moudle.ui.science

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R

class ScienceAdapter(data: MutableList<ScienceData>) :
    BaseQuickAdapter<ScienceData, BaseViewHolder>(R.layout.list_item_common_single_line_record, data) {
    override fun convert(helper: BaseViewHolder, item: ScienceData?) {
        // A null item leaves the row's text views unchanged.
        item?.let {
            helper.setText(R.id.leftTv, item.title)
            helper.setText(R.id.rightTv, item.uploadTime)
        }

    }
}

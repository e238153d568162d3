/*
 * Binds each MedicalData to a single-line row, with the hospital name on the left and the visiting
 * time on the right; a null item leaves the row's views unchanged.
 */
package com.evvidex.medical_moudle.ui.medical

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R

class MedicalAdapter(data: List<MedicalData>) :
    BaseQuickAdapter<MedicalData, BaseViewHolder>(R.layout.list_item_common_single_line_record, data) {

    override fun convert(helper: BaseViewHolder, item: MedicalData?) {
        item?.run {
            helper.setText(R.id.leftTv, hosName)
            helper.setText(R.id.rightTv, visitingTime)
        }
    }
}

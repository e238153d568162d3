/*
 * Fills the shared left-avatar row with one PovData record: name top left, tel top right,
 * accountAddr bottom left, and avatarPath loaded into the author image.
 */
package com.evvidex.medical_moudle.ui.raise.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.raise.entity.PovData
import com.evvidex.network.loader.ImageLoader

class PovDataAdapter(data: MutableList<PovData>) :
    BaseQuickAdapter<PovData, BaseViewHolder>(
        R.layout.list_item_common_view_with_left_author, data
    ) {
    override fun convert(holder: BaseViewHolder, data: PovData?) {
        // When the item is null, nothing is set, so a recycled row still shows the previous
        // record's values.
        data?.also {
            holder.setText(R.id.leftTopTv, it.name)
            holder.setText(R.id.leftBottomTv, it.accountAddr)
            holder.setText(R.id.rightTopTv, it.tel)
            ImageLoader.loadImage(it.avatarPath, holder.getView<ImageView>(R.id.author))
        }
    }
}

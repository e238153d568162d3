/*
 * Fills the shared left-avatar row with one ArchivesData record: name top left, tel top right,
 * currentAddr bottom left, and photo loaded into the author image.
 */
package com.evvidex.medical_moudle.ui.raise.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.network.loader.ImageLoader

class ArcDataAdapter(data: MutableList<ArchivesData>) :
    BaseQuickAdapter<ArchivesData, BaseViewHolder>(
        R.layout.list_item_common_view_with_left_author, data
    ) {
    override fun convert(holder: BaseViewHolder, data: ArchivesData?) {
        // When the item is null, nothing is set, so a recycled row keeps its previous text and
        // image.
        data?.also {
            holder.setText(R.id.leftTopTv, it.name)
            holder.setText(R.id.rightTopTv, it.tel)
            holder.setText(R.id.leftBottomTv, it.currentAddr)
            ImageLoader.loadImage(it.photo, holder.getView<ImageView>(R.id.author))
        }
    }
}

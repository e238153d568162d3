/*
 * Fills each ArchivesData row into the shared list item layout with a left avatar. Name and ID
 * card go on the top line, the current address goes below, and the photo loads into the avatar
 * ImageView.
 */
package com.evvidex.medical_moudle.ui.archives

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.network.loader.ImageLoader

class ArchivesAdapter(data: List<ArchivesData>) : BaseQuickAdapter<ArchivesData, BaseViewHolder>(R.layout.list_item_common_view_with_left_author, data) {

    override fun convert(helper: BaseViewHolder, item: ArchivesData?) {

        // A null item leaves the recycled row's views as they were.
        item?.run {

            helper.setText(R.id.leftTopTv, name)
            helper.setText(R.id.rightTopTv, idCard)
            helper.setText(R.id.leftBottomTv, currentAddr)

            val authorView = helper.getView<ImageView>(R.id.author)
            ImageLoader.loadImage(photo, authorView)

        }
    }
}

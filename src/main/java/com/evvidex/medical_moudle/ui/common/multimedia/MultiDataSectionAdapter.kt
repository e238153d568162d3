/*
 * Renders a sectioned grid of attachments: header rows show a title, and data rows use one layout
 * per MultiType. convert sets each row's margins from its index and type. It loads the picture
 * only for photos and switches the voice icon level to show playback state.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.network.loader.ImageLoader

/**
 * 多媒体 section 多类型适配器
 */
class MultiDataSectionAdapter(list: MutableList<MultiDataItem>?) :
    BaseSectionMultiItemQuickAdapter<MultiDataItem, BaseViewHolder>(
        R.layout.list_item_section_header, list
    ) {

    /**
     * Each MultiType value is tied to a row layout. An item type with no registered layout, such
     * as a header's -1, is handled by the section base class instead.
     */
    init {
        addItemType(MultiType.PHOTO_TYPE, R.layout.list_item_multi_photo)
        addItemType(MultiType.VOICE_TYPE, R.layout.list_item_multi_voice)
        addItemType(MultiType.VIDEO_TYPE, R.layout.list_item_multi_vedio)
    }

    override fun convert(helper: BaseViewHolder, item: MultiDataItem) {
        val data = item.t // MultiData
        // The cast throws unless the RecyclerView uses a GridLayoutManager.
        val params = helper.itemView.layoutParams as GridLayoutManager.LayoutParams
        val margin = 20
        when (helper.itemViewType) {
            MultiType.PHOTO_TYPE,
            MultiType.VIDEO_TYPE -> {
                // Even indexes get a 20 px left margin and odd ones a 20 px right margin. For
                // example, index 0 is inset on the left and index 1 on the right, which suits a
                // two-column grid.
                if (data.index % 2 == 0) {
                    params.setMargins(margin, 0, 0, 0)
                } else {
                    params.setMargins(0, 0, margin, 0)
                }
                // Video rows share the photo margins, but no thumbnail is loaded for them here.
                if (helper.itemViewType == MultiType.PHOTO_TYPE) {
                    ImageLoader.loadImage(
                        data.url,
                        helper.getView(R.id.photoImage)
                    )
                }
            }
            MultiType.VOICE_TYPE -> {
                params.setMargins(margin, 0, margin, 0)
                val imageView = helper.getView<ImageView>(R.id.voiceIcon)
                // Level 1 is used while data.isPlay is true and 0 otherwise, so the icon's
                // drawable must define both levels.
                imageView.setImageLevel(
                    if (data.isPlay) 1 else 0)
            }
        }
    }

    /**
     * Header rows show only item.header; no MultiData is read.
     */
    override fun convertHead(helper: BaseViewHolder, item: MultiDataItem) {
        helper.setText(R.id.headerTitle, item.header)
    }
}

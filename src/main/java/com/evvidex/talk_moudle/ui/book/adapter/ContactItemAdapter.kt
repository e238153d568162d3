package com.evvidex.talk_moudle.ui.book.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.network.loader.ImageLoader
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.book.bean.ContactInfoItem

/**
 * Contact list adapter: section headers plus private contact rows (type 0) and group rows (type 1).
 */
class ContactItemAdapter(data: MutableList<ContactInfoItem>) :
    BaseSectionMultiItemQuickAdapter<ContactInfoItem, BaseViewHolder>(
        R.layout.list_item_common_header,
        data
    ) {
    /**
     * The numbers 0 and 1 must match ContactInfoItem.PRIVATE and GROUP, since getItemType returns
     * that value to pick the layout.
     */
    init {
        addItemType(0, R.layout.list_item_contact)
        addItemType(1, R.layout.list_item_group)
    }


    override fun convert(helper: BaseViewHolder, item: ContactInfoItem?) {


        // Header items go to convertHead instead, so here t is the contact; a null item throws.
        when (item!!.type) {
            0 -> {
                helper.setText(R.id.leftTopTv, item.t.nickName)
                val imageView = helper.getView<ImageView>(R.id.author)
                ImageLoader.loadImage(
                    item.t.avatarPath, imageView

                )
            }

            1 -> {
                helper.setText(R.id.title, "群")
            }
        }
    }

    override fun convertHead(helper: BaseViewHolder?, item: ContactInfoItem?) {

        helper!!.setText(R.id.headerTitle, item!!.header)
    }
}

/*
 * Binds ContactInfoItem entries into a sectioned list: header entries go to convertHead and the
 * rest go to convert, which branches on the item's type field. The type set on each item therefore
 * decides both its row layout and which views get filled.
 */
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
     * One row layout per item type, the value getItemType returns (ContactInfoItem.PRIVATE or
     * GROUP).
     */
    init {
        addItemType(ContactInfoItem.PRIVATE, R.layout.list_item_contact)
        addItemType(ContactInfoItem.GROUP, R.layout.list_item_group)
    }


    override fun convert(helper: BaseViewHolder, item: ContactInfoItem?) {


        // An item whose type is neither PRIVATE nor GROUP matches no branch and is left unbound,
        // while a null item throws here.
        when (item!!.type) {
            ContactInfoItem.PRIVATE -> {
                helper.setText(R.id.leftTopTv, item.t.nickName)
                val imageView = helper.getView<ImageView>(R.id.author)
                ImageLoader.loadImage(
                    item.t.avatarPath, imageView

                )
            }

            ContactInfoItem.GROUP -> {
                // Group rows show only this fixed title, and the backing contact's fields are not
                // read.
                helper.setText(R.id.title, "群")
            }
        }
    }

    override fun convertHead(helper: BaseViewHolder?, item: ContactInfoItem?) {

        helper!!.setText(R.id.headerTitle, item!!.header)
    }
}

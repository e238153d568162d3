/*
 * Binds each contact to a selectable list row. The avatar is loaded from its path and the nickname
 * is set as text. A check image takes its drawable level from the contact's delFlag, which the
 * selecting activity toggles between 0 and 1.
 */
package com.evvidex.talk_moudle.ui.select

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.network.loader.ImageLoader
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.book.bean.ContactInfo

class SelectAdapter(data: MutableList<ContactInfo>) :
    BaseQuickAdapter<ContactInfo, BaseViewHolder>(R.layout.list_item_select_contact, data) {
    override fun convert(helper: BaseViewHolder, item: ContactInfo?) {
        // Null items are skipped, so a recycled row keeps its previous content.
        if (item != null) {
            val icon = helper.getView<ImageView>(R.id.author)
            val urlString = item.avatarPath
            ImageLoader.loadImage(urlString, icon)
            helper.setText(R.id.name, item.nickName)
            // delFlag doubles as the selection marker shown by the image level
            helper.getView<ImageView>(R.id.selected).setImageLevel(item.delFlag)
        }
    }
}

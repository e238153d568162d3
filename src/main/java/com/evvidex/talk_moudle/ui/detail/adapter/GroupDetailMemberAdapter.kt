/*
 * Binds each GroupMember to a grid cell. The avatar comes from author through ImageLoader, the
 * name goes into the text view, and the gender code picks the sex icon.
 */
package com.evvidex.talk_moudle.ui.detail.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.network.loader.ImageLoader
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.detail.entity.GroupMember

class GroupDetailMemberAdapter(list: List<GroupMember>) :
    BaseQuickAdapter<GroupMember, BaseViewHolder>(R.layout.list_item_member_detail, list) {

    override fun convert(helper: BaseViewHolder, item: GroupMember?) {
        // A null item is skipped, so the cell keeps whatever it last showed.
        item?.run {
            helper.getView<ImageView>(R.id.author).run {
                ImageLoader.loadImage(item.author, this)
            }
            helper.setText(R.id.name, item.name)
            // "1" maps to the woman icon; every other code maps to the man icon.
            helper.setImageResource(R.id.sexIcon, when (item.gender) {
                "1" -> R.drawable.sex_woman_icon
                "0" -> R.drawable.sex_man_icon
                else -> R.drawable.sex_man_icon
            })
        }
    }

}

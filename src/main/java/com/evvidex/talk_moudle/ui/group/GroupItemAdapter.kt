/*
 * Binds each GroupItem to a list_item_group row: the title is a fixed text, the description is the
 * group's name (null when the item is null), and the right icon is always shown.
 */
package com.evvidex.talk_moudle.ui.group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.ui.group.bean.GroupItem

class GroupItemAdapter(data: MutableList<GroupItem>) :

BaseQuickAdapter<GroupItem, BaseViewHolder>(R.layout.list_item_group,data){
    override fun convert(helper: BaseViewHolder, item: GroupItem?) {
        helper.setText(R.id.title,"群")
        helper.setText(R.id.desc,item?.groupName)
        helper.setVisible(R.id.rightIcon,true)
    }
}

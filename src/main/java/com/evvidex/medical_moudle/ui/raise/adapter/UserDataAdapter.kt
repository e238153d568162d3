/*
 * Fills the shared left-avatar row with one UserData record: username top left, subName top right,
 * hosName bottom left, and avatarPath loaded into the author image.
 */
package com.evvidex.medical_moudle.ui.raise.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.raise.entity.UserData
import com.evvidex.network.loader.ImageLoader

class UserDataAdapter(data: MutableList<UserData>) :
    BaseQuickAdapter<UserData, BaseViewHolder>(
        R.layout.list_item_common_view_with_left_author, data
    ) {
    override fun convert(holder: BaseViewHolder, data: UserData?) {
        // When the item is null, nothing is set, so a recycled row keeps whatever it showed
        // before.
        data?.also {
            holder.setText(R.id.leftTopTv, it.username)
            holder.setText(R.id.rightTopTv, it.subName)
            holder.setText(R.id.leftBottomTv, it.hosName)
            ImageLoader.loadImage(it.avatarPath, holder.getView<ImageView>(R.id.author))
        }
    }
}

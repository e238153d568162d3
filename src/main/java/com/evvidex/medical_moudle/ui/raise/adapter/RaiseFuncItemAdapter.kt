/*
 * Sizes and offsets each function card in the list. Every row takes the fixed itemHeight,
 * left-type rows get a 100 px right margin, and right-type rows get a 100 px left margin. The row
 * at position 0 is also pushed down by dividerHeight.
 */
package com.evvidex.medical_moudle.ui.raise.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.raise.entity.FuncItem
import de.hdodenhof.circleimageview.CircleImageView

class RaiseFuncItemAdapter(
    data: MutableList<FuncItem>,
    var itemHeight: Int = 0,
    var dividerHeight: Int
) : BaseMultiItemQuickAdapter<FuncItem, BaseViewHolder>(data) {

    /**
     * The type returned by FuncItem.getItemType picks which of these two layouts is inflated.
     */
    init {
        addItemType(FuncItem.LEFT_TYPE, R.layout.list_item_check_type_left)
        addItemType(FuncItem.RIGHT_TYPE, R.layout.list_item_check_type_right)
    }

    override fun convert(holder: BaseViewHolder, item: FuncItem?) {
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams
        // itemHeight defaults to 0, which leaves every row with zero height unless the caller
        // passes a value.
        layoutParams.height = itemHeight

        // The per-type margins are set first. For position 0 the later setMargins replaces them,
        // so the first row always gets a 100 px left margin, whatever its type.
        when (holder.itemViewType) {
            FuncItem.LEFT_TYPE -> {
                (layoutParams as RecyclerView.LayoutParams).setMargins(0, 0, 100, 0)
            }
            FuncItem.RIGHT_TYPE -> {
                (layoutParams as RecyclerView.LayoutParams).setMargins(100, 0, 0, 0)
            }
        }
        // The first item is additionally pushed down by the divider height
        if (holder.layoutPosition == 0) {
            (layoutParams as RecyclerView.LayoutParams).setMargins(100, dividerHeight, 0, 0)
        }
        item?.also {
            // icon is a notNull delegate, so reading it throws if it was never assigned.
            holder.getView<CircleImageView>(R.id.checkIcon).setImageResource(it.icon)
            holder.setText(R.id.checkTitle, it.title)
            holder.setText(R.id.checkDesc, it.subTitle)
        }
    }
}

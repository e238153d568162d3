/*
 * Binds check types into two mirrored row layouts, chosen by each item's itemLayoutType, and
 * forces every row to itemHeight. Margins depend on the row type, and the first row gets its own
 * margins so it sits below a dividerHeight gap.
 */
package com.evvidex.medical_moudle.ui.check.manager

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.medical_moudle.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * dividerHeight has no default and is used only as the top margin of the first row; while
 * itemHeight stays 0, rows have zero height.
 */
class CheckTypeAdapterAlpha(
        data: MutableList<CheckTypeItem>,
        var itemHeight: Int = 0,
        var dividerHeight: Int
) : BaseMultiItemQuickAdapter<CheckTypeItem, BaseViewHolder>(data) {
    init {
        addItemType(CheckTypeItem.LEFT_TYPE, R.layout.list_item_check_type_left)
        addItemType(CheckTypeItem.RIGHT_TYPE, R.layout.list_item_check_type_right)
    }

    private val default_icon = android.R.drawable.ic_menu_gallery

    override fun convert(helper: BaseViewHolder, item: CheckTypeItem?) {
        helper.itemView.layoutParams.height = itemHeight
        when (helper.itemViewType) {
            // Left rows get a right margin of 100 and right rows a left margin of 100; every bind
            // sets them again, so a recycled holder never keeps its previous row's margins.
            CheckTypeItem.LEFT_TYPE -> (helper.itemView.layoutParams as RecyclerView.LayoutParams).setMargins(0, 0, 100, 0)
            CheckTypeItem.RIGHT_TYPE -> (helper.itemView.layoutParams as RecyclerView.LayoutParams).setMargins(100, 0, 0, 0)
        }
        // Position 0 overrides the type margins: left 100, top dividerHeight.
        if (helper.layoutPosition == 0) {
            (helper.itemView.layoutParams as RecyclerView.LayoutParams).setMargins(100, dividerHeight, 0, 0)
        }
        when (helper.itemViewType) {
            CheckTypeItem.LEFT_TYPE, CheckTypeItem.RIGHT_TYPE -> {
                val checkIcon = helper.getView<CircleImageView>(R.id.checkIcon)
                // item!! throws if a null item reaches a left or right row.
                helper.setText(R.id.checkTitle, item!!.dictLable)
                helper.setText(R.id.checkDesc, item.subTitle)
                checkIcon.setImageResource(item.itemDrawableId)
            }
        }
    }
}

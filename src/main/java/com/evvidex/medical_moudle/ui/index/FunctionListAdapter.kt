/*
 * Binds FunctionItem tiles to the list_item_index_funcation layout. For each row, convert builds a
 * StateListDrawable from two copies of the list_item_index_bg drawable. It tints one with
 * bgTintColor for the pressed state and one with bgColor for every other state. The result becomes
 * the funcItem background, and the icon, title and subtitle views are then filled.
 */
package com.evvidex.medical_moudle.ui.index

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvidex.base.utils.DrawableUtils
import com.evvidex.medical_moudle.R

class FunctionListAdapter(data: List<FunctionItem>) :
        BaseQuickAdapter<FunctionItem, BaseViewHolder>(R.layout.list_item_index_funcation, data) {

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: FunctionItem?) {
        // A fresh selector is built on every bind, so a recycled row never keeps the colours of
        // the item it showed before.
        val selectorDrawable = StateListDrawable()
        //添加高亮时的状态图
        selectorDrawable.addState(
                intArrayOf(android.R.attr.state_pressed),
                DrawableUtils.getDrawable(R.drawable.list_item_index_bg).apply {
                    (this as GradientDrawable).setColor(item!!.bgTintColor)
                }
        )
        //其他状态时的图标
        selectorDrawable.addState(
                intArrayOf(-android.R.attr.state_pressed),
                DrawableUtils.getDrawable(R.drawable.list_item_index_bg).apply {
                    (this as GradientDrawable).setColor(item!!.bgColor)
                }
        )
        // Every item!! here throws NullPointerException on a null item. Each cast to
        // GradientDrawable needs list_item_index_bg to inflate as a shape drawable. The pressed
        // state is added first on purpose: StateListDrawable uses the first matching state, and
        // the second entry's negated attribute matches only when the row is not pressed.
        helper.run {
            getView<ConstraintLayout>(R.id.funcItem)
                    .background = selectorDrawable
            setImageResource(R.id.funcIcon, item!!.icon)
            setText(R.id.funcTitle, item!!.title)
            setText(R.id.funcSubTitle, item!!.subtitle)
        }
    }

}

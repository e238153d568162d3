/*
 * Extension helpers that build bottom-navigation tabs for PageNavigationView. Each tab takes its
 * icons from one base drawable name, using the suffix "02" for the default icon and "01" for the
 * selected icon. Both create and changeDrawable look up icons through getDrawableRes, so the
 * naming rule lives in one place.
 */
package com.evvidex.weight.expand.navigation

import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ColorUtils
import com.evvidex.base.utils.DrawableUtils
import com.evvidex.base.utils.ResIdUtils
import com.evvidex.weight.R
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.item.NormalItemView

/**
 * Adds the tabs in list order, so the tab order follows the list. It returns the same builder so
 * calls can keep chaining.
 */
fun <T : BaseTabItem> PageNavigationView.CustomBuilder.addItems(itemBars: List<T>):PageNavigationView.CustomBuilder {
    itemBars.forEach {
        addItem(it)
    }
    return this
}

/**
 * Swaps both icons of an existing tab in place, using the same suffix rule as create.
 */
fun BaseTabItem.changeDrawable(drawableResName: String) {
    setDefaultDrawable(
        DrawableUtils.getDrawable(getDrawableRes(drawableResName, "02"))
    )
    setSelectedDrawable(
        DrawableUtils.getDrawable(getDrawableRes(drawableResName, "01"))
    )
}

/**
 * Sets the icons and title first, then the two text colors, and returns this same view for
 * chaining.
 */
fun NormalItemView.create(
    drawableResName: String,
    title: String,
    @ColorInt textDefaultColor: Int = ColorUtils.getColor(R.color.cusAccent),
    @ColorInt textCheckedColor: Int = ColorUtils.getColor(R.color.cusBackgroundColor)
): NormalItemView {

    val resIdDefault = getDrawableRes(drawableResName, "02")
    val resIdChecked = getDrawableRes(drawableResName, "01")

    initialize(resIdDefault, resIdChecked, title)
    setTextDefaultColor(textDefaultColor)

    //设置按钮选中文字颜色
    setTextCheckedColor(textCheckedColor)
    return this
}


/**
 * 获取图片资源
 */
private fun getDrawableRes(drawableResName: String, stateSuffix: String): Int {
    // A blank or whitespace-only name falls back to the default icon for both states. Otherwise
    // "home" resolves to "home_02" or "home_01" by resource name.
    return if (!drawableResName.isBlank()) {
        ResIdUtils.getResId("${drawableResName}_$stateSuffix", "drawable")
    } else {
        R.drawable.test_bottom_icon
    }
}

/*
 * Describes one entry of the function grid. Its layout side is derived from requestPath, and its
 * drawable is assigned afterward through icon.
 */
package com.evvidex.medical_moudle.ui.raise.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evvidex.medical_moudle.R
import kotlin.properties.Delegates

data class FuncItem(val title: String, val subTitle: String, val requestPath: String? = null) :
    MultiItemEntity {
    /**
     * ARC_PATH and any unmatched path, including the null of the policies entry, map to
     * RIGHT_TYPE. USER_PATH and POV_PATH map to LEFT_TYPE.
     */
    override fun getItemType(): Int = when (requestPath) {
        FuncItemType.ARC_PATH -> RIGHT_TYPE
        FuncItemType.USER_PATH -> LEFT_TYPE
        FuncItemType.POV_PATH -> LEFT_TYPE
        else -> RIGHT_TYPE
    }

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and toString, and it
     * must be assigned before its first read.
     */
    var icon by Delegates.notNull<Int>()

    companion object {
        const val LEFT_TYPE = 0
        const val RIGHT_TYPE = 1
        // In order, the four entries come out as right, left, right, left.
        fun getFuncList() = listOf(
            FuncItem("健康档案", "Health records", FuncItemType.ARC_PATH).apply {
                icon = R.drawable.mudical_pov_func_arc_icon
            },
            FuncItem("专属医生", "Exclusive physician", FuncItemType.USER_PATH).apply {
                icon = R.drawable.mudical_pov_func_user_icon
            },
            FuncItem("相关政策", "Related policies").apply {
                icon = R.drawable.mudical_pov_func_about_icon
            },
            FuncItem("扶贫工作", "Poverty alleviation", FuncItemType.POV_PATH).apply {
                icon = R.drawable.mudical_pov_func_work_icon
            })
    }
}

/*
 * A check-type record read from the type list, to which the client adds a subtitle, an icon and a
 * layout type.
 */
package com.evvidex.medical_moudle.ui.check.manager

import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.Expose

data class CheckTypeItem(
        val delFlag: Int,
        val dictLable: String,
        val dictValue: String,
        @Expose(deserialize = false)
        var subTitle: String = "副标题",
        @Expose(deserialize = false)
        var itemLayoutType: Int = 0,
        @Expose(deserialize = false)
        @DrawableRes
        var itemDrawableId: Int = android.R.drawable.ic_menu_gallery
) : MultiItemEntity {
    /**
     * The default of 0 equals LEFT_TYPE, so a multi-type adapter uses the left layout unless
     * itemLayoutType is changed.
     */
    override fun getItemType(): Int = itemLayoutType

    companion object {
        const val LEFT_TYPE = 0
        const val RIGHT_TYPE = 1
    }
}

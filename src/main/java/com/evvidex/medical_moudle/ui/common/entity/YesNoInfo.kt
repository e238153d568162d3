/*
 * Fixed yes/no options for pickers with ids "0" and "1"; the label is the picker text and the id
 * is the tag value.
 */
package com.evvidex.medical_moudle.ui.common.entity

import com.evvidex.medical_moudle.picker.ExpandPickerDataTag
import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class YesNoInfo(val id: String, val label: String) : Serializable, IPickerViewData, ExpandPickerDataTag {

    companion object {
        /**
         * The getter builds a new two-item list on every access.
         */
        val infos: List<YesNoInfo>
            get() = listOf(YesNoInfo("0", "否"), YesNoInfo("1", "是"))

        /**
         * Takes a numeric id, so a string id must be converted first: isYes(1) is true, any other
         * value false.
         */
        fun isYes(id: Int) = id == 1
    }

    override fun getPickerViewText(): String = label

    override fun getTagValue(): String = id
}

package com.evvidex.medical_moudle.ui.common.entity

import com.evvidex.medical_moudle.picker.ExpandPickerDataTag
import f.h.b.a
import h.d.d_2
import java.io.Serializable

data class YesNoInfo(val id: String, val label: String) : Serializable, a, ExpandPickerDataTag {

    companion object {
        fun getInfos(): List<YesNoInfo> {
            // Ids are the strings "0" and "1".
            return d_2.t(arrayOf(YesNoInfo("0", "否"), YesNoInfo("1", "是")))
        }

        /**
         * Takes an Int, so a string id must be converted first; only 1 counts as yes.
         */
        fun isYes(id: Int) = id == 1
    }

    override fun getPickerViewText(): String = label

    override fun getTagValue(): String = id
}

/*
 * Department record used as picker data: the picker text is depaName and the tag value is depaId,
 * and being Serializable it can be put in an Intent or Bundle.
 */
package com.evvidex.medical_moudle.ui.common.entity

import com.evvidex.medical_moudle.picker.ExpandPickerDataTag
import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class HospitalInfo(
        val createBy: String,
        val createDate: String,
        val delFlag: Int,
        val depaId: String,
        val depaName: String,
        val parentId: String,
        val parentIds: String,
        val remark: String,
        val type: String,
        val updateBy: String,
        val updateDate: String
) : Serializable, IPickerViewData, ExpandPickerDataTag {
    override fun getPickerViewText(): String = depaName

    override fun getTagValue(): String  = depaId
}

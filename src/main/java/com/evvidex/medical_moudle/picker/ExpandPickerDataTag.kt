package com.evvidex.medical_moudle.picker

/**
 * 选择器的基本扩展，可在 [getDataValue] 取值
 */

interface ExpandPickerDataTag {
    fun getTagValue(): String?
}

/*
 * Turns dictionary entries into picker items. getDictByType copies every field of each DictData
 * stored under a type in Common.dictMap into a new PickerDictData. The picker shows each item's
 * dictLable and uses its dictValue as the tag. getLabel and getLabelFromDictByValue then map a
 * stored value back to its position and label.
 */
package com.evvidex.medical_moudle.picker

import com.contrarywind.interfaces.IPickerViewData
import com.evvidex.user.common.DictData
import com.evvidex.user.dev.Common

/**
 * 通用的选择器数据
 */
class PickerDictData : IPickerViewData ,ExpandPickerDataTag{

    var createBy: String? = null
    var createDate: String? = null
    var delFlag: String? = null
    var dictId: String? = null
    var dictLable: String? = null
    var dictType: String? = null
    var dictValue: String? = null
    var hasChildren: String? = null
    var location: String? = null
    var parentId: String? = null
    var parentIds: String? = null
    var remark: String? = null
    var type: String? = null
    var updateBy: String? = null
    var updateDate: String? = null

    /**
     * Throws if dictLable is null, because the picker needs a non-null display string.
     */
    override fun getPickerViewText(): String = dictLable!!

    /**
     * Throws if dictValue is null.
     */
    override fun getTagValue(): String = dictValue!!

    companion object {
        fun getDictByType(type : String): List<PickerDictData> {
            val list = mutableListOf<PickerDictData>()

            // A type missing from dictMap throws IllegalStateException instead of returning an
            // empty list.
            val dataList: List<DictData> = Common.dictMap.get(type) ?: error("无数据")

            dataList.forEach {
                val bean = PickerDictData()
                bean.createBy = it.createBy
                bean.createDate = it.createDate
                bean.delFlag = it.delFlag
                bean.dictId = it.dictId
                bean.dictLable = it.dictLable
                bean.dictType = it.dictType
                bean.dictValue = it.dictValue
                bean.hasChildren = it.hasChildren
                bean.location = it.location
                bean.parentId = it.parentId
                bean.parentIds = it.parentIds
                bean.remark = it.remark
                bean.type = it.type
                bean.updateBy = it.updateBy
                bean.updateDate = it.updateDate
                list.add(bean)
            }

            return list
        }

        /**
         * @param group 选择器list
         * @param value 值
         */
        fun getLabel(group : List<PickerDictData>, value : String): Array<String?> {
            // Index starts at 0, so a value with no match returns the first item's label, and an
            // empty group throws on group[0].
            var index = 0
            for (i in group.indices) {
                if (group[i].dictValue == value) {
                    index = i
                    break
                }
            }

            // For example, values [A, B, C] looked up with B give ["1", label of B].
            return arrayOf("$index", group[index].dictLable)
        }

        fun getLabelFromDictByValue(group : String, value : String): String? {

            // Rebuilds the whole list for the type on every call; if no entry matches, dict is
            // null and the !! below throws.
            val dict = getDictByType(group).firstOrNull { it.dictValue == value }
            return dict!!.dictLable
        }
    }
}

/*
 * Declares one immutable record of fifteen non-null String fields, all used by its generated
 * equals, hashCode and copy.
 */
package com.evvidex.user.common

data class DictData(
    val createBy: String,
    val createDate: String,
    val delFlag: String,
    val dictId: String,
    val dictLable: String,
    val dictType: String,
    val dictValue: String,
    val hasChildren: String,
    val location: String,
    val parentId: String,
    val parentIds: String,
    val remark: String,
    val type: String,
    val updateBy: String,
    val updateDate: String
)

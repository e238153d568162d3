/*
 * Two immutable data classes, each getting equality, hashing and copy from its constructor fields.
 */
package com.evvidex.user.common

/**
 * All fields are non-null Strings except delFlag, an Int.
 */
data class Banner (
    val configId: String,
    val configKey: String,
    val configName: String,
    val configType: String,
    val configValue: String,
    val createBy: String,
    val createDate: String,
    val delFlag: Int,
    val remark: String,
    val updateBy: String,
    val updateDate: String
) {
    /**
     * Nested, not inner: built with no Banner instance, and Banner holds none.
     */
    data class BannerDetail (
        val path: String,
        val uid: String,
        val isImg: String,
        val size: String,
        val name: String,
        val id: String,
        val source: String,
        val contentType: String,
        val url: String,
        val createDate: String,
        val status: String
    )
}

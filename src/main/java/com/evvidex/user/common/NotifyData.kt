/*
 * Holds one notice record: every field is a read-only, non-null string except the integer delFlag.
 */
package com.evvidex.user.common

import java.io.Serializable

/**
 * Serializable lets whole instances pass through Java object serialization.
 */
data class NotifyData(
    val artId: String,
    val artType: String,
    val content: String,
    val createBy: String,
    val createDate: String,
    val delFlag: Int,
    val exaStatus: String,
    val photo: String,
    val remark: String,
    val title: String,
    val updateBy: String,
    val updateDate: String,
    val uploadTime: String,
    val uploadUserId: String,
    val video: String,
    val voice: String
) : Serializable

/*
 * Room entity for one stored media file, linking its local path to an optional network path.
 */
package com.evvidex.talk_moudle.db.record

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "cases_record")
data class CasesRecord(
    @PrimaryKey val uuid: String = UUID.randomUUID().toString(),
    val userId: String? = null,
    val fileType: Int = -1,
    val fileNetPath: String? = null,//网络存储路径
    val fileLocalPath: String,//本地存储路径
    val filePlayLength: Int = 0//文件长度 音频和视频
)

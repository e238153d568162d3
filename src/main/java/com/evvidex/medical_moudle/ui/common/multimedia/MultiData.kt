package com.evvidex.medical_moudle.ui.common.multimedia

/**
 * 多媒体数据实体,包括: 图片,音频,视频
 * @param path 本地路径
 * @param index recycleList 的 index
 * @param contentType  contentType
 * @param createDate 创建时间
 * @param id         id
 * @param isImg      是否是图片
 * @param name       名称
 * @param size       大小
 * @param url        url
 * @param source       打开 url
 * @param isPlay     是否在播放
 */
data class MultiData(
    @MultiType val type: Int, // 类型
    val index: Int = 0,
    val contentType: String,
    val createDate: String,
    val id: String,
    val isImg: Boolean,
    val name: String,
    val path: String,
    val size: Long,
    val source: String,
    val url: String,
    val isPlay: Boolean = false
) {
    companion object {
        /**
         * Test row: only type, position and url vary; size is fixed at 10 and every other string
         * is empty.
         */
        fun getTestItem(
            @MultiType type: Int,
            position: Int,
            url: String
        ) = MultiData(type, position, "", "", "", false, "", "", 10L, "", url)
    }
}

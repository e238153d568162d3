/*
 * Holds one file record: content type, creation date, id, image flag, name, path, size in a Long,
 * source and URL.
 */
package com.evvidex.medical_moudle.ui.common.entity

data class FileInfo(
        val contentType: String,
        val createDate: String,
        val id: String,
        val isImg: Boolean,
        val name: String,
        val path: String,
        val size: Long,
        val source: String,
        val url: String
) {
    companion object {
        /**
         * Only url is set; every other string is empty, isImg is false and size is 0.
         */
        fun getTestItem(url: String): FileInfo {
            return FileInfo("", "", "", false, "", "", 0L, "", url)
        }
    }
}

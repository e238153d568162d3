/*
 * Row-type codes for photo, voice and video attachments. MultiData.type stores one of them, and
 * MultiDataSectionAdapter maps each one to a row layout.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import androidx.annotation.IntDef

/**
 * 多 type 类型
 */
@IntDef(
    MultiType.PHOTO_TYPE,
    MultiType.VOICE_TYPE,
    MultiType.VIDEO_TYPE
)
@Retention(AnnotationRetention.RUNTIME)
annotation class MultiType {
    /**
     * The values 0, 1 and 2 double as adapter item types, so they must stay distinct from the -1
     * used for headers.
     */
    companion object {
        /**
         * 图片类型
         */
        const val PHOTO_TYPE = 0
        /**
         * 音频类型
         */
        const val VOICE_TYPE = 1
        /**
         * 视频类型
         */
        const val VIDEO_TYPE = 2
    }
}

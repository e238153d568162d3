/*
 * Restricts integer file-type values to three kinds: -1 for normal files, 0 for records and 1 for
 * video.
 */
package com.evvidex.talk_moudle.db.record.constant

import androidx.annotation.IntDef

@IntDef(CasesFileType.RECORD_TYPE,
    CasesFileType.VIDEO_TYPE
    ,CasesFileType.NORMAL_TYPE
)
@Retention(AnnotationRetention.RUNTIME
)
annotation class CasesFileType {
    companion object {
        const val NORMAL_TYPE = -1
        const val RECORD_TYPE = 0
        const val VIDEO_TYPE = 1
    }
}

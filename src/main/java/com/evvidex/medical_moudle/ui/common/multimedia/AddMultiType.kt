/*
 * Integer codes for which attachment kinds a screen may add: three single kinds, three pairs and
 * ALL. addMultiType reads them to pick which add buttons stay visible.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import androidx.annotation.IntDef

/**
 *  可添加的类型
 */
@IntDef(
    AddMultiType.ALL,
    AddMultiType.IMAGE,
    AddMultiType.VOICE,
    AddMultiType.VIDEO,
    AddMultiType.IMAGE_VOICE,
    AddMultiType.IMAGE_VIDEO,
    AddMultiType.VOICE_VIDEO
)
@Retention(AnnotationRetention.RUNTIME)
annotation class AddMultiType {

    companion object {
        /**
         * ALL has no branch of its own in addMultiType; its else branch handles it, along with any
         * other integer outside these seven values.
         */
        const val ALL = 0
        const val IMAGE = 1
        const val VOICE = 2
        const val VIDEO = 3
        const val IMAGE_VOICE = 4
        const val IMAGE_VIDEO = 5
        const val VOICE_VIDEO = 6
    }
}

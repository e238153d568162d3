/*
 * A JzvdStd player that adds nothing and keeps only the constructor that layout XML inflation
 * calls.
 */
package com.evvidex.medical_moudle.ui.common.multimedia.preview

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

class VideoController : JzvdStd {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

}

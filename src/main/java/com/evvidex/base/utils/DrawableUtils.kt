package com.evvidex.base.utils

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

object DrawableUtils {
    /**
     * A mutated copy, so a caller that changes it (e.g. its colour) changes only its own copy.
     */
    fun getDrawable(@DrawableRes id: Int): Drawable =
        ContextCompat.getDrawable(Utils.getApp(), id)!!.mutate()
}

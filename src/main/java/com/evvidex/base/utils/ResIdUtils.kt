package com.evvidex.base.utils

import com.blankj.utilcode.util.Utils

object ResIdUtils {
    /**
     * The id of the app resource with this name and type ("drawable", "color", …), 0 when none.
     */
    fun getResId(name: String, type: String): Int =
        Utils.getApp().resources.getIdentifier(name, type, Utils.getApp().packageName)
}

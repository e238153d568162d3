/*
 * Holds one PictureParameterStyle that common() applies to every selector it configures.
 */
package com.evvidex.weight.expand.picture

import com.luck.picture.lib.style.PictureParameterStyle
import com.evvidex.weight.R
import com.blankj.utilcode.util.ColorUtils

object ParameterStyle {

    /**
     * Built once, on first access to the object. Colors are read at that time, and the number
     * styles are turned off.
     */
    val style: PictureParameterStyle =
        PictureParameterStyle().apply {
            isChangeStatusBarFontColor = false
            isOpenCheckNumStyle = false
            isOpenCompletedNumStyle = false
            pictureStatusBarColor =
                ColorUtils.getColor(R.color.clinic_main_bg_color_dark)
            pictureTitleBarBackgroundColor =
                ColorUtils.getColor(R.color.clinic_main_bg_color)
            pictureLeftBackIcon = R.drawable.back_icon
        }
}

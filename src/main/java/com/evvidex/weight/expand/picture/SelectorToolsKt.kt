/*
 * Activity and Fragment entry points for picking media. Each one wraps its receiver in a
 * PictureSelector through a private selector overload, then hands off to SelectorTools. The
 * JvmName sets the Java-side class name.
 */
@file:JvmName("SelectorToolsKt")

package com.evvidex.weight.expand.picture

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

/**
 * 通用配置
 */
fun PictureSelectionModel.common(): PictureSelectionModel {
    // Applies the shared style, the Glide image engine, single selection and portrait orientation.
    // It returns the model so the caller can keep chaining.
    return setPictureStyle(ParameterStyle.style)
        //自定义Glide引擎
        .loadImageEngine(SelectorGlideEngine.createGlideEngine())
        //单选
        .selectionMode(PictureConfig.SINGLE)
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
}

/**
 * 裁剪成功。判断是否裁剪和压缩
 */
fun LocalMedia.cutSuccess(): Boolean {
    // True only when the media was both cropped and compressed. For example, an image picked with
    // cropping off returns false even though it was compressed.
    return isCut && isCompressed
}

/**
 * 获取图片
 */
fun Activity.getImage(
    callback: (LocalMedia) -> Unit,
    enableCrop: Boolean = false
) {
    SelectorTools.image(selector(this), callback, enableCrop)
}

/**
 * 获取视频
 */
fun Activity.getVideo(
    callback: (LocalMedia) -> Unit
) {
    SelectorTools.video(selector(this), callback)
}

/**
 * 获取 PictureSelector
 */
private fun selector(activity: Activity): PictureSelector {
    // The overload chosen by argument type; the Fragment form below creates the selector from the
    // fragment instead.
    return PictureSelector.create(activity)
}

/**
 * 获取图片
 */
fun Fragment.getImage(
    callback: (LocalMedia) -> Unit,
    enableCrop: Boolean = false
) {
    SelectorTools.image(selector(this), callback, enableCrop)
}

/**
 * 获取 PictureSelector
 */
private fun selector(fragment: Fragment): PictureSelector {
    return PictureSelector.create(fragment)
}

/**
 * 获取视频
 */
fun Fragment.getVideo(
    callback: (LocalMedia) -> Unit
) {
    SelectorTools.video(selector(this), callback)
}

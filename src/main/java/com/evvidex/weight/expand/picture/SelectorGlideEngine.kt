/*
 * Gives PictureSelector one Glide-backed image engine. Each load method loads url into imageView
 * with Glide's default options. The engine is built lazily on the first createGlideEngine call and
 * then reused.
 */
package com.evvidex.weight.expand.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector 的 Glide 图片加载引擎
 */
class SelectorGlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Loads into imageView the same way as the three-argument overload; longImageView and callback
     * are not touched.
     */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        /**
         * The private constructor leaves createGlideEngine as the only way to get an engine, so
         * every caller shares this one.
         */
        private val instance by lazy { SelectorGlideEngine() }

        fun createGlideEngine(): SelectorGlideEngine = instance
    }
}

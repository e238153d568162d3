/*
 * Loads images into ImageView targets through Glide, from either a URL string or a local file, and
 * decodes each one as a bitmap. The three companion functions build the same request chain and
 * differ only in the model type or the declared type of the target. Each request shows a gallery
 * icon while loading and an error icon if loading fails.
 */
package com.evvidex.network.loader

import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import java.io.File

/**
 * 关于图片加载的封装类（目前使用 Glide 做图片加载）
 */
class ImageLoader {

    companion object {
        // placeholder 与 error 使用系统内置 drawable 资源 id

        /**
         * 显示普通的 url 图片
         */
        fun loadImage(url: String?, target: ImageView) {
            // The application context binds the request to the application lifecycle rather than
            // to the screen that owns the view, so closing the screen does not cancel the load.
            Glide.with(Utils.getApp())
                .asBitmap()
                .load(url)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.stat_notify_error)
                .into(target)
        }

        /**
         * 泛型加载
         */
        fun <T : ImageView> loadImageExpand(url: String?, target: T) {
            Glide.with(Utils.getApp())
                .asBitmap()
                .load(url)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.stat_notify_error)
                .into(target)
        }

        /**
         * 显示本地文件图片
         */
        fun loadImage(file: File?, target: ImageView) {
            Glide.with(Utils.getApp())
                .asBitmap()
                .load(file)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.stat_notify_error)
                .into(target)
        }
    }

}

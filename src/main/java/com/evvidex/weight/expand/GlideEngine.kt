/*
 * Adapts Glide to the ImageEngine interface used by the image library: each load fetches the url
 * as a drawable into a new CustomTarget and hands the result to the callback. Every request is
 * tied to the context given at construction.
 */
package com.evvidex.weight.expand

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.coorchice.library.ImageEngine
import com.coorchice.library.image_engine.Engine

/**
 * @param context 上下文
 */
class GlideEngine(private val context: Context) : Engine {

    // loads the url as a drawable and passes the result to the callback
    override fun load(url: String, callback: ImageEngine.Callback) {
        Glide.with(context)
            .asDrawable()
            .load(url)
            .let {
                it.into(object : CustomTarget<Drawable>() {
                    // Also reports to the callback when Glide clears the target, passing the
                    // nullable drawable it receives, so one load can call onCompleted more than
                    // once.
                    override fun onLoadCleared(drawable: Drawable?) {
                        callback.onCompleted(drawable)
                    }

                    override fun onResourceReady(
                        drawable: Drawable, transition: Transition<in Drawable>?
                    ) {
                        // The transition argument is ignored; the drawable is delivered as soon as
                        // it is ready.
                        callback.onCompleted(drawable)
                    }
                })

            }
    }
}

package com.evvidex.weight.expand

import android.content.Context
import android.graphics.drawable.Drawable
import f.g.a.c
import f.i.a.a

/**
 * @param context 上下文
 */
class GlideEngine(private val context: Context) {

    // loads the url as a drawable and passes the result to the callback
    fun load(url: String, callback: a.b) {
        c.e(context)
            .c()
            .let {
                it.I = url
                it.L = true
                it.B(object : f.g.a.p.g.c<Drawable>() {
                    // The callback also runs when the load is cleared, and the drawable may be
                    // null then. Callers must handle null.
                    override fun onLoadCleared(drawable: Drawable?) {
                        callback.a(drawable)
                    }

                    override fun onResourceReady(
                        drawable: Drawable, transition: f.g.a.p.h.b<in Drawable>?
                    ) {
                        callback.a(drawable)
                    }
                })

            }
    }
}

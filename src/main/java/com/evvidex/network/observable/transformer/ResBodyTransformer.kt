/*
 * Unwraps server envelopes: a successful ResBody yields its data, and any other fails the stream.
 */
package com.evvidex.network.observable.transformer

import com.evvidex.network.expand.ResBody
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 服务器返回数据转换类：isSuccess 时发出 data，否则以 msg 作为错误结束
 */
class ResBodyTransformer<T> : ObservableTransformer<ResBody<T>, T> {
    override fun apply(upstream: Observable<ResBody<T>>): ObservableSource<T> =
        upstream.map {
            // A failure ends the stream with msg as the message; success with null data throws
            // NullPointerException.
            if (!it.isSuccess) throw IllegalStateException(it.msg)
            it.data!!
        }
}

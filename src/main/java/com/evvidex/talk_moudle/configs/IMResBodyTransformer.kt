/*
 * Unwraps an IMResBody stream into its result values, logging errors and showing a network toast
 * when a connection fails.
 */
package com.evvidex.talk_moudle.configs

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class IMResBodyTransformer<T> : ObservableTransformer<IMResBody<T>, T> {
    override fun apply(upstream: Observable<IMResBody<T>>): ObservableSource<T> =
        upstream.doOnError {
            LogUtils.e(it.message)
            if (it.message?.startsWith("failed to connect to") == true) {
                ToastUtils.showShort("连接超时，请检查网络！")
            }
        }.map {
            // A null result throws here, so the stream ends with onError instead of emitting an
            // item.
            it.result!!
        }
}

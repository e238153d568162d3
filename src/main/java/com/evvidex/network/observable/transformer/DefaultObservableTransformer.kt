/*
 * Makes a string-emitting network stream retry once and then end with a fixed text instead of an
 * error.
 */
package com.evvidex.network.observable.transformer

import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 默认网络请求返回转换类
 */
class DefaultObservableTransformer : ObservableTransformer<String, String> {
    /**
     * If the retry also fails, the error is logged, the fixed text is emitted and the stream
     * completes, so downstream never receives onError.
     */
    override fun apply(upstream: Observable<String>): ObservableSource<String> =
        upstream.retry(1).onErrorReturn { error ->
            LogUtils.e(error.message)
            LogUtils.e(error)
            return@onErrorReturn "错误！"
        }
}

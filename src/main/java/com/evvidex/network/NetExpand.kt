/*
 * Rx transformers that subscribe on the IO scheduler and deliver on the Android main thread, one
 * each for Observable, Maybe, Single and Completable. An OkHttp logging sink forwards each HTTP
 * log line to LogUtils.d.
 */
package com.evvidex.network

import com.blankj.utilcode.util.LogUtils
import io.reactivex.CompletableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 设置异步加载的扩展方法
 */
fun <T>asyncWork():ObservableTransformer<T, T> = ObservableTransformer { upstream ->
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
/**
 * Used with compose, the upstream work runs on Schedulers.io() and the downstream callbacks run on
 * the main thread.
 */
fun <T>asyncWorkMaybe()= MaybeTransformer<T,T> { upstream ->
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
fun <T>asyncWorkSingle()= SingleTransformer<T, T> { upstream ->
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}


fun asyncWorkCompletable() = CompletableTransformer { upstream ->
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun customLogger(): HttpLoggingInterceptor.Logger = object : HttpLoggingInterceptor.Logger{
    override fun log(message: String) {
        LogUtils.d(message)
    }
}

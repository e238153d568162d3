/*
 * Passes online requests through unchanged; when the device reports no connection, it rewrites
 * Cache-Control so OkHttp may answer only from its cache. The method and status code are logged
 * after each call.
 */
package com.evvidex.network.interceptor

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evvidex.network.NetConfiguration
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * 描述：本地拦截器
 */
class CacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        //判断网络有没有连接
        if (NetworkUtils.isConnected()) {
            LogUtils.i("CacheInterceptor:有网请求网络")
        } else {
            LogUtils.i("CacheInterceptor:无网读取缓存")
            //重新设置为强制缓存
            //重新设置Cache-Control
            request = request.newBuilder().cacheControl(CacheControl.Builder().let {
                it.maxAge(NetConfiguration.maxAge, TimeUnit.SECONDS)
                it.maxStale(NetConfiguration.maxStale, TimeUnit.SECONDS)
                // With onlyIfCached, OkHttp returns a 504 instead of using the network when no
                // cached response within the maxStale window is usable.
                it.onlyIfCached()
                it.build()
            }).build()
        }
        return chain.proceed(request).apply {
            LogUtils.i("请求模式:${request.method}\n网络请求的状态:${code}\n")
        }
    }
}

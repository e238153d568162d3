/*
 * Logs each outgoing request's URL, Content-Type header and body, then reads and logs the whole
 * response body before returning a response rebuilt around that text.
 */
package com.evvidex.network.interceptor

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class OnRequestInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        LogUtils.log(LogUtils.I, "lyan response", chain.request().url.toString())

        LogUtils.i("Content-Type : ${chain.request().header("Content-Type")}")
        LogUtils.json(GsonUtils.toJson(chain.request().body))
        return chain.proceed(chain.request()).run {
            // Reads the entire body into memory; the !! throws if the response has no body.
            val resString = body!!.string()
            LogUtils.log(LogUtils.W, "lyan response", resString)
            // The body has been consumed, so rebuild the response with a fresh copy of it
            newBuilder().body(resString.toResponseBody())
                    .build()
        }
    }
}

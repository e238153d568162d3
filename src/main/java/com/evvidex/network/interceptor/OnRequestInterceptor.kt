package com.evvidex.network.interceptor

import f.f.a.b.b
import f.f.a.b.c
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class OnRequestInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        c.i(4, "lyan response", chain.request().url.b())

        c.k("Content-Type : ${chain.request().header("Content-Type")}")
        c.h(b.a.toJson(chain.request().body))
        // The request is forwarded unchanged; only the response body is replaced.
        return chain.proceed(chain.request()).run {
            // string() reads the whole body into memory and closes it; body!! throws when the
            // response has none.
            val resString = body!!.string()
            c.i(5, "lyan response", resString)
            // The body has been consumed, so rebuild the response with a fresh copy of it
            newBuilder().body(resString.toResponseBody())
                    .build()
        }
    }
}

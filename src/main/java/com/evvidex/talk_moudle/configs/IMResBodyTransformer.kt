package com.evvidex.talk_moudle.configs

import f.f.a.b.c
import f.f.a.b.h_2
import g.a.o_2
import g.a.s
import g.a.t

/**
 * Unwraps each IMResBody into its result. Only errors whose message starts with "failed to connect
 * to" show the timeout hint.
 */
class IMResBodyTransformer<T> : t<IMResBody<T>, T> {
    override fun apply(upstream: o_2<IMResBody<T>>): s<T> =
        upstream.g<IMResBody<T>> {
            c.b(it.message)
            if (it.message!!.startsWith("failed to connect to")) {
                h_2.a("连接超时，请检查网络！")
            }
            null
        }.f<T> {
            it.result
        }
}

package com.evvidex.talk_moudle.configs

import com.evvidex.network.asyncWork
import com.evvidex.network.expand.ResBody
import com.evvidex.weight.expand.dialog.loadingHint
import e.a.a.b
import f.w.a.i_2
import f.w.a.j_2
import g.a.o_2

/**
 * Applies asyncWork first, then unwraps with IMResBodyTransformer, which needs the IMResBody type,
 * then binds to provider.
 */
fun <T> o_2<IMResBody<T>>.asyncThread(provider: j_2): i_2<T> =
    c(asyncWork<IMResBody<T>>()).c(IMResBodyTransformer()).b(b.s(provider))

/**
 * Attaches the fixed upload loading hint to this stream.
 */
fun <T> o_2<ResBody<T>>.loading(): o_2<ResBody<T>> = d { loadingHint("正在上传……") }

/*
 * Extension helpers that build request pipelines for IMResBody and ResBody streams.
 */
package com.evvidex.talk_moudle.configs

import com.evvidex.network.asyncWork
import com.evvidex.network.expand.ResBody
import com.evvidex.weight.expand.dialog.loadingHint
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable

/**
 * The order matters: asyncWork acts on the envelope, the transformer then yields the bare T, and
 * AutoDispose wraps last so disposal follows the provider's scope.
 */
fun <T> Observable<IMResBody<T>>.asyncThread(provider: ScopeProvider): ObservableSubscribeProxy<T> =
    compose(asyncWork<IMResBody<T>>()).compose(IMResBodyTransformer()).`as`(AutoDispose.autoDisposable(provider))

fun <T> Observable<ResBody<T>>.loading(): Observable<ResBody<T>> = doOnSubscribe { loadingHint("正在上传……") }

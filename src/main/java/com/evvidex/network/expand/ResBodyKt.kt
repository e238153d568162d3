/*
 * Adds Observable extensions that apply the asyncWork transformer and, for ResBody streams,
 * ResBodyTransformer to turn each ResBody<T> into T, optionally binding the subscription to a
 * ScopeProvider's lifecycle through AutoDispose.
 */
@file:JvmName("ResBodyKt")

package com.evvidex.network.expand

import com.evvidex.network.asyncWork
import com.evvidex.network.observable.transformer.ResBodyTransformer
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.Observable

/**
 * Unlike asyncThread, leaves the items unwrapped.
 */
fun <T> Observable<T>.asyncOnlyThread(provider: ScopeProvider)
        : ObservableSubscribeProxy<T> =
    compose(asyncWork()).autoDispose(provider)

fun <T> Observable<ResBody<T>>.asyncThread(provider: ScopeProvider)
        : ObservableSubscribeProxy<T> =
        asyncThread().autoDispose(provider)

fun <T> Observable<ResBody<T>>.asyncThread(): Observable<T> =
        compose(asyncWork())
                .compose(ResBodyTransformer())

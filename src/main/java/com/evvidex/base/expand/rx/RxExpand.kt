/*
 * Builds AutoDispose scope providers that end a subscription when the owner's lifecycle reaches
 * ON_DESTROY.
 */
package com.evvidex.base.expand.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

fun destroyLife(owner: LifecycleOwner): AndroidLifecycleScopeProvider {
    return AndroidLifecycleScopeProvider.from(owner.lifecycle, Lifecycle.Event.ON_DESTROY)
}

/**
 * Both functions compile to a static destroyLife(LifecycleOwner), so the JVM name is changed to
 * keep their signatures apart.
 */
@JvmName("destroyLifeOf")
fun LifecycleOwner.destroyLife() = destroyLife(this)

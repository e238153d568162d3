package com.evvidex.clinic.test

import io.reactivex.Observable
import o.f0.f_2

/**
 * The body arrives as a plain String because MainActivity builds this with
 * ScalarsConverterFactory.
 */
interface Api {
    @f_2("hello")
    fun hello():Observable<String>
}

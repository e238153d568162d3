/*
 * A Retrofit endpoint that issues a GET to the relative path hello and emits the response body as
 * a single String.
 */
package com.evvidex.clinic.test

import io.reactivex.Observable
import retrofit2.http.GET

interface Api {
    @GET("hello")
    fun hello():Observable<String>
}

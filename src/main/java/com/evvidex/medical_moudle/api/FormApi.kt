/*
 * Declares Retrofit POST endpoints that submit user and archive forms plus several record types as
 * prebuilt RequestBody payloads, each answering with a ResBody wrapping a Boolean. Calls return
 * Observables from the shared client, and nothing is sent until one is subscribed.
 */
package com.evvidex.medical_moudle.api

import com.evvidex.network.NetClient
import com.evvidex.network.expand.ResBody
import com.evvidex.user.dev.Common

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FormApi {
    // 注册新用户
    @POST("user/registerUser")
    fun registerUser(@Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    // 更新用户
    @POST("user/update")
    fun updateUser(@Header("Authorization") token: String = Common.userToken,
                   @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    @POST("arc/update")
    fun arcUpdate(@Header("Authorization") token: String = Common.userToken,
                  @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    @POST("arc/save")
    fun arcSave(@Header("Authorization") token: String = Common.userToken,
                @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    @POST("med/save")
    fun medSave(@Header("Authorization") token: String = Common.userToken,
                @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    @POST("pov/save")
    fun povSave(@Header("Authorization") token: String = Common.userToken,
                @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    @POST("art/save")
    fun artSave(@Header("Authorization") token: String = Common.userToken,
                @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    @POST("check/save")
    fun checkSave(@Header("Authorization") token: String = Common.userToken,
                @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    @POST("ref/save")
    fun refSave(@Header("Authorization") token: String = Common.userToken,
                @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    companion object {
        // Built once when the companion initializes, from NetClient's shared Retrofit instance.
        val client: FormApi = NetClient.instance.retrofit.create(FormApi::class.java)
    }
}

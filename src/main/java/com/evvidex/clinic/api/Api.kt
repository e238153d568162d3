/*
 * Declares the Retrofit HTTP endpoints for login and hospital dictionaries, each returning an
 * RxJava Observable that emits a ResBody wrapper.
 */
package com.evvidex.clinic.api

import com.evvidex.network.NetClient
import com.evvidex.network.expand.ResBody
import com.evvidex.user.common.DictData
import com.evvidex.user.dev.Common
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface Api {

    companion object {
        /**
         * Created lazily on first access of Api.client, then shared by every caller.
         */
        val client: Api = NetClient.instance.retrofit.create(Api::class.java)
    }

    /**
     * @desc 登陆
     */
    @POST("login")
    fun login(@Body body: RequestBody): Observable<ResBody<String>>


    /**
     *  获取医院字典
     */
    @GET("dict/getAllDic")
    fun getAllDic(
        @Header("Authorization") token: String = Common.devToken
    ): Observable<ResBody<List<DictData>>>

    /**
     * @desc 获取医院标签
     */
    @GET("dict/all")
    fun dictAll(
        @Header("Authorization") token: String = Common.devToken
    ): Observable<ResBody<List<DictData>>>
}

package com.evvidex.talk_moudle.api

import com.evvidex.network.NetClient
import com.evvidex.network.expand.ResBody
import com.evvidex.user.UserInfo
import com.evvidex.user.common.Banner
import com.evvidex.user.common.NotifyData
import com.evvidex.user.common.ResPageBody
import com.evvidex.user.dev.Common

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The login account's calls: login, its own profile, the home notices and banner, and deleting
 * the account. Every call but login sends Common.userToken, read at call time.
 */
interface UserApi {

    companion object {
        // Built once, on first access to the companion, from the shared Retrofit instance.
        val client: UserApi = NetClient.instance.retrofit.create(UserApi::class.java)
    }

    /**
     * The body is the JSON of a LoginUser; the reply's data is the token.
     */
    @POST("login")
    fun login(@Body body: RequestBody): Observable<ResBody<String>>

    @GET("user/info")
    fun getUserInfo(
        @Header("Authorization") token: String = Common.userToken
    ): Observable<ResBody<UserInfo>>

    /**
     * The notices (artType 2), newest first; the first page by default.
     */
    @GET("art/page?artType=2&order=desc")
    fun artPage(
        @Header("Authorization") token: String = Common.userToken,
        @Query("current") current: Int = 1,
        @Query("size") size: Int = 10
    ): Observable<ResBody<ResPageBody<NotifyData>>>

    /**
     * The banner config; its configValue is a JSON array of Banner.BannerDetail.
     */
    @GET("config/homeBanner")
    fun homeBanner(
        @Header("Authorization") token: String = Common.userToken
    ): Observable<ResBody<Banner>>

    /**
     * Deletes the logged-in account.
     */
    @POST("user/cancel")
    fun cancelUser(
        @Header("Authorization") token: String = Common.userToken
    ): Observable<ResBody<Boolean>>
}

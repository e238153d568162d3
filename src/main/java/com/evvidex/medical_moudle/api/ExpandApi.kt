/*
 * Declares Retrofit endpoints for changing the password, fetching one archive by id and listing
 * hospitals or one hospital's sub-list, each returning an Observable of a ResBody wrapper.
 */
package com.evvidex.medical_moudle.api

import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.common.entity.HospitalInfo
import com.evvidex.network.NetClient
import com.evvidex.network.expand.ResBody
import com.evvidex.user.dev.Common

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ExpandApi {

    /**
     * The token defaults to Common.userToken, read at each call, so callers may pass only the body
     * or id.
     */
    @POST("user/updatePassword")
    fun updatePassword(
        @Header("Authorization") token: String = Common.userToken,
        @Body body: RequestBody
    ): Observable<ResBody<Boolean>>


    @GET("arc/getDetailById")
    fun getArcDetail(
        @Header("Authorization") token: String = Common.userToken,
        @Query("id") id: String
    ): Observable<ResBody<ArchivesData>>

    /**
     * Both hospital lookups send no Authorization header.
     */
    @GET("depa/getHosList")
    fun getHosList(): Observable<ResBody<List<HospitalInfo>>>

    @GET("depa/getSubListByHosId")
    fun getHosSubList(
        @Query("hosId") hosId: String
    ): Observable<ResBody<List<HospitalInfo>>>


    companion object {
        // One client shared by all callers, created from NetClient's Retrofit instance.
        val client: ExpandApi = NetClient.instance.retrofit.create(ExpandApi::class.java)
    }
}

/*
 * Declares the Retrofit endpoints for archives, users, pov records, visits, departments, medical
 * records, checks, referrals, check-type dictionary, articles and sign-in, each returning an
 * RxJava Observable of ResBody. Callers go through the shared client in the companion object
 * rather than building their own proxy. Every method defaults the Authorization header to
 * Common.userToken, which is read at each call, so a refreshed token is picked up without
 * rebuilding the client. Fixed filters such as order=desc sit in the path's query string, and
 * Retrofit appends the @Query values after them.
 */
package com.evvidex.medical_moudle.api

import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.check.manager.CheckTypeItem
import com.evvidex.medical_moudle.ui.check.sub.CheckListByTypeData
import com.evvidex.medical_moudle.ui.medical.MedicalData
import com.evvidex.medical_moudle.ui.raise.entity.PovData
import com.evvidex.medical_moudle.ui.raise.entity.UserData
import com.evvidex.medical_moudle.ui.referral.ReferralData
import com.evvidex.medical_moudle.ui.science.ScienceData
import com.evvidex.medical_moudle.ui.signIn.SignData
import com.evvidex.medical_moudle.ui.visits.entity.SpecData
import com.evvidex.medical_moudle.ui.visits.entity.VisitsData
import com.evvidex.network.NetClient
import com.evvidex.network.expand.ResBody
import com.evvidex.user.Share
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

interface MedicalApi {
    companion object {
        /**
         * Built once, when the companion is first used, from NetClient's shared Retrofit instance,
         * so every caller shares its base URL and interceptors.
         */
        val client: MedicalApi = NetClient.instance.retrofit.create(MedicalApi::class.java)

        /**
         * These are const so they can be interpolated into the annotation paths below, which
         * accept only compile-time constants.
         */
        const val ORDER_ASC = "asc"
        const val ORDER_DESC = "desc"

        const val REF_OUT = "out"
        const val REF_IN = "in"
    }

    /**
     * id has no default and follows a defaulted parameter, so Kotlin callers pass it by name, as
     * in arcDetailByArcId(id = "5").
     */
    @GET("arc/getDetailById")
    fun arcDetailByArcId(
        @Header("Authorization") token: String = Common.userToken,
        @Query("id") id: String
    ): Observable<ResBody<ArchivesData>>

    /**
     * arcType is fixed to 0 in the path. A call with current = 2 requests
     * arc/page?arcType=0&order=desc&current=2&size=10, and name is dropped because Retrofit omits
     * null query values.
     */
    @GET("arc/page?arcType=0&order=$ORDER_DESC")
    fun arcPageList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("name") name: String? = null
    ): Observable<ResBody<ResPageBody<ArchivesData>>>

    /**
     * Same endpoint as arcPageList, but arcType is a query parameter defaulting to 1, so the
     * default call sends arcType=1 and callers can request other types.
     */
    @GET("arc/page?order=$ORDER_DESC")
    fun arcMedPageList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("arcType") arcType: Int = 1,
        @Query("name") name: String? = null
    ): Observable<ResBody<ResPageBody<ArchivesData>>>

    @GET("user/pageList?order=$ORDER_DESC")
    fun userList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("name") name: String? = null
    ): Observable<ResBody<ResPageBody<UserData>>>

    /**
     * Every filter is nullable and sent only when set; the date strings are passed through exactly
     * as the caller formats them.
     */
    @GET("pov/pageList?order=$ORDER_DESC")
    fun povList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("userId") userId: String? = null,
        @Query("arcId") arcId: String? = null,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("name") name: String? = null,
        @Query("beginDate") beginDate: String? = null,
        @Query("endDate") endDate: String? = null
    ): Observable<ResBody<ResPageBody<PovData>>>

    /**
     * The hosId default dereferences Share.userInfo.hosId with !!, so calling without an explicit
     * hosId throws NullPointerException before any request is made if the stored hosId is null.
     */
    @GET("visit/pageList?order=$ORDER_DESC")
    fun visitList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("hosId") hosId: String = Share.userInfo.hosId!!,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("name") name: String? = null,
        @Query("specId") specId: String? = null,
        @Query("beginDate") beginDate: String? = null,
        @Query("endDate") endDate: String? = null
    ): Observable<ResBody<ResPageBody<VisitsData>>>

    //科室
    @GET("spec/pageList?order=$ORDER_DESC")
    fun specList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("hosId") hosId: String = Share.userInfo.hosId!!,
        @Query("current") current: Int,
        @Query("size") size: Int = 10
    ): Observable<ResBody<ResPageBody<SpecData>>>

    //科室-就诊
    @GET("med/pageList?order=$ORDER_DESC")
    fun specVisitList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("visitId") visitId: String,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("name") name: String? = null
    ): Observable<ResBody<ResPageBody<MedicalData>>>

    //就诊下档案
    @GET("med/pageList?order=$ORDER_DESC")
    fun medPageListByArcId(
        @Header("Authorization") token: String = Common.userToken,
        @Query("arcId") arcId: String,
        @Query("current") current: Int,
        @Query("size") size: Int = 10
    ): Observable<ResBody<ResPageBody<MedicalData>>>


    //区域检查
    @GET("check/pageList?order=$ORDER_DESC")
    fun checkListByType(
        @Header("Authorization") token: String = Common.userToken,
        @Query("checkType") checkType: String,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("name") name: String? = null
    ): Observable<ResBody<ResPageBody<CheckListByTypeData>>>

    /**
     * searchType is required and toHosId falls back to the stored hospital id with the same !!
     * dereference as visitList.
     */
    @GET("ref/pageList?order=$ORDER_DESC")
    fun referralList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("searchType") searchType: String,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("toHosId") toHosId: String = Share.userInfo.hosId!!,
        @Query("name") name: String? = null
    ): Observable<ResBody<ResPageBody<ReferralData>>>

    /**
     * Unpaged: the dictionary type is fixed in the path and the result is a plain list rather than
     * a ResPageBody.
     */
    @GET("dict/getDictListByType?type=check_type")
    fun checkTypeList(
        @Header("Authorization") token: String = Common.userToken
    ): Observable<ResBody<List<CheckTypeItem>>>

    /**
     * Without artType in the path this pages all articles as ScienceData; artPage below pins
     * artType=2 and decodes the same endpoint as NotifyData.
     */
    @GET("art/page?order=$ORDER_DESC")
    fun artList(
        @Header("Authorization") token: String = Common.userToken,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
        @Query("name") name: String? = null
    ): Observable<ResBody<ResPageBody<ScienceData>>>

    @GET("art/page?artType=2&order=$ORDER_DESC")
    fun artPage(
        @Header("Authorization") token: String = Common.userToken,
        @Query("current") current: Int,
        @Query("size") size: Int = 10
    ): Observable<ResBody<ResPageBody<NotifyData>>>

    /**
     * The body is taken prebuilt, such as one produced by toJsonBodyWithAttachment, so this method
     * does no serialization itself.
     */
    @POST("sign/signIn")
    fun signIn(
        @Header("Authorization") token: String = Common.userToken,
        @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    /**
     * date is sent unchanged; the response is a single SignData, while getSignListByDate returns a
     * list for the same date.
     */
    @GET("sign/getNewestSign")
    fun getNewestSign(
        @Header("Authorization") token: String = Common.userToken,
        @Query("date") date: String
    ): Observable<ResBody<SignData>>

    @GET("sign/getSignListByDate")
    fun getSignListByDate(
        @Header("Authorization") token: String = Common.userToken,
        @Query("date") date: String
    ): Observable<ResBody<List<SignData>>>


}

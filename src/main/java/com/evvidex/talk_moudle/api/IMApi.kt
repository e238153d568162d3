package com.evvidex.talk_moudle.api

import com.evvidex.network.NetClient
import com.evvidex.network.expand.ResBody
import com.evvidex.talk_moudle.configs.IMResBody
import com.evvidex.talk_moudle.ui.book.bean.ContactInfo
import com.evvidex.talk_moudle.ui.detail.entity.GroupMember
import com.evvidex.talk_moudle.ui.group.bean.GroupItem
import com.evvidex.user.dev.Common

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Contacts and groups for the IM part. Every call sends Common.userToken, read at call time.
 */
interface IMApi {

    companion object {
        // Built once, on first access to the companion, from the shared Retrofit instance.
        val client: IMApi = NetClient.instance.retrofit.create(IMApi::class.java)
    }

    @GET("im/user/all")
    fun getAllUser(
        @Header("Authorization") token: String = Common.userToken
    ): Observable<ResBody<List<ContactInfo>>>

    @GET("im/group/list")
    fun getGroupList(
        @Header("Authorization") token: String = Common.userToken
    ): Observable<ResBody<List<GroupItem>>>

    /**
     * The body is the JSON of a GroupItem with its rongGroupUserLists members.
     */
    @POST("im/group/create")
    fun createGroup(
        @Header("Authorization") token: String = Common.userToken,
        @Body body: RequestBody
    ): Observable<ResBody<Boolean>>

    /**
     * The only IM call answered in the IMResBody envelope: the members come under "result".
     */
    @GET("im/group/members")
    fun getMemberByGroupId(
        @Header("Authorization") token: String = Common.userToken,
        @Query("groupId") groupId: String
    ): Observable<IMResBody<List<GroupMember>>>
}

/*
 * Helpers for upload requests: one shows a loading hint when an upload Observable is subscribed,
 * and the other rebuilds a JsonBody as a JSON RequestBody with optional photo, voice and video
 * lists merged in.
 */
package com.evvidex.medical_moudle.api

import com.google.gson.reflect.TypeToken
import com.evvidex.medical_moudle.ui.common.entity.FileInfo
import com.evvidex.network.expand.Single
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.toJson
import com.evvidex.user.common.JsonBody
import com.evvidex.weight.expand.dialog.loadingHint

import com.blankj.utilcode.util.LogUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun <T> Observable<ResBody<T>>.loading(): Observable<ResBody<T>> {
    // The hint appears on each subscription, before the request starts; nothing here dismisses it.
    return doOnSubscribe { loadingHint("正在上传……") }
}

fun JsonBody.toJsonBodyWithAttachment(
    photo: List<FileInfo>? = null,
    voice: List<FileInfo>? = null,
    video: List<FileInfo>? = null
): RequestBody {
    // The TypeToken keeps the generic map type at runtime so Gson parses into a map rather than a
    // single object.
    val type = object : TypeToken<MutableMap<String, Any>>() {}.type
    val params: MutableMap<String, Any> = Single.gson.fromJson(toJson(), type)
    // A null list leaves the body's own key untouched, while an empty list is still written and
    // replaces any existing value under that key.
    if (photo != null) params["photo"] = photo
    if (voice != null) params["voice"] = voice
    if (video != null) params["video"] = video
    val json = Single.gson.toJson(params)
    LogUtils.i("拓展上传参数")
    LogUtils.json(params)
    return json.toRequestBody("application/json;charset=utf-8".toMediaType())
}

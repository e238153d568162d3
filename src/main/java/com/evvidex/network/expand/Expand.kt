/*
 * Serializes a JsonBody to a JSON string or an OkHttp JSON request body, using either the shared
 * plain Gson or the Gson that honours @Expose.
 */
@file:JvmName("ExpandKt")

package com.evvidex.network.expand

import com.evvidex.user.common.JsonBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun JsonBody.toExcludeJson(): String = Single.excludeGson.toJson(this)

fun JsonBody.toExcludeJsonBody(): RequestBody = toExcludeJson().toRequestBody(Single.JSON.toMediaType())

fun JsonBody.toJson(): String =  Single.gson.toJson(this)

fun JsonBody.toJsonBody(): RequestBody = toJson().toRequestBody(Single.JSON.toMediaType())

/*
 * Parses JSON into FileInfo with the shared Single.gson: a single record is read from a ResBody
 * envelope and its data field unwrapped, while a list is read as a bare JSON array.
 */
@file:JvmName("FileInfoKt")

package com.evvidex.medical_moudle.ui.common.entity

import com.google.gson.reflect.TypeToken
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.Single
import net.gotev.uploadservice.network.ServerResponse

/**
 * Throws if the response's envelope has null data, because getFileInfo asserts non-null.
 */
fun ServerResponse.data(): FileInfo = getFileInfo(bodyString)

fun getFileInfo(json: String): FileInfo {
    val objectType = object : TypeToken<ResBody<FileInfo>>() {}.type
    return Single.gson.fromJson<ResBody<FileInfo>>(json, objectType).data!!
}

fun getFileInfoList(json: String): List<FileInfo> {
    val objectType = object : TypeToken<List<FileInfo>>() {}.type
    return Single.gson.fromJson<List<FileInfo>>(json, objectType)
}

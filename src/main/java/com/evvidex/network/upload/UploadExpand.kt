/*
 * Builds and starts a multipart POST file upload with the upload library and attaches a
 * lifecycle-aware observer to it. uploadFile first runs the optional hook, then builds the request
 * through fileParam, subscribes the Callback to that request and finally starts it. upLoadCallback
 * creates a new Callback and applies a configuration block to it.
 */
package com.evvidex.network.upload

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import java.util.UUID

/**
 * 文件参数集合
 */
fun MultipartUploadRequest.fileParam(
    filePath: String,
    fileName: String
): MultipartUploadRequest {
    // A fresh random ID for each call keeps repeated uploads of the same file distinct for
    // observers.
    val uploadId = UUID.randomUUID().toString()
    setMethod("POST")
    setUploadID(uploadId)
    addFileToUpload(filePath, "file", fileName)
    // 上传成功后自动删除文件
    setAutoDeleteFilesAfterSuccessfulUpload(true)
    return this
}

/**
 * [Callback]
 */
inline fun upLoadCallback(block: Callback.() -> Unit) = Callback().apply(block)


/**
 * 【file】默认
 * [context] 上下文
 * [lifecycleOwner] 生命周期持有者
 * [filePath] 文件路径
 * [fileName] 文件名称
 * [serverUrl] 服务器接口路径
 * [callback] [UploadService] 观察者回调
 * [beforeUpload] 开始上传之前调用
 *
 * */
inline fun uploadFile(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    filePath: String,
    fileName: String,
    callback: Callback,
    serverUrl: String,
    noinline beforeUpload: (() -> Unit)? = null
) {
    // 开始上传之前调用
    beforeUpload?.invoke()
    val uploadRequest = MultipartUploadRequest(context, serverUrl).fileParam(filePath, fileName)
    RequestObserver(context, lifecycleOwner, callback).apply {
        subscribe(uploadRequest)
    }
    // 开始上传
    uploadRequest.startUpload()
}

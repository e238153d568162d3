/*
 * Adapts the upload library's request observer interface to optional lambdas that callers assign
 * for each event. Each override forwards its arguments to the matching property and does nothing
 * while that property is null. A successful response is also logged before it is forwarded. The
 * properties are plain vars, so whichever lambda is assigned when an event arrives is the one
 * invoked.
 */
package com.evvidex.network.upload

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

/**
 * [UploadService] 观察者回调
 * [progress] 上传进度回调
 * [completed] 扫尾工作完成回调
 * [error] 错误回调
 * [success] 成功回调
 * [completedWhileNotObserving] 扫尾工作完成回调 而未观察到回调
 */
class Callback : RequestObserverDelegate {
    var progress: ((Context, UploadInfo) -> Unit)? = null
    var completed: ((Context, UploadInfo) -> Unit)? = null
    var error: ((Context, UploadInfo, Throwable) -> Unit)? = null
    var success: ((Context, UploadInfo, ServerResponse) -> Unit)? = null
    var completedWhileNotObserving: (() -> Unit)? = null

    override fun onProgress(context: Context, uploadInfo: UploadInfo) {
        progress?.invoke(context, uploadInfo)
    }

    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
        completed?.invoke(context, uploadInfo)
    }

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        error?.invoke(context, uploadInfo, exception)
    }

    override fun onSuccess(
        context: Context,
        uploadInfo: UploadInfo,
        serverResponse: ServerResponse
    ) {
        // The server response is logged at info level even when no success lambda is assigned.
        LogUtils.i(serverResponse)
        success?.invoke(context, uploadInfo, serverResponse)
    }

    override fun onCompletedWhileNotObserving() {
        completedWhileNotObserving?.invoke()
    }
}

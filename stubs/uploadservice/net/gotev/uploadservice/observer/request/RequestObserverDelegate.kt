// Stand-in for Android Upload Service (RequestObserverDelegate), written from this project's calls.
package net.gotev.uploadservice.observer.request

import android.content.Context
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse

interface RequestObserverDelegate {
    fun onProgress(context: Context, uploadInfo: UploadInfo)

    fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse)

    fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable)

    /** After onSuccess or onError. */
    fun onCompleted(context: Context, uploadInfo: UploadInfo)

    /** The subscribed upload had already ended when it was subscribed. */
    fun onCompletedWhileNotObserving()
}

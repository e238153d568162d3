// Stand-in for Android Upload Service (RequestObserver), written from this project's calls.
package net.gotev.uploadservice.observer.request

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest

/**
 * Passes the events of the subscribed upload to [delegate] on the main thread, for as long as
 * [lifecycleOwner] is not destroyed. Create it on the main thread.
 */
class RequestObserver(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val delegate: RequestObserverDelegate
) : LifecycleEventObserver {
    private var request: MultipartUploadRequest? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /** Observes [request] from now on, in place of any request observed before. */
    fun subscribe(request: MultipartUploadRequest) {
        unsubscribe()
        this.request = request
        if (request.isFinished) {
            delegate.onCompletedWhileNotObserving()
        } else {
            request.observers.add(this)
        }
    }

    fun unsubscribe() {
        request?.observers?.remove(this)
        request = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            unsubscribe()
            source.lifecycle.removeObserver(this)
        }
    }

    private val alive: Boolean
        get() = lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED

    internal fun progress(info: UploadInfo) {
        if (alive) delegate.onProgress(context, info)
    }

    internal fun success(info: UploadInfo, response: ServerResponse) {
        if (alive) delegate.onSuccess(context, info, response)
    }

    internal fun error(info: UploadInfo, exception: Throwable) {
        if (alive) delegate.onError(context, info, exception)
    }

    internal fun completed(info: UploadInfo) {
        if (alive) delegate.onCompleted(context, info)
    }
}

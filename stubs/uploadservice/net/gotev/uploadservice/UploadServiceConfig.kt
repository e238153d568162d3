// Stand-in for Android Upload Service (UploadServiceConfig), written from this project's calls.
package net.gotev.uploadservice

import android.app.Application
import net.gotev.uploadservice.okhttp.OkHttpStack
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Settings for all uploads. Uploads run on a thread pool of this process (no Android service);
 * [initialize] must be called before the first upload.
 */
object UploadServiceConfig {
    @JvmStatic
    var defaultNotificationChannel: String? = null
        private set

    @JvmStatic
    var isDebug = false
        private set

    /** The HTTP client uploads are sent with. */
    @JvmStatic
    var httpStack: OkHttpStack = OkHttpStack()

    internal var application: Application? = null
        private set

    internal val threadPool: ExecutorService = Executors.newCachedThreadPool { task ->
        Thread(task, "UploadService").apply { isDaemon = true }
    }

    @JvmStatic
    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        this.application = context
        this.defaultNotificationChannel = defaultNotificationChannel
        this.isDebug = debug
    }
}

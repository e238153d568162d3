// Stand-in for Android Upload Service (MultipartUploadRequest), written from this project's calls.
package net.gotev.uploadservice.protocols.multipart

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.MimeTypeMap
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A multipart/form-data upload of files to [serverUrl], sent with the OkHttp client of
 * [UploadServiceConfig.httpStack] on a background thread. Its observers get progress (from the
 * bytes written), then success (status 200..399) or error, then completed, on the main thread.
 */
class MultipartUploadRequest(context: Context, private val serverUrl: String) {
    private class FilePart(val path: String, val parameterName: String, val fileName: String, val contentType: String)

    private val context: Context = context.applicationContext ?: context
    private var method = "POST"
    private var uploadId = UUID.randomUUID().toString()
    private var autoDeleteFiles = false
    private val files = mutableListOf<FilePart>()

    internal val observers = CopyOnWriteArrayList<RequestObserver>()

    /** Set on the main thread once the completed event has been delivered. */
    internal var isFinished = false
        private set

    fun setMethod(method: String): MultipartUploadRequest = apply { this.method = method.uppercase() }

    fun setUploadID(uploadID: String): MultipartUploadRequest = apply { uploadId = uploadID }

    fun setAutoDeleteFilesAfterSuccessfulUpload(autoDelete: Boolean): MultipartUploadRequest =
        apply { autoDeleteFiles = autoDelete }

    /**
     * Adds the file at [filePath] as the part [parameterName]; [fileName] defaults to the file's
     * own name and [contentType] to the type of its extension.
     */
    @JvmOverloads
    fun addFileToUpload(
        filePath: String,
        parameterName: String,
        fileName: String? = null,
        contentType: String? = null
    ): MultipartUploadRequest = apply {
        require(filePath.isNotBlank()) { "Please specify a file path" }
        require(parameterName.isNotBlank()) { "Please specify a parameter name" }
        val name = fileName ?: File(filePath).name
        files += FilePart(filePath, parameterName, name, contentType ?: contentTypeOf(name))
    }

    /** Starts the upload and returns its id. */
    fun startUpload(): String {
        checkNotNull(UploadServiceConfig.application) { "Call UploadServiceConfig.initialize first" }
        require(files.isNotEmpty()) { "Add at least one file to upload" }
        val id = uploadId
        // The library hands the upload to its Android upload service, which shows a notification
        // while it runs; this stub runs the upload on its own thread pool inside this process and
        // shows no notification.
        UploadServiceConfig.threadPool.execute { upload(id) }
        return id
    }

    private fun upload(id: String) {
        val startTime = System.currentTimeMillis()
        val totalBytes = files.sumOf { File(it.path).length() }
        var lastPercent = -1
        try {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                var offset = 0L
                for (part in files) {
                    val file = File(part.path)
                    if (!file.isFile) throw FileNotFoundException(part.path)
                    val base = offset
                    val fileBody = FileBody(file, part.contentType.toMediaTypeOrNull()) { written ->
                        val info = UploadInfo(id, startTime, base + written, totalBytes)
                        if (info.progressPercent != lastPercent) {
                            lastPercent = info.progressPercent
                            deliver { it.progress(info) }
                        }
                    }
                    addFormDataPart(part.parameterName, part.fileName, fileBody)
                    offset += file.length()
                }
            }.build()
            val request = Request.Builder().url(serverUrl).method(method, body).build()
            if (UploadServiceConfig.isDebug) Log.d(TAG, "$id: $method $serverUrl ${files.map { it.path }}")
            val response = UploadServiceConfig.httpStack.client.newCall(request).execute().use {
                ServerResponse(it.code, it.body?.bytes() ?: ByteArray(0), LinkedHashMap(it.headers.toMap()))
            }
            if (UploadServiceConfig.isDebug) Log.d(TAG, "$id: $response")
            val info = UploadInfo(id, startTime, totalBytes, totalBytes)
            if (response.isSuccessful) {
                if (autoDeleteFiles) files.forEach { File(it.path).delete() }
                deliver { it.success(info, response) }
            } else {
                deliver { it.error(info, UploadError(response)) }
            }
            finish(info)
        } catch (e: Exception) {
            Log.e(TAG, "$id: upload to $serverUrl failed", e)
            finish(UploadInfo(id, startTime, 0, totalBytes), e)
        }
    }

    private fun finish(info: UploadInfo, exception: Throwable? = null) {
        Handler(Looper.getMainLooper()).post {
            if (exception != null) observers.forEach { it.error(info, exception) }
            observers.forEach { it.completed(info) }
            isFinished = true
            observers.clear()
        }
    }

    private fun deliver(event: (RequestObserver) -> Unit) {
        Handler(Looper.getMainLooper()).post { observers.forEach(event) }
    }

    /** The file's bytes, reporting the count written so far after each block. */
    private class FileBody(
        private val file: File,
        private val type: MediaType?,
        private val onWritten: (Long) -> Unit
    ) : RequestBody() {
        override fun contentType() = type

        override fun contentLength() = file.length()

        override fun writeTo(sink: BufferedSink) {
            file.source().use { source ->
                val buffer = Buffer()
                var written = 0L
                while (true) {
                    val read = source.read(buffer, 8192)
                    if (read == -1L) break
                    sink.write(buffer, read)
                    written += read
                    onWritten(written)
                }
            }
        }
    }

    private companion object {
        const val TAG = "UploadService"

        fun contentTypeOf(fileName: String): String {
            val extension = fileName.substringAfterLast('.', "").lowercase()
            return when (extension) {
                "jpg", "jpeg" -> "image/jpeg"
                "png" -> "image/png"
                "gif" -> "image/gif"
                "webp" -> "image/webp"
                "mp3" -> "audio/mpeg"
                "wav" -> "audio/wav"
                "pcm" -> "audio/pcm"
                "aac" -> "audio/aac"
                "m4a" -> "audio/mp4"
                "amr" -> "audio/amr"
                "mp4" -> "video/mp4"
                "3gp" -> "video/3gpp"
                "mov" -> "video/quicktime"
                else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    ?: "application/octet-stream"
            }
        }
    }
}

// Stand-in for Android Upload Service (UploadInfo), written from this project's calls.
package net.gotev.uploadservice.data

/** The state of one upload: its id, when it started (epoch ms) and the bytes sent so far. */
data class UploadInfo(
    val uploadId: String,
    val startTime: Long = 0,
    val uploadedBytes: Long = 0,
    val totalBytes: Long = 0,
    val numberOfRetries: Int = 0
) {
    val progressPercent: Int
        get() = if (totalBytes > 0) (uploadedBytes * 100 / totalBytes).toInt() else 0
}

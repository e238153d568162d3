/*
 * Declares a multipart file-upload endpoint in two shapes, a map of named bodies or one prebuilt
 * part, and builds a single Retrofit client for it from NetClient. The two demo functions show
 * each shape end to end. Each turns a file path into an image/jpeg body, posts it through the
 * shared client, and logs either the response or the error. Each request is chained through
 * asyncThread with destroyLife(lifecycleOwner) before it is subscribed.
 */
package com.evvidex.medical_moudle.api

import androidx.lifecycle.LifecycleOwner
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.medical_moudle.ui.common.entity.FileInfo
import com.evvidex.network.NetClient
import com.evvidex.network.expand.ResBody
import com.evvidex.network.expand.asyncThread
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import java.io.File

interface UploadApi {

    /**
     * Each map key becomes the part name in the Content-Disposition header. The annotation keeps
     * Kotlin from emitting a wildcard value type, which Retrofit rejects for part maps.
     */
    @Multipart
    @POST(upLoadUrl)
    fun upMultiFile(
        @PartMap
        fileInfo: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<ResBody<FileInfo>>

    /**
     * The part's name and filename come from the MultipartBody.Part itself, not from this method.
     */
    @Multipart
    @POST(upLoadUrl)
    fun upSingleFile(
        @Part
        file: MultipartBody.Part
    ): Observable<ResBody<FileInfo>>

    companion object {
        // Resolved against NetClient's Retrofit base URL; it must be a compile-time constant to
        // appear in @POST.
        private const val upLoadUrl = "file/upload"

        const val upLoadPath = "https://files.example:8999/file/upload"

        // Created once, when the companion is first used, so NetClient.instance must be usable by
        // then.
        val client: UploadApi =
            NetClient.instance.retrofit.create(UploadApi::class.java)

        fun upFileDemo(filePath: String, lifecycleOwner: LifecycleOwner) {
            val file = File(filePath)
            LogUtils.d(file.name)
            LogUtils.d(filePath)
            // The type is always image/jpeg, whatever the file holds. The file is read only when
            // the request is written, so a bad path surfaces in the error callback.
            val requestFile: RequestBody = file
                .asRequestBody("image/jpeg".toMediaTypeOrNull())
            val body = MultipartBody.Part
                .createFormData("file", file.name, requestFile)
            client.upSingleFile(body)
                .asyncThread(destroyLife(lifecycleOwner))
                .subscribe({
                    LogUtils.i(it)
                }, {
                    LogUtils.e(it)
                })
        }

        fun upFilesDemo(filePath: String, lifecycleOwner: LifecycleOwner) {
            val file = File(filePath)
            val requestFile: RequestBody = file
                .asRequestBody("image/jpeg".toMediaTypeOrNull())
            // The key smuggles a filename into the header. For "a.jpg", Retrofit writes form-data;
            // name="file"; filename="a.jpg", the same shape that upFileDemo builds.
            client.upMultiFile(
                mutableMapOf(Pair("file\"; filename=\"${file.name}", requestFile))
            ).asyncThread(destroyLife(lifecycleOwner))
                .subscribe({
                    LogUtils.i(it)
                }, {
                    LogUtils.e(it)
                })
        }
    }
}

/*
 * Uploads a local file to UploadApi.upLoadPath through uploadFile, then hands the parsed FileInfo
 * to the caller with a type code taken from its contentType. multiUpload shows its hints in the
 * given context, which defaults to the top activity. multiUploadWithActivity ties every hint to
 * one SupportActivity and also passes a block that shows a loading hint. Both functions classify
 * the content type with the same code, so a change to it must be made in both.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.evvidex.medical_moudle.api.UploadApi
import com.evvidex.medical_moudle.ui.common.entity.FileInfo
import com.evvidex.medical_moudle.ui.common.entity.data
import com.evvidex.network.upload.upLoadCallback
import com.evvidex.network.upload.uploadFile
import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.loadingHint
import com.evvidex.weight.expand.dialog.successHint
import com.blankj.utilcode.util.LogUtils
import me.yokeyword.fragmentation.SupportActivity

/**
 *
 * des:上传相关客户端
 *
 */

/**
 *上传文件
 * @param lifecycleOwner LifecycleOwner
 * @param filePath String 待上传本地文件路径
 * @param fileName String 文件名
 * @param block Function2<FileInfo, Int, Unit> 上传成功回调的到本地结果封装信息[FileInfo]上传文件类型(1--语音、2--视频、其他为0)
 * @param context Context 默认为栈顶Activity
 */
fun multiUpload(
    lifecycleOwner: LifecycleOwner,
    filePath: String,
    fileName: String,
    block: (FileInfo, Int) -> Unit,
    context: Context = ActivityUtils.getTopActivity()
) {
    // The default context is evaluated at each call, so it is whichever activity is on top at that
    // moment.
    uploadFile(context, lifecycleOwner, filePath, fileName, upLoadCallback {
        // The caller's block gets the FileInfo and code before the success hint is shown.
        success = { _, _, response ->
            val fileInfo = response.data()
            //assume为区分上传文件类型
            val assume = if (fileInfo.contentType.run {
                    // Audio is tested first, so a type holding both markers, such as "audio/mp4",
                    // gives 1. "video/mp4" gives 2 and "image/png" gives 0.
                    contains("mp3")
                            || contains("audio")
                }) {
                1
            } else if (fileInfo.contentType.run {
                    contains("mp4")
                            || contains("video")
                }) {
                2
            } else {
                0
            }
            block(fileInfo, assume)
            successHint("上传成功！")
        }
        // On failure the caller's block is never called; the file and exception are only logged
        // and an error hint is shown.
        error = { _, file, exception ->
            LogUtils.i(file)
            LogUtils.e(exception)
            errorHint("上传失败！")
        }
    }
        , UploadApi.upLoadPath)
}

/**
 *上传文件
 * @param lifecycleOwner LifecycleOwner
 * @param filePath String 待上传本地文件路径
 * @param fileName String 文件名
 * @param loadCallBack Function2<FileInfo, Int, Unit> 上传成功回调的到本地结果封装信息[FileInfo]上传文件类型(1--语音、2--视频、其他为0)
 * @param activity SupportActivity 进度框贴附地址
 */
fun multiUploadWithActivity(
    lifecycleOwner: LifecycleOwner,
    filePath: String,
    fileName: String,
    loadCallBack: (FileInfo, Int) -> Unit,
    activity: SupportActivity
) {
    // Same flow as multiUpload, but the hints go to the given activity.
    uploadFile(activity, lifecycleOwner, filePath, fileName, upLoadCallback() {
        success = { _, _, response ->
            val fileInfo = response.data()
            //assume为区分上传文件类型
            val assume = if (fileInfo.contentType.run {
                    contains("mp3")
                            || contains("audio")
                }) {
                1
            } else if (fileInfo.contentType.run {
                    contains("mp4")
                            || contains("video")
                }) {
                2
            } else {
                0
            }
            loadCallBack(fileInfo, assume)
            successHint("上传成功！", activity)
        }
        error = { _, file, exception ->
            LogUtils.i(file)
            LogUtils.e(exception)
            errorHint("上传失败！", activity)
        }
    }
        , UploadApi.upLoadPath) {
        // This trailing block, handed to uploadFile, puts the loading hint on the same activity as
        // the result hints.
        loadingHint("上传中……", activity)
    }
}

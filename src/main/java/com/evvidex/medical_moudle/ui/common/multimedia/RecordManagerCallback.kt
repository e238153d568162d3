/*
 * One shared object that receives both recorder state changes and finished recordings. A
 * successful recording is published as a VoiceResultEvent carrying the file's path and a generated
 * Voice_ file name. Errors and state changes are only logged or shown as a hint.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import com.blankj.utilcode.util.LogUtils
import com.evvidex.medical_moudle.event.VoiceResultEvent
import com.evvidex.network.expand.Single
import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.successHint
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener

import java.io.File

/**
 * RecordManager 的回调类,单例
 */
object RecordManagerCallback : RecordStateListener, RecordResultListener {

    /**
     * Posts the path plus a generated Voice_ name whose extension comes from the last dot in
     * file.path.
     */
    override fun onResult(file: File) {
        LogUtils.d(file.path)
        // The event goes out on Single.event, so subscribers get both the real path and a display
        // name built at this moment.
        Single.event.post(
            VoiceResultEvent(
                file.path,
                voiceFileName(file.path)
            )
        )
        // The success hint appears after the event is posted, whether or not anyone handled it.
        successHint("录音成功！")
    }

    override fun onStateChange(state: RecordHelper.RecordState?) {
        // The state may be null, in which case the log shows "null".
        LogUtils.i("录音状态：${state?.name}")
    }

    override fun onError(error: String?) {
        // Only a log entry and a failure hint are produced; no event is posted, so subscribers get
        // nothing for a failed recording.
        LogUtils.i("录音错误${error}")
        errorHint("录音失败！")
    }
}

package com.evvidex.medical_moudle.ui.common.multimedia

import com.evvidex.medical_moudle.event.VoiceResultEvent
import com.evvidex.network.expand.Single
import com.evvidex.weight.expand.dialog.errorHint
import com.evvidex.weight.expand.dialog.successHint
import com.zlw.main.recorderlib.recorder.RecordHelper

import f.f.a.b.c

import f.x.a.a.b.b.a
import f.x.a.a.b.b.b

import java.io.File

/**
 * RecordManager 的回调类,单例
 */
object RecordManagerCallback : b, a {

    /**
     * Posts the path plus a generated Voice_ name whose extension comes from the first dot in
     * file.path.
     */
    override fun onResult(file: File) {
        c.e(file.path)
        Single.event.e(
            VoiceResultEvent(
                file.path,
                voiceFileName(file.path)
            )
        )
        successHint("录音成功！")
    }

    override fun onStateChange(state: RecordHelper.RecordState?) {
        c.k("录音状态：${state?.name}")
    }

    /**
     * Errors only log and hint; no VoiceResultEvent is posted.
     */
    override fun onError(error: String?) {
        c.k("录音错误${error}")
        errorHint("录音失败！")
    }
}

/*
 * Subscriber for an RxFFmpeg compression job. It logs each outcome, closes the loading dialog and,
 * only on success, runs the caller's follow-up block.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import com.evvidex.weight.expand.dialog.loadingReset
import com.evvidex.weight.expand.dialog.warningHint

import com.blankj.utilcode.util.LogUtils

import io.microshow.rxffmpeg.RxFFmpegSubscriber

import me.yokeyword.fragmentation.SupportActivity

class Callback(private val activity: SupportActivity, private val block: () -> Unit) :
    RxFFmpegSubscriber() {

    override fun onFinish() {
        LogUtils.d("压缩完成")
        loadingReset()
        // The block runs after loadingReset, so the follow-up starts once the dialog is closed;
        // onError and onCancel never call it.
        block()
    }

    override fun onProgress(progress: Int, time: Long) {
    }

    override fun onCancel() {
        LogUtils.d("压缩取消")
        warningHint("压缩取消！", activity)
    }

    /**
     * Failure only logs and closes the dialog; the caller's block is skipped, so nothing after
     * compression happens.
     */
    override fun onError(message: String?) {
        LogUtils.d("压缩失败")
        loadingReset()
        LogUtils.i(message)
    }


}

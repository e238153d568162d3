/*
 * Compresses a video with FFmpeg. compressVideoCommand builds the argument list, and
 * rxCompressedVideo runs it through RxFFmpegInvoke, shows a loading hint on subscription and
 * passes the results to the caller's Callback.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import androidx.lifecycle.LifecycleOwner
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.weight.expand.dialog.loadingHint
import com.uber.autodispose.autoDispose
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import me.yokeyword.fragmentation.SupportActivity

/**
 *
 * des:视频相关操作客户端
 *
 */
fun compressVideoCommand(source: String, target: String): Array<String> {
    // Builds -i source -s 640x480 target, so the output frame size is set to 640 by 480 pixels.
    return RxFFmpegCommandList().let {
        it.append("-i")
        it.append(source)
        it.append("-s")
        it.append("640x480")
        it.append(target)
        it.build()
    }
}

fun rxCompressedVideo(
    activity: SupportActivity,
    source: String,
    target: String,
    lifecycleOwner: LifecycleOwner,
    callback: Callback
) {
    // The run is disposed when lifecycleOwner reaches ON_DESTROY, through destroyLife.
    RxFFmpegInvoke.getInstance()
        .runCommandRxJava(compressVideoCommand(source, target))
        .doOnSubscribe { loadingHint("视频压缩中……", activity) }
        .autoDispose(lifecycleOwner.destroyLife())
        .subscribeWith(callback)
}

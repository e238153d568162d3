/*
 * Singleton player-service notifier whose only action is logging the stop flag it receives from
 * the player library.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import com.blankj.utilcode.util.LogUtils
import com.kunminx.player.contract.IServiceNotifier

/**
 * 播放器后台自定义callback
 */
object VoicePlayerCallback: IServiceNotifier {
    override fun notifyService(isStopService: Boolean) {
        LogUtils.i("VoicePlayerCallback : notifyService -> $isStopService")
    }

}

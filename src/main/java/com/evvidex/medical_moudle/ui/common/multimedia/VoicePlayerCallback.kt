package com.evvidex.medical_moudle.ui.common.multimedia

import f.f.a.b.c as logger
import f.q.a.e.a

/**
 * 播放器后台自定义callback
 */
object VoicePlayerCallback: a {
    override fun notifyService(isStopService: Boolean) {
        logger.k("VoicePlayerCallback : notifyService -> $isStopService")
    }

}

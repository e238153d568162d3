/*
 * Holds process-wide mutable player state in one singleton: a playing flag, a global filter tag
 * and a play-order counter.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

/**
 *
 * des:播放器全局状态标记
 *
 */
object VoicePlayerLife {
    const val TAG = "VoicePlayerLife"

    /**
     * 播放状态
     */
    var playerState = false
    /**
     * tag 用户过滤机制，全局生效进行的过滤
     */
    var tag: String? = null

    /**
     * 记录播放次序，计算播放时的循环次序
     */
    var counter = 0
}

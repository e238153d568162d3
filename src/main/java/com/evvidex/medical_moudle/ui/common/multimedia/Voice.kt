/*
 * Plays voice clips through the shared DefaultPlayerManager singleton and tracks the current
 * request in VoicePlayerLife. loadAndPlayerVoice stops any playing clip, marks the new url as
 * requested and starts it. The pause observer from setVoicePlayerListener lets the first resume
 * through and clears the player on the next one. That observer must be attached for the counter to
 * advance. mandatoryClear resets tag, playerState and counter together.
 */
package com.evvidex.medical_moudle.ui.common.multimedia

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.kunminx.player.DefaultPlayerManager
import com.kunminx.player.bean.DefaultAlbum
import com.evvidex.network.expand.Single

/**
 * des:声音相关操作客户端
 */

/**
 * 加载并预播声音
 * @param url String 音频地址
 */
fun loadAndPlayerVoice(url: String) {
    // Wraps the single url in a one-track album.
    val album = DefaultAlbum().apply { musics = mutableListOf(DefaultAlbum.DefaultMusic().also { it.url = url }) }
    //调用mediaplayer单例方法
    val player = DefaultPlayerManager.getInstance()
    //播放前清除资源
    resetVoicePlayer()
    //播放前赋值特殊矢量
    VoicePlayerLife.tag = url
    // tag and playerState are set before playback, so the observers, which skip events while
    // either is unset, already see this request.
    VoicePlayerLife.playerState = true
    //调用播放声音的方法
    player.loadAlbum(album)
    player.playAudio()
}

/**
 * 强制清除播放资源
 */
private fun mandatoryClear() {
    //调用mediaplayer单例方法
    DefaultPlayerManager.getInstance().clear()
    // Resetting all three values here makes the observers ignore events until the next
    // loadAndPlayerVoice.
    VoicePlayerLife.counter = 0
    VoicePlayerLife.tag = null
    VoicePlayerLife.playerState = false
    LogUtils.log(LogUtils.W, VoicePlayerLife.TAG, "播放停止……")
}

/**
 * 重用播放器资源
 */
private fun resetVoicePlayer() {
    // When nothing is playing this does nothing, and VoicePlayerLife keeps its current values.
    if (DefaultPlayerManager.getInstance().isPlaying()) {
        mandatoryClear()
    }
}

/**
 * 设置播放器监听
 */
fun setVoicePlayerListener(owner: LifecycleOwner) {
    //调用mediaplayer单例方法
    val player = DefaultPlayerManager.getInstance()
    // The observers live as long as owner, but the player is global, so each one checks that a
    // clip was requested here.
    player.changeMusicLiveData.observe(owner, Observer {
        LogUtils.json("changeMusicLiveData :" + Single.gson.toJson(it))
        //因为全局生效，所以要判断当前请求播放的是否是该声音
        if (VoicePlayerLife.tag.isNullOrEmpty() || VoicePlayerLife.playerState.not()) return@Observer
        LogUtils.log(LogUtils.W, VoicePlayerLife.TAG, "选择资源，准备播放")
    })
    // intValue reads colon-separated times from left to right: "03:25" gives 3*60+25 = 205 and
    // "1:02:03" gives 3723. With allTime "03:25" and nowTime "01:05" the remainder is 140s. A part
    // that is not a number makes toInt throw.
    player.playingMusicLiveData.observe(owner, Observer {
        LogUtils.d(
            "playingMusicLiveData -> " +
                    "全部时长 ${it.allTime} - " +
                    "${it.nowTime} " +
                    "时长 ${it.duration}  " +
                    "进度 ${it.playerPosition}"
        )
        //转换时间的洁净函数
        val intValue: (String) -> Int = { time ->
            time.split(":").fold(0) { seconds, part -> seconds * 60 + part.toInt() }
        }
        //计算出剩余的时长
        val surplusDuration = intValue(it.allTime) - intValue(it.nowTime)
        LogUtils.d(
            "${intValue(it.allTime)} - ${intValue(it.nowTime)}" +
                    " = 剩余 ${surplusDuration}s"
        )
    })
    player.pauseLiveData.observe(owner, Observer {
        LogUtils.d("pauseLiveData :" + it)
        //因为全局生效，所以要判断当前请求播放的是否是该声音
        if (VoicePlayerLife.tag.isNullOrEmpty() || VoicePlayerLife.playerState.not()) return@Observer
        // true means paused and is ignored; only a resume (false) reaches the counter.
        if (it) return@Observer
        //加载完成开始播放
        LogUtils.log(LogUtils.W, VoicePlayerLife.TAG, "资源加载完成，开始播放……")
        //循环次序超过一次时，则停止播放
        if (VoicePlayerLife.counter > 0) {
            //控制循环播放
            LogUtils.log(LogUtils.W, VoicePlayerLife.TAG, "循环播放中……")
            LogUtils.log(LogUtils.W, VoicePlayerLife.TAG, "释放播放资源，达到单曲播放的目的……")
            // On a resume with counter already at 1, the player is cleared, so playback ends after
            // the first round.
            mandatoryClear()
            return@Observer
        }
        // The first resume after a request moves counter from 0 to 1.
        VoicePlayerLife.counter++
    })

}

/**
 * 播放器释放操作
 */
fun voiceDestroy() {
    // Releases resources only when the player is playing.
    resetVoicePlayer()
}

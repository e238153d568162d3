package com.evvidex.medical_moudle.ui.common.multimedia

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.kunminx.player.helper.MediaPlayerHelper
import com.evvidex.network.expand.Single
import f.f.a.b.c as logger
import f.q.a.b
import f.q.a.d.a

/**
 * des:声音相关操作客户端
 */

/**
 * 加载并预播声音
 * @param url String 音频地址
 */
fun loadAndPlayerVoice(url: String) {
    val album = a()
    val item = a.a_2()
    item.a = url
    album.a = mutableListOf(item)
    //调用mediaplayer单例方法
    val player = b.c
    //播放前清除资源
    resetVoicePlayer()
    //播放前赋值特殊矢量
    VoicePlayerLife.tag = url
    VoicePlayerLife.playerState = true
    //调用播放声音的方法
    player.a(album)
    player.a.d(player.b)
}

/**
 * 强制清除播放资源
 */
private fun mandatoryClear() {
    //调用mediaplayer单例方法
    val player = b.c
    player.a.c()
    val controller = player.a
    val context = player.b
    MediaPlayerHelper.c().f.a.stop()
    MediaPlayerHelper.c().f.a.reset()
    controller.g.value = true
    controller.c = true
    controller.e(context, true)
    MediaPlayerHelper.c().h = 1000
    MediaPlayerHelper.k.g = null
    controller.h?.notifyService(false)
    VoicePlayerLife.counter = 0
    VoicePlayerLife.tag = null
    VoicePlayerLife.playerState = false
    logger.i(5, "VoicePlayerLife", "播放停止……")
}

/**
 * 重用播放器资源
 */
private fun resetVoicePlayer() {
    if (MediaPlayerHelper.c().f.a.isPlaying) {
        mandatoryClear()
    }
}

/**
 * 设置播放器监听
 */
fun setVoicePlayerListener(owner: LifecycleOwner) {
    //调用mediaplayer单例方法
    val player = b.c
    player.a.e.observe(owner, Observer {
        logger.h("changeMusicLiveData :" + Single.gson.toJson(it))
        //因为全局生效，所以要判断当前请求播放的是否是该声音
        if (VoicePlayerLife.tag.isNullOrEmpty() || VoicePlayerLife.playerState.not()) return@Observer
        logger.i(5, "VoicePlayerLife", "选择资源，准备播放")
    })
    player.a.f_3.observe(owner, Observer {
        logger.a(
            "playingMusicLiveData -> " +
                    "全部时长 ${it.b} - " +
                    "${it.a} " +
                    "时长 ${it.c}  " +
                    "进度 ${it.d}"
        )
        //转换时间的洁净函数
        val intValue: (String) -> Int = { time ->
            time.removeRange(2..2).toInt()
        }
        //计算出剩余的时长
        val surplusDuration = intValue(it.b) - intValue(it.a)
        logger.e(
            "${intValue(it.b)} - ${intValue(it.a)}" +
                    " = 剩余 ${surplusDuration}s"
        )
    })
    player.a.g.observe(owner, Observer {
        logger.e("pauseLiveData :" + it)
        //因为全局生效，所以要判断当前请求播放的是否是该声音
        if (VoicePlayerLife.tag.isNullOrEmpty() || VoicePlayerLife.playerState.not()) return@Observer
        if (it) return@Observer
        //加载完成开始播放
        logger.i(5, "VoicePlayerLife", "资源加载完成，开始播放……")
        //循环次序超过一次时，则停止播放
        if (VoicePlayerLife.counter > 0) {
            //控制循环播放
            logger.i(5, "VoicePlayerLife", "循环播放中……")
            logger.i(5, "VoicePlayerLife", "释放播放资源，达到单曲播放的目的……")
            mandatoryClear()
            return@Observer
        }
        VoicePlayerLife.counter++
    })

}

/**
 * 播放器释放操作
 */
fun voiceDestroy() {
    resetVoicePlayer()
}

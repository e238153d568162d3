package com.evvidex.medical_moudle.app.demo

import android.widget.Button
import cn.jzvd.Jzvd
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.multimedia.preview.VideoController
import com.evvidex.weight.ui.activity.NormalActivity

/**
 * 预览视频测试界面
 **/
class PreviewVideo : NormalActivity() {
    override fun getContentViewLayoutId() = R.layout.activity_preview_video

    override fun initViewBlock() {
        // setUp only sets the source and title; playback starts only when the player button calls
        // startVideo.
        findViewById<VideoController>(R.id.video).setUp(
            TestSource.videoSource(),
            "测试", 0
        )

        findViewById<Button>(R.id.player).setOnClickListener {
            findViewById<VideoController>(R.id.video).startVideo()
        }

    }

    override fun onBackPressedSupport() {
        // The player gets the back press first; only when it has nothing to leave (such as full
        // screen) does the screen's default back handling run.
        if (!Jzvd.backPress()) super.onBackPressedSupport()
    }

    override fun onPause() {
        super.onPause()
        // Every Jzvd player is released whenever this screen is paused.
        Jzvd.releaseAllVideos()
    }

}

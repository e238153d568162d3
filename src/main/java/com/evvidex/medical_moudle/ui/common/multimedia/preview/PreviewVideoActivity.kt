/*
 * Plays one video through the VideoController view in the layout. The "TAG" extra is loaded into
 * the player when the view block initialises, but playback starts only when the user taps the
 * player button. Back presses and pausing go through Jzvd's global player controls.
 */
package com.evvidex.medical_moudle.ui.common.multimedia.preview

import android.widget.Button
import cn.jzvd.Jzvd
import com.evvidex.medical_moudle.R
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.NormalActivity

class PreviewVideoActivity : NormalActivity() {

    override fun getContentViewLayoutId() = R.layout.activity_preview_video

    override fun initViewBlock() {
        setToolBarWithBack("预览视频")
        // Gets the "TAG" string with an empty title; this only prepares the player, and nothing
        // plays until startVideo runs.
        findViewById<VideoController>(R.id.video).setUp(intent.getStringExtra("TAG"), "", 0)
        findViewById<Button>(R.id.player).setOnClickListener {
            findViewById<VideoController>(R.id.video).startVideo()
        }
    }

    /**
     * Jzvd.backPress gets the back press first, then normal back handling always runs, whatever it
     * returned.
     */
    override fun onBackPressedSupport() {
        Jzvd.backPress()
        super.onBackPressedSupport()
    }

    /**
     * Releasing every Jzvd player on pause stops playback once the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

}

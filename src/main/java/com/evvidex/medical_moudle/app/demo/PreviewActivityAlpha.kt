/*
 * Test menu reached through the router path /cusTest/priView, where each of four buttons opens one
 * preview screen. The photo and video screens take no extras and read their own sources from
 * TestSource, while both voice buttons send a URL list under "voice" for PreviewVoice to read.
 */
package com.evvidex.medical_moudle.app.demo

import android.content.Intent
import android.widget.Button
import com.blankj.utilcode.util.ActivityUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.evvidex.medical_moudle.R
import com.evvidex.weight.expand.toolbar.setToolBarTitle
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

/**
 * 预览测试界面
 **/
@Route(path = "/cusTest/priView")
class PreviewActivityAlpha : NormalActivity() {
    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun initDataBlock() {

    }

    override fun getContentViewLayoutId() = R.layout.activity_preview_alpha

    override fun initViewBlock() {
        setToolBarTitle("预览测试界面")

        findViewById<Button>(R.id.preViewPhoto).setOnClickListener {
            ActivityUtils.startActivity(PreviewPhoto::class.java)
        }

        findViewById<Button>(R.id.preViewVoiceOne).setOnClickListener {
            val intent = Intent(this, PreviewVoice::class.java)
            // The "voice" key and the ArrayList<String> type must match PreviewVoice's
            // getStringArrayListExtra, or that screen gets null and loads nothing.
            intent.putExtra("voice", TestSource.voiceSourceOne())
            ActivityUtils.startActivity(intent)
        }

        findViewById<Button>(R.id.preViewVoiceTwo).setOnClickListener {
            val intent = Intent(this, PreviewVoice::class.java)
            // Same key with the second list; PreviewVoice's player button still starts at index 0
            // of whichever list arrives.
            intent.putExtra("voice", TestSource.voiceSourceTwo())
            ActivityUtils.startActivity(intent)
        }

        findViewById<Button>(R.id.preViewVideo).setOnClickListener {
            ActivityUtils.startActivity(PreviewVideo::class.java)
        }

    }
}

package com.evvidex.medical_moudle.app.demo

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.blankj.utilcode.util.LogUtils
import com.kunminx.player.DefaultPlayerManager
import com.kunminx.player.bean.DefaultAlbum
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.multimedia.loadAndPlayerVoice
import com.evvidex.medical_moudle.ui.common.multimedia.setVoicePlayerListener
import com.evvidex.medical_moudle.ui.common.multimedia.voiceDestroy
import com.evvidex.weight.expand.toolbar.setToolBarTitle
import com.evvidex.weight.ui.activity.NormalActivity

/**
 * 预览音频测试界面
 **/
class PreviewVoice : NormalActivity() {
    override fun getContentViewLayoutId() = R.layout.activity_preview_voice

    /**
     * One DefaultMusic is built per URL in the same order, so adapter positions and playlist indices
     * point at the same entry.
     */
    override fun initViewBlock() {
        setToolBarTitle("预览音频测试界面")

        //绑定音频数据
        val voiceData = intent.getStringArrayListExtra("voice")
        // If the "voice" extra is missing, voiceData is null: nothing is loaded into the player
        // and the adapter gets null data.
        voiceData?.run {
            val listVoices = ArrayList<DefaultAlbum.DefaultMusic>()

            forEach {
                val voiceItem = DefaultAlbum.DefaultMusic()
                voiceItem.url = it
                listVoices.add(voiceItem)
            }

            // The player is only loaded when at least one URL arrived; an empty extra leaves it
            // untouched.
            if (listVoices.isNotEmpty()) {
                val voiceList = DefaultAlbum()
                voiceList.musics = listVoices
                DefaultPlayerManager.getInstance().loadAlbum(voiceList)
            }

        }

        findViewById<Button>(R.id.player).setOnClickListener {
            if (voiceData!!.isNotEmpty()) {
                // 以下是关键代码，可以在任何想要开始播放的时候调用
                with(DefaultPlayerManager.getInstance()) {
                    // The player restarts at index 0 unless index 0 is already playing. For
                    // example, a click while the first voice plays does nothing, and a click while
                    // the second plays jumps back to the first.
                    if (!isPlaying() || albumIndex != 0) {
                        playAudio(0)
                    }
                }
            }

        }
        findViewById<Button>(R.id.player).isEnabled = false
        findViewById<Button>(R.id.player).visibility = View.GONE

        //状态文件列表
        val previewVoiceAdapter = PreviewVoiceAdapter(voiceData)
        findViewById<RecyclerView>(R.id.voiceView).adapter = previewVoiceAdapter
        findViewById<RecyclerView>(R.id.voiceView).layoutManager = LinearLayoutManager(this)
        //添加分割线（颜色 0，尺寸 20）
        RecyclerViewDivider
            .with(this)
            .color(0)
            .size(20)
            .build()
            .addTo(findViewById<RecyclerView>(R.id.voiceView))

        //播放监听器
        setVoicePlayerListener(this)

        //点击事件
        previewVoiceAdapter.setOnItemClickListener { _, _, position ->
            val netPath = voiceData!![position]
            // The URL is recorded before it is loaded and played.
            LogUtils.i(netPath)
            loadAndPlayerVoice(netPath)
        }
    }

    override fun onDestroy() {
        // Voice cleanup runs before the base class finishes destroying the activity.
        voiceDestroy()
        super.onDestroy()
    }

    /**
     * 音频适配器
     */
    internal class PreviewVoiceAdapter(data: ArrayList<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_multi_voice, data) {
        override fun convert(helper: BaseViewHolder, item: String?) {

        }

    }

}

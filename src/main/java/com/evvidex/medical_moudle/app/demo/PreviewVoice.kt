package com.evvidex.medical_moudle.app.demo

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.kunminx.player.helper.MediaPlayerHelper
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.multimedia.loadAndPlayerVoice
import com.evvidex.medical_moudle.ui.common.multimedia.setVoicePlayerListener
import com.evvidex.medical_moudle.ui.common.multimedia.voiceDestroy
import com.evvidex.weight.expand.toolbar.setToolBarTitle
import com.evvidex.weight.ui.activity.NormalActivity
import lib.path.record.util.PathRecorder
import lib.voice.player.VoiceManager
import lib.voice.player.data.VoiceList
import lib.voice.player.data.base.BaseVoice

/**
 * 预览音频测试界面
 **/
class PreviewVoice : NormalActivity() {
    override val contentViewLayoutId: Int
        get() = R.layout.activity_preview_voice

    /**
     * One VoiceItem is built per URL in the same order, so adapter positions and playlist indices
     * point at the same entry.
     */
    override fun initViewBlock() {
        setToolBarTitle("预览音频测试界面")

        //绑定音频数据
        val voiceData = intent.getStringArrayListExtra("voice")
        // If the "voice" extra is missing, voiceData is null: nothing is loaded into VoiceManager
        // and the adapter gets null data.
        voiceData?.run {
            val listVoices = ArrayList<BaseVoice>()

            forEach {
                val voiceItem = VoiceList.VoiceItem()
                voiceItem.url = it
                listVoices.add(voiceItem)
            }

            // VoiceManager is only loaded when at least one URL arrived; an empty extra leaves it
            // untouched.
            if (listVoices.isNotEmpty()) {
                val voiceList = VoiceList()
                voiceList.voices = listVoices
                VoiceManager.instance.load(voiceList)
            }

        }

        findViewById<Button>(R.id.player).setOnClickListener {
            if (voiceData!!.isNotEmpty()) {
                // 以下是关键代码，可以在任何想要开始播放的时候调用
                with(VoiceManager.instance) {
                    val player = this.player
                    val context = this.context
                    // The player restarts at index 0 unless index 0 is already playing. For
                    // example, a click while the first voice plays does nothing, and a click while
                    // the second plays jumps back to the first.
                    if (!MediaPlayerHelper.c().f.a.isPlaying || player.playIndex.index != 0) {
                        player.playIndex.setIndex(0)
                        player.prepare(context, true)
                        player.play(context)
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
            .b(this)
            .b(0)
            .c(20)
            .a()
            .a(findViewById<RecyclerView>(R.id.voiceView))

        //播放监听器
        setVoicePlayerListener()

        //点击事件
        previewVoiceAdapter.setOnItemClickListener { _, _, position ->
            val netPath = voiceData!![position]
            // The URL is recorded before it is loaded and played.
            PathRecorder.record(netPath)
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

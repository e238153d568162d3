/*
 * Sets up audio for the app. RxFFmpeg debug output is turned off, the recorder singleton is set to
 * produce MP3 files into a "Voices" folder under the app's external files, and the player
 * singleton is started with VoicePlayerCallback. RecordManagerCallback receives both the
 * recorder's results and its state changes.
 */
package com.evvidex.medical_moudle.app

import android.app.Application
import android.media.AudioFormat
import com.evvidex.medical_moudle.ui.common.multimedia.RecordManagerCallback
import com.evvidex.medical_moudle.ui.common.multimedia.VoicePlayerCallback
import com.kunminx.player.DefaultPlayerManager
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File

class MedicalInitHelper {
    companion object {
        /**
         * 录音配置
         */
        private fun recordConfig(application: Application) {
            // The trailing separator lets the recorder join file names directly onto this
            // directory.
            val recordDir = StringBuilder()
                .append(application.getExternalFilesDir("Voices")?.path)
                .append(File.separator)
                .toString()
            RecordManager.getInstance().run {
                init(application, false)
                // Format and config may only be changed while the recorder is idle
                changeFormat(RecordConfig.RecordFormat.MP3)
                // The recorder's current config object is changed to 16000 Hz with 8-bit PCM
                // encoding.
                changeRecordConfig(recordConfig.setSampleRate(16000).setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT))
                changeRecordDir(recordDir)
                setRecordResultListener(RecordManagerCallback)
                setRecordStateListener(RecordManagerCallback)
            }
        }

        /**
         * 播放器配置
         */
        private fun voicePlayerConfig(application: Application) {
            DefaultPlayerManager.getInstance().init(application, VoicePlayerCallback)
        }

        /**
         * Called from MedicalApp.onCreate, after the network and upload setup.
         */
        fun initMediaConfig(application: Application) {
            RxFFmpegInvoke.getInstance().setDebug(false)
            recordConfig(application)
            voicePlayerConfig(application)
        }
    }
}

package com.evvidex.medical_moudle.app

import android.app.Application
import android.media.AudioFormat
import android.os.Environment
import com.evvidex.medical_moudle.ui.common.multimedia.RecordManagerCallback
import com.evvidex.medical_moudle.ui.common.multimedia.VoicePlayerCallback
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.RecordService
import f.k.a.o
import f.q.a.b
import f.x.a.a.a
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File

class MedicalInitHelper {
    companion object {
        /**
         * 录音配置
         */
        private fun recordConfig(application: Application) {
            a.a().a = application
            f.x.a.a.c.a.b = false
            val idle = RecordHelper.RecordState.IDLE
            // Format and config may only be changed while the recorder is idle
            if (RecordHelper.a().a == idle) {
                RecordService.e.setFormat(RecordConfig.RecordFormat.MP3)
            }
            val recordConfig = RecordService.e
            recordConfig.setSampleRate(16000)
            recordConfig.setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT)
            if (RecordHelper.a().a == idle) {
                RecordService.e = recordConfig
            }
            val recordDir = StringBuilder()
                .append(application.getExternalFilesDir("Voices")?.path)
                .append(File.separator)
                .toString()
            RecordService.e.setRecordDir(recordDir)
            RecordHelper.a().c = RecordManagerCallback
            RecordHelper.a().b = RecordManagerCallback
        }

        /**
         * 播放器配置
         */
        private fun voicePlayerConfig(application: Application) {
            val playerManager = b.c
            val context = application.applicationContext
            playerManager.b = context
            val controller = playerManager.a
            val cacheContext = context.applicationContext
            val sourceInfoStorage = f.k.a.r.a(cacheContext)
            // Starts empty so a NullPointerException from the state query counts as not mounted
            // and falls through to the app cache directory.
            var storageState = ""
            try {
                storageState = Environment.getExternalStorageState()
            } catch (e: NullPointerException) {
            }
            // Prefer the external cache directory, then the app cache directory
            var cacheDir: File?
            if ("mounted" == storageState) {
                val dataDir = File(File(Environment.getExternalStorageDirectory(), "Android"), "data")
                cacheDir = File(File(dataDir, cacheContext.packageName), "cache")
                // A directory that is missing and cannot be created is dropped, so the next
                // fallback is tried.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    o.a.warn("Unable to create external cache directory")
                    cacheDir = null
                }
            } else {
                cacheDir = null
            }
            // Fallback order: external Android/data/<package>/cache, then the context cache
            // directory, then a fixed /data/data/<package>/cache/ path.
            if (cacheDir == null) {
                cacheDir = cacheContext.cacheDir
            }
            if (cacheDir == null) {
                val fallbackPath = "/data/data/" + cacheContext.packageName + "/cache/"
                o.a.warn("Can't define system cache directory! '" + fallbackPath + "%s' will be used.")
                cacheDir = File(fallbackPath)
            }
            // Cached media goes in a "video-cache" subdirectory of whichever directory was chosen.
            val videoCacheDir = File(cacheDir, "video-cache")
            f.k.a.p.f(536870912L)
            val headerInjector = f.k.a.q.a()
            val fileNameGenerator = f.q.a.f.a()
            val diskUsage = f.k.a.p.f(2147483648L)
            val cacheConfig = f.k.a.c(videoCacheDir, fileNameGenerator, diskUsage, sourceInfoStorage, headerInjector)
            controller.d = f.k.a.f(cacheConfig, null)
            controller.h = VoicePlayerCallback
        }

        /**
         * Called from MedicalApp.onCreate after the upload service is configured; the recorder is
         * set up before the player.
         */
        fun initMediaConfig(application: Application) {
            RxFFmpegInvoke.getInstance().setDebug(false)
            recordConfig(application)
            voicePlayerConfig(application)
        }
    }
}

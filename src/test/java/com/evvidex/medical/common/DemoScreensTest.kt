/*
 * Covers the module's media demo screens. On the upload demo a photo, a voice clip and a video are
 * added in turn. The preview test screen, reached through TestRouters.priView, opens the photo,
 * voice and video previews. Each added file is awaited for up to 10000 ms by polling the form's
 * file lists, and the final check fixes their content types in order.
 */
package com.evvidex.medical.common

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.app.demo.MainActivity
import com.evvidex.medical_moudle.app.demo.PreviewActivityAlpha
import com.evvidex.medical_moudle.app.demo.PreviewPhoto
import com.evvidex.medical_moudle.app.demo.PreviewVideo
import com.evvidex.medical_moudle.app.demo.PreviewVoice
import com.evvidex.medical_moudle.app.demo.TestSource
import com.evvidex.router.TestRouters
import com.kunminx.player.DefaultPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The module's media demo screens. */
class DemoScreensTest : MediaTest() {

    @Test
    fun uploadDemoAddsAPhotoAVoiceClipAndAVideo() {
        val demo = open(MainActivity::class.java)
        val form = demo.form()
        assertTrue(demo.window.decorView.texts().containsAll(listOf("上传多媒体文件", "图片", "语音", "视频")))
        pick(form.button(R.id.image), photo(), "image/jpeg")
        assertTrue(settle(10000) { form.imageFile.size == 1 })
        recordVoice(form.button(R.id.voice))
        assertTrue(settle(10000) { form.voiceFile.size == 1 })
        pick(form.button(R.id.video), video(), "video/mp4")
        assertTrue(settle(10000) { form.videoFile.size == 1 })
        // The lists are joined image, voice, video, so the content types must come out in that
        // order, with the recorded voice clip as audio/mpeg.
        assertEquals(listOf("image/jpeg", "audio/mpeg", "video/mp4"),
            (form.imageFile + form.voiceFile + form.videoFile).map { it.contentType })
    }

    @Test
    fun previewTestScreenOpensThePhotoVoiceAndVideoPreviews() {
        ARouter.getInstance().build(TestRouters.priView).navigation()
        var started: Intent? = null
        // The routed screen's intent is kept from inside the polling lambda so it can be checked
        // and then opened.
        settle { nextStarted()?.also { started = it } != null }
        assertEquals(PreviewActivityAlpha::class.java.name, started?.component?.className)
        val alpha = open(PreviewActivityAlpha::class.java, started)

        alpha.findViewById<android.view.View>(R.id.preViewPhoto).performClick()
        val photo = nextStarted()!!
        assertTrue("预览图片测试界面" in open(PreviewPhoto::class.java, photo).window.decorView.texts())

        alpha.findViewById<android.view.View>(R.id.preViewVoiceOne).performClick()
        val voice = nextStarted()!!
        // The first voice preview gets the first voice source list under the "voice" extra.
        assertEquals(TestSource.voiceSourceOne(), voice.getStringArrayListExtra("voice"))
        val voices = open(PreviewVoice::class.java, voice)
        val rows = voices.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.voiceView)
        settle(300)
        // After a short settle the list shows two rows; tapping the second must make the player's
        // current track the second source's URL.
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        assertEquals(TestSource.voiceSourceOne()[1], DefaultPlayerManager.getInstance().changeMusicLiveData.value!!.url)

        alpha.findViewById<android.view.View>(R.id.preViewVideo).performClick()
        assertEquals(PreviewVideo::class.java.name, nextStarted()?.component?.className)
        open(PreviewVideo::class.java)
    }
}

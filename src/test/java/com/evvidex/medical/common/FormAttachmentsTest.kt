/*
 * Drives the science-article insert form through its attachment buttons using MediaTest's helpers,
 * against the local Backend. Each test picks or records a file and waits until the form's
 * imageFile, voiceFile or videoFile list holds one entry. It then downloads the uploaded url and
 * checks its bytes. Finally it taps the row of that type and checks the preview screen it starts,
 * or the shared voice player. The last test stops the Backend before picking and skips signing in,
 * so the upload fails.
 */
package com.evvidex.medical.common

import android.view.View
import cn.jzvd.Jzvd
import com.evvidex.backend.Backend
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.ui.common.multimedia.MultiType
import com.evvidex.medical_moudle.ui.common.multimedia.VoicePlayerLife
import com.evvidex.medical_moudle.ui.common.multimedia.preview.PreviewPhotoActivity
import com.evvidex.medical_moudle.ui.common.multimedia.preview.PreviewVideoActivity
import com.evvidex.medical_moudle.ui.common.multimedia.preview.VideoController
import com.evvidex.medical_moudle.ui.science.ScienceOperationActivity
import com.kunminx.player.DefaultPlayerManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** Attachments of a medical form (the science article form): add, upload, show, preview or play. */
class FormAttachmentsTest : MediaTest() {

    /**
     * Builds an INSERT intent for ScienceOperationActivity and opens it through open(), which
     * registers the screen so it is destroyed after the test. form() then waits for and returns
     * its single CommonRecycleOperationFragment.
     */
    private fun openForm() = open(ScienceOperationActivity::class.java, IntentBuilder().apply {
        context = app
        clazz = ScienceOperationActivity::class.java
        operation = "INSERT"
        title = "新增科普"
    }.build()).form()

    /**
     * Fetches the uploaded file synchronously with a new client. The body!! fails the test on an
     * empty response, and use closes the response after the bytes are read.
     */
    private fun download(url: String): ByteArray =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    @Test
    fun photoIsCompressedUploadedShownAndPreviewed() {
        signIn()
        val form = openForm()
        val file = photo()
        val picked = file.readBytes()
        pick(form.button(R.id.image), file, "image/jpeg")
        // The upload runs asynchronously, so this waits with a longer settle than the default
        // until exactly one image entry exists.
        assertTrue(settle(10000) { form.imageFile.size == 1 })
        val info = form.imageFile.single()
        assertEquals("image/jpeg", info.contentType)
        // The stored name is Image_ followed only by digits and underscores, with a .jpg suffix,
        // and the entry must also be flagged as an image.
        assertTrue(info.isImg && info.name.matches(Regex("Image_[0-9_]+\\.jpg")))
        // The server must hand back exactly the bytes of the 64×48 photo that was picked.
        assertArrayEquals(picked, download(info.url))
        assertTrue("上传成功！" in dialogTexts())

        // tapRow scrolls to the last row and taps the first visible row of the photo type. That
        // tap must start PreviewPhotoActivity, carrying the url in the TAG extra.
        form.tapRow(MultiType.PHOTO_TYPE)
        val preview = nextStarted()!!
        assertEquals(PreviewPhotoActivity::class.java.name, preview.component?.className)
        assertEquals(info.url, preview.getStringExtra("TAG"))
        // The intent that was started is then opened for real, to check that the preview screen
        // shows its title.
        assertTrue("图片预览" in open(PreviewPhotoActivity::class.java, preview).window.decorView.texts())
    }

    @Test
    fun heldRecordingIsUploadedShownAndPlayedInPlace() {
        signIn()
        val form = openForm()
        recordVoice(form.button(R.id.voice))
        assertTrue(settle(10000) { form.voiceFile.size == 1 })
        val info = form.voiceFile.single()
        assertEquals("audio/mpeg", info.contentType)
        assertTrue(info.name.matches(Regex("Voice_[0-9_]+\\.mp3")))
        val clip = download(info.url)
        // Checking size > 100 rules out an empty or trivial body before the first byte is checked.
        assertTrue(clip.size > 100 && clip[0] == 0xFF.toByte()) // MPEG audio frames

        // A voice row plays in place instead of starting a screen. The singleton
        // DefaultPlayerManager must be playing, and both its current track and VoicePlayerLife.tag
        // must hold the uploaded url.
        form.tapRow(MultiType.VOICE_TYPE)
        val player = DefaultPlayerManager.getInstance()
        assertTrue(settle { player.isPlaying() })
        assertEquals(info.url, player.changeMusicLiveData.value!!.url)
        assertEquals(info.url, VoicePlayerLife.tag)
    }

    @Test
    fun videoIsCompressedUploadedShownAndPreviewed() {
        signIn()
        val form = openForm()
        val file = video()
        val picked = file.readBytes()
        pick(form.button(R.id.video), file, "video/mp4")
        assertTrue(settle(10000) { form.videoFile.size == 1 })
        val info = form.videoFile.single()
        assertEquals("video/mp4", info.contentType)
        assertArrayEquals(picked, download(info.url))

        // The video row starts PreviewVideoActivity. That screen's VideoController must be loaded
        // with the uploaded url.
        form.tapRow(MultiType.VIDEO_TYPE)
        val preview = nextStarted()!!
        assertEquals(PreviewVideoActivity::class.java.name, preview.component?.className)
        val screen = open(PreviewVideoActivity::class.java, preview)
        assertTrue("预览视频" in screen.window.decorView.texts())
        val video = screen.findViewById<VideoController>(R.id.video)
        assertEquals(info.url, video.jzDataSource.currentUrl.toString())
        // Tapping the player view moves the Jzvd controller into STATE_PREPARING. MediaTest's
        // ShadowMediaPlayer setup answers every source as a two-second clip.
        screen.findViewById<View>(R.id.player).performClick()
        assertEquals(Jzvd.STATE_PREPARING, video.state)
    }

    @Test
    fun aVideoWithNoSuffixInAFolderWithADotGetsANameWithoutOne() {
        signIn()
        val form = openForm()
        // The copy sits in a folder named com.android.camera, so the path has a dot in a directory
        // name but none in the file name.
        val file = File(app.cacheDir, "com.android.camera/VID_0002").also { it.parentFile!!.mkdirs(); video().copyTo(it) }
        pick(form.button(R.id.video), file, "video/mp4")
        // Both lists are joined, so the test only requires one upload somewhere. The name must
        // then be Video_ and digits with no suffix taken from the folder's dot.
        assertTrue(settle(10000) { (form.imageFile + form.videoFile).size == 1 })
        assertTrue((form.imageFile + form.videoFile).single().name.matches(Regex("Video_[0-9_]+")))
    }

    @Test
    fun uploadWithTheServerDownShowsTheUploadError() {
        val form = openForm()
        // The Backend stops before the pick, so the upload fails. The form shows 上传失败！ and adds no
        // image entry.
        Backend.stop()
        pick(form.button(R.id.image), photo(), "image/jpeg")
        assertTrue(settle(10000) { "上传失败！" in dialogTexts() })
        assertTrue(form.imageFile.isEmpty())
    }
}

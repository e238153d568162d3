package com.evvidex.medical.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evvidex.AppTest
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.CommonRecycleOperationFragment
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** What a user does on a form with attachments: pick in the gallery, hold to record, tap a row. */
abstract class MediaTest : AppTest() {

    private val opened = mutableListOf<ActivityController<*>>()

    /** Launches a screen that is closed again after the test (the player keeps one listener per screen). */
    protected fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    @After
    fun closeScreens() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Before
    fun userDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The host's media player knows any source as a clip of two seconds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 10) }
    }

    protected fun FragmentActivity.form(): CommonRecycleOperationFragment {
        settle { supportFragmentManager.fragments.any { it is CommonRecycleOperationFragment } }
        return supportFragmentManager.fragments.filterIsInstance<CommonRecycleOperationFragment>().single()
    }

    protected fun CommonRecycleOperationFragment.button(id: Int): View = multiBtnView.findViewById(id)

    /** A photo of the phone's gallery. */
    protected fun photo(): File = File(app.cacheDir, "IMG_0001.jpg").also {
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }

    /** A video of the phone's gallery. */
    protected fun video(): File = File(app.cacheDir, "VID_0001.mp4").also { it.writeBytes(ByteArray(40_000) { i -> i.toByte() }) }

    /**
     * Taps [button], which opens PictureSelector's gallery, and picks [file] there: the gallery hands
     * its result listener the pick, compressed first when the app asked for compression.
     */
    protected fun pick(button: View, file: File, mimeType: String) {
        Thread.sleep(850) // the selector ignores a second opening within 800 ms
        button.performClick()
        assertEquals(PictureSelectorActivity::class.java.name, nextStarted()?.component?.className)
        val media = LocalMedia().apply { path = file.path; realPath = file.path; this.mimeType = mimeType }
        val picked = if (PictureSelectionConfig.getInstance().isCompress) Luban.with(app).loadMediaData<LocalMedia>(listOf(media)).get()
        else listOf(media)
        PictureSelectionConfig.listener.onResult(picked)
    }


    /** Taps the first row of the attachment list that shows this type (MultiType). */
    protected fun CommonRecycleOperationFragment.tapRow(type: Int) {
        val list = requireView().findViewById<RecyclerView>(R.id.dataView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle(300)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { list.getChildViewHolder(it).itemViewType == type }
        row.performClick()
    }

    /** The texts of the dialogs shown now (hints, waits). */
    protected fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window!!.decorView.texts() }
}

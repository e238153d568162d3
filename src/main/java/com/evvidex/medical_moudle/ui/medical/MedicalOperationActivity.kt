/*
 * Shows a MedicalOperationFragment form for one medical record, with menu actions that depend on
 * the OPERATION extra. While created, it is registered on Single.event and takes the archive from
 * the sticky ArcDataEvent posted by MedicalByArcIdListActivity, so the archive is known even
 * though this intent does not carry it. In INSERT mode the menu saves through the fragment's
 * commitForm; otherwise it opens ArchivesOperationActivity with that archive.
 */
package com.evvidex.medical_moudle.ui.medical

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.blankj.utilcode.util.ActivityUtils
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.event.ArcDataEvent
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.medical_moudle.ui.archives.ArchivesOperationActivity
import com.evvidex.network.expand.Single
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MedicalOperationActivity : NormalActivity() {

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    /**
     * Stays null until a sticky ArcDataEvent is delivered; if none was posted, the detail screen
     * is started with null data.
     */
    private var archivesData:ArchivesData?=null

    override fun getContentViewLayoutId(): Int {
        return R.layout.view_common_operation
    }

    /**
     * Built lazily so the intent is read only after the activity has one; DATA is forwarded as it
     * is, and it is absent when a new record is being inserted.
     */
    private val fragment: MedicalOperationFragment by lazy {
        MedicalOperationFragment().apply {
            arguments = Bundle().apply {
                putSerializable("DATA", intent.getSerializableExtra("DATA"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the subscription is sticky, registering delivers the last ArcDataEvent, if one
        // was posted, to getArchivesData on the main thread.
        Single.event.register(this)
    }
    override fun onDestroy() {
        Single.event.unregister(this)
        super.onDestroy()
    }


    override fun initViewBlock() {
        setToolBarWithBack(intent.getStringExtra("TITLE") ?: "")
        loadRootFragment(R.id.formView, fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getArchivesData(event: ArcDataEvent) {
        archivesData = event.arcInfo
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (intent.getStringExtra("OPERATION") == "INSERT") {
            menuInflater.inflate(R.menu.menu_save, menu)
        } else {
            menuInflater.inflate(R.menu.menu_medical_detail, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            fragment.commitForm()
        } else if (item.itemId == R.id.medical_detail) {
            IntentBuilder().apply {
                operation = "NORMAL"
                context = this@MedicalOperationActivity
                clazz = ArchivesOperationActivity::class.java
                title = "病人详情"
                data   = archivesData
            }.build().run {
                ActivityUtils.startActivity(this)
            }
        }
        return true
    }
}

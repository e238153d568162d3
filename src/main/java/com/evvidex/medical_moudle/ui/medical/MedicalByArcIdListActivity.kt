/*
 * Lists the medical records of one archive, reading the archive id from TAG, a title from TITLE
 * and the ArchivesData from DATA. The id and the data are posted as sticky events on Single.event
 * before the list fragment is loaded, so subscribers registered later, such as
 * MedicalOperationActivity, still receive them. The add menu opens MedicalOperationActivity in
 * INSERT mode.
 */
package com.evvidex.medical_moudle.ui.medical

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.blankj.utilcode.util.ActivityUtils
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.event.ArcDataEvent
import com.evvidex.medical_moudle.event.ArcIdEvent
import com.evvidex.medical_moudle.ui.archives.ArchivesData
import com.evvidex.network.expand.Single
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

class MedicalByArcIdListActivity : NormalActivity() {
    override fun getContentViewLayoutId(): Int {
        return R.layout.view_common_only_list
    }

    override fun getScreenType(): Int  = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun initViewBlock() {
        val title = intent.getStringExtra("TITLE") ?: "-----"
        setToolBarWithBack(intent.getStringExtra("TITLE") ?: "-----")

        // Without a TAG extra nothing is posted and no fragment is loaded, so the screen shows
        // only the toolbar.
        intent.getStringExtra("TAG")?.run {
            Single.event.postSticky(
                ArcIdEvent(
                    this
                )
            )
            val data = intent.getSerializableExtra("DATA")
            // The cast throws if DATA is missing or is not ArchivesData.
            Single.event.postSticky(ArcDataEvent(data as ArchivesData))
            loadRootFragment(R.id.fragmentHome, MedicalByArcIdListFragment(this,title))
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            Intent(this, MedicalOperationActivity::class.java).apply {
                putExtra("TITLE", "新增病历")
                putExtra("OPERATION", "INSERT")
            }.run { ActivityUtils.startActivity(this) }
        }

        return true
    }

}

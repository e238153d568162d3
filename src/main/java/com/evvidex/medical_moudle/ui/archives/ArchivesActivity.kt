/*
 * Shows ArchivesFragment under a toolbar with a back button and a search field bound to that
 * fragment. Its add menu action opens ArchivesOperationActivity in insert mode.
 */
package com.evvidex.medical_moudle.ui.archives

import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText

/**
 * The ARouter path that other modules use to open this screen.
 */
@Route(path = "/medical/archives")
class ArchivesActivity : WithSearchViewActivity() {

    /**
     * Created together with the activity, so the same instance is both loaded into the container
     * and bound as the search listener.
     */
    private val archivesFragment = ArchivesFragment()

    override fun getContentViewLayoutId(): Int = R.layout.view_common_search_with_list

    override fun initViewBlock() {
        setToolBarWithBack("健康档案")
        loadRootFragment(R.id.fragmentHome, archivesFragment)
        // Runs after the fragment is loaded, so search input goes to the fragment instance that is
        // on screen.
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView), archivesFragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add -> {
                val intent = Intent(this, ArchivesOperationActivity::class.java).apply {
                    // Passes INSERT under the OPERATION key to the opened activity.
                    putExtra("OPERATION", "INSERT");
                }

                ActivityUtils.startActivity(intent)
            }
            else -> {
            }
        }
        // Returns true for every item, including unhandled ones, so each selection counts as
        // consumed.
        return true
    }

    /**
     * Adapts screen scaling to the screen height.
     */
    override fun getScreenType(): Int {
        return BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    }
}

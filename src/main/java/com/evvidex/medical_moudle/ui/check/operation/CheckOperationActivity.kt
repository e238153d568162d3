/*
 * Hosts a CheckOperationFragment under a toolbar with a back button and passes it the intent's
 * "DATA" extra as an argument. The save menu item appears only when the "OPERATION" extra is
 * "INSERT", and pressing it calls the fragment's commitForm.
 */
package com.evvidex.medical_moudle.ui.check.operation

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.evvidex.medical_moudle.R
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

class CheckOperationActivity : NormalActivity() {
    /**
     * Built lazily on first use, so the intent is available by then; the same instance is loaded
     * in initViewBlock and used by onOptionsItemSelected, so save acts on the form that is shown.
     */
    private val fragment by lazy {
        CheckOperationFragment().apply {
            arguments = Bundle().apply {
                putSerializable("DATA", intent.getSerializableExtra("DATA"))
            }
        }
    }
    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    override fun getContentViewLayoutId() = R.layout.view_common_operation
    override fun initViewBlock() {
        setToolBarWithBack(intent.getStringExtra("TITLE") ?: "")
        loadRootFragment(R.id.formView, fragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return if (intent.getStringExtra("OPERATION") == "INSERT") {
            menuInflater.inflate(R.menu.menu_save, menu)
            true
        } else super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.save) {
            fragment.commitForm()
            true
        } else super.onOptionsItemSelected(item)
    }

}

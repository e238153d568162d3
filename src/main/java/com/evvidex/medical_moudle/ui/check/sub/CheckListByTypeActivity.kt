/*
 * Shows a searchable list of checks for one check type and lets the user start adding a new one.
 * The type comes lazily from the "TAG" extra and is passed to the list fragment, which is loaded
 * into the container and bound to the search field. Choosing the add item posts the type as a
 * sticky event, then opens the operation screen in insert mode.
 */
package com.evvidex.medical_moudle.ui.check.sub

import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.event.CheckTypeValueEvent
import com.evvidex.medical_moudle.ui.check.operation.CheckOperationActivity
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.network.expand.Single
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText

import com.blankj.utilcode.util.ActivityUtils

class CheckListByTypeActivity : WithSearchViewActivity() {
    private val checkType: String by lazy {
        // Throws if the launching intent has no "TAG" extra; it is first read when the fragment is
        // created in initViewBlock.
        intent.getStringExtra("TAG")!!
    }

    private val checkListByTypeFragment: CheckListByTypeFragment by lazy { CheckListByTypeFragment(checkType) }
    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

    override fun getContentViewLayoutId() = R.layout.view_common_search_with_list
    override fun initViewBlock() {
        val title = intent.getStringExtra("TITLE")
        this.setToolBarWithBack(title!!)
        loadRootFragment(R.id.fragmentHome, checkListByTypeFragment)
        bindSearchWithListener(this.findViewById<XEditText>(R.id.searchView), checkListByTypeFragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            Single.event.postSticky(CheckTypeValueEvent(checkType))
            val intent = Intent(this, CheckOperationActivity::class.java)
            intent.putExtra("OPERATION", "INSERT")
            intent.putExtra("TITLE", "新增")
            ActivityUtils.startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }
}

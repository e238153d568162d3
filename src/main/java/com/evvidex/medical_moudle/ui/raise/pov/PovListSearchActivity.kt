/*
 * Hosts a searchable visit list for one archive, taken from the TAG extra, with a menu action to
 * add a new visit. The archive id reaches the list fragment only through a sticky PovSelectEvent,
 * so the event is posted before the fragment is attached. Search input is bound to the same
 * fragment instance that gets loaded.
 */
package com.evvidex.medical_moudle.ui.raise.pov

import android.view.Menu
import android.view.MenuItem

import com.blankj.utilcode.util.ActivityUtils

import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.event.PovSelectEvent
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.medical_moudle.ui.raise.operation.PovOperationActivity
import com.evvidex.network.expand.Single
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText

class PovListSearchActivity : WithSearchViewActivity() {
    private val povListFragment = PovListFragment()

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    override fun getContentViewLayoutId(): Int = R.layout.view_common_search_with_list

    override fun initDataBlock() {
        val title: String? = intent.getStringExtra("TITLE")
        // Falls back to a default title when the starting intent has no TITLE extra.
        setToolBarWithBack(title ?: "诊疗列表")
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView), povListFragment)

        // Sends a PovSelectEvent with the archive id from TAG (none from the raise menu) before the
        // fragment is loaded, so the fragment's sticky subscriber takes its ids from this event.
        Single.event.postSticky(PovSelectEvent(intent.getStringExtra("TAG")))
        loadRootFragment(R.id.fragmentHome, povListFragment)
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    /**
     * Only the add item is handled here, and INSERT opens the edit screen with no record or tag
     * attached. The return value is always the one from super, even after the add item is handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            val builder = IntentBuilder()
            builder.operation = "INSERT"
            builder.context = this
            builder.clazz = PovOperationActivity::class.java
            builder.title = "新增"
            ActivityUtils.startActivity(builder.build())
        }
        return super.onOptionsItemSelected(item)
    }
}

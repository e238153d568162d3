/*
 * Shows the visit list for the range from nowDateAgo(100) to nowDate(), with search and an add
 * action. The range strings are computed once when the activity is created, passed to the
 * fragment's constructor and shown in the header. No PovSelectEvent is posted here, so the user
 * filter comes from whatever sticky event is already pending, such as the one posted when a user
 * row is tapped in UserListActivity.
 */
package com.evvidex.medical_moudle.ui.raise.pov

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils

import com.evvidex.base.utils.nowDate
import com.evvidex.base.utils.nowDateAgo
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.cantant.IntentBuilder
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.medical_moudle.ui.raise.operation.PovOperationActivity
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.xw.repo.XEditText

class PovListWithDateRangeActivity : WithSearchViewActivity() {

    /**
     * Evaluated once at construction, so the range stays the same for the life of the activity.
     */
    private val beginDate = nowDateAgo(100)
    private val endDate = nowDate()

    private val povListFragment = PovListFragment(beginDate, endDate)

    override fun getScreenType(): Int = BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    override fun getContentViewLayoutId(): Int = R.layout.view_common_with_date_range
    @SuppressLint("SetTextI18n")
    override fun initViewBlock() {
        val title: String? = intent.getStringExtra("TITLE")
        setToolBarWithBack(title ?: "诊疗列表")
        // The header is built from the same strings sent to the fragment, so the shown range
        // matches the query.
        findViewById<TextView>(R.id.headerTitle).text = "$beginDate 至 $endDate"
        loadRootFragment(R.id.fragmentHome, povListFragment)
        bindSearchWithListener(findViewById<XEditText>(R.id.searchView), povListFragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Same add action as the search screen: INSERT with no record attached.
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

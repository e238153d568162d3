/*
 * Shows the visit history for a fixed window that runs from 30 days ago to today. The window is
 * computed once, shown in the header and passed to a VisitsFragment that is also bound to the
 * search view.
 */
package com.evvidex.medical_moudle.ui.visits.history

import android.annotation.SuppressLint
import android.widget.TextView
import com.evvidex.base.utils.nowDate
import com.evvidex.base.utils.nowDateAgo
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.base.WithSearchViewActivity
import com.evvidex.medical_moudle.ui.visits.VisitsActivity
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity

class VisitsDay30HistoryActivity  : WithSearchViewActivity(){
    /**
     * Both dates are fixed when the activity object is built, so the header and the fragment
     * always use the same range.
     */
    private val beginDate = nowDateAgo(30)
    private val endDate = nowDate()
    private val visitsFragment = VisitsActivity.VisitsFragment(beginDate, endDate)
    override fun getContentViewLayoutId(): Int {
        return R.layout.view_common_with_date_range  //历史日期头部
    }

    @SuppressLint("SetTextI18n")
    override fun initViewBlock() {
        setToolBarWithBack("专家出诊历史记录")
        findViewById<TextView>(R.id.headerTitle).text = "$beginDate 至 $endDate"
        // Search input goes to this fragment, which is the same instance loaded into the container
        // below.
        bindSearchWithListener(findViewById(R.id.searchView),
            visitsFragment)
        loadRootFragment(R.id.fragmentHome, visitsFragment)
    }

    /**
     * 屏幕显示类型
     */
    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT

}

/*
 * Shows one notice's title, upload time and body, all taken from the NotifyData that arrives with
 * the intent.
 */
package com.evvidex.medical_moudle.ui.notify.detail

import android.widget.TextView

import com.evvidex.medical_moudle.R
import com.evvidex.user.common.NotifyData
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity

class NotifyDetailActivity : NormalActivity() {
    override fun getContentViewLayoutId() = R.layout.activity_notify_detail

    override fun initViewBlock() {
        setToolBarWithBack("公告详情")
        // A missing "DATA" extra, or one holding another type, makes this cast throw before any
        // text is set.
        val data = intent.getSerializableExtra("DATA") as NotifyData
        findViewById<TextView>(R.id.titleTv).text = data.title
        findViewById<TextView>(R.id.dateTv).text = data.uploadTime
        findViewById<TextView>(R.id.contentTv).text = data.content
    }

    override fun getScreenType() = BaseActivity.AdaptScreenType.SCREEN_HEIGHT
}

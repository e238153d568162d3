/*
 * Shows the sub conversation list screen. When the base activity runs its data block, this sets
 * the title text, installs the toolbar as the action bar and mounts the list fragment.
 */
package com.evvidex.talk_moudle.ui.im

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.view.expand.rong.impl.SubConversationListFragment
import com.evvidex.weight.ui.activity.NormalActivity

class SubConversationListActivity : NormalActivity() {

    override fun getContentViewLayoutId() = R.layout.activity_sub_conversation_list

    override fun initDataBlock() {
        findViewById<TextView>(R.id.titleFont).text = "聚合会话列表"
        setSupportActionBar(findViewById<Toolbar>(R.id.titleBar))
        // A new fragment instance is created each time this block runs.
        loadRootFragment(R.id.rongPlaceholder, SubConversationListFragment())
    }
}

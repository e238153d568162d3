package com.evvidex.talk_moudle.ui.im

import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.view.expand.rong.impl.ConversationFragment
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.NormalActivity
import io.rong.imlib.model.Conversation

/**
 * The chat screen that the IM kit's conversation URI opens
 * (rong://<package>/conversation/<type>?targetId=…&title=…, mapped in the manifest): hosts the
 * project's ConversationFragment for that target and type.
 */
class ConversationActivity : NormalActivity() {

    override fun getContentViewLayoutId() = R.layout.activity_conversation

    override fun initViewBlock() {
        super.initViewBlock()
        val uri = intent.data!!
        setToolBarWithBack(uri.getQueryParameter("title") ?: "")
        val type = Conversation.ConversationType.values().first { it.getName() == uri.lastPathSegment }
        loadRootFragment(R.id.rongPlaceholder, ConversationFragment(uri.getQueryParameter("targetId")!!, type))
    }
}

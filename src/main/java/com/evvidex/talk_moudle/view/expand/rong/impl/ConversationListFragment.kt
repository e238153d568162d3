package com.evvidex.talk_moudle.view.expand.rong.impl

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.Utils
import com.evvidex.talk_moudle.view.expand.rong.ExpandConversationListFragment
import io.rong.imkit.fragment.IHistoryDataResultCallback
import io.rong.imlib.model.Conversation

open class ConversationListFragment : ExpandConversationListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val uri = Uri.parse("rong://${Utils.getApp().packageName}").buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
            .build()

        setUri(uri)

    }

    /**
     * This override only delegates to the parent with the same types, callback and flag, so
     * listing works exactly as in ExpandConversationListFragment.
     */
    override fun getConversationList(types: Array<out Conversation.ConversationType>?, callback: IHistoryDataResultCallback<MutableList<Conversation>>?, flag: Boolean) {
        super.getConversationList(types, callback, flag)
    }
}

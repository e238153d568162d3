package com.evvidex.talk_moudle.view.expand.rong.impl

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.Utils
import com.evvidex.talk_moudle.view.expand.rong.ExpandConversationFragment
import io.rong.callkit.RongCallKit
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

open class ConversationFragment(private val target : String, private val conversationType: Conversation.ConversationType) : ExpandConversationFragment(){




    /**
     * toLowerCase here uses the device's default locale, which lint flags; this annotation
     * silences that warning.
     */
    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri = Uri.parse("rong://${Utils.getApp().packageName}").buildUpon()
            .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
            .appendQueryParameter("targetId", target).build()

        // The URI is set only after super.onViewCreated has run, so the parent's view setup is
        // already done.
        setUri(uri)
    }

    private fun privateConversation(){
        RongIM.setUserInfoProvider(object : RongIM.UserInfoProvider{
            override fun getUserInfo(userId: String): UserInfo? {
                return null
            }
        },true)
    }

    private fun groupConversation(){
        RongCallKit.setGroupMemberProvider { groupId: String, result: RongCallKit.OnGroupMembersResult -> arrayListOf("") }
    }



}

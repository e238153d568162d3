/*
 * Shows a group chat's detail screen. It reads the group name and id from the launching intent,
 * puts the name in the toolbar, lays members out in a four-column grid, and adds a footer button
 * that opens the group conversation in RongIM. Members are requested by group id through IMApi.
 * The result is appended to memberData, and then the adapter is told to redraw.
 */
package com.evvidex.talk_moudle.ui.detail

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.coorchice.library.SuperTextView
import com.evvidex.base.expand.rx.destroyLife
import com.evvidex.talk_moudle.R
import com.evvidex.talk_moudle.api.IMApi
import com.evvidex.talk_moudle.configs.asyncThread
import com.evvidex.talk_moudle.ui.detail.adapter.GroupDetailMemberAdapter
import com.evvidex.talk_moudle.ui.detail.entity.GroupMember
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class GroupConversationDetailActivity : NormalActivity() {

    private lateinit var groupName: String
    private lateinit var groupId: String
    /**
     * Filled only by the member request in initViewBlock; the adapter below is built over it while
     * it is still empty.
     */
    private val memberData: MutableList<GroupMember> = mutableListOf()
    private val memberAdapter: GroupDetailMemberAdapter =
        GroupDetailMemberAdapter(
            memberData
        )

    override fun getContentViewLayoutId() = R.layout.activity_group_conversation_detail

    override fun getScreenType(): Int {
        return BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    }

    override fun initViewBlock() {

        // Both extras are force-unwrapped, so a launch without GROUP_NAME or GROUP_ID throws
        // before any view is set up.
        groupName = intent.getStringExtra("GROUP_NAME")!!
        groupId = intent.getStringExtra("GROUP_ID")!!
        setToolBarWithBack(groupName)

        // 初始化成员列表
        findViewById<RecyclerView>(R.id.memberView).run {
            // Four cells per row; for example, 10 members take three rows, with two in the last.
            layoutManager = GridLayoutManager(this@GroupConversationDetailActivity, 4)
            adapter = memberAdapter
        }
        // 初始化发送消息按钮
        val view =
            layoutInflater.inflate(
                R.layout.include_im_btn_group, null
            )
        memberAdapter.addFooterView(view)
        // The click uses the groupId and groupName read at the top of initViewBlock, so the
        // conversation opened matches the screen's group.
        view.findViewById<SuperTextView>(R.id.sendMessage).setOnClickListener({
            RongIM.getInstance().startConversation(
                this@GroupConversationDetailActivity, Conversation.ConversationType.GROUP,
                groupId, groupName
            )
        })

        // On success the members are appended rather than replaced. On failure the error is only
        // logged and memberData is left unchanged.
        IMApi.client
            .getMemberByGroupId(groupId = groupId)
            .asyncThread(destroyLife())
            .subscribe({
                memberData.addAll(it)
                memberAdapter.notifyDataSetChanged()
            }, { LogUtils.e(it) })
    }

}

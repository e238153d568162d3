/*
 * Hosts a conversation list fragment under the title container, and turns the back key into a
 * BackToFirstPage event instead of leaving the screen.
 */
package com.evvidex.talk_moudle.ui.meeting

import com.evvidex.network.expand.Single
import com.evvidex.talk_moudle.event.BackToFirstPage
import com.evvidex.talk_moudle.ui.common.CommonStatusWithTitleGroupFragment
import com.evvidex.talk_moudle.view.expand.rong.impl.ConversationListFragment

class MeetingFragment : CommonStatusWithTitleGroupFragment<ConversationListFragment>() {

    override fun onBackPressedSupport(): Boolean {
        Single.event.post(BackToFirstPage)
        // Returning true marks the back press as handled, so the default back action does not run.
        return  true
    }

    override fun addInitSubFragment(): ConversationListFragment {
        setTitleText("会话列表")
        return ConversationListFragment()
    }
}

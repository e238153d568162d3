/*
 * An empty subclass of the expanded conversation list fragment that adds no behaviour.
 */
package com.evvidex.talk_moudle.view.expand.rong.impl

import com.evvidex.talk_moudle.view.expand.rong.ExpandConversationListFragment

class SubConversationListFragment : ExpandConversationListFragment() {


}

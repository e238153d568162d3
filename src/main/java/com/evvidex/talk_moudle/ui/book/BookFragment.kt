/*
 * Sets the title text and shows the contact list as the first sub-fragment. It also turns back
 * presses into a BackToFirstPage event.
 */
package com.evvidex.talk_moudle.ui.book

import com.evvidex.network.expand.Single
import com.evvidex.talk_moudle.event.BackToFirstPage
import com.evvidex.talk_moudle.ui.common.CommonStatusWithTitleGroupFragment

class BookFragment() : CommonStatusWithTitleGroupFragment<ContactSubFragment>() {
    override fun onBackPressedSupport(): Boolean {
        Single.event.post(BackToFirstPage)
        // Returning true consumes the press, so the default back handling is skipped.
        return true
    }

    override fun addInitSubFragment(): ContactSubFragment {
        setTitleText("联系人")
        return ContactSubFragment()
    }
}

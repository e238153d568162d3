// Stand-in for DslTabLayout (DslSelectorConfig), written from this project's calls.
package com.angcyo.tablayout

import android.view.View

/** What a selector does when its selection changes and how it styles its items. */
open class DslSelectorConfig {
    /** Told of each selection: the index selected before (-1 for none), the selected indexes, and whether it was already selected. */
    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean) -> Unit =
        { _, _, _ -> }

    /** Styles one item for its selected state. */
    var onStyleItemView: (itemView: View, index: Int, select: Boolean) -> Unit = { _, _, _ -> }
}

// Stand-in for DslTabLayout (ViewPagerDelegate), written from this project's calls.
package com.angcyo.tablayout

/** Links a DslTabLayout to a pager. */
interface ViewPagerDelegate {
    /** The pager's current page. */
    fun onGetCurrentItem(): Int

    /** Moves the pager after a tab was selected. */
    fun onSetCurrentItem(fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean)
}

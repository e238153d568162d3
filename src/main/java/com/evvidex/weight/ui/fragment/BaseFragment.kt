/*
 * Base fragment that requires subclasses to name their layout. parent casts the host activity to
 * SupportActivity on first read and keeps the result.
 */
package com.evvidex.weight.ui.fragment

import androidx.annotation.LayoutRes

import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseFragment : SupportFragment() {
    @LayoutRes
    abstract fun getRootViewLayoutId(): Int

    val parent: SupportActivity by lazy { _mActivity as SupportActivity }
}

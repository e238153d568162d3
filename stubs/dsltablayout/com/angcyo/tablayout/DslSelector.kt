// Stand-in for DslTabLayout (DslSelector), written from this project's calls.
package com.angcyo.tablayout

import android.view.View
import android.view.ViewGroup

/** Single selection over the children of a ViewGroup: a tap selects the child, and the config is told. */
open class DslSelector {
    var parent: ViewGroup? = null
    var dslSelectorConfig: DslSelectorConfig = DslSelectorConfig()

    /** Index of the selected child, -1 for none. */
    var dslSelectIndex: Int = -1

    /** Told after the config of each change: fromIndex, toIndex, reselect, fromUser. */
    var onSelectChanged: ((Int, Int, Boolean, Boolean) -> Unit)? = null

    val visibleViewList: List<View>
        get() = parent?.let { p -> (0 until p.childCount).map { p.getChildAt(it) } } ?: emptyList()

    fun install(viewGroup: ViewGroup, config: DslSelectorConfig): DslSelector {
        parent = viewGroup
        dslSelectorConfig = config
        updateClickListener()
        updateStyle()
        return this
    }

    /** Makes a tap on each child select it. */
    fun updateClickListener() {
        visibleViewList.forEach { view ->
            view.setOnClickListener { selectItem(parent?.indexOfChild(it) ?: -1, notify = true, fromUser = true) }
        }
    }

    /** Marks the selected child selected and the others not, and restyles them all. */
    fun updateStyle() {
        visibleViewList.forEachIndexed { index, view ->
            val select = index == dslSelectIndex
            view.isSelected = select
            dslSelectorConfig.onStyleItemView(view, index, select)
        }
    }

    fun selectItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index !in visibleViewList.indices) return
        val fromIndex = dslSelectIndex
        val reselect = fromIndex == index
        dslSelectIndex = index
        updateStyle()
        if (notify) dslSelectorConfig.onSelectIndexChange(fromIndex, listOf(index), reselect)
        onSelectChanged?.invoke(fromIndex, index, reselect, fromUser)
    }
}

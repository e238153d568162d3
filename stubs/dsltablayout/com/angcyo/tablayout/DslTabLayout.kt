// Stand-in for DslTabLayout (DslTabLayout), written from this project's calls.
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of tabs: its child views, sharing the width equally. A tap selects a tab; the selected tab is
 * styled by the config and underlined. A linked pager follows the selection, and the selection
 * follows the pager.
 */
open class DslTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    val dslSelector: DslSelector = DslSelector()

    /** The config set by the app; until then tabs get the default style. */
    var tabLayoutConfig: DslTabLayoutConfig? = null
        set(value) {
            field = value
            dslSelector.install(this, value ?: defaultConfig)
        }

    var _viewPagerDelegate: ViewPagerDelegate? = null

    val currentItemIndex: Int
        get() = dslSelector.dslSelectIndex

    private val defaultConfig = DslTabLayoutConfig(this)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
        dslSelector.onSelectChanged = { fromIndex, toIndex, reselect, fromUser ->
            invalidate()
            _viewPagerDelegate?.onSetCurrentItem(fromIndex, toIndex, reselect, fromUser)
        }
        dslSelector.install(this, defaultConfig)
    }

    /** Creates the config if there is none, applies [config] to it and restyles the tabs. */
    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit = {}) {
        val tabConfig = tabLayoutConfig ?: DslTabLayoutConfig(this).also { tabLayoutConfig = it }
        tabConfig.config()
        dslSelector.updateStyle()
    }

    /** Selects the tab at [index]; [notify] tells the config, and a linked pager moves to it. */
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index == currentItemIndex && !fromUser) return
        dslSelector.selectItem(index, notify, fromUser)
    }

    /** Links a pager and selects its current page. */
    fun setupViewPager(viewPagerDelegate: ViewPagerDelegate) {
        _viewPagerDelegate = viewPagerDelegate
        setCurrentItem(viewPagerDelegate.onGetCurrentItem())
    }

    /** Called by the pager delegate when the pager settles on a page. */
    fun onPageSelected(position: Int) {
        setCurrentItem(position, notify = true, fromUser = false)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child.layoutParams as? LayoutParams)?.let {
            it.width = 0
            it.weight = 1f
        }
        dslSelector.updateClickListener()
        if (dslSelector.dslSelectIndex < 0) dslSelector.selectItem(0, notify = false)
        else dslSelector.updateStyle()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (dslSelector.dslSelectIndex >= childCount) dslSelector.dslSelectIndex = childCount - 1
        dslSelector.updateClickListener()
        dslSelector.updateStyle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val tab = getChildAt(currentItemIndex) ?: return
        val config = tabLayoutConfig ?: defaultConfig
        val density = resources.displayMetrics.density
        val inset = tab.width / 4f
        indicatorPaint.color = config.tabSelectColor
        canvas.drawRect(tab.left + inset, height - 3 * density, tab.right - inset, height.toFloat(), indicatorPaint)
    }
}

// Stand-in for DslTabLayout (DslTabLayoutConfig), written from this project's calls.
package com.angcyo.tablayout

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** A tab layout's selector config: the selected tab's text in the select colour and bold, the others in the deselect colour. */
open class DslTabLayoutConfig(val tabLayout: DslTabLayout) : DslSelectorConfig() {
    var tabSelectColor: Int = Color.rgb(51, 51, 51)
    var tabDeselectColor: Int = Color.rgb(153, 153, 153)
    var tabEnableTextBold: Boolean = true

    init {
        onStyleItemView = { itemView, index, select -> onUpdateItemStyle(itemView, index, select) }
    }

    open fun onUpdateItemStyle(itemView: View, index: Int, select: Boolean) {
        val textView = findTextView(itemView) ?: return
        textView.setTextColor(if (select) tabSelectColor else tabDeselectColor)
        if (tabEnableTextBold) {
            textView.typeface = Typeface.create(textView.typeface, if (select) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun findTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findTextView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}

// Stand-in for recycler-view-divider 2.x (RecyclerViewDivider), written from this project's calls.
package com.fondesa.recyclerviewdivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * An item decoration that leaves [size] pixels between neighbouring items and paints that space
 * with [drawable]. In a linear list the divider follows every item but the last; in a grid it runs
 * between rows and between columns (the column gaps are shared so that all cells keep one width).
 */
class RecyclerViewDivider internal constructor(
    private val drawable: Drawable,
    private val size: Int
) : RecyclerView.ItemDecoration() {

    /** Adds the divider to the list (once: adding it again does not double it). */
    fun addTo(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(this)
        recyclerView.addItemDecoration(this)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }
        offsets(position, parent, outRect)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val bounds = Rect()
        val offsets = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            offsets(position, parent, offsets)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            bounds.offset(Math.round(child.translationX), Math.round(child.translationY))
            if (offsets.left > 0) draw(c, bounds.left, bounds.top, bounds.left + offsets.left, bounds.bottom)
            if (offsets.top > 0) draw(c, bounds.left, bounds.top, bounds.right, bounds.top + offsets.top)
            if (offsets.right > 0) draw(c, bounds.right - offsets.right, bounds.top, bounds.right, bounds.bottom)
            if (offsets.bottom > 0) draw(c, bounds.left, bounds.bottom - offsets.bottom, bounds.right, bounds.bottom)
        }
    }

    private fun draw(c: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(c)
    }

    private fun offsets(position: Int, parent: RecyclerView, out: Rect) {
        out.setEmpty()
        val itemCount = parent.adapter?.itemCount ?: 0
        val manager = parent.layoutManager
        if (manager is GridLayoutManager) {
            val spans = manager.spanCount
            val lookup = manager.spanSizeLookup
            val spanIndex = lookup.getSpanIndex(position, spans)
            val spanSize = lookup.getSpanSize(position)
            val notLastLine = lookup.getSpanGroupIndex(position, spans) < lookup.getSpanGroupIndex(itemCount - 1, spans)
            val before = spanIndex * size / spans
            val after = size - (spanIndex + spanSize) * size / spans
            if (manager.orientation == RecyclerView.VERTICAL) {
                out.left = before
                out.right = after
                if (notLastLine) out.bottom = size
            } else {
                out.top = before
                out.bottom = after
                if (notLastLine) out.right = size
            }
        } else if (position < itemCount - 1) {
            val horizontal = manager is LinearLayoutManager && manager.orientation == RecyclerView.HORIZONTAL
            if (horizontal) out.right = size else out.bottom = size
        }
    }

    /** Collects the divider's look; [build] makes the divider. */
    class Builder internal constructor(private val context: Context) {
        private var drawable: Drawable? = null
        private var size: Int? = null

        /** The divider's colour. */
        fun color(@ColorInt color: Int): Builder = apply { drawable = ColorDrawable(color) }

        /** The divider's thickness in pixels. */
        fun size(size: Int): Builder = apply { this.size = size }

        /** Without a colour the theme's list divider is used; without a size, its own height or 1dp. */
        fun build(): RecyclerViewDivider {
            val look = drawable ?: themeDivider() ?: ColorDrawable(Color.LTGRAY)
            val thickness = size ?: look.intrinsicHeight.takeIf { it > 0 }
                ?: Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics))
            return RecyclerViewDivider(look, thickness)
        }

        private fun themeDivider(): Drawable? {
            val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            try {
                return attrs.getDrawable(0)
            } finally {
                attrs.recycle()
            }
        }
    }

    companion object {
        /** Starts a divider for lists shown in [context]. */
        @JvmStatic
        fun with(context: Context): Builder = Builder(context)
    }
}

/*
 * Pins a section header at the top of a RecyclerView by drawing a cached bitmap over the list.
 * Whenever the first visible child carries a header view with text not yet seen, onDrawOver
 * snapshots that whole child, keys the bitmap by the text and appends the text to headLabel, so
 * headLabel keeps labels in the order they were first captured. On each frame, observeNextHeader
 * measures how far the next header has entered the top band. observeLastHeader then steps back to
 * the previously captured label when the first header has not yet reached the top. Finally the
 * matching slice of the current bitmap is drawn.
 */
package com.evvidex.weight.view.recyler

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 悬停标题装饰，缓存标题位图并绘制在顶部
 */
class StickyHeaderItemDecoration(
    @IdRes private val headId: Int,
    private val headHeight: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Key of a placeholder entry, so the lookup in onDrawOver has a bitmap before any real header
     * has been captured.
     */
    private val defaultKey = "default"
    private var nowHeaderKey = defaultKey

    /**
     * Header snapshots keyed by header text; the placeholder is a blank headHeight-square ARGB
     * bitmap, so until a header is captured the drawn strip is transparent.
     */
    private val headDic = mutableMapOf<String, Bitmap>()
        .apply {
            nowHeaderKey = defaultKey
            this[nowHeaderKey] =
                Bitmap.createBitmap(headHeight, headHeight, Bitmap.Config.ARGB_8888)
        }

    /**
     * Labels in capture order, with the placeholder at index 0, so stepping back from the first
     * real label lands on the blank placeholder.
     */
    private val headLabel = arrayListOf<String>().apply {
        this.add(defaultKey)
    }

    private fun findHeaderView(view: View) = view.findViewById<TextView?>(headId)

    /** 绘制指定UI元素获取位图  */
    private fun getViewBitmap(view: View): Bitmap {
        // Sized to the view's current bounds; RGB_565 has no alpha channel.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * 第一个标题未到顶部时切换回上一个标题
     */
    private fun observeLastHeader(recyclerView: RecyclerView) {
        val count = recyclerView.childCount
        // Only the first child holding a header is examined; the loop exits after it whether or
        // not the key changed.
        header@ for (i in 0 until count) {
            val child = recyclerView.getChildAt(i)
            val textView = this.findHeaderView(child)
            if (textView != null) {
                val labelText = textView.text
                var index = this.headLabel.indexOf(labelText)
                // A header still below the top edge means the section above it owns the top, so
                // the label captured just before it is shown; an index of -1 (not captured) or 0
                // leaves the key unchanged.
                if (child.top > 0 && index > 0) {
                    index--
                    nowHeaderKey = this.headLabel[index]
                }
                break@header
            }
        }
    }

    /**
     * 找到下个标题偏移量
     */
    private fun observeNextHeader(recyclerView: RecyclerView): Int {
        var nextHeader: View? = null
        val count = recyclerView.childCount
        // Starts at 1 because child 0 is the one being pinned.
        header@ for (i in 1 until count) {
            val child = recyclerView.getChildAt(i)
            val textView = this.findHeaderView(child)
            if (textView != null) {
                nextHeader = child
                break@header
            }
        }
        if (nextHeader == null) {
            return 0
        }
        val nextHeaderTop = nextHeader.top
        // Within the top headHeight px the next header pushes the pinned one up. With a height of
        // 100, a top of 30 gives an offset of 70.
        return if (nextHeaderTop in 0 until headHeight) {
            headHeight - nextHeaderTop
        } else {
            0
        }
    }

    override fun onDrawOver(
        canvas: Canvas,
        view: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, view, state)
        // 找到可视区域第一的标题或滚动的第一个视图
        val count = view.childCount
        header@ for (i in 0 until count) {
            val child = view.getChildAt(i)
            val textView = this.findHeaderView(child)
            if (textView != null) {
                break@header
            }
        }
        val firstChild = view.getChildAt(0) ?: return
        val firstHeader = this.findHeaderView(firstChild)
        if (firstHeader != null) {
            nowHeaderKey = firstHeader.text.toString()
            // A label is captured only the first time it is seen, so later changes to that row are
            // not re-snapshotted and sections sharing the same text share one bitmap.
            if (!headDic.containsKey(nowHeaderKey)) {
                headLabel.add(nowHeaderKey)
                headDic[nowHeaderKey] = getViewBitmap(firstChild)
            }
        }
        if (headDic.isEmpty()) return
        // 绘制缓存区域
        val nextHeaderOffset = observeNextHeader(view)
        observeLastHeader(view)
        // With headHeight 100 and offset 70, source rows 70–100 go to canvas rows 0–30, so the
        // pinned header looks pushed up by 70 px; with offset 0 the full top strip is drawn.
        val srcRect = Rect(
            0, nextHeaderOffset,
            view.right, headHeight
        )
        val dstRect = Rect(
            0, 0,
            view.right, headHeight - nextHeaderOffset
        )
        // nowHeaderKey is only ever the placeholder, a key cached just before, or an entry of
        // headLabel, and each of these has a headDic entry.
        canvas.drawBitmap(headDic[nowHeaderKey]!!, srcRect, dstRect, null)
    }

}

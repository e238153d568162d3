/*
 * Base activity for screens with an XEditText whose id is searchView, so subclass layouts must
 * contain that view. On init, tapping the box's left drawable or pressing the IME search key
 * clears focus, closes the keyboard and passes the text to searchWithText, which hands it to the
 * bound WithSearchListener. Binding any tag view turns on keyboard dismissal: each ACTION_DOWN
 * outside the search box then clears focus and closes the keyboard.
 */
package com.evvidex.medical_moudle.ui.common.base

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.evvidex.medical_moudle.R
import com.evvidex.medical_moudle.ui.common.listener.WithSearchListener
import com.evvidex.weight.expand.clearEditFocusWithCloseKeyboard
import com.evvidex.weight.expand.edit.setLeftDrawableOnClickListener
import com.evvidex.weight.ui.activity.NormalActivity
import com.xw.repo.XEditText
import com.blankj.utilcode.util.LogUtils

/**
 * Description: 基础activity
 *
 */

// 针对于有搜索框的页面
abstract class WithSearchViewActivity : NormalActivity() {

    /**
     * Only whether this is null matters; its bounds are never read, and the hit test uses the
     * search box instead.
     */
    private var tagView: View? = null
    private var bindSearchListener: WithSearchListener? = null

    fun <T : WithSearchListener> bindSearch(listener: T) {
        this.bindSearchListener = listener
    }

    fun <T : View> bindSearchView(view: T) {
        this.tagView = view
    }

    override fun initDataBlock(savedInstanceState: Bundle?) {
        super.initDataBlock(savedInstanceState)
        findViewById<XEditText>(R.id.searchView).setLeftDrawableOnClickListener {
            clearEditFocusWithCloseKeyboard()

            searchWithText(findViewById<XEditText>(R.id.searchView).textEx)
        }

        // The lambda returns true for every action, not just IME_ACTION_SEARCH, so every editor
        // action is reported as consumed.
        findViewById<XEditText>(R.id.searchView).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                clearEditFocusWithCloseKeyboard()

                searchWithText(findViewById<XEditText>(R.id.searchView).textEx)
            }
            true
        }
    }

    /**
     * Without a bound listener, nothing beyond the LogUtils.i call happens.
     */
    open fun searchWithText(filter: String) {
        LogUtils.i("搜索条件:name = $filter")


        bindSearchListener?.toSearchDataByFilter(filter)
    }

    fun <V : View, T : WithSearchListener> bindSearchWithListener(
            view: V,
            listener: T
    ) {
        this.tagView = view
        this.bindSearchListener = listener
    }

    fun <T : View> setSearchView(view: T) {
        this.tagView = view
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        tagView?.let { tagView ->
            if (ev!!.action == MotionEvent.ACTION_DOWN) {
                val rect = Rect()
                findViewById<XEditText>(R.id.searchView).getGlobalVisibleRect(rect)

                // For example, with the box spanning y 100..200, a tap at y=300 closes the
                // keyboard while a tap at y=150 keeps it open.
                if (ev.x < rect.left || ev.x > rect.right || ev.y < rect.top || ev.y > rect.bottom)
                    clearEditFocusWithCloseKeyboard()
            }
        }

        // The event is always passed on, so a tap that closes the keyboard still reaches its
        // target view.
        return super.dispatchTouchEvent(ev)
    }
}

/*
 * Base fragment that makes an edit box a search field and hides the keyboard when a list is
 * touched. After bindSearchView, the left icon or the keyboard's search key closes the keyboard
 * and hands the text to searchWithText. As a RecyclerView item-touch listener, it clears focus on
 * each touch-down.
 */
package com.evvidex.talk_moudle.ui.common

import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.RecyclerView

import com.evvidex.weight.expand.clearEditFocusWithCloseKeyboard
import com.evvidex.weight.expand.edit.setLeftDrawableOnClickListener
import com.evvidex.weight.ui.fragment.NormalFragment
import com.xw.repo.XEditText

abstract class WithSearchViewFragment: NormalFragment(), RecyclerView.OnItemTouchListener {

    private var searchView: XEditText? = null


    fun bindSearchView(searchView: XEditText) {
        this.searchView = searchView
        searchView.setLeftDrawableOnClickListener {
            _mActivity.clearEditFocusWithCloseKeyboard()
            searchWithText(searchView.textEx)
        }
        searchView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                _mActivity.clearEditFocusWithCloseKeyboard()
                searchWithText(searchView.textEx)
            }
            // Returns true for every editor action, including ones that are not search, so all of
            // them count as handled.
            true
        }
    }

    abstract fun searchWithText(text: String)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            _mActivity.clearEditFocusWithCloseKeyboard()
        }
        // Returning false never intercepts, so the list still receives the gesture and scrolls or
        // clicks as usual.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}

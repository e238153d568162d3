/*
 * Activity extensions for the soft keyboard and text focus: one hides the keyboard using the decor
 * view's window token, another walks the content view tree depth-first, clearing focus on every
 * text field it finds, and a third does both, keyboard first.
 */
package com.evvidex.weight.expand

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.LogUtils
import com.xw.repo.XEditText

/**
 * 关闭键盘事件
 */
fun Activity.changeInputState() {
    val inputMethodManager: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags of 0 ask for the keyboard to be hidden however it was shown.
    inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
}


/**
 * 清除所有的enditText 焦点
 *
 * @receiver Activity 从活动中获取
 */
fun Activity.clearAllEditFocus() {
    findEditViewClearFocus(rootView())
}

/**
 * 清除所有的enditText 焦点
 * 关闭键盘事件
 */
fun Activity.clearEditFocusWithCloseKeyboard() {
    changeInputState()
    clearAllEditFocus()
}

/**
 * 递归查找editText  清除焦点
 *
 * @param group
 */
private fun findEditViewClearFocus(group: ViewGroup) {
    // Any nested ViewGroup is recursed into; a leaf that is none of the three text types is left
    // alone.
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        if (child is ViewGroup) {
            LogUtils.i("父组件$child")
            findEditViewClearFocus(child)
        } else if (child is EditText || child is AppCompatEditText || child is XEditText) {
            LogUtils.d("子组件$child")
            child.clearFocus()
        }
    }
}


/**
 * 根组件
 * @receiver Activity
 */
fun Activity.rootView(): ViewGroup {
    // android.R.id.content is the frame that holds the layout set with setContentView; the cast
    // assumes it is a ViewGroup.
    return window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
}

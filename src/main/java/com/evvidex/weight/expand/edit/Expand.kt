package com.evvidex.weight.expand.edit

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText
import com.xw.repo.XEditText

/**
 * EditText扩展工具类
 */


/**
 * 设置EditText禁用控制，不可编辑，也不可点击
 * @receiver  EditText
 * @param content 输入内容
 * @param isEnable 控制为true或false来启用或禁用EditText
 */
fun XEditText.setTextDisable(content: String?, isEnable: Boolean = false) {
    // A null content is shown as an empty string. isEnable defaults to false, so passing only
    // content disables the field.
    this.setTextEx(content ?: "")
    this.isEnabled = isEnable
}

/**
 * 设置EditText禁用控制，不可编辑，也不可点击
 * @receiver  EditText
 * @param content 输入内容
 */
fun EditText.setTextDisable(content: String?, isEnable: Boolean = false) {
    this.setText(content ?: "")
    this.isEnabled = isEnable
}

/**
 * 对输入框添加点击事件
 *
 */
@SuppressLint("ClickableViewAccessibility")
fun XEditText.setLeftDrawableOnClickListener(leftListener: () -> Unit) {
    this.setOnTouchListener { _, event ->
        val drawable = compoundDrawables[0]
        // The left drawable is drawn after the left padding, centred vertically between the top
        // and bottom padding: the touch is taken into the drawable's own coordinates.
        val x = event.x - paddingLeft
        val y = event.y - (paddingTop + (height - paddingTop - paddingBottom - drawable.bounds.height()) / 2f)

        // Expects a left drawable, because index 0 is the left slot and is null when none is set.
        // Touches on the exact edges are excluded.
        if (x > drawable.bounds.left &&
                x < drawable.bounds.right &&
                y > drawable.bounds.top &&
                y < drawable.bounds.bottom &&
                event.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN inside the drawable is consumed, and the listener fires once per
            // press.
            leftListener.invoke()
            true
        } else {
            // Returning false leaves every other touch to the normal EditText handling, such as
            // focus and cursor placement.
            false
        }
    }
}

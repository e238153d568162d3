/*
 * Top-level helpers that show the dialog library's tip, message, input and wait dialogs. Overloads
 * without an activity look up the top activity at call time and cast it to AppCompatActivity, so
 * they need one in the foreground. Overloads that take an activity show the dialog on that
 * activity. loadingReset and tipReset both call BaseDialog.reset, so either one can end a loading
 * dialog or a tip.
 */
package com.evvidex.weight.expand.dialog

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.InputDialog
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

/**
 * 项目工程dialog扩展类
 */

/**
 * 当前最上层的页面
 */
private val topActivity: AppCompatActivity
    get() = ActivityUtils.getTopActivity() as AppCompatActivity

/**
 * 成功的提示
 * @param message String
 */
fun successHint(message: String) {
    TipDialog.show(topActivity, message, TipDialog.TYPE.SUCCESS)
}

/**
 * successHint
 * @param message String  提示的内容
 * @param activity T
 */
fun <T : AppCompatActivity> successHint(message: String, activity: T) {
    TipDialog.show(activity, message, TipDialog.TYPE.SUCCESS)
}


/**
 * Button labels are fixed. ok runs on confirm when it is given. ng is used only if it is non-null.
 */
fun hintMessage(
    title: String = "提示",
    message: String,
    ok: (() -> Unit)? = null,
    ng: (() -> Unit)? = null
) {
    MessageDialog.show(
        topActivity,
        title,
        message,
        "确定",
        "取消"
    ).let { messageDialog ->
        messageDialog.setOnOkButtonClickListener(
            OnDialogButtonClickListener { _, _ ->
                ok?.let { it() }
                false
            })
        // With ng null, no cancel listener is set and the cancel button keeps the library's
        // default handling.
        ng?.let {
            messageDialog.setOnCancelButtonClickListener(
                OnDialogButtonClickListener { _, _ ->
                    it()
                    false
                })
        }
    }


}

/**
 * 错误的提示 带报错的图标
 * @param message String
 */
fun errorHint(message: String) {
    TipDialog.show(topActivity, message, TipDialog.TYPE.ERROR)
}

/**
 * 错误的提示 带报错的图标
 * @param message String 报错的信息
 * @param activity T
 */
fun <T : AppCompatActivity> errorHint(message: String, activity: T) {
    TipDialog.show(activity, message, TipDialog.TYPE.ERROR)
}

/**
 * 警告的提示
 * @param message String
 */
fun warningHint(message: String) {
    TipDialog.show(topActivity, message, TipDialog.TYPE.WARNING)
}

/**
 * 警告的提示
 * @param message String
 * @param activity T
 */
fun <T : AppCompatActivity> warningHint(message: String, activity: T) {
    TipDialog.show(activity, message, TipDialog.TYPE.WARNING)
}


/**
 * 文本提示
 * @param message String
 */
fun hintMessage(message: String) {
    // A call with one positional string resolves to this overload: in the four-parameter one, that
    // string would bind to title and leave message, which has no default, unset.
    MessageDialog.show(
        topActivity, "提示",
        message
    )
}


/**
 * 提示自定义
 * @param hint String
 */
fun hintInput(hint: String, ok: (String) -> Unit) {
    // Title, message, hint and listener are all set on the built dialog before show. The same hint
    // string serves as both the message and the input placeholder.
    val inputDialog = InputDialog.build(topActivity)
    inputDialog.setTitle("提示")
    inputDialog.setMessage(hint)
    inputDialog.setHintText(hint)
    inputDialog.setOnOkButtonClickListener(
        OnInputDialogButtonClickListener { _, _, inputStr ->
            ok(inputStr)
            false
        })
    inputDialog.show()
}


/**
 * 开始请求
 * @param message String
 * @param activity T
 */
fun <T : AppCompatActivity> loadingHint(message: String, activity: T) {
    WaitDialog.show(activity, message)
}


/**
 * 开始请求
 * @param message String
 */
fun loadingHint(message: String) {
    // Resolves the activity when called, so the dialog appears on whatever AppCompatActivity is on
    // top at that moment.
    WaitDialog.show(topActivity, message)
}

/**
 * 结束请求
 */
fun loadingReset() {
    BaseDialog.reset()
}

/**
 * 结束提示
 */
fun tipReset() {
    // Performs the same call as loadingReset.
    BaseDialog.reset()
}

/*
 * Builds a privacy-consent dialog from one inflated layout, in either a single-button or a
 * two-button form. The nested Builder creates the dialog and inflates the layout when it is
 * constructed, and its chained setters only store texts and click listeners. A create method then
 * reads those stored values: it toggles which button row is visible, attaches the listeners, fills
 * the button texts (using defaults when none were set) and applies the cancel rules. Setters
 * therefore need to run before the create method that uses them.
 */
package com.evvidex.talk_moudle.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evvidex.talk_moudle.R

/**
 * Adds no behaviour to Dialog; the two constructors pass straight through, the second applying a
 * theme resource.
 */
class PrivacyDialog : Dialog {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    /**
     * Privacy 构造器
     */
    class Builder(context: Context) {
        /**
         * Created with the PrivacyDialog style when the Builder is constructed, not in create().
         */
        private val dialog: PrivacyDialog = PrivacyDialog(
            context,
            R.style.PrivacyDialog
        )
        private var title: String? = null
        private var message: String? = null
        private var singleButtonText: String? = null
        private var confirmButtonText: String? = null
        private var cancelButtonText: String? = null
        private var singleButtonClickListener: View.OnClickListener? = null
        private var confirmButtonClickListener: View.OnClickListener? = null
        private var cancelButtonClickListener: View.OnClickListener? = null
        private var contentView: View? = null
        /**
         * Inflated with a null parent, so the layout params given in init decide its size.
         */
        private val layout: View = (context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.activity_privacy_dialog, null)
        /**
         * Listeners for the agreement and policy links inside the layout; both create methods
         * attach them, and a null value leaves no handler to run.
         */
        private var userAgreeOnClickListener: View.OnClickListener? = null
        private var userPolicyOnClickListener: View.OnClickListener? = null

        /**
         * Attaches the layout at full width and content height as soon as the Builder exists.
         */
        init {
            dialog.addContentView(
                layout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        /**
         * 设置用户服务协议
         * @param listener View.OnClickListener
         * @return Builder
         */
        public fun setAgreeClick(listener: View.OnClickListener): Builder {
            // Only stored here; it reaches the view when a create method runs, so a later call
            // needs another create call to take effect.
            this.userAgreeOnClickListener = listener
            return this
        }

        /**
         * 设置用隐私协议
         * @param listener View.OnClickListener
         * @return Builder
         */
        public fun setPolicyClick(listener: View.OnClickListener): Builder {
            this.userPolicyOnClickListener = listener
            return this
        }
        /**
         * 设置窗口内容
         * @param v 将要添加至窗口内的View
         * @return Builder
         */
        public fun setContentView(v: View): Builder {
            contentView = v
            return this
        }

        /**
         * 设置标题
         *
         * @param title 字符串
         * @return Builder
         */
        public fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * 设置信息
         *
         * @param message 字符串
         * @return Builder
         */

        public fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        /**
         * Dialog上设置Button
         *
         * @param singleButtonText 按键显示的文字
         * @param listener         点击事件
         * @return Builder
         */

        public fun setSingleButton(
            singleButtonText: String,
            listener: View.OnClickListener
        ): Builder {
            // Text and listener are stored together and read only by createSingleButtonDialog.
            this.singleButtonText = singleButtonText
            singleButtonClickListener = listener
            return this
        }

        /**
         * Dialog上设置ConfirmButton
         *
         * @param confirmButtonText Confirm显示的文字
         * @param listener          Confirm点击事件
         * @return Builder
         */

        public fun setPositiveButton(
            confirmButtonText: String,
            listener: View.OnClickListener
        ): Builder {
            // Read only by createTwoButtonDialog, which falls back to "同 意" when no text was set.
            this.confirmButtonText = confirmButtonText
            confirmButtonClickListener = listener
            return this
        }

        /**
         * Dialog上设置CancelButton
         *
         * @param negativeButtonText Cancel显示的文字
         * @param listener           Cancel点击事件
         * @return Builder
         */

        public fun setNegativeButton(
            negativeButtonText: String,
            listener: View.OnClickListener
        ): Builder {
            // Read only by createTwoButtonDialog, which falls back to "不同意" when no text was set.
            cancelButtonText = negativeButtonText
            cancelButtonClickListener = listener
            return this
        }

        /**
         * 创建Dialog
         */
        private fun create() {
            // Sets the same layout as the window content again, after the create methods have
            // already configured its views.
            dialog.setContentView(layout)
            // The back key can cancel the dialog, but a touch outside it cannot.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
        }

        /**
         * 显示标题
         */
        private fun showTitle() {
            layout.findViewById<View>(R.id.title).visibility = View.VISIBLE
        }

        /**
         * 显示单按钮
         */
        private fun showSingleButton() {
            // Shows the single-button row and removes the two-button row from layout with GONE, so
            // it takes no space.
            layout.findViewById<View>(R.id.singleButtonLayout).visibility = View.VISIBLE
            layout.findViewById<View>(R.id.twoButtonLayout).visibility = View.GONE
        }

        /**
         * 显示双按钮
         */
        private fun showTwoButton() {
            // Does the reverse of showSingleButton, so whichever create method runs last decides
            // which row is visible.
            layout.findViewById<View>(R.id.singleButtonLayout).visibility = View.GONE
            layout.findViewById<View>(R.id.twoButtonLayout).visibility = View.VISIBLE
        }

        /**
         * 创建单一按钮弹窗
         * @return PrivacyDialog
         */
        fun createSingleButtonDialog(): PrivacyDialog {
            // Order: pick the button row, attach the listeners, set the text, then finish the
            // dialog with create().
            showSingleButton()
            layout.findViewById<View>(R.id.singleBtn)
                .setOnClickListener(singleButtonClickListener)
            layout.findViewById<View>(R.id.user_agreement_dialog)
                .setOnClickListener(userAgreeOnClickListener)
            layout.findViewById<View>(R.id.user_policy_dialog)
                .setOnClickListener(userPolicyOnClickListener)
            // Only null selects the default text; an empty string is shown as it is.
            if (singleButtonText != null) {
                (layout.findViewById<View>(R.id.singleBtn) as TextView).text = singleButtonText
            } else {
                (layout.findViewById<View>(R.id.singleBtn) as TextView).text = "知道了"
            }
            create()
            return dialog
        }

        /**
         * 创建两个按钮弹窗
         * @return PrivacyDialog
         */
        fun createTwoButtonDialog(): PrivacyDialog {
            // Same steps as the single-button form, with two listeners and two texts.
            showTwoButton()
            layout.findViewById<View>(R.id.confirmBtn)
                .setOnClickListener(confirmButtonClickListener)
            layout.findViewById<View>(R.id.cancelBtn)
                .setOnClickListener(cancelButtonClickListener)
            layout.findViewById<View>(R.id.user_agreement_dialog)
                .setOnClickListener(userAgreeOnClickListener)
            layout.findViewById<View>(R.id.user_policy_dialog)
                .setOnClickListener(userPolicyOnClickListener)
            // For example, without setPositiveButton the confirm button reads "同 意".
            if (confirmButtonText != null) {
                (layout.findViewById<View>(R.id.confirmBtn) as TextView).text =
                    confirmButtonText
            } else {
                (layout.findViewById<View>(R.id.confirmBtn) as TextView).text = "同 意"
            }
            if (cancelButtonText != null) {
                (layout.findViewById<View>(R.id.cancelBtn) as TextView).text =
                    cancelButtonText
            } else {
                (layout.findViewById<View>(R.id.cancelBtn) as TextView).text = "不同意"
            }
            create()
            return dialog
        }

    }
}

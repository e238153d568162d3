// Stand-in for Kongzue DialogV3 (InputDialog), written from this project's calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/** A message dialog with a text field; the OK listener gets what was typed. */
public class InputDialog extends BaseDialog {

    private String title;
    private String message;
    private String hintText;
    private OnInputDialogButtonClickListener onOkButtonClickListener;
    private EditText input;

    private InputDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static InputDialog build(AppCompatActivity context) {
        return new InputDialog(context);
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public InputDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }

    public InputDialog show() {
        showDialog();
        return this;
    }

    @Override
    protected Dialog createDialog() {
        input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint(hintText);
        FrameLayout box = new FrameLayout(activity);
        int pad = (int) dp(20);
        box.setPadding(pad, 0, pad, 0);
        box.addView(input);
        // This stub always builds a platform AlertDialog and never reads DialogSettings.style,
        // unlike DialogV3, which draws its message and input dialogs differently for each of the
        // Material, Kongzue, iOS and MIUI styles.
        AlertDialog d = new AlertDialog.Builder(activity, alertTheme())
                .setTitle(title)
                .setMessage(message)
                .setView(box)
                .setPositiveButton("确定", null)
                .setNegativeButton(DialogSettings.defaultCancelButtonText, null)
                .create();
        d.setCancelable(DialogSettings.cancelable);
        d.setCanceledOnTouchOutside(DialogSettings.cancelable);
        return d;
    }

    @Override
    protected void onShown(Dialog shown) {
        AlertDialog d = (AlertDialog) shown;
        bindButton(d.getButton(DialogInterface.BUTTON_POSITIVE), v ->
                onOkButtonClickListener != null
                        && onOkButtonClickListener.onClick(this, v, input.getText().toString()));
        bindButton(d.getButton(DialogInterface.BUTTON_NEGATIVE), v -> false);
    }
}

// Stand-in for Kongzue DialogV3 (MessageDialog), written from this project's calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/** A title, a message and an OK button, plus a cancel button when its text is given. */
public class MessageDialog extends BaseDialog {

    private final String title;
    private final String message;
    private final String okButtonText;
    private final String cancelButtonText;
    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    private MessageDialog(AppCompatActivity activity, String title, String message,
                          String okButtonText, String cancelButtonText) {
        super(activity);
        this.title = title;
        this.message = message;
        this.okButtonText = okButtonText;
        this.cancelButtonText = cancelButtonText;
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message) {
        return show(context, title, message, "确定", null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message,
                                     String okButton, String cancelButton) {
        MessageDialog d = new MessageDialog(context, title, message, okButton, cancelButton);
        d.showDialog();
        return d;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        onCancelButtonClickListener = listener;
        return this;
    }

    @Override
    protected Dialog createDialog() {
        // The dialog is always a platform AlertDialog here, while DialogV3 builds its own layout
        // in the style chosen by DialogSettings.style.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, alertTheme())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonText, null);
        if (cancelButtonText != null) builder.setNegativeButton(cancelButtonText, null);
        AlertDialog d = builder.create();
        d.setCancelable(DialogSettings.cancelable);
        d.setCanceledOnTouchOutside(DialogSettings.cancelable);
        return d;
    }

    @Override
    protected void onShown(Dialog shown) {
        AlertDialog d = (AlertDialog) shown;
        bindButton(d.getButton(DialogInterface.BUTTON_POSITIVE), v ->
                onOkButtonClickListener != null && onOkButtonClickListener.onClick(this, v));
        bindButton(d.getButton(DialogInterface.BUTTON_NEGATIVE), v ->
                onCancelButtonClickListener != null && onCancelButtonClickListener.onClick(this, v));
    }
}

// Stand-in for Kongzue DialogV3 (CustomDialog), written from this project's calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/** A dialog showing a layout of the caller's, handed to OnBindView before it is shown. */
public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutResId;
    private final OnBindView onBindView;
    private boolean fullScreen;

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        super(activity);
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog show(AppCompatActivity context, @LayoutRes int layoutResId, OnBindView onBindView) {
        CustomDialog d = new CustomDialog(context, layoutResId, onBindView);
        d.showDialog();
        return d;
    }

    /** Makes the dialog fill the screen (now if it is shown, else when it shows). */
    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        runOnMain(() -> { if (dialog != null) applySize(dialog); });
        return this;
    }

    @Override
    protected Dialog createDialog() {
        View view = LayoutInflater.from(activity).inflate(layoutResId, null, false);
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(view);
        Window window = d.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setCancelable(DialogSettings.cancelable);
        d.setCanceledOnTouchOutside(DialogSettings.cancelable);
        if (onBindView != null) onBindView.onBind(this, view);
        return d;
    }

    @Override
    protected void onShown(Dialog shown) {
        applySize(shown);
    }

    private void applySize(Dialog d) {
        Window window = d.getWindow();
        if (window == null) return;
        int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(size, size);
    }
}

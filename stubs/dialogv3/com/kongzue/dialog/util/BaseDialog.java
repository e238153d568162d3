// Stand-in for Kongzue DialogV3 (BaseDialog), written from this project's calls.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the dialogs: each wraps one android Dialog built on the main thread. Every
 * dialog asked to show and not yet dismissed is kept in a list, so reset() can close them all.
 */
public abstract class BaseDialog {

    private static final List<BaseDialog> open = new ArrayList<>();
    private static Handler mainHandler;

    protected final AppCompatActivity activity;
    protected Dialog dialog;
    private boolean dismissed;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Builds the android dialog; runs on the main thread. */
    protected abstract Dialog createDialog();

    /** Runs on the main thread right after the android dialog is shown. */
    protected void onShown(Dialog shown) { }

    protected void showDialog() {
        synchronized (open) { open.add(this); }
        runOnMain(() -> {
            if (dismissed || activity.isFinishing()) {
                forget();
                return;
            }
            dialog = createDialog();
            dialog.setOnDismissListener(d -> {
                dismissed = true;
                forget();
            });
            dialog.show();
            onShown(dialog);
        });
    }

    /** Closes this dialog (from any thread). */
    public void doDismiss() {
        runOnMain(() -> {
            dismissed = true;
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            forget();
        });
    }

    /** Closes every dialog that is shown or about to be. */
    public static void reset() {
        List<BaseDialog> all;
        synchronized (open) { all = new ArrayList<>(open); }
        for (BaseDialog d : all) d.doDismiss();
    }

    /** Calls the listener for a button tap and closes the dialog unless the listener returns true. */
    protected void bindButton(View button, ButtonAction action) {
        if (button == null) return;
        button.setOnClickListener(v -> {
            if (!action.keepOpen(v)) doDismiss();
        });
    }

    protected interface ButtonAction {
        boolean keepOpen(View v);
    }

    private void forget() {
        synchronized (open) { open.remove(this); }
    }

    protected static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (open) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    protected float dp(float value) {
        return value * activity.getResources().getDisplayMetrics().density;
    }

    protected int alertTheme() {
        return DialogSettings.theme == DialogSettings.THEME.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
    }
}

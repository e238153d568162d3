// Stand-in for Kongzue DialogV3 (WaitDialog), written from this project's calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * A small panel with a spinner and a message, open until dismissed or reset. Wait and tip dialogs
 * share one place: showing either closes the one shown before.
 */
public class WaitDialog extends BaseDialog {

    private static WaitDialog current;

    protected final String message;

    protected WaitDialog(AppCompatActivity activity, String message) {
        super(activity);
        this.message = message;
    }

    public static WaitDialog show(AppCompatActivity context, String message) {
        WaitDialog d = new WaitDialog(context, message);
        d.showDialog();
        return d;
    }

    @Override
    protected void showDialog() {
        synchronized (WaitDialog.class) {
            if (current != null) current.doDismiss();
            current = this;
        }
        super.showDialog();
    }

    /** The view above the message: a spinner here. */
    protected View createIndicator(int textColor) {
        return new ProgressBar(activity);
    }

    protected boolean isDark() {
        return DialogSettings.tipTheme == DialogSettings.THEME.DARK;
    }

    @Override
    protected Dialog createDialog() {
        boolean dark = isDark();
        int textColor = dark ? Color.WHITE : Color.BLACK;
        // With isUseBlur, this stub only makes the panel see-through by blurAlpha, clamped to
        // 0..255. DialogV3 puts a blurred view behind the panel.
        int alpha = DialogSettings.isUseBlur ? Math.max(0, Math.min(255, DialogSettings.blurAlpha)) : 255;

        // The layout is a plain LinearLayout with a platform ProgressBar, not DialogV3's own
        // styled wait layout.
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int pad = (int) dp(20);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth((int) dp(120));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setColor(dark ? Color.argb(alpha, 0, 0, 0) : Color.argb(alpha, 255, 255, 255));
        panel.setBackground(background);

        View indicator = createIndicator(textColor);
        if (indicator != null) panel.addView(indicator);
        if (message != null && !message.isEmpty()) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(textColor);
            text.setTextSize(15);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, indicator == null ? 0 : (int) dp(10), 0, 0);
            panel.addView(text);
        }

        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(panel);
        Window window = d.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setCancelable(DialogSettings.cancelableTipDialog);
        d.setCanceledOnTouchOutside(DialogSettings.cancelableTipDialog);
        return d;
    }
}

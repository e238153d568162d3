// Stand-in for Kongzue DialogV3 (TipDialog), written from this project's calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** A wait-style panel with a mark for its type and a message; it closes itself after 1.5 s. */
public class TipDialog extends WaitDialog {

    public enum TYPE { WARNING, SUCCESS, ERROR, OTHER }

    private static final long SHOW_TIME_MS = 1500;

    private final TYPE type;

    private TipDialog(AppCompatActivity activity, String message, TYPE type) {
        super(activity, message);
        this.type = type;
    }

    public static TipDialog show(AppCompatActivity context, String message, TYPE type) {
        TipDialog d = new TipDialog(context, message, type);
        d.showDialog();
        return d;
    }

    @Override
    protected View createIndicator(int textColor) {
        String mark;
        int color;
        // Each type is marked here with a coloured text sign drawn in a TextView, whereas Kongzue
        // DialogV3 shows an image for its success, warning and error tips.
        switch (type) {
            case SUCCESS: mark = "✓"; color = Color.rgb(0x2E, 0xA0, 0x43); break;
            case ERROR: mark = "✕"; color = Color.rgb(0xD9, 0x30, 0x25); break;
            case WARNING: mark = "!"; color = Color.rgb(0xF0, 0x8C, 0x00); break;
            default: return null;
        }
        TextView icon = new TextView(activity);
        icon.setText(mark);
        icon.setTextColor(color);
        icon.setTextSize(36);
        icon.setGravity(Gravity.CENTER);
        return icon;
    }

    @Override
    protected void onShown(Dialog shown) {
        shown.getWindow().getDecorView().postDelayed(this::doDismiss, SHOW_TIME_MS);
    }
}

// Stand-in for Kongzue DialogV3 (OnInputDialogButtonClickListener), written from this project's calls.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** Called with the typed text when an input dialog button is tapped; returning true keeps the dialog open. */
public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}

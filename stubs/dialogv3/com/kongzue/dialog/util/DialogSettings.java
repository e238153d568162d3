// Stand-in for Kongzue DialogV3 (DialogSettings), written from this project's calls.
package com.kongzue.dialog.util;

import android.content.Context;

/** Global settings read by every dialog when it is shown. */
public class DialogSettings {

    public enum STYLE { STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI }

    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    /** Theme of message and input dialogs. */
    public static THEME theme = THEME.LIGHT;
    /** Theme of tip and wait dialogs. */
    public static THEME tipTheme = THEME.DARK;
    /** Whether back or an outside tap closes message, input and custom dialogs. */
    public static boolean cancelable = true;
    /** Whether back or an outside tap closes tip and wait dialogs. */
    public static boolean cancelableTipDialog = false;
    public static boolean DEBUGMODE = false;
    /** When on, tip and wait dialogs get a translucent panel of alpha {@link #blurAlpha}. */
    public static boolean isUseBlur = true;
    public static int blurAlpha = 210;
    public static String defaultCancelButtonText = "取消";

    private DialogSettings() { }

    /** Turns blur off where the platform has no RenderScript; returns whether it has. */
    public static boolean checkRenderscriptSupport(Context context) {
        boolean supported;
        try {
            Class.forName("android.renderscript.RenderScript", false, context.getClassLoader());
            supported = true;
        } catch (ClassNotFoundException e) {
            supported = false;
        }
        if (!supported) isUseBlur = false;
        return supported;
    }

    /** Starts from a clean state: closes any dialog left from before. */
    public static void init() {
        BaseDialog.reset();
    }
}

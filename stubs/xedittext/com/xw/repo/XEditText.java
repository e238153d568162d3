// Stand-in for XEditText (XEditText), written from this project's calls.
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;


/**
 * An EditText with a clear button on the right (shown while focused and not empty), a show/hide
 * toggle for password fields, optional grouping of the text by a pattern and separator
 * (x_pattern "3,4,4", x_separator " "), and optional emoji filtering. getTextEx() is the text
 * without separators.
 */
public class XEditText extends AppCompatEditText {

    private boolean ready;
    private String separator;
    private int[] pattern;
    private boolean disableClear;
    private boolean togglePwdDrawableEnable;
    private Drawable clearDrawable;
    private Drawable showPwdDrawable;
    private Drawable hidePwdDrawable;
    private boolean passwordShown;
    private boolean formatting;

    public XEditText(Context context) {
        super(context);
        init(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.XEditText);
        separator = a.getString(R$styleable.XEditText_x_separator);
        if (separator == null) separator = "";
        pattern = parsePattern(a.getString(R$styleable.XEditText_x_pattern));
        disableClear = a.getBoolean(R$styleable.XEditText_x_disableClear, false);
        togglePwdDrawableEnable = a.getBoolean(R$styleable.XEditText_x_togglePwdDrawableEnable, true);
        clearDrawable = drawable(context, a, R$styleable.XEditText_x_clearDrawable, R$drawable.x_et_svg_ic_clear_24dp);
        showPwdDrawable = drawable(context, a, R$styleable.XEditText_x_showPwdDrawable, R$drawable.x_et_svg_ic_show_password_24dp);
        hidePwdDrawable = drawable(context, a, R$styleable.XEditText_x_hidePwdDrawable, R$drawable.x_et_svg_ic_hide_password_24dp);
        boolean disableEmoji = a.getBoolean(R$styleable.XEditText_x_disableEmoji, false);
        a.recycle();

        if (disableEmoji) {
            InputFilter[] old = getFilters();
            InputFilter[] filters = new InputFilter[old.length + 1];
            System.arraycopy(old, 0, filters, 0, old.length);
            filters[old.length] = XEditText::dropEmoji;
            setFilters(filters);
        }
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                format(s);
                updateEndDrawable();
            }
        });
        ready = true;
        format(getText());
        updateEndDrawable();
    }

    /** The text without separators. */
    public String getTextEx() {
        String text = getText() == null ? "" : getText().toString();
        return separator == null || separator.isEmpty() ? text : text.replace(separator, "");
    }

    /** Sets the text; separators are inserted by the pattern when one is set. */
    public void setTextEx(String text) {
        setText(text == null ? "" : text);
        if (getText() != null) setSelection(getText().length());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateEndDrawable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateEndDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && isEnabled()
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (end == clearDrawable) setText("");
                else togglePassword();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void togglePassword() {
        passwordShown = !passwordShown;
        setTransformationMethod(passwordShown
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (getText() != null) setSelection(getText().length());
        updateEndDrawable();
    }

    private boolean isPasswordInput() {
        int type = getInputType();
        int variation = type & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /** The right drawable: the password toggle on password fields, else the clear button when it applies. */
    private void updateEndDrawable() {
        if (!ready) return;
        Drawable end = null;
        if (isPasswordInput() && togglePwdDrawableEnable) {
            end = passwordShown ? showPwdDrawable : hidePwdDrawable;
        } else if (!disableClear && isEnabled() && hasFocus() && length() > 0) {
            end = clearDrawable;
        }
        Drawable[] d = getCompoundDrawables();
        if (d[2] == end) return;
        if (end != null) end.setBounds(0, 0, end.getIntrinsicWidth(), end.getIntrinsicHeight());
        setCompoundDrawables(d[0], d[1], end, d[3]);
    }

    /** Regroups the text by the pattern, keeping the caret after the same number of characters. */
    private void format(Editable s) {
        if (!ready || formatting || s == null || pattern == null || separator.isEmpty()) return;
        String current = s.toString();
        int caret = Math.max(0, getSelectionEnd());
        int rawBeforeCaret = current.substring(0, Math.min(caret, current.length())).replace(separator, "").length();
        String raw = current.replace(separator, "");
        int max = 0;
        for (int p : pattern) max += p;
        if (raw.length() > max) raw = raw.substring(0, max);

        StringBuilder out = new StringBuilder();
        int newCaret = 0;
        int group = 0;
        int inGroup = 0;
        for (int i = 0; i < raw.length(); i++) {
            if (inGroup == pattern[group]) {
                out.append(separator);
                group++;
                inGroup = 0;
            }
            out.append(raw.charAt(i));
            inGroup++;
            if (i + 1 == rawBeforeCaret) newCaret = out.length();
        }
        if (out.toString().equals(current)) return;
        formatting = true;
        s.replace(0, s.length(), out);
        formatting = false;
        setSelection(Math.min(newCaret, s.length()));
    }

    private static int[] parsePattern(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String[] parts = text.split(",");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i].trim());
            if (out[i] <= 0) throw new IllegalArgumentException("x_pattern needs positive group sizes: " + text);
        }
        return out;
    }

    private static Drawable drawable(Context context, TypedArray a, int index, int fallbackRes) {
        Drawable d = a.getDrawable(index);
        return d != null ? d : ContextCompat.getDrawable(context, fallbackRes);
    }

    private static CharSequence dropEmoji(CharSequence source, int start, int end,
                                          android.text.Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            int n = Character.charCount(cp);
            boolean emoji = cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
            if (emoji && kept == null) kept = new StringBuilder(source.subSequence(start, i));
            else if (!emoji && kept != null) kept.appendCodePoint(cp);
            i += n;
        }
        return kept;
    }
}

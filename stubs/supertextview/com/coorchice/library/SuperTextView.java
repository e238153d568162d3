// Stand-in for SuperTextView (SuperTextView), written from this project's calls.
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view the layouts use for labels and buttons; it shows its text as a TextView does. */
public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

// Stand-in for MarqueeView (MarqueeView), written from this project's calls.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A one-line notice board: each message is a text line, shown one after another (sliding up every
 * few seconds while flipping). A tap on a line reports its position in the list and its TextView.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<CharSequence> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setAnimateFirstView(false);
    }

    /** Shows these messages in order, starting with the first, and flips through them when more than one. */
    public void startWithList(List<? extends CharSequence> list) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        messages.clear();
        if (list != null) messages.addAll(list);
        for (int i = 0; i < messages.size(); i++) {
            addView(line(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (messages.size() > 1) startFlipping();
    }

    public List<CharSequence> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    /** Position of the message now shown. */
    public int getPosition() {
        return getDisplayedChild();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void showNext() {
        if (getChildCount() > 1) super.showNext();
    }

    private TextView line(final int position) {
        TextView textView = new TextView(getContext());
        textView.setText(messages.get(position));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF333333);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(position, (TextView) v);
        });
        return textView;
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** Told of a tap on a message. */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}

// Stand-in for PagerBottomTabStrip (BaseTabItem), written from this project's calls.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** One tab of the bar: shows a checked or unchecked look and a title. */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setChecked(boolean checked);

    public abstract void setDefaultDrawable(Drawable drawable);

    public abstract void setSelectedDrawable(Drawable drawable);

    public abstract void setTitle(String title);

    public abstract String getTitle();
}

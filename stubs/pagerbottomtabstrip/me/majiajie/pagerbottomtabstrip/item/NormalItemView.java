// Stand-in for PagerBottomTabStrip (NormalItemView), written from this project's calls.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/** An icon over a title; the checked state swaps to the checked icon and colour. */
public class NormalItemView extends BaseTabItem {

    private final ImageView icon;
    private final TextView title;
    private Drawable defaultDrawable;
    private Drawable checkedDrawable;
    private int defaultTextColor = Color.GRAY;
    private int checkedTextColor = Color.BLACK;
    private boolean checked;

    public NormalItemView(Context context) {
        this(context, null);
    }

    public NormalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon-over-title column is built in code here, with a 24 dp icon, 12 sp text and 6 dp
        // of padding above and below; the library's NormalItemView inflates its own layout
        // resource instead.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        int pad = (int) (6 * density);
        column.setPadding(0, pad, 0, pad);
        icon = new ImageView(context);
        int size = (int) (24 * density);
        column.addView(icon, new LinearLayout.LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        column.addView(title, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refresh();
    }

    public void initialize(@DrawableRes int drawableRes, @DrawableRes int checkedDrawableRes, String title) {
        defaultDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        checkedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawableRes);
        this.title.setText(title);
        refresh();
    }

    public void setTextDefaultColor(@ColorInt int color) {
        defaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(@ColorInt int color) {
        checkedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        refresh();
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        checkedDrawable = drawable;
        refresh();
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public String getTitle() {
        return title.getText().toString();
    }

    private void refresh() {
        icon.setImageDrawable(checked ? checkedDrawable : defaultDrawable);
        title.setTextColor(checked ? checkedTextColor : defaultTextColor);
    }
}

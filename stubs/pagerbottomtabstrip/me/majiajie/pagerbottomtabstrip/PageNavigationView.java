// Stand-in for PagerBottomTabStrip (PageNavigationView), written from this project's calls.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** The bottom bar: lays its tab items out in a row of equal widths. */
public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {
        private final List<BaseTabItem> items = new ArrayList<>();

        CustomBuilder() { }

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        /** Puts the items in the bar (replacing any from before), the first one selected. */
        public NavigationController build() {
            removeAllViews();
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (BaseTabItem item : items) {
                if (item.getParent() instanceof ViewGroup) ((ViewGroup) item.getParent()).removeView(item);
                row.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new NavigationController(new ArrayList<>(items));
        }
    }
}

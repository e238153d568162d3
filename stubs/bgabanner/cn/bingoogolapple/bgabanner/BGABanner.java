// Stand-in for BGABanner (BGABanner), written from this project's calls.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A banner of pages in a ViewPager, with a tip line and page dots along the bottom. Pages are either
 * local drawables or models that an {@link Adapter} draws into image views; a tap on a page goes to
 * the {@link Delegate}. Auto play moves to the next page every few seconds, wrapping round.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BGABanner extends RelativeLayout {
    // Fixed here. The library takes the auto-play interval from its banner_pointAutoPlayInterval
    // attribute, which this stub never reads.
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final TextView tipView;
    private final LinearLayout pointContainer;
    private final List<View> views = new ArrayList<>();
    private List<?> models = Collections.emptyList();
    private List<String> tips;
    private boolean fillWithAdapter;
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlaying;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlaying) return;
            if (views.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // The attribute set only reaches the superclass. The library reads its banner_* attributes
    // from it (indicator drawable, tip text style, auto-play settings and more), while this stub
    // builds the same bottom bar whatever the layout XML says.
    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(6);
        bottomBar.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, barParams);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setSingleLine(true);
        tipView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        bottomBar.addView(tipView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(pointContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageState(position);
            }
        });
    }

    /** Shows the given drawables as pages; each page's model is its drawable id. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, @DrawableRes int... resIds) {
        List<View> pages = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        if (resIds != null) {
            for (int resId : resIds) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(scaleType != null ? scaleType : ImageView.ScaleType.CENTER_CROP);
                Bitmap bitmap = localImageSize == null ? null : localImageSize.decode(getResources(), resId);
                if (bitmap != null) imageView.setImageBitmap(bitmap);
                else imageView.setImageResource(resId);
                pages.add(imageView);
                ids.add(resId);
            }
        }
        show(pages, ids, null, false);
    }

    /** One image page per model, filled by the adapter; tips (may be null) are shown under the pages. */
    public void setData(List<?> models, List<String> tips) {
        List<View> pages = new ArrayList<>();
        int count = models == null ? 0 : models.size();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(imageView);
        }
        show(pages, models == null ? Collections.emptyList() : models, tips, true);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public int getItemCount() {
        return views.size();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void startAutoPlay() {
        removeCallbacks(autoPlayTask);
        autoPlaying = true;
        postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlaying) startAutoPlay();
    }

    private void show(List<View> pages, List<?> pageModels, List<String> pageTips, boolean fill) {
        views.clear();
        views.addAll(pages);
        models = pageModels;
        tips = pageTips;
        fillWithAdapter = fill;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(v -> {
                if (delegate != null) delegate.onBannerItemClick(BGABanner.this, v, modelAt(position), position);
            });
        }
        pointContainer.removeAllViews();
        if (views.size() > 1) {
            for (int i = 0; i < views.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                pointContainer.addView(point, params);
            }
        }
        viewPager.setAdapter(new PageAdapter());
        showPageState(0);
    }

    private Object modelAt(int position) {
        return position < models.size() ? models.get(position) : null;
    }

    private void showPageState(int position) {
        boolean hasTip = tips != null && position < tips.size() && tips.get(position) != null;
        tipView.setText(hasTip ? tips.get(position) : "");
        tipView.setVisibility(hasTip ? VISIBLE : INVISIBLE);
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            pointContainer.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // There is exactly one ViewPager page per banner page, so a swipe stops at the first
            // and last page. With auto play on, the library reports a very large count and maps
            // positions back onto the pages, so swiping loops endlessly. Here only the auto-play
            // task wraps, by jumping from the last page back to the first.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = views.get(position);
            if (fillWithAdapter && adapter != null) {
                adapter.fillBannerItem(BGABanner.this, page, modelAt(position), position);
            }
            if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Draws a model into a page's view. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Told of a tap on a page. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}

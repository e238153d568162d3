/*
 * Gives activities a Resources object rescaled according to the adaptation mode that a subclass
 * picks, plus layout and setup hooks for subclasses. getResources asks getScreenType on every call
 * and, for width or height mode, rescales against the target size held by
 * AdaptScreenConfig.INSTANCE. The Bundle-taking setup overloads forward to the no-argument ones,
 * so a subclass may override either form.
 */
package com.evvidex.weight.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.evvidex.base.screen.AdaptScreenConfig;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 通用基函数
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * The annotation limits getScreenType results to these four values.
     */
    @IntDef({AdaptScreenType.SCREEN_NONE, AdaptScreenType.SCREEN_WIDTH, AdaptScreenType.SCREEN_HEIGHT, AdaptScreenType.SCREEN_CLOSE})
    public @interface AdaptScreenType {
        int SCREEN_NONE = 0;    //不关闭适配
        int SCREEN_WIDTH = 1;    //适配宽度
        int SCREEN_HEIGHT = 2;    //适配高度
        int SCREEN_CLOSE = 3;    //关闭适配
    }

    /**
     * The default returns SCREEN_NONE, so getResources hands back the unmodified resources unless
     * a subclass overrides this.
     */
    @AdaptScreenType
    public int getScreenType() {
        return AdaptScreenType.SCREEN_NONE;
    }

    @Override
    public Resources getResources() {
        // getScreenType is called again for each branch, so it should return the same value each
        // time; a value outside the four falls through to plain resources.
        if (getScreenType() == AdaptScreenType.SCREEN_WIDTH) {
            Resources resources = super.getResources();
            int targetWith = AdaptScreenConfig.INSTANCE.getTargetWith();
            return AdaptScreenUtils.adaptWidth(resources, targetWith);
        } else if (getScreenType() == AdaptScreenType.SCREEN_HEIGHT) {
            Resources resources = super.getResources();
            int targetHeight = AdaptScreenConfig.INSTANCE.getTargetHeight();
            return AdaptScreenUtils.adaptHeight(resources, targetHeight);
        } else if (getScreenType() == AdaptScreenType.SCREEN_NONE) {
            return super.getResources();
        } else if (getScreenType() == AdaptScreenType.SCREEN_CLOSE) {
            Resources resources = super.getResources();
            return AdaptScreenUtils.closeAdapt(resources);
        } else {
            return super.getResources();
        }
    }

    @LayoutRes
    public abstract int getContentViewLayoutId();

    public void initDataBlock() {

    }

    public abstract void initViewBlock();


    /**
     * The saved state is dropped, so the no-argument overload cannot see it.
     */
    public void initDataBlock(@Nullable Bundle savedInstanceState) {
        initDataBlock();
    }

    public void initViewBlock(@Nullable Bundle savedInstanceState) {
        initViewBlock();
    }
}

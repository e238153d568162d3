package com.evvidex.weight.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import immersion.bar.lazy.proxy.ImmersionProxy;
import immersion.bar.lazy.proxy.LazyImmersion;

@Deprecated
public abstract class ImmersionFragment extends NormalFragment implements LazyImmersion {

    /**
     * Bound to this fragment when it is constructed. onDestroy clears both of the proxy's
     * references.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);

    /**
     * @param isVisibleToUser 是否显示出来了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs after super, so the proxy reads the updated hint.
        mImmersionProxy.onUserVisibleHintChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionProxy.onCreate();
    }

    @Override
    public abstract void initImmersionBar();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide are routed through the visible-hint path, so the proxy treats them like
        // paging. The hint is updated before super runs.
        Fragment fragment = mImmersionProxy.fragment;
        if (fragment != null) {
            fragment.setUserVisibleHint(!hidden);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super. onPause and onResume check fragment for null because of this.
        mImmersionProxy.fragment = null;
        mImmersionProxy.immersion = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mImmersionProxy.fragment != null) {
            mImmersionProxy.immersion.onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = mImmersionProxy.fragment;
        // Reports visible only while the hint says the user can see this fragment.
        if (fragment != null && fragment.getUserVisibleHint()) {
            mImmersionProxy.immersion.onVisible();
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}

/*
 * Forwards this fragment's lifecycle, visibility and configuration callbacks to an ImmersionProxy
 * built around itself. The proxy receives each event in step with the fragment and can then drive
 * the initImmersionBar method that subclasses supply. Every forward except onHiddenChanged calls
 * super first.
 */
package com.evvidex.weight.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;

@Deprecated
public abstract class ImmersionFragment extends NormalFragment implements ImmersionOwner {

    /**
     * The proxy is created when the field is initialised, so it exists before any callback below
     * reaches it.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);

    /**
     * @param isVisibleToUser 是否显示出来了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionProxy.onCreate(savedInstanceState);
    }

    /**
     * Subclasses must supply the bar setup, since this class only relays events.
     */
    @Override
    public abstract void initImmersionBar();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Here the proxy is told before super runs, the reverse of the other callbacks.
        mImmersionProxy.onHiddenChanged(hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImmersionProxy.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mImmersionProxy.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true enables the immersion bar for every subclass that does not override this.
        return true;
    }

    /**
     * This and the following three callbacks are empty defaults for subclasses to override.
     */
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

package immersion.bar.lazy.proxy;

import androidx.fragment.app.Fragment;

/**
 * Drives a {@link LazyImmersion} fragment from its lifecycle: the lazy set-up runs once, when the
 * fragment's activity exists and the fragment is visible to the user.
 */
public class ImmersionProxy {
    public Fragment fragment;
    public LazyImmersion immersion;
    private boolean activityCreated;
    private boolean lazyDone;

    public ImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        this.immersion = (LazyImmersion) fragment;
    }

    public void onCreate() {
        if (fragment != null && fragment.getUserVisibleHint()) lazyDone = false;
    }

    public void onActivityCreated() {
        activityCreated = true;
        showIfVisible();
    }

    public void onUserVisibleHintChanged() {
        if (fragment == null || !activityCreated) return;
        if (fragment.getUserVisibleHint()) showIfVisible();
        else immersion.onInvisible();
    }

    public void onConfigurationChanged() {
        if (fragment != null && fragment.getUserVisibleHint() && immersion.immersionBarEnabled()) {
            immersion.initImmersionBar();
        }
    }

    private void showIfVisible() {
        if (fragment == null || !activityCreated || !fragment.getUserVisibleHint()) return;
        boolean first = !lazyDone;
        lazyDone = true;
        if (first) immersion.onLazyBeforeView();
        if (immersion.immersionBarEnabled()) immersion.initImmersionBar();
        if (first) immersion.onLazyAfterView();
        immersion.onVisible();
    }
}

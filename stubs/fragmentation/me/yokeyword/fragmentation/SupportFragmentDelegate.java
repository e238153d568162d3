// Stand-in for Fragmentation (SupportFragmentDelegate), written from this project's calls.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Does the work of an ISupportFragment. The fragment forwards its lifecycle (onAttach, onCreate,
 * onSaveInstanceState, onResume, onPause and, where it can, onHiddenChanged) and its
 * ISupportFragment members here. The delegate tracks whether the fragment is visible to the user
 * and calls the fragment's onEnterAnimationEnd, onLazyInitView, onSupportVisible,
 * onSupportInvisible and onNewBundle hooks; its own methods of those names are the default,
 * empty, hooks.
 */
public class SupportFragmentDelegate {
    private static final String STATE_ANIMATOR = "fragmentation_state_animator";

    private final ISupportFragment support;
    private final Fragment fragment;

    private Handler handler;
    private FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;
    private Bundle savedInstanceState;
    private Bundle newBundle;
    private int resultCode;
    private Bundle resultData;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterDone;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.fragment = FragmentOps.asFragment(support);
        this.support = support;
    }

    // ---- lifecycle, forwarded by the fragment ----

    public void onAttach(Activity activity) {
        // Any FragmentActivity is accepted here, whereas Fragmentation throws unless the activity
        // implements ISupportActivity.
        if (!(activity instanceof FragmentActivity))
            throw new IllegalStateException(fragment.getClass().getName() + " must be attached to a FragmentActivity");
        this.activity = (FragmentActivity) activity;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            int[] anim = savedInstanceState.getIntArray(STATE_ANIMATOR);
            if (anim != null) fragmentAnimator = new FragmentAnimator(anim[0], anim[1], anim[2], anim[3]);
        }
    }

    /**
     * Only the animator is saved. Fragmentation also saves whether the fragment was hidden and
     * restores that on creation.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (fragmentAnimator != null)
            outState.putIntArray(STATE_ANIMATOR, new int[]{fragmentAnimator.getEnter(), fragmentAnimator.getExit(),
                    fragmentAnimator.getPopEnter(), fragmentAnimator.getPopExit()});
    }

    public void onResume() {
        if (!enterDone) {
            enterDone = true;
            support.onEnterAnimationEnd(savedInstanceState);
        }
        if (!fragment.isHidden() && parentVisible()) dispatchVisible(true);
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) dispatchVisible(!hidden && parentVisible());
    }

    /** The activity the fragment was attached to. */
    public FragmentActivity getActivity() {
        return activity;
    }

    // ---- ISupportFragment members ----

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(fragment.getChildFragmentManager());
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentOps.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment, null);
    }

    public void post(Runnable runnable) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public void enqueueAction(Runnable runnable) {
        post(runnable);
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    /** Not handled by default: the back press goes on to the activity. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Records this fragment's result: its code and data. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // Only records the result; nothing here passes it to onFragmentResult. Fragmentation
        // delivers it to the fragment that started this one for a result once this one is popped.
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public int getFragmentResultCode() {
        return resultCode;
    }

    public Bundle getFragmentResultData() {
        return resultData;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    /** No animation unless the fragment asks for one. */
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragmentation's default is the activity's animator; this stub gives an empty one.
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    // ---- visibility ----

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) return true;
        if (parent instanceof ISupportFragment) return ((ISupportFragment) parent).isSupportVisible();
        return !parent.isHidden() && parent.isResumed();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
            if (newBundle != null) {
                Bundle args = newBundle;
                newBundle = null;
                support.onNewBundle(args);
            }
        } else {
            support.onSupportInvisible();
        }
        if (!fragment.isAdded()) return;
        for (Fragment child : fragment.getChildFragmentManager().getFragments())
            if (child instanceof ISupportFragment && child.isResumed() && !child.isHidden())
                ((ISupportFragment) child).getSupportDelegate().dispatchVisible(visible);
    }
}

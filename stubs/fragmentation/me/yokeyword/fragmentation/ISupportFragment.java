// Stand-in for Fragmentation (ISupportFragment), written from this project's calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment that SupportActivity and SupportFragment can load, show, hide and send back presses
 * to. Implementations must be androidx Fragments; SupportFragment forwards every member to a
 * SupportFragmentDelegate, and a class with another Fragment base can do the same.
 */
public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    /** Same as post. */
    void enqueueAction(Runnable runnable);

    /** Runs the runnable on the main thread after the work already queued there. */
    void post(Runnable runnable);

    /** Called once, when the fragment is first resumed (the stand-in plays no enter animation). */
    void onEnterAnimationEnd(@Nullable Bundle savedInstanceState);

    /** Called once, the first time the fragment becomes visible to the user. */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    /** True while the fragment is resumed, not hidden, and its parent (if any) is visible. */
    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle args);

    /** Keeps the bundle; onNewBundle receives it the next time the fragment becomes visible. */
    void putNewBundle(Bundle newBundle);

    /** Return true when the back press was handled here, false to let the activity handle it. */
    boolean onBackPressedSupport();
}

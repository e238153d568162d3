// Stand-in for Fragmentation (SupportActivity), written from this project's calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An AppCompatActivity that loads ISupportFragments into its views and hands back presses to the
 * shown fragment first.
 */
public class SupportActivity extends AppCompatActivity {

    /** Adds toFragment in the view containerId. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentOps.loadRoot(getSupportFragmentManager(), containerId, toFragment, null);
    }

    /** Adds all fragments in the view containerId and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentOps.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows showFragment and hides hideFragment (null: every other fragment in its container). */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentOps.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    /**
     * The shown fragment (its own shown children first) gets the back press; when none handles it,
     * onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        if (!FragmentOps.dispatchBack(getSupportFragmentManager())) onBackPressedSupport();
    }

    /** What back does when no fragment handled it: by default, what AppCompatActivity does (finish). */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}

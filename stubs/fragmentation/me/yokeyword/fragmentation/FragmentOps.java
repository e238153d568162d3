// Stand-in for Fragmentation (transactions), written from this project's calls.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * The FragmentManager work behind loadRootFragment, loadMultipleRootFragment, showHideFragment
 * and back-press dispatch. Transactions are committed now, so callers (and tests) see the
 * fragments added at once.
 */
final class FragmentOps {
    private FragmentOps() {
    }

    static Fragment asFragment(ISupportFragment support) {
        if (!(support instanceof Fragment))
            throw new IllegalArgumentException("ISupportFragment must be an androidx Fragment: "
                    + (support == null ? "null" : support.getClass().getName()));
        return (Fragment) support;
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, String tag) {
        Fragment fragment = asFragment(to);
        fm.beginTransaction()
                .add(containerId, fragment, tag != null ? tag : fragment.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... to) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < to.length; i++) {
            Fragment fragment = asFragment(to[i]);
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) ft.hide(fragment);
        }
        ft.commitNowAllowingStateLoss();
    }

    /** Shows one fragment and hides the other; with no fragment to hide, hides every other one in the same container. */
    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        Fragment shown = asFragment(show);
        if (show == hide) return;
        FragmentTransaction ft = fm.beginTransaction().show(shown);
        if (hide != null) {
            ft.hide(asFragment(hide));
        } else {
            for (Fragment other : fm.getFragments())
                if (other != shown && other instanceof ISupportFragment && other.getId() == shown.getId())
                    ft.hide(other);
        }
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Offers a back press to the topmost shown ISupportFragment of fm, its own children first.
     * Returns true when one of them handled it.
     */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                if (dispatchBack(fragment.getChildFragmentManager())) return true;
                return ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}

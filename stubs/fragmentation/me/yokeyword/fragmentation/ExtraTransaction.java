// Stand-in for Fragmentation (ExtraTransaction), written from this project's calls.
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentManager;

/**
 * A transaction on a fragment's child fragments with extra options (here: the tag).
 */
public final class ExtraTransaction {
    private final FragmentManager fragmentManager;
    private String tag;

    ExtraTransaction(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public ExtraTransaction setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentOps.loadRoot(fragmentManager, containerId, toFragment, tag);
    }
}

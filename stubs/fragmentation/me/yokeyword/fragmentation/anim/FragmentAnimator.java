// Stand-in for Fragmentation (anim.FragmentAnimator), written from this project's calls.
package me.yokeyword.fragmentation.anim;

import androidx.annotation.AnimRes;

/**
 * The four animation resources of a fragment transition (0 = none). The stand-in loads root
 * fragments and shows/hides them without animation; a fragment keeps its animator and saves it
 * with its state.
 */
public class FragmentAnimator {
    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public FragmentAnimator() {
        this(0, 0, 0, 0);
    }

    public FragmentAnimator(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}

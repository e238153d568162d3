// Stand-in for PagerBottomTabStrip (SimpleTabItemSelectedListener), written from this project's calls.
package me.majiajie.pagerbottomtabstrip.listener;

/** Told the newly selected tab index and the one selected before. */
public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int old);
}

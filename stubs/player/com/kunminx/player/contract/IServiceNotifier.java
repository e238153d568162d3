// Stand-in for KunMinX Jetpack-MusicPlayer (IServiceNotifier), written from this project's calls.
package com.kunminx.player.contract;

public interface IServiceNotifier {
    /** true when playback starts (a player service should run), false when it is cleared. */
    void notifyService(boolean startOrStop);
}

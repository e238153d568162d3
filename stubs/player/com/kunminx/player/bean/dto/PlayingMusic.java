// Stand-in for KunMinX Jetpack-MusicPlayer (PlayingMusic), written from this project's calls.
package com.kunminx.player.bean.dto;

/** Posted about once a second while a music plays. */
public class PlayingMusic {
    private final String nowTime;
    private final String allTime;
    private final int duration;
    private final int playerPosition;

    public PlayingMusic(String nowTime, String allTime, int duration, int playerPosition) {
        this.nowTime = nowTime;
        this.allTime = allTime;
        this.duration = duration;
        this.playerPosition = playerPosition;
    }

    /** The position as "mm:ss". */
    public String getNowTime() {
        return nowTime;
    }

    /** The length as "mm:ss". */
    public String getAllTime() {
        return allTime;
    }

    /** The length in milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** The position in milliseconds. */
    public int getPlayerPosition() {
        return playerPosition;
    }
}

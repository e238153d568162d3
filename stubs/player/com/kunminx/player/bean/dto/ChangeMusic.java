// Stand-in for KunMinX Jetpack-MusicPlayer (ChangeMusic), written from this project's calls.
package com.kunminx.player.bean.dto;

/** Posted when the player picks the music it is about to play. */
public class ChangeMusic {
    private final String title;
    private final String summary;
    private final String albumId;
    private final String musicId;
    private final String url;

    public ChangeMusic(String title, String summary, String albumId, String musicId, String url) {
        this.title = title;
        this.summary = summary;
        this.albumId = albumId;
        this.musicId = musicId;
        this.url = url;
    }

    /** The music's title. */
    public String getTitle() {
        return title;
    }

    /** The album's title. */
    public String getSummary() {
        return summary;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getUrl() {
        return url;
    }
}

// Stand-in for KunMinX Jetpack-MusicPlayer (DefaultAlbum), written from this project's calls.
package com.kunminx.player.bean;

import java.util.ArrayList;
import java.util.List;

/** A play list: an album of musics, each played from its url. */
public class DefaultAlbum {
    private String albumId;
    private String title;
    private List<DefaultMusic> musics = new ArrayList<>();

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DefaultMusic> getMusics() {
        return musics;
    }

    public void setMusics(List<DefaultMusic> musics) {
        this.musics = musics;
    }

    public static class DefaultMusic {
        private String musicId;
        private String title;
        private String url;

        public String getMusicId() {
            return musicId;
        }

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** A file path or an http(s) url. */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

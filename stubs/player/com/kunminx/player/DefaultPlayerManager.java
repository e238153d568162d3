// Stand-in for KunMinX Jetpack-MusicPlayer (DefaultPlayerManager), written from this project's calls.
package com.kunminx.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.kunminx.player.bean.DefaultAlbum;
import com.kunminx.player.bean.dto.ChangeMusic;
import com.kunminx.player.bean.dto.PlayingMusic;
import com.kunminx.player.contract.IServiceNotifier;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Plays the musics of a loaded album one after the other (the list repeats) through
 * android.media.MediaPlayer, and reports through LiveData: the music picked, the position about
 * once a second, and whether the player is paused (false once playback has started). Call it on
 * the main thread.
 */
public class DefaultPlayerManager {
    private static final String TAG = "DefaultPlayerManager";
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private static final DefaultPlayerManager sManager = new DefaultPlayerManager();

    private final MutableLiveData<ChangeMusic> changeMusicLiveData = new MutableLiveData<>();
    private final MutableLiveData<PlayingMusic> playingMusicLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> pauseLiveData = new MutableLiveData<>();

    private Context context;
    private IServiceNotifier serviceNotifier;
    private DefaultAlbum album;
    private int albumIndex;
    private MediaPlayer mediaPlayer;
    private boolean playing;
    private Handler handler;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            publish(playingMusicLiveData,
                    new PlayingMusic(formatTime(position), formatTime(duration), duration, position));
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private DefaultPlayerManager() {
    }

    public static DefaultPlayerManager getInstance() {
        return sManager;
    }

    /** notifier may be null. */
    public void init(Context context, IServiceNotifier notifier) {
        this.context = context.getApplicationContext();
        this.serviceNotifier = notifier;
    }

    public void loadAlbum(DefaultAlbum album) {
        loadAlbum(album, 0);
    }

    /** Sets the play list and the index of the music playAudio() starts with; plays nothing yet. */
    public void loadAlbum(DefaultAlbum album, int albumIndex) {
        this.album = album;
        this.albumIndex = albumIndex;
    }

    /** Plays the music at the current index of the loaded album. */
    public void playAudio() {
        playAudio(albumIndex);
    }

    /** Plays the music at albumIndex of the loaded album; does nothing without one there. */
    public void playAudio(int albumIndex) {
        if (context == null) {
            Log.e(TAG, "init(Context, IServiceNotifier) was not called");
            return;
        }
        List<DefaultAlbum.DefaultMusic> musics = album == null ? null : album.getMusics();
        if (musics == null || albumIndex < 0 || albumIndex >= musics.size()) {
            Log.w(TAG, "no music at index " + albumIndex);
            return;
        }
        this.albumIndex = albumIndex;
        DefaultAlbum.DefaultMusic music = musics.get(albumIndex);
        publish(changeMusicLiveData, new ChangeMusic(music.getTitle(), album.getTitle(),
                album.getAlbumId(), music.getMusicId(), music.getUrl()));
        stopPlayer();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        MediaPlayer player = mediaPlayer;
        player.setOnPreparedListener(mp -> {
            mp.start();
            playing = true;
            publish(pauseLiveData, false);
            handler().post(progressTask);
        });
        player.setOnCompletionListener(mp -> {
            stopPlayer();
            // Completion always plays the next music and wraps to the first one, whereas the
            // library also offers single-music repeat and random play modes.
            playAudio((this.albumIndex + 1) % Math.max(1, album.getMusics().size()));
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "cannot play " + music.getUrl() + " (" + what + ", " + extra + ")");
            stopPlayer();
            publish(pauseLiveData, true);
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(music.getUrl()));
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + music.getUrl(), e);
            stopPlayer();
            publish(pauseLiveData, true);
            return;
        }
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(true);
        }
    }

    /** Stops playback; the album stays loaded. */
    public void clear() {
        stopPlayer();
        publish(pauseLiveData, true);
        if (serviceNotifier != null) {
            serviceNotifier.notifyService(false);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getAlbumIndex() {
        return albumIndex;
    }

    public DefaultAlbum getAlbum() {
        return album;
    }

    public MutableLiveData<ChangeMusic> getChangeMusicLiveData() {
        return changeMusicLiveData;
    }

    public MutableLiveData<PlayingMusic> getPlayingMusicLiveData() {
        return playingMusicLiveData;
    }

    public MutableLiveData<Boolean> getPauseLiveData() {
        return pauseLiveData;
    }

    private void stopPlayer() {
        playing = false;
        handler().removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    private Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static <T> void publish(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

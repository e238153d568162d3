// Stand-in for RxFFmpeg (RxFFmpegProgress), written from this project's calls.
package io.microshow.rxffmpeg;

/** One event of a running command: progress, finish or cancel. */
public class RxFFmpegProgress {
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    /** Percent done, 0..100. */
    public final int progress;
    /** Milliseconds since the command started. */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}

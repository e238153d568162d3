// Stand-in for RxFFmpeg (RxFFmpegSubscriber), written from this project's calls.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/** Turns the events of runCommandRxJava into onProgress, onFinish, onCancel and onError(String). */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        switch (progress.state) {
            case RxFFmpegProgress.STATE_FINISH:
                onFinish();
                break;
            case RxFFmpegProgress.STATE_CANCEL:
                onCancel();
                break;
            default:
                onProgress(progress.progress, progress.progressTime);
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}

/*
 * Stand-in for RxFFmpeg (io.microshow:rxffmpeg, native, not served by any registry):
 * RxFFmpegSubscriber, which turns the command's stream into onProgress / onFinish / onError(message)
 * / onCancel calls.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        if (progress.state == RxFFmpegInvoke.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(progress.progress, progress.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t == null ? "" : String.valueOf(t.getMessage()));
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}

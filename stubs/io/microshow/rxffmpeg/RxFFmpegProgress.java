/*
 * Stand-in for RxFFmpeg (io.microshow:rxffmpeg, native, not served by any registry):
 * RxFFmpegProgress, one progress report of a running command.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public int state;
    public int progress;
    public long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}

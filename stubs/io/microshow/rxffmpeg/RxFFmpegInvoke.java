/*
 * Stand-in for RxFFmpeg (io.microshow:rxffmpeg, native, not served by any registry): RxFFmpegInvoke.
 * The real one runs ffmpeg from its native library; the stand-in has no ffmpeg, so every command
 * ends at once with an error saying so and writes no output file.
 */
package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RxFFmpegInvoke {
    public static final int STATE_RUNNING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;
    public static final int STATE_ERROR = 3;

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.create(emitter -> emitter.onError(
                new UnsupportedOperationException("ffmpeg is not available (RxFFmpeg stand-in)")),
                BackpressureStrategy.BUFFER);
    }

    public void exit() {
    }
}

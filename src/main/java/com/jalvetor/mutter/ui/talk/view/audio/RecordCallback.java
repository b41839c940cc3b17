package com.jalvetor.mutter.ui.talk.view.audio;

import android.net.Uri;

/**
 * Events of one AudioRecorder recording. The callers name the same events in several ways, so every name is here
 * with an empty default and the recorder reports each event under all of its names: a listener overrides the ones
 * it wants.
 */
public interface RecordCallback {
    /** The recorder is set up and about to start. */
    default void onPrepare() {}
    default void onPrepared() {}

    /** Recording has started. */
    default void onStart() {}
    default void onRecordStart() {}
    default void onStartNewRecord() {}

    default void onPause() {}
    default void onRecordPause() {}
    default void onResume() {}
    default void onRecordResume() {}

    /** Elapsed time of the running recording, in milliseconds, once per interval. */
    default void onProgress(long millis) {}
    default void onTick(long time) {}

    /** Loudness of the input (MediaRecorder.getMaxAmplitude since the last tick). */
    default void onVolume(int level) {}
    default void onVolumeChanged(int level) {}
    default void onAmplitudeChanged(int amplitude) {}

    /** The maximum duration was reached; the recording is finished right after. */
    default void onRecordTimeout() {}

    /** Recording stopped (its result follows through the finish or too-short events). */
    default void onStop() {}
    default void onRecordEnd() {}

    /** The finished recording: its file, the sample rate and its length in milliseconds. */
    default void onFinish(Uri uri, int sampleRate, long duration) {}
    default void onRecordComplete(Uri uri, int type, long duration) {}
    /** The finished recording, with its length in whole seconds and in milliseconds. */
    default void onRecordFinished(Uri uri, int audioLength, long duration) {}

    /** Shorter than the minimum duration: the file is deleted. */
    default void onRecordTooShort(long duration) {}

    /** The recording was dropped and its file deleted. */
    default void onCancel() {}
    default void onRecordCancel() {}

    default void onError(int code) {}

    default void onReset() {}
    default void onRelease() {}
    default void onDestroy() {}
}

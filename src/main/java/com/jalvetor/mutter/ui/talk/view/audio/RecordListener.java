package com.jalvetor.mutter.ui.talk.view.audio;

import android.net.Uri;

/**
 * Listener of VoiceRecorder: start, one tick a second, volume, and the result (file and length in seconds, too
 * short, cancelled or failed). The release gestures are the caller's own events.
 */
public interface RecordListener {
    default void onRecordStart() {}
    default void onRecordTick(int seconds) {}
    default void onVolumeChanged(int volume) {}
    default void onRecordFinish(Uri uri, int recordTime) {}
    default void onRecordTooShort() {}
    default void onRecordCancel() {}
    default void onRecordError() {}
    default void onReleaseToCancel() {}
    default void onReleaseToEnd() {}
}

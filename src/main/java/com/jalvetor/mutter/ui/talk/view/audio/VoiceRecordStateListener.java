package com.jalvetor.mutter.ui.talk.view.audio;

import android.net.Uri;

/**
 * Listener of FocusRepository (the chat voice recorder): start, volume, end with the length in seconds, the sent
 * file, or too short. The show/dismiss/cancel gestures belong to the caller's record overlay.
 */
public interface VoiceRecordStateListener {
    default void onRecordStart() {}
    default void onVolumeChanged(int volume) {}
    default void onRecordEnd(int duration) {}
    default void onRecordSuccess(Uri uri, int duration) {}
    default void onTooShort() {}
    default void onShow() {}
    default void onDismiss() {}
    default void onSlideUpCancel() {}
    default void onReleaseCancel() {}
}

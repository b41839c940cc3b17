package com.jalvetor.mutter.ui.talk.view.audio;

import android.net.Uri;

/**
 * Events of one clip played by AudioPlayer. The callers name the same events in several ways, so every name is here
 * with an empty default and the player reports each event under all of its names.
 */
public interface PlayCallback {
    default void onPlayPrepared(Uri uri) {}

    default void onStart(Uri uri) {}
    default void onPlayStart(Uri uri) {}

    default void onPause(Uri uri) {}
    default void onResume(Uri uri) {}
    default void onRestart(Uri uri) {}

    /** The clip played to its end. */
    default void onCompletion(Uri uri) {}
    default void onPlayComplete(Uri uri) {}

    /** The clip was stopped before its end (stop, release or another clip). */
    default void onStop(Uri uri) {}
    default void onPlayStop(Uri uri) {}

    default void onError(Uri uri) {}
    default void onPlayError(Uri uri) {}
}

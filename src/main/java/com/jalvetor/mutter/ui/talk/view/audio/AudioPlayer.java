/*
 * Plays one voice clip at a time through a single MediaPlayer held in player, with current and
 * callback naming the clip and its listener. play first stops any earlier clip, which reports its
 * stop to its own callback. It then prepares the new clip asynchronously and starts it once
 * prepared. Completion, error and stop all free the MediaPlayer through releasePlayer, which
 * leaves player null.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The app's one player of voice clips (chat voice messages, recorded samples). Playing a clip stops the one before
 * it, whose callback gets its stop event. Events go to the PlayCallback given to play().
 */
public class AudioPlayer {
    private static AudioPlayer instance;

    private MediaPlayer player;
    private Uri current;
    private PlayCallback callback;
    private boolean paused;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public Uri getCurrentUri() {
        return current;
    }

    /**
     * Also true while a clip is still preparing, since play sets player and clears paused before
     * prepareAsync returns.
     */
    public boolean isPlaying() {
        return player != null && !paused;
    }

    public void play(Context context, final Uri uri, final PlayCallback cb) {
        // Stopping first sends the earlier clip's stop events to its own callback before current
        // and callback are overwritten.
        stop();
        current = uri;
        callback = cb;
        paused = false;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            mp.setDataSource(context, uri);
            mp.setOnPreparedListener(p -> {
                // Each listener compares against player, so events from a MediaPlayer that has
                // since been replaced or released are ignored.
                if (player != p) {
                    return;
                }
                if (cb != null) {
                    cb.onPlayPrepared(uri);
                }
                p.start();
                if (cb != null) {
                    cb.onStart(uri);
                    cb.onPlayStart(uri);
                }
            });
            mp.setOnCompletionListener(p -> {
                if (player != p) {
                    return;
                }
                // Freed before the callbacks, so isPlaying is already false inside them; current
                // and callback are kept, so getCurrentUri still returns the finished clip.
                releasePlayer();
                if (cb != null) {
                    cb.onCompletion(uri);
                    cb.onPlayComplete(uri);
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                if (player == p) {
                    releasePlayer();
                    if (cb != null) {
                        cb.onError(uri);
                        cb.onPlayError(uri);
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            // Reached when setting the attributes or the data source throws; the error is reported
            // the same way as an asynchronous failure.
            releasePlayer();
            if (cb != null) {
                cb.onError(uri);
                cb.onPlayError(uri);
            }
        }
    }

    public void pause() {
        if (player == null || paused) {
            return;
        }
        try {
            player.pause();
        } catch (IllegalStateException ignored) {
            return;
        }
        paused = true;
        if (callback != null) {
            callback.onPause(current);
        }
    }

    public void resume() {
        if (player == null || !paused) {
            return;
        }
        try {
            player.start();
        } catch (IllegalStateException ignored) {
            return;
        }
        paused = false;
        if (callback != null) {
            callback.onResume(current);
            callback.onRestart(current);
        }
    }

    /** Stops the clip that plays; its callback gets the stop event. */
    public void stop() {
        if (player == null) {
            return;
        }
        Uri uri = current;
        PlayCallback cb = callback;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        releasePlayer();
        if (cb != null) {
            cb.onStop(uri);
            cb.onPlayStop(uri);
        }
    }

    public void release() {
        stop();
        // Cleared after stop so the stop events still reach the last callback; getCurrentUri then
        // returns null.
        callback = null;
        current = null;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
    }
}

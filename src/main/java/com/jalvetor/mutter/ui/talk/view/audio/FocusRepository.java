/*
 * Adapts the recorder for hold-to-talk use: markSend finishes the current recording and markCancel
 * drops it. setRecordListener turns the recorder's events into VoiceRecordStateListener calls.
 * getInstance keeps an instance of its own, separate from the one AudioRecorder.of returns.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import android.content.Context;
import android.net.Uri;

/**
 * The chat voice recorder: the shared AudioRecorder as the hold-to-talk controllers use it. markSend hands over the
 * recording, markCancel drops it; the result goes to one VoiceRecordStateListener with its length in seconds.
 */
public class FocusRepository extends AudioRecorder {
    private static FocusRepository instance;

    public FocusRepository(Context context) {
        super(context);
    }

    public static synchronized FocusRepository getInstance(Context context) {
        if (instance == null) {
            instance = new FocusRepository(context);
        }
        return instance;
    }

    public static FocusRepository get(Context context) {
        return getInstance(context);
    }

    public void setOutputPath(String dir) {
        setOutputDir(dir);
    }

    public void setSavePath(String dir) {
        setOutputDir(dir);
    }

    public void markSend() {
        stop();
        finishRecord();
    }

    public void markCancel() {
        cancelRecord();
    }

    public void setRecordListener(final VoiceRecordStateListener listener) {
        // Installs the only callback and replaces any earlier one; a null listener clears it. Only
        // the start, volume, finished and too-short events are forwarded, and the rest keep their
        // empty defaults.
        setRecordCallback(listener == null ? null : new RecordCallback() {
            @Override
            public void onRecordStart() {
                listener.onRecordStart();
            }

            @Override
            public void onVolume(int level) {
                listener.onVolumeChanged(level);
            }

            @Override
            public void onRecordFinished(Uri uri, int audioLength, long duration) {
                // Both calls get the length in whole seconds, truncated from the milliseconds.
                listener.onRecordEnd(audioLength);
                listener.onRecordSuccess(uri, audioLength);
            }

            @Override
            public void onRecordTooShort(long duration) {
                listener.onTooShort();
            }
        });
    }
}

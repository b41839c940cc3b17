/*
 * Keeps one lazily created recorder and turns its RecordCallback into RecordListener calls. Each
 * forwarding method maps one recorder event to one listener method, converting progress from
 * milliseconds to whole seconds. It drops the extra duration and error-code arguments, so the
 * listener sees only the audio length.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import android.content.Context;
import android.net.Uri;

/**
 * The shared AudioRecorder as VoiceRecordHelper uses it: one RecordListener, a tick every second, the length of the
 * result in whole seconds.
 */
public class VoiceRecorder extends AudioRecorder {
    private static VoiceRecorder instance;

    public VoiceRecorder(Context context) {
        super(context);
    }

    /**
     * Synchronized so two threads can't each build an instance. The context from the first call is
     * the one kept; contexts passed on later calls are ignored.
     */
    public static synchronized VoiceRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecorder(context);
        }
        return instance;
    }

    public void setRecordListener(final RecordListener listener) {
        // A null listener is passed on as null instead of being wrapped, since every forwarding
        // method below would dereference it.
        setRecordCallback(listener == null ? null : new RecordCallback() {
            @Override
            public void onRecordStart() {
                listener.onRecordStart();
            }

            @Override
            public void onProgress(long millis) {
                // Integer division truncates: 2999 ms gives 2 and 999 ms gives 0.
                listener.onRecordTick((int) (millis / 1000));
            }

            @Override
            public void onVolume(int level) {
                listener.onVolumeChanged(level);
            }

            @Override
            public void onRecordFinished(Uri uri, int audioLength, long duration) {
                listener.onRecordFinish(uri, audioLength);
            }

            @Override
            public void onRecordTooShort(long duration) {
                listener.onRecordTooShort();
            }

            @Override
            public void onRecordCancel() {
                listener.onRecordCancel();
            }

            @Override
            public void onError(int code) {
                listener.onRecordError();
            }
        });
    }
}

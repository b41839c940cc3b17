/*
 * Records microphone audio into timestamped .m4a files and reports progress, loudness and results
 * through one RecordCallback. start sets up a MediaRecorder and posts ticker on the main looper.
 * ticker reports elapsed time and amplitude each interval and ends the recording at the maximum
 * length. stop ends capture and sets pendingResult. finishRecord then either hands over the file
 * or reports it too short, while cancelRecord deletes it instead. Elapsed time leaves out pauses
 * through startTime, pausedAt and pausedTotal.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records voice clips from the microphone into AAC files (.m4a) in the output folder, with a maximum and a minimum
 * length. A recording runs start -> stop -> finishRecord (or cancelRecord); release() also hands over a stopped
 * recording that was not finished yet. Events go to the RecordCallback on the main thread. One shared instance serves
 * the app (of / getInstance); BarrageRecordHelper keeps its own.
 */
public class AudioRecorder {
    /**
     * Passed to setAudioSamplingRate and reported as the sampleRate of every finished recording.
     */
    public static final int SAMPLE_RATE = 44100;

    private static AudioRecorder instance;

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private RecordCallback callback;
    private String outputDir;
    private int maxDurationSeconds = 60;
    private long minDurationMillis = 1000L;
    private long intervalMillis = 1000L;
    /**
     * The current or last output file; it is kept after stop so finishRecord or cancelRecord can
     * hand it over or delete it.
     */
    private File file;
    private long startTime;
    private long pausedAt;
    private long pausedTotal;
    private boolean recording;
    private boolean paused;
    /**
     * True only between a successful stop and the next finishRecord, cancelRecord or start, so one
     * recording is handed over at most once.
     */
    private boolean pendingResult;
    private long resultDuration;

    /**
     * While paused it only reschedules itself; once recording is false it returns without
     * rescheduling, which ends the loop.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            if (!paused) {
                long elapsed = elapsed();
                RecordCallback cb = callback;
                if (cb != null) {
                    cb.onProgress(elapsed);
                    cb.onTick(elapsed);
                    int level = amplitude();
                    cb.onVolume(level);
                    cb.onVolumeChanged(level);
                    cb.onAmplitudeChanged(level);
                }
                // Checked only on ticks, so with a 1000 ms interval and a 60 s limit the recording
                // ends at the first tick whose elapsed time is 60000 ms or more.
                if (elapsed >= maxDurationSeconds * 1000L) {
                    if (cb != null) {
                        cb.onRecordTimeout();
                    }
                    stop();
                    finishRecord();
                    return;
                }
            }
            handler.postDelayed(this, intervalMillis);
        }
    };

    public AudioRecorder(Context context) {
        // Keeps the application context when there is one, so the recorder does not hold on to the
        // passed-in component.
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static synchronized AudioRecorder of(Context context) {
        if (instance == null) {
            instance = new AudioRecorder(context);
        }
        return instance;
    }

    public static AudioRecorder getInstance(Context context) {
        return of(context);
    }

    public void setMaxDuration(int seconds) {
        maxDurationSeconds = seconds;
    }

    public void setMinDuration(long millis) {
        minDurationMillis = millis;
    }

    public void setInterval(long millis) {
        // A zero or negative interval falls back to 1000 ms.
        intervalMillis = millis > 0 ? millis : 1000L;
    }

    public void setOutputDir(String dir) {
        outputDir = dir;
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void setRecordCallback(RecordCallback callback) {
        setCallback(callback);
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord() {
        start();
    }

    public void stopRecord() {
        stop();
    }

    /** Starts a new recording; a running one is dropped first. */
    public void start() {
        if (recording) {
            cancelRecord();
        }
        // A stopped recording that was not yet finished is no longer handed over after this.
        pendingResult = false;
        File dir = outputDir != null ? new File(outputDir) : new File(context.getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        RecordCallback cb = callback;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(SAMPLE_RATE);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            if (cb != null) {
                cb.onPrepare();
                cb.onPrepared();
            }
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            if (file != null) {
                file.delete();
            }
            if (cb != null) {
                cb.onError(-1);
            }
            return;
        }
        startTime = System.currentTimeMillis();
        pausedTotal = 0;
        paused = false;
        recording = true;
        if (cb != null) {
            cb.onStart();
            cb.onRecordStart();
            cb.onStartNewRecord();
        }
        handler.postDelayed(ticker, intervalMillis);
    }

    public void pause() {
        // MediaRecorder.pause and resume exist only from API 24 (N); on older versions both calls
        // do nothing.
        if (!recording || paused || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        try {
            recorder.pause();
        } catch (Exception ignored) {
            return;
        }
        paused = true;
        pausedAt = System.currentTimeMillis();
        if (callback != null) {
            callback.onPause();
            callback.onRecordPause();
        }
    }

    public void resume() {
        if (!recording || !paused || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        try {
            recorder.resume();
        } catch (Exception ignored) {
            return;
        }
        // Adds this pause to pausedTotal: a pause from 3000 ms to 5000 ms adds 2000 ms.
        pausedTotal += System.currentTimeMillis() - pausedAt;
        paused = false;
        if (callback != null) {
            callback.onResume();
            callback.onRecordResume();
        }
    }

    /** Stops the running recording; finishRecord (or release) hands over the result. */
    public void stop() {
        if (!recording) {
            return;
        }
        // Measured before recording is cleared; if the recording is paused, the time counts up to
        // the pause and not to now.
        resultDuration = elapsed();
        recording = false;
        handler.removeCallbacks(ticker);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        releaseRecorder();
        // A failed MediaRecorder.stop, for example right after start with no audio data, deletes
        // the file and reports code -2, and no result is then handed over.
        pendingResult = ok;
        if (!ok && file != null) {
            file.delete();
        }
        if (callback != null) {
            callback.onStop();
            callback.onRecordEnd();
            if (!ok) {
                callback.onError(-2);
            }
        }
    }

    /** Hands over the stopped recording: the file, or too short (then the file is deleted). */
    public void finishRecord() {
        if (recording) {
            stop();
        }
        if (!pendingResult) {
            return;
        }
        pendingResult = false;
        RecordCallback cb = callback;
        // Example: with the default 1000 ms minimum, an 800 ms recording is reported as too short
        // and its file is deleted.
        if (resultDuration < minDurationMillis || file == null || !file.exists()) {
            if (file != null) {
                file.delete();
            }
            if (cb != null) {
                cb.onRecordTooShort(resultDuration);
            }
            return;
        }
        Uri uri = Uri.fromFile(file);
        if (cb != null) {
            cb.onFinish(uri, SAMPLE_RATE, resultDuration);
            cb.onRecordComplete(uri, SAMPLE_RATE, resultDuration);
            // audioLength is truncated to whole seconds: 2500 ms gives 2.
            cb.onRecordFinished(uri, (int) (resultDuration / 1000), resultDuration);
        }
    }

    /** Drops the running or stopped recording and deletes its file. */
    public void cancelRecord() {
        // Taken before the flags are reset, so the delete and the cancel events happen only when
        // there was something to drop.
        boolean had = recording || pendingResult;
        if (recording) {
            recording = false;
            handler.removeCallbacks(ticker);
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            releaseRecorder();
        }
        pendingResult = false;
        if (had && file != null) {
            file.delete();
        }
        if (had && callback != null) {
            callback.onCancel();
            callback.onRecordCancel();
        }
    }

    /** Hands over a stopped recording not yet finished, then frees the microphone. */
    public void release() {
        if (recording) {
            stop();
        }
        // Does nothing unless a stopped recording is pending.
        finishRecord();
        releaseRecorder();
        if (callback != null) {
            callback.onRelease();
        }
    }

    private long elapsed() {
        // Example: started at 0 and paused from 3000 to 5000 ms, at 8000 ms this gives 8000 - 0 -
        // 2000 = 6000 ms; during a pause the clock stands still at pausedAt.
        long now = paused ? pausedAt : System.currentTimeMillis();
        return now - startTime - pausedTotal;
    }

    private int amplitude() {
        try {
            // getMaxAmplitude gives the peak since its previous call; the result is 0 when there
            // is no recorder or the call throws.
            return recorder == null ? 0 : recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
        }
    }
}

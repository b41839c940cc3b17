/*
 * Connects a record button to the shared VoiceRecorder and reports results through
 * VoiceRecordListener, in one of two modes chosen by the constructor. The press-and-hold mode
 * records while the finger is down and keeps a hint label in step, with a recorder minimum of
 * 1000; the tap mode starts on one tap, stops on a later one after at least 10 seconds, and then
 * routes further taps to onPlayRequested until recorded is cleared. Both modes start a one-second
 * main-thread timer from the recorder's onRecordStart callback, which updates the time label and
 * the circular progress toward a 60-second cap, and stop it through resetRecordState when
 * recording ends. playVoice drives playback through AudioPlayer, and release tears both down.
 */
package com.jalvetor.mutter.ui.dynamic.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.ui.talk.view.audio.PlayCallback;
import com.jalvetor.mutter.ui.talk.view.audio.RecordListener;
import com.jalvetor.mutter.ui.talk.view.audio.VoiceRecorder;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CircularProgressView;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Voice recording logic with a record timer and playback of recorded files.
 * Supports a press-and-hold variant and a tap-to-toggle variant.
 */
public class VoiceRecordHelper {

    /**
     * Only recordVoiceSuccess is called in the press-and-hold mode; the tap mode also calls
     * onRecordStart, onRecordFailed and onPlayRequested.
     */
    public interface VoiceRecordListener {
        /** Called when recording is successfully finished. */
        void recordVoiceSuccess(String filePath, int audioLength);

        /** Called when recording fails (e.g. too short). */
        void onRecordFailed();

        /** Called when the record button is clicked after a recording exists. */
        void onPlayRequested();

        /** Called when recording starts. */
        void onRecordStart();
    }

    /**
     * Both this and listener are set to null by release().
     */
    private Activity activity;
    private VoiceRecordListener listener;

    // Views
    private TextView hintView;
    /**
     * Set by both constructors, while hintView is set only by the press-and-hold one and stays
     * null in tap mode.
     */
    private TextView timeView;
    private ImageView recordButton;
    private CircularProgressView progressView;

    // State
    private int recordSeconds = 0;
    /**
     * Subscription of the running one-second timer; disposed before a new timer starts, on reset
     * and on release.
     */
    private Disposable timerDisposable;
    /**
     * True from the recorder's start callback until resetRecordState, not from the tap or touch
     * itself, so a tap while a permission request is pending still sees it false.
     */
    private boolean recording = false;
    /**
     * Follows AudioPlayer state as reported by the playVoice callbacks; public so callers can read
     * it.
     */
    public boolean playing = false;
    /**
     * Tap mode only: set after a successful recording and makes further taps call onPlayRequested
     * instead of recording; only setRecorded clears it.
     */
    private boolean recorded = false;
    /**
     * Checked only by the press-and-hold touch handler, which refuses to start while it is true.
     */
    private boolean imageMode = false;

    // Set by the tap-to-toggle variant; the timer then shows mm:ss
    private boolean longMode;

    // ===== Press-and-hold variant =====

    public VoiceRecordHelper(Activity activity, VoiceRecordListener listener,
                             TextView hintView, ImageView recordButton,
                             TextView timeView, CircularProgressView progressView) {
        this.activity = activity;
        this.listener = listener;
        this.hintView = hintView;
        this.recordButton = recordButton;
        this.timeView = timeView;
        this.progressView = progressView;
        // Binds at once, so the button and views must be non-null when constructing.
        this.bindRecordTouch();
    }

    // ===== Tap-to-toggle variant =====

    public VoiceRecordHelper(Activity activity, VoiceRecordListener listener,
                             TextView timeView, ImageView recordButton,
                             CircularProgressView progressView) {
        this.activity = activity;
        this.listener = listener;
        this.progressView = progressView;
        this.recordButton = recordButton;
        this.timeView = timeView;
        // No hint view is taken here; the tap-mode callbacks never touch it.
        this.bindLongPressRecord();
    }

    // ===== Press-and-hold recording =====

    @SuppressLint("ClickableViewAccessibility")
    private void bindRecordTouch() {
        // Recording limits
        VoiceRecorder.getInstance(this.activity).setMaxDuration(60);
        // Limits are passed to the shared recorder in its own units; the tap mode uses 10000 as
        // the minimum instead.
        VoiceRecorder.getInstance(this.activity).setMinDuration(1000L);

        // If the voice directory cannot be created, a toast is shown and binding stops, leaving
        // the button with no touch or record listener.
        File file = new File(AppDirs.getVoiceDir());
        if (!file.exists()) {
            if (!file.mkdirs()) {
                ToastUtils.showShortText("创建文件路径失败");
                return;
            }
        }
        VoiceRecorder.getInstance(this.activity).setOutputDir(file.getAbsolutePath());

        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.v("MoveMoveMoveMove", event.getAction());
                switch (event.getAction()) {
                    // Returning true on ACTION_DOWN claims the gesture so the matching UP or
                    // CANCEL arrives here; the blocked cases also return true and so still receive
                    // it.
                    case MotionEvent.ACTION_DOWN:
                        if (RoomController.getInstance().isInRoom()) {
                            ToastUtils.showShortText(AppUtils.getString(R.string.recording_limit));
                            return true;
                        }
                        if (imageMode) {
                            ToastUtils.showShortText(AppUtils.getString(R.string.publish_voice_img_hint));
                            return true;
                        }
                        // Without the microphone permission a request is started but its callbacks
                        // are empty, so nothing records on this press and the user has to press
                        // again after granting.
                        if (!AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO")) {
                            UCropEntity.Builder.from(activity)
                                    .setMimeTypes("android.permission.RECORD_AUDIO")
                                    .setOutputPath(AppUtils.getString(R.string.permission_tip_normal_record_audio))
                                    .build().start(new UCropEntity.SimpleSelectListener() {
                                @Override
                                public void permissionSuccess() {}
                                @Override
                                public void permissionFailed(Throwable throwable) {}
                            });
                        } else {
                            VoiceRecorder.getInstance(activity).startRecord();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting or cancelling the touch restores the idle hint, then stops and
                        // finishes the recorder in that order.
                        hintView.setText(AppUtils.getString(R.string.press_say));
                        VoiceRecorder.getInstance(activity).stopRecord();
                        VoiceRecorder.getInstance(activity).finishRecord();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });

        // Registers this mode's callbacks with the recorder; its start callback, not the touch, is
        // what starts the timer.
        VoiceRecorder.getInstance(this.activity).setRecordListener(new RecordListener() {

            @Override
            public void onRecordStart() {
                startTimer();
            }

            @Override
            public void onReleaseToEnd() {
                hintView.setText(AppUtils.getString(R.string.release_end));
            }

            @Override
            public void onReleaseToCancel() {
                hintView.setText(AppUtils.getString(R.string.release_cancel));
            }

            @Override
            public void onRecordTooShort() {
                // Clears the time label and stops the timer; the caller is not notified in this
                // mode.
                ToastUtils.showShortText("录音时间太短");
                if (timeView != null) {
                    timeView.setText("");
                }
                resetRecordState();
            }

            @Override
            public void onRecordTick(int seconds) {
                // Each tick sets the hint back to its release text.
                hintView.setText(AppUtils.getString(R.string.release_end));
            }

            @Override
            public void onRecordFinish(Uri uri, int recordTime) {
                // Reads the recording's path from the Uri; the listener is called only if that
                // file exists, and the timer state is reset either way.
                File audioFile = new File(uri.getPath());
                if (audioFile.exists()) {
                    if (listener != null) {
                        listener.recordVoiceSuccess(audioFile.getPath(), recordTime);
                    }
                } else {
                    ToastUtils.showShortText("录制异常，请重试");
                }
                resetRecordState();
            }

            @Override public void onVolumeChanged(int volume) {}
            @Override public void onRecordError() {}
            @Override public void onRecordCancel() {}
        });
    }

    // ===== Tap-to-toggle recording =====

    private void bindLongPressRecord() {
        // Switches the timer to mm:ss and makes resetRecordState keep the final time visible.
        longMode = true;

        VoiceRecorder.getInstance(this.activity).setMaxDuration(60);
        // A 10000 minimum pairs with the 10-second check on the stopping tap below.
        VoiceRecorder.getInstance(this.activity).setMinDuration(10000L);

        File file = new File(AppDirs.getVoiceDir());
        if (!file.exists()) {
            if (!file.mkdirs()) {
                ToastUtils.showShortText("创建文件路径失败");
                return;
            }
        }
        VoiceRecorder.getInstance(this.activity).setOutputDir(file.getAbsolutePath());

        // Tap to start recording, tap again to stop
        ViewClickUtils.throttleClick(recordButton, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                // Each throttled tap takes one of three paths in this order: a finished recording
                // asks for playback, a running one is stopped, otherwise a new one is started.
                if (recorded) {
                    // A recording already exists
                    if (listener != null) {
                        listener.onPlayRequested();
                    }
                } else if (recording) {
                    // Stopping before 10 timer ticks only shows a toast and keeps recording; e.g.
                    // at 9 seconds the tap is ignored, at 10 it stops.
                    if (recordSeconds < 10) {
                        ToastUtils.showShortText("时间太短了再唱一会吧");
                        return;
                    }
                    VoiceRecorder.getInstance(activity).stopRecord();
                    VoiceRecorder.getInstance(activity).finishRecord();
                } else {
                    // Starting is refused while in a room; unlike the press-and-hold mode,
                    // imageMode is not checked here.
                    if (RoomController.getInstance().isInRoom()) {
                        ToastUtils.showShortText(AppUtils.getString(R.string.recording_limit));
                        return;
                    }
                    // As in the press-and-hold mode, a missing permission only starts a request,
                    // and a later tap must start the recording.
                    if (!AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO")) {
                        UCropEntity.Builder.from(activity)
                                .setMimeTypes("android.permission.RECORD_AUDIO")
                                .setOutputPath(AppUtils.getString(R.string.permission_tip_normal_record_audio))
                                .build().start(new UCropEntity.SimpleSelectListener() {
                            @Override
                            public void permissionSuccess() {}
                            @Override
                            public void permissionFailed(Throwable throwable) {}
                        });
                    } else {
                        VoiceRecorder.getInstance(activity).startRecord();
                    }
                }
            }
        });

        VoiceRecorder.getInstance(this.activity).setRecordListener(new RecordListener() {

            @Override
            public void onRecordStart() {
                // The timer starts before the listener is told, so recordSeconds is already 0 and
                // recording true when onRecordStart runs.
                startTimer();
                if (listener != null) {
                    listener.onRecordStart();
                }
            }

            @Override
            public void onReleaseToEnd() {}

            @Override
            public void onReleaseToCancel() {}

            @Override
            public void onRecordTooShort() {
                // Resets and then notifies onRecordFailed; recorded stays false so the next tap
                // starts a new recording.
                ToastUtils.showShortText("时间太短了再唱一会吧");
                if (timeView != null) {
                    timeView.setText("");
                }
                resetRecordState();
                if (listener != null) {
                    listener.onRecordFailed();
                }
            }

            @Override
            public void onRecordTick(int seconds) {}

            @Override
            public void onRecordFinish(Uri uri, int recordTime) {
                File audioFile = new File(uri.getPath());
                if (audioFile.exists()) {
                    // recorded is set before recordVoiceSuccess runs, so a listener that calls
                    // setRecorded(false) there overrides it.
                    recorded = true;
                    if (listener != null) {
                        listener.recordVoiceSuccess(audioFile.getPath(), recordTime);
                    }
                } else {
                    ToastUtils.showShortText("录制异常，请重试");
                    if (listener != null) {
                        listener.onRecordFailed();
                    }
                }
                resetRecordState();
            }

            @Override public void onVolumeChanged(int volume) {}
            @Override public void onRecordError() {}
            @Override public void onRecordCancel() {}
        });
    }

    // ===== Timer =====

    private void startTimer() {
        // Disposing any earlier timer keeps a second start from doubling the ticks.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        recording = true;
        // Shows the zero time and empty progress at once; the first tick comes one second later.
        timeView.setText(longMode ? "00:00" : "0s");
        progressView.setProgress(0);
        recordSeconds = 0;
        // Ticks are observed on the main thread, where the label and progress view are updated.
        timerDisposable = io.reactivex.Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void accept(Long aLong) throws Exception {
                        recordSeconds++;
                        if (timeView != null) {
                            // Tap mode pads one-digit seconds, e.g. 7 gives 00:07 and 42 gives
                            // 00:42, while the press-and-hold mode shows 7s.
                            if (longMode) {
                                if (recordSeconds < 10) {
                                    timeView.setText("00:0" + recordSeconds);
                                } else {
                                    timeView.setText("00:" + recordSeconds);
                                }
                            } else {
                                timeView.setText(recordSeconds + "s");
                            }
                            // Progress is integer percent of 60 seconds, so 1→1, 30→50 and 45→75.
                            // From 60 seconds on, the display is pinned at the limit.
                            if (recordSeconds >= 60) {
                                timeView.setText(longMode ? "01:00" : "60s");
                                progressView.setProgress(100);
                            } else {
                                progressView.setProgress(recordSeconds * 100 / 60);
                            }
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void resetRecordState() {
        // Stops the timer but leaves the recorder alone; in tap mode the final time stays on the
        // label while the progress returns to 0.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (timeView != null && !longMode) {
            timeView.setText("");
        }
        if (progressView != null) {
            progressView.setProgress(0);
        }
        // Leaves recorded untouched, so a finished tap-mode recording keeps routing taps to
        // playback.
        recording = false;
    }

    // ===== Public helpers =====

    public void release() {
        // Stops the timer, any playback and the recorder, then drops the activity and listener;
        // the recorder callbacks check listener for null before calling it.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        AudioPlayer.getInstance().stop();
        VoiceRecorder.getInstance(activity).release();
        activity = null;
        listener = null;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Stops whatever AudioPlayer was playing before starting this file; the callbacks switch the
     * icon between play and stop, run or reset the Lottie animation and keep playing in step.
     * Either view may be null.
     */
    public void playVoice(File path, ImageView voicePlayIv, LottieAnimationView lottieAnimationView) {
        AudioPlayer.getInstance().stop();
        Uri voice = Uri.fromFile(path);
        AudioPlayer.getInstance().play(activity, voice, new PlayCallback() {
            @Override
            public void onPlayComplete(Uri uri) {
                if (voicePlayIv != null) {
                    voicePlayIv.setImageResource(R.mipmap.ic_voice_play);
                }
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setProgress(0);
                }
                playing = false;
            }

            @Override
            public void onPlayStop(Uri uri) {
                if (voicePlayIv != null) {
                    voicePlayIv.setImageResource(R.mipmap.ic_voice_play);
                }
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setProgress(0);
                }
                playing = false;
            }

            @Override
            public void onPlayError(Uri uri) {}

            @Override
            public void onPlayStart(Uri uri) {
                if (voicePlayIv != null) {
                    voicePlayIv.setImageResource(R.mipmap.ic_voice_stop);
                }
                if (lottieAnimationView != null) {
                    lottieAnimationView.setProgress(0);
                    lottieAnimationView.playAnimation();
                }
                playing = true;
            }
        });
    }

    public void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    /**
     * Calling setRecorded(false) makes the next tap in tap mode start a new recording instead of
     * requesting playback.
     */
    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }
}

/*
 * Drives hold-to-talk voice recording from a TextView button and plays voice files with animations
 * and a countdown kept in step. The constructor sets up the shared FocusRepository recorder with
 * limits and an output folder. It turns touch events on the button into start, cancel-or-send
 * marking and stop calls. It reacts to recorder callbacks with a full-screen popup and reports to
 * the VoiceRecordListener. Playback uses the AudioPlayer singleton, whose callbacks drive the
 * given view's animation and a CountDownTimer held in a field. release() cancels that timer, stops
 * playback and drops the activity and listener.
 */
package com.jalvetor.mutter.module.talk.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.ui.talk.view.audio.FocusRepository;
import com.jalvetor.mutter.ui.talk.view.audio.PlayCallback;
import com.jalvetor.mutter.ui.talk.view.audio.VoiceRecordStateListener;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;

import java.io.File;

public class VoiceRecordController {

    /**
     * release() sets activity and listener to null. Every listener call below checks for null
     * first.
     */
    private Activity activity;
    private VoiceRecordListener listener;
    private TextView textView;

    /**
     * Only one countdown is kept at a time. playVoiceFull cancels the previous one before making a
     * new one, and release() cancels it.
     */
    private CountDownTimer countDownTimer;

    public VoiceRecordController(Activity activity, VoiceRecordListener listener, TextView textView) {
        this.activity = activity;
        this.listener = listener;
        this.textView = textView;
        initRecorder();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecorder() {
        FocusRepository.getInstance(activity).setMaxDuration(60);
        FocusRepository.getInstance(activity).setInterval(1000);
        final File file = new File(AppDirs.getVoiceDir());

        // If the voice folder cannot be created, the method returns before either listener is set,
        // so touching the button does nothing.
        if (!file.exists()) {
            boolean b = file.mkdirs();
            if (!b) {
                ToastUtils.showShortText("创建文件路径失败");
                return;
            }
        }

        FocusRepository.getInstance(activity).setOutputPath(file.getAbsolutePath());

        // Returning true for DOWN, MOVE, UP and CANCEL keeps this view receiving the rest of the
        // gesture. Other actions return false.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.verbose("MoveMoveMoveMove", event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // With RECORD_AUDIO granted, any playing voice is stopped first, and then
                        // recording starts.
                        if (com.yanzhenjie.permission.AndPermission.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                            AudioPlayer.getInstance().stop();
                            FocusRepository.getInstance(activity).startRecord();
                        } else {
                            // Without the permission, the request flow runs and its callbacks are
                            // empty. Recording does not start on this press even if the permission
                            // is then granted; the user must press again.
                            UCropEntity.Builder
                                    .from(activity)
                                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_record_audio))
                                    .build()
                                    .start(new UCropEntity.SimpleSelectListener() {
                                        @Override
                                        public void permissionSuccess() {
                                        }

                                        @Override
                                        public void permissionFailed(Throwable t) {
                                        }
                                    });
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Each move re-marks the recorder from isOutsideTouch. Sliding back inside
                        // after leaving switches it back to send.
                        if (isOutsideTouch(v, event)) {
                            FocusRepository.getInstance(activity).markCancel();
                        } else {
                            FocusRepository.getInstance(activity).markSend();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //按钮恢复正常
                        textView.setText(AppUtils.getString2(R.string.press_say));

                        // recordVoiceCancel is called on every release or cancel, before the
                        // recorder is told to cancel and stop.
                        if (listener != null) {
                            listener.recordVoiceCancel();
                        }

                        FocusRepository.getInstance(activity).cancelRecord();
                        FocusRepository.getInstance(activity).stopRecord();
                        return true;
                }
                return false;
            }
        });

        // The popup fields below belong to this callback object. Its textView hides the outer one,
        // which is why the button text is set through VoiceRecordController.this.textView.
        FocusRepository.getInstance(activity).setRecordListener(new VoiceRecordStateListener() {

            // popupWindow stays null when onShow found the activity destroyed. Every callback that
            // touches the popup views checks it first.
            private PopupWindow popupWindow;
            private ImageView imageView;
            private TextView textView;
            private LottieAnimationView lottieView;


            @Override
            public void onRecordStart() {
                if (listener != null) {
                    listener.recordVoiceStart();
                }
            }

            @Override
            public void onVolumeChanged(int i) {
            }

            @Override
            public void onShow() {

                View inflate = View.inflate(activity, R.layout.pop_chat_state, null);

                imageView = inflate.findViewById(R.id.iv_center_record_icon_id);
                textView = inflate.findViewById(R.id.tv_record_botton_text_id);
                lottieView = inflate.findViewById(R.id.lottieRecord);
                if (!ActivityUtils.isDestroyed(activity)) {

                    // The popup fills the screen and is anchored to the button's window at the
                    // center. setTouchable(false) lets touches pass through to the button during
                    // recording.
                    popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // 显示PopupWindow,这里是相对于某个按钮的位置，当然也可以相对于整个View(目标View)
                    popupWindow.showAtLocation(VoiceRecordController.this.textView, Gravity.CENTER, 0, 0);//全屏

                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setTouchable(false);
                }
            }

            @Override
            public void onDismiss() {
                // Clears the popup references so the next onShow builds a fresh popup. The next
                // onShow also replaces lottieView.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    imageView = null;
                    textView = null;
                }
            }

            @Override
            public void onSlideUpCancel() {
                // The popup views change only while a popup exists. The button text changes either
                // way.
                if (popupWindow != null) {
                    lottieView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("手指上滑，取消发送");
                    textView.setBackgroundResource(0);
                }
                VoiceRecordController.this.textView.setText(AppUtils.getString2(R.string.release_end));
            }

            @Override
            public void onReleaseCancel() {
                if (popupWindow != null) {
                    imageView.setVisibility(View.VISIBLE);
                    lottieView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("手指松开，取消发送");
                }
                VoiceRecordController.this.textView.setText(AppUtils.getString2(R.string.release_cancel));
            }

            @Override
            public void onRecordEnd(int duration) {
                if (popupWindow != null) {
                    imageView.setVisibility(View.GONE);
                    lottieView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("手指上滑，取消发送");
                    textView.setBackgroundResource(0);
                }
                VoiceRecordController.this.textView.setText(AppUtils.getString2(R.string.release_end));
            }

            @Override
            public void onRecordSuccess(Uri uri, int duration) {
                // The duration is passed on only if the file at the Uri's path exists. Otherwise a
                // toast asks the user to retry and the listener is not called.
                File voiceFile = new File(uri.getPath());
                if (voiceFile.exists()) {
                    if (listener != null) {
                        listener.recordVoiceSuccess(voiceFile.getPath(), duration);
                    }
                } else {
                    ToastUtils.showShortText("录制异常，请重试");
                }
            }

            @Override
            public void onTooShort() {
                // Shows the warning icon in the popup. The button text is not changed here.
                if (popupWindow != null) {
                    imageView.setImageResource(R.mipmap.ic_vol_wraning);
                    imageView.setVisibility(View.VISIBLE);
                    lottieView.setVisibility(View.GONE);
                    textView.setText("录音时间太短");
                }
            }
        });

    }

    /**
     * After this, listener callbacks are skipped. activity is null, so later playback calls pass a
     * null context to AudioPlayer.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        AudioPlayer.getInstance().stop();
        activity = null;
        listener = null;
    }

    public void playVoice(File voiceFile, View view) {
        playVoiceWithTime(voiceFile, view, null);
    }

    public void playVoiceWithTime(File voiceFile, View view, TextView countTime) {
        playVoiceFull(voiceFile, view, countTime, null);
    }

    /**
     * Stops any current playback before starting voiceFile. view can be null, an AnimationDrawable
     * background holder, a LottieAnimationView or a ProgressBar, and each gets its own handling.
     * imageView switches between the start and pause icons.
     */
    public void playVoiceFull(File voiceFile, View view, TextView countTime, ImageView imageView) {
        AudioPlayer.getInstance().stop();
        if (countTime != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The tag of countTime must hold a Long duration in milliseconds; the cast unboxes it.
            long timeInterval = (long) countTime.getTag();
            // The timer ticks every 1000 and is created here but started only from onStart.
            // Example with a tag of 5000: a tick with 3200 left shows "3s" on a ProgressBar view
            // ("3``" otherwise) and sets progress 1800 of 5000.
            countDownTimer = new CountDownTimer(timeInterval, 1 * 1000) {
                @Override
                public void onTick(long l) {
                    if (countTime != null) {
                        if (view != null && view instanceof ProgressBar) {
                            countTime.setText((l / 1000) + "s");
                        } else {
                            countTime.setText((l / 1000) + "``");
                        }
                    }
                    if (view != null && view instanceof ProgressBar) {
                        ProgressBar progressBar = (ProgressBar) view;
                        progressBar.setMax((int) timeInterval);
                        progressBar.setProgress((int) (timeInterval - l));
                    }
                }

                @Override
                public void onFinish() {
                    if (countTime != null) {
                        if (view != null && view instanceof ProgressBar) {
                            countTime.setText((timeInterval / 1000) + "s");
                        } else {
                            countTime.setText((timeInterval / 1000) + "``");
                        }
                    }
                    if (view != null && view instanceof ProgressBar) {
                        ProgressBar progressBar = (ProgressBar) view;
                        progressBar.setMax((int) timeInterval);
                        progressBar.setProgress(0);
                    }
                }
            };
        }


        Uri uri = Uri.fromFile(voiceFile);
        // These callbacks read the countDownTimer field when they run. After a later playVoiceFull
        // they act on the newer timer.
        AudioPlayer.getInstance().play(activity, uri, new PlayCallback() {
            @Override
            public void onStop(Uri uri) {
                if (view != null && view.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable drawable = (AnimationDrawable) view.getBackground();
                    drawable.stop();
                    drawable.selectDrawable(0);
                }
                if (view != null && view instanceof LottieAnimationView) {
                    LottieAnimationView drawable = (LottieAnimationView) view;
                    drawable.pauseAnimation();
                    drawable.setProgress(0f);
                }
                // Stopping rewinds the animation to its first frame and cancels the countdown. It
                // then runs onFinish by hand, since cancel alone does not call it.
                if (countTime != null && countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_drifting_bottles_small_pause);
                }
            }

            @Override
            public void onStart(Uri uri) {
                if (view != null && view.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable drawable = (AnimationDrawable) view.getBackground();
                    drawable.start();
                }
                if (view != null && view instanceof LottieAnimationView) {
                    LottieAnimationView drawable = (LottieAnimationView) view;
                    drawable.playAnimation();

                }
                if (countTime != null && countDownTimer != null) {
                    // The countdown begins only once playback has actually started, so the
                    // displayed time follows the audio.
                    countDownTimer.start();
                }
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_drifting_bottles_small_start);
                }
            }

            @Override
            public void onRestart(Uri uri) {
                // A restart cancels the countdown and starts it again from the full duration.
                if (countTime != null && countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            }

            @Override
            public void onPause(Uri uri) {
                if (view != null && view.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable drawable = (AnimationDrawable) view.getBackground();
                    drawable.stop();
                    drawable.selectDrawable(0);
                }
                if (view != null && view instanceof LottieAnimationView) {
                    LottieAnimationView drawable = (LottieAnimationView) view;
                    drawable.pauseAnimation();
                    drawable.setProgress(0f);
                }
                if (countTime != null && countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_drifting_bottles_small_pause);
                }
            }
        });
    }


    /**
     * Uses screen coordinates. A touch counts as outside when it is left or right of the view, or
     * more than 40 px above its top. Moving below the view never counts. Example: for a top at
     * y=1500, rawY 1450 is outside and rawY 1470 is inside.
     */
    private boolean isOutsideTouch(View target, MotionEvent event) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        return event.getRawX() < location[0]
                || event.getRawX() > location[0] + target.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    /**
     * recordVoiceStart follows the recorder's onRecordStart. recordVoiceCancel fires on every
     * finger release. recordVoiceSuccess gets the file path and duration when the recorded file
     * exists.
     */
    public interface VoiceRecordListener {
        void recordVoiceStart();

        void recordVoiceCancel();

        void recordVoiceSuccess(String file, int duration);
    }
}

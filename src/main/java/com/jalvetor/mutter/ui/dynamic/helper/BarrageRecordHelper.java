/*
 * Records a voice barrage (danmu) while the user long-presses a video item's touch view, and ties
 * the clip to the video position where recording began. ACTION_DOWN schedules a long-press
 * runnable. If the finger is still down and RECORD_AUDIO is granted, tryStartRecording checks the
 * time left in the video, lowers the video volume, pauses other barrages, shows the overlay
 * (moving the video layout into it) and starts an AudioRecorder with a timeout and a seconds
 * counter. Dragging outside pauses the recorder and shows the cancel hint. Lifting the finger, the
 * timeout or a tap on the animation container calls cancelRecording, which stops the recorder,
 * animates the video back into rootLayout and restores volume. The recorder callbacks then report
 * a cancel or send the finished file through DanmuAudioSender. The flags touchHeld, recording,
 * animating, inCancelZone, recordSaved and userCancelled are shared by the touch listener, the
 * animations and those callbacks.
 */
package com.jalvetor.mutter.ui.dynamic.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yanzhenjie.permission.AndPermission;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.talk.view.audio.AudioRecorder;
import com.jalvetor.mutter.ui.talk.view.audio.RecordCallback;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.VibratorHelper;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 动态弹幕
 */
public class BarrageRecordHelper {
    /**
     * Host activity; used to look up the overlay views, check the audio permission and construct
     * the AudioRecorder.
     */
    private AppCompatActivity activity;

    /**
     * Replaced by a new instance on every startRecorder call, and set to null when the voice
     * directory cannot be created; startRecording checks that null to abort.
     */
    private AudioRecorder recorder;
    /**
     * Created lazily on the main looper at the first ACTION_DOWN, then reused to schedule
     * longPressRunnable.
     */
    private Handler longPressHandler;
    /**
     * Posted 100 ms after ACTION_DOWN; it starts recording only if the finger is still held and no
     * exit animation is running.
     */
    private Runnable longPressRunnable;
    /**
     * Set on ACTION_DOWN; cleared on ACTION_UP/CANCEL or when the finger moves past the slop,
     * which stops a pending long press from starting a recording.
     */
    private boolean touchHeld;
    /**
     * True between recorder.start() and stopRecording(); the timeout runnable cancels only while
     * this is still true.
     */
    private boolean recording;
    /**
     * Video position in milliseconds where the recorded audio is anchored. It is taken from the
     * player at long-press time and may be replaced by updateRecordPosition when the recorder
     * begins a new recording.
     */
    private long recordStartPosition;
    /**
     * Subscription for the one-second counter; disposed in stopRecording.
     */
    private Disposable timerDisposable;

    /**
     * Overlay root found lazily by initViews; while it is VISIBLE, ACTION_UP/CANCEL treats the
     * gesture as an active recording and cancels it.
     */
    private View barrageView;
    /**
     * Frame that takes the video layout while the overlay is shown; it is resized to full width by
     * 480dp at a 40dp offset before the transition.
     */
    private FrameLayout surfaceContainer;
    private View bigBarrageLayout;
    private View bigSendButton;
    private FrameLayout animationContainer;
    private RoundImageView userAvatar;
    private View timeLayout;
    private TextView timeText;
    private TextView hintText;
    private TextView cancelText;
    private LottieAnimationView timeAnimation;
    private LottieAnimationView timeBgAnimation;

    /**
     * Seconds shown in timeText; reset to 0 at each start and incremented once per second by the
     * interval.
     */
    private int secondsElapsed;
    private long recordStartTime;
    /**
     * Holds the stop-before-video-end runnable; stopRecording clears and nulls it, and
     * startRecording recreates it when needed.
     */
    private Handler timeoutHandler;
    /**
     * Set only by updateHintState(1), meaning the finger is in the cancel area; onRecordCancel
     * acts only while it is true and then clears it.
     */
    private boolean inCancelZone;
    /**
     * Becomes true once a finished file has been handed to the sender; it stops onRecordCancel
     * from reporting a cancel for a clip that was already sent.
     */
    private boolean recordSaved;

    // 标志位，用于标记用户是否主动取消发送
    private boolean userCancelled;

    /**
     * View that receives touch events.
     */
    private View touchView;
    /**
     * ViewGroup the item belongs to (for disabling parent scrolling).
     */
    private ViewGroup scrollParent;
    /**
     * Video player reference for seeking and volume.
     */
    private MyVideoPlayer videoPlayer;

    /**
     * Layout that holds the video view.
     */
    private RelativeLayout rootLayout;

    /**
     * True from the start of animateOut until its delayed restore runnable runs; it blocks a new
     * long press and a second animateOut during that time.
     */
    private boolean animating;
    /**
     * Window bounds of rootLayout captured before the video is moved; used as the start of the
     * show transition and the end of the hide transition.
     */
    private ViewAttr fromBounds;
    /**
     * Window bounds of surfaceContainer after the video is added to it; the reverse of fromBounds
     * in both transitions.
     */
    private ViewAttr toBounds;

    /**
     * Shared by every fade, scale and resize animation; the restore runnable in animateOut fires
     * 20 ms before this elapses.
     */
    public final long animDuration = 500L;

    //音量，用于统计
    private int volumeLevel;
    /**
     * Post the barrage belongs to; passed to the reporter and to DanmuAudioSender.
     */
    private DynamicInfoBean dynamicInfo;
    /**
     * Value from AppUtils.getAudioOutputType taken at recording start. The value 0 enables volume
     * ducking and 2 sets extraOffset to -200 ms; the raw value is also reported.
     */
    private int networkType;
    /**
     * Source label passed through unchanged to reporting and sending.
     */
    private String source;


    /**
     * The rlVideo view inside rootLayout; it stays null until the post in prepareVideoTransition
     * runs, and animateOut needs it to be non-null.
     */
    private RelativeLayout videoLayout;
    /**
     * Offset in milliseconds passed to the sender next to recordStartPosition; it is 0 unless
     * networkType is 2, which gives -200.
     */
    private long extraOffset;
    /**
     * Picks the extra scale target for the transitions: 1 scales the player's template view to
     * 0.8333 when it is visible, 2 scales videoLayout by the Float stored in its tag. Any other
     * value gives no scale target.
     */
    private int mode;

    /**
     * Stores the references and installs the touch listener at once, so touchView must be
     * non-null. Fields can be assigned after the runnable is built because the runnable reads them
     * only when it runs.
     */
    public BarrageRecordHelper(DynamicInfoBean dynamicInfo, AppCompatActivity activity, ViewGroup scrollParent, MyVideoPlayer videoPlayer, View touchView, RelativeLayout rootLayout, String source,int mode, BarrageCallback callback) {
        // 长按后检查录音权限并开始录音
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // The activity check stops a runnable that is still queued from touching a
                // finishing screen; the animating check keeps a new recording from starting while
                // the previous overlay is still closing.
                if (touchHeld && !ActivityUtils.isDestroyed(activity) && !animating) {
                    // With the permission granted, a 20 ms vibration marks the long press and
                    // recording starts right away.
                    if (AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO")) {
                        VibratorHelper.getInstance().vibrate(20L);
                        tryStartRecording();
                    } else {
                        // Without the permission, no recording starts on this press; UCropEntity
                        // is built with the permission name and the record-audio tip string and
                        // started with empty callbacks, so a later press must try again.
                        UCropEntity.Builder.from(activity).setMimeTypes("android.permission.RECORD_AUDIO")
                                .setOutputPath(activity.getString(R.string.permission_tip_normal_record_audio)).build()
                                .start(new UCropEntity.SimpleSelectListener() {
                                    @Override
                                    public void permissionFailed(Throwable e) {
                                    }

                                    @Override
                                    public void permissionSuccess() {
                                    }
                                });
                    }
                }
            }
        };
        this.activity = activity;
        this.touchView = touchView;
        this.scrollParent = scrollParent;
        this.rootLayout = rootLayout;
        this.videoPlayer = videoPlayer;
        this.dynamicInfo = dynamicInfo;
        this.source = source;
        this.mode = mode;

        // Everything else is driven from this listener; views are resolved later, on the first
        // ACTION_DOWN.
        bindTouchListener();
    }

    /**
     * Closes the overlay. The mask and big barrage fade out, the surface is resized back from
     * toBounds to fromBounds, and just before the animation ends videoLayout is moved back into
     * rootLayout.
     */
    private void animateOut() {
        // Both views must exist, which holds only after prepareVideoTransition's post has run; the
        // animating flag makes repeated calls no-ops until the restore runnable clears it.
        if (barrageView == null || videoLayout == null) return;
        if (animating) return;
        animating = true;
        // State 2 hides both the timer row and the cancel text, and it clears inCancelZone.
        updateHintState(2);


        if (null != touchView) {
            // Reshows the small touch view that prepareBigBarrage made invisible.
            touchView.setVisibility(View.VISIBLE);
        }
        // The listener on this fade restores parent touch interception and pull-to-refresh, so
        // scrolling stays locked until the fade finishes.
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1, 0);
        maskAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding barrageView here also makes later ACTION_UP events skip cancelRecording.
                barrageView.setVisibility(View.GONE);
                if (scrollParent != null) {
                    // Undoes the interception locks set on ACTION_MOVE, in the same order, for the
                    // list, its parent and the touch view's parent.
                    scrollParent.requestDisallowInterceptTouchEvent(false);
                    if (scrollParent.getParent() != null) {
                        scrollParent.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (scrollParent instanceof SmartRefreshLayout) {
                        ((SmartRefreshLayout) scrollParent).setEnableRefresh(true);
                    }
                    if (null != touchView) {
                        touchView.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Stops the timer Lottie loops started in resetTimeView.
                if (timeAnimation != null) {
                    timeAnimation.cancelAnimation();
                    timeBgAnimation.cancelAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        maskAnimator.setDuration(animDuration);
        maskAnimator.start();

        // Fades the enlarged barrage from the 0.8 level down to invisible.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(bigBarrageLayout, "alpha", 0.8f, 0f);
        fadeAnimator.setDuration(animDuration);
        fadeAnimator.start();


        // 做缩放动画
        if (videoLayout != null && surfaceContainer != null) {
            {
                ViewGroup scaleTarget = null;
                float targetScaleTemp = 0;
                // Picks the same target and scale as prepareVideoTransition, so this pass can run
                // the resize in reverse.
                if (mode == 1) {
                    if (videoPlayer != null && videoPlayer.getTemplateView() != null && videoPlayer.getTemplateView().getVisibility() == View.VISIBLE) {
                        scaleTarget = videoPlayer.getTemplateView();
                        targetScaleTemp = 0.8333f;
                    }
                } else if (mode == 2) {
                    {
                        scaleTarget = videoLayout;
                        videoLayout.setPivotX(0);
                        videoLayout.setPivotY(0);
                        Object tag = videoLayout.getTag();
                        if (tag != null && tag instanceof Float) {
                            targetScaleTemp = (float) tag;
                        }
                    }
                }
                ViewGroup finalScaleTarget = scaleTarget;
                // Bounds are passed as toBounds to fromBounds with the final flag false, the
                // mirror of the forward call in prepareVideoTransition.
                ViewResizeAnimator viewResizeAnimator = new ViewResizeAnimator(surfaceContainer, toBounds, fromBounds, animDuration, finalScaleTarget, targetScaleTemp, false);
                viewResizeAnimator.animate();
                // Runs at animDuration - 20 = 480 ms. It clears animating, moves videoLayout back
                // into rootLayout at MATCH_PARENT size and shows and resumes the player's audio
                // view again.
                surfaceContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        if (videoLayout != null && rootLayout != null) {

                            ViewParent parent = videoLayout.getParent();
                            if (parent != null)
                                ((ViewGroup) parent).removeView(videoLayout);
                            // A mode-2 scale left on videoLayout would carry into rootLayout, so
                            // it is reset to 1. The animator's scaleEnabled is turned off first so
                            // its remaining frames do not apply the scale again.
                            if (videoLayout.getScaleX() != 1) {
                                if (viewResizeAnimator != null)
                                    viewResizeAnimator.scaleEnabled = false;
                                videoLayout.setScaleX(1);
                                videoLayout.setScaleY(1);
                            }

                            rootLayout.addView(videoLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            if (videoPlayer != null && videoPlayer.getDmAudioView() != null) {
                                videoPlayer.getDmAudioView().setVisibility(View.VISIBLE);
                                videoPlayer.getDmAudioView().resume();
                            }
                        }
                    }
                }, animDuration - 20);
            }
        }
    }

    /**
     * If videoLayout is still null, prepareVideoTransition's reparenting runnable may still be
     * queued on surfaceContainer. Posting animateOut on the same view places it after that
     * runnable, so videoLayout can be set first.
     */
    private void hideBarrage() {
        if (videoLayout == null && surfaceContainer != null) {
            surfaceContainer.post(new Runnable() {
                @Override
                public void run() {
                    animateOut();
                }
            });
        } else {
            animateOut();
        }
    }

    /**
     * Stops and releases the recorder, drops the pending timeout and ends the seconds counter. The
     * recorder field is left in place and is replaced on the next start.
     */
    private void stopRecording() {
        recording = false;
        if (recorder != null) {
            recorder.stop();
            recorder.release();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Common exit for finger up, timeout, a tap on the animation container and a failed recorder
     * setup. Volume goes back to full (1, 1) after the ducking in tryStartRecording, and barrage
     * playback is paused. videoPlayer must be non-null here.
     */
    private void cancelRecording() {
        stopRecording();
        hideBarrage();
        if (videoPlayer.mediaInterface != null) {
            videoPlayer.mediaInterface.setVolume(1, 1);
        }
        BarrageManager.INSTANCE.pause();
    }

    /**
     * Builds a new recorder writing into AppDirs.getVoiceDir(); the callbacks below decide whether
     * the clip is cancelled, rejected as too short or sent.
     */
    private void startRecorder() {
        recorder = new AudioRecorder(activity);
        File file = new File(AppDirs.getVoiceDir());
        // mkdirs runs only when the directory is missing; if it fails, a toast is shown and
        // recorder is nulled so startRecording falls through to cancelRecording.
        if (!file.exists() && !file.mkdirs()) {
            ToastUtils.showShortText("创建文件路径失败");
            recorder = null;
            return;
        }
        recorder.setOutputDir(file.getAbsolutePath());
        recorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onRecordStart() {
                LogUtils.verbose("BarrageRecordHelper", "starRecord---");
            }

            @Override
            public void onRecordPause() {
            }

            @Override
            public void onRecordResume() {
            }

            @Override
            public void onRecordCancel() {
                // Only a cancel that happens while the finger is in the cancel area rolls the
                // video back and is reported; other cancels do nothing here.
                if (inCancelZone) {
                    // 重置
                    inCancelZone = false;
                    // Skips the rollback if the clip was already sent.
                    if (!recordSaved) {
                        if (BarrageManager.INSTANCE.getCurrentPlayer() != null) {
                            // Seeks the current barrage player back to where recording started and
                            // resyncs BarrageManager, so the user sees the same moment again.
                            BarrageManager.INSTANCE.getCurrentPlayer().seekTo(recordStartPosition);
                            BarrageManager.INSTANCE.seekTo();
                        }
                        ToastUtils.showShortText("取消发送");
                        ContentReporter.instance.trackDanmuCreateClick("", "", "ugc", 0L, recordStartPosition, recordStartPosition, false, "主动取消", source,
                                networkType,volumeLevel,dynamicInfo
                                );
                    }
                }
            }

            @Override
            public void onRecordFinished(Uri uri, int audioLength, long duration) {
                //用户取消
                if(userCancelled){
                    return;
                }
                if (uri != null) {
                    // A null uri, a missing file or an empty file is ignored without a report.
                    File audioFile = new File(uri.getPath());
                    if (audioFile.exists() && audioFile.length() > 0) {
                        LogUtils.verbose("BarrageRecordHelper", duration + "end+++++");
                        // The recorder's duration is replaced by the container's duration when
                        // metadata gives one; for example, a value of "3120" becomes 3120 ms. If
                        // parsing fails, the recorder's value is kept.
                        android.media.MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        try {
                            mediaMetadataRetriever.setDataSource(uri.getPath());
                            String value = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (value != null) {
                                duration = Long.parseLong(value);
                                LogUtils.verbose("BarrageRecordHelper", duration + "end2+++++");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Released in finally, with its own try, so a release failure
                                // cannot stop the send.
                                mediaMetadataRetriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        DanmuAudioSender danmuAudioSender = new DanmuAudioSender();

                        // Set before sending so a later onRecordCancel will not seek back or
                        // report a cancel for this clip.
                        recordSaved = true;
                        //隐藏view
                        if( null != touchView){
                            // Hides the send guide inside the touch view once a clip has been
                            // produced.
                            View guideView = touchView.findViewById(R.id.la_barrage_send_guide);
                            if(guideView != null){
                                guideView.setVisibility(View.GONE);
                            }
                        }

                        // Hands off the file with the anchor position, the measured duration, the
                        // output-type offset and the reporting fields.
                        danmuAudioSender.boostVolumeAndSend(dynamicInfo, activity, audioFile, recordStartPosition, duration,
                                extraOffset,source,networkType,volumeLevel);
                    }
                }
            }

        @Override
            public void onVolumeChanged ( int maxVolume){

            }

            @Override
            public void onAmplitudeChanged ( int amplitude){
            }

            @Override
            public void onRecordTooShort (long duration){
                // The recorder applies its own minimum length; here the clip's duration is
                // reported with the reason for rejection, and start and end are both
                // recordStartPosition.
                ToastUtils.showShortText("弹幕需大于2秒哦");
                ContentReporter.instance.trackDanmuCreateClick("", "", "ugc", duration, recordStartPosition, recordStartPosition, false, "时长不足", source,
                        networkType,volumeLevel,dynamicInfo
                );
            }

            @Override
            public void onRecordEnd () {
            }

            @Override
            public void onStartNewRecord () {
                // Each time the recorder begins a new recording, the anchor is refreshed from the
                // player's reality position and extraOffset is recomputed.
                updateRecordPosition();
                LogUtils.verbose("BarrageRecordHelper", "starRecord---+" + "onStartNewRecord"+recordStartPosition);
            }


            @Override
            public void onRecordTimeout () {

            }
        });
    }

    /**
     * Dimming background; fadeInMask and animateOut animate its alpha between 0 and 1.
     */
    private View maskView;

    /**
     * Looks up the overlay views from the activity only once, while barrageView is still null;
     * every later call does nothing.
     */
    private void initViews() {
        if (barrageView == null && activity != null) {
            barrageView = activity.findViewById(R.id.fl_barrage);
            surfaceContainer = activity.findViewById(R.id.fl_barrage_surface_container);

            bigBarrageLayout = activity.findViewById(R.id.rl_barrage_big);
            bigSendButton = activity.findViewById(R.id.la_barrage_big_send);
            maskView = activity.findViewById(R.id.vWBg);
            animationContainer = activity.findViewById(R.id.fl_barrage_animation);
            userAvatar = activity.findViewById(R.id.iv_barrage_user);
            timeLayout = activity.findViewById(R.id.rl_barrage_time);
            timeText = activity.findViewById(R.id.tv_barrage_time);
            hintText = activity.findViewById(R.id.tv_barrage_hint);
            cancelText = activity.findViewById(R.id.tv_barrage_cancel);
            timeBgAnimation = activity.findViewById(R.id.la_barrage_time_bg);
            timeAnimation = activity.findViewById(R.id.la_barrage_time);

            // A tap on the animation area marks a deliberate cancel, which onRecordFinished checks
            // so it does not send the clip.
            animationContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userCancelled = true;
                    cancelRecording();
                }
            });
        }
    }

    /**
     * The listener resolves views on ACTION_DOWN, schedules the long press, cancels on release,
     * and on ACTION_MOVE both locks parent scrolling and switches between recording and cancel
     * states.
     */
    private void bindTouchListener() {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            int downRawX;
            int downRawY;
            // Movement threshold in pixels (30dp) beyond which the gesture no longer counts as a
            // long press.
            int touchSlop = DisplayUtils.dp2px(30);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.verbose("MoveMoveMoveMove", event.getAction());
                // Touches are ignored while the touch view is faded or hidden, for example while
                // the overlay has it INVISIBLE.
                if (touchView.getAlpha() != 1f) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initViews();
                        touchHeld = true;
                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                        // Any earlier pending long press is removed before a new one is posted, so
                        // only the latest ACTION_DOWN can start recording.
                        if (longPressHandler == null) {
                            longPressHandler = new Handler(Looper.getMainLooper());
                        }
                        longPressHandler.removeCallbacksAndMessages(null);
                        longPressHandler.removeCallbacks(longPressRunnable);
                        longPressHandler.postDelayed(longPressRunnable, 100);
                        return true;
                    // touchHeld is cleared first so a long press still queued does nothing. The
                    // overlay is cancelled only if it is already showing.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touchHeld = false;
                        if (barrageView != null && barrageView.getVisibility() == View.VISIBLE) {
                            cancelRecording();
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Stops the list, its parent and the touch view's parent from taking the
                        // gesture, and turns off pull-to-refresh; animateOut undoes this.
                        if (scrollParent != null) {
                            scrollParent.requestDisallowInterceptTouchEvent(true);
                            if (scrollParent.getParent() != null) {
                                scrollParent.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            if (scrollParent instanceof SmartRefreshLayout) {
                                ((SmartRefreshLayout) scrollParent).setEnableRefresh(false);
                            }
                            if (null != touchView) {
                                touchView.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }

                        // Outside the cancel boundary the recorder is paused and the cancel hint
                        // shown; moving back inside resumes it and shows the timer again.
                        if (isTouchOutside(v, event)) {
                            updateHintState(1);
                            if (recorder != null) {
                                recorder.pause();
                            }
                        } else {
                            updateHintState(0);
                            if (recorder != null) {
                                recorder.resume();
                            }
                        }
                        // 滑动超过一定距离，不再触发长按录音
                        int rawX = (int) event.getRawX();
                        int rawY = (int) event.getRawY();
                        // For example, with a slop of 90 px, a down at x=100 and a move to x=200
                        // clears touchHeld. A long press still pending will then not record; a
                        // recording already running goes on.
                        if ((touchSlop != 0 && Math.abs(rawX - downRawX) > touchSlop) || Math.abs(rawY - downRawY) > touchSlop) {
                            touchHeld = false;
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Counts as outside when the finger is left of or right of the view, or more than 40 px above
     * its top. Moving below the view never counts as outside.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return event.getRawX() < location[0] ||
                event.getRawX() > location[0] + v.getWidth() ||
                event.getRawY() < location[1] - 40;
    }

    /**
     * State 0 shows the timer row, 1 shows the cancel text and sets inCancelZone, and any other
     * value hides both. inCancelZone is cleared first, so only state 1 leaves it set.
     */
    private void updateHintState(int state) {
        inCancelZone = false;
        if (timeLayout != null) {
            if (state == 0) {
                // 录音中
                timeLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
            } else if (state == 1) {
                inCancelZone = true;
                // 取消区域
                timeLayout.setVisibility(View.INVISIBLE);
                cancelText.setVisibility(View.VISIBLE);
            } else {
                // 已取消或其他状态
                timeLayout.setVisibility(View.GONE);
                cancelText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the logged-in user's avatar when a user exists, resets the counter text to 0S and
     * starts the timer animations.
     */
    private void resetTimeView() {
        if (userAvatar != null) {
            User user = UserSessionManager.getInstance().getUser();
            if(user != null) {
                ImageUtils.loadImageSized(userAvatar.getContext(), userAvatar, UrlUtils.resolveImageUrl(user.avatar), R.mipmap.ic_pic_default_oval);
            }
        }
        if (timeText != null) {
            timeText.setText("0S");
        }
        if (timeAnimation != null) {
            timeAnimation.playAnimation();
            timeBgAnimation.playAnimation();
        }
    }

    /**
     * Places the enlarged barrage over the small touch view's on-screen position, hides the small
     * view and then grows the enlarged one to 1.2 times its size.
     */
    private void prepareBigBarrage() {
        int[] leftTopFromLayer = new int[2];
        touchView.getLocationOnScreen(leftTopFromLayer);
        touchView.setVisibility(View.INVISIBLE);

        bigBarrageLayout.setAlpha(1f);
        bigSendButton.setAlpha(0.8f);
        bigBarrageLayout.setScaleX(1);
        bigBarrageLayout.setScaleY(1);
        ViewGroup.LayoutParams layoutParams = bigBarrageLayout.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) layoutParams;
            // The top margin matches the touch view's screen top, and the right margin is the
            // space from the view's right edge to the screen edge. For example, a screen width of
            // 1080, a left of 900 and a width of 120 give 60.
            constraintLayout.topMargin = leftTopFromLayer[1];
            constraintLayout.rightMargin = DisplayUtils.getScreenWidth() - touchView.getWidth() - leftTopFromLayer[0];
        }

        bigBarrageLayout.post(new Runnable() {
            @Override
            public void run() {
                if (bigBarrageLayout != null) {
                    // Pivot at the right-top corner, so the 1.2 scale grows leftward and downward
                    // from the anchored edge; it runs after layout so getWidth is real.
                    final float centerX = bigBarrageLayout.getWidth(); // 缩放中心点
                    bigBarrageLayout.setPivotX(centerX);
                    bigBarrageLayout.setPivotY(0);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(bigBarrageLayout,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.2f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.2f)
                    );
                    objectAnimator.setDuration(animDuration);
                    objectAnimator.start();
                }
            }
        });
    }

    /**
     * Resizes surfaceContainer to its overlay shape and records rootLayout's bounds. A post then
     * moves videoLayout out of rootLayout into surfaceContainer and animates the resize from
     * fromBounds to toBounds.
     */
    private void prepareVideoTransition() {
        if (rootLayout == null || this.surfaceContainer == null) return;

        ViewGroup.LayoutParams layoutParams = this.surfaceContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtils.dp2px(480);
        this.surfaceContainer.setLayoutParams(layoutParams);
        this.surfaceContainer.setX(0);
        this.surfaceContainer.setY(DisplayUtils.dp2px(40));

        // Measured before videoLayout is moved so the animation starts where the video was on
        // screen.
        this.fromBounds = new ViewAttr();
        int[] location = new int[2];
        rootLayout.getLocationInWindow(location);
        this.fromBounds.setLeft(location[0]);
        this.fromBounds.setTop(location[1]);
        this.fromBounds.setWidth(rootLayout.getMeasuredWidth());
        this.fromBounds.setHeight(rootLayout.getMeasuredHeight());

        // Posted so surfaceContainer's new size and position are laid out before toBounds is
        // measured.
        surfaceContainer.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceContainer != null) {
                    videoLayout = rootLayout.findViewById(R.id.rlVideo);
                    if (videoPlayer != null && videoPlayer.getDmAudioView() != null) {
                        // The player's audio view is hidden while the video sits in the overlay;
                        // animateOut shows and resumes it.
                        videoPlayer.getDmAudioView().setVisibility(View.GONE);
                    }

                    if (videoLayout != null) {
                        // A view can have only one parent, so it is removed from rootLayout before
                        // being added to surfaceContainer.
                        ViewParent parent = videoLayout.getParent();
                        if (parent != null)
                            ((ViewGroup) parent).removeView(videoLayout);
                        surfaceContainer.addView(videoLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        toBounds = new ViewAttr();
                        int[] location = new int[2];
                        surfaceContainer.getLocationInWindow(location);
                        toBounds.setLeft(location[0]);
                        toBounds.setTop(location[1]);
                        toBounds.setWidth(surfaceContainer.getMeasuredWidth());
                        toBounds.setHeight(surfaceContainer.getMeasuredHeight());

                        ViewGroup scaleTarget = null;
                        float targetScaleTemp = 0;
                        {
                            if (mode == 1) {
                                if (videoPlayer != null && videoPlayer.getTemplateView() != null && videoPlayer.getTemplateView().getVisibility() == View.VISIBLE) {
                                    scaleTarget = videoPlayer.getTemplateView();
                                    targetScaleTemp = 0.8333f;
                                }
                            } else if (mode == 2) {
                                scaleTarget = videoLayout;
                                videoLayout.setPivotX(0);
                                videoLayout.setPivotY(0);
                                Object tag = videoLayout.getTag();
                                if (tag != null && tag instanceof Float) {
                                    targetScaleTemp = (float) tag;
                                }
                            }
                        }
                        ViewGroup finalScaleTarget = scaleTarget;
                        float finalTargetScaleTemp = targetScaleTemp;
                        // The true flag marks the forward direction, opposite to the false flag
                        // used in animateOut.
                        ViewResizeAnimator viewResizeAnimator = new ViewResizeAnimator(surfaceContainer, fromBounds, toBounds, animDuration, finalScaleTarget, finalTargetScaleTemp, true);
                        viewResizeAnimator.animate();
                    }
                }
            }
        });
    }

    /**
     * Sets the anchor, builds and starts the recorder, then arms a timeout and a seconds counter.
     * If the recorder cannot be created, the overlay is closed at once.
     */
    private void startRecording(long recordStartPosition, long endTime) {
        this.recordStartPosition = recordStartPosition;
        startRecorder();
        if (recorder == null) {
            cancelRecording();
            return;
        }
        recording = true;
        recorder.start();
        LogUtils.verbose("BarrageRecordHelper", "starRecord++++");
        recordStartTime = System.currentTimeMillis();
        // 设置超时定时器，视频结束前停止录音
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        } else {
            // Created on the calling thread's looper, which here is the main thread through the
            // long-press handler.
            timeoutHandler = new Handler();
        }
        // Fires 200 ms before the video ends: with endTime 60000 and a start at 50000, it runs
        // after 9800 ms and cancels only if still recording.
        timeoutHandler.postDelayed(() -> {
            if (recording) {
                cancelRecording();
            }
        }, endTime - recordStartPosition - 200);
        secondsElapsed = 0;
        // The first tick comes after one second, so the text goes 0S, 1S, 2S, and so on.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS) // 每一秒触发一次
                .observeOn(AndroidSchedulers.mainThread()) // 确保在主线程更新 UI
                .subscribe(new Consumer<Long>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void accept(Long aLong) throws Exception {
                        secondsElapsed++;
                        if (timeText != null) {
                            timeText.setText(secondsElapsed + "S");
                        }
                    }
                });

    }

    /**
     * Starts only for the player that is currently active in Jzvd and only at a valid position. At
     * least 2000 + 200 ms must remain, meaning the minimum length plus the timeout margin.
     */
    private void tryStartRecording() {
        Jzvd player = this.videoPlayer;
        if (player == null || Jzvd.CURRENT_JZVD != player) {
            return;
        }
        long recordStartPosition = player.getCurrentPositionWhenPlaying();
        long endTime = player.getDuration();
        // Rejects an unknown duration, a negative position or a position at or past the end.
        if (endTime <= 0 || recordStartPosition < 0 || recordStartPosition >= endTime) {
            return;
        }
        // For example, at 58000 of 60000 ms only 2000 ms remain, which is under 2200, so a toast
        // is shown and nothing starts.
        if (endTime - recordStartPosition < (2000 + 200)) {
            ToastUtils.showShortText("距离结束时间太短");
            return;
        }
        JZMediaInterface mediaInterface = videoPlayer.mediaInterface;
         // The output type and volume percent are saved for reporting and sending even when no
         // ducking happens.
         networkType = AppUtils.getAudioOutputType(NanApplication.getInstance());
         int volume = AppUtils.getVolumePercent();
         volumeLevel = volume;
        // 录音时降低视频音量，结束后还原
        if (mediaInterface != null && networkType == 0) {
            // Video volume is 0.30 plus half of the unused system volume: 100% gives 0.30, 60%
            // gives 0.50 and 0% gives 0.80. This is applied only when networkType is 0.
            float volumeFraction = volume /100.f;
            float videoVolume = 0.30f +(1 - volumeFraction)*0.5f ;
            mediaInterface.setVolume(videoVolume, videoVolume);
            LogUtils.verbose("BarrageRecordHelper","volume:"+volume+" p:"+volumeFraction+" vo:"+videoVolume);
        }
        //暂停之前的弹幕
        BarrageManager.INSTANCE.pause();
        // The overlay is shown before recording starts, so if the recorder fails, cancelRecording
        // finds barrage views to close.
        showBarrageView();
        startRecording(recordStartPosition, endTime);
    }

    /**
     * Clears the per-recording flags and shows the timer state. If initViews found the overlay, it
     * fades in the mask, enlarges the barrage, moves the video into the overlay and resets the
     * timer.
     */
    private void showBarrageView() {
        if (Jzvd.CURRENT_JZVD != null) {
            // Asks Jzvd to resume the current player so the video keeps playing under the overlay.
            Jzvd.goOnPlayOnResume();
        }
        recordSaved = false;
        userCancelled = false;
        updateHintState(0);
        if (barrageView != null) {
            barrageView.setVisibility(View.VISIBLE);
            fadeInMask();
            prepareBigBarrage();
            prepareVideoTransition();
            resetTimeView();
        }
    }

    /**
     * Opposite of the mask fade in animateOut; it uses the same duration.
     */
    private void fadeInMask() {
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);
        maskAnimator.setDuration(animDuration);
        maskAnimator.start();
    }

    /**
     *  更新录音播放开始位置
     */
    void updateRecordPosition() {
        // The reality position replaces the anchor only when it is positive; otherwise the earlier
        // value stays. A negative anchor is clamped to 0.
        if (videoPlayer != null) {
            long millisecond = videoPlayer.getRealityPositionWhenPlaying();
            long getCurrentPosition = videoPlayer.getCurrentPositionWhenPlaying();
            if (millisecond > 0) {
                recordStartPosition = millisecond;
            }
            LogUtils.verbose("BarrageRecordHelper", "millisecond:" + millisecond + "getCurrentPosition:" + getCurrentPosition);
        }
        if (recordStartPosition < 0) {
            recordStartPosition = 0;
        }
        extraOffset = 0;
        // Output type 2 shifts the sent audio 200 ms earlier through extraOffset; every other type
        // uses 0.
        if(networkType == 2){
            extraOffset = -200L;
        }
    }

    /**
     * Declares no methods; the constructor takes an instance of it.
     */
    public interface BarrageCallback {

    }
}

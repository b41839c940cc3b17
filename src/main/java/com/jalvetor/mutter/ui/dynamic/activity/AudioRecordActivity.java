/*
 * Runs a voice-recording screen. A helper records audio into a file, and the activity then plays
 * that file in a loop, shows the playback position on a seek bar, lets the user pick a cover image
 * and shrink it if needed, and uploads the voice file and cover through a presenter. initData must
 * run first, because it creates the recorder, the click handlers and the presenter that later
 * callbacks use. The fields voicePath, coverPath, mediaPlayer, timer and timerTask are shared
 * across the recording callbacks, playback, reset and lifecycle methods. Upload results come back
 * through the VideoPublishView methods, and each of those that reports progress of the upload
 * closes the loading dialog.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.videoplay.CustomSeekBar;
import com.jalvetor.mutter.dynamic.presenter.UploadVideoPresenter;
import com.jalvetor.mutter.i.dynamic.view.VideoPublishView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;
import com.jalvetor.mutter.ui.dynamic.helper.VoiceRecordHelper;
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.FileNameUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CircularProgressView;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles its own throttled clicks as a Consumer<View> and receives upload results as the
 * presenter's view.
 */
public class AudioRecordActivity extends BaseActivity implements Consumer<View>, VideoPublishView {

    @BindView(R.id.iv_bar_back_id)
    ImageView iv_bar_back_id;//返回

    @BindView(R.id.iv_record)
    ImageView iv_record;//录制按钮
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.tv_time)
    TextView tv_time;//录音时长
    @BindView(R.id.iv_record_status)
    ImageView iv_record_status;
    @BindView(R.id.iv_tape)
    ImageView iv_tape;
    @BindView(R.id.ivVoiceProgress)
    CircularProgressView ivVoiceProgress;

    @BindView(R.id.cl_record_finish)
    View cl_record_finish;

    @BindView(R.id.seekbar)
    CustomSeekBar seekbar;

    @BindView(R.id.tv_duration_time)
    TextView tv_duration_time;//音频时长

    @BindView(R.id.tv_cur_play_time)
    TextView tv_cur_play_time;


    @BindView(R.id.cl_retry)
    View cl_retry;//重置

    @BindView(R.id.iv_record_cover)
    RoundImageView iv_record_cover;


    @BindView(R.id.cl_add_pic)
    View cl_add_pic;//添加封面


    @BindView(R.id.ivPlay)
    View ivPlay;


    /**
     * Created in initData and detached in onDestroy.
     */
    private UploadVideoPresenter presenter;
    /**
     * Set only by recordVoiceSuccess and cleared by resetRecord, so null means there is no
     * recording; onResume relies on this.
     */
    private String voicePath;
    private VoiceRecordHelper recorder;
    /**
     * Holds either the path of the picked image or the path of its compressed copy; it is still
     * null if the user uploads without choosing a cover.
     */
    private String coverPath;

    /**
     * Created lazily in onPrepared and cleared together in cancelTimers, so each new preparation
     * builds a fresh pair.
     */
    private Timer timer;
    private TimerTask timerTask;

    private MediaPlayer mediaPlayer;
    /**
     * Target position in milliseconds, chosen by dragging the seek bar and applied when the finger
     * is lifted.
     */
    private long playPosition;
    /**
     * Playback length in milliseconds, read from the player once it is prepared.
     */
    private long audioDuration;
    /**
     * Length of the recording in whole seconds, capped at 60 by recordVoiceSuccess.
     */
    private int recordSeconds;//录音时长


    /**
     * Dispatches the clicks registered in initListeners. Back cancels the timers before finishing
     * so the ticking task stops posting to the screen.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {

            case R.id.iv_bar_back_id:
                cancelTimers();
                finish();
                break;

            case R.id.cl_retry:
                resetRecord();
                break;

            case R.id.cl_add_pic://添加封面

                // Asks for the read-storage permission along with its explanation text. The
                // gallery opens only when the permission is granted; a denial does nothing.
                UCropEntity.Builder.from(this)
                        .setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setOutputPath(AppUtils.getString(R.string.permission_tip_normal_read_external_storage))
                        .build()
                        .start(new UCropEntity.SimpleSelectListener() {
                            @Override
                            public void permissionSuccess() {
                                openGallery();
                            }

                            @Override
                            public void permissionFailed(Throwable e) {
                            }
                        });

                break;


        }
    }

    /**
     * Files longer than 2097152 bytes are compressed into a new file. On success coverPath
     * switches to that copy, and on failure the original is kept; either way the cover is then
     * shown.
     */
    private void compressAndLoadCover(File srcFile) {
        if (srcFile.length() > 2097152L) {
            // The timestamp prefix gives each compressed cover its own file name, so one
            // compression does not overwrite another.
            String tempPath = AppDirs.getPicturesDir() + File.separator + System.currentTimeMillis() + "audio_cover.jpg";
            boolean success = ImageUtils.compressBitmapToFile(srcFile.getPath(), 2048L, tempPath);
            if (success) {
                this.coverPath = tempPath;
                loadCover();
            } else {
                loadCover();
            }
        } else {
            loadCover();
        }
    }

    /**
     * Shows the current cover, using the default audio icon as the placeholder.
     */
    private void loadCover() {
        ImageUtils.loadImageWithPlaceholder(this, iv_record_cover, coverPath,R.mipmap.icon_audio_play_default_new);
    }

    private void initListeners() {
        ViewClickUtils.throttleClick(iv_bar_back_id, this);
        ViewClickUtils.throttleClick(cl_retry, this);
        ViewClickUtils.throttleClick(cl_add_pic, this);

        // Returning false leaves the touch unconsumed, so the seek bar still handles dragging
        // itself.
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The percentage from 0 to 100 is mapped onto the duration. For example, a 30000
                // ms clip at progress 50 gives 15000 ms, labelled 00:15. Only the label changes
                // here; the actual seek waits for release.
                if (fromUser && progress != 0) {
                    AudioRecordActivity.this.playPosition = ((long) (AudioRecordActivity.this.audioDuration * progress * 1.0f / 100));
                    seekBar.setProgress(progress);
                    AudioRecordActivity.this.tv_cur_play_time.setText(DateUtils2.formatMillis(AudioRecordActivity.this.playPosition, "mm:ss"));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing freezes the player position, so the timer tick keeps setting the same
                // progress during the drag.
                AudioRecordActivity.this.mediaPlayer.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Hides the paused icon, seeks to the chosen position and resumes playback.
                AudioRecordActivity.this.ivPlay.setVisibility(View.GONE);
                AudioRecordActivity.this.mediaPlayer.seekTo((int) AudioRecordActivity.this.playPosition);
                AudioRecordActivity.this.mediaPlayer.start();
            }
        });
    }


    /**
     * 重置录音
     */
    private void resetRecord() {
        // Returns the screen to its pre-recording state. The timers are stopped first so that a
        // pending tick cannot push the seek bar away from 0 again.
        cancelTimers();
        voicePath = null;
        recorder.setRecorded(false);
        seekbar.setProgress(0);
        iv_tape.setVisibility(View.VISIBLE);
        cl_record_finish.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        cl_retry.setVisibility(View.GONE);
        cl_add_pic.setVisibility(View.GONE);


        tv_record.setText("点击开始录制");
        iv_record_status.setImageResource(R.mipmap.icon_record_play);
        tv_time.setText("");

        // The player is only stopped and reset, not released, so preparePlayer can reuse it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * The picked image arrives in onActivityResult. A phone with no gallery app gets a toast
     * instead of a crash.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(photoPickerIntent, 19011);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortText("手机没有安装相册，请检查");
        }

    }

    /**
     * Reuses the existing player after reset, because MediaPlayer accepts setDataSource only in
     * its idle state. prepareAsync returns at once, and playback, the duration read and the
     * one-second tick all start in onPrepared. Any exception is only printed, and playback then
     * does not start.
     */
    private void preparePlayer(String filePath) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setLooping(true);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    audioDuration = mediaPlayer.getDuration();

                    if (timer == null) {
                        timer = new Timer();
                    }

                    if (timerTask == null) {
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the UI thread because it updates views.
                                        long currentPosition = mediaPlayer.getCurrentPosition();
                                        // The divisor falls back to 1 when the duration is 0. For
                                        // example, 4500 ms into a 30000 ms clip gives progress 15.
                                        int progress = (int) (currentPosition * 100.f / (audioDuration == 0 ? 1 : audioDuration));
                                        seekbar.setProgress(progress);

                                        // Converts to whole seconds, so 4500 ms becomes 4 and
                                        // shows as 00:04, while 12000 ms shows as 00:12.
                                        int cur = (int) (currentPosition * 1.0f / 1000);
                                        if (cur < 10)
                                            tv_cur_play_time.setText("00:0" + cur);
                                        else
                                            tv_cur_play_time.setText("00:" + cur);
                                    }
                                });
                            }
                        };
                    }

                    // Starts ticking immediately and then repeats every 1000 ms.
                    timer.schedule(timerTask, 0, 1000);
                }
            });

            Uri uri = Uri.fromFile(new File(filePath));
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls both fields because a cancelled Timer or TimerTask cannot be scheduled again;
     * onPrepared will build new ones.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Creates the helper with this listener and hands it the time label, the record button and the
     * circular progress view.
     */
    void initRecorder() {
        recorder = new VoiceRecordHelper(this, new VoiceRecordHelper.VoiceRecordListener() {

            @Override
            public void onRecordStart() {
                tv_record.setText("停止录制");
                iv_record_status.setImageResource(R.mipmap.icon_record_end);
            }

            @Override
            public void onRecordFailed() {
                tv_record.setText("点击开始录制");
                iv_record_status.setImageResource(R.mipmap.icon_record_play);
            }

            // Publishes the recording. It refuses a missing file, logs analytics with the duration
            // in milliseconds (7 seconds becomes 7000), shows the loading dialog and uploads the
            // voice file with the current cover path.
            @Override
            public void onPlayRequested() {
                if (TextUtils.isEmpty(AudioRecordActivity.this.voicePath) || !new File(AudioRecordActivity.this.voicePath).exists()) {
                    ToastUtils.showShortText("文件不存在");
                    return;
                }

                PublishDynamicBean publishDynamicBean = new PublishDynamicBean();
                publishDynamicBean.setVoicePath(AudioRecordActivity.this.voicePath);
                publishDynamicBean.setIsWork(1);
                publishDynamicBean.setVoiceDuration(recordSeconds * 1000);
                AnalyticsTracker.instance.trackContentPublish(publishDynamicBean);

                FullScreenLoadingDialog.getInstance(AudioRecordActivity.this).show();

                AudioRecordActivity.this.presenter.uploadVoice(voicePath, coverPath);
            }

            // Switches the screen to the finished state, stores the path, sets the duration label
            // and starts looping playback.
            @Override
            public void recordVoiceSuccess(String voicePath, int length) {
                tv_record.setText("生成作品");
                iv_record_status.setImageResource(R.mipmap.icon_record_ok);
                iv_tape.setVisibility(View.GONE);

                cl_record_finish.setVisibility(View.VISIBLE);
                // Each tap on the finished panel toggles between playing and paused. A visible
                // play icon means paused, matching onPause and the seek-bar release.
                ViewClickUtils.throttleClickWithInterval(cl_record_finish, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        if (mediaPlayer != null) {
                            if (ivPlay.getVisibility() == View.GONE) {
                                ivPlay.setVisibility(View.VISIBLE);
                                mediaPlayer.pause();
                            } else {
                                ivPlay.setVisibility(View.GONE);
                                mediaPlayer.start();
                            }
                        }
                    }
                }, 100);

                cl_retry.setVisibility(View.VISIBLE);
                cl_add_pic.setVisibility(View.VISIBLE);
                // Must be stored before preparePlayer, so that a play request or onResume sees an
                // existing recording.
                AudioRecordActivity.this.voicePath = voicePath;

                // Lengths of 60 or more are capped. For example, 75 becomes 60 and shows "/01:00",
                // while 7 shows "/00:7".
                if (length >= 60) {
                    recordSeconds = 60;
                    tv_duration_time.setText("/01:00");
                } else {
                    recordSeconds = length;
                    tv_duration_time.setText("/00:" + length);
                }

                preparePlayer(voicePath);
            }
        }, tv_time, iv_record, ivVoiceProgress);
    }

    /**
     * Stops the timers before releasing, so no tick reads from a released player.
     */
    public void releasePlayer() {
        cancelTimers();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Order matters: the recorder must exist before resetRecord can touch it. The presenter is
     * needed only once an upload starts.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initRecorder();

        initListeners();

        presenter = new UploadVideoPresenter(this);
    }

    /**
     * Treats any successful result as a picked image. If the URI resolves to an empty path,
     * coverPath is left empty and nothing is loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                coverPath = FileNameUtils.getFilePath(uri);
                if (TextUtils.isEmpty(coverPath)) {
                    return;
                }
                compressAndLoadCover(new File(coverPath));
            }
        }
    }

    /**
     * Detaches from the presenter, then frees the player, the timers and the recorder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.removeView(this);
        releasePlayer();
        if (recorder != null) recorder.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    /**
     * Shows the play icon so the tap toggle knows playback is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            ivPlay.setVisibility(View.VISIBLE);
            mediaPlayer.pause();
        }
    }

    /**
     * Resumes playback only when a recording exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null && voicePath != null) {
            ivPlay.setVisibility(View.GONE);
            mediaPlayer.start();
        }
    }

    /**
     * On success, closes the dialog, shows a toast and leaves the screen.
     */
    @Override
    public void showVideoPublishResult(DynamicPublishResultInfo info, String message) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText("发布成功");
        finish();
    }

    /**
     * Closes the dialog and shows the presenter's message; the user stays on the screen and can
     * retry.
     */
    @Override
    public void showVideoError(String message) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(message);
    }

    /**
     * Upload progress is not shown.
     */
    @Override
    public void showVideoProgress(int progress) {

    }

    /**
     * Closes the dialog and shows the no-permission-to-publish message.
     */
    @Override
    public void onUploadStart() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortRes(R.string.msg_dynamic_publish_no_right);
    }

    /**
     * The upload configuration is ignored.
     */
    @Override
    public void showVideoConfig(UploadVideoConfigInfo videoConfigInfo) {
    }
}

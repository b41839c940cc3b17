/*
 * Extends the JZVideo standard player with a custom layout, barrage and lyric views, a muted
 * looping background video, and a PlayInfoListener that receives the player's state changes. The
 * state callbacks (preparing, playing, pause, error, completion) forward to the listener, start or
 * pause the background player, and notify BarrageManager. reset() releases the background video
 * and clears BarrageManager's video and the exposure tracking. JZMediaZg drives playingProgress
 * and the isSeekIng flag. markRenderingStart records a wall-clock and position pair that
 * getLagCompensatedPosition and getRenderingLag compare against later positions. The type field
 * decides whether the poster is shown (0) or the main texture is kept transparent (any other
 * value).
 */
package com.jalvetor.mutter.common.videoplay;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.dynamic.helper.ContentExposureTracker;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager;
import com.jalvetor.mutter.ui.template.view.TemplateView;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.view.dm.DMAudioView;

public class MyVideoPlayer extends JzvdStd {

    private PlayInfoListener playInfoListener;
    private View barrageRecord;
    private LottieAnimationView barrageSendAnim;
    private LottieAnimationView barrageSwitchAnim;
    private DMAudioView dmAudioView;

    private TemplateView templateView;

    private long segmentBegin; //裸段开始时间

    public int type;

    // The served JzvdStd has no barrage switch or loading overlay; both come from this layout.
    public ImageView ivBarrageSwitch;
    public View loadingRl;
    // Set by JZMediaZg while a seek runs.
    public boolean isSeekIng;
    // Time (ms) of the last player release; Jzvd.releaseAllVideos() resets the current player.
    public static long releaseAllVideosTime;

    // The data source's attached background video (AttachBg.kt), played muted and looping behind
    // the main texture and released with the main player.
    public FrameLayout textureViewContainerAttachBg;
    /**
     * attachBgPrepared becomes true only in the background player's prepared listener and guards
     * every start, pause and isPlaying call on attachBgPlayer.
     */
    private MediaPlayer attachBgPlayer;
    private boolean attachBgPrepared;
    private Surface attachBgSurface;


    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std_layout;
    }

    /**
     * Binds the custom views from jz_layout_std_layout and starts with the bottom bar and barrage
     * switch hidden, the top bar gone, the thin bottom progress bar visible and the poster fitted
     * to center.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        ivBarrageSwitch = findViewById(R.id.ivBarrageSwitch);
        loadingRl = findViewById(R.id.loadingRl);
        templateView = findViewById(R.id.tvLyric);
        dmAudioView = findViewById(R.id.dmAudioView);
        textureViewContainerAttachBg = findViewById(R.id.surface_container_attach_bg);
        bottomContainer.setVisibility(INVISIBLE);
        ivBarrageSwitch.setVisibility(INVISIBLE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(View.VISIBLE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

    /**
     * Adds the amount by which the wall-clock time since markRenderingStart exceeds the position
     * gained since then, but only when that lag is between 1 and 899 ms. For example, a mark at
     * 2000 ms and a reading of 2500 after 700 ms elapsed gives a lag of 200 and returns 2700; a
     * lag of 900 or more returns 2500 unchanged. Positions before the mark are returned as they
     * are.
     */
    public long getLagCompensatedPosition() {
        long position = getCurrentPositionWhenPlaying();
        if(position >= startRenderingPosition){
            long diffP = position - startRenderingPosition;
            long diffLocalTime = System.currentTimeMillis() - startRenderingTime;
            long differenceTim = 0;
            if(diffLocalTime >diffP){
                differenceTim = diffLocalTime - diffP;
            }
            if(differenceTim!=0&&differenceTim<900)
            position += differenceTim;
        }
        return position;
    }

    public long startRenderingTime;
    public long startRenderingPosition;

    // 记录开始渲染时的本地时间和播放位置
    public void markRenderingStart() {
        // Called on entering playing, on an Exo position discontinuity and on two onInfo codes, so
        // the lag baseline restarts whenever playback starts or jumps.
        startRenderingTime = System.currentTimeMillis();
        renderStartPosition = startRenderingPosition =getCurrentPositionWhenPlaying();
    }
    public long renderStartPosition;
    /**
     * The same lag as getLagCompensatedPosition, returned on its own and without the 900 ms cap;
     * it is 0 until the position has moved past the mark or while playback keeps pace with the
     * clock.
     */
    public long getRenderingLag() {
        long position = getCurrentPositionWhenPlaying();
        long differenceTim = 0;
        if(position >startRenderingPosition){
             long diffP = position - startRenderingPosition;
            long diffLocalTime = System.currentTimeMillis() - startRenderingTime;
             if(diffLocalTime >diffP){
                 differenceTim = diffLocalTime - diffP;
             }
            LogUtils.v("BarrageRecordHelper", "currentPosition111111111："+position+"startRenderingCurrentPosition1："+startRenderingPosition+"diffP1："+diffP+"diffLocalTime1:"+diffLocalTime+"differenceTim1："+differenceTim );
         }
        return differenceTim;
    }

    /**
     * STATE_PLAYING reads the media interface directly, STATE_PAUSE and STATE_PREPARING_PLAYING use
     * getCurrentPositionWhenPlaying, and every other state returns 0. An exception also returns 0.
     */
    public long getRealCurrentPositionWhenPlaying() {
        long position = 0;
        if (state == STATE_PLAYING) {
            try {
                if (mediaInterface != null) {
                    position = (mediaInterface instanceof JZMediaIjk) ? mediaInterface.getCurrentPosition() : mediaInterface.getCurrentPosition();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if (state == STATE_PAUSE || state == STATE_PREPARING_PLAYING) {
            position = getCurrentPositionWhenPlaying();
        }
        return position;
    }
    /**
     * Like getRealCurrentPositionWhenPlaying, but STATE_PLAYING uses the extrapolated
     * getCurrentPositionReality.
     */
    public long getRealityPositionWhenPlaying() {
        long position = 0;
        if (state == STATE_PLAYING) {
            try {
                if (mediaInterface != null) {
                    position = (mediaInterface instanceof JZMediaZg) ? ((JZMediaZg) mediaInterface).getCurrentPositionReality() : mediaInterface.getCurrentPosition();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if (state == STATE_PAUSE || state == STATE_PREPARING_PLAYING) {
            position = getCurrentPositionWhenPlaying();
        }
        return position;
    }

    public long savedPosition = -1;

    /**
     * Replaces the base behaviour: unless preloading, any pending play time above 0 is sought
     * before start() is called.
     */
    @Override
    public void onPrepared() {
        state = STATE_PREPARED;
        if (!preloading) {
            long time = VideoPlayState.instance.takePlayTime();
            if (time > 0) {
                mediaInterface.seekTo(time);
            }
            mediaInterface.start();
            preloading = false;
        }

        // Substring matches on the lowercased URL, so an audio extension anywhere in it switches
        // the view to playing at once instead of waiting for a rendered frame.
        if (jzDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3")
                ||
                jzDataSource.getCurrentUrl().toString().toLowerCase().contains("wma")
                ||
                jzDataSource.getCurrentUrl().toString().toLowerCase().contains("aac")
                ||
                jzDataSource.getCurrentUrl().toString().toLowerCase().contains("m4a")
                ||
                jzDataSource.getCurrentUrl().toString().toLowerCase().contains("wav")) {
            onStatePlaying();//为音频的形式
        }

    }
    /**
     * Left empty so the base auto-complete handling does not run. Completion reaches the listener
     * through onCompletion.
     */
    @Override
    public void onStateAutoComplete() {

    }

    @Override
    public void onCompletion() {
        // The background video is released before the listener learns of the completion.
        super.onCompletion();
        releaseAttachBg();
        if(playInfoListener!=null){
            playInfoListener.onComplete();
        }
    }
    /**
     * Double taps go to the listener with raw screen coordinates; a confirmed single tap toggles
     * the controls unless a drag is changing position or volume.
     */
    protected GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (playInfoListener != null) {
                playInfoListener.onDoubleTap((int) e.getRawX(), (int) e.getRawY());
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!mChangePosition && !mChangeVolume) {
                onClickUiToggle();
            }
            return super.onSingleTapConfirmed(e);
        }
    });
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Surface touches are always consumed and fed to the gesture detector. On lift after a
        // position drag, the bottom bar shows the seek target as a percentage: 30000 of 120000 ms
        // gives 25, and a zero duration is divided as 1.
        if (id == R.id.surface_container) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                startDismissControlViewTimer();

                if (mChangePosition) {
                    long duration = getDuration();
                    int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                    bottomProgressBar.setProgress(progress);
                }
            }

            gestureDetector.onTouchEvent(event);
            return true;
        } else if (id == R.id.bottom_seek_progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    break;
            }
            return true; // 拖动进度条
        }
        return super.onTouch(v, event);
    }
    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // After the user releases the seek bar, BarrageManager is told that a seek happened.
        BarrageManager.INSTANCE.seekTo();
    }

    /**
     * 进度变化回调
     */
    @Override
    public void onProgress(int percent, long position, long duration) {
        super.onProgress(percent, position, duration);
        if (playInfoListener != null) {
            playInfoListener.onProgress(percent, position, duration);
        }
        // Counts progress callbacks since the loading overlay was last hidden; only the 21st
        // callback makes loadingRl visible.
        progressCount++;
       if(progressCount>20&&progressCount<22) {
           if (loadingRl != null && loadingRl.getVisibility() != View.VISIBLE)
               loadingRl.setVisibility(View.VISIBLE);
       }
    }
    private int progressCount;
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // The top bar stays invisible whatever the base class chose.
        topContainer.setVisibility(View.INVISIBLE);
        if(type==0){
            posterImageView.setVisibility(thumbImg);
        }else{
            posterImageView.setVisibility(View.GONE);
        }
        // Each time the base shows its loading progress, the custom overlay is hidden and the
        // callback count restarts.
        if(loadingPro==View.VISIBLE){
            if (loadingRl != null) {
                loadingRl.setVisibility(INVISIBLE);
                progressCount = 0;
            }
        }

        // For type 0 with JZMediaExo, the texture that addTextureView made transparent becomes
        // visible only once the thumbnail is hidden.
        if (type==0&&thumbImg == View.INVISIBLE  && posterImageView != null && mediaInterface instanceof JZMediaExo) {
            if (textureView != null) {
                textureView.setAlpha(1);
            }
        }
    }


    @Override
    public void updateStartImage() {
        super.updateStartImage();
    }

    @Override
    public void reset() {
        super.reset();
        // Stamped on every reset, before the background video and barrage state are released.
        releaseAllVideosTime = System.currentTimeMillis();
        releaseAttachBg();
       BarrageManager.INSTANCE.setVideo(null, null);
        ContentExposureTracker.INSTANCE.finishTracking();
    }

    @Override
    public void changeUiToNormal() {
        // Returns the barrage controls to their closed look, stops their animations, resets the
        // audio view and rewinds the lyric to 0.
        super.changeUiToNormal();
        bottomContainer.setVisibility(INVISIBLE);
        ivBarrageSwitch.setVisibility(INVISIBLE);
        ivBarrageSwitch.setImageResource(R.mipmap.video_barrage_close);

        topContainer.setVisibility(View.GONE);
        if (barrageRecord != null) {
            barrageRecord.setBackgroundResource(R.mipmap.ic_item_barrage_send_bg);
            barrageRecord.setAlpha(0.5f);
            if (barrageSendAnim != null) {
                barrageSendAnim.setVisibility(INVISIBLE);
                barrageSendAnim.cancelAnimation();
            }
            if (barrageSwitchAnim != null && barrageSwitchAnim.getVisibility() == VISIBLE) {
                barrageSwitchAnim.setVisibility(INVISIBLE);
                barrageSwitchAnim.cancelAnimation();

            }
        }
        if (dmAudioView != null) {
            dmAudioView.reset();
        }
        // Restarting from 0 lets playingProgress measure its 60 ms step from the beginning again.
        lastLyricProgress = 0;
        if (templateView != null) {
            updateLyricProgress(0);
        }
    }

    /**
     * 隐藏控制栏
     */
    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // The background video starts with every new video; for non-zero types the main texture is
        // hidden.
        startAttachBg();
        if (textureView != null && type!=0&& textureView.getAlpha() != 0) {
            textureView.setAlpha(0);
        }
    }

    @Override
    public void addTextureView() {
        super.addTextureView();
        if (type == 0) {
            if ((mediaInterface instanceof JZMediaExo)) {
                if (textureView != null) {
                    textureView.setAlpha(0);
                }
            }
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // The prepared flag guards the call, so a background player that is still preparing or
        // already released is never touched.
        if (attachBgPrepared && attachBgPlayer.isPlaying()) {
            attachBgPlayer.pause();
        }
        if(playInfoListener!=null){
            playInfoListener.onPause();
        }
        BarrageManager.INSTANCE.resumeAll();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (attachBgPrepared && !attachBgPlayer.isPlaying()) {
            attachBgPlayer.start();
        }

        if (textureView != null && type!=0&& textureView.getAlpha() != 0) {
            textureView.setAlpha(0);
        }
        if(playInfoListener!=null){
            playInfoListener.onPlaying();
        }
        if (dmAudioView != null) {
            dmAudioView.setPlayer(this);
        }
        // The lag baseline restarts each time playback enters playing, before the room and barrage
        // sync.
        markRenderingStart();
        syncBarrageState();
        BarrageManager.INSTANCE.finishAll();

    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if(playInfoListener!=null){
            playInfoListener.onPreparing();
        }
    }
    public void onExoPositionDiscontinuity(int reason) {
        LogUtils.m("JZVD", "onExoPositionDiscontinuity：" + reason);
        markRenderingStart();
    }


    /**
     * Only notifies the listener; the base implementation is not called.
     */
    @Override
    public void onSeekComplete() {
        if(playInfoListener!=null){
            playInfoListener.onSeekDone();
        }
    }
    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        LogUtils.m("JZVD", "onInfo：" + what);
        // Two info codes restart the rendering baseline, the same as a position discontinuity
        // does.
        if (what == 10008||what== 10009) {
            markRenderingStart();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if(playInfoListener!=null){
            playInfoListener.onError();
        }
    }

    public View getBarrageRecord() {
        return barrageRecord;
    }

    public void setBarrageViews(View barrageRecord, LottieAnimationView barrageSendAnim, LottieAnimationView barrageSwitchAnim) {
        this.barrageRecord = barrageRecord;
        this.barrageSendAnim = barrageSendAnim;
        this.barrageSwitchAnim = barrageSwitchAnim;
    }

    public DMAudioView getDmAudioView() {
        return dmAudioView;
    }

    public TemplateView getTemplateView() {
        return templateView;
    }

    /**
     * Offset added to every position passed to the lyric view.
     */
    public void setSegmentBegin(long segmentBegin) {
        this.segmentBegin = segmentBegin;
    }

    // Moves playback to the given position (ms) through the current media interface.
    public void seekTo(long time) {
        if (mediaInterface != null) {
            mediaInterface.seekTo(time);
        }
    }

    //设置歌词显示
    public void setLyricVisible(boolean visible,int type) {
        // The type parameter here is separate from the field: 1 enlarges and scales the lyric
        // view, and 2 hides the barrage switch through its alpha.
        if (visible) {
            templateView.setVisibility(VISIBLE);
            setScaleLyric(type);
        } else {
            templateView.setVisibility(GONE);
        }
    }

    private void setScaleLyric(int type) {

        // Laid out at 360 by 480 dp with negative margins of 30 and 40 dp on each side, then
        // scaled by 0.8333, so it draws at about 300 by 400 dp inside its original slot.
        if (type == 1) {
            MarginLayoutParams params = (MarginLayoutParams) templateView.getLayoutParams();
            int width = DisplayUtils.dp2px(360);
            int height = DisplayUtils.dp2px(480);
            params.width = width;
            params.height = height;
            int sWidth = DisplayUtils.dp2px(30);
            int sHeight = DisplayUtils.dp2px(40);
            params.setMargins(-sWidth, -sHeight, -sWidth, -sHeight);
            templateView.setLayoutParams(params);
            float scale = 0.8333f;
            templateView.setScaleX(scale);
            templateView.setScaleY(scale);
        } else if (type == 2) {
            ivBarrageSwitch.setAlpha(0f);
        }

    }

    private long lastLyricProgress = 0L;

    public void playingProgress(long currentPosition) {
        // Called from JZMediaZg about every 10 ms and throttled to steps of at least 60 ms, with
        // backward jumps applied at once. For example, with the last update at 1000, 1040 is
        // skipped, 1060 updates and 500 updates.
        if (lastLyricProgress > currentPosition) {
            lastLyricProgress = currentPosition;
            updateLyricProgress(currentPosition);
        } else if ((currentPosition - lastLyricProgress) >= 60) {
            lastLyricProgress = currentPosition;
            updateLyricProgress(currentPosition);
        }
    }

    private void updateLyricProgress(long progress) {
        templateView.setProgress(segmentBegin + progress);
    }


    private void startAttachBg() {
        // Any earlier background player is released first; without a URL or a container, nothing
        // more happens.
        releaseAttachBg();
        String url = AttachBg.getAttachBgUrl(jzDataSource);
        if (url == null || textureViewContainerAttachBg == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        attachBgPlayer = player;
        TextureView bgView = new TextureView(getContext());
        bgView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Each call creates a new player and releaseAttachBg clears the field, so a
                // surface that arrives for a replaced player is ignored.
                if (attachBgPlayer != player) {
                    return;
                }
                try {
                    attachBgSurface = new Surface(surface);
                    player.setSurface(attachBgSurface);
                    player.setDataSource(url);
                    player.setLooping(true);
                    player.setVolume(0f, 0f);
                    player.setOnPreparedListener(mp -> {
                        attachBgPrepared = true;
                        // Starts only if the main player is not paused; otherwise onStatePlaying
                        // starts it later.
                        if (state != STATE_PAUSE) {
                            mp.start();
                        }
                    });
                    player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release its SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        textureViewContainerAttachBg.addView(bgView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void releaseAttachBg() {
        // The flag is cleared first so the state callbacks stop using the player; removing all
        // views drops the background TextureView.
        attachBgPrepared = false;
        if (attachBgPlayer != null) {
            attachBgPlayer.release();
            attachBgPlayer = null;
        }
        if (attachBgSurface != null) {
            attachBgSurface.release();
            attachBgSurface = null;
        }
        if (textureViewContainerAttachBg != null) {
            textureViewContainerAttachBg.removeAllViews();
        }
    }

    public void setOnPlayInfoListener(PlayInfoListener listener) {
        this.playInfoListener = listener;
    }
    public void setType(int type) {
        this.type = type;
    }

    void syncBarrageState() {
        // Does nothing while the room page is visible. Otherwise the room features start, and when
        // the pk flag was off it is also turned on.
        if(RoomController.getInstance().isRoomPageVisible())return;
        if(RoomController.getInstance().isPkEnabled()){
            if(!RoomController.getInstance().isRoomPageVisible()){
                RoomController.getInstance().startRoomFeatures();
            }
            return;
        }
        RoomController.getInstance().startRoomFeatures();

        RoomController.getInstance().setPkEnabled(true);
    }
    /**
     * onPreparing, onPlaying, onPause and onError come from the matching state methods, onComplete
     * from onCompletion, onSeekDone from onSeekComplete, onProgress on each progress tick, and
     * onDoubleTap with raw screen coordinates.
     */
    public interface PlayInfoListener {
        void onPreparing();

        void onProgress(int progress, long position, long duration);

        void onComplete();

        void onPause();

        void onSeekDone();

        void onError();

        void onPlaying();

        void onDoubleTap(int x, int y);
    }


}

/*
 * Adapts a Zego express media player to the JZVideo media interface, so that MyVideoPlayer can
 * render into its TextureView. prepare() releases any earlier player and obtains one from
 * ZegoMediaPlayerManager. It then sets up the canvas, looping, volume and a 10 ms progress
 * interval, registers the event callbacks and loads the data source's URL, starting playback once
 * the load succeeds. Each progress callback stores the position together with the local time it
 * arrived, which getCurrentPositionReality extrapolates, and forwards the position to
 * BarrageManager and to MyVideoPlayer's lyric progress. seekTo marks MyVideoPlayer as seeking and,
 * through the handler created in prepare, clears that flag 400 ms after the last seek.
 */
package com.jalvetor.mutter.common.videoplay;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.ZegoMediaPlayerManager;
import com.jalvetor.mutter.utils.LogUtils;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerFirstFrameEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.entity.ZegoAccurateSeekConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;

public class JZMediaZg extends JZMediaInterface {
    private ZegoMediaPlayer player;
    /**
     * True only between a prepare() that obtained a player and a texture view and the next
     * release(); while it is false, release() skips the teardown.
     */
    private boolean isInit;
    /**
     * millisecondPosition is the last position reported by the progress callback and
     * localClockTime is the wall-clock time of that report; beforePosition is the last position
     * that was sent to BarrageManager.onPlayProgress.
     */
    private long millisecondPosition = 0, beforePosition = 0,localClockTime;
    /**
     * Base volume; setVolume scales it by the left channel, so a leftVolume of 0.5 gives 50.
     */
    private int volumeNum = 100;

    /**
     * Posted by seekTo to clear MyVideoPlayer.isSeekIng; the cast requires jzvd to be a
     * MyVideoPlayer.
     */
    Runnable runnableSeek = new Runnable() {
        @Override
        public void run() {
            if (jzvd != null) {
                ((MyVideoPlayer) jzvd).isSeekIng = false;
            }
        }
    };

    public JZMediaZg(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentProgress();
        } else {
            return 0;
        }
    }

    /**
     * Progress reports arrive in steps, so the position is advanced by the wall-clock time since
     * the last report, but only while that gap is under 1000 ms. For example, a report of 5000 ms
     * received 300 ms ago gives 5300, while a gap of 1500 ms returns 5000 unchanged. Until a
     * report above zero arrives, the stored value is returned as it is.
     */
    public long getCurrentPositionReality() {
        if(millisecondPosition > 0){
            long difference = System.currentTimeMillis() - localClockTime;
            LogUtils.l("BarrageRecordHelper","millisecond："+millisecondPosition+"getCurrentPosition："+getCurrentPosition()+"difference:"+difference);
            if(difference < 1000){
                return millisecondPosition+difference;
            }else{
                return millisecondPosition;
            }
        }else{
            return  millisecondPosition;
        }
    }
    @Override
    public long getDuration() {
        if (player != null) {
            return player.getTotalDuration();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void prepare() {
        // Tears down any earlier player first, so that a repeated prepare does not leave two
        // players attached.
        release();

        // A Handler bound to the calling thread's looper; seekTo uses it to schedule runnableSeek.
        handler = new Handler();

        // 初始化播放器
        ((MyVideoPlayer) jzvd).isSeekIng = false;
        player =  ZegoMediaPlayerManager.INSTANCE.obtainMediaPlayer();
        // If the manager yields no player, or there is no texture view, nothing is loaded and
        // isInit stays false.
        if (player == null) {
            return;
        }
        if (jzvd.textureView == null) return;
        isInit = true;
        // A non-opaque view with an alpha-blended canvas lets transparent video pixels show
        // whatever lies beneath the texture.
        jzvd.textureView.setOpaque(false);

        ZegoCanvas canvas = new ZegoCanvas(jzvd.textureView);
        canvas.alphaBlend = true;
        player.setPlayerCanvas(canvas);

        player.enableRepeat(true);
        player.setVolume(volumeNum);
        // A 10 ms interval drives the fine-grained barrage sync and the lyric updates in
        // onMediaPlayerPlayingProgress.
        player.setProgressInterval(10);
        player.enableAccurateSeek(true, new ZegoAccurateSeekConfig());
        player.enableAux(false);
       // Reset so that getCurrentPositionReality reports 0 until the new resource reports
       // progress.
       millisecondPosition = 0;
        player.setEventHandler(new IZegoMediaPlayerEventHandler() {
            @Override
            public void onMediaPlayerFirstFrameEvent(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerFirstFrameEvent event) {
                super.onMediaPlayerFirstFrameEvent(mediaPlayer, event);
                LogUtils.l("JZMediaZg","onMediaPlayerFirstFrameEvent"+event.value());
                // The first audio frame marks playing; a first video frame counts only when the
                // resource has no audio track, so media with audio wait for their audio frame.
                if(event== ZegoMediaPlayerFirstFrameEvent.AUDIO_RENDERED){
                    jzvd.onStatePlaying();
                }else if ((event== ZegoMediaPlayerFirstFrameEvent.VIDEO_RENDERED)) {
                    if (player != null) {
                        if(player.getAudioTrackCount()==0){
                            jzvd.onStatePlaying();
                        }
                    }
                }

            }

            @Override
            public void onMediaPlayerPlayingProgress(ZegoMediaPlayer mediaPlayer, long millisecond) {
                super.onMediaPlayerPlayingProgress(mediaPlayer, millisecond);
               millisecondPosition = millisecond;
               localClockTime = System.currentTimeMillis();
                // A backward jump, or an advance of more than 200 ms since the last full update,
                // calls onPlayProgress and moves beforePosition; smaller steps only call
                // onProgressSync. For example, with beforePosition at 1000, a report of 1150
                // syncs, 1250 updates, and 300 updates.
                if (beforePosition > millisecondPosition) {
                    beforePosition = millisecondPosition;
                    BarrageManager.INSTANCE.onPlayProgress(BarrageManager.INSTANCE.getCurrentPlayer(), millisecondPosition);
                } else if ((millisecondPosition - beforePosition) > 200) {
                    beforePosition = millisecondPosition;
                    BarrageManager.INSTANCE.onPlayProgress(BarrageManager.INSTANCE.getCurrentPlayer(), millisecondPosition);
                } else
                    BarrageManager.INSTANCE.onProgressSync(BarrageManager.INSTANCE.getCurrentPlayer(), millisecondPosition);
                if (player != null) {
                    ((MyVideoPlayer) jzvd).playingProgress(millisecond);
                }
            }
            @Override
            public void onMediaPlayerStateUpdate(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
                super.onMediaPlayerStateUpdate(mediaPlayer, state, errorCode);
                if(state==ZegoMediaPlayerState.PLAYING){

                }

                LogUtils.l("JZMediaZg","onMediaPlayerStateUpdate"+state);
            }


        });
        String url = jzvd.jzDataSource.getCurrentUrl().toString();
        // A play time above 0 makes the load start at that position rather than at the beginning.
        long playTime = VideoPlayState.instance.takePlayTime();
        // The player starts only on error code 0. On failure the error is logged and jzvd is
        // moved to its error state.
        IZegoMediaPlayerLoadResourceCallback loadResourceCallback = errorCode -> {
            // start() runs inside the load callback, so playback begins only after the resource
            // has loaded.
            if (errorCode == 0) {
                if(player!=null) {
                    player.start();
                    LogUtils.l("JZMediaZg","fsdfsdfsd111ttttttrtreterterte");
                }
                LogUtils.i("JZMediaZg", "onLoadResourceCallback: success");
            } else {
                LogUtils.i("JZMediaZg", "onLoadResourceCallback: errorcode = " + errorCode);
                if (player != null) {
                    jzvd.onError(errorCode, 0);
                }
            }
        };
        if (playTime > 0) {
            player.loadResourceWithPosition(url, playTime, loadResourceCallback);
        } else {
            player.loadResource(url, loadResourceCallback);
        }
    }

    @Override
    public void release() {
        // 释放播放器

        if (player != null && isInit) {
            LogUtils.i("JZMediaZg", "release:" + hashCode());
            // The resource and the event handler are detached before stop(). SAVED_SURFACE is
            // cleared so that the next onSurfaceTextureAvailable calls prepare() again.
            player.loadResource(null, null);
            player.setEventHandler(null);
            player.stop();
            isInit = false;
            JZMediaInterface.SAVED_SURFACE = null;
            player = null;
        } else {
            LogUtils.i("JZMediaZg", "release2:" + hashCode());
        }
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            ((MyVideoPlayer) jzvd).isSeekIng = true;
            player.seekTo(time, new IZegoMediaPlayerSeekToCallback() {
                @Override
                public void onSeekToTimeCallback(int i) {

                }
            });
            // Removing the pending runnable before posting restarts the 400 ms window, so rapid
            // seeks keep isSeekIng true until 400 ms after the last one.
            if (handler != null) {
                handler.removeCallbacks(runnableSeek);
                handler.postDelayed(runnableSeek, 400);
            }
        }
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setSurface(Surface surface) {
    }


    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume((int) (volumeNum *leftVolume));
        }
    }

    @Override
    public void start() {
        if (player != null) {
            // The load callback has already started playback, so starting again after a pause
            // means resume().
            player.resume();
        }
    }


    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        LogUtils.l("JZMediaZg","onSurfaceTextureAvailable");
         // Only the first texture that becomes available after a release triggers prepare(); while
         // SAVED_SURFACE is set, later calls only log.
         if (SAVED_SURFACE == null) {
             SAVED_SURFACE = surface;
             LogUtils.l("JZMediaZg","onSurfaceTextureAvailable111");
             prepare();

         } else {
             LogUtils.l("JZMediaZg","onSurfaceTextureAvailable2222");
         }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        //没有实现
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        //不需要处理
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        //不需要处理
    }
}

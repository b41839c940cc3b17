/*
 * Plays a local audio file through a media player created from the express engine when the
 * controller is constructed. Mixing is enabled and the volume is set to 50 at that point. Loading
 * is asynchronous: load or reload starts playback only after the load callback succeeds, and that
 * callback sets the loaded and playing flags. Playback ends in one of two ways, a PLAY_ENDED state
 * from the player or a missing file seen by load. Either way both flags are cleared and the
 * PlayEndListener is notified. After release the player field is null.
 */
package app.rtc;

import android.os.Handler;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

import java.io.File;

/**
 * 音乐播放
 */
public class MediaPlayerController {

    /**
     * Saved by load so that reload can fetch the same path again; stop sets it to an empty string.
     */
    private String filePath;
    private Handler handler = new Handler();
    private boolean loaded;
    private boolean playing;
    private ZegoMediaPlayer player;
    /**
     * Cached so that getVolume works without a player; setVolume stores it even after release.
     */
    private int volume = 50;
    private PlayEndListener listener;

    /**
     * Does the same reset and notification as the PLAY_ENDED branch below. load posts it when the
     * file is missing, so the listener sees a missing file the same way as a finished song.
     */
    private Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            loaded = false;
            playing = false;
            if (listener != null) {
                listener.onPlayEnded();
            }
        }
    };

    /**
     * Only the PLAY_ENDED state is acted on; every other state and the error code are ignored.
     */
    private IZegoMediaPlayerEventHandler eventHandler = new IZegoMediaPlayerEventHandler() {
        @Override
        public void onMediaPlayerStateUpdate(ZegoMediaPlayer iZegoMediaPlayer, ZegoMediaPlayerState zegoMediaPlayerState, int errorCode) {
            super.onMediaPlayerStateUpdate(iZegoMediaPlayer, zegoMediaPlayerState, errorCode);
            // 只在播放结束时重置状态并通知
            if (zegoMediaPlayerState == ZegoMediaPlayerState.PLAY_ENDED) {
                loaded = false;
                playing = false;
                if (listener != null) {
                    listener.onPlayEnded();
                }
            }

        }
    };

    public interface PlayEndListener {
        void onPlayEnded();
    }

    public MediaPlayerController(PlayEndListener listener) {
        this.listener = listener;
        player = ZegoExpressEngine.getEngine().createMediaPlayer();
        // 启用混音功能
        player.enableAux(true);
        player.setEventHandler(null);
        player.setEventHandler(eventHandler);
        player.setVolume(volume);
    }

    public void stop() {
        filePath = "";
        player.stop();
        loaded = false;
    }

    /**
     * The pending endRunnable is removed first, so a missing-file notice posted by load cannot
     * reach the listener after release. The player is stopped only if a resource is loaded, then
     * destroyed.
     */
    public void release() {
        handler.removeCallbacks(endRunnable);
        if (loaded) stop();
        if (player != null) {
            ZegoExpressEngine.getEngine().destroyMediaPlayer(player);
        }
        player = null;
    }

    public long getProgress() {
        return player != null ? player.getCurrentProgress() : 0;
    }

    public long getDuration() {
        return player != null ? player.getTotalDuration() : 0;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setMuted(boolean mutted) {
        if (player == null) return;
        player.muteLocal(mutted);
    }

    /**
     * The path is stored before it is checked, so reload later uses it even when this call fails.
     * A null or nonexistent path posts endRunnable after 500 ms instead of loading. If a resource
     * is already loaded, the call returns without loading the new path, although filePath has
     * changed.
     */
    public void load(String filePath) {
        this.filePath = filePath; //再次播放保存数据
        if (filePath == null || !new File(filePath).exists()) {
            handler.postDelayed(endRunnable, 500);
            return;
        }
        if (loaded) return;
        player.loadResource(filePath, new IZegoMediaPlayerLoadResourceCallback() {
            @Override
            public void onLoadResourceCallback(int errorCode) {
                // The result is dropped if the controller was released while loading (player is
                // null) or if loading failed; on success the flags are set and playback starts.
                if (player == null || errorCode != 0) return;
                loaded = true;
                playing = true;
                //开始播放
                player.start();
            }
        });
    }

    /**
     * Guarded by the playing flag so that repeated calls do nothing; resume below uses the
     * opposite guard.
     */
    public void pause() {
        if (playing) {
            player.pause();
            playing = false;
        }
    }

    /**
     * Unlike load, this ignores the loaded flag and does not check that the file exists; it reuses
     * the last path passed to load.
     */
    public void reload() {
        if (player != null) {
            player.loadResource(filePath, new IZegoMediaPlayerLoadResourceCallback() {
                @Override
                public void onLoadResourceCallback(int errorCode) {
                    if (player == null || errorCode != 0) return;
                    loaded = true;
                    playing = true;
                    //开始播放
                    player.start();
                }
            });
        }

    }

    public void resume() {
        if (!playing) {
            player.resume();
            playing = true;
        }
    }

    /**
     * The seek result is ignored.
     */
    public void seekTo(long timeMilliseconds) {
        if (player != null) {
            player.seekTo(timeMilliseconds, new IZegoMediaPlayerSeekToCallback() {
                @Override
                public void onSeekToTimeCallback(int errorCode) {

                }
            });
        }
    }

    public void setVolume(int volume) {
        if (player != null) {
            //设置音量
            player.setVolume(volume);
        }
        this.volume = volume;

    }
}

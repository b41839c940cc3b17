package app.rtc.zego;

import app.playback.MediaState;
import app.playback.listener.MediaPlayerListener;
import app.ktv.copyright.SongCache;
import app.playback.util.Logger;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

/**
 * 伴奏播放器
 */
public class CopyrightedSongPlayer {
    private static final String TAG = "d";
    /**
     * This field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile CopyrightedSongPlayer instance;
    private ZegoMediaPlayer mediaPlayer;
    private MediaPlayerListener listener;
    /**
     * loadSong sets this and only the handler's PLAY_ENDED branch clears it. The three score
     * getters and setOriginalVocal all check it first.
     */
    private String songId;

    /**
     * Set on a move into PLAYING from NO_PLAY or PLAY_ENDED and cleared on the next NO_PLAY or
     * PLAY_ENDED, so each end is handled once per start.
     */
    private boolean isStarted;
    //默认原唱
    private boolean originalVocal = true;
    private int volume = 80;//默认设置伴奏音量

    private CopyrightedSongPlayer() {
    }

    public static CopyrightedSongPlayer getInstance() {
        if (instance == null) {
            synchronized (CopyrightedSongPlayer.class) {
                if (instance == null) {
                    instance = new CopyrightedSongPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the manager's average score for the current song, or -1 when no id is held, for
     * example after PLAY_ENDED has cleared it.
     */
    public int getDuration() {
        if (songId == null) {
            return -1;
        }
        return KtvCopyrightedMusicManager.getInstance().getAverageScore(songId);
    }

    /**
     * Returns the manager's previous score. Unlike the other two getters, it gives 0 rather than
     * -1 when there is no song.
     */
    public int getPosition() {
        if (songId == null) {
            return 0;
        }
        return KtvCopyrightedMusicManager.getInstance().getPreviousScore(songId);
    }

    /**
     * Returns the manager's total score for the current song, or -1 when no song is loaded.
     */
    public int getLoadProgress() {
        if (songId == null) {
            return -1;
        }
        return KtvCopyrightedMusicManager.getInstance().getTotalScore(songId);
    }

    /**
     * 获取伴奏音量
     *
     * @return 伴奏音量
     */
    public int getVolume() {
        // Returns the last value setVolume accepted, or the field's starting value of 80 if no
        // player has taken one yet.
        return volume;
    }

    /**
     * 初始化媒体播放器
     */
    public void init() {
        // A second init does nothing while a player exists, so the song cache is not cleared while
        // the player is in use.
        if (mediaPlayer != null) {
            return;
        }
        SongCache.getInstance().clear();
        // The cache has already been cleared here even if no engine exists. In that case
        // mediaPlayer stays null and the load and playback methods do nothing.
        if (ZegoExpressEngine.getEngine() == null) {
            return;
        }
        //创建媒体播放器
        mediaPlayer = ZegoExpressEngine.getEngine().createMediaPlayer();
        //声音混入推流
        mediaPlayer.enableAux(true);
        //设置播放进度通知间隔，单位毫秒
        mediaPlayer.setProgressInterval(60L);
        //默认音量 80
        setVolume(80);
        // The new handler starts with lastState NO_PLAY, so the first PLAYING after init counts as
        // a fresh start.
        mediaPlayer.setEventHandler(new KtvPlayerEventHandler());
    }

    /**
     * 加载版权音乐资源
     *
     * @param songId                   歌曲id
     * @param loadResourceCallBackWithConfig 加载结果回调
     */
    public void loadSong(String songId, long resourceId, IZegoMediaPlayerLoadResourceCallback loadResourceCallBackWithConfig) {
        // Without a callback nothing is loaded and the earlier songId is kept.
        if (mediaPlayer == null || loadResourceCallBackWithConfig == null) {
            return;
        }
        // The id is recorded before the asynchronous load finishes, so the getters and the handler
        // use it even if the load fails.
        this.songId = songId;
        mediaPlayer.loadCopyrightedMusicResourceWithPosition(songId,resourceId, loadResourceCallBackWithConfig);
    }

    /**
     * 设置播放原唱或伴唱
     *
     * @param originalVocal 是否是原唱
     */
    public void setOriginalVocal(boolean originalVocal) {
        this.originalVocal = originalVocal;
        // Before any song is loaded, only the flag is stored and no track index reaches the
        // player.
        if (songId != null && mediaPlayer != null) {
            int currentIndex = this.originalVocal ? 0 : 1;
            mediaPlayer.setAudioTrackIndex(currentIndex);//0：原唱，1：伴唱
        }
    }

    /**
     * 设置歌曲播放监听者
     *
     * @param listener 媒体播放器监听者
     */
    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置媒体播放器的音量
     *
     * @param volume 音量大小
     */
    public void setVolume(int volume) {
        if (mediaPlayer == null) {
            return;
        }
        // A call made before init leaves the field at its previous value, because the early return
        // comes before the assignment.
        this.volume = volume;
        mediaPlayer.setVolume(volume);
    }

    /**
     * 开始播放伴奏
     */
    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
    }

    /**
     * 停止播放伴奏
     */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        // Stops play but keeps the player, its handler and songId, so the song can be played again
        // without calling init.
        mediaPlayer.stop();
    }

    /**
     * 释放伴奏媒体播放器
     */
    public void release() {
        // The handler is detached before the player is destroyed so that no more callbacks arrive.
        // The reference is set to null even when the engine no longer exists.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setEventHandler(null);
            if (ZegoExpressEngine.getEngine() != null) {
                ZegoExpressEngine.getEngine().destroyMediaPlayer(mediaPlayer);
            }
            mediaPlayer = null;
        }
        // Only the vocal flag is reset. songId, volume, isStarted and the listener keep their
        // values.
        originalVocal = true;
    }

    /**
     * 伴奏播放事件回调
     */
    private class KtvPlayerEventHandler extends IZegoMediaPlayerEventHandler {
        /**
         * The previous player state, used to tell a first or repeated start apart from other moves
         * into PLAYING.
         */
        private ZegoMediaPlayerState lastState = ZegoMediaPlayerState.NO_PLAY;

        /**
         * 播放进度回调
         *
         * @param player      当前媒体播放器对象
         * @param millisecond 当前播放进度，单位毫秒
         */
        @Override
        public void onMediaPlayerPlayingProgress(ZegoMediaPlayer player, long millisecond) {
            if (listener != null) {
                listener.onPlayerPositionUpdate(player, millisecond);
            }
        }

        /**
         * 播放器状态改变回调
         *
         * @param player    当前媒体播放器对象
         * @param state     媒体播放器状态
         * @param errorCode 错误码
         */
        @Override
        public void onMediaPlayerStateUpdate(final ZegoMediaPlayer player, ZegoMediaPlayerState state, int errorCode) {
            //当前歌曲信息
            final KTVCopyrightedSong ktvCopyrightedSong = SongCache.getInstance().getSongById(songId);
            // Example: PLAY_ENDED → PLAYING, as in a replay, resets and starts scoring again. A
            // move into PLAYING from any other earlier state leaves scoring as it is.
            if (((lastState == ZegoMediaPlayerState.NO_PLAY || lastState == ZegoMediaPlayerState.PLAY_ENDED)
                    && state == ZegoMediaPlayerState.PLAYING)) {//媒体播放器从未播放或播放结束到开始播放
                isStarted = true;
                // If the cache has no entry for songId, the state update and scoring are skipped,
                // but isStarted is still set.
                if (ktvCopyrightedSong != null) {
                    ktvCopyrightedSong.setState(MediaState.PLAYING);

                    KtvCopyrightedMusicManager.getInstance().resetScore(songId);
                    KtvCopyrightedMusicManager.getInstance().startScore(songId);
                }
            } else if ((state == ZegoMediaPlayerState.NO_PLAY || state == ZegoMediaPlayerState.PLAY_ENDED)
                    && isStarted) {//媒体播放器播放结束或从未播放
                isStarted = false;
                // NO_PLAY after a start only clears isStarted. The song is marked ended and its id
                // dropped only on PLAY_ENDED.
                if (state == ZegoMediaPlayerState.PLAY_ENDED) {
                    //设置状态信息
                    if (ktvCopyrightedSong != null) {
                        ktvCopyrightedSong.setState(MediaState.PLAY_ENDED);
                    }
                    songId = null;
                }
            }
            Logger.log(TAG, "state = " + state + " currentState = " + lastState + " isStartInner = " + isStarted);
            // lastState is stored before the listener call, and the listener gets every state
            // change, whether or not a branch above handled it.
            lastState = state;
            if (listener != null) {
                listener.onPlayerStateChanged(player, state, errorCode);
            }
        }
    }
}

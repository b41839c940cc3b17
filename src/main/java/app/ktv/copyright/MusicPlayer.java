package app.ktv.copyright;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

import app.playback.MediaState;
import app.playback.listener.MediaPlayerListener;
import app.playback.util.Logger;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;

public class MusicPlayer {
    private static final String TAG = "c";
    private static volatile MusicPlayer instance;
    private ZegoMediaPlayer mediaPlayer;
    private String currentSongId;

    private boolean startPending;//是否已开始播放
    /**
     * Set once a load is requested; stopPlayback calls stop on the player only while this is true.
     */
    private boolean loaded;

    /**
     * Selects audio track 0 when true and track 1 when false.
     */
    private boolean vocalOn = true;
    /**
     * The last volume applied to a live player; setVolume leaves it unchanged while no player
     * exists.
     */
    private int volume = 66;
    private MediaPlayerListener listener;

    private MusicPlayer() {
    }

    /**
     * With no load requested, this returns without touching the player or the flags.
     */
    private void stopPlayback() {
        if (!loaded) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        resetFlags();
    }


    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }

    private void resetFlags() {
        startPending = false;
        loaded = false;
    }

    /**
     * alone is passed to enableAux. createPlayer must have run first; otherwise nothing is loaded
     * and currentSongId is unchanged.
     */
    public void loadSong(String songId, long timeStamp, boolean alone) {
        if(mediaPlayer == null) return;
        mediaPlayer.enableAux(alone);
        // Set before the async load. On success the callback stops instead of starting if stop
        // cleared the id meanwhile; on failure it resets state only while this song is still
        // current.
        currentSongId = songId;
        mediaPlayer.loadCopyrightedMusicResourceWithPosition(songId, timeStamp, new IZegoMediaPlayerLoadResourceCallback() {
            @Override
            public void onLoadResourceCallback(int errorCode) {
                if (errorCode == 0) {
                    if (currentSongId == null) {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        }
                        return;
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } else if (currentSongId != null && currentSongId.equals(songId)) {
                    // A failed load of the current song clears it, as stop() does, and is reported.
                    resetFlags();
                    currentSongId = null;
                    if (listener != null) {
                        listener.onPlayerStateChanged(mediaPlayer, ZegoMediaPlayerState.NO_PLAY, errorCode);
                    }
                }
            }
        });
        // Set right after the load request; cleared again if the load fails.
        if (currentSongId != null) {
            loaded = true;
        }
    }

    /**
     * Clears currentSongId even when nothing was loaded, so a load still in flight stops rather
     * than starts when it completes.
     */
    public void stop() {
        stopPlayback();
        currentSongId = null;
    }

    /**
     * The player is stopped only if not already idle, and its event handler is detached before the
     * engine frees it. Flags and currentSongId are left for reset to clear.
     */
    public void destroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.getCurrentState() != ZegoMediaPlayerState.NO_PLAY) {
                mediaPlayer.stop();
            }
            mediaPlayer.setEventHandler(null);
            if (ZegoExpressEngine.getEngine() != null) {
                ZegoExpressEngine.getEngine().destroyMediaPlayer(mediaPlayer);
            }
            mediaPlayer = null;
        }
        vocalOn = true;
    }

    /**
     * Keeps the player. setVolume(66) takes effect only when a player exists.
     */
    public void reset() {
        stop();
        setVolume(66);
        currentSongId = null;
        vocalOn = true;
    }

    //获取所有评分的平均分
    public int getAverageScore() {
        return currentSongId == null ? -1 : CopyrightedMusicManager2.getInstance().getAverageScore(currentSongId);
    }

    public long getCurrentProgress() {
        return mediaPlayer != null ? mediaPlayer.getCurrentProgress() : 0;
    }

    public int getPreviousScore() {
        // Returns 0 with no current song, where the other score getters return -1.
        if (currentSongId == null) return 0;
        return CopyrightedMusicManager2.getInstance().getPreviousScore(currentSongId);
    }
    //获取总分
    public int getTotalScore() {
        return currentSongId == null ? -1 : CopyrightedMusicManager2.getInstance().getTotalScore(currentSongId);
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Does nothing while a player exists. Otherwise it clears SongCache and then calls getEngine
     * without a null check, so the engine must exist.
     */
    public void createPlayer() {
        if (mediaPlayer != null) {
            return;
        }
        SongCache.getInstance().clear();
        //创建播放器
        mediaPlayer = ZegoExpressEngine.getEngine().createMediaPlayer();
        mediaPlayer.enableAux(false);
        // Progress callbacks, forwarded as onPlayerPositionUpdate, arrive at this interval.
        mediaPlayer.setProgressInterval(60);
        // Called after the player exists, so 66 is both stored and applied.
        setVolume(66);
        mediaPlayer.setEventHandler(new PlayerEventHandler());
    }

    public boolean isVocalOff() {
        return !vocalOn;
    }

    public void setMuted(boolean mute) {
        if (mediaPlayer == null) return;
        mediaPlayer.muteLocal(mute);
    }

    /**
     * Playback and scoring are paused together; resume mirrors this.
     */
    public void pause() {
        if (currentSongId != null && mediaPlayer != null) {
            mediaPlayer.pause();
            CopyrightedMusicManager2.getInstance().pauseScore(currentSongId);
        }
    }

    public void resume() {
        if (currentSongId != null && mediaPlayer != null) {
            mediaPlayer.resume();
            CopyrightedMusicManager2.getInstance().resumeScore(currentSongId);
        }
    }

    public void seekTo(long progress) {
        if (currentSongId != null && mediaPlayer != null) {
            //指定播放位置
            mediaPlayer.seekTo(progress, new IZegoMediaPlayerSeekToCallback() {
                @Override
                public void onSeekToTimeCallback(int errorCode) {
                }
            });
        }
    }

    /**
     * The flag is stored even with no current song, but the track is switched only while one is
     * set; loadSong does not apply it.
     */
    public void setVocalOn(boolean vocalOn) {
        this.vocalOn = vocalOn;
        if (currentSongId != null && mediaPlayer != null) {
            mediaPlayer.setAudioTrackIndex(vocalOn ? 0 : 1);
        }
    }


    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    //设置变调 参数 0 为关闭
    public void setVoiceChanger(int changer) {
        if (mediaPlayer == null) return;
        // Any nonzero value, e.g. 2 or -3, enables the changer with that pitch on all channels; 0
        // disables it.
        boolean enable = changer != 0;
        ZegoVoiceChangerParam voiceChangerParam = new ZegoVoiceChangerParam();
        voiceChangerParam.pitch = changer;
        mediaPlayer.enableVoiceChanger(ZegoMediaPlayerAudioChannel.ALL, enable, voiceChangerParam);
    }

    public void setVolume(int volume) {
        if (mediaPlayer == null) return;
        this.volume = volume;
        mediaPlayer.setVolume(volume);
    }

    /**
     * Detects a fresh run as NO_PLAY or PLAY_ENDED followed by PLAYING, using the state remembered
     * from the previous event.
     */
    private class PlayerEventHandler extends IZegoMediaPlayerEventHandler {

        private ZegoMediaPlayerState lastState = ZegoMediaPlayerState.NO_PLAY;

        @Override
        public void onMediaPlayerPlayingProgress(ZegoMediaPlayer mediaPlayer, long milSec) {
            if (listener != null) {
                listener.onPlayerPositionUpdate(mediaPlayer, milSec);
            }
        }

        @Override
        public void onMediaPlayerStateUpdate(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
            KTVCopyrightedSong song = SongCache.getInstance().getSongById(currentSongId);
            // e.g. NO_PLAY to PLAYING marks the song PLAYING and resets then starts its score. A
            // move to PLAYING from any other state does none of this.
            if ((lastState == ZegoMediaPlayerState.NO_PLAY || lastState == ZegoMediaPlayerState.PLAY_ENDED)
                    && state == ZegoMediaPlayerState.PLAYING) {
                startPending = true;
                if (song != null) {//开始播放歌曲
                    song.setState(MediaState.PLAYING);
                    CopyrightedMusicManager2.getInstance().resetScore(currentSongId);
                    CopyrightedMusicManager2.getInstance().startScore(currentSongId);
                }
            } else if ((state == ZegoMediaPlayerState.NO_PLAY || state == ZegoMediaPlayerState.PLAY_ENDED)) {
                // An idle or ended state acts only after a start was seen. PLAY_ENDED also marks
                // the song ended and clears currentSongId, while NO_PLAY only resets the flags.
                if (startPending) {
                    resetFlags();
                    if (state == ZegoMediaPlayerState.PLAY_ENDED) {
                        if (song != null) {
                            song.setState(MediaState.PLAY_ENDED);
                        }
                        currentSongId = null;
                    }
                }
            }
            Logger.log(TAG, "state = " + state + " currentState = " + lastState + " isStartInner = " + startPending);
            // Updated after the checks above, so the next event compares against this one.
            lastState = state;

            // The listener hears every state, including the ones ignored above.
            if (listener != null) {
                listener.onPlayerStateChanged(mediaPlayer, state, errorCode);
            }
        }
    }
}

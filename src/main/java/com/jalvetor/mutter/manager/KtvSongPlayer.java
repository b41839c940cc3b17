/*
 * Controls one shared MusicPlayer for KTV playback and receives its state and position callbacks,
 * passing them to an optional state listener and progress listener. playRemote, startSinging and
 * playSong each stop the current track, clear the accompaniment and vocal flags and load the
 * song's resource; they differ in start offset, vocal setting and what they do to the local mic.
 * While the recorded state is PLAYING all three ignore new songs, so stopPlayback or reset must
 * come first. enableHighQualityAudio and restoreAudioConfig switch the published stream between
 * stereo and plain audio by republishing on the same mic.
 */
package com.jalvetor.mutter.manager;

import app.rtc.RoomManager;
import app.playback.listener.MediaPlayerListener;
import app.playback.listener.PlayerStateListener;
import app.playback.listener.TimeListener;
import app.ktv.copyright.MusicPlayer;
import app.playback.publish.PublishController;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo;
import com.jalvetor.mutter.utils.LogUtils;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoAudioConfig;

/**
 * KTV自定义能力类
 */
public class KtvSongPlayer implements MediaPlayerListener {
    private static volatile KtvSongPlayer instance;
    /**
     * Set by enableHighQualityAudio, so restoreAudioConfig acts only after a stereo switch has
     * been made.
     */
    private boolean stereoEnabled;
    private String resourceId;
    private String songId;
    private PlayerStateListener stateListener;
    private int grabIndex;
    private KtvGrabMessageInfo grabInfo;
    private TimeListener progressListener;
    public long startOffset;
    /**
     * Zeroed by reset; getPosition reads the player rather than this field.
     */
    public long position=0;
    private boolean accompanimentEnabled = false;
    private boolean vocalEnabled = false;
    private ZegoMediaPlayerState playerState = ZegoMediaPlayerState.NO_PLAY;

    private KtvSongPlayer() {
        MusicPlayer.getInstance().setListener(this);
    }

    public static KtvSongPlayer getInstance() {
        if (instance == null) {
            synchronized (KtvSongPlayer.class) {
                if (instance == null) {
                    instance = new KtvSongPlayer();
                }
            }
        }
        return instance;
    }

    // 房间音频配置是否已是默认值
    private boolean isReady(){
        return RoomController.getInstance().getSpeakMode() == 0 &&
                MusicPlayer.getInstance().getVolume() == 66 &&
                RoomController.getInstance().getSeatLayout() == 0 &&
                RoomController.getInstance().getMicTimeout() == 80 &&
                !RoomController.getInstance().isPreviewEnabled();
    }

    private void resetRoomConfig() {
        RoomController.getInstance().setSpeakMode(0);
        MusicPlayer.getInstance().setVolume(66);
        MusicPlayer.getInstance().setVocalOn(true);
        RoomController.getInstance().setSeatLayout(0);
        RoomController.getInstance().setPreviewEnabled(false);
        RoomController.getInstance().setMicTimeout(80);
    }

    /**
     * Only while the user is on the mic: sets stereo capture to ALWAYS and the main channel to 64
     * kbps stereo LOW3, then stops and restarts publishing on the same mic id so the stream goes
     * out again with these settings.
     */
    private void enableHighQualityAudio() {
        if (RoomController.getInstance().isSelfOnMic()) {
            stereoEnabled = true;
            RoomManager rtcManager = RoomController.getInstance().getStreamer();
            if (rtcManager != null) {
                PublishController publishHandler = rtcManager.getEngine();
                if (publishHandler != null) {
                    publishHandler.setStereoMode(ZegoAudioCaptureStereoMode.ALWAYS);

                    ZegoAudioConfig cfg = new ZegoAudioConfig();
                    cfg.bitrate = 64;
                    cfg.channel = ZegoAudioChannel.STEREO;
                    cfg.codecID = ZegoAudioCodecID.LOW3;

                    publishHandler.setAudioConfig(cfg, ZegoPublishChannel.MAIN);

                    LogUtils.log("isHAudioConfig", "hhh");
                }

                int currentMicId = rtcManager.getMicId();
                rtcManager.stopPublish();

                rtcManager.startPublishDirect(currentMicId);
                LogUtils.log("isHAudioConfig", "hhh");
            }
        }
    }

    /**
     * 远端播放
     */
    public void playRemote(KTVCopyrightedSong song) {
        // A playing track blocks the call before a song without a resource id is checked;
        // prepareForRemote leaves room settings alone, and the song loads from 0 with vocals off.
        if (playerState == ZegoMediaPlayerState.PLAYING) {
            return;
        }
        if (song == null || song.getResourceID() == null) {
            return;
        }
        prepareForRemote();
        resourceId = song.getResourceID();
        songId = song.getSongID();
        MusicPlayer.getInstance().loadSong(resourceId, 0L, true);
        MusicPlayer.getInstance().setVocalOn(false);
    }
    /**
     * 开始演唱
     */
    public void startSinging(KTVCopyrightedSong song) {
        // Unmuting and the stereo switch happen before the PLAYING guard, so they run even when
        // the new song is then ignored.
        if (RoomController.getInstance().isSelfMuted()) {
            RoomController.getInstance().unmuteSelfMic();
            enableHighQualityAudio();
        }
        if (playerState == ZegoMediaPlayerState.PLAYING) {
            return;
        }
        if (song == null || song.getResourceID() == null) {
            return;
        }
        prepareForSong();
        resourceId = song.getResourceID();
        songId = song.getSongID();
        // Prelude minus 3000 ms, floored at 0: a prelude of 5000 gives 2000, one of 2500 gives 0.
        long startTime =  song.getPreludeDuration() > 3000L ? song.getPreludeDuration() - 3000L : 0L;
        LogUtils.log("singingStartPlay","preludeDuration:"+startTime+"ff:"+song.getPreludeDuration());
        MusicPlayer.getInstance().loadSong(resourceId, 0L, true);
        MusicPlayer.getInstance().setVocalOn(true);
    }

    /**
     * 播放歌曲
     */
    public void playSong(KTVCopyrightedSong song) {
        // The mic is paused before the guards, so even an ignored call pauses it.
        if (!RoomController.getInstance().isSelfMuted()) {
            RoomController.getInstance().pauseSelfMic();
        }
        if (playerState == ZegoMediaPlayerState.PLAYING) {
            return;
        }
        if (song == null || song.getResourceID() == null) {
            return;
        }
        prepareForSong();
        resourceId = song.getResourceID();
        songId = song.getSongID();
        // Playback starts at the prelude duration, with false as the third argument and vocals
        // off.
        MusicPlayer.getInstance().loadSong(resourceId, song.getPreludeDuration(), false);
        MusicPlayer.getInstance().setVocalOn(false);
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        resourceId = null;
        songId = null;
        MusicPlayer.getInstance().stop();
        // Sets NO_PLAY at once instead of waiting for the player callback, so isStopped is true on
        // return and the play methods accept a new song.
        playerState = ZegoMediaPlayerState.NO_PLAY;
    }

    public boolean isStopped() {
        return playerState == ZegoMediaPlayerState.NO_PLAY;
    }

    public boolean isPlaying() {
        return playerState == ZegoMediaPlayerState.PLAYING;
    }

    public ZegoMediaPlayerState getPlayerState() {
        return playerState;
    }

    public boolean isAccompanimentEnabled() {
        return accompanimentEnabled;
    }

    public boolean isVocalEnabled() {
        return vocalEnabled;
    }

    /**
     * Beyond stopping, drops the grab info, zeroes position and releases KtvSongDownloadManager;
     * listeners and stereo state are kept.
     */
    public void reset() {
        stopPlayback();
        accompanimentEnabled = false;
        vocalEnabled = false;
        grabInfo = null;
        position = 0;
        KtvSongDownloadManager.getInstance().release();
    }

    public void prepareForSong() {
        stopPlayback();
        // Room defaults are rewritten only when isReady finds one of them changed.
        if (!isReady()) {
            resetRoomConfig();
        }
        accompanimentEnabled = false;
        vocalEnabled = false;
    }

    public void prepareForRemote() {
        stopPlayback();
        accompanimentEnabled = false;
        vocalEnabled = false;
    }

    public void pause() {
        // pause and resume set playerState themselves before the player reports back, and a
        // repeated call does nothing.
        if (playerState == ZegoMediaPlayerState.PAUSING) return;
        playerState = ZegoMediaPlayerState.PAUSING;
        MusicPlayer.getInstance().pause();
    }

    public void resume() {
        if (playerState == ZegoMediaPlayerState.PLAYING) return;
        playerState = ZegoMediaPlayerState.PLAYING;
        MusicPlayer.getInstance().resume();
    }

    public void seekTo(long ts) {
        MusicPlayer.getInstance().seekTo(ts);
    }

    public void setStateListener(PlayerStateListener listener) {
        stateListener = listener;
    }

    public void setGrabInfo(KtvGrabMessageInfo grabInfo) {
        this.grabInfo = grabInfo;
    }

    public void setProgressListener(TimeListener listener, int grabIndex) {
        this.progressListener = listener;
        this.grabIndex = grabIndex;
    }

    public void setAccompanimentEnabled(boolean enabled) {
        this.accompanimentEnabled = enabled;
    }

    public void setVocalEnabled(boolean enabled) {
        this.vocalEnabled = enabled;
    }

    public void restoreAudioConfig() {
        // Runs only if enableHighQualityAudio set stereoEnabled and the user is still on the mic:
        // turns stereo capture off, sets LOW3 with the config's other fields at their defaults,
        // then republishes through startPublishWithMic.
        if (RoomController.getInstance().isSelfOnMic() && stereoEnabled) {
            stereoEnabled = false;
            RoomManager rtcManager = RoomController.getInstance().getStreamer();
            if (rtcManager != null) {
                PublishController publishHandler = rtcManager.getEngine();
                if (publishHandler != null) {
                    publishHandler.setStereoMode(ZegoAudioCaptureStereoMode.NONE);

                    ZegoAudioConfig cfg = new ZegoAudioConfig();
                    cfg.codecID = ZegoAudioCodecID.LOW3;

                    publishHandler.setAudioConfig(cfg, ZegoPublishChannel.MAIN);
                    LogUtils.log("isHAudioConfig", "lll");
                }

                int currentMicId = rtcManager.getMicId();
                rtcManager.stopPublish();

                rtcManager.startPublishWithMic(currentMicId);
                LogUtils.log("isHAudioConfig", "lll");
            }
        }
    }



    @Override
    public void onPlayerStateChanged(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
        // The state is stored before it is forwarded, so isPlaying and the play guards already see
        // it.
        playerState = state;
        if (stateListener != null) {
            stateListener.onPlayerState(state);
        }
    }

    @Override
    public void onPlayerPositionUpdate(ZegoMediaPlayer mediaPlayer, long millisecond) {
        if (progressListener != null) {
            progressListener.onTimeUpdate(millisecond);
        }
    }

    public int getGrabIndex() {
        return grabIndex;
    }

    public KtvGrabMessageInfo getGrabInfo() {
        return grabInfo;
    }

    public long getPosition() {
        // Live progress from MusicPlayer, not the position field.
        return MusicPlayer.getInstance().getCurrentProgress();
    }

    public String getSongId() {
        return songId;
    }
}

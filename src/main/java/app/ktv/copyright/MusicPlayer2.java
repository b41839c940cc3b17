package app.ktv.copyright;

import android.text.TextUtils;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.playback.MediaState;
import app.playback.listener.MediaPlayerListener;
import app.playback.util.Logger;

public class MusicPlayer2 {
    private static final String TAG = "g";

    private static volatile MusicPlayer2 instance;
    private ZegoMediaPlayer player;
    private int role;
    /**
     * Packed record of the last progress callback: the playback position in ms sits in bit 40 and
     * above, and the masked network time sits in the low 40 bits. -1 means nothing is stored. For
     * example, position 5000 at masked time T is stored as 5000<<40 | T.
     */
    private volatile long lastProgressInfo = -1;
    private int volume = 66;
    private boolean isSeeking;
    private boolean useOriginal = true;
    private boolean isStarted;
    private boolean isStartInner;
    private boolean isResourceLoaded;
    private MediaPlayerListener listener;
    /**
     * Handles player callbacks and updates the outer player's flags, song state and scoring;
     * lastState tells a fresh start apart from other transitions into PLAYING.
     */
    private class PlayerEventHandler extends IZegoMediaPlayerEventHandler{

        private ZegoMediaPlayerState lastState = ZegoMediaPlayerState.NO_PLAY;
        @Override
        public void onMediaPlayerPlayingProgress(ZegoMediaPlayer mediaPlayer, long millisecond) {
            // The time is read inside the callback so the stored pair says where playback was at
            // that network time; the sync message sent next relies on this value being stored
            // first.
            long updateTime = getNetworkTime();
            //高位存播放进度，低40位存网络时间
            lastProgressInfo = millisecond << 40 | updateTime;
            //发同步请求
            sendSyncSei();
            //如果自己是主唱则 发进度
            sendProgressSei(millisecond);

            if(listener != null){
                listener.onPlayerPositionUpdate(mediaPlayer, millisecond);
            }
        }

        @Override
        public void onMediaPlayerStateUpdate(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
            KTVCopyrightedSong song = SongCache.getInstance().getSongById(resourceId);
            //从未播放或播放结束切到播放中时，标记已开始并开始打分
            if((lastState==ZegoMediaPlayerState.NO_PLAY || lastState == ZegoMediaPlayerState.PLAY_ENDED)
                    && state == ZegoMediaPlayerState.PLAYING){
                // Set only here, when the player enters PLAYING from NO_PLAY or PLAY_ENDED; seekTo
                // will not seek until it is set.
                isStartInner = true;
                if(song != null) {
                    song.setState(MediaState.PLAYING);

                    //开始打分
                    CopyrightedMusicManager.getInstance().resetScore(resourceId);
                    CopyrightedMusicManager.getInstance().startScore(resourceId);
                }
            }else{
                // A stop or end is acted on only after an internal start, so NO_PLAY or PLAY_ENDED
                // seen before playback began leaves the flags alone; PLAY_ENDED also marks the
                // song ended and drops resourceId.
                if (state==ZegoMediaPlayerState.NO_PLAY || state == ZegoMediaPlayerState.PLAY_ENDED) {
                    if(isStartInner) {
                        reset();
                        if (state == ZegoMediaPlayerState.PLAY_ENDED) {
                            if (song != null) song.setState(MediaState.PLAY_ENDED);
                            resourceId = null;
                        }
                    }
                }
            }
            Logger.log(TAG, "state = "+state + " currentState = "+lastState + " isStartInner = "+isStartInner);
            // Updated after the checks so that they compare against the previous state.
            lastState = state;

            if(listener != null){
                listener.onPlayerStateChanged(mediaPlayer, state, errorCode);
            }
        }
    }
    private String resourceId;

    private MusicPlayer2() {

    }

    /**
     * Each of these four methods only checks that its key exists in the object; a null object
     * gives false.
     */
    public static boolean hasKcss(JSONObject obj) {
        if (obj != null) {
            if (obj.has("KCSS")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasKik(JSONObject obj) {
        if (obj != null) {
            if (obj.has("KIK")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLsk(JSONObject obj) {
        if (obj != null) {
            if (obj.has("LSK")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasKss(JSONObject obj) {
        if (obj != null) {
            if (obj.has("KSS")) {
                return true;
            }
        }
        return false;
    }

    private void reset() {
        isSeeking = false;
        isStarted = false;
        isStartInner = false;
        isResourceLoaded = false;
        lastProgressInfo = -1;
    }

    /**
     * Keeps the low 40 bits of the engine's network timestamp so the time fits under the packed
     * position; sender and receiver mask the same way, so their values can be compared.
     */
    private long getNetworkTime(){
        ZegoNetworkTimeInfo  networkTimeInfo = ZegoExpressEngine.getEngine().getNetworkTimeInfo();
        return networkTimeInfo.timestamp & 0xffffffffffL;
    }

    /**
     * Reads the position from {"KIK":{"PP":n}}, the shape sendProgressSei builds; a missing key or
     * a non-numeric value gives 0.
     */
    public static long parseProgress(JSONObject obj) {
        try {
            JSONObject jProgress = obj.getJSONObject("KIK");
            return jProgress.getLong("PP");
        } catch (JSONException e) {
        }
        return 0;
    }

    /**
     * Does nothing if a player already exists. The volume is set after the player is created
     * because setVolume ignores calls while the player is null; progress callbacks arrive every 60
     * ms.
     */
    public void initPlayer() {
        if (player != null) return;
        SongCache.getInstance().clear();
        player = ZegoExpressEngine.getEngine().createMediaPlayer();
        player.enableAux(true);
        player.setProgressInterval(70 - 10);
        setVolume(66);
        player.setEventHandler(new PlayerEventHandler());
    }

    public boolean isOriginal() {
        return !useOriginal;
    }

    public void setMuted(boolean muted){
        if(player == null) return;
        player.muteLocal(muted);
    }

    /**
     * The argument is used to find the song, but the ID stored is the one the song itself carries;
     * an unknown or empty ID leaves the current song unchanged.
     */
    public void setSong(String resourceID) {
        KTVCopyrightedSong song = SongCache.getInstance().getSong(resourceID);
        String resource = song != null ? song.getResourceID() : null;
        Logger.log(TAG, "resourceID = "+resource+" mResourceID = "+resourceId);
        if(TextUtils.isEmpty(resource)) return;
        resourceId = resource;
        applyRole();
    }

    /**
     * Selects track 0 when useOriginal is true and track 1 otherwise; without a song and a player,
     * only the field changes.
     */
    public void setOriginal(boolean aOriginal) {
        useOriginal = aOriginal;
        if (resourceId != null && player != null) {
            player.setAudioTrackIndex(useOriginal ? 0 : 1);
        }
    }

    public void setRole(int aRole) {
        if (role != aRole) {
            role = aRole;
            applyRole();
        }
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * A pitch of 0 turns the voice changer off; any other value turns it on with that pitch on all
     * audio channels.
     */
    public void setPitch(int pitch) {
        if(player == null) return;
        boolean enable = pitch!=0;
        ZegoVoiceChangerParam voiceChangerParam = new ZegoVoiceChangerParam();
        voiceChangerParam.pitch = pitch;
        player.enableVoiceChanger(ZegoMediaPlayerAudioChannel.ALL, enable, voiceChangerParam);
    }

    public void setVolume(int aVolume) {
        if (player == null) return;
        volume = aVolume;
        player.setVolume(volume);
    }

    public void clearSong() {
        if (resourceId != null && player != null) {
            KTVCopyrightedSong song = SongCache.getInstance().getSongById(resourceId);
            if(song != null) song.setState(MediaState.NO_PLAY);
            CopyrightedMusicManager.getInstance().stopScore(resourceId);
            player.stop();
            resourceId = null;
        }
    }

    public void resetSong() {
        stopPlayback();
        resourceId = null;
    }

    /**
     * Roles 1 and 2 stop any loaded playback, even when no song is set. With a song, role 3 turns
     * aux on and loads then starts, and role 4 turns aux off and only preloads, leaving the start
     * to the first accepted sync message. Other roles do nothing more.
     */
    private void applyRole() {
        if (role == 2 || role == 1) stopPlayback();
        if (resourceId == null) return;
        if (role == 3) {
            player.enableAux(true);
            loadAndStart();
        }
        else if (role == 4) {
            player.enableAux(false);
            preloadResource();
        }
    }

    /**
     * isResourceLoaded is set as soon as the load is requested, before its callback runs, so a
     * second call does not load again; once the song is loaded but not started, a call just starts
     * the player.
     */
    private void loadAndStart(){
        if (!isResourceLoaded) {
            player.loadCopyrightedMusicResourceWithPosition(resourceId, 0, new IZegoMediaPlayerLoadResourceCallback() {
                @Override
                public void onLoadResourceCallback(int errorCode) {
                    if (errorCode == 0) {
                        // The song was cleared during the load, so the loaded resource is stopped
                        // instead of played.
                        if (resourceId == null) {
                            if (player != null) player.stop();
                            return;
                        }
                        if (player != null) player.start();
                        isStarted = true;
                    }
                }
            });
            isResourceLoaded = true;
        }else if(!isStarted) {
            player.start();
            isStarted = true;
        }
    }

    private void preloadResource(){
        if (!isResourceLoaded) {
            player.loadCopyrightedMusicResourceWithPosition(resourceId, 0, new IZegoMediaPlayerLoadResourceCallback() {
                @Override
                public void onLoadResourceCallback(int errorCode) {

                }
            });
            isResourceLoaded = true;
        }
    }

    /**
     * There is nothing to stop until a load has been requested; after that, the player is stopped
     * and all flags are cleared.
     */
    private void stopPlayback() {
        if (!isResourceLoaded) return;
        player.stop();
        reset();
    }

    /**
     * Expects {"LSK":{"NTP":t,"LSP":p}}, the shape sendSyncSei builds; missing fields read as 0,
     * and handleLeaderProgress then ignores an NTP of 0.
     */
    public void onSyncMessage(JSONObject objLSK) {
        objLSK = objLSK.optJSONObject("LSK");
        if(objLSK == null) return;
        long ntp = objLSK.optLong("NTP");
        long lsp = objLSK.optLong("LSP");
        handleLeaderProgress(ntp, lsp);
    }

    /**
     * Sends only for role 3 after a load has been requested. The high bits hold the stored
     * position and the low bits its network time, so LSP is that position moved forward to now.
     * For example, position 5000 stored at T with now at T+70 gives LSP 5070, sent with NTP T+70.
     * With nothing stored, LSP is -1, which receivers skip.
     */
    private void sendSyncSei(){
        Logger.log(TAG, "mRole = "+role+"  isLoadResource = "+isResourceLoaded);
        if(role != 3 || !isResourceLoaded) return;
        long lastProgress = lastProgressInfo;
        long ntp = extractNtpTime(lastProgress);
        long progress = extractProgressTime(lastProgress);
        long now = 0;
        if (progress != 0){
            now = getNetworkTime();
        }
        long listProgress = -1;
        if (ntp != -1)
            listProgress = ntp + (now - progress);

        JSONObject objLSK = new JSONObject();
        try {
            JSONObject objNow = new JSONObject();
            objNow.put("NTP", now);
            objNow.put("LSP", listProgress);
            objLSK.put("LSK", objNow);
        } catch (JSONException e) {

        }
        byte[] bytesLSK = objLSK.toString().getBytes(Charset.forName("UTF-8"));
        //发送同步信令
        ZegoExpressEngine.getEngine().sendSEI(bytesLSK, ZegoPublishChannel.MAIN);
        ZegoExpressEngine.getEngine().sendSEI(bytesLSK, ZegoPublishChannel.AUX);
    }

    /**
     * Returns the high bits, which hold the playback position, or -1 when nothing is stored; the
     * method below returns the low 40 bits, the masked time, or 0.
     */
    private long extractNtpTime(long _timeInfo){
        if(_timeInfo == -1) return -1;
        return _timeInfo >> 40;
    }

    private long extractProgressTime(long _timeInfo){
        if(_timeInfo == -1) return 0;
        return _timeInfo & 0xffffffffffL;
    }

    /**
     * A position of 0 is never sent, and only role 3 sends.
     */
    private void sendProgressSei(long progress){
        if(progress == 0) return;
        try {
            if (role == 3) {
                JSONObject objLKIK = new JSONObject();
                objLKIK.put("KIK", new JSONObject().put("PP", progress));
                byte[] bytesLiveKIK = objLKIK.toString().getBytes(StandardCharsets.UTF_8);
                ZegoExpressEngine.getEngine().sendSEI(bytesLiveKIK, ZegoPublishChannel.MAIN);
                ZegoExpressEngine.getEngine().sendSEI(bytesLiveKIK, ZegoPublishChannel.AUX);
            }
        } catch (JSONException e1){
        }
    }

    private void handleLeaderProgress(long leaderNTPAfterMask, long leaderProgress){
        Logger.log(TAG, "mRole = "+role+"  isLoadResource  = "+isResourceLoaded+"  leaderProgress = "+leaderProgress+"  leaderNTPAfterMask = "+leaderNTPAfterMask+"  isStarted = "+isStarted);
        // Ignored unless this is role 4 with a requested load and the message has a position and a
        // nonzero time. The first accepted message starts playback; later ones only correct drift.
        if(role != 4 || !isResourceLoaded || leaderProgress == -1 || leaderNTPAfterMask == 0) return;

        if (!isStarted){
            startFromLeader(leaderNTPAfterMask, leaderProgress);
            return;
        }
        correctDrift(leaderNTPAfterMask, leaderProgress);
    }

    private void startFromLeader(long leaderNTPAfterMask, long leaderProgress){
        if (!isStarted){
            player.start();
            isStarted = true;
        }
        // Clearing the stored progress makes correctDrift do nothing until a progress callback
        // after this start stores a fresh value.
        lastProgressInfo = -1;

        //网络时间有效时，补上主唱发送后经过的时间
        long now = getNetworkTime();
        // The sender's position is moved forward by the time since it was sent: LSP 5070 with NTP
        // T+70, received at T+120, seeks to 5120.
        if (now != 0){
            seekTo(leaderProgress + (now - leaderNTPAfterMask));
        }else{
            seekTo(leaderProgress);
        }
    }

    /**
     * Each side's offset is network time minus position, and their difference is how far this
     * player runs behind the sender. For example, own position 5000 at time 10000 against the
     * sender's 5040 at 10000 gives a drift of 40, which is above 30. At now 10020 the player seeks
     * to 10020-10000+5000+40 = 5060. Drift of 30 ms or less is left alone.
     */
    private void correctDrift(long leaderNTPAfterMask, long leaderProgress){
        long lastProgress = lastProgressInfo;
        long ntp = extractNtpTime(lastProgress);
        long progressTime = extractProgressTime(lastProgress);
        if (ntp != -1 && progressTime != 0){
            long driftSelf = progressTime - ntp;
            long driftLeader = leaderNTPAfterMask - leaderProgress;
            long drift = driftSelf - driftLeader;
            if (Math.abs(drift) > 30){
                long now = getNetworkTime();
                seekTo(now - progressTime + ntp + drift);
            }
        }
    }

    /**
     * Only one seek runs at a time, and no seek runs before the state handler has seen playback
     * start. Requests made in the meantime are dropped, and the callback clears the flag whatever
     * its error code.
     */
    private void seekTo(long aProgress) {
        Logger.log(TAG, "mRole = "+role+"  progress  = "+aProgress+ "  isSeeking = "+isSeeking+"  isStartInner = "+isStartInner);
        if (!isSeeking && isStartInner) {
            isSeeking = true;
            player.seekTo(aProgress, new IZegoMediaPlayerSeekToCallback() {
                @Override
                public void onSeekToTimeCallback(int errorCode) {
                    isSeeking = false;
                }
            });
        }

    }

    /**
     * Stops a player that is not idle, detaches the handler so no more callbacks reach this
     * object, and destroys the player through the engine if one exists; clearing the field lets
     * initPlayer create a new player.
     */
    public void destroyPlayer() {
        if (player != null) {
            if (player.getCurrentState() != ZegoMediaPlayerState.NO_PLAY) player.stop();
            player.setEventHandler(null);
            if (ZegoExpressEngine.getEngine() != null) ZegoExpressEngine.getEngine().destroyMediaPlayer(player);
            player = null;
        }
    }

    /**
     * The volume 66 is stored only if a player exists, since setVolume returns early otherwise.
     */
    public void release() {
        clearSong();
        setVolume(66);
        resourceId = null;
        useOriginal = true;
    }

    public int getSongDuration() {
        return resourceId == null ? -1 : CopyrightedMusicManager.getInstance().getAverageScore(resourceId);
    }

    public int getRole() {
        return role;
    }

    public int getSongProgress() {
        return resourceId == null ? 0 : CopyrightedMusicManager.getInstance().getPreviousScore(resourceId);
    }

    public int getSongPitch() {
        return resourceId == null ? -1 : CopyrightedMusicManager.getInstance().getTotalScore(resourceId);
    }

    public int getVolume() {
        return volume;
    }

    public static MusicPlayer2 getInstance() {
        if(instance == null){
            synchronized (MusicPlayer2.class){
                if(instance == null){
                    instance = new MusicPlayer2();
                }
            }
        }
        return instance;
    }

}

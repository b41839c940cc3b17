/*
 * Tracks the song a KTV room is singing (resource id, song id, media url, type and part index) and
 * drives the local side of singing through MusicPlayer2, whose state and position callbacks it
 * receives. startSinging, onChorusStart, onSingerChanged and finishSinging reset or load the song
 * and set the streamer role, and the first three act only when the given id is the current user's
 * uid. A LyricView built once in the constructor follows player position, and its line callback
 * sends per-line scores to the room as SEI and uploads them through VoiceSongApi. Other methods
 * send order, top, cancel-top and delete requests for songs.
 */
package com.jalvetor.mutter.manager;

import android.text.TextUtils;

import app.playback.listener.MediaPlayerListener;
import app.playback.listener.PlayCallback;
import app.playback.listener.TimeListener;
import app.ktv.copyright.MusicPlayer2;
import app.ktv.copyright.PitchCache;
import app.ktv.copyright.SongCache;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.audioroom.widget.LyricView;
import com.jalvetor.audioroom.widget.listener.LyricLineListener;
import com.jalvetor.audioroom.widget.lyric.LyricLine;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.VoiceSongApi;
import com.jalvetor.mutter.utils.ToastUtils;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class KtvSingingManager implements MediaPlayerListener {
    private static volatile KtvSingingManager instance;

    /**
     * Last state reported by MusicPlayer2; startSinging ignores new songs while it is PLAYING.
     */
    private ZegoMediaPlayerState playerState = ZegoMediaPlayerState.NO_PLAY;
    private String resourceId;
    private String mediaUrl;
    /**
     * Filled by loadChorusUsers and read by isJoinedChorus; stays null until a non-empty cache is
     * loaded.
     */
    private String[] chorusUserIds;
    private TimeListener progressListener;
    private LyricView lyricView;
    private boolean singingFlag = false;

    private String songId;
    private int songType;

    private int partIndex;
    /** Index of the last lyric line scored. */
    private int lastScoredLine;

    /**
     * Score thresholds of the last song, highest first (e.g. ["90", "80", "70"]); the score
     * animation needs at least three. Empty until set.
     */
    public java.util.List<String> previousScoreRule = new java.util.ArrayList<>();

    /**
     * Registering as MusicPlayer2's listener and building the LyricView both happen on the first
     * getInstance call.
     */
    private KtvSingingManager() {
        MusicPlayer2.getInstance().setListener(this);
        initLyricView();
    }

    private void resetPlayerState() {
        RoomController.getInstance().setSpeakMode(0);
        MusicPlayer2.getInstance().setVolume(66);
        MusicPlayer2.getInstance().setOriginal(true);
        RoomController.getInstance().setSeatLayout(0);
        RoomController.getInstance().setPreviewEnabled(false);
        RoomController.getInstance().setMicTimeout(80);
    }

    private void sendScoreToRoom(int lineIndex, int prevScore, int avgScore, int totalScore) {
        if (!isScoreEnabled()) {
            return;
        }

        try {
            JSONObject root = new JSONObject();
            JSONObject sei = new JSONObject();

            sei.put("avgScore", avgScore);
            sei.put("lineIndex", lineIndex);
            sei.put("prevScore", prevScore);
            sei.put("totalScore", totalScore);
            sei.put("userId", UserSessionManager.getInstance().getUid());
            // 房间类型 11、15 发送 KSS，12 发送 KCSS
            if (RoomController.getInstance().getRoomType() == 11
                    || RoomController.getInstance().getRoomType() == 15) {
                root.put("KSS", sei);
            } else if (RoomController.getInstance().getRoomType() == 12) {
                root.put("KCSS", sei);
            }

            // Room types other than 11, 12 and 15 leave root empty, so the bytes sent are the
            // UTF-8 text "{}"; a JSONException drops the message.
            byte[] data = root.toString().getBytes(Charset.forName("UTF-8"));

            RoomController.getInstance().sendSei(data);
        } catch (JSONException e) {
        }
    }

    /**
     * Called only from onPlayerPositionUpdate, to move the lyric highlight with playback.
     */
    private void syncLyricTime(long time) {
        if (lyricView == null) {
            return;
        }

        lyricView.setCurrentTimeMillis(time);
    }

    private void initLyricView() {
        lyricView = new LyricView(NanApplication.getInstance().getApplicationContext());
        lyricView.setOnLyricFinishLineListener(new LyricLineListener() {
            @Override
            public void onLineClick(int i, LyricLine line) {
                // Line i is scored only if its end (start + duration) is later than the song's
                // begin time from PitchCache: a line at 10,000 ms lasting 3,000 ms is scored when
                // the begin time is below 13,000. The three player readings go out as prevScore,
                // avgScore and totalScore, and i is kept in lastScoredLine for the two-argument
                // uploadSingScore.
                long currentTs = PitchCache.getInstance().getBeginTime(getSongId());
                if (line.start + line.duration > currentTs) {
                    int prevScore = MusicPlayer2.getInstance().getSongProgress();
                    int avgScore = MusicPlayer2.getInstance().getSongDuration();
                    int totalScore = MusicPlayer2.getInstance().getSongPitch();
                    lastScoredLine = i;
                    sendScoreToRoom(i, prevScore, avgScore, totalScore);
                    if (!TextUtils.isEmpty(resourceId) && !TextUtils.isEmpty(songId) && isScoreEnabled() && i > 0) {
                        uploadSingScore(resourceId, songId, i, prevScore, avgScore, totalScore);
                    }
                }
            }
        });
    }


    /**
     * Double-checked locking on the volatile field, so concurrent first calls still build a single
     * instance.
     */
    public static KtvSingingManager getInstance() {
        if (instance == null) {
            synchronized (KtvSingingManager.class) {
                if (instance == null) {
                    instance = new KtvSingingManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when speak mode, volume, original, seat layout, mic timeout and preview all hold
     * the listed values; callers restore defaults when it is false.
     */
    private boolean isReadyToPlay() {
        return RoomController.getInstance().getSpeakMode() == 0 &&
                MusicPlayer2.getInstance().getVolume() == 66 &&
                !MusicPlayer2.getInstance().isOriginal() &&
                RoomController.getInstance().getSeatLayout() == 0 &&
                RoomController.getInstance().getMicTimeout() == 80 &&
                !RoomController.getInstance().isPreviewEnabled();
    }

    /**
     * Releases the song's ready mark in SongCache, blanks the lyrics with a space, restores
     * default settings if they changed, clears the song fields and resets the player.
     * chorusUserIds and lastScoredLine are kept.
     */
    public void finishSinging() {
        if (songId != null) {
            SongCache.getInstance().unmarkReady(songId);
        }

        if (lyricView != null) {
            lyricView.setText(" ");
        }
        if (!isReadyToPlay()) {
            resetPlayerState();
        }

        resourceId = null;
        songId = null;
        mediaUrl = null;
        partIndex = 0;
        singingFlag = false;
        songType = 0;

        MusicPlayer2.getInstance().resetSong();
        // No mic (id 0) gives role 2; otherwise a mic id within getLineCount gives role 1 and a
        // higher one role 2. In room type 11 (5 lines) mic 3 gives 1 and mic 6 gives 2; in type 12
        // (1 line) only mic 1 gives 1.
        int myMicId = RoomController.getInstance().getMyMicId();
        if (myMicId != 0) {
            if (myMicId > getLineCount()) {
                RoomController.getInstance().setStreamerRole(2);
            } else {
                RoomController.getInstance().setStreamerRole(1);
            }
        } else {
            RoomController.getInstance().setStreamerRole(2);
        }
    }

    public void setProgressListener(TimeListener listener) {
        progressListener = listener;
    }

    public void setLyric(KTVLyric lyric) {
        if (lyricView == null) {
            return;
        }

        lyricView.setupLyric(lyric);
    }

    public void setSingingFlag(boolean singingFlag) {
        this.singingFlag = singingFlag;
    }

    public void startSinging(String resourceId, String songId, String songUrl, int songType, int partIndex) {
        // An empty resource or song id clears resourceId, songId, songType and partIndex but
        // leaves mediaUrl as it was.
        if (TextUtils.isEmpty(resourceId)) {
            this.resourceId = null;
            this.songId = null;
            this.songType = 0;
            this.partIndex = 0;

            return;
        }
        if (TextUtils.isEmpty(songId)) {
            this.resourceId = null;
            this.songId = null;
            this.songType = 0;
            this.partIndex = 0;

            return;
        }
        if (playerState == ZegoMediaPlayerState.PLAYING) {
            return;
        }

        // The fields are stored on every device, but only the user whose uid equals resourceId
        // goes on to set up the player.
        this.resourceId = resourceId;
        this.songId = songId;
        this.mediaUrl = songUrl;
        this.songType = songType;
        this.partIndex = partIndex;

        if (!resourceId.equals(String.valueOf(UserSessionManager.getInstance().getUid()))) {
            return;
        }

        // The singer resets the player, takes streamer role 3 and, unless the song id starts with
        // chair_mike or no_accompany, loads the song with original turned on.
        MusicPlayer2.getInstance().resetSong();
        RoomController.getInstance().setStreamerRole(3);

        if (!isChairMike(songId) && !isNoAccompany(songId)) {
            MusicPlayer2.getInstance().setSong(songId);
            MusicPlayer2.getInstance().setOriginal(true);
        }
    }

    @Override
    public void onPlayerStateChanged(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
        // Any switch to PLAYING restores default settings when isReadyToPlay finds one changed.
        playerState = state;
        if (playerState == ZegoMediaPlayerState.PLAYING) {
            if (!isReadyToPlay()) {
                resetPlayerState();
            }
        }
    }

    @Override
    public void onPlayerPositionUpdate(ZegoMediaPlayer mediaPlayer, long millisecond) {
        // Lyrics move only for a scoring role with a song set, while the progress listener gets
        // every position.
        if (isScoreEnabled() && !TextUtils.isEmpty(songId)) {
            syncLyricTime(millisecond);
        }
        if (progressListener != null) {
            progressListener.onTimeUpdate(millisecond);
        }
    }

    public void loadChorusUsers() {
        // An empty cache leaves chorusUserIds unchanged.
        String cache = RoomController.getInstance().getRoomNameCache();
        if (!TextUtils.isEmpty(cache)) {
            // A cache without a comma gives a single id, "12" gives {"12"}. "12,34"
            // gives {"12", "34"}.
            if (cache.contains(",")) {
                chorusUserIds = cache.split(",");
            } else {
                chorusUserIds = new String[]{cache};
            }
        }
    }

    /**
     * Skipped for missing ids, no logged-in user, or when the receiver is the current user; anyone
     * else prefetches the song and part through SongLoadManager unless the id is a chair_mike or
     * no_accompany one.
     */
    public void onChorusRequest(String receiverId, String songId, int serverPartIndex) {
        if (TextUtils.isEmpty(receiverId)) {
            return;
        }
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        if (UserSessionManager.getInstance().getUser() == null) {
            return;
        }

        if (receiverId.equals(String.valueOf(UserSessionManager.getInstance().getUser().uid))) {
            return;
        }

        if (!isChairMike(songId) && !isNoAccompany(songId)) {
            SongLoadManager.getInstance().fetchSong(songId, serverPartIndex);
        }
    }

    /**
     * Only the user whose uid equals cutId acts: the player is reset and the streamer role chosen
     * by mic id as in finishSinging, without clearing the song fields.
     */
    public void onSingerChanged(String cutId) {
        if (TextUtils.isEmpty(cutId)) {
            return;
        }

        if (!cutId.equals(String.valueOf(UserSessionManager.getInstance().getUid()))) {
            return;
        }

        MusicPlayer2.getInstance().resetSong();
        int myMicId = RoomController.getInstance().getMyMicId();
        if (myMicId != 0) {
            if (myMicId > getLineCount()) {
                RoomController.getInstance().setStreamerRole(2);
            } else {
                RoomController.getInstance().setStreamerRole(1);
            }
        } else {
            RoomController.getInstance().setStreamerRole(2);
        }
    }

    public String[] getChorusUserIds() {
        return chorusUserIds;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public String getSongId() {
        return songId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getSongType() {
        return songType;
    }

    public String getResourceId() {
        return resourceId;
    }
    /**
     * Number of mic positions that get role 1 in finishSinging and onSingerChanged: 5 for room
     * types 11 and 15, 1 for any other type.
     */
    public int getLineCount(){
        if (RoomController.getInstance().getRoomType() == 11
                || RoomController.getInstance().getRoomType() == 15) {
            return 5;
        }else{
            return 1;
        }
    }
    /**
     * An empty id returns true, so the shown callers never load a song for it.
     */
    public boolean isChairMike(String currentSong){
        if (TextUtils.isEmpty(currentSong)) {
            return true;
        }
        return currentSong.startsWith("chair_mike");
    }
    /**
     * As in isChairMike, an empty id returns true.
     */
    public boolean isNoAccompany(String currentSong){
        if (TextUtils.isEmpty(currentSong)) {
            return true;
        }
        return currentSong.startsWith("no_accompany");
    }

    public boolean isSingingFlag() {
        return singingFlag;
    }

    /** Whether the current user is the lead singer of songId (the song's resource is this user's). */
    public boolean isSinging(String songId) {
        return !TextUtils.isEmpty(songId) && songId.equals(this.songId)
                && String.valueOf(UserSessionManager.getInstance().getUid()).equals(resourceId);
    }

    /** Whether the current user is one of the chorus users of songId. */
    public boolean isJoinedChorus(String songId) {
        // Matches the current uid as a string; false until loadChorusUsers has filled
        // chorusUserIds.
        if (TextUtils.isEmpty(songId) || !songId.equals(this.songId) || chorusUserIds == null) {
            return false;
        }
        return java.util.Arrays.asList(chorusUserIds).contains(String.valueOf(UserSessionManager.getInstance().getUid()));
    }

    /**
     * Reads the role from MusicPlayer2; roles 3 and 4 turn on lyric sync, score SEI and score
     * upload.
     */
    public boolean isScoreEnabled() {
        int localRole = MusicPlayer2.getInstance().getRole();
        return localRole == 3 || localRole == 4;
    }

    /**
     * Acts only for the chorus primary: resets the player, takes streamer role 4 and loads the
     * server's song id unless it is chair_mike or no_accompany. Unlike startSinging it stores no
     * song fields and leaves original as it was.
     */
    public void onChorusStart(String primaryId, String serverSongId) {
        if (TextUtils.isEmpty(primaryId)) {
            return;
        }
        if (TextUtils.isEmpty(serverSongId)) {
            return;
        }

        if (!primaryId.equals(String.valueOf(UserSessionManager.getInstance().getUid()))) {
            return;
        }

        MusicPlayer2.getInstance().resetSong();
        RoomController.getInstance().setStreamerRole(4);

        if (!isChairMike(serverSongId) && !isNoAccompany(serverSongId)) {
            MusicPlayer2.getInstance().setSong(serverSongId);
        }
    }

    /**
     * 上报演唱评分
     *
     * @param uid 用户ID
     * @param song 歌曲ID
     * @param index 行号
     * @param progress 上一行得分
     * @param averageSyncDiff 平均分
     * @param score 总分
     */
    /** Uploads the score sung so far in song: the last scored line with the player's scores. */
    public void uploadSingScore(String uid, String song) {
        // Uses lastScoredLine, which stays 0 until a lyric line has been scored.
        uploadSingScore(uid, song, lastScoredLine, MusicPlayer2.getInstance().getSongProgress(),
                MusicPlayer2.getInstance().getSongDuration(), MusicPlayer2.getInstance().getSongPitch());
    }

    public void uploadSingScore(String uid, String song, int index, int progress, int averageSyncDiff, int score) {
        // Both the result and any error are ignored.
        VoiceSongApi.submitSingScore(uid, song, index, progress, averageSyncDiff, score, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    /**
     * Both ids must be non-empty; a failure shows the error's extra text as a toast and success is
     * silent.
     */
    public void topSong(String songId,String voiceChatSongId ){
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        if (TextUtils.isEmpty(voiceChatSongId)) {
            return;
        }
        VoiceSongApi.submitChorusType31(songId, voiceChatSongId, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showShortText(e.getExtra());
            }

            @Override
            public void onSuccess(Object data) {
            }
        });

    }
    /**
     * Same guards and error toast as topSong, sent as a different chorus-type request.
     */
    public void cancelTopSong(String songId,String voiceChatSongId ){
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        if (TextUtils.isEmpty(voiceChatSongId)) {
            return;
        }
        VoiceSongApi.submitChorusType46(songId, voiceChatSongId, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showShortText(e.getExtra());
            }

            @Override
            public void onSuccess(Object data) {

            }
        });

    }
    /**
     * Same guards and error toast as topSong, sent as a different chorus-type request.
     */
    public void deleteSong(String songId,String voiceChatSongId ){
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        if (TextUtils.isEmpty(voiceChatSongId)) {
            return;
        }
        VoiceSongApi.submitChorusType45(songId, voiceChatSongId, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showShortText(e.getExtra());
            }

            @Override
            public void onSuccess(Object data) {

            }
        });

    }


    /**
     * 点歌
     */
    public void orderSong(final String songId, final PlayCallback callback) {
        // On success the song is marked ready in SongCache and callback.onStop runs; on failure
        // the error's extra text is shown and callback.onStart runs. A null callback is allowed.
        VoiceSongApi.operateVoiceSong(songId, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShortText("\u70b9\u6b4c\u6210\u529f");
                SongCache.getInstance().markReady(songId);
                if (callback != null) {
                    callback.onStop();
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showShortText(e.getExtra());
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

}

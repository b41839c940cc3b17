/*
 * Runs room background music for one user as a lazily created singleton: the inner Playlist holds
 * the user's saved songs, a play order over them and the MediaPlayerController, and the outer
 * class links that playlist to the local song database, the room server and the EventBus. Room
 * join and leave events create and release the player, and songs added or deleted through the
 * outer methods are written to the database first and then applied to the playlist. Starting a
 * song reports it to the room server and posts SongChangedEvent, while pausing through pause() or
 * clearing the list tells the server music stopped. The outer status field and currentSong are
 * shared by both classes and shown to subscribers, and a Handler posts PlayProgressEvent each
 * second while a track plays.
 */
package com.jalvetor.mutter.manager;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.rtc.MediaPlayerController;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.manage.api.message.room.ExternMessage;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manage.event.PlayListChangedEvent;
import com.jalvetor.mutter.manage.event.PlayProgressEvent;
import com.jalvetor.mutter.manage.event.SelfJoinRoomSuccessEvent;
import com.jalvetor.mutter.manage.event.SelfLeaveRoomSuccessEvent;
import com.jalvetor.mutter.manage.event.SongChangedEvent;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.SelfJoinRoomSuccessRefreshMusicEvent;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.greendao.gen.SongInfoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicPlayer {
    /**
     * Keeps three linked pieces of state: songs, playOrder (a permutation of indices into songs),
     * and playOrderPos (the position in playOrder of the song at currentIndex); every edit to
     * songs must update all of them together.
     */
    public class Playlist implements MediaPlayerController.PlayEndListener {
        List<SongInfo> songs = new ArrayList<>();
        /**
         * Next and previous walk this list; in list-loop and single-loop modes it is 0..n-1 in
         * order, in random mode it is shuffled.
         */
        List<Integer> playOrder = new ArrayList<>();
        int currentIndex; // 当前播放歌曲在songs列表中的index
        int playMode; // 播放模式
        boolean playing;
        MediaPlayerController player;
        /**
         * -1 means no position is chosen yet, so the next playNext lands on position 0.
         */
        int playOrderPos;


        /**
         * Runs on room join; it replaces the list, rebuilds the order and only then creates a
         * controller with this Playlist as its end listener, so nothing can play before this call.
         * With a non-empty list rebuildPlayOrder leaves playOrderPos at 0 rather than -1.
         */
        private void initialize(List<SongInfo> songList) {
            playMode = MusicPlayer.PLAYMODE_LIST_LOOP;
            currentIndex = -1;
            playing = false;
            player = null;
            playOrderPos = -1;

            songs.clear();
            songs.addAll(songList);
            rebuildPlayOrder();
            postPlayListChanged();
            player = new MediaPlayerController(this);
        }

        /**
         * Besides emptying local state, pushRoomMusicState tells the room server music stopped,
         * sets status to 0 and clears currentSong.
         */
        private void clearPlaylist() {
            songs.clear();
            playing = false;
            if (player != null && player.isLoaded()) {
                player.stop();
                stopProgressUpdates();
            }
            currentIndex = -1;
            playOrder.clear();
            playOrderPos = -1;
            pushRoomMusicState();
            postPlayListChanged();
        }

        /**
         * Once the reference is null, play, resume and the mute, seek and volume calls do nothing
         * until initialize creates a new controller.
         */
        private void releasePlayer() {
            if (player != null) {
                player.release();
            }
            stopProgressUpdates();
            player = null;
        }

        // used for current play list to rebuild play order.
        private void rebuildPlayOrder() {
            playOrder.clear();
            if (songs == null || songs.size() == 0) {
                return;
            }
            List<Integer> indexList = new ArrayList<>();
            for (int i = 0; i < songs.size(); ++i) {
                indexList.add(i);
            }

            // Draws the remaining indices without replacement; for three songs, picks of 1, then
            // 0, then the last one give the order [1, 0, 2].
            if (playMode == PLAYMODE_LIST_RANDOM) {
                Random random = new Random();
                while (indexList.size() > 0) {
                    playOrder.add(indexList.remove(random.nextInt(indexList.size())));
                }
            } else {
                playOrder.addAll(indexList);
            }

            // Keeps playOrderPos on the song already playing, so a mode change only reorders what
            // comes next; with no current song it starts at 0.
            if (currentIndex >= 0) {
                playOrderPos = playOrder.indexOf(currentIndex);
            } else {
                playOrderPos = 0;
            }
        }

        /**
         * Any loaded track is stopped even when currentIndex turns out invalid; on success
         * playSong reports the song to the room, sets status to 2 and posts SongChangedEvent.
         */
        private void playCurrent() {
            if (player == null) {
                return;
            }
            if (player.isLoaded()) {
                player.stop();
            }
            if (songs == null || currentIndex < 0 || currentIndex >= songs.size()) {
                return;
            }
            player.load(songs.get(currentIndex).getPath());
            startProgressUpdates();
            playSong(songs.get(currentIndex));
        }

        /**
         * A found song that is the only one clears the whole playlist, which also tells the room
         * that music stopped.
         */
        private void removeSong(SongInfo song) {
            int index = songs.indexOf(song);
            if (index >= 0 && songs.size() == 1) {
                clearPlaylist();
                return;
            }
            songs.remove(song);
            // Boxing with new Integer makes these calls use indexOf(Object) and remove(Object), so
            // the entry holding the value index is removed, not the element at that position.
            int removedPlayPos = playOrder.indexOf(new Integer(index));
            playOrder.remove(new Integer(index));
            // Entries above the removed index shift down by one to match the shorter songs list;
            // for songs [A,B,C] with order [2,0,1], removing B gives order [1,0].
            for (int i = 0; i < playOrder.size(); ++i) {
                if (playOrder.get(i) > index) {
                    playOrder.set(i, playOrder.get(i) - 1);
                }
            }
            // Stepping back keeps playOrderPos on the same song, or, if the current song was
            // removed, on the entry before it so playNext reaches the song that took its place;
            // for order [0,1,2] at position 1, removing index 1 gives [0,1] at 0, and playNext
            // then plays index 1.
            if (removedPlayPos <= playOrderPos) {
                playOrderPos--;
                if (playOrderPos < 0) {
                    playOrderPos = playOrder.size() - 1;
                }
            }
            // playNext overwrites currentIndex, so it is not adjusted in this branch.
            if (currentIndex == index) { // remove playing song
                if (player != null && player.isLoaded()) {
                    player.stop();
                }
                playNext();
            } else if (currentIndex > index) {
                currentIndex--;
            }

            postPlayListChanged();
        }

        /**
         * The new song's index is songs.size() - 1. In random mode it goes to a random spot, and
         * playOrderPos moves up if that spot is at or before it; for order [2,0,1] at position 1,
         * inserting 3 at 0 gives [3,2,0,1] at 2, still on index 0.
         */
        private void appendSong(SongInfo song) {
            songs.add(song);
            Random random = new Random();
            if (playMode == MusicPlayer.PLAYMODE_LIST_RANDOM && playOrder.size() > 0) {
                int pos = random.nextInt(playOrder.size());
                playOrder.add(pos, songs.size() - 1);
                if (pos <= playOrderPos) {
                    playOrderPos++;
                }
            } else {
                playOrder.add(songs.size() - 1);
            }
            postPlayListChanged();
        }

        /**
         * Finds the song with indexOf, so a song not in the list is ignored. In random mode the
         * chosen entry moves to just after the current position so the shuffle goes on from there
         * without repeats.
         */
        public void play(SongInfo song) {
            int index = songs.indexOf(song);

            if (songs.size() == 0 || index < 0 || index > songs.size() - 1) {
                return;
            }
            if (!playing) {
                playing = true;
            }
            currentIndex = index;
            int playPos = playOrder.indexOf(index);
            // A song missing from playOrder is treated as position 0.
            if (playPos == -1) {
                playPos = 0;
            }
            if (playMode == PLAYMODE_LIST_RANDOM) {
                // For order [2,0,3,1] at position 0, playing index 1 (position 3) gives [2,1,0,3]
                // at 1; at position 2, playing index 0 (position 1) first removes it, shifting
                // later entries left, so it is put back at 2, giving [2,3,0,1].
                playOrderPos++;
                if (playOrderPos < playPos) {
                    playOrder.remove(playPos);
                    playOrder.add(playOrderPos, new Integer(currentIndex));
                } else if (playOrderPos > playPos) {
                    playOrder.remove(playPos);
                    playOrderPos--;
                    playOrder.add(playOrderPos, new Integer(currentIndex));
                }
            } else {
                playOrderPos = playPos;
            }
            playCurrent();
        }

        /**
         * pushRoomMusicState runs after pausePlayback, so status ends at 0 and currentSong at null
         * instead of the paused state 1; resume then reports the song to the room again.
         */
        public void pause() {
            pausePlayback();
            pushRoomMusicState();
        }

        /**
         * Cycles list loop, random, single loop and back; each rebuild reshuffles when entering
         * random and restores natural order when leaving it.
         */
        public void togglePlayMode() {
            if (playMode == MusicPlayer.PLAYMODE_LIST_LOOP) {
                playMode = MusicPlayer.PLAYMODE_LIST_RANDOM;
            } else if (playMode == MusicPlayer.PLAYMODE_LIST_RANDOM) {
                playMode = MusicPlayer.PLAYMODE_SINGLE_LOOP;
            } else {
                playMode = MusicPlayer.PLAYMODE_LIST_LOOP;
            }
            rebuildPlayOrder();
        }

        /**
         * Called by the controller when a track finishes; single-loop mode reloads the same track
         * instead of moving on.
         */
        @Override
        public void onPlayEnded() {
            if (player == null) {
                return;
            }
            if (playMode == PLAYMODE_SINGLE_LOOP) {
                player.reload();
            } else {
                playNext();
            }
        }

        public long getPosition() {
            if (player != null) {
                return player.getProgress();
            }
            return 0;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public long getDuration() {
            if (player != null) {
                return player.getDuration();
            }
            return 0;
        }

        public int getPlayMode() {
            return playMode;
        }

        public List<SongInfo> getSongs() {
            return songs;
        }

        /**
         * Returns the player's volume, or 50 when there is no player.
         */
        public int getBufferSize() {
            if (player != null) {
                return player.getVolume();
            }
            return 50;
        }

        /**
         * Steps back with a wrap to the last entry; with three entries, position 0 goes to 2.
         */
        public void playPrevious() {
            if (songs.size() == 0) {
                return;
            }
            if (!playing) {
                playing = true;
            }
            playOrderPos--;
            if (playOrderPos < 0) {
                playOrderPos = playOrder.size() - 1;
            }
            int pos = playOrder.get(playOrderPos);
            currentIndex = pos;
            playCurrent();
        }

        public void setPlayerMuted(boolean muted) {
            if (player == null) {
                return;
            }
            player.setMuted(muted);
        }

        /**
         * Steps forward with a wrap to 0; from -1 it goes to 0.
         */
        public void playNext() {
            if (songs.size() == 0) {
                return;
            }
            if (!playing) {
                playing = true;
            }
            playOrderPos++;
            if (playOrderPos >= playOrder.size()) {
                playOrderPos = 0;
            }
            int pos = playOrder.get(playOrderPos);
            currentIndex = pos;
            playCurrent();
        }

        /**
         * Unlike pause(), this leaves the room server uninformed and sets status to 1, the paused
         * state.
         */
        public void pausePlayback() {
            if (!playing || songs.size() == 0) {
                return;
            }
            if (player != null && player.isLoaded()) {
                player.pause();
                stopProgressUpdates();
            }
            playing = false;
            status = 1;
            EventBus.getDefault().post(new SongChangedEvent(getCurrentSong(), status));
        }

        /**
         * Does nothing without a player, so playing stays false.
         */
        public void resume() {
            if (playing || songs.size() == 0) {
                return;
            }
            if (player == null) {
                return;
            }
            if (playOrderPos == -1) {
                playOrderPos = 0;
            }
            playing = true;
            // An unloaded player (nothing started yet or stopped) plays the song at playOrderPos
            // from the start.
            if (!player.isLoaded()) {
                int pos = playOrder.get(playOrderPos);
                currentIndex = pos;
                playCurrent();
            } else {
                player.resume();
                startProgressUpdates();
                // Status 0 means the room was told music stopped, so playSong announces the song
                // again; currentIndex is clamped to the last song first in case the list shrank.
                if (status == 0) {
                    if (songs.size() <= currentIndex) {
                        currentIndex = songs.size() - 1;
                    }
                    playSong(songs.get(currentIndex));
                } else {
                    status = 2;
                    EventBus.getDefault().post(new SongChangedEvent(getCurrentSong(), status));
                }
            }
        }

        public void seekTo(long position) {
            if (player != null) {
                player.seekTo(position);
            }
        }

        public void setVolume(int value) {
            if (player != null) {
                player.setVolume(value);
            }
        }
    }

    /**
     * Values held in Playlist.playMode and cycled by togglePlayMode.
     */
    public static final int PLAYMODE_LIST_LOOP = 0;
    public static final int PLAYMODE_LIST_RANDOM = 1;
    public static final int PLAYMODE_SINGLE_LOOP = 2;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MusicPlayer instance = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so
     * progress ticks run there.
     */
    private Handler handler = new Handler();
    /**
     * Posts a tick and reschedules itself every 1000 ms until stopProgressUpdates removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new PlayProgressEvent());
            handler.postDelayed(this, 1000);
        }
    };

    public Playlist getPlaylist() {
        return playlist;
    }

    private Playlist playlist;
    /**
     * The song the room is playing; room messages and room state can set it, so it need not be an
     * entry of the playlist.
     */
    private SongInfo currentSong;
    private int status = 0; // 0即停止 1即暂停 2即正常播放

    public SongInfo getCurrentSong() {
        return currentSong;
    }

    /**
     * Registers for events before the playlist exists; the playlist has no player until a room
     * join event initializes it.
     */
    private MusicPlayer() {
        EventBusUtils.register(this);
        playlist = new Playlist();
    }

    /**
     * Deletes the row synchronously and reports success in the same call; onError is never called
     * here.
     */
    private void deleteSongRecord(SongInfo song, final ApiObserver callback) {
        DatabaseManager.getInstance().getDaoSession().delete(song);
        callback.onSuccess(song);
    }


    /**
     * Removing first means repeated calls keep a single tick chain; the first tick comes after one
     * second.
     */
    private void startProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * The server response is ignored and resetPlayback runs at once without waiting for it.
     */
    private void pushRoomMusicState() {
        RoomApiRequests.stopVoiceMusic(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), new ApiObserver() {
            @Override
            public void onSuccess(Object roomInfo) {
            }

            @Override
            public void onError(ApiException e) {
            }
        });
        resetPlayback();
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Tags the song with the user and writes the generated row id back into it, so later deletes
     * hit the right row and playSong sends it as music_id.
     */
    private void insertSongForUser(int userId, SongInfo song, final ApiObserver callback) {
        song.setUserId(userId);
        long id = DatabaseManager.getInstance().getDaoSession().insert(song);
        song.setId(id);
        callback.onSuccess(song);
    }

    /**
     * Deletes each of the user's rows one at a time, then reports success with a placeholder
     * object.
     */
    private void deleteSongsForUser(int userId, final ApiObserver callback) {
        List<SongInfo> songs = DatabaseManager.getInstance().getDaoSession().queryBuilder(SongInfo.class).
                where(SongInfoDao.Properties.UserId.eq(userId)).list();
        for (SongInfo song : songs) {
            DatabaseManager.getInstance().getDaoSession().delete(song);
        }
        callback.onSuccess(new Object());
    }

    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    /**
     * Rebuilds a SongInfo from the room's music JSON; absent keys keep their defaults, and null is
     * returned with no room, empty music or bad JSON. No path is set, so the result cannot be
     * loaded locally.
     */
    private SongInfo parseRoomSong() {
        if (RoomController.getInstance().getRoom() == null
                || TextUtils.isEmpty(RoomController.getInstance().getRoom().getMusic())) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(RoomController.getInstance().getRoom().getMusic());
                SongInfo songInfo = new SongInfo();
                if (jsonObject.has("music_id")) {
                    songInfo.setId(jsonObject.getLong("music_id"));
                }
                if (jsonObject.has("song_name")) {
                    songInfo.setName(jsonObject.getString("song_name"));
                }
                if (jsonObject.has("singer")) {
                    songInfo.setSinger(jsonObject.getString("singer"));
                }
                if (jsonObject.has("userId")) {
                    songInfo.setUserId(jsonObject.getInt("userId"));
                }
                return songInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses the logged-in user's uid; queryUserSongs answers synchronously, so the callback runs
     * before this returns.
     */
    private void loadUserSongs(final ApiObserver<List<SongInfo>> callback) {
        UserSessionManager manager = UserSessionManager.getInstance();
        int userId = manager.getUser().uid;
        queryUserSongs(userId, new ApiObserver<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> t) {
                callback.onSuccess(t);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    private void queryUserSongs(int userId, final ApiObserver<List<SongInfo>> callback) {
        List<SongInfo> songs = DatabaseManager.getInstance().getDaoSession().queryBuilder(SongInfo.class).
                where(SongInfoDao.Properties.UserId.eq(userId)).list();
        callback.onSuccess(songs);
    }

    /**
     * Sends music_id, song_name and singer to the room server, with the id cast to int for the
     * request; the response is ignored and local state changes at once.
     */
    private void playSong(SongInfo song) {
        int roomId = RoomController.getInstance().getRoomId();
        int roomPattern = RoomController.getInstance().getRoomType();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("music_id", song.getId());
            jsonObject.put("song_name", song.getName());
            jsonObject.put("singer", song.getSinger());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomApiRequests.updateVoiceMusic(roomId, roomPattern, (int) song.getId(),
                jsonObject.toString(), new ApiObserver() {
                    @Override
                    public void onSuccess(Object roomInfo) {
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
        currentSong = song;
        status = 2;
        EventBus.getDefault().post(new SongChangedEvent(getCurrentSong(), status));
    }

    private void postPlayListChanged() {
        EventBus.getDefault().post(new PlayListChangedEvent());
    }

    /**
     * The database delete comes first; the caller is told only after the playlist has been
     * updated.
     */
    public void deleteSong(final SongInfo song, final ApiObserver callback) {
        deleteSongRecord(song, new ApiObserver() {
            @Override
            public void onSuccess(Object t) {
                playlist.removeSong(song);
                callback.onSuccess(t);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * The row is inserted for the current user before the song joins the playlist, so it carries
     * its row id there.
     */
    public void addSong(final SongInfo song, final ApiObserver callback) {
        UserSessionManager manager = UserSessionManager.getInstance();
        insertSongForUser(manager.getUser().uid, song, new ApiObserver() {
            @Override
            public void onSuccess(Object t) {
                playlist.appendSong(song);
                callback.onSuccess(t);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Deleting all rows before clearing the playlist means the room is also told that music
     * stopped.
     */
    public void clearSongs(final ApiObserver callback) {
        UserSessionManager manager = UserSessionManager.getInstance();
        deleteSongsForUser(manager.getUser().uid, new ApiObserver() {
            @Override
            public void onSuccess(Object result) {
                playlist.clearPlaylist();
                callback.onSuccess(result);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    public void release() {
    }

    /**
     * Stores the raw JSON on the room controller so parseRoomSong sees it later; with bad JSON
     * that store has already happened but currentSong stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExternMessage externMessage) {
        if (!TextUtils.isEmpty(externMessage.messageExtern)) {
            RoomController.getInstance().setMusic(externMessage.messageExtern);
            SongInfo songInfo = new SongInfo();

            try {
                JSONObject jsonObject = new JSONObject(externMessage.messageExtern);

                if (jsonObject.has("music_id")) {
                    songInfo.setId(jsonObject.getLong("music_id"));
                }
                if (jsonObject.has("song_name")) {
                    songInfo.setName(jsonObject.getString("song_name"));
                }
                if (jsonObject.has("singer")) {
                    songInfo.setSinger(jsonObject.getString("singer"));
                }
                if (jsonObject.has("userId")) {
                    songInfo.setUserId(jsonObject.getInt("userId"));
                }
                currentSong = songInfo;
                status = 2;
                EventBus.getDefault().post(new SongChangedEvent(getCurrentSong(), status));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Queries the device media store sorted by TITLE_KEY, on the calling thread, and answers
     * synchronously; a row throwing IllegalStateException is skipped.
     */
    public void loadLocalSongs(Context context, final ApiObserver<List<SongInfo>> callback) {
        List<SongInfo> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null,
                MediaStore.Audio.Media.TITLE_KEY);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    SongInfo songInfo = new SongInfo();
                    String name = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String singerName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    long duration = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    long size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                    // An empty artist or the literal string "null" becomes "<unknown>".
                    if (TextUtils.isEmpty(singerName)) {
                        singerName = "<unknown>";
                    } else {
                        if ("null".equals(singerName)) {
                            singerName = "<unknown>";
                        }
                    }
                    songInfo.setName(name);
                    songInfo.setSinger(singerName);
                    songInfo.setPath(path);
                    songInfo.setDuration(duration);
                    songInfo.setSize(size);
                    // Files of 10000 bytes or less are skipped, as are rows with a null path.
                    if (size > 10000) {
                        if (path != null && !path.endsWith(".flac")) { // flac 格式的文件不做展示
                            songs.add(songInfo);
                        }
                    }
                } catch (IllegalStateException e) {
                    LogUtils.error("解析音乐文件崩溃");
                }
            }
            cursor.close();
        }
        callback.onSuccess(songs);
    }

    public void setMuted(boolean isMuted) {
        playlist.setPlayerMuted(isMuted);
    }

    /**
     * The event is posted before currentSong is cleared so subscribers still see which song
     * stopped.
     */
    public void resetPlayback() {
        status = 0;
        EventBus.getDefault().post(new SongChangedEvent(getCurrentSong(), status));
        // 置空当前歌曲
        currentSong = null;
        RoomController.getInstance().setMusic(null);
    }

    /**
     * The room's song becomes currentSong before the refresh event, then the user's saved songs
     * build the playlist and its player; a load error gives an empty playlist that still has a
     * player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfJoinRoomSuccessEvent selfJoinRoomSuccessEvent) {
        currentSong = parseRoomSong();
        EventBus.getDefault().post(new SelfJoinRoomSuccessRefreshMusicEvent());
        loadUserSongs(new ApiObserver<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> t) {
                playlist.initialize(t);
            }

            @Override
            public void onError(ApiException e) {
                playlist.initialize(new ArrayList<SongInfo>());
            }
        });
    }

    /**
     * Releases the player and sets status to 0 without posting an event or clearing currentSong.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfLeaveRoomSuccessEvent selfLeaveRoomEvent) {
        playlist.releasePlayer();
        status = 0;
    }

    /**
     * pause() also tells the room server music stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent onMicErrorEvent) {
        if (playlist.playing) {
            playlist.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent onMicInfoChangedEvent) {
        // Pauses only for type 1 changes, and only when this user is no longer on the mic while
        // playing.
        if (onMicInfoChangedEvent.type == 1) {
            if (!RoomController.getInstance().isSelfOnMic()) {
                if (playlist.playing) {
                    playlist.pause();
                }
            }
        }
    }

}

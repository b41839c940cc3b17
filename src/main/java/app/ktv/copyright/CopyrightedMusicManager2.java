package app.ktv.copyright;

import android.text.TextUtils;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.audioroom.rtc.entity.KTVPitch;
import com.jalvetor.audioroom.rtc.entity.KTVRequestSong;
import com.google.gson.Gson;

import app.playback.listener.CopyrightedSongCallback;
import app.playback.listener.DownloadListener3;
import app.playback.listener.LyricListener;
import app.playback.listener.PitchListener;

import im.zego.zegoexpress.ZegoCopyrightedMusic;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicDownloadCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicEventHandler;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetKrcLyricByTokenCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetStandardPitchCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicInitCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicRequestResourceCallback;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicBillingMode;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicResourceType;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicVendorID;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicRequestConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyrightedMusicManager2 {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance hands other
     * threads a fully built object.
     */
    private static volatile CopyrightedMusicManager2 instance;
    /**
     * 版权音乐
     */
    private ZegoCopyrightedMusic music = null;
    /**
     * 用户信息
     */
    private ZegoUser user = null;
    /**
     * 初始化版权音乐是否成功
     */
    private volatile boolean initialized = false;
    // 用于json转bean
    /**
     * json 转bean
     */
    private Gson gson = new Gson();
    /**
     * 歌词回调
     */
    private Map<String, LyricListener> lyricCallbacks = new HashMap<>();
    /**
     * 标准音高回调
     */
    private Map<String, PitchListener> pitchCallbacks = new HashMap<>();
    /**
     * sdk资源合成
     * 伴奏 原唱
     * 片段 全曲
     */
    private ZegoCopyrightedMusicResourceType resourceType = ZegoCopyrightedMusicResourceType.ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT_CLIP;
    /**
     * 歌曲实时音高值
     */
    private int currentPitchValue = 0;

    /**
     * The unlocked null check skips the lock once the instance exists; the second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static CopyrightedMusicManager2 getInstance() {
        if (instance == null) {
            synchronized (CopyrightedMusicManager2.class) {
                if (instance == null) {
                    instance = new CopyrightedMusicManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 获取厂商id
     *
     * @param code
     * @return
     */
    private ZegoCopyrightedMusicVendorID mapVendorId(int code) {
        // Maps the caller's code to a vendor constant: 0 to the default vendor, 1 to VENDOR1, 2 to
        // VENDOR2 and 4 to VENDOR3. The code 3 and every other value fall back to VENDOR1.
        switch (code) {
            case 0:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR_DEFAULT;
            case 1:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR1;
            case 2:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR2;
            case 4:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR3;
            default:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR1;
        }
    }

    /**
     * 获取计费方式
     */
    private ZegoCopyrightedMusicBillingMode mapBillingMode(int type) {
        // 0 maps to COUNT, 1 to USER, 2 to ROOM and 3 to MASTER; any other value, e.g. -1 or 7, is
        // billed as ROOM.
        switch (type) {
            case 0:
                return ZegoCopyrightedMusicBillingMode.COUNT;
            case 1:
                return ZegoCopyrightedMusicBillingMode.USER;
            case 2:
                return ZegoCopyrightedMusicBillingMode.ROOM;
            case 3:
                return ZegoCopyrightedMusicBillingMode.MASTER;
            default:
                return ZegoCopyrightedMusicBillingMode.ROOM;
        }
    }

    private void initUser(String user1) {
        user = new ZegoUser(user1);
    }

    /**
     * 销毁
     */
    public void release() {
        // The engine is read fresh on each call; when it is null, nothing can be destroyed through
        // it, so the short path below is taken.
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // If init never succeeded or the engine is gone, any created instance is dropped and the
        // flag is cleared. Caches and the player are left untouched.
        if (!initialized || engine == null) {
            if (engine != null && music != null) {
                engine.destroyCopyrightedMusic(music);
            }
            music = null;
            initialized = false;
            return;
        }
        // The full path is reached only after a successful init with a live engine. The shared
        // player is torn down before the music object.
        MusicPlayer.getInstance().destroy();
        //销毁
        engine.destroyCopyrightedMusic(music);
        // Runs after the player is destroyed, so MusicPlayer.reset inside it finds no player and
        // its setVolume(66) leaves the stored volume unchanged.
        reset();
        music = null;
        // Clearing the flag lets a later init call pass its guard and create a new music object.
        initialized = false;
        user = null;
        currentPitchValue = 0;
    }

    /**
     * 重置
     */
    public void reset() {
        // Pending lyric and pitch requests lose their listener. Their callbacks still arrive, find
        // nothing in the map, and only write to the cache.
        lyricCallbacks.clear();
        pitchCallbacks.clear();
        // Stops any loaded song and restores the vocal flag; the player object itself is kept.
        MusicPlayer.getInstance().reset();
        LyricCache.getInstance().clear();
        PitchCache.getInstance().clear();
        // Once SongCache is cleared, downloadSong and the fetch methods return early for earlier
        // ids until requestResource is called again.
        SongCache.getInstance().clear();
    }

    /**
     * 下载
     *
     * @param songId
     */
    public void downloadSong(String songId, DownloadListener3 listener) {
        // No listener call is made when there is no cached song or no music object; the method
        // simply returns.
        KTVCopyrightedSong song = SongCache.getInstance().getSong(songId);
        if (song == null || music == null) return;
        String resourceID = song.getResourceID();

        // With an empty resource id the download is skipped, but lyrics and pitch are still
        // fetched below.
        if (!TextUtils.isEmpty(resourceID)) {
            // The song is marked WAITING before the download starts. Progress then arrives through
            // onDownloadProgressUpdate in init's event handler, which moves it to LOADING or
            // LOAD_COMPLETE.
            LoadStateNotifier.getInstance().markWaiting(songId);
            //下载歌曲
            music.download(resourceID, new IZegoCopyrightedMusicDownloadCallback() {
                @Override
                public void onDownloadCallback(int errorCode) {
                    // Only a failure changes the load state here; on success the state is left to
                    // the progress updates.
                    if (errorCode != 0) {
                        LoadStateNotifier.getInstance().markLoadError(songId);
                    }
                    // The listener is told of every outcome, zero or not.
                    if (listener != null) {
                        listener.onDownloadCallback(errorCode);
                    }
                }
            });
        }

        // Lyrics and pitch are fetched without a listener, only to fill the caches, and only when
        // nothing is cached yet. These fetches run whether or not a download was started.
        if (LyricCache.getInstance().getLyric(songId) == null) {
            fetchLyric(songId);
        }
        if (PitchCache.getInstance().getPitch(songId) == null) {
            fetchPitch(songId);
        }

    }

    /**
     * 获取平均分
     *
     * @param songId
     * @return
     */
    public int getAverageScore(String songId) {
        // Returns -1 when the id is null or no music object exists; otherwise it returns the SDK's
        // average score for that id.
        return songId == null || music == null ? -1 : music.getAverageScore(songId);
    }

    /**
     * 请求歌词
     *
     * @param songId
     */
    public void fetchLyric(String songId) {
        // Cache-filling variant: with a null listener nothing is put in lyricCallbacks, so only
        // LyricCache is written.
        fetchLyric(songId, null);
    }

    /**
     * 获取歌词
     *
     * @param songId
     * @param listener
     */
    public void fetchLyric(String songId, LyricListener listener) {
        KTVCopyrightedSong song = SongCache.getInstance().getSong(songId);
        // Both failures report -1 to the listener; a missing music object is reported with the
        // same song-empty message as a missing song.
        if (song == null || music == null) {
            if (listener != null) {
                listener.onLyricLoaded(-1, "song 为空", null);
            }
            return;
        }
        String krcToken = song.getKrcToken();
        // The lyric is fetched by the KRC token that requestResource saved, not by the song id.
        if (TextUtils.isEmpty(krcToken)) {
            if (listener != null) {
                listener.onLyricLoaded(-1, "KrcToken 为空", null);
            }
            return;
        }

        // Listeners are keyed by song id, so a second request for the same song replaces the first
        // listener. The first callback to arrive takes that listener, and the later callback finds
        // none.
        if (listener != null) {
            lyricCallbacks.put(songId, listener);
        }

        music.getKrcLyricByToken(krcToken, new IZegoCopyrightedMusicGetKrcLyricByTokenCallback() {
            @Override
            public void onGetKrcLyricByTokenCallback(int errorCode, String lyrics) {
                // remove rather than get, so each stored listener is called at most once.
                LyricListener lrcListener = lyricCallbacks.remove(songId);
                if (errorCode == 0) {
                    // An empty body on success is reported as -1 and nothing is cached, so a later
                    // downloadSong fetches again.
                    if (TextUtils.isEmpty(lyrics)) {
                        if (lrcListener != null) {
                            lrcListener.onLyricLoaded(-1, "lyrics is null", null);
                        }
                    } else {
                        // Gson parses the JSON body into KTVLyric. A lyric with at least one line
                        // is flagged as KRC format; one with no lines is cached unflagged.
                        KTVLyric lyric = gson.fromJson(lyrics, KTVLyric.class);
                        if (lyric != null && lyric.getLines() != null && lyric.getLines().size() > 0) {
                            lyric.setHasKrcFormat(true);
                        }
                        // Cached even when parsing yields null; LyricCache.putLyric then stores a
                        // placeholder lyric instead.
                        LyricCache.getInstance().putLyric(songId, lyric);
                        if (lrcListener != null) {
                            lrcListener.onLyricLoaded(0, "", lyric);
                        }
                    }
                } else {
                    // SDK errors are passed on with an empty message, and nothing is cached.
                    if (lrcListener != null) {
                        lrcListener.onLyricLoaded(errorCode, "", null);
                    }
                }
            }
        });

    }

    /**
     * 获取上次评分
     *
     * @param songId
     * @return
     */
    public int getPreviousScore(String songId) {
        // Uses the same -1 convention as getAverageScore.
        return songId == null || music == null ? -1 : music.getPreviousScore(songId);
    }

    /**
     * 获取音高
     *
     * @param songId
     */
    public void fetchPitch(String songId) {
        // Cache-only variant, like fetchLyric(String): no listener is registered.
        fetchPitch(songId, null);
    }

    /**
     * 获取音高
     *
     * @param listener
     */
    public void fetchPitch(String songId, PitchListener listener) {
        KTVCopyrightedSong song = SongCache.getInstance().getSong(songId);

        if (song == null || music == null) {
            if (listener != null) {
                listener.onPitchUpdate(-1, "song 为空", null);
            }
            return;
        }

        // Unlike lyrics, pitch is looked up by resource id. A song whose request returned no
        // resources fails here with -1.
        String resourceID = song.getResourceID();
        if (TextUtils.isEmpty(resourceID)) {
            if (listener != null) {
                listener.onPitchUpdate(-1, "resourceID 为空", null);
            }
            return;
        }

        // Keyed per song like lyricCallbacks, so a repeat request before the reply replaces the
        // waiting listener.
        if (listener != null) {
            pitchCallbacks.put(songId, listener);
        }


        music.getStandardPitch(resourceID, new IZegoCopyrightedMusicGetStandardPitchCallback() {
            @Override
            public void onGetStandardPitchCallback(int errorCode, String pitch) {
                // Each stored listener is taken out and used at most once; a cache-only request
                // finds null here.
                PitchListener pitchListener = pitchCallbacks.remove(songId);
                if (errorCode == 0) {
                    // An empty body is reported as -1 and not cached, so a later downloadSong
                    // fetches again.
                    if (TextUtils.isEmpty(pitch)) {
                        if (pitchListener != null) {
                            pitchListener.onPitchUpdate(-1, "pitch is null", null);
                        }
                    } else {
                        // The parsed pitch is cached and handed to the listener with code 0.
                        KTVPitch pitch1 = gson.fromJson(pitch, KTVPitch.class);
                        PitchCache.getInstance().putPitch(songId, pitch1);
                        if (pitchListener != null) {
                            pitchListener.onPitchUpdate(0, "", pitch1);
                        }
                    }
                } else {
                    if (pitchListener != null) {
                        pitchListener.onPitchUpdate(errorCode, "", null);
                    }
                }
            }
        });
    }

    /**
     * 获取总分
     *
     * @param songId
     * @return
     */
    public int getTotalScore(String songId) {
        // Uses the same -1 convention as getAverageScore.
        return songId == null || music == null ? -1 : music.getTotalScore(songId);
    }

    /**
     * 获取音高值
     *
     * @return
     */
    public int getCurrentPitchValue() {
        // Holds the last value pushed by onCurrentPitchValueUpdate: 0 until the first update and
        // again after a full release.
        return currentPitchValue;
    }

    /**
     * 初始化
     *
     * @param userId
     */
    public void init(String userId, ZegoCopyrightedMusicResourceType type) {
        //资源类型
        this.resourceType = type;

        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // resourceType is stored before this guard. Calling init again after success still changes
        // the type used by later requestResource calls, but the music object is not recreated.
        if (initialized || engine == null) {
            return;
        }
        initUser(userId);
        // music is set at once, before init succeeds. Methods that only check music != null
        // therefore go ahead while initialized is still false.
        music = engine.createCopyrightedMusic();
        ZegoCopyrightedMusicConfig config = new ZegoCopyrightedMusicConfig();
        config.user = (user);
        //初始化
        music.initCopyrightedMusic(config, new IZegoCopyrightedMusicInitCallback() {
            @Override
            public void onInitCallback(int errorCode) {
                // On failure initialized stays false and no player is created.
                if (errorCode == 0) {
                    initialized = true;

                    // The player exists only after init succeeds; createPlayer also clears
                    // SongCache.
                    MusicPlayer.getInstance().createPlayer();

                }
            }
        });
        //歌曲评分等级
        music.setScoringLevel(3);
        //设置事件回调
        music.setEventHandler(new IZegoCopyrightedMusicEventHandler() {
            //回调当前歌曲实时音高值
            @Override
            public void onCurrentPitchValueUpdate(ZegoCopyrightedMusic music, String songID, int timestamp, int pitchValue) {
                super.onCurrentPitchValueUpdate(music, songID, timestamp, pitchValue);
                // songID and timestamp are not kept, so an update for any song overwrites the
                // single stored value.
                currentPitchValue = pitchValue;
            }

            @Override
            public void onDownloadProgressUpdate(ZegoCopyrightedMusic music, String songID, float progress) {
                super.onDownloadProgressUpdate(music, songID, progress);
                // The callback's id is looked up with getSongById rather than getSong, and the
                // notifier is then given the song's own SongID. Progress for a song not in the
                // cache is ignored.
                KTVCopyrightedSong song = SongCache.getInstance().getSongById(songID);
                if (song == null) {
                    return;
                }
                LoadStateNotifier.getInstance().updateProgress(song.getSongID(), progress);
            }
        });
    }

    /**
     * True only from a successful async init callback until release.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * This and the other score controls do nothing when the id is null or no music object exists.
     */
    public void pauseScore(String songId) {
        if (songId == null || music == null) return;
        music.pauseScore(songId);
    }

    /**
     * 请求音乐资源
     *
     * @param songId   歌id
     * @param vendorId 厂商id
     * @param type     计费方式
     * @param callback 资源信息
     */
    public void requestResource(String songId,
                                int vendorId,
                                int type,
                                CopyrightedSongCallback callback) {

        // Without a music object the callback gets error 500001, and no request is made.
        if (music == null) {
            if (callback != null) {
                callback.onCopyrightedSongResult(500001,"",null);
            }
            return;
        }

        //云端会返回一个唯一的资源索引标识 resourceID 用来下载
        ZegoCopyrightedMusicRequestConfig config = new ZegoCopyrightedMusicRequestConfig();
        // Integer codes from the caller are turned into SDK constants by the two mappers above.
        config.vendorID = mapVendorId(vendorId);
        config.songID = songId;
        config.mode = mapBillingMode(type);

        //请求资源 resourceType 传递判断 原唱/原唱带引导/伴奏
        music.requestResource(config, resourceType, new IZegoCopyrightedMusicRequestResourceCallback() {
            @Override
            public void onRequestResourceCallback(int errorCode, String result) {
                // A zero SDK error still needs the JSON body's own code to be 0 with data present;
                // otherwise that body code is reported with a fixed message.
                if (errorCode == 0) {
                    KTVRequestSong requestSong = gson.fromJson(result, KTVRequestSong.class);
                    if (requestSong.getCode() == 0 && requestSong.getData() != null) {
                        KTVRequestSong.DataDTO data = requestSong.getData();
                        // An existing cached entry is updated in place, so fields not set below,
                        // such as its load state, are kept. Otherwise a new entry is created.
                        KTVCopyrightedSong copyrightedSong = SongCache.getInstance().getSong(songId);
                        if (copyrightedSong == null) {
                            copyrightedSong = new KTVCopyrightedSong();
                        }
                        //版权资源参数
                        copyrightedSong.setSongID(data.getSongId());
                        // Only the first resource supplies the resource id and share token; with
                        // no resources, any earlier values stay.
                        if (data.getResources() != null
                                && data.getResources().size() > 0) {
                            copyrightedSong.setResourceID(data.getResources().get(0).getResourceId());
                            copyrightedSong.setToken(data.getResources().get(0).getShareToken());
                        }

                        // Duration is the segment length, e.g. begin 30000 and end 90000 give
                        // 60000. If end is before begin, the duration is left as it was.
                        if (data.getSegmentEnd() >= data.getSegmentBegin()) {
                            copyrightedSong.setDuration(data.getSegmentEnd() - data.getSegmentBegin());
                        }
                        copyrightedSong.setKrcToken(data.getKrcToken());
                        // A clip (isClip 1) marks both the original and the accompaniment as
                        // present; any other value marks both absent.
                        if(data.getIsClip() == 1){//片段文件
                            //有原唱文件
                            copyrightedSong.setHasOriginal(true);
                            //有伴奏文件
                            copyrightedSong.setHasAccompany(true);
                        }else {
                            copyrightedSong.setHasOriginal(false);
                            copyrightedSong.setHasAccompany(false);//没有片段 设定为false
                        }

                        copyrightedSong.setHasClip(data.getIsClip() == 1);//是否为片段
                        copyrightedSong.setSegmentBegin(data.getSegmentBegin());
                        copyrightedSong.setPreludeDuration(data.getPreludeDuration());
                        copyrightedSong.setSegmentEnd(data.getSegmentEnd());
                        String duration2 = "Duration3:" + copyrightedSong.getDuration()
                                + " SegmentBegin:" + copyrightedSong.getSegmentBegin()
                                + " setSegmentEnd:" + copyrightedSong.getSegmentEnd()
                                + " setPreludeDuration:" + copyrightedSong.getPreludeDuration() + " songID:" + songId;
                        // Stored under the caller's songId, which is the key downloadSong,
                        // fetchLyric and fetchPitch use.
                        SongCache.getInstance().putSong(songId, copyrightedSong);
                        if (callback != null) {
                            callback.onCopyrightedSongResult(errorCode,"",copyrightedSong);
                        }
                    } else {
                        if (callback != null) {
                            callback.onCopyrightedSongResult(requestSong.getCode(),"requestSongErrorCode()",null);
                        }
                    }

                } else {
                    // SDK-level errors are passed on, and the cache is not touched.
                    if (callback != null) {
                        callback.onCopyrightedSongResult(errorCode,"errorCode:" + errorCode,null);
                    }
                }
            }
        });
    }

    public void resetScore(String songId) {
        if (songId == null || music == null) return;
        music.resetScore(songId);
    }

    public void resumeScore(String songId) {
        if (songId == null || music == null) return;
        music.resumeScore(songId);
    }


    /**
     * 开始评分
     *
     * @param songId
     */
    public void startScore(String songId) {
        if (songId == null || music == null) return;
        // Passes 60 as the second argument to the SDK's startScore. MusicPlayer's event handler
        // calls resetScore just before this when a playback run begins.
        int score = 60;
        music.startScore(songId, score);
    }
}

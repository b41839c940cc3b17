package app.rtc.zego;

import android.text.TextUtils;

import app.ktv.copyright.LyricCache;
import app.ktv.copyright.PitchCache;
import app.ktv.copyright.SongCache;
import app.playback.listener.CopyrightedSongCallback;
import app.playback.listener.DownloadListener3;
import app.playback.listener.LyricListener;
import app.playback.listener.PitchListener;
import app.rtc.zego.callback.InitCallback;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.audioroom.rtc.entity.KTVPitch;
import com.jalvetor.audioroom.rtc.entity.KTVRequestSong;
import com.google.gson.Gson;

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
import java.util.Map;

public class KtvCopyrightedMusicManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile KtvCopyrightedMusicManager instance = null;
    private ZegoCopyrightedMusic musicEngine = null;
    private ZegoUser user = null;
    /**
     * Set only by a successful init callback and reset by destroy; init returns early while it is
     * true.
     */
    private volatile boolean initialized = false;
    private Gson gson = new Gson();
    /**
     * Holds one pending listener per song id. A second request for the same song before the first
     * answer replaces the listener. The first answer to arrive then removes it, so the later
     * answer finds none.
     */
    private Map<String, LyricListener> lyricCallbacks = new HashMap<>();
    private Map<String, PitchListener> pitchCallbacks = new HashMap<>();

    private KtvCopyrightedMusicManager() {
    }

    public static KtvCopyrightedMusicManager getInstance() {
        if (instance == null) {
            synchronized (KtvCopyrightedMusicManager.class) {
                if (instance == null) {
                    instance = new KtvCopyrightedMusicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps numeric vendor ids as follows: 1 to VENDOR1, 2 to VENDOR2, 4 to VENDOR3 and 0 to the
     * default vendor. Any other value, including 3, falls back to VENDOR1.
     */
    private ZegoCopyrightedMusicVendorID toVendorId(int vendorId) {
        switch (vendorId) {
            case 1:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR1;
            case 2:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR2;
            case 4:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR3;
            case 0:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR_DEFAULT;
            default:
                return ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR1;
        }
    }

    /**
     * Maps 0 to 3 to COUNT, USER, ROOM and MASTER in that order; any other value falls back to
     * ROOM.
     */
    private ZegoCopyrightedMusicBillingMode toBillingMode(int mode) {
        switch (mode) {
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

    private void createUser(String userId) {
        user = new ZegoUser(userId);
    }

    /**
     * Empties pending lyric and pitch listeners and all song, lyric and pitch caches.
     */
    public void clear() {
        lyricCallbacks.clear();
        pitchCallbacks.clear();
        LyricCache.getInstance().clear();
        PitchCache.getInstance().clear();
        SongCache.getInstance().clear();
    }

    /**
     * Returns without calling the listener when the song is not in SongCache, the module is
     * missing or the resource id is empty. Missing lyrics or pitch are fetched before the resource
     * id check, with no listener attached. KtvSongLoader is marked waiting before the download. A
     * nonzero error marks it failed, and the listener always receives the raw error code.
     */
    public void download(String songId, DownloadListener3 listener) {
        KTVCopyrightedSong copyrightedSong = SongCache.getInstance().getSong(songId);
        if (copyrightedSong == null) return;
        if (musicEngine == null) return;
        KTVLyric ktvLyric = LyricCache.getInstance().getLyric(songId);
        if (ktvLyric == null) {
            loadLyric(songId);
        }
        KTVPitch ktvPitch = PitchCache.getInstance().getPitch(songId);
        if (ktvPitch == null) {
            loadPitch(songId);
        }
        String resourceId = copyrightedSong.getResourceID();
        if (TextUtils.isEmpty(resourceId)) return;
        KtvSongLoader.getInstance().onLoadWaiting(songId);
        musicEngine.download(resourceId, new IZegoCopyrightedMusicDownloadCallback() {
            @Override
            public void onDownloadCallback(int errorCode) {
                if (errorCode != 0) {
                    KtvSongLoader.getInstance().onLoadError(songId);
                }
                if (listener != null) {
                    listener.onDownloadCallback(errorCode);
                }
            }
        });
    }

    /**
     * Returns -1 when there is no song id or no module; the same holds for the previous and total
     * score methods.
     */
    public int getAverageScore(String songID) {
        if (songID == null || musicEngine == null) return -1;
        return musicEngine.getAverageScore(songID);
    }

    /**
     * Written by the event handler installed in init; it stays 0 until the first pitch update.
     */
    private int currentPitch = 0;

    public int getCurrentPitch() {
        return currentPitch;
    }

    public void loadLyric(String songId) {
        loadLyricWithCallback(songId, null);
    }

    /**
     * Early failures answer the listener synchronously with -1 and a message and never register
     * it. Otherwise the listener waits in lyricCallbacks until the token lookup returns.
     */
    public void loadLyricWithCallback(String songId, LyricListener listener) {
        KTVCopyrightedSong copyrightedSong = SongCache.getInstance().getSong(songId);
        if (copyrightedSong == null || musicEngine == null) {
            if (listener != null)
                listener.onLyricLoaded(-1, "song 为空", null);
            return;
        }
        String krcToken = copyrightedSong.getKrcToken();
        if (TextUtils.isEmpty(krcToken)) {
            if (listener != null)
                listener.onLyricLoaded(-1, "KrcToken 为空", null);
            return;
        }
        if (listener != null) lyricCallbacks.put(songId, listener);
        musicEngine.getKrcLyricByToken(krcToken, new IZegoCopyrightedMusicGetKrcLyricByTokenCallback() {
            @Override
            public void onGetKrcLyricByTokenCallback(int errorCode, String json) {
                // The entry is removed before the result is checked, so the listener is dropped
                // whatever the outcome.
                LyricListener callbackListener = lyricCallbacks.remove(songId);
                if (errorCode == 0) {
                    // An empty body is stored as a null lyric and reported with -1.
                    if (TextUtils.isEmpty(json)) {
                        LyricCache.getInstance().putLyric(songId, null);
                        if (callbackListener != null)
                            callbackListener.onLyricLoaded(-1, "lyrics is null", null);
                    } else {
                        KTVLyric lyric = gson.fromJson(json, KTVLyric.class);
                        // The KRC flag is set only when the parsed lyric has at least one line.
                        if (lyric != null && lyric.getLines() != null && lyric.getLines().size() > 0)
                            lyric.setHasKrcFormat(true);
                        LyricCache.getInstance().putLyric(songId, lyric);
                        if (callbackListener != null)
                            callbackListener.onLyricLoaded(0, "", lyric);
                    }
                } else {
                    // On failure a null lyric is stored and the engine's error code is passed on.
                    LyricCache.getInstance().putLyric(songId, null);
                    if (callbackListener != null)
                        callbackListener.onLyricLoaded(errorCode, "", null);
                }
            }
        });
    }

    public int getPreviousScore(String songID) {
        if (songID == null || musicEngine == null) return -1;
        return musicEngine.getPreviousScore(songID);
    }

    public void loadPitch(String songId) {
        loadPitchWithCallback(songId, null);
    }

    /**
     * Same flow as the lyric loader, but the request is keyed by resource id rather than KRC
     * token. Failures and empty bodies store nothing in PitchCache.
     */
    public void loadPitchWithCallback(String songId, PitchListener listener) {
        KTVCopyrightedSong copyrightedSong = SongCache.getInstance().getSong(songId);
        if (copyrightedSong == null || musicEngine == null) {
            if (listener != null) listener.onPitchUpdate(-1, "song 为空", null);
            return;
        }
        String resourceId = copyrightedSong.getResourceID();
        if (TextUtils.isEmpty(resourceId)) {
            if (listener != null) listener.onPitchUpdate(-1, "resourceID 为空", null);
            return;
        }
        if (listener != null) pitchCallbacks.put(songId, listener);
        musicEngine.getStandardPitch(resourceId, new IZegoCopyrightedMusicGetStandardPitchCallback() {
            @Override
            public void onGetStandardPitchCallback(int errorCode, String json) {
                PitchListener callbackListener = pitchCallbacks.remove(songId);
                if (errorCode == 0) {
                    if (TextUtils.isEmpty(json)) {
                        if (callbackListener != null)
                            callbackListener.onPitchUpdate(-1, "pitch is null", null);
                    } else {
                        KTVPitch pitch = gson.fromJson(json, KTVPitch.class);
                        PitchCache.getInstance().putPitch(songId, pitch);
                        if (callbackListener != null)
                            callbackListener.onPitchUpdate(0, "", pitch);
                    }
                } else {
                    if (callbackListener != null)
                        callbackListener.onPitchUpdate(errorCode, "", null);
                }
            }
        });
    }

    public int getTotalScore(String songID) {
        if (songID == null || musicEngine == null) return -1;
        return musicEngine.getTotalScore(songID);
    }

    /**
     * Returns without calling the callback when already initialized or when no engine exists. The
     * callback runs only when initialization succeeds. The scoring level and event handler are set
     * right after the asynchronous init call, without waiting for its result.
     */
    public void init(String userId, int level, final InitCallback callback) {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (initialized || engine == null) return;
        createUser(userId);
        musicEngine = engine.createCopyrightedMusic();
        ZegoCopyrightedMusicConfig config = new ZegoCopyrightedMusicConfig();
        config.user = user;
        musicEngine.initCopyrightedMusic(config, new IZegoCopyrightedMusicInitCallback() {
            @Override
            public void onInitCallback(int errorCode) {
                if (errorCode == 0) {
                    initialized = true;
                    CopyrightedSongPlayer.getInstance().init();
                    AccompanimentPlayer.getInstance().init();
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
        musicEngine.setScoringLevel(level);
        musicEngine.setEventHandler(new IZegoCopyrightedMusicEventHandler() {
            @Override
            public void onCurrentPitchValueUpdate(ZegoCopyrightedMusic zegoCopyrightedMusic, String songID, int progress, int pitchValue) {
                super.onCurrentPitchValueUpdate(zegoCopyrightedMusic, songID, progress, pitchValue);
                currentPitch = pitchValue;
            }

            @Override
            public void onDownloadProgressUpdate(ZegoCopyrightedMusic zegoCopyrightedMusic, String songID, float progress) {
                super.onDownloadProgressUpdate(zegoCopyrightedMusic, songID, progress);
                KTVCopyrightedSong song = SongCache.getInstance().getSongById(songID);
                if (song != null) {
                    KtvSongLoader.getInstance().onLoadProgress(song.getSongID(), progress);
                }
            }
        });
    }

    /**
     * Answers 500001 at once when there is no module. Otherwise it requests the accompaniment
     * resource and parses the JSON into KTVRequestSong. The cached entry is updated, or a new one
     * is created, only when the body's code is 0 and data is present.
     */
    public void requestResource(final String songId, int vendorId, int mbs, final CopyrightedSongCallback callback) {
        if (musicEngine == null) {
            if (callback != null) callback.onCopyrightedSongResult(500001, "", null);
            return;
        }
        ZegoCopyrightedMusicRequestConfig request = new ZegoCopyrightedMusicRequestConfig();
        request.vendorID = toVendorId(vendorId);
        request.songID = songId;
        request.mode = toBillingMode(mbs);
        musicEngine.requestResource(request, ZegoCopyrightedMusicResourceType.ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT, new IZegoCopyrightedMusicRequestResourceCallback() {
            @Override
            public void onRequestResourceCallback(int errorCode, String json) {
                if (errorCode == 0) {
                    KTVRequestSong ktvRequestSong = gson.fromJson(json, KTVRequestSong.class);
                    if (ktvRequestSong.getCode() == 0 && ktvRequestSong.getData() != null) {
                        KTVRequestSong.DataDTO data = ktvRequestSong.getData();
                        KTVCopyrightedSong copyrightedSong = SongCache.getInstance().getSong(songId);
                        if (copyrightedSong == null) {
                            copyrightedSong = new KTVCopyrightedSong();
                        }
                        // The song id from the response is written into the object, but the object
                        // is stored under the requested songId key.
                        copyrightedSong.setSongID(data.getSongId());
                        // Only the first listed resource supplies the resource id and share token.
                        if (data.getResources() != null && data.getResources().size() > 0) {
                            copyrightedSong.setResourceID(data.getResources().get(0).getResourceId());
                            copyrightedSong.setToken(data.getResources().get(0).getShareToken());
                        }
                        // Duration is the segment length. For example, a begin of 30000 and an end
                        // of 90000 give 60000; if end is before begin, the duration is left
                        // unchanged.
                        if (data.getSegmentEnd() >= data.getSegmentBegin()) {
                            copyrightedSong.setDuration(data.getSegmentEnd() - data.getSegmentBegin());
                        }
                        copyrightedSong.setKrcToken(data.getKrcToken());
                        // A value of 1 sets the original, accompaniment and clip flags together;
                        // any other value clears all three.
                        if (data.getIsClip() == 1) {
                            copyrightedSong.setHasOriginal(true);
                            copyrightedSong.setHasAccompany(true);
                        } else {
                            copyrightedSong.setHasOriginal(false);
                            copyrightedSong.setHasAccompany(false);
                        }
                        copyrightedSong.setHasClip(data.getIsClip() == 1);
                        copyrightedSong.setSegmentBegin(data.getSegmentBegin());
                        // With other segments, the first one gives the prelude length, and the
                        // segment end becomes segmentBegin plus that segment's end. For example,
                        // 30000 + 45000 = 75000. Otherwise the prelude comes from the data and the
                        // segment end is the full duration.
                        if (data.getOtherSegments() != null && !data.getOtherSegments().isEmpty()) {
                            KTVRequestSong.OtherSegmentsDTO dto = data.getOtherSegments().get(0);
                            copyrightedSong.setPreludeDuration(dto.getBegin());
                            copyrightedSong.setSegmentEnd(data.getSegmentBegin() + dto.getEnd());
                        } else {
                            copyrightedSong.setPreludeDuration(data.getPreludeDuration());
                            copyrightedSong.setSegmentEnd(data.getDuration());
                        }
                        SongCache.getInstance().putSong(songId, copyrightedSong);
                        if (callback != null)
                            callback.onCopyrightedSongResult(errorCode, "", copyrightedSong);
                    } else {
                        // A nonzero code in the body, or missing data, passes that code back with
                        // no song.
                        if (callback != null)
                            callback.onCopyrightedSongResult(ktvRequestSong.getCode(), "requestSongErrorCode()", null);
                    }
                } else {
                    if (callback != null)
                        callback.onCopyrightedSongResult(errorCode, "errorCode:" + errorCode, null);
                }
            }
        });
    }

    public void resetScore(String songID) {
        if (songID == null || musicEngine == null) return;
        musicEngine.resetScore(songID);
    }

    public void startScore(String songID) {
        if (songID == null || musicEngine == null) return;
        musicEngine.startScore(songID, 60);
    }

    /**
     * When not initialized or no engine exists, only the flag is reset. Otherwise both players are
     * released before the module is destroyed, and then listeners and caches are emptied.
     */
    public void destroy() {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (!initialized || engine == null) {
            initialized = false;
            return;
        }
        CopyrightedSongPlayer.getInstance().release();
        AccompanimentPlayer.getInstance().release();
        engine.destroyCopyrightedMusic(musicEngine);
        clear();
        musicEngine = null;
        initialized = false;
        user = null;
    }

}

package app.ktv.copyright;

import android.text.TextUtils;

import app.playback.listener.CopyrightedSongCallback;
import app.playback.listener.LyricListener;
import app.playback.listener.PitchListener;
import app.playback.listener.DownloadListener3;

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
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetSharedResourceCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetStandardPitchCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicInitCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicRequestResourceCallback;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicBillingMode;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicResourceType;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicVendorID;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicGetSharedConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicRequestConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 版权音乐管理类
 * 对版权音乐 SDK 的封装
 * 单例
 *
 * <ol>
 *     <li>
 *         初始化使用 {@link CopyrightedMusicManager#init(String, int)}
 *     </li>
 *     <li>
 *         点歌使用 {@link CopyrightedMusicManager#fetchSharedResource(String, int, CopyrightedSongCallback)}
 *         与 {@link CopyrightedMusicManager#requestSong(String, int, int, CopyrightedSongCallback)}
 *     </li>
 *     <li>
 *         下载歌曲使用 {@link CopyrightedMusicManager#downloadSong(String, DownloadListener3)}
 *     </li>
 *     <li>
 *         销毁使用 {@link CopyrightedMusicManager#destroy()}
 *     </li>
 * </ol>
 */
public class CopyrightedMusicManager {

    /**
     * volatile keeps the double-checked locking in getInstance correct, so another thread cannot
     * see a reference to an instance whose construction has not finished.
     */
    private static volatile CopyrightedMusicManager instance;

    /**
     * Set by init and cleared by destroy; every public SDK-facing method checks it for null before
     * use, so it also works as the "module exists" flag.
     */
    private ZegoCopyrightedMusic copyrightedMusic = null;
    private ZegoUser user = null;

    /**
     * Set to true only inside the asynchronous init callback on success, so there is a window
     * after init returns in which the module exists but this is still false.
     */
    private volatile boolean initialized = false;

    /**
     * One shared parser turns every SDK JSON string (request result, lyric, pitch) into entities.
     */
    private Gson gson = new Gson();

    /**
     * Pending lyric listeners keyed by song ID, removed when the SDK answers; only one per song
     * ID, so a second fetch for the same song before the first answers replaces the first
     * listener.
     */
    private Map<String, LyricListener> lyricCallbacks = new HashMap<>();
    private Map<String, PitchListener> pitchCallbacks = new HashMap<>();

    /**
     * Lazily creates the single instance; the inner null check stops two threads that both passed
     * the outer check from each creating one.
     */
    public static CopyrightedMusicManager getInstance() {
        if (instance == null) {
            synchronized (CopyrightedMusicManager.class) {
                if (instance == null) {
                    instance = new CopyrightedMusicManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param vendor 供应商标识
     * @return 具体的供应商枚举
     */
    private ZegoCopyrightedMusicVendorID toVendorId(int vendor) {
        // Maps the caller's integer to the SDK vendor enum. The values 0, 1, 2 and 4 are mapped;
        // any other value, 3 included, falls back to VENDOR1, so toVendorId(3) and toVendorId(1)
        // give the same result.
        switch (vendor) {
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
     * @param mode 计费类型
     * @return 具体的计费枚举
     */
    private ZegoCopyrightedMusicBillingMode toBillingMode(int mode) {
        // Integers 0 to 3 map to COUNT, USER, ROOM and MASTER in that order; any other value, such
        // as -1 or 7, is billed as ROOM.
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

    /**
     * Stores the user that init puts into the module config; destroy sets it back to null.
     */
    private void createUser(String userId) {
        user = new ZegoUser(userId);
    }

    /**
     * 重置内部管理类状态
     */
    public void reset() {
        // Pending lyric and pitch listeners are dropped here; caches and the player are cleared
        // through their own singletons.
        lyricCallbacks.clear();
        // This clears only the maps; if an SDK callback for a dropped listener still arrives, it
        // finds no listener and only updates the cache.
        pitchCallbacks.clear();
        // release() is called here, and destroy calls destroyPlayer() on the same player before it
        // calls reset().
        MusicPlayer2.getInstance().release();
        LyricCache.getInstance().clear();
        PitchCache.getInstance().clear();
        SongCache.getInstance().clear();
    }

    /**
     * 将歌曲下载到本地（歌词和音高信息同理）
     *
     * @param songId 歌曲 ID
     */
    public void downloadSong(String songId, DownloadListener3 listener) {
        // The song must already be in SongCache from requestSong or fetchSharedResource; otherwise
        // nothing happens, and the listener is never called.
        KTVCopyrightedSong song = SongCache.getInstance().getSong(songId);

        // An unknown song or an absent module returns silently, with no listener call and no
        // notifier event.
        if (song == null || copyrightedMusic == null) {
            return;
        }

        // An empty resource ID skips the audio download, but the lyric and pitch steps below still
        // run.
        String resourceID = song.getResourceID();
        if (!TextUtils.isEmpty(resourceID)) {
            // The waiting state is announced before the download starts. Progress then arrives
            // through the event handler set in init, and failure arrives through the callback
            // below.
            LoadStateNotifier2.getInstance().notifyWaiting(songId);
            copyrightedMusic.download(resourceID, new IZegoCopyrightedMusicDownloadCallback() {
                @Override
                public void onDownloadCallback(int errorCode) {
                    // Errors are reported to LoadStateNotifier2 as well as to the listener; success
                    // goes to the listener only.
                    if (errorCode != 0) {
                        LoadStateNotifier2.getInstance().notifyLoadError(songId);
                    }
                    if (listener != null) {
                        listener.onDownloadCallback(errorCode);
                    }
                }
            });
        }

        // Lyric and pitch are fetched only when they are not cached yet, so repeated downloads of
        // the same song do not fetch them again; both fetches run without listeners.
        KTVLyric lyric = LyricCache.getInstance().getLyric(songId);
        if (lyric == null) {
            fetchLyric(songId);
        }
        // The pitch fetch also needs a resource ID, so with an empty resource ID this step finds
        // nothing to fetch.
        KTVPitch pitch = PitchCache.getInstance().getPitch(songId);
        if (pitch == null) {
            fetchStandardPitch(songId);
        }
    }

    /**
     * 获取平均分
     *
     * @param songId 歌曲 ID
     * @return 平均分，不可用时返回 -1
     */
    public int getAverageScore(String songId) {
        // Returns -1 for a null ID or an absent module; otherwise the SDK's value is passed
        // through unchanged.
        if (songId == null || copyrightedMusic == null) {
            return -1;
        }
        return copyrightedMusic.getAverageScore(songId);
    }

    /**
     * 获取歌词
     *
     * @param songId 歌曲 ID
     */
    public void fetchLyric(String songId) {
        // Without a listener, the result only lands in LyricCache.
        fetchLyricWithCallback(songId, null);
    }

    /**
     * 获取歌词，并传递回调
     *
     * @param songId 歌曲 ID
     */
    public void fetchLyricWithCallback(String songId, LyricListener listener) {
        // Reads the krcToken that requestSong or fetchSharedResource stored on the cached song.
        KTVCopyrightedSong song = SongCache.getInstance().getSong(songId);

        // The listener is always answered on the failure paths here, even with a null song ID or
        // an absent module, so a caller with a listener can wait for exactly one answer per call.
        if (song == null || copyrightedMusic == null) {
            if (listener != null) {
                listener.onLyricLoaded(-1, "song 为空", null);
            }
            return;
        }

        // Without a krcToken no SDK request is made and the listener gets -1 at once.
        if (!TextUtils.isEmpty(song.getKrcToken())) {
            if (listener != null) {
                // The listener is parked by song ID rather than captured directly, so reset() can
                // drop it before the SDK answers.
                lyricCallbacks.put(songId, listener);
            }
            copyrightedMusic.getKrcLyricByToken(song.getKrcToken(),
                    new IZegoCopyrightedMusicGetKrcLyricByTokenCallback() {
                        @Override
                        public void onGetKrcLyricByTokenCallback(int errorCode, String lyricsStr) {
                            // The entry is removed before any branch runs, so the map does not
                            // keep the listener whichever way the request ends.
                            LyricListener lyricListener = lyricCallbacks.remove(songId);
                            if (errorCode == 0) {
                                if (!TextUtils.isEmpty(lyricsStr)) {
                                    // The reply string is parsed as JSON straight into the lyric
                                    // entity.
                                    KTVLyric lyric = gson.fromJson(lyricsStr, KTVLyric.class);

                                    // The KRC flag is set only when at least one line was parsed;
                                    // a lyric with no lines is still cached and delivered, but
                                    // without the flag.
                                    if (lyric != null && lyric.getLines() != null &&
                                            lyric.getLines().size() > 0) {
                                        lyric.setHasKrcFormat(true);
                                    }

                                    // The cache is updated whether or not a listener was waiting.
                                    LyricCache.getInstance().putLyric(songId, lyric);

                                    if (lyricListener != null) {
                                        lyricListener.onLyricLoaded(0, "", lyric);
                                    }
                                } else {
                                    // Success from the SDK with an empty string is reported as -1
                                    // and leaves the cache as it was.
                                    if (lyricListener != null) {
                                        lyricListener.onLyricLoaded(-1, "lyrics is null", null);
                                    }
                                }
                            } else {
                                if (lyricListener != null) {
                                    lyricListener.onLyricLoaded(errorCode, "", null);
                                }
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onLyricLoaded(-1, "KrcToken 为空", null);
            }
        }
    }

    /**
     * 获取上次打分
     *
     * @return 上次打分的得分
     */
    public int getPreviousScore(String songId) {
        if (songId == null || copyrightedMusic == null) {
            return -1;
        }
        return copyrightedMusic.getPreviousScore(songId);
    }

    /**
     * 获取共享音乐资源
     *
     * @param songID 歌曲 ID
     * @param vendor 供应商 ID
     * @param callback 回调
     */
    public void fetchSharedResource(String songID, int vendor,
                                    CopyrightedSongCallback callback) {
        // 500001 is a fixed local code for "module not created"; the SDK is not called.
        if (copyrightedMusic == null) {
            if (callback != null) {
                callback.onCopyrightedSongResult(500001, "", null);
            }
            return;
        }

        // A shared resource is looked up only by song ID and vendor; unlike requestSong, no
        // billing mode is set.
        ZegoCopyrightedMusicGetSharedConfig getSharedConfig =
                new ZegoCopyrightedMusicGetSharedConfig();
        getSharedConfig.songID = songID;
        getSharedConfig.vendorID = toVendorId(vendor);

        copyrightedMusic.getSharedResource(getSharedConfig,
                ZegoCopyrightedMusicResourceType.ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT,
                new IZegoCopyrightedMusicGetSharedResourceCallback() {
                    @Override
                    public void onGetSharedResourceCallback(int errorCode, String requestResult) {
                        // Two levels of error: a non-zero SDK code is passed through as is, and a
                        // zero SDK code with a non-zero code inside the JSON body is reported with
                        // that body code.
                        if (errorCode == 0) {
                            KTVRequestSong kTVRequestSong =
                                    gson.fromJson(requestResult, KTVRequestSong.class);
                            // Only the first resource in the reply is used. If the list is null or
                            // empty, a song taken from the cache keeps its old resource ID and
                            // token.
                            if (kTVRequestSong.getCode() == 0 && kTVRequestSong.getData() != null) {
                                KTVRequestSong.DataDTO dataDTO = kTVRequestSong.getData();

                                String songId = dataDTO.getSongId();
                                // The existing song is looked up by the ID that the reply carries,
                                // not by the songID argument, and that same reply ID is the key it
                                // is stored under below.
                                KTVCopyrightedSong song =
                                        SongCache.getInstance().getSongById(songId);
                                if (song == null) {
                                    song = new KTVCopyrightedSong();
                                }
                                song.setSongID(dataDTO.getSongId());
                                if (dataDTO.getResources() != null && dataDTO.getResources().size() > 0) {
                                    song.setResourceID(dataDTO.getResources().get(0).getResourceId());
                                    song.setToken(dataDTO.getResources().get(0).getShareToken());
                                }
                                song.setKrcToken(dataDTO.getKrcToken());
                                song.setDuration(dataDTO.getDuration());

                                // isAccompany 0 means original only. Any other value means an
                                // accompaniment exists, and hasOriginal is then true unless the
                                // reply's hasOriginal is 0; for example isAccompany 1 with
                                // hasOriginal 0 gives accompany true and original false.
                                if (dataDTO.getIsAccompany() == 0) {
                                    song.setHasOriginal(true);
                                    song.setHasAccompany(false);
                                } else {
                                    song.setHasAccompany(true);
                                    if (dataDTO.getHasOriginal() == 0) {
                                        song.setHasOriginal(false);
                                    } else {
                                        song.setHasOriginal(true);
                                    }
                                }

                                // Storing the song here is what makes the song usable by
                                // downloadSong, fetchLyric and fetchStandardPitch.
                                SongCache.getInstance().putSong(songId, song);
                                if (callback != null) {
                                    callback.onCopyrightedSongResult(errorCode, "", song);
                                }
                            } else {
                                // The message is the fixed text "requestSongErrorCode()", so
                                // callers should rely on the code, not the message.
                                if (callback != null) {
                                    callback.onCopyrightedSongResult(kTVRequestSong.getCode(),
                                            "requestSongErrorCode()", null);
                                }
                            }
                        } else {
                            // The message carries the numeric code, for example
                            // "errorCode:1017098"; getErrorMessage can turn such a code into
                            // readable text.
                            if (callback != null) {
                                callback.onCopyrightedSongResult(errorCode,
                                        "errorCode:" + errorCode, null);
                            }
                        }
                    }
                });
    }

    /**
     * 获取音高信息
     *
     * @param songId 歌曲 ID
     */
    public void fetchStandardPitch(String songId) {
        // Without a listener, the result only lands in PitchCache.
        fetchStandardPitchWithCallback(songId, null);
    }

    /**
     * 获取音高信息，并传递回调
     *
     * @param songId 歌曲 ID
     */
    public void fetchStandardPitchWithCallback(String songId, PitchListener listener) {
        // Same flow as the lyric fetch, but keyed on the song's resource ID instead of its
        // krcToken.
        KTVCopyrightedSong song = SongCache.getInstance().getSong(songId);

        if (song == null || copyrightedMusic == null) {
            if (listener != null) {
                listener.onPitchUpdate(-1, "song 为空", null);
            }
            return;
        }

        // With no resource ID (for example, a reply that had no resources) no SDK request is made
        // and the listener gets -1 at once.
        if (!TextUtils.isEmpty(song.getResourceID())) {
            if (listener != null) {
                // Parked by song ID so that reset() can drop it; a later fetch for the same song
                // replaces it.
                pitchCallbacks.put(songId, listener);
            }
            copyrightedMusic.getStandardPitch(song.getResourceID(),
                    new IZegoCopyrightedMusicGetStandardPitchCallback() {
                        @Override
                        public void onGetStandardPitchCallback(int errorCode, String pitchsStr) {
                            // Removed before the branch, so the map never keeps the listener after
                            // the SDK answers.
                            PitchListener pitchListener = pitchCallbacks.remove(songId);
                            if (errorCode == 0) {
                                if (!TextUtils.isEmpty(pitchsStr)) {
                                    // Parsed and cached without checking its content; an empty SDK
                                    // string is reported as -1 below and caches nothing.
                                    KTVPitch pitch = gson.fromJson(pitchsStr, KTVPitch.class);

                                    PitchCache.getInstance().putPitch(songId, pitch);

                                    if (pitchListener != null) {
                                        pitchListener.onPitchUpdate(0, "", pitch);
                                    }
                                } else {
                                    if (pitchListener != null) {
                                        pitchListener.onPitchUpdate(-1, "pitch is null", null);
                                    }
                                }
                            } else {
                                if (pitchListener != null) {
                                    pitchListener.onPitchUpdate(errorCode, "", null);
                                }
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onPitchUpdate(-1, "resourceID 为空", null);
            }
        }
    }

    /**
     * 获取总分
     *
     * @param songId 歌曲 ID
     * @return 总分，不可用时返回 -1
     */
    public int getTotalScore(String songId) {
        if (songId == null || copyrightedMusic == null) {
            return -1;
        }
        return copyrightedMusic.getTotalScore(songId);
    }

    /**
     * 初始化版权音乐 SDK
     *
     * @param userId   用户 ID
     * @param role     用户角色
     */
    public void init(String userId, int role) {
        // Needs the express engine to exist already; with no engine, init returns without creating
        // anything.
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // A second call after a successful init does nothing, so the user ID and role from the
        // first call stay in effect.
        if (initialized || engine == null) {
            return;
        }
        createUser(userId);
        // The module reference is set before the asynchronous init completes, so the other methods
        // can reach it before the initialized flag is true.
        copyrightedMusic = engine.createCopyrightedMusic();
        ZegoCopyrightedMusicConfig config = new ZegoCopyrightedMusicConfig();
        config.user = user;
        // The role is captured here and given to the player only on success; on failure the flag
        // stays false and the player is not set up.
        copyrightedMusic.initCopyrightedMusic(config, new IZegoCopyrightedMusicInitCallback() {
            @Override
            public void onInitCallback(int errorCode) {
                if (errorCode == 0) {
                    // Only this success path enables destroy's full cleanup branch.
                    initialized = true;
                    // 初始化完成，设置媒体播放器及角色
                    MusicPlayer2.getInstance().initPlayer();
                    MusicPlayer2.getInstance().setRole(role);
                }
            }
        });

        // 设置打分等级
        copyrightedMusic.setScoringLevel(3);

        // 版权 SDK 的回调
        copyrightedMusic.setEventHandler(new IZegoCopyrightedMusicEventHandler() {
            // Download progress reaches the app only through this handler, not through
            // downloadSong's callback.
            @Override
            public void onDownloadProgressUpdate(ZegoCopyrightedMusic copyrightedMusic,
                                                 String resourceID, float progress) {
                // The base implementation runs first, then the progress is forwarded.
                super.onDownloadProgressUpdate(copyrightedMusic, resourceID, progress);
                // The song is looked up with the resource ID the SDK reports, and progress is
                // announced under that song's own ID. When the lookup finds nothing, the progress
                // is dropped.
                KTVCopyrightedSong song = SongCache.getInstance().getSongById(resourceID);
                if (song != null) {
                    LoadStateNotifier2.getInstance().notifyLoadProgress(song.getSongID(), progress);
                }
            }
        });
    }

    /**
     * 点歌
     *
     * @param songId     歌曲 ID
     * @param vendor     供应商 ID
     * @param mode       计费类型
     * @param callback   回调
     */
    public void requestSong(String songId, int vendor, int mode, CopyrightedSongCallback callback) {
        // Same fixed 500001 answer as fetchSharedResource when the module is absent.
        if (copyrightedMusic == null) {
            if (callback != null) {
                callback.onCopyrightedSongResult(500001, "", null);
            }
            return;
        }

        // Unlike the shared-resource path, a billing mode is sent; the integer mode goes through
        // toBillingMode, so an unknown value bills as ROOM.
        ZegoCopyrightedMusicRequestConfig requestConfig = new ZegoCopyrightedMusicRequestConfig();
        requestConfig.vendorID = toVendorId(vendor);
        requestConfig.songID = songId;
        requestConfig.mode = toBillingMode(mode);
        copyrightedMusic.requestResource(requestConfig,
                ZegoCopyrightedMusicResourceType.ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT,
                new IZegoCopyrightedMusicRequestResourceCallback() {
                    @Override
                    public void onRequestResourceCallback(int errorCode, String requestResult) {
                        // Same two-level error handling as fetchSharedResource: SDK code first,
                        // then the code in the JSON body.
                        if (errorCode == 0) {
                            KTVRequestSong kTVRequestSong =
                                    gson.fromJson(requestResult, KTVRequestSong.class);
                            if (kTVRequestSong.getCode() == 0 && kTVRequestSong.getData() != null) {
                                KTVRequestSong.DataDTO dataDTO = kTVRequestSong.getData();
                                // Here the cache is read by the caller's songId through getSong,
                                // and the result is stored back under the same songId, not under
                                // the ID in the reply.
                                KTVCopyrightedSong song =
                                        SongCache.getInstance().getSong(songId);
                                if (song == null) {
                                    song = new KTVCopyrightedSong();
                                }
                                // The song's own ID is taken from the reply, so it can differ from
                                // the key it is stored under.
                                song.setSongID(dataDTO.getSongId());
                                if (dataDTO.getResources() != null && dataDTO.getResources().size() > 0) {
                                    song.setResourceID(dataDTO.getResources().get(0).getResourceId());
                                    song.setToken(dataDTO.getResources().get(0).getShareToken());
                                }
                                song.setDuration(dataDTO.getDuration());
                                song.setKrcToken(dataDTO.getKrcToken());
                                if (dataDTO.getIsAccompany() == 0) {
                                    song.setHasAccompany(false);
                                    song.setHasOriginal(true);
                                } else {
                                    song.setHasAccompany(true);
                                    if (dataDTO.getHasOriginal() == 0) {
                                        song.setHasOriginal(false);
                                    } else {
                                        song.setHasOriginal(true);
                                    }
                                }

                                // After this, downloadSong and the lyric and pitch fetches can
                                // find the song by songId.
                                SongCache.getInstance().putSong(songId, song);
                                if (callback != null) {
                                    callback.onCopyrightedSongResult(errorCode, "", song);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onCopyrightedSongResult(kTVRequestSong.getCode(),
                                            "requestSongErrorCode()", null);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onCopyrightedSongResult(errorCode,
                                        "errorCode:" + errorCode, null);
                            }
                        }
                    }
                });
    }

    /**
     * 重置打分
     *
     * @param songId 歌曲 ID
     */
    public void resetScore(String songId) {
        // With a null ID or an absent module this silently does nothing; the same guard holds for
        // startScore and stopScore.
        if (songId == null || copyrightedMusic == null) {
            return;
        }
        copyrightedMusic.resetScore(songId);
    }

    /**
     * 开始打分
     *
     * @param songId 歌曲 ID
     */
    public void startScore(String songId) {
        if (songId == null || copyrightedMusic == null) {
            return;
        }
        // The second argument is fixed at 60 for every song.
        copyrightedMusic.startScore(songId, 60);
    }

    /**
     * 结束打分
     *
     * @param songId 歌曲 ID
     */
    public void stopScore(String songId) {
        if (songId == null || copyrightedMusic == null) {
            return;
        }
        copyrightedMusic.stopScore(songId);
    }

    /**
     * 销毁版权音乐 SDK
     */
    public void destroy() {
        // Two paths: without a completed init only the module is destroyed; after a successful
        // init the player, module, listeners and caches all go.
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // If init never succeeded, only a created module is destroyed and the flag cleared; the
        // caches are kept.
        if (!initialized || engine == null) {
            if (engine != null && copyrightedMusic != null) {
                engine.destroyCopyrightedMusic(copyrightedMusic);
                copyrightedMusic = null;
            }
            initialized = false;
            return;
        }
        // The player is torn down before the module it was set up with.
        MusicPlayer2.getInstance().destroyPlayer();
        engine.destroyCopyrightedMusic(copyrightedMusic);

        // 清理缓存
        reset();

        // Clearing these last lets a later init pass its guard and create a fresh module and user.
        copyrightedMusic = null;
        initialized = false;
        user = null;
    }

    public static String getErrorMessage(int errorCode) {
        String errorDescription = "";

        // Codes not listed leave the description at its initial empty string, for example 500001
        // or any SDK code not named here.
        switch (errorCode) {
            case 1002005:
                errorDescription = "userId 为空";
                break;
            case 1002008:
                errorDescription = "username 为空";
                break;
            case 1017020:
                errorDescription = "媒体播放器错误";
                break;
            case 1017000:
                errorDescription = "输入的 command 参数为空";
                break;
            case 1017001:
                errorDescription = "输入的 params 参数为空";
                break;
            case 1017002:
                errorDescription = "输入的 song_id 参数为空";
                break;
            case 1017003:
                errorDescription = "输入的 song_token 参数为空";
                break;
            case 1017004:
                errorDescription = "输入的 resource_id 参数为空";
                break;
            case 1017005:
                errorDescription = "输入的 start_position 参数无效";
                break;
            case 1017006:
                errorDescription = "输入的 position 参数无效";
                break;
            case 1017007:
                errorDescription = "输入的 Volume 参数无效";
                break;
            case 1017008:
                errorDescription = "输入的 krcToken 参数无效";
                break;
            case 1017010:
                errorDescription = "请求版权服务失败（服务响应body解析失败）";
                break;
            case 1017011:
                errorDescription = "本地磁盘空间不足";
                break;
            case 1017012:
                errorDescription = "正在下载中";
                break;
            case 1017013:
                errorDescription = "资源文件丢失";
                break;
            case 1017014:
                errorDescription = "过期的资源文件";
                break;
            case 1017015:
                errorDescription = "无效的资源文件";
                break;
            case 1017018:
                errorDescription = "资源ID 未授权";
                break;
            case 1017016:
                errorDescription = "当前资源不支持切换音轨";
                break;
            case 1017017:
                errorDescription = "媒体未开始播放";
                break;
            case 1017047:
                errorDescription = "krcToken 过期";
                break;
            case 1017046:
                errorDescription = "krcToken 非法";
                break;
            case 1017044:
                errorDescription = "分享 Token 过期";
                break;
            case 1017045:
                errorDescription = "分享 Token 非法";
                break;
            case 1017043:
                errorDescription = "会员按次访问";
                break;
            case 1017042:
                errorDescription = "不支持的付费类型";
                break;
            case 1017041:
                errorDescription = "appid 不可用";
                break;
            case 1017040:
                errorDescription = "参数非法";
                break;
            case 1017034:
                errorDescription = "找不到资源";
                break;
            case 1017030:
                errorDescription = "音乐无版权";
                break;
            case 1017033:
                errorDescription = "没有对应的伴奏";
                break;
            case 1017031:
                errorDescription = "音乐无伴奏权限";
                break;
            case 1017032:
                errorDescription = "非包月会员";
                break;
            case 1017048:
                errorDescription = "获取歌词失败";
                break;
            case 1017049:
                errorDescription = "获取标准音高线失败";
                break;
            case 1017096:
                errorDescription = "版权音乐模块未初始化";
                break;
            case 1017097:
                errorDescription = "系统繁忙";
                break;
            case 1017098:
                errorDescription = "网络错误";
                break;
            case 1017099:
                errorDescription = "可能原因：内部未知错误";
                break;
        }
        // Never returns null, so callers can show or join the result without a null check.
        return errorDescription;
    }

    /**
     * True for the inclusive range 1017000 to 1017099: 1017020 and 1017099 are inside, 1002005 and
     * 1017100 are not. Some codes in that range have no text in getErrorMessage, so they still map
     * to an empty description.
     */
    public static boolean isCopyrightErrorCode(int errorCode) {
        return errorCode >= 1017000 &&
                errorCode <= 1017099;
    }
}

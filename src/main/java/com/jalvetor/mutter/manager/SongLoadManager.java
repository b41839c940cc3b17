package com.jalvetor.mutter.manager;

import android.content.Context;
import android.text.TextUtils;

import audio.loader.LoadState;
import audio.loader.listener.ProgressListener;
import audio.loader.store.ListenerMap;
import audio.loader.store.ListenerStore;
import app.rtc.loader.thread.MainThreadRunner;
import app.ktv.copyright.CopyrightedMusicManager;
import app.ktv.copyright.LoadStateNotifier2;
import app.ktv.copyright.LyricCache;
import app.playback.listener.CopyrightedSongCallback;
import app.playback.listener.DownloadListener3;
import app.playback.listener.TrackListener;
import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 歌曲加载管理器
 * 负责监听加载事件，通知所有正在加载的歌曲及其监听器
 */
public class SongLoadManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built manager to other
     * threads.
     */
    private static volatile SongLoadManager instance;

    /**
     * 存储加载监听器的缓存
     */
    private ListenerStore cache;

    /**
     * 按Context分组的监听器，便于统一移除
     */
    private ConcurrentHashMap<Context, ArrayList<ProgressListener>> contextListeners;

    /**
     * 正在加载的歌曲ID集合
     */
    ConcurrentHashMap<String, Boolean> pendingSongs;

    private SongLoadManager() {
        cache = new ListenerMap();
        contextListeners = new ConcurrentHashMap<>();
        pendingSongs = new ConcurrentHashMap<>();
        // The track listener is installed here, so track events reach this manager only once
        // getInstance has built it.
        registerLoadListener();
    }

    public static SongLoadManager getInstance() {
        // The outer check skips locking after creation; the inner one stops two threads that both
        // saw null from building two managers.
        if (instance == null) {
            synchronized (SongLoadManager.class) {
                if (instance == null) {
                    instance = new SongLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通知歌曲加载完成
     */
    final void notifyLoadComplete(String songId) {
        // Listeners run on the MainThreadRunner thread. The snapshot is taken before any callback runs,
        // so a listener that adds or removes listeners during onStateChanged doesn't change who is
        // called in this pass. Songs not in pendingSongs get no callbacks.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ProgressListener> list = new ArrayList<>();
                if (pendingSongs.containsKey(songId)) {
                    List<ProgressListener> listeners = cache.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        for (ProgressListener listener : listeners) {
                            list.add(listener);
                        }
                    }
                }
                for (ProgressListener listener : list) {
                    if (listener != null) {
                        listener.onStateChanged(LoadState.LOAD_COMPLETE);
                    }
                }
                // Only requestPlay or LoadResultCallback sets the flag to true. A song added by
                // downloadSong keeps false, so after completion its listeners and pending entry
                // remain, and a later downloadSong or requestPlay for that id returns early.
                if (Boolean.TRUE.equals(pendingSongs.get(songId))) {
                    cache.clearListeners(songId);
                    pendingSongs.remove(songId);
                }
            }
        });
    }

    /**
     * 通知歌曲加载错误
     */
    final void notifyLoadError(String songId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Same snapshot as in notifyLoadComplete; listeners of a song that is not pending
                // receive nothing.
                ArrayList<ProgressListener> list = new ArrayList<>();
                if (pendingSongs.containsKey(songId)) {
                    List<ProgressListener> listeners = cache.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        for (ProgressListener listener : listeners) {
                            list.add(listener);
                        }
                    }
                }
                for (ProgressListener listener : list) {
                    if (listener != null) {
                        listener.onStateChanged(LoadState.LOAD_ERROR);
                    }
                }
                // Unlike completion, this clear runs whether or not the song was pending or
                // flagged, so after an error the same id can be requested again.
                cache.clearListeners(songId);
                pendingSongs.remove(songId);
            }
        });
    }

    /**
     * 通知歌曲加载中（带进度）
     */
    private void notifyLoading(float progress, String songId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is removed here, so a song keeps its listeners across any number of
                // progress events.
                ArrayList<ProgressListener> list = new ArrayList<>();
                if (pendingSongs.containsKey(songId)) {
                    List<ProgressListener> listeners = cache.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        for (ProgressListener listener : listeners) {
                            list.add(listener);
                        }
                    }
                }
                for (ProgressListener listener : list) {
                    if (listener != null) {
                        // Each listener gets LOADING before the value, e.g. progress 0.4 arrives
                        // as onStateChanged(LOADING) followed by onProgress(0.4).
                        listener.onStateChanged(LoadState.LOADING);
                        listener.onProgress(progress);
                    }
                }
            }
        });
    }

    /**
     * 注册加载状态监听器
     */
    private void registerLoadListener() {
        LoadStateNotifier2.getInstance().setListener(new TrackListener() {
            @Override
            public void onTrackEvent(String songId, LoadState state, float progress) {
                // Any state not listed in the switch is ignored.
                switch (state) {
                    case LOADING:
                        notifyLoading(progress, songId);
                        break;
                    case LOAD_COMPLETE:
                        // Missing lyrics are fetched with no callback, and notifyLoadComplete runs
                        // without waiting for that fetch.
                        if (LyricCache.getInstance().getLyric(songId) == null) {
                            CopyrightedMusicManager.getInstance().fetchLyricWithCallback(songId, null);
                        }
                        notifyLoadComplete(songId);
                        break;
                    case LOAD_ERROR:
                        notifyLoadError(songId);
                        break;
                }
            }
        });
    }

    /**
     * 下载歌曲
     */
    public void downloadSong(String songId, int resourceType, int songType) {
        // A repeat request for a pending song is dropped, whichever of downloadSong or requestPlay
        // added it.
        if (pendingSongs.containsKey(songId)) {
            return;
        }
        // False marks a plain download whose completion notifies listeners but leaves them
        // registered.
        pendingSongs.put(songId, false);
        CopyrightedMusicManager.getInstance().requestSong(songId, resourceType, songType, new SongFetchCallback(this, songId));
    }

    /**
     * 请求播放歌曲
     */
    public void requestPlay(String songId, int resourceType, int songType) {
        if (pendingSongs.containsKey(songId)) {
            return;
        }
        // True makes the eventual completion clear the listeners and the pending entry.
        pendingSongs.put(songId, true);
        CopyrightedMusicManager.getInstance().fetchSharedResource(songId, resourceType, new RetryingFetchCallback(this, songId, resourceType, songType));
    }

    /**
     * 下载版权歌曲
     */
    public void downloadCopyrighted(final String songId, final int resourceType, final int songType) {
        // Neither checks nor sets pendingSongs; the retry branches of RetryingFetchCallback and
        // RetryingDownloadCallback call it, and whatever entry requestPlay made stays in place.
        CopyrightedMusicManager.getInstance().requestSong(songId, resourceType, songType, new CopyrightedSongCallback() {
            @Override
            public void onCopyrightedSongResult(int code, String msg, KTVCopyrightedSong song) {
                if (code == 0) {
                    CopyrightedMusicManager.getInstance().downloadSong(songId, new DownloadListener3() {
                        @Override
                        public void onDownloadCallback(int status) {
                            if (status == 0) {
                                KtvSingingManager.getInstance().topSong(KtvSingingManager.getInstance().getResourceId(), KtvSingingManager.getInstance().getSongId());
                            } else if (CopyrightedMusicManager.isCopyrightErrorCode(status)) {
                                String error = CopyrightedMusicManager.getErrorMessage(status);
                                ToastUtils.showShortText(error);
                            }
                        }
                    });
                } else if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
                    String error = CopyrightedMusicManager.getErrorMessage(code);
                    ToastUtils.showShortText(error);
                    notifyLoadError(songId);
                } else {
                    notifyLoadError(songId);
                }
            }
        });
    }

    /**
     * 获取歌曲信息
     */
    public void fetchSong(String songId, int resourceType) {
        // Returns at once when lyrics for the song are already cached.
        if (LyricCache.getInstance().getLyric(songId) != null) {
            return;
        }
        // Read once before the request, so the toast decision uses the feed state at call time
        // rather than when the callback runs.
        boolean isFeedRoom = FeedRoomManager.INSTANCE.isPlayingFeed();
        CopyrightedMusicManager.getInstance().fetchSharedResource(songId, resourceType, new CopyrightedSongCallback() {
            @Override
            public void onCopyrightedSongResult(int code, String msg, KTVCopyrightedSong song) {
                // 1017051 counts as success here too, and success only fetches lyrics:
                // pendingSongs is untouched and no completion is sent.
                if (code == 0 || code == 1017051) {
                    CopyrightedMusicManager.getInstance().fetchLyric(songId);
                } else {
                    if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
                        if (!isFeedRoom) {
                            String error = CopyrightedMusicManager.getErrorMessage(code);
                            ToastUtils.showShortText(error);
                        }
                        // fetchSong never marks the song pending, so this call reaches no
                        // listeners but still clears any registered under this id.
                        notifyLoadError(songId);
                    } else {
                        notifyLoadError(songId);
                    }
                }
            }
        });
    }

    /**
     * 判断歌曲是否正在加载
     */
    public boolean isPending(String songId) {
        // Null or empty ids return false before containsKey, which throws on a null key in
        // ConcurrentHashMap.
        if (TextUtils.isEmpty(songId)) {
            return false;
        }
        return pendingSongs.containsKey(songId);
    }

    /**
     * 添加加载监听器
     */
    public void addLoadListener(Context context , String songId, ProgressListener listener) {
        if (listener == null) {
            return;
        }
        // With a null context the listener is registered only by song and has to be removed with
        // removeListener.
        if (context != null) {
            ArrayList<ProgressListener> list = contextListeners.get(context);
            if (list == null) {
                list = new ArrayList<>();
                contextListeners.put(context, list);
            }
            list.add(listener);
        }
        // The listener is registered by song id in every case, so when a context is given both
        // structures hold it.
        registerListener(songId, listener);
    }

    /**
     * 注册监听器
     */
    public void registerListener(String songId, ProgressListener listener) {
        if (listener == null) {
            return;
        }
        cache.addListener(songId, listener);
    }

    /**
     * 移除页面相关的所有监听器
     */
    public void removeListeners(Context context) {
        // removeListener takes no song id, so each grouped listener is removed from the store by
        // the listener alone.
        ArrayList<ProgressListener> list = contextListeners.get(context);
        if (list != null) {
            for (ProgressListener listener : list) {
                removeListener(listener);
            }
        }
        // Dropping the entry afterwards releases the map's hold on the Context, and a second call
        // for the same context finds nothing.
        contextListeners.remove(context);
    }

    /**
     * 移除单个监听器
     */
    public void removeListener(ProgressListener listener) {
        cache.removeListener(listener);
    }
}

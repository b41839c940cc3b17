package com.jalvetor.mutter.manager;

import android.content.Context;

import app.playback.listener.CopyrightedSongCallback;
import app.playback.listener.DownloadListener3;
import app.playback.listener.LyricListener;
import app.playback.listener.PitchListener;
import app.playback.listener.TrackListener;
import app.ktv.copyright.CopyrightedMusicManager;
import app.ktv.copyright.LyricCache;
import app.ktv.copyright.PitchCache;
import audio.loader.LoadState;
import audio.loader.listener.ProgressListener;
import audio.loader.store.ListenerMap;
import audio.loader.store.ListenerStore;
import app.rtc.loader.thread.MainThreadRunner;
import app.rtc.zego.KtvCopyrightedMusicManager;
import app.rtc.zego.KtvSongLoader;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.audioroom.rtc.entity.KTVPitch;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SongDownloadManager {

    /**
     * Listeners grouped by the Context that added them, kept only so removeListeners can
     * unregister them together. The song-keyed registrations live in cacheStore.
     */
    private ConcurrentHashMap<Context, ArrayList<ProgressListener>> activeListeners;
    /**
     * Maps song id to a download flag: false while pending, true after a successful download
     * callback. Whether a song is present here also decides whether any notification reaches its
     * listeners.
     */
    private ConcurrentHashMap<String, Boolean> downloadStates;
    private ListenerStore cacheStore;
    // Singleton instance with proper synchronization
    private volatile static SongDownloadManager instance;

    /**
     * The loader's track events are hooked here, once, when the single instance is first built.
     */
    private SongDownloadManager() {
        this.cacheStore = new ListenerMap();
        this.activeListeners = new ConcurrentHashMap<>();
        this.downloadStates = new ConcurrentHashMap<>();
        registerStateListener();
    }

    /**
     * Double-checked locking, where the volatile field makes a fully built instance visible to
     * other threads.
     */
    public static SongDownloadManager getInstance() {
        if (instance == null) {
            synchronized (SongDownloadManager.class) {
                if (instance == null) {
                    instance = new SongDownloadManager();
                }
            }
        }
        return instance;
    }

    final void notifyLoadComplete(String songId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Iterating over a copy means a listener that changes registrations inside its
                // callback does not disturb this loop.
                ArrayList<ProgressListener> tempListeners = new ArrayList<>();
                
                if (downloadStates.containsKey(songId)) {
                    List<ProgressListener> listeners = cacheStore.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        tempListeners.addAll(listeners);
                    }
                }
                
                for (ProgressListener listener : tempListeners) {
                    if (listener != null) {
                        listener.onStateChanged(LoadState.LOAD_COMPLETE);
                    }
                }
                
                // Listeners and the entry are cleared only when the flag is true. If completion is
                // posted while the flag is still false, listeners are told, but they stay
                // registered and the song stays pending, so later download calls for it are
                // ignored.
                if (Boolean.TRUE.equals(downloadStates.get(songId))) {
                    cacheStore.clearListeners(songId);
                    downloadStates.remove(songId);
                }
            }
        });
    }

    final void notifyLoadError(String songId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ProgressListener> tempListeners = new ArrayList<>();
                
                if (downloadStates.containsKey(songId)) {
                    List<ProgressListener> listeners = cacheStore.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        tempListeners.addAll(listeners);
                    }
                }
                
                for (ProgressListener listener : tempListeners) {
                    if (listener != null) {
                        listener.onStateChanged(LoadState.LOAD_ERROR);
                    }
                }
                
                // An error always clears the song's listeners and entry, so a later download call
                // can start it again.
                cacheStore.clearListeners(songId);
                downloadStates.remove(songId);
            }
        });
    }

    /**
     * Sends LOADING and the progress value on every update, and never clears anything.
     */
    final void notifyLoading(float progress, String songId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ProgressListener> tempListeners = new ArrayList<>();
                
                if (downloadStates.containsKey(songId)) {
                    List<ProgressListener> listeners = cacheStore.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        tempListeners.addAll(listeners);
                    }
                }
                
                for (ProgressListener listener : tempListeners) {
                    if (listener != null) {
                        listener.onStateChanged(LoadState.LOADING);
                        listener.onProgress(progress);
                    }
                }
            }
        });
    }

    private void registerStateListener() {
        KtvSongLoader.getInstance().setListener(new DownloadStateListener(this));
    }

    /**
     * Forgets all download states but leaves the listeners registered. Notifications for those
     * songs then reach no one until download is called for them again.
     */
    public void clear() {
        downloadStates.clear();
    }

    /**
     * A song already in downloadStates, whether pending or downloaded but not yet completed, is
     * ignored, so repeated requests start no second download.
     */
    public void download(final String songId, int copyrightId, int musicId) {
        if (downloadStates.containsKey(songId)) {
            return;
        }

        // The song is marked pending before the resource request, so a second call made meanwhile
        // returns early.
        downloadStates.put(songId, false);

        KtvCopyrightedMusicManager.getInstance().requestResource(songId, copyrightId, musicId, new CopyrightedSongCallback() {
            @Override
            public void onCopyrightedSongResult(int code, String msg, KTVCopyrightedSong song) {
                if (code == 0) {
                    KtvCopyrightedMusicManager.getInstance().download(songId, new DownloadListener3() {
                        @Override
                        public void onDownloadCallback(int code) {
                            // Only a successful download sets the flag to true. Other codes show a
                            // toast and leave the flag as it was.
                            if (code == 0) {
                                downloadStates.put(songId, true);
                            } else if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
                                ToastUtils.showShortText(CopyrightedMusicManager.getErrorMessage(code));
                            } else {
                                ToastUtils.showShortText("下载失败，请重新点歌");
                            }
                        }
                    });
                } else if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
                    ToastUtils.showShortText(CopyrightedMusicManager.getErrorMessage(code));
                    notifyLoadError(songId);
                } else {
                    ToastUtils.showShortText("下载失败，请重新点歌");
                    notifyLoadError(songId);
                }
            }
        });
    }

    /**
     * Null listeners are ignored. A null context skips the per-Context grouping but still
     * registers the listener for the song.
     */
    public void addListener(Context context, String songId, ProgressListener listener) {
        if (listener == null) {
            return;
        }
        
        if (context != null) {
            ArrayList<ProgressListener> contextListeners = activeListeners.get(context);
            if (contextListeners == null) {
                contextListeners = new ArrayList<>();
                activeListeners.put(context, contextListeners);
            }
            contextListeners.add(listener);
        }
        
        addCacheListener(songId, listener);
    }
    public void addCacheListener(String songId, ProgressListener listener) {
        if (listener != null) {
            cacheStore.addListener(songId, listener);
        }
    }

    /**
     * Removes each listener this context added from cacheStore, then drops the context's group.
     */
    public void removeListeners(Context context) {
        ArrayList<ProgressListener> contextListeners = activeListeners.get(context);
        if (contextListeners != null) {
            for (ProgressListener listener : contextListeners) {
                removeListener(listener);
            }
        }
        activeListeners.remove(context);
    }

    public void removeListener(ProgressListener listener) {
        cacheStore.removeListener(listener);
    }

    /**
     * Translates KtvSongLoader track events into the manager's LOADING, LOAD_COMPLETE and
     * LOAD_ERROR notifications.
     */
    static class DownloadStateListener implements TrackListener {
        private final SongDownloadManager manager;

        DownloadStateListener(SongDownloadManager manager) {
            this.manager = manager;
        }

        @Override
        public void onTrackEvent(String songId, LoadState state, float progress) {
            switch (state) {
                case LOADING:
                    manager.notifyLoading(progress, songId);
                    break;
                case LOAD_COMPLETE:
                    // Completion waits until lyric and pitch are cached. A missing lyric is loaded
                    // first, and LyricLoadCallback then checks the pitch. A missing pitch alone
                    // goes through PitchOnlyCallback. With both present, completion is sent at
                    // once.
                    if (LyricCache.getInstance().getLyric(songId) == null) {
                        KtvCopyrightedMusicManager.getInstance().loadLyricWithCallback(songId, new LyricLoadCallback(this, songId));
                    } else if (PitchCache.getInstance().getPitch(songId) == null) {
                        KtvCopyrightedMusicManager.getInstance().loadPitchWithCallback(songId, new PitchOnlyCallback(this, songId));
                    } else {
                        manager.notifyLoadComplete(songId);
                    }
                    break;
                case LOAD_ERROR:
                    manager.notifyLoadError(songId);
                    break;
                default:
                    break;
            }
        }
    }

    static class LyricLoadCallback implements LyricListener {
        final DownloadStateListener listener;
        final String songId;

        LyricLoadCallback(DownloadStateListener listener, String songId) {
            this.listener = listener;
            this.songId = songId;
        }

        /**
         * Runs for any ret value from the lyric load; only the pitch cache decides whether a pitch
         * load comes before completion.
         */
        @Override
        public void onLyricLoaded(int ret, String msg, KTVLyric lyric) {
            if (PitchCache.getInstance().getPitch(songId) == null) {
                KtvCopyrightedMusicManager.getInstance().loadPitchWithCallback(songId, new PitchLoadCallback(this));
            } else {
                listener.manager.notifyLoadComplete(songId);
            }
        }
    }

    static class PitchLoadCallback implements PitchListener {
        final LyricLoadCallback lyricCallback;

        PitchLoadCallback(LyricLoadCallback lyricCallback) {
            this.lyricCallback = lyricCallback;
        }

        /**
         * Completion is sent whatever ret reports, so a failed pitch load still ends the chain.
         */
        @Override
        public void onPitchUpdate(int ret, String msg, KTVPitch pitch) {
            lyricCallback.listener.manager.notifyLoadComplete(lyricCallback.songId);
        }
    }

    static class PitchOnlyCallback implements PitchListener {
        final DownloadStateListener listener;
        final String songId;

        PitchOnlyCallback(DownloadStateListener listener, String songId) {
            this.listener = listener;
            this.songId = songId;
        }

        /**
         * As in PitchLoadCallback, completion is sent regardless of the pitch load result.
         */
        @Override
        public void onPitchUpdate(int ret, String msg, KTVPitch pitch) {
            listener.manager.notifyLoadComplete(songId);
        }
    }
}

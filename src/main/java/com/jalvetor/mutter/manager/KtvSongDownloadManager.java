/*
 * Coordinates KTV song downloads by song id. downloadFile records the id in downloading and
 * requests the resource, and the callback chain downloads it. DownloadStateListener then turns
 * track events into notifyLoading, notifyLoadComplete or notifyLoadError. These notifiers run on
 * the main thread and pass the state to the ProgressListeners registered for that song in the
 * ListenerStore. Listeners can also be grouped by Context, so a screen can drop all of its own at
 * once.
 */
package com.jalvetor.mutter.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ktv.copyright.CopyrightedMusicManager;
import app.ktv.copyright.CopyrightedMusicManager2;
import app.ktv.copyright.LoadStateNotifier;
import audio.loader.LoadState;
import audio.loader.listener.ProgressListener;
import audio.loader.store.ListenerMap;
import audio.loader.store.ListenerStore;
import app.rtc.loader.thread.MainThreadRunner;

import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KtvSongDownloadManager {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile KtvSongDownloadManager instance;

    /**
     * Created lazily by scheduleDownload for delayed retries. release cancels whatever it still
     * holds.
     */
    private Handler handler;
    /**
     * Listeners are keyed by song id. All three notifiers look them up with the same key.
     */
    private ListenerStore loader = new ListenerMap();
    /**
     * Records which listeners each Context added through addCallback. It is read only by
     * removeCallbacks.
     */
    private ConcurrentHashMap<Context, ArrayList<ProgressListener>> callbacksByContext = new ConcurrentHashMap<>();

    // song id -> FALSE while downloading, TRUE once the file has been downloaded
    ConcurrentHashMap<String, Boolean> downloading = new ConcurrentHashMap<>();

    private KtvSongDownloadManager() {
        // The track listener is installed as soon as the singleton exists, before any download can
        // start.
        registerListener();
    }

    public static KtvSongDownloadManager getInstance() {
        if (instance == null) {
            synchronized (KtvSongDownloadManager.class) {
                if (instance == null) {
                    instance = new KtvSongDownloadManager();
                }
            }
        }
        return instance;
    }

    final void notifyLoadComplete(final String songId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Listeners are copied before calling them, so clearing the store afterwards, or
                // changes a listener makes, do not disturb the loop.
                ArrayList<ProgressListener> listeners1 = new ArrayList<>();
                // Ids missing from downloading get no callback. An example is a completion
                // arriving after notifyLoadError has already removed the entry.
                if (downloading.containsKey(songId)) {
                    List<ProgressListener> listeners = loader.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        for (ProgressListener listener : listeners) {
                            listeners1.add(listener);
                        }
                    }
                }
                for (ProgressListener listener : listeners1) {
                    if (listener != null) {
                        listener.onStateChanged(LoadState.LOAD_COMPLETE);
                    }
                }
                // Only a downloaded (TRUE) entry is cleaned up. Trace: downloadFile puts FALSE,
                // DownloadCallback success puts TRUE, then this completion clears the listeners
                // and removes the id. A completion while the value is still FALSE keeps both.
                if (Boolean.TRUE.equals(downloading.get(songId))) {
                    loader.clearListeners(songId);
                    downloading.remove(songId);
                }
            }
        });
    }

    final void notifyLoadError(final String songId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ProgressListener> listeners1 = new ArrayList<>();
                if (downloading.containsKey(songId)) {
                    List<ProgressListener> listeners = loader.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        for (ProgressListener listener : listeners) {
                            listeners1.add(listener);
                        }
                    }
                }
                for (ProgressListener listener : listeners1) {
                    if (listener != null) {
                        listener.onStateChanged(LoadState.LOAD_ERROR);
                    }
                }
                // Unlike completion, an error always clears the listeners and the entry, whatever
                // the value. This allows a new downloadFile for the id.
                loader.clearListeners(songId);
                downloading.remove(songId);
            }
        });
    }

    final void notifyLoading(final float progress, final String songId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Progress leaves the listeners and the entry in place. Each listener gets LOADING
                // before the progress value.
                ArrayList<ProgressListener> listeners1 = new ArrayList<>();
                if (downloading.containsKey(songId)) {
                    List<ProgressListener> listeners = loader.getListeners(songId);
                    if (listeners != null && !listeners.isEmpty()) {
                        for (ProgressListener listener : listeners) {
                            listeners1.add(listener);
                        }
                    }
                }
                for (ProgressListener listener : listeners1) {
                    if (listener != null) {
                        listener.onStateChanged(LoadState.LOADING);
                        listener.onProgress(progress);
                    }
                }
            }
        });
    }

    private void registerListener() {
        LoadStateNotifier.getInstance().setListener(new DownloadStateListener(this));
    }

    final void reportSongError(final String songId, final int errorCode, final int resourceType) {
        // Every error is counted in room statistics. The server report below is sent only for
        // codes outside the four listed, and its response or failure is ignored.
        RoomStatistics.INSTANCE.reportGrabSongError(CopyrightedMusicManager.getErrorMessage(errorCode), String.valueOf(errorCode), String.valueOf(resourceType), songId);
        if (errorCode == 1017098
                || errorCode == 1017096
                || errorCode == 1017012
                || errorCode == 1017011) {
            return;
        }
        String url = UrlUtils.getHostUrl("voice_carry_sing_error_song_report");
        HttpManager.getInstance().getMapApiService().reportSongError(url, songId, errorCode).enqueue(new Callback<BaseBean<Object>>() {
            @Override
            public void onResponse(Call<BaseBean<Object>> call, Response<BaseBean<Object>> response) {
            }

            @Override
            public void onFailure(Call<BaseBean<Object>> call, Throwable t) {
            }
        });
    }

    public void release() {
        // Clearing downloading lets any id be requested again. Registered listeners and the
        // Context groups are kept.
        downloading.clear();
        if (handler != null) {
            // Removing all callbacks drops any retry from scheduleDownload that has not run yet.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void downloadFile(final String songId, final int resourceType, final int toUserId) {
        // A null id is ignored. An id already in downloading, in either phase, returns without a
        // second request.
        if (songId == null) {
            return;
        }
        if (downloading.containsKey(songId)) {
            LogUtils.log("FileDownloadKtvGrabManager", "downloadFile-ing???");
            return;
        }
        LogUtils.log("FileDownloadKtvGrabManager", "downloadFile");
        // The id is marked before the request, so a repeat call arriving before the callback is
        // rejected.
        downloading.put(songId, Boolean.FALSE);
        CopyrightedMusicManager2.getInstance().requestResource(songId, resourceType, toUserId, new CopyrightSongCallback(this, songId, resourceType));
    }

    public void scheduleDownload(final String songId, final int resourceType, final int toUserId) {
        // When the service is not initialized, the download is tried exactly once more, 2000 ms
        // later. That retry calls downloadFile without checking initialization again.
        if (CopyrightedMusicManager2.getInstance().isInitialized()) {
            downloadFile(songId, resourceType, toUserId);
        } else {
            // service not ready yet: retry once after a short delay if still in the room
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed retry is skipped if the user has left the room by then.
                    if (RoomController.getInstance().isInRoom()) {
                        downloadFile(songId, resourceType, toUserId);
                    }
                }
            },2000L);
        }
    }

    public void addCallback(Context context, String songId, ProgressListener listener) {
        // A null listener is ignored. With a null context the listener is still registered for the
        // song, but removeCallbacks cannot reach it.
        if (listener != null) {
            if (context != null) {
                ArrayList<ProgressListener> listeners = (ArrayList) this.callbacksByContext.get(context);
                if (listeners == null) {
                    listeners = new ArrayList();
                    this.callbacksByContext.put(context, listeners);
                }

                listeners.add(listener);
            }

            this.registerCallback(songId, listener);
        }

    }

    public void registerCallback(String url, ProgressListener listener) {
        if (listener != null) {
            // The key must match the song id the notifiers use, or this listener never receives
            // callbacks.
            this.loader.addListener(url, listener);
        }
    }

    public void removeCallbacks(Context context) {
        // Removes every listener this Context added from the store, whatever song it was for, then
        // forgets the Context. An unknown Context removes nothing.
        ArrayList<ProgressListener> listeners = this.callbacksByContext.get(context);
        if (listeners != null) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                ProgressListener listener = (ProgressListener)iterator.next();
                this.removeCallback(listener);
            }
        }

        this.callbacksByContext.remove(context);
    }

    public void removeCallback(ProgressListener listener) {
        // Removes the listener object from the store without naming a song.
        this.loader.removeListener(listener);
    }

    public void cancelLoad(String url) {
        // Drops the listeners for the key but leaves downloading untouched. The download
        // continues, and downloadFile for the id still returns early.
        this.loader.clearListeners(url);
    }
}

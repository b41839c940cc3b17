/*
 * Turns song load events (waiting, progress and error) into a load state and progress rate on the
 * matching SongCache entry, then passes that state to one registered TrackListener. Events for
 * songs missing from the cache are dropped, and the listener is not told about them.
 */
package app.rtc.zego;

import app.ktv.copyright.SongCache;
import app.playback.listener.TrackListener;
import audio.loader.LoadState;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

/**
 * 歌曲加载状态分发
 */
public class KtvSongLoader {
    private static volatile KtvSongLoader instance;
    /**
     * There is only one listener: setListener replaces it, and null turns notifications off.
     */
    private TrackListener listener;

    private KtvSongLoader() {
    }

    public static KtvSongLoader getInstance() {
        if (instance == null) {
            synchronized (KtvSongLoader.class) {
                if (instance == null) {
                    instance = new KtvSongLoader();
                }
            }
        }
        return instance;
    }

    public void onLoadError(String musicId) {
        KTVCopyrightedSong ktvCopyrightedSong = SongCache.getInstance().getSong(musicId);
        if (ktvCopyrightedSong == null) {
            return;
        }
        // Only the state changes, so the listener receives whatever progress rate the entry held
        // last.
        ktvCopyrightedSong.setLoadState(LoadState.LOAD_ERROR);
        if (listener != null) {
            listener.onTrackEvent(musicId, ktvCopyrightedSong.getLoadState(), ktvCopyrightedSong.getProgressRate());
        }
    }

    /**
     * 回调加载进度
     *
     * @param musicId      歌曲id
     * @param progressRate 加载进度
     */
    public void onLoadProgress(String musicId, float progressRate) {
        KTVCopyrightedSong ktvCopyrightedSong = SongCache.getInstance().getSong(musicId);
        if (ktvCopyrightedSong == null) {
            return;
        }
        //进度达到 1 视为加载完成
        if (progressRate >= 1.0) {
            ktvCopyrightedSong.setLoadState(LoadState.LOAD_COMPLETE);
        } else {
            ktvCopyrightedSong.setLoadState(LoadState.LOADING);
        }
        ktvCopyrightedSong.setProgressRate(progressRate);
        if (listener != null) {
            listener.onTrackEvent(musicId, ktvCopyrightedSong.getLoadState(), ktvCopyrightedSong.getProgressRate());
        }
    }

    public void setListener(TrackListener listener) {
        this.listener = listener;
    }

    public void onLoadWaiting(String musicId) {
        KTVCopyrightedSong ktvCopyrightedSong = SongCache.getInstance().getSong(musicId);
        if (ktvCopyrightedSong == null) {
            return;
        }
        // The progress rate is left as it was, so a song that loaded partly before reports WAITING
        // with its old rate.
        ktvCopyrightedSong.setLoadState(LoadState.WAITING);
        if (listener != null) {
            listener.onTrackEvent(musicId, ktvCopyrightedSong.getLoadState(), ktvCopyrightedSong.getProgressRate());
        }
    }
}

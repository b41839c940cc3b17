package app.ktv.copyright;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

import app.playback.listener.TrackListener;
import audio.loader.LoadState;

/**
 * 歌曲资源加载状态通知
 */
public class LoadStateNotifier2 {
    private TrackListener listener;
    private static volatile LoadStateNotifier2 instance;
    private LoadStateNotifier2() {

    }

    /**
     * Double-checked lazy singleton; the volatile field makes the published instance visible to
     * other threads.
     */
    public static LoadStateNotifier2 getInstance(){
        if(instance == null){
            synchronized (LoadStateNotifier2.class){
                if(instance == null) instance = new LoadStateNotifier2();
            }
        }
        return instance;
    }

    /**
     * 歌曲资源加载错误
     */
    public void notifyLoadError(String resourceID) {
        KTVCopyrightedSong ktvLoadInfo = SongCache.getInstance().getSong(resourceID);
        if (ktvLoadInfo == null)
            return;
        ktvLoadInfo.setLoadState(LoadState.LOAD_ERROR);
        if (listener != null) {
            listener.onTrackEvent(resourceID, ktvLoadInfo.getLoadState(), ktvLoadInfo.getProgressRate());
        }
    }

    /**
     * 通知下载进度
     */
    public void notifyLoadProgress(String resourceID, float progress) {
        KTVCopyrightedSong ktvLoadInfo = SongCache.getInstance().getSong(resourceID);
        if (ktvLoadInfo == null)
            return;

        // Progress of 1 or more counts as finished: 0.5 gives LOADING with rate 0.5, and 1.0 gives
        // LOAD_COMPLETE with rate 1.0.
        if (progress >= 1)
            ktvLoadInfo.setLoadState(LoadState.LOAD_COMPLETE);
        else
            ktvLoadInfo.setLoadState(LoadState.LOADING);

        ktvLoadInfo.setProgressRate(progress);
        if (listener != null) {
            listener.onTrackEvent(resourceID, ktvLoadInfo.getLoadState(), ktvLoadInfo.getProgressRate());
        }
    }

    public void setListener(TrackListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the song to waiting but keeps its previous progress rate, and that old rate is what the
     * listener receives.
     */
    public void notifyWaiting(String resourceID) {
        KTVCopyrightedSong ktvLoadInfo = SongCache.getInstance().getSong(resourceID);
        if (ktvLoadInfo == null)
            return;
        ktvLoadInfo.setLoadState(LoadState.WAITING);
        if (listener != null) {
            listener.onTrackEvent(resourceID, ktvLoadInfo.getLoadState(), ktvLoadInfo.getProgressRate());
        }
    }
}

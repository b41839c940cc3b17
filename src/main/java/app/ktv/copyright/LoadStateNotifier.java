/*
 * Updates the load state and progress held on cached KTVCopyrightedSong objects and forwards each
 * change to a single TrackListener. Songs are found through SongCache by media id; an id with no
 * cached song is ignored, and the listener is not called. The download flow drives it: markWaiting
 * before a download, updateProgress from progress events, and markLoadError on failure.
 */
package app.ktv.copyright;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

import app.playback.listener.TrackListener;
import audio.loader.LoadState;

public class LoadStateNotifier {
    private static volatile LoadStateNotifier instance;
    private TrackListener listener;

    private LoadStateNotifier() {
    }

    public static LoadStateNotifier getInstance() {
        if (instance == null) {
            synchronized (LoadStateNotifier.class) {
                if (instance == null) {
                    instance = new LoadStateNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * The progress rate is left as it was, so the listener receives LOAD_ERROR with the last
     * reported ratio.
     */
    public void markLoadError(String mediaId) {
        KTVCopyrightedSong target = SongCache.getInstance().getSong(mediaId);
        if (target == null) {
            return;
        }
        target.setLoadState(LoadState.LOAD_ERROR);
        if (listener != null) {
            listener.onTrackEvent(mediaId, target.getLoadState(), target.getProgressRate());
        }

    }

    public void updateProgress(String mediaId, float ratio) {
        KTVCopyrightedSong target = SongCache.getInstance().getSong(mediaId);
        if (target == null) {
            return;
        }
        // Any ratio of 1.0 or more counts as complete, e.g. 0.4 gives LOADING and 1.0 gives
        // LOAD_COMPLETE. The ratio itself is stored as given.
        if (ratio >= 1.0f) {
            target.setLoadState(LoadState.LOAD_COMPLETE);
        } else {
            target.setLoadState(LoadState.LOADING);
        }
        target.setProgressRate(ratio);
        if (listener != null) {
            listener.onTrackEvent(mediaId, target.getLoadState(), target.getProgressRate());
        }

    }

    /**
     * Only one listener is held: a new one replaces the old, and null stops notifications.
     */
    public void setListener(TrackListener listener) {
        this.listener = listener;
    }

    public void markWaiting(String mediaId) {
        KTVCopyrightedSong target = SongCache.getInstance().getSong(mediaId);
        if (target == null) {
            return;
        }
        target.setLoadState(LoadState.WAITING);
        if (listener != null) {
            listener.onTrackEvent(mediaId, target.getLoadState(), target.getProgressRate());
        }
    }
}

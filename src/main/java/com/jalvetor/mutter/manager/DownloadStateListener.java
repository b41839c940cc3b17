/*
 * Turns track load events from LoadStateNotifier into manager notifications. The manager installs
 * it when it is built. On completion it makes sure lyric and pitch data are cached before
 * reporting, fetching whichever is missing through callback chains. Each of those chains ends in
 * notifyLoadComplete.
 */
package com.jalvetor.mutter.manager;

import app.ktv.copyright.CopyrightedMusicManager2;
import app.ktv.copyright.LyricCache;
import app.ktv.copyright.PitchCache;
import app.playback.listener.TrackListener;
import audio.loader.LoadState;

class DownloadStateListener implements TrackListener {
    final KtvSongDownloadManager manager;

    DownloadStateListener(KtvSongDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTrackEvent(String trackId, LoadState state, float progress) {
        switch(state) {
            // Any state other than the three handled below is ignored.
            default:
                break;
            case LOAD_ERROR:
                this.manager.notifyLoadError(trackId);
                break;
            case LOADING:
                this.manager.notifyLoading(progress, trackId);
                break;
            case LOAD_COMPLETE:
                // lyric and pitch data are fetched before the song counts as complete
                if (LyricCache.getInstance().getLyric(trackId) == null) {
                    // LyricLoadCallback checks the pitch cache itself after the lyric fetch, so
                    // this one chain covers both missing pieces.
                    CopyrightedMusicManager2.getInstance().fetchLyric(trackId, new LyricLoadCallback(this, trackId));
                } else if (PitchCache.getInstance().getPitch(trackId) == null) {
                    // Lyrics are cached but pitch is not. PitchOnlyCallback reports completion
                    // after the pitch fetch.
                    CopyrightedMusicManager2.getInstance().fetchPitch(trackId, new PitchOnlyCallback(this, trackId));
                } else {
                    this.manager.notifyLoadComplete(trackId);
                }
        }

    }
}

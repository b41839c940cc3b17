/*
 * Continues a completed track's load after its lyric fetch. It fetches pitch if the pitch cache
 * lacks it, otherwise it reports completion. errorCode and the lyric are not checked, so
 * completion is reported even after a failed lyric fetch.
 */
package com.jalvetor.mutter.manager;

import app.ktv.copyright.CopyrightedMusicManager2;
import app.ktv.copyright.PitchCache;
import app.playback.listener.LyricListener;
import com.jalvetor.audioroom.rtc.entity.KTVLyric;

class LyricLoadCallback implements LyricListener {
    final DownloadStateListener listener;
    final String songId;

    LyricLoadCallback(DownloadStateListener listener, String songId) {
        this.listener = listener;
        this.songId = songId;
    }

    @Override
    public void onLyricLoaded(int errorCode, String errorMessage, KTVLyric lyric) {
        if (PitchCache.getInstance().getPitch(this.songId) == null) {
            // PitchLoadCallback reads the song id and the manager back through this object.
            CopyrightedMusicManager2.getInstance().fetchPitch(this.songId, new PitchLoadCallback(this));
        } else {
            this.listener.manager.notifyLoadComplete(this.songId);
        }

    }
}

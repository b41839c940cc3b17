/*
 * Used when lyrics were already cached and only pitch had to be fetched. It reports completion for
 * its song whatever the error code or pitch data.
 */
package com.jalvetor.mutter.manager;

import app.playback.listener.PitchListener;
import com.jalvetor.audioroom.rtc.entity.KTVPitch;

class PitchOnlyCallback implements PitchListener {
    final DownloadStateListener listener;
    final String songId;

    PitchOnlyCallback(DownloadStateListener listener, String songId) {
        this.listener = listener;
        this.songId = songId;
    }

    @Override
    public void onPitchUpdate(int errorCode, String errorMessage, KTVPitch pitch) {
        this.listener.manager.notifyLoadComplete(this.songId);
    }
}

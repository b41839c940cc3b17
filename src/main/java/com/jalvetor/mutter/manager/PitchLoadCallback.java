/*
 * Last step of the lyric-then-pitch chain. Whatever the result, it reports completion for the song
 * held by the LyricLoadCallback that created it.
 */
package com.jalvetor.mutter.manager;

import app.playback.listener.PitchListener;
import com.jalvetor.audioroom.rtc.entity.KTVPitch;

class PitchLoadCallback implements PitchListener {
    final LyricLoadCallback lyricCallback;

    PitchLoadCallback(LyricLoadCallback lyricCallback) {
        this.lyricCallback = lyricCallback;
    }

    @Override
    public void onPitchUpdate(int errorCode, String errorMessage, KTVPitch pitch) {
        this.lyricCallback.listener.manager.notifyLoadComplete(this.lyricCallback.songId);
    }
}

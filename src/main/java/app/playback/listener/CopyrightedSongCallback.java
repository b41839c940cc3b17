package app.playback.listener;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

public interface CopyrightedSongCallback {
    /**
     * Copyrighted song result.
     */
    void onCopyrightedSongResult(int errorCode, String message, KTVCopyrightedSong result);
}

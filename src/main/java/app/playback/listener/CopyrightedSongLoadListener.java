package app.playback.listener;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

public interface CopyrightedSongLoadListener {
    void onSongLoaded(KTVCopyrightedSong result);
}

/*
 * Delivers a loaded lyric together with its return code and song ID.
 */
package app.playback.listener;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;

public interface LyricListener {
    void onLyricLoaded(int returnCode, String songMID, KTVLyric result);
}

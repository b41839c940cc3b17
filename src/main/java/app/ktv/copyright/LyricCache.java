/*
 * Keeps parsed lyrics per media id in a singleton map and notifies the matching cached song
 * whenever its lyric is stored.
 */
package app.ktv.copyright;

import android.text.TextUtils;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.audioroom.rtc.entity.KTVLyric;

import java.util.HashMap;
import java.util.Map;

public class LyricCache {
    private static volatile LyricCache instance;
    private Map<String, KTVLyric> lyrics = new HashMap<>();

    private LyricCache() {
    }

    public static LyricCache getInstance() {
        if (instance == null) {
            synchronized (LyricCache.class) {
                if (instance == null) {
                    instance = new LyricCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        this.lyrics.clear();
    }

    public KTVLyric getLyric(String mediaId) {
        return lyrics.get(mediaId);
    }

    /**
     * A null lyric, or one with empty LRC text, is replaced by a one-line placeholder at time
     * zero, so getLyric returns non-null after any put. Storing again for the same id replaces the
     * entry.
     */
    public void putLyric(String mediaId, KTVLyric lyric) {
        if (lyric == null) {
            lyric = new KTVLyric();
            lyric.setLrcFormat("[00:00.00]未获得歌词");
        }

        if (TextUtils.isEmpty(lyric.getLrcFormat())) {
            lyric.setLrcFormat("[00:00.00]未获得歌词");
        }
        lyrics.put(mediaId, lyric);

        // The song is notified only if SongCache holds it; the lyric is stored either way.
        KTVCopyrightedSong target = SongCache.getInstance().getSong(mediaId);
        if (target != null) {
            target.onLyricUpdate();
        }

    }
}

/*
 * Holds songs keyed by resource ID, a map from another ID to a resource ID, and a set of ready
 * resource IDs. getSongById chains the ID map into the song map, so a song can be found by that ID
 * only after both putResourceId and putSong.
 */
package app.ktv.copyright;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;

import java.util.HashMap;
import java.util.Map;

public class SongCache {
    private static volatile SongCache instance;

    private Map<String, KTVCopyrightedSong> songs = new HashMap<>();
    private Map<String, String> resourceIds = new HashMap<>();
    /**
     * Used as a set: markReady stores each ID as its own value, and isReady checks only the key.
     */
    private Map<String, String> readyIds = new HashMap<>();

    private SongCache(){

    }

    public static SongCache getInstance(){
        if(instance == null){
            synchronized (SongCache.class){
                if(instance == null){
                    instance = new SongCache();
                }
            }
        }
        return instance;
    }

    public void clear(){
        songs.clear();
        resourceIds.clear();
        readyIds.clear();
    }

    public KTVCopyrightedSong getSong(String resourceId){
        return songs.get(resourceId);
    }

    /**
     * An unmapped ID gives a null resource ID, and the song lookup then returns null unless a song
     * was stored under a null key.
     */
    public KTVCopyrightedSong getSongById(String id){
        String resourceId = resourceIds.get(id);
        return songs.get(resourceId);
    }

    public boolean isReady(String resourceId){
        return readyIds.containsKey(resourceId);
    }

    public void putResourceId(String id, String resourceId){
        resourceIds.put(id, resourceId);
    }

    public void markReady(String resourceId){
        readyIds.put(resourceId, resourceId);
    }

    public void putSong(String resourceId, KTVCopyrightedSong song){
        songs.put(resourceId, song);
    }

    public void unmarkReady(String resourceId){
        readyIds.remove(resourceId);
    }
}

package app.ktv.copyright;

import com.jalvetor.audioroom.rtc.entity.KTVPitch;

import java.util.HashMap;
import java.util.Map;

/**
 * Pitch data per resource ID, held in one process-wide instance.
 */
public class PitchCache {
    private Map<String, KTVPitch> pitches = new HashMap<>();

    private static volatile PitchCache instance;

    private PitchCache(){

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static PitchCache getInstance(){
        if(instance == null){
            synchronized (PitchCache.class){
                if(instance == null){
                    instance = new PitchCache();
                }
            }
        }
        return instance;
    }

    public void clear(){
        pitches.clear();
    }

    public KTVPitch getPitch(String resourceID){
        return pitches.get(resourceID);
    }

    /**
     * Begin time of the first pitch entry. Returns 0 when the resource is unknown, has no data, or
     * its pitch list is null or empty.
     */
    public long getBeginTime(String resourceID){
        KTVPitch pitch = pitches.get(resourceID);
        if(pitch != null && pitch.getData() != null){
            if(pitch.getData().getPitch() != null && pitch.getData().getPitch().size() > 0){
                return pitch.getData().getPitch().get(0).getBeginTime();
            }
        }
        return 0;
    }


    /**
     * A null pitch is stored as a placeholder carrying only a message. getPitch then returns
     * non-null for a resource that was put without data, and null only for one never put.
     */
    public void putPitch(String resourceID, KTVPitch pitch){
        if(pitch == null){
            pitch = new KTVPitch();
            pitch.setMessage("未获取到音高信息");
        }
        pitches.put(resourceID, pitch);
    }
}

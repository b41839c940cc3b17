/*
 * Delivers pitch data together with a load state and a vocal track name.
 */
package app.playback.listener;

import com.jalvetor.audioroom.rtc.entity.KTVPitch;

public interface PitchListener {
    void onPitchUpdate(int loadState, String vtrackName, KTVPitch pitch);
}

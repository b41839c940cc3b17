/*
 * Reports a track event for each user ID, with a load state and a position.
 */
package app.playback.listener;

import audio.loader.LoadState;

public interface TrackListener {
    void onTrackEvent(String uid, LoadState state, float pos);
}

/*
 * Receives a media player state value through a single callback.
 */
package app.playback.listener;

import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

public interface PlayerStateListener {
    void onPlayerState(ZegoMediaPlayerState state);
}

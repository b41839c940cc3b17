/*
 * Receives media player state changes with an error code, and position updates as timestamps; both
 * callbacks name the player instance they concern.
 */
package app.playback.listener;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

public interface MediaPlayerListener {

    void onPlayerStateChanged(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode);

    void onPlayerPositionUpdate(ZegoMediaPlayer mediaPlayer, long timestamp);
}

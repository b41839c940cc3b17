/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoMediaPlayerState, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoMediaPlayerState {
    NO_PLAY,
    PLAYING,
    PAUSING,
    PLAY_ENDED;
}

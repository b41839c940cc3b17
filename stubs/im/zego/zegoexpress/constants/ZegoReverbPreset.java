/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoReverbPreset, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoReverbPreset {
    NONE,
    SOFT_ROOM,
    LARGE_ROOM,
    CONCERT_HALL,
    VALLEY,
    RECORDING_STUDIO,
    BASEMENT,
    KTV,
    POPULAR,
    ROCK,
    VOCAL_CONCERT;
}

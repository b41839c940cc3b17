/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoAudioCodecID, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioCodecID {
    DEFAULT,
    NORMAL,
    NORMAL2,
    NORMAL3,
    LOW,
    LOW2,
    LOW3;
}

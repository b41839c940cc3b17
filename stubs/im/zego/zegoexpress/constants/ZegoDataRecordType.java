/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoDataRecordType, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoDataRecordType {
    DEFAULT,
    ONLY_AUDIO,
    ONLY_VIDEO,
    AUDIO_AND_VIDEO;
}

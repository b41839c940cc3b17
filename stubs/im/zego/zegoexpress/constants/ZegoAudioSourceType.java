/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoAudioSourceType, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioSourceType {
    DEFAULT,
    CUSTOM,
    MEDIA_PLAYER,
    NONE,
    MICROPHONE,
    MAIN_PUBLISH_CHANNEL,
    SCREEN_CAPTURE;
}

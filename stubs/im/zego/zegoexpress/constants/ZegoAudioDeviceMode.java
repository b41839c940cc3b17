/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoAudioDeviceMode, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioDeviceMode {
    COMMUNICATION,
    GENERAL,
    AUTO,
    COMMUNICATION2,
    COMMUNICATION3,
    GENERAL2,
    GENERAL3,
    COMMUNICATION4;
}

/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoScenario, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL,
    COMMUNICATION,
    LIVE,
    DEFAULT,
    STANDARD_VIDEO_CALL,
    HIGH_QUALITY_VIDEO_CALL,
    STANDARD_CHATROOM,
    HIGH_QUALITY_CHATROOM,
    BROADCAST,
    KARAOKE;
}

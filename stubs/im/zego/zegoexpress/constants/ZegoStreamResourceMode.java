/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoStreamResourceMode, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoStreamResourceMode {
    DEFAULT,
    ONLY_CDN,
    ONLY_L3,
    ONLY_RTC,
    CDN_PLUS;
}

/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoCopyrightedMusicBillingMode, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoCopyrightedMusicBillingMode {
    COUNT,
    USER,
    ROOM,
    MASTER;
}

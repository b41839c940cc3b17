/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoCopyrightedMusicVendorID, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoCopyrightedMusicVendorID {
    ZEGO_COPYRIGHTED_MUSIC_VENDOR_DEFAULT,
    ZEGO_COPYRIGHTED_MUSIC_VENDOR1,
    ZEGO_COPYRIGHTED_MUSIC_VENDOR2,
    ZEGO_COPYRIGHTED_MUSIC_VENDOR3;
}

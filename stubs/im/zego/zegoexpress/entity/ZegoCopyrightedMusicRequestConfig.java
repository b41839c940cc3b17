/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoCopyrightedMusicRequestConfig.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoCopyrightedMusicBillingMode;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicVendorID;

public class ZegoCopyrightedMusicRequestConfig {
    public String songID;
    public ZegoCopyrightedMusicBillingMode mode = ZegoCopyrightedMusicBillingMode.COUNT;
    public ZegoCopyrightedMusicVendorID vendorID = ZegoCopyrightedMusicVendorID.ZEGO_COPYRIGHTED_MUSIC_VENDOR_DEFAULT;
}

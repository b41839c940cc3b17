/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoNetworkTimeInfo.
 */
package im.zego.zegoexpress.entity;

public class ZegoNetworkTimeInfo {
    public long timestamp;
    public int maxDeviation;
}

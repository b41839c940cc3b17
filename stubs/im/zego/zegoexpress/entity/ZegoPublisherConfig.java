/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoPublisherConfig.
 */
package im.zego.zegoexpress.entity;

public class ZegoPublisherConfig {
    public String roomID = "";
    public int forceSynchronousNetworkTime = 0;
}

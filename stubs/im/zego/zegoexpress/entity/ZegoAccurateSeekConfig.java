/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoAccurateSeekConfig.
 */
package im.zego.zegoexpress.entity;

public class ZegoAccurateSeekConfig {
    public long timeout = 5000;
}

/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoAudioEffectPlayConfig.
 */
package im.zego.zegoexpress.entity;

public class ZegoAudioEffectPlayConfig {
    public int playCount = 1;
    public boolean isPublishOut = false;
}

/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoCustomAudioProcessConfig.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;

public class ZegoCustomAudioProcessConfig {
    public int sampleRate = 0;
    public ZegoAudioChannel channel = ZegoAudioChannel.UNKNOWN;
    public int samples = 0;
}

/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoAudioFrameParam (PCM frame format).
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;

public class ZegoAudioFrameParam {
    public int sampleRate = 48000;
    public ZegoAudioChannel channel = ZegoAudioChannel.MONO;
}

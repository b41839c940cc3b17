/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoVoiceChangerParam.
 */
package im.zego.zegoexpress.entity;

public class ZegoVoiceChangerParam {
    public float pitch = 0.0f;
}

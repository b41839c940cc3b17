/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoAudioConfig (publish audio settings).
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;

/**
 * Maps a preset to bitrate and channel with codec DEFAULT; no preset means STANDARD_QUALITY,
 * giving 48 and MONO.
 */
public class ZegoAudioConfig {
    public int bitrate;
    public ZegoAudioChannel channel;
    public ZegoAudioCodecID codecID;

    public ZegoAudioConfig() {
        this(ZegoAudioConfigPreset.STANDARD_QUALITY);
    }

    public ZegoAudioConfig(ZegoAudioConfigPreset preset) {
        codecID = ZegoAudioCodecID.DEFAULT;
        switch (preset) {
            case BASIC_QUALITY: bitrate = 16; channel = ZegoAudioChannel.MONO; break;
            case STANDARD_QUALITY: bitrate = 48; channel = ZegoAudioChannel.MONO; break;
            case STANDARD_QUALITY_STEREO: bitrate = 56; channel = ZegoAudioChannel.STEREO; break;
            case HIGH_QUALITY: bitrate = 128; channel = ZegoAudioChannel.MONO; break;
            default: bitrate = 192; channel = ZegoAudioChannel.STEREO; break;
        }
    }
}

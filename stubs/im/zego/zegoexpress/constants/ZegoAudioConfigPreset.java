/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoAudioConfigPreset, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioConfigPreset {
    BASIC_QUALITY,
    STANDARD_QUALITY,
    STANDARD_QUALITY_STEREO,
    HIGH_QUALITY,
    HIGH_QUALITY_STEREO;
}

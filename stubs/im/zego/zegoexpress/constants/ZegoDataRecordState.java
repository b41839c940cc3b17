/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoDataRecordState, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoDataRecordState {
    NO_RECORD,
    RECORDING,
    SUCCESS;
}

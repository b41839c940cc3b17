/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * callback IZegoAudioEffectPlayerSeekToCallback.
 */
package im.zego.zegoexpress.callback;

public interface IZegoAudioEffectPlayerSeekToCallback {
    void onSeekToCallback(int errorCode);
}

/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * callback IZegoDestroyCompletionCallback.
 */
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}

/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * callback IZegoCopyrightedMusicGetStandardPitchCallback.
 */
package im.zego.zegoexpress.callback;

public interface IZegoCopyrightedMusicGetStandardPitchCallback {
    void onGetStandardPitchCallback(int errorCode, String pitch);
}

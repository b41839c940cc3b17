/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * callback IZegoRoomLoginCallback.
 */
package im.zego.zegoexpress.callback;

public interface IZegoRoomLoginCallback {
    void onRoomLoginResult(int errorCode, org.json.JSONObject extendedData);
}

/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, package io.agora.rtc2): IRtcEngineEventHandler, the
 * engine's events; each does nothing until overridden. Only the events the app overrides are here.
 */
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }
}

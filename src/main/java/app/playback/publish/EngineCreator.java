/*
 * Defines one way to build a ZegoExpressEngine; EngineFactory picks an implementation by engine
 * type and forwards all of its arguments here.
 */
package app.playback.publish;

import android.content.Context;

import app.playback.listener.EngineEventListener;

import im.zego.zegoexpress.ZegoExpressEngine;

public interface EngineCreator {
    ZegoExpressEngine createEngine(Context context, long appID, String appSign, int audioDeviceModel, boolean trafficControl, boolean isEnableANS, EngineEventListener rtcEventListener);
}

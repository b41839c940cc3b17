/*
 * Builds a ZegoExpressEngine by choosing an EngineCreator from an integer engine type and passing
 * all other arguments through unchanged. Each call makes a fresh creator object, so nothing is
 * cached or shared between calls.
 */
package app.playback.factory;

import android.content.Context;

import app.ktv.copyright.DefaultEngineCreator;
import app.ktv.copyright.ZegoBasicEngineFactory;
import app.ktv.copyright.ZegoEngineFactory;
import app.playback.listener.EngineEventListener;
import app.playback.publish.EngineCreator;

import im.zego.zegoexpress.ZegoExpressEngine;

public class EngineFactory {
    private static EngineCreator createDefaultCreator(){
        return new DefaultEngineCreator();
    }

    public static ZegoExpressEngine createEngine(
            Context appContext,
            long appID,
            String appSign,
            int engineType,
            int audioDeviceModel,
            boolean trafficControl,
            boolean isEnableANS,
            EngineEventListener rtcEventListener) {
        // Type 1 uses the default creator, 2 the live creator, and 3 and 4 share the basic RTC
        // creator; for example, engineType 4 falls through case 3 to createRtcCreator.
        switch (engineType) {
            case 1:
                return createDefaultCreator().createEngine(appContext, appID, appSign, audioDeviceModel,  trafficControl,  isEnableANS, rtcEventListener);
            case 2:
                return createLiveCreator().createEngine(appContext, appID, appSign, audioDeviceModel,  trafficControl,  isEnableANS, rtcEventListener);
            case 3:
            case 4:
                return createRtcCreator().createEngine(appContext, appID, appSign, audioDeviceModel,  trafficControl,  isEnableANS, rtcEventListener);
            // Any other type returns null rather than throwing, so callers must check the result.
            default:
                return null;
        }
    }

    private static EngineCreator createLiveCreator() {
        return new ZegoEngineFactory();
    }

    private static EngineCreator createRtcCreator() {
        return new ZegoBasicEngineFactory();
    }
}

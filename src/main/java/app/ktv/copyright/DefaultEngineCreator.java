/*
 * Builds a configured real-time audio engine and passes a few of its events on to a listener.
 * createEngine stores the listener, destroys any existing engine, applies the advanced engine
 * settings, creates the engine with the shared event handler, and then applies the audio settings.
 * The handler reads the listener field on each event, so events go to the listener passed by the
 * latest createEngine call.
 */
package app.ktv.copyright;

import android.app.Application;
import android.content.Context;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoStream;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.rtc.Defaults;
import app.playback.listener.EngineEventListener;
import app.rtc.core.playback.device.AudioDeviceModeMapper;
import app.playback.publish.EngineCreator;

public class DefaultEngineCreator implements EngineCreator {
    /**
     * Set by createEngine before the engine is created; while it is null, events get only the
     * default handling.
     */
    private EngineEventListener callback;

    /**
     * Each override runs the default handler first and then forwards the same arguments to the
     * listener if one is set; network quality is forwarded as onStreamQualityUpdate.
     */
    IZegoEventHandler eventHandler = new IZegoEventHandler() {
        @Override
        public void onCapturedSoundLevelUpdate(float soundLevel) {
            super.onCapturedSoundLevelUpdate(soundLevel);
            if(callback != null) callback.onCapturedSoundLevelUpdate(soundLevel);
        }

        @Override
        public void onNetworkQuality(String userID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
            super.onNetworkQuality(userID, upstreamQuality, downstreamQuality);
            if(callback != null) callback.onStreamQualityUpdate(userID, upstreamQuality, downstreamQuality);
        }

        @Override
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            super.onRemoteSoundLevelUpdate(soundLevels);
            if(callback != null) callback.onRemoteSoundLevelUpdate(soundLevels);
        }

        @Override
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
            if(callback != null) callback.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
        }
    };
    /**
     * Runs on the newly created engine. It turns off the debug assistant, maps the integer device
     * model to an audio device mode, selects the LOW3 codec, and starts sound level reports every
     * 800 ms so that the sound level callbacks above fire. Adaptive audio bitrate control and AI
     * noise suppression are turned on only when their flags are true; otherwise they are not
     * touched.
     */
    private void configureEngine(ZegoExpressEngine engine, int audioDeviceModel, boolean trafficControl, boolean isEnableANS) {
        engine.enableDebugAssistant(false);
        engine.setAudioDeviceMode(AudioDeviceModeMapper.toDeviceMode(audioDeviceModel));
        ZegoAudioConfig audioConfig = new ZegoAudioConfig();
        audioConfig.codecID = ZegoAudioCodecID.LOW3;
        engine.setAudioConfig(audioConfig);
        engine.startSoundLevelMonitor(800);
        if(trafficControl) engine.enableTrafficControl(true, ZegoTrafficControlProperty.ADAPTIVE_AUDIO_BITRATE.value());
        if(isEnableANS){
            engine.enableANS(true);
            engine.setANSMode(ZegoANSMode.AI);
        }
    }

    /**
     * The advanced keys are string pairs on a new config passed to the engine as a static setting,
     * so this runs before createEngine so that the settings reach the engine built there.
     */
    private void applyEngineConfig() {
        ZegoEngineConfig engineConfig = new ZegoEngineConfig();
        engineConfig.advancedConfig.put("init_domain_name", "init.config.example");
        //开启耳返功能
        engineConfig.advancedConfig.put("audio_loopback_after_prep", "true");
        engineConfig.advancedConfig.put("max_channels", "20");
        ZegoExpressEngine.setEngineConfig(engineConfig);
    }

    @Override
    public ZegoExpressEngine createEngine(Context context, long appId, String appSign, int audioDeviceModel, boolean trafficControl, boolean isEnableANS, EngineEventListener callback) {
        this.callback = callback;
        // Destroying any current engine first means repeated calls replace the engine rather than
        // add another; null passes no completion callback.
        ZegoExpressEngine.destroyEngine(null);
        applyEngineConfig();
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(appId, appSign, Defaults.FALSE_VALUE, ZegoScenario.DEFAULT, (Application) context.getApplicationContext(), eventHandler);
        configureEngine(engine, audioDeviceModel, trafficControl, isEnableANS);
        return engine;
    }
}

/*
 * Creates a ZegoExpressEngine set up for custom audio on the AUX publish channel and relays six
 * engine events, plus each captured audio frame, to one EngineEventListener. createEngine keeps
 * the same order as the basic factory in this package: store the listener, destroy any existing
 * engine, set the static advanced config, create the engine, then configure it. configureEngine
 * gives AUX bitrate 128, stereo and LOW3 with a CUSTOM audio source, and registers a
 * capture-processing handler. Both eventHandler and that handler read the shared callback field,
 * and anything arriving while it is null is dropped.
 */
package app.ktv.copyright;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoAudioSourceType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCustomAudioProcessConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoStream;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import app.rtc.Defaults;
import app.rtc.core.playback.device.AudioDeviceModeMapper;
import app.playback.listener.EngineEventListener;
import app.playback.publish.EngineCreator;

public class ZegoEngineFactory implements EngineCreator {
    private EngineEventListener callback;
    /**
     * Only onNetworkQuality calls the base implementation. The other overrides forward straight to
     * the listener when one is set.
     */
    IZegoEventHandler eventHandler = new IZegoEventHandler() {
        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onCapturedSoundLevelUpdate(float soundLevel) {
            if (ZegoEngineFactory.this.callback != null) {
                ZegoEngineFactory.this.callback.onCapturedSoundLevelUpdate(soundLevel);
            }
        }

        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onNetworkQuality(String userID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
            super.onNetworkQuality(userID, upstreamQuality, downstreamQuality);
            if (ZegoEngineFactory.this.callback != null) {
                ZegoEngineFactory.this.callback.onStreamQualityUpdate(userID, upstreamQuality, downstreamQuality);
            }
        }

        // SEI payloads received on a played stream reach the listener as onRecvMessage, keyed by
        // stream ID, with the byte array passed on as given.
        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onPlayerSyncRecvSEI(String streamID, byte[] data) {
            if (ZegoEngineFactory.this.callback != null) {
                ZegoEngineFactory.this.callback.onRecvMessage(streamID, data);
            }
        }

        // Remote microphone state changes reach the listener as onRemoteDeviceStateUpdate.
        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
            if (ZegoEngineFactory.this.callback != null) {
                ZegoEngineFactory.this.callback.onRemoteDeviceStateUpdate(streamID, state);
            }
        }

        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            if (ZegoEngineFactory.this.callback != null) {
                ZegoEngineFactory.this.callback.onRemoteSoundLevelUpdate(soundLevels);
            }
        }

        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            if (ZegoEngineFactory.this.callback != null) {
                ZegoEngineFactory.this.callback.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
            }
        }
    };

    /**
     * Configures audio for the AUX channel, and a null engine returns without effect. Unlike the
     * basic factory, AGC is not touched and the audio config targets AUX, so the main channel
     * keeps the engine's default audio config.
     */
    private void configureEngine(ZegoExpressEngine zegoExpressEngine, int audioDeviceModel, boolean trafficControl, boolean isEnableANS) {
        if (zegoExpressEngine == null) {
            return;
        }
        ZegoAudioConfig zegoAudioConfig = new ZegoAudioConfig();
        zegoAudioConfig.bitrate = 128;
        zegoAudioConfig.channel = ZegoAudioChannel.STEREO;
        zegoAudioConfig.codecID = ZegoAudioCodecID.LOW3;
        // One channel value is used for both setAudioConfig and setAudioSource, so the two calls
        // always act on the same channel.
        ZegoPublishChannel zegoPublishChannel = ZegoPublishChannel.AUX;
        zegoExpressEngine.setAudioConfig(zegoAudioConfig, zegoPublishChannel);
        // 800 ms interval for the sound level callbacks relayed by eventHandler.
        zegoExpressEngine.startSoundLevelMonitor(800);
        if (trafficControl) {
            zegoExpressEngine.enableTrafficControl(true, ZegoTrafficControlProperty.ADAPTIVE_AUDIO_BITRATE.value());
        }
        if (isEnableANS) {
            zegoExpressEngine.enableANS(true);
            zegoExpressEngine.setANSMode(ZegoANSMode.AI);
        }
        // audioDeviceModel is a mode index translated by AudioDeviceModeMapper.
        zegoExpressEngine.setAudioDeviceMode(AudioDeviceModeMapper.toDeviceMode(audioDeviceModel));
        // The AUX channel is fed with custom captured audio.
        zegoExpressEngine.setAudioSource(ZegoAudioSourceType.CUSTOM, zegoPublishChannel);
        // Turns on capture processing with a default-constructed config, so the engine calls the
        // handler registered next with captured audio.
        zegoExpressEngine.enableCustomAudioCaptureProcessing(true, new ZegoCustomAudioProcessConfig());
        // Forwards the captured buffer, its valid length in bytes, the frame format and the
        // timestamp to the listener. With no listener set, this handler does nothing.
        zegoExpressEngine.setCustomAudioProcessHandler(new IZegoCustomAudioProcessHandler() {
            @Override // im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler
            public void onProcessCapturedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, double timestamp) {
                if (ZegoEngineFactory.this.callback != null) {
                    ZegoEngineFactory.this.callback.onCapturedAudioFrame(data, dataLength, param, timestamp);
                }
            }
        });
    }

    /**
     * Same logic as in the basic factory: lowercasing with Locale.ROOT, and "unknown" for a null
     * or empty value.
     */
    private String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return (manufacturer != null && manufacturer.length() > 0) ? manufacturer.toLowerCase(Locale.ROOT) : "unknown";
    }

    /**
     * Matches when the lowercased manufacturer contains any of the four tokens, so "unknown" never
     * matches.
     */
    private boolean isHuaweiFamily() {
        String manufacturer = getManufacturer();
        return manufacturer.contains("huawei") || manufacturer.contains("oce") || manufacturer.contains("nova") || manufacturer.contains("honor");
    }

    /**
     * Uses the same keys and values as the basic factory, with "adapt_to_system_karaoke" added
     * only for the matched manufacturers. The config is set statically before createEngine runs.
     */
    private void applyEngineConfig() {
        ZegoEngineConfig zegoEngineConfig = new ZegoEngineConfig();
        zegoEngineConfig.advancedConfig.put("init_domain_name", "config.rtc.example");
        zegoEngineConfig.advancedConfig.put("ultra_low_latency", "true");
        zegoEngineConfig.advancedConfig.put("prep_high_pass_filter", "false");
        zegoEngineConfig.advancedConfig.put("bluetooth_capture_only_voip", "true");
        zegoEngineConfig.advancedConfig.put("ktv_adapt_device_delay", "true");
        zegoEngineConfig.advancedConfig.put("enable_earphone_aec_adaptive", "true");
        zegoEngineConfig.advancedConfig.put("audio_loopback_after_prep", "true");
        zegoEngineConfig.advancedConfig.put("auxiliary_delay_mode", "0");
        zegoEngineConfig.advancedConfig.put("enable_dtx", "true");
        if (isHuaweiFamily()) {
            zegoEngineConfig.advancedConfig.put("adapt_to_system_karaoke", "true");
        }
        zegoEngineConfig.advancedConfig.put("max_channels", "40");
        ZegoExpressEngine.setEngineConfig(zegoEngineConfig);
    }

    @Override // app.playback.publish.EngineCreator
    public ZegoExpressEngine createEngine(Context context, long appId, String appSign, int audioDeviceModel, boolean trafficControl, boolean isEnableANS, EngineEventListener engineEventListener) {
        // Set first so that both handlers see the new listener as soon as the engine starts
        // raising events.
        this.callback = engineEventListener;
        // Any previous engine is destroyed before a new one is created.
        ZegoExpressEngine.destroyEngine(null);
        applyEngineConfig();
        // The third argument is the test-environment flag from Defaults.FALSE_VALUE. The context
        // must yield an Application, or the cast throws.
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(appId, appSign, Defaults.FALSE_VALUE.booleanValue(), ZegoScenario.DEFAULT, (Application) context.getApplicationContext(), this.eventHandler);
        // The AUX setup, including the custom audio source and the capture handler, happens here.
        // A null engine skips it and is returned as is.
        configureEngine(engine, audioDeviceModel, trafficControl, isEnableANS);
        return engine;
    }
}

/*
 * Creates a ZegoExpressEngine for a single-channel audio setup and relays four engine events to
 * one EngineEventListener. createEngine stores the listener, destroys any existing engine, sets
 * the static advanced engine config, creates the engine with eventHandler, and then applies audio
 * settings through configureEngine. The callback field is shared by createEngine and the handler,
 * and an event that arrives while it is null is dropped. The advanced config is set before
 * createEngine so the new engine is built with it. The per-engine audio settings need the created
 * instance, so they come after.
 */
package app.ktv.copyright;

import android.app.Application;
import android.content.Context;
import android.os.Build;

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
import java.util.Locale;

import org.json.JSONObject;

import app.rtc.Defaults;
import app.rtc.core.playback.device.AudioDeviceModeMapper;
import app.playback.listener.EngineEventListener;
import app.playback.publish.EngineCreator;

public class ZegoBasicEngineFactory implements EngineCreator {
    /**
     * Listener that eventHandler forwards to. It is null until createEngine runs and is replaced
     * on each later call.
     */
    private EngineEventListener callback;
    /**
     * Passed to createEngine as the engine's event handler. Each override calls the base
     * implementation first, then forwards the same arguments, and does nothing more when no
     * listener is set.
     */
    IZegoEventHandler eventHandler = new IZegoEventHandler() {
        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onCapturedSoundLevelUpdate(float soundLevel) {
            super.onCapturedSoundLevelUpdate(soundLevel);
            if (ZegoBasicEngineFactory.this.callback != null) {
                ZegoBasicEngineFactory.this.callback.onCapturedSoundLevelUpdate(soundLevel);
            }
        }

        // Network quality is reported to the listener as onStreamQualityUpdate, once per user ID.
        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onNetworkQuality(String userID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
            super.onNetworkQuality(userID, upstreamQuality, downstreamQuality);
            if (ZegoBasicEngineFactory.this.callback != null) {
                ZegoBasicEngineFactory.this.callback.onStreamQualityUpdate(userID, upstreamQuality, downstreamQuality);
            }
        }

        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            super.onRemoteSoundLevelUpdate(soundLevels);
            if (ZegoBasicEngineFactory.this.callback != null) {
                ZegoBasicEngineFactory.this.callback.onRemoteSoundLevelUpdate(soundLevels);
            }
        }

        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
            if (ZegoBasicEngineFactory.this.callback != null) {
                ZegoBasicEngineFactory.this.callback.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
            }
        }
    };

    /**
     * Applies per-engine audio settings, and a null engine returns without effect. Device mode
     * comes first, then the LOW3 codec on the default channel, an 800 ms sound level monitor that
     * drives both sound level callbacks above, and AGC, which is always switched on here.
     */
    private void configureEngine(ZegoExpressEngine zegoExpressEngine, int audioDeviceModel, boolean trafficControl, boolean isEnableANS) {
        if (zegoExpressEngine == null) {
            return;
        }
        // audioDeviceModel is a mode index translated by AudioDeviceModeMapper.
        zegoExpressEngine.setAudioDeviceMode(AudioDeviceModeMapper.toDeviceMode(audioDeviceModel));
        ZegoAudioConfig zegoAudioConfig = new ZegoAudioConfig();
        zegoAudioConfig.codecID = ZegoAudioCodecID.LOW3;
        zegoExpressEngine.setAudioConfig(zegoAudioConfig);
        zegoExpressEngine.startSoundLevelMonitor(800);
        zegoExpressEngine.enableAGC(true);
        // trafficControl enables adaptive audio bitrate and isEnableANS enables AI noise
        // suppression. Both stay at engine defaults when false.
        if (trafficControl) {
            zegoExpressEngine.enableTrafficControl(true, ZegoTrafficControlProperty.ADAPTIVE_AUDIO_BITRATE.value());
        }
        if (isEnableANS) {
            zegoExpressEngine.enableANS(true);
            zegoExpressEngine.setANSMode(ZegoANSMode.AI);
        }
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device language. A null or
     * empty manufacturer yields "unknown", which matches none of the tokens in isHuaweiFamily; for
     * example "HONOR" becomes "honor".
     */
    private String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return (manufacturer != null && manufacturer.length() > 0) ? manufacturer.toLowerCase(Locale.ROOT) : "unknown";
    }

    /**
     * Substring test on the lowercased name, so any manufacturer string that contains one of the
     * four tokens counts, such as "huawei" or "honor".
     */
    private boolean isHuaweiFamily() {
        String manufacturer = getManufacturer();
        return manufacturer.contains("huawei") || manufacturer.contains("oce") || manufacturer.contains("nova") || manufacturer.contains("honor");
    }

    /**
     * Builds the process-wide advanced config read by the next createEngine call, with every value
     * given as a string. Only "adapt_to_system_karaoke" depends on the device and is added for the
     * manufacturers matched by isHuaweiFamily. Every other key is set on every device.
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
        // Static call, made before createEngine so the config is in place when the engine is
        // built.
        ZegoExpressEngine.setEngineConfig(zegoEngineConfig);
    }

    @Override // app.playback.publish.EngineCreator
    public ZegoExpressEngine createEngine(Context context, long appId, String appSign, int audioDeviceModel, boolean trafficControl, boolean isEnableANS, EngineEventListener engineEventListener) {
        // Set before the engine exists so that events raised during or right after creation reach
        // the new listener.
        this.callback = engineEventListener;
        // Any previous engine is destroyed before a new one is created.
        ZegoExpressEngine.destroyEngine(null);
        applyEngineConfig();
        // The third argument is the test-environment flag, taken from Defaults.FALSE_VALUE. This
        // overload takes an Application, so a context whose getApplicationContext is not an
        // Application fails here with ClassCastException.
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(appId, appSign, Defaults.FALSE_VALUE.booleanValue(), ZegoScenario.DEFAULT, (Application) context.getApplicationContext(), this.eventHandler);
        // configureEngine tolerates a null engine, and that null is then returned to the caller.
        configureEngine(engine, audioDeviceModel, trafficControl, isEnableANS);
        return engine;
    }
}

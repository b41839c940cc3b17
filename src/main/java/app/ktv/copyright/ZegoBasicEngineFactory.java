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

/**
 * Same creation path as ZegoEngineFactory, but audio is captured on the main channel. There is no
 * custom audio source, no SEI or remote-mic forwarding, and AGC is always on.
 */
public class ZegoBasicEngineFactory implements EngineCreator {
    private EngineEventListener callback;
    /**
     * Unlike ZegoEngineFactory, each handler calls the default IZegoEventHandler implementation
     * before forwarding.
     */
    IZegoEventHandler eventHandler = new IZegoEventHandler() {
        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onCapturedSoundLevelUpdate(float f) {
            super.onCapturedSoundLevelUpdate(f);
            if (ZegoBasicEngineFactory.this.callback != null) {
                ZegoBasicEngineFactory.this.callback.onCapturedSoundLevelUpdate(f);
            }
        }

        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onNetworkQuality(String str, ZegoStreamQualityLevel zegoStreamQualityLevel, ZegoStreamQualityLevel zegoStreamQualityLevel2) {
            super.onNetworkQuality(str, zegoStreamQualityLevel, zegoStreamQualityLevel2);
            if (ZegoBasicEngineFactory.this.callback != null) {
                ZegoBasicEngineFactory.this.callback.onStreamQualityUpdate(str, zegoStreamQualityLevel, zegoStreamQualityLevel2);
            }
        }

        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> hashMap) {
            super.onRemoteSoundLevelUpdate(hashMap);
            if (ZegoBasicEngineFactory.this.callback != null) {
                ZegoBasicEngineFactory.this.callback.onRemoteSoundLevelUpdate(hashMap);
            }
        }

        @Override // im.zego.zegoexpress.callback.IZegoEventHandler
        public void onRoomStreamUpdate(String str, ZegoUpdateType zegoUpdateType, ArrayList<ZegoStream> arrayList, JSONObject jSONObject) {
            super.onRoomStreamUpdate(str, zegoUpdateType, arrayList, jSONObject);
            if (ZegoBasicEngineFactory.this.callback != null) {
                ZegoBasicEngineFactory.this.callback.onRoomStreamUpdate(str, zegoUpdateType, arrayList, jSONObject);
            }
        }
    };

    private void configureEngine(ZegoExpressEngine zegoExpressEngine, int i, boolean z, boolean z2) {
        if (zegoExpressEngine == null) {
            return;
        }
        // i is a mode index translated by AudioDeviceModeMapper.
        zegoExpressEngine.setAudioDeviceMode(AudioDeviceModeMapper.toDeviceMode(i));
        ZegoAudioConfig zegoAudioConfig = new ZegoAudioConfig();
        // Only the codec is changed. Bitrate and channel keep ZegoAudioConfig defaults, applied to
        // the main channel.
        zegoAudioConfig.codecID = ZegoAudioCodecID.LOW3;
        zegoExpressEngine.setAudioConfig(zegoAudioConfig);
        zegoExpressEngine.startSoundLevelMonitor(800);
        // AGC is forced on here. ZegoEngineFactory leaves it at the engine default.
        zegoExpressEngine.enableAGC(true);
        // z enables adaptive audio bitrate and z2 enables AI noise suppression. Both stay at
        // engine defaults when false.
        if (z) {
            zegoExpressEngine.enableTrafficControl(true, ZegoTrafficControlProperty.ADAPTIVE_AUDIO_BITRATE.value());
        }
        if (z2) {
            zegoExpressEngine.enableANS(true);
            zegoExpressEngine.setANSMode(ZegoANSMode.AI);
        }
    }

    private String getManufacturer() {
        String str = Build.MANUFACTURER;
        // A null or empty manufacturer yields "unknown", which matches none of the family
        // substrings.
        return (str != null && str.length() > 0) ? str.toLowerCase(Locale.ROOT) : "unknown";
    }

    private boolean isHuaweiFamily() {
        String manufacturer = getManufacturer();
        // Substring match on the lowercased name, so e.g. "HONOR" matches through "honor".
        return manufacturer.contains("huawei") || manufacturer.contains("oce") || manufacturer.contains("nova") || manufacturer.contains("honor");
    }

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
    public ZegoExpressEngine createEngine(Context context, long j, String str, int i, boolean z, boolean z2, EngineEventListener engineEventListener) {
        // The listener is stored before creation so that events raised while the engine starts
        // already reach it.
        this.callback = engineEventListener;
        // Any previous engine is destroyed before a new one is created.
        ZegoExpressEngine.destroyEngine(null);
        // The engine config is set after the old engine is destroyed and before the new one is
        // created, so the new engine starts with these options.
        applyEngineConfig();
        ZegoExpressEngine createEngine = ZegoExpressEngine.createEngine(j, str, Defaults.FALSE_VALUE.booleanValue(), ZegoScenario.DEFAULT, (Application) context.getApplicationContext(), this.eventHandler);
        // If creation returned null, configureEngine returns early and null goes back to the
        // caller.
        configureEngine(createEngine, i, z, z2);
        return createEngine;
    }
}

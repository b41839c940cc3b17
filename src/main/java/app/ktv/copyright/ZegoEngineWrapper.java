package app.ktv.copyright;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;

import java.nio.ByteBuffer;

import org.json.JSONObject;

import app.playback.listener.StateListener;
import app.playback.publish.PublishController;

/**
 * Adapts PublishController calls onto a ZegoExpressEngine. Each method forwards to the engine call
 * in its body. The engine may be null; then every method returns without effect, except
 * startPublishing, which still notifies its listener.
 */
public class ZegoEngineWrapper implements PublishController {
    private ZegoExpressEngine engine;

    public ZegoEngineWrapper(ZegoExpressEngine engine) {
        this.engine = engine;
    }

    @Override
    public void setCameraEnabled(boolean z) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Toggles automatic gain control on the captured audio.
        engine.enableAGC(z);
    }

    @Override
    public void setVideoFps(int i) {
        if (engine == null) {
            return;
        }
        // Indices 0 to 3 select a fixed voice-changer pitch (0, +6, -3, +4). Any other value
        // leaves the current pitch in place.
        if (i == 0) {
            ZegoVoiceChangerParam zegoVoiceChangerParam = new ZegoVoiceChangerParam();
            zegoVoiceChangerParam.pitch = 0.0f;
            engine.setVoiceChangerParam(zegoVoiceChangerParam);
        } else if (i == 1) {
            ZegoVoiceChangerParam zegoVoiceChangerParam2 = new ZegoVoiceChangerParam();
            zegoVoiceChangerParam2.pitch = 6.0f;
            engine.setVoiceChangerParam(zegoVoiceChangerParam2);
        } else if (i == 2) {
            ZegoVoiceChangerParam zegoVoiceChangerParam3 = new ZegoVoiceChangerParam();
            zegoVoiceChangerParam3.pitch = -3.0f;
            engine.setVoiceChangerParam(zegoVoiceChangerParam3);
        } else if (i == 3) {
            ZegoVoiceChangerParam zegoVoiceChangerParam4 = new ZegoVoiceChangerParam();
            zegoVoiceChangerParam4.pitch = 4.0f;
            engine.setVoiceChangerParam(zegoVoiceChangerParam4);
        }
    }

    @Override
    public void setVideoBitrate(int i) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // The int is passed straight through as the headphone monitor volume, with no range check.
        engine.setHeadphoneMonitorVolume(i);
    }

    @Override
    public void setMirrorEnabled(boolean z) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // true silences every played stream (volume 0). false sets all of them back to 100,
        // overwriting any level set elsewhere.
        if (z) {
            engine.setAllPlayStreamVolume(0);
        } else {
            engine.setAllPlayStreamVolume(100);
        }
    }

    @Override
    public void setMicEnabled(boolean z) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.enableANS(z);
        // The AI noise-suppression mode is chosen only when enabling. Disabling turns ANS off and
        // keeps whatever mode was last set.
        if (z) {
            this.engine.setANSMode(ZegoANSMode.AI);
        }
    }

    @Override
    public void startPublishing(int i, String str, String str2, final StateListener stateListener) {
        // Without an engine the listener still gets a result, code 300001, so a caller waiting on
        // login is not left without an answer.
        if (this.engine == null) {
            if (stateListener != null) {
                stateListener.onStateChanged(300001);
            }
            return;
        }
        ZegoUser zegoUser = new ZegoUser(str);
        ZegoRoomConfig zegoRoomConfig = new ZegoRoomConfig();
        zegoRoomConfig.token = str2;
        zegoRoomConfig.isUserStatusNotify = true;
        // The room ID is the decimal form of the int, e.g. 42 becomes "42". The token goes into
        // the room config, and user status notifications are requested.
        this.engine.loginRoom(String.valueOf(i), zegoUser, zegoRoomConfig, new IZegoRoomLoginCallback() {
            @Override // im.zego.zegoexpress.callback.IZegoRoomLoginCallback
            public void onRoomLoginResult(int i2, JSONObject jSONObject) {
                if (stateListener != null) {
                    // Result 0 maps to onFinished, and any other code is forwarded unchanged. A
                    // null listener gets nothing.
                    if (i2 == 0) {
                        stateListener.onFinished();
                    } else {
                        stateListener.onStateChanged(i2);
                    }
                }
            }
        });
    }

    @Override
    public void startPreview(String str, int i, int i2) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Sets the buffer interval range for the given play stream, with both bounds passed
        // through as given.
        engine.setPlayStreamBufferIntervalRange(str, i, i2);
    }

    @Override
    public void stopPreview() {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Starts sound-level monitoring with the engine's default period, not the 800 ms used by
        // the factories.
        engine.startSoundLevelMonitor();
    }

    @Override
    public void sendAudioFrame(ByteBuffer byteBuffer, int i, ZegoAudioFrameParam zegoAudioFrameParam, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Feeds custom-captured PCM of i bytes into the given channel. ZegoEngineFactory sets the
        // AUX channel's audio source to CUSTOM for this.
        engine.sendCustomAudioCapturePCMData(byteBuffer, i, zegoAudioFrameParam, zegoPublishChannel);
    }

    @Override
    public void stopPublishing(String str) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Plays the stream, then mutes its video so only its audio is received.
        engine.startPlayingStream(str);
        this.engine.mutePlayStreamVideo(str, true);
    }

    @Override
    public void setVideoSourceChannel(int i, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setStreamAlignmentProperty(i, zegoPublishChannel);
    }

    @Override
    public void setRoomId(String str) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Stops playing the given stream.
        engine.stopPlayingStream(str);
    }

    @Override
    public void setUserId(String str) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.callExperimentalAPI(str);
    }

    @Override
    public void muteChannel(boolean z, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Turns the camera on (true) or off for the given publish channel.
        engine.enableCamera(z, zegoPublishChannel);
    }

    @Override
    public void setAudioBitrate(int i) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Indices 0 to 8 pick a reverb preset, with 0 being NONE. Other values leave the current
        // preset unchanged.
        if (i == 0) {
            engine.setReverbPreset(ZegoReverbPreset.NONE);
        } else if (i == 1) {
            engine.setReverbPreset(ZegoReverbPreset.SOFT_ROOM);
        } else if (i == 2) {
            engine.setReverbPreset(ZegoReverbPreset.CONCERT_HALL);
        } else if (i == 3) {
            engine.setReverbPreset(ZegoReverbPreset.LARGE_ROOM);
        } else if (i == 4) {
            engine.setReverbPreset(ZegoReverbPreset.POPULAR);
        } else if (i == 5) {
            engine.setReverbPreset(ZegoReverbPreset.ROCK);
        } else if (i == 6) {
            engine.setReverbPreset(ZegoReverbPreset.RECORDING_STUDIO);
        } else if (i == 7) {
            engine.setReverbPreset(ZegoReverbPreset.VOCAL_CONCERT);
        } else if (i == 8) {
            engine.setReverbPreset(ZegoReverbPreset.KTV);
        }
    }

    @Override
    public void setPublishChannel(ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Stops publishing on the given channel only.
        engine.stopPublishingStream(zegoPublishChannel);
    }

    @Override
    public void setSpeakerEnabled(boolean z) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Turns the headphone monitor on or off.
        engine.enableHeadphoneMonitor(z);
    }

    @Override
    public void startCapture() {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Logs out of the room entered by startPublishing.
        engine.logoutRoom();
    }

    @Override
    public void stopCapture() {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Stops publishing on the main channel only. AUX keeps publishing until
        // setPublishChannel(AUX) is called.
        engine.stopPublishingStream();
    }

    @Override
    public void stopPlaying(String str) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Starts publishing the stream ID on the main channel.
        engine.startPublishingStream(str);
    }

    @Override
    public void startPlaying(String str, ZegoPlayerConfig zegoPlayerConfig) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.startPlayingStream(str, zegoPlayerConfig);
    }

    @Override
    public void sendSei(byte[] bArr, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // SEI bytes travel inside the stream published on this channel. Receivers see them through
        // onPlayerSyncRecvSEI, which ZegoEngineFactory forwards as onRecvMessage.
        engine.sendSEI(bArr, zegoPublishChannel);
    }

    @Override
    public void setStreamAlignmentMode(ZegoStreamAlignmentMode zegoStreamAlignmentMode) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setPlayStreamsAlignmentProperty(zegoStreamAlignmentMode);
    }

    @Override
    public void setPublisherConfig(String str, ZegoPublisherConfig zegoPublisherConfig, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Starts publishing the stream ID on the given channel with this config.
        engine.startPublishingStream(str, zegoPublisherConfig, zegoPublishChannel);
    }

    @Override
    public void setAudioMonitor(boolean z, int i) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Mutes or unmutes the microphone. Mode 2 also applies the same state to the AUX stream's
        // audio, so unmuting in mode 2 unmutes AUX as well.
        engine.muteMicrophone(z);
        if (i == 2) {
            this.engine.mutePublishStreamAudio(z, ZegoPublishChannel.AUX);
        }
    }

    @Override
    public void setAudioConfig(ZegoAudioConfig zegoAudioConfig, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setAudioConfig(zegoAudioConfig, zegoPublishChannel);
    }

    @Override
    public void setStereoMode(ZegoAudioCaptureStereoMode zegoAudioCaptureStereoMode) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setAudioCaptureStereoMode(zegoAudioCaptureStereoMode);
    }
}

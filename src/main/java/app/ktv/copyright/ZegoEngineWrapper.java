/*
 * Drives one ZegoExpressEngine for room login, publishing, playing and voice effects, with the
 * engine fixed at construction and never replaced. Most methods copy the field into a local,
 * return if it is null, and pass their arguments straight through. A few translate small integer
 * indices into engine settings such as pitch values or reverb presets, and ignore indices outside
 * their tables. The AUX channel set up by ZegoEngineFactory is reached through the channel-taking
 * methods, through sendAudioFrame, and through muteMicrophone with room type 2.
 */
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
 * loginRoom, which still notifies its listener.
 */
public class ZegoEngineWrapper implements PublishController {
    /**
     * Set only by the constructor and never reassigned here. Because of that, later direct reads
     * of this.engine see the same non-null value as the local that was checked.
     */
    private ZegoExpressEngine engine;

    public ZegoEngineWrapper(ZegoExpressEngine engine) {
        this.engine = engine;
    }

    @Override
    public void enableAGC(boolean enable) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.enableAGC(enable);
    }

    /**
     * Maps index to a pitch value: 0 gives 0.0, 1 gives 6.0, 2 gives -3.0 and 3 gives 4.0. Any
     * other index leaves the current voice changer untouched; for example, index 2 sets pitch to
     * -3.0f.
     */
    @Override
    public void setVoiceChangerPreset(int index) {
        if (engine == null) {
            return;
        }
        if (index == 0) {
            ZegoVoiceChangerParam voiceChangerParam = new ZegoVoiceChangerParam();
            voiceChangerParam.pitch = 0.0f;
            engine.setVoiceChangerParam(voiceChangerParam);
        } else if (index == 1) {
            ZegoVoiceChangerParam voiceChangerParam = new ZegoVoiceChangerParam();
            voiceChangerParam.pitch = 6.0f;
            engine.setVoiceChangerParam(voiceChangerParam);
        } else if (index == 2) {
            ZegoVoiceChangerParam voiceChangerParam = new ZegoVoiceChangerParam();
            voiceChangerParam.pitch = -3.0f;
            engine.setVoiceChangerParam(voiceChangerParam);
        } else if (index == 3) {
            ZegoVoiceChangerParam voiceChangerParam = new ZegoVoiceChangerParam();
            voiceChangerParam.pitch = 4.0f;
            engine.setVoiceChangerParam(voiceChangerParam);
        }
    }

    @Override
    public void setHeadphoneMonitorVolume(int volume) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setHeadphoneMonitorVolume(volume);
    }

    /**
     * Mutes by setting every played stream's volume to 0 rather than stopping playback. Unmuting
     * sets 100, so an earlier custom volume is not restored.
     */
    @Override
    public void muteAllPlayStreams(boolean mute) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        if (mute) {
            engine.setAllPlayStreamVolume(0);
        } else {
            engine.setAllPlayStreamVolume(100);
        }
    }

    /**
     * AI mode is set only when enabling. Disabling turns ANS off and leaves the mode as it was.
     */
    @Override
    public void enableANS(boolean enable) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.enableANS(enable);
        if (enable) {
            this.engine.setANSMode(ZegoANSMode.AI);
        }
    }

    /**
     * With no engine, reports code 300001 through onStateChanged so the caller still gets an
     * outcome. The integer room ID becomes its decimal string, so 1024 becomes "1024", and user
     * status notification is switched on for the room.
     */
    @Override
    public void loginRoom(int roomID, String userID, String token, final StateListener stateListener) {
        if (this.engine == null) {
            if (stateListener != null) {
                stateListener.onStateChanged(300001);
            }
            return;
        }
        ZegoUser zegoUser = new ZegoUser(userID);
        ZegoRoomConfig zegoRoomConfig = new ZegoRoomConfig();
        zegoRoomConfig.token = token;
        zegoRoomConfig.isUserStatusNotify = true;
        this.engine.loginRoom(String.valueOf(roomID), zegoUser, zegoRoomConfig, new IZegoRoomLoginCallback() {
            @Override // im.zego.zegoexpress.callback.IZegoRoomLoginCallback
            public void onRoomLoginResult(int errorCode, JSONObject extendedData) {
                if (stateListener != null) {
                    if (errorCode == 0) {
                        stateListener.onFinished();
                    } else {
                        stateListener.onStateChanged(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Passes the min and max buffer intervals for one played stream straight to the engine, with
     * no check on their order here.
     */
    @Override
    public void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setPlayStreamBufferIntervalRange(streamID, minBufferInterval, maxBufferInterval);
    }

    /**
     * Uses the engine's default interval, unlike the 800 ms that the factories set at creation.
     */
    @Override
    public void startSoundLevelMonitor() {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.startSoundLevelMonitor();
    }

    @Override
    public void sendAudioFrame(ByteBuffer byteBuffer, int dataLength, ZegoAudioFrameParam zegoAudioFrameParam, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Feeds custom-captured PCM of dataLength bytes into the given channel. ZegoEngineFactory
        // sets the AUX channel's audio source to CUSTOM for this.
        engine.sendCustomAudioCapturePCMData(byteBuffer, dataLength, zegoAudioFrameParam, zegoPublishChannel);
    }

    /**
     * Starts playing with default settings, then mutes video on that same stream, so only its
     * audio is received.
     */
    @Override
    public void startPlayingAudioOnly(String streamID) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.startPlayingStream(streamID);
        this.engine.mutePlayStreamVideo(streamID, true);
    }

    /**
     * The int alignment is passed through for the given publish channel. setStreamAlignmentMode
     * further down sets the play-side counterpart.
     */
    @Override
    public void setStreamAlignmentProperty(int alignment, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setStreamAlignmentProperty(alignment, zegoPublishChannel);
    }

    @Override
    public void stopPlayingStream(String streamID) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.stopPlayingStream(streamID);
    }

    /**
     * The params string is passed verbatim, and the string the engine returns is discarded.
     */
    @Override
    public void callExperimentalAPI(String params) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.callExperimentalAPI(params);
    }

    /**
     * Camera state is set per publish channel.
     */
    @Override
    public void enableCamera(boolean enable, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.enableCamera(enable, zegoPublishChannel);
    }

    /**
     * Maps index 0 to 8 onto reverb presets in this order: NONE, SOFT_ROOM, CONCERT_HALL,
     * LARGE_ROOM, POPULAR, ROCK, RECORDING_STUDIO, VOCAL_CONCERT, KTV. For example, index 8 gives
     * KTV, while negative or larger indices change nothing.
     */
    @Override
    public void setReverbPreset(int index) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        if (index == 0) {
            engine.setReverbPreset(ZegoReverbPreset.NONE);
        } else if (index == 1) {
            engine.setReverbPreset(ZegoReverbPreset.SOFT_ROOM);
        } else if (index == 2) {
            engine.setReverbPreset(ZegoReverbPreset.CONCERT_HALL);
        } else if (index == 3) {
            engine.setReverbPreset(ZegoReverbPreset.LARGE_ROOM);
        } else if (index == 4) {
            engine.setReverbPreset(ZegoReverbPreset.POPULAR);
        } else if (index == 5) {
            engine.setReverbPreset(ZegoReverbPreset.ROCK);
        } else if (index == 6) {
            engine.setReverbPreset(ZegoReverbPreset.RECORDING_STUDIO);
        } else if (index == 7) {
            engine.setReverbPreset(ZegoReverbPreset.VOCAL_CONCERT);
        } else if (index == 8) {
            engine.setReverbPreset(ZegoReverbPreset.KTV);
        }
    }

    /**
     * Stops one named channel, such as AUX. The no-argument overload further down covers only the
     * main channel.
     */
    @Override
    public void stopPublishingStream(ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.stopPublishingStream(zegoPublishChannel);
    }

    /**
     * Turns ear monitoring on or off. Its level is set separately through
     * setHeadphoneMonitorVolume.
     */
    @Override
    public void enableHeadphoneMonitor(boolean enable) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.enableHeadphoneMonitor(enable);
    }

    @Override
    public void logoutRoom() {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Logs out of the room entered by loginRoom.
        engine.logoutRoom();
    }

    @Override
    public void stopPublishingStream() {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Stops publishing on the main channel only. AUX keeps publishing until
        // stopPublishingStream(AUX) is called.
        engine.stopPublishingStream();
    }

    /**
     * Publishes on the main channel with default publisher settings. The three-argument overload
     * below selects both the channel and the config.
     */
    @Override
    public void startPublishingStream(String streamID) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.startPublishingStream(streamID);
    }

    /**
     * Unlike startPlayingAudioOnly, video is not muted here, and the caller's player config is
     * passed on as given.
     */
    @Override
    public void startPlaying(String streamID, ZegoPlayerConfig zegoPlayerConfig) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.startPlayingStream(streamID, zegoPlayerConfig);
    }

    /**
     * Sends the bytes as SEI on the chosen channel. A ZegoEngineFactory listener on the playing
     * side receives them through onRecvMessage.
     */
    @Override
    public void sendSei(byte[] data, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.sendSEI(data, zegoPublishChannel);
    }

    /**
     * Applies to played streams, through setPlayStreamsAlignmentProperty.
     */
    @Override
    public void setStreamAlignmentMode(ZegoStreamAlignmentMode zegoStreamAlignmentMode) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setPlayStreamsAlignmentProperty(zegoStreamAlignmentMode);
    }

    /**
     * Channel-specific publish. This is the route for AUX, whose source is the custom audio fed by
     * sendAudioFrame.
     */
    @Override
    public void startPublishingStream(String streamID, ZegoPublisherConfig zegoPublisherConfig, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.startPublishingStream(streamID, zegoPublisherConfig, zegoPublishChannel);
    }

    @Override
    public void muteMicrophone(boolean mute, int roomType) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // Mutes or unmutes the microphone. Room type 2 also applies the same state to the AUX
        // stream's audio, so unmuting in room type 2 unmutes AUX as well.
        engine.muteMicrophone(mute);
        if (roomType == 2) {
            this.engine.mutePublishStreamAudio(mute, ZegoPublishChannel.AUX);
        }
    }

    /**
     * Replaces the audio config for the given channel. For AUX, this overrides the stereo setup
     * that ZegoEngineFactory applied at creation.
     */
    @Override
    public void setAudioConfig(ZegoAudioConfig zegoAudioConfig, ZegoPublishChannel zegoPublishChannel) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setAudioConfig(zegoAudioConfig, zegoPublishChannel);
    }

    /**
     * Sets the capture stereo mode for the whole engine, since there is no channel argument.
     */
    @Override
    public void setStereoMode(ZegoAudioCaptureStereoMode zegoAudioCaptureStereoMode) {
        ZegoExpressEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setAudioCaptureStereoMode(zegoAudioCaptureStereoMode);
    }
}

/*
 * Declares the contract a caller uses to run a room session through the RTC engine: log in with
 * loginRoom, publish and play streams, tune capture and effects, then stop the streams and log
 * out. Several operations come in two forms, one that takes an explicit publish channel or config
 * and a shorter one that takes neither.
 */
package app.playback.publish;

import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;

import java.nio.ByteBuffer;

import app.playback.listener.StateListener;

/**
 * Forwards room login and logout, publishing, playing and audio-processing calls to the RTC
 * engine.
 */
public interface PublishController {
    void muteMicrophone(boolean mute, int roomType);

    void enableHeadphoneMonitor(boolean enable);

    void muteAllPlayStreams(boolean mute);

    void enableANS(boolean enable);

    /**
     * This is the full form, with an explicit publisher config and channel; the one-argument
     * overload below publishes on the main channel.
     */
    void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel);

    void setVoiceChangerPreset(int index);

    void setHeadphoneMonitorVolume(int volume);

    void setAudioConfig(ZegoAudioConfig config, ZegoPublishChannel channel);

    void setReverbPreset(int index);

    void setStreamAlignmentMode(ZegoStreamAlignmentMode mode);

    /**
     * Stops publishing on the given channel; the overload with no arguments leaves the choice of
     * channel to the implementation.
     */
    void stopPublishingStream(ZegoPublishChannel channel);

    void callExperimentalAPI(String params);

    void enableAGC(boolean enable);

    void stopPlayingStream(String streamID);

    void setStereoMode(ZegoAudioCaptureStereoMode mode);

    void enableCamera(boolean enable, ZegoPublishChannel publishChannel);

    void sendAudioFrame(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, ZegoPublishChannel channel);

    void logoutRoom();

    void startPlaying(String streamID, ZegoPlayerConfig config);

    void stopPublishingStream();

    /**
     * Logs into the room given by its number, as userID with the given token; the StateListener
     * gets the login result.
     */
    void loginRoom(int roomID, String userID, String token, StateListener stateListener);

    /**
     * Plays a stream with audio only, unlike startPlaying, which takes a full player config.
     */
    void startPlayingAudioOnly(String streamID);

    /**
     * Publishes the stream ID on the main channel.
     */
    void startPublishingStream(String streamID);

    /**
     * Sets the minimum and maximum playback buffer interval for a single stream ID.
     */
    void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval);

    void startSoundLevelMonitor();

    void setStreamAlignmentProperty(int alignment, ZegoPublishChannel publishChannel);

    void sendSei(byte[] data, ZegoPublishChannel channel);

}

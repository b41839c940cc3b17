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
 * Controls capture, preview, publishing and playback; capture, preview, publishing and playing
 * each have separate start and stop calls.
 */
public interface PublishController {
    void setAudioMonitor(boolean enable, int intervalMillSecond);

    void setSpeakerEnabled(boolean enable);

    void setMirrorEnabled(boolean enable);

    void setMicEnabled(boolean enable);

    void setPublisherConfig(String userID, ZegoPublisherConfig config, ZegoPublishChannel channel);

    void setVideoFps(int fps);

    void setVideoBitrate(int bitrate);

    void setAudioConfig(ZegoAudioConfig config, ZegoPublishChannel channel);

    void setAudioBitrate(int bitrate);

    void setStreamAlignmentMode(ZegoStreamAlignmentMode mode);

    void setPublishChannel(ZegoPublishChannel channel);

    void setUserId(String userId);

    void setCameraEnabled(boolean enable);

    void setRoomId(String roomID);

    void setStereoMode(ZegoAudioCaptureStereoMode mode);

    void muteChannel(boolean enable, ZegoPublishChannel publishChannel);

    /**
     * Takes the same data, length and param as onCapturedAudioFrame, plus the target publish
     * channel.
     */
    void sendAudioFrame(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, ZegoPublishChannel channel);

    void startCapture();

    void startPlaying(String streamID, ZegoPlayerConfig config);

    void stopCapture();

    /**
     * Starts by index with a StateListener, while stopPublishing identifies what to stop by a
     * string channelTag.
     */
    void startPublishing(int index, String ID, String userID, StateListener stateListener);

    void stopPublishing(String channelTag);

    /**
     * Playing is keyed by streamID on both start and stop.
     */
    void stopPlaying(String streamID);

    void startPreview(String userID, int widthPixel, int heightPixel);

    void stopPreview();

    void setVideoSourceChannel(int configId, ZegoPublishChannel publishChannel);

    void sendSei(byte[] data, ZegoPublishChannel channel);

}

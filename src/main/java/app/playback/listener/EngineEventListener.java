/*
 * Collects the RTC engine events a consumer must handle: sound levels, remote device states,
 * received messages, stream quality, captured audio frames and room stream changes. EngineCreator
 * and EngineFactory take this listener type when they create an engine.
 */
package app.playback.listener;

import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoStream;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public interface EngineEventListener {

    void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels);

    void onRemoteDeviceStateUpdate(String streamID, ZegoRemoteDeviceState state);

    void onRecvMessage(String streamID, byte[] data);

    void onCapturedSoundLevelUpdate(float soundLevel);

    /**
     * Gives the remote and the local quality level for the same stream ID in one call.
     */
    void onStreamQualityUpdate(String streamID, ZegoStreamQualityLevel quality, ZegoStreamQualityLevel localQuality);

    void onCapturedAudioFrame(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, double timeStamp );

    void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData);
}

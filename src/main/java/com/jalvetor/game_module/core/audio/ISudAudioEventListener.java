/*
 * Receives audio room events: room state with an error code, local and remote sound levels, stream
 * additions and removals, and online user counts.
 */
package com.jalvetor.game_module.core.audio;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The third onRoomStateUpdate argument is a JSONObject, and stream updates carry an
 * AudioEngineUpdateType.
 */
public interface ISudAudioEventListener {

    // 房间状态变化 err_code表示错误code
    void onRoomStateUpdate(AudioRoomState state, int err_code, JSONObject roomId);

    // 推流声波更新
    void onCapturedSoundLevelUpdate(float soundLevel);

    // 房间流状态更新（新成员的推流和推流停止）
    void onRoomStreamUpdate(String roomID, AudioEngineUpdateType updateType, List<AudioStream> streamList, JSONObject extendedData);

    //更新房间用户数量
    void onRoomOnlineUserCountUpdate(int count);

    //更新房间流的声波 音量
    void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevelInfos);
}

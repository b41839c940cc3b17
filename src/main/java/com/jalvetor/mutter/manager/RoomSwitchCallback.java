/*
 * Last step of a join for rooms whose type is not 1, run when the controller's mic list request
 * returns. Success sets the controller's room id, resets its mic id to 0, logs the mic list,
 * starts the heartbeat, then tells the caller via onRoomLoaded and onJoinRoomSuccess. Failure
 * resets the engine and closes the room before reporting the error code and extra.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;

/**
 * Raw observer: the result object is ignored.
 */
class RoomSwitchCallback extends ApiObserver {
    final AudioJoinListener audioListener;

    RoomSwitchCallback(AudioJoinListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void onError(ApiException e) {
        JoinRoomCallback joinCallback = audioListener.attendCallback.joinCallback;
        joinCallback.controller.roomEngine.resetState();
        // Unlike the audio-failure path, this also closes the room.
        joinCallback.controller.closeRoom();

        joinCallback.callback.onJoinFailed(e.getCode(), null, e.getExtra());
    }

    @Override
    public void onSuccess(Object o) {
        JoinRoomCallback joinCallback = audioListener.attendCallback.joinCallback;
        joinCallback.controller.roomId = joinCallback.roomId;
        joinCallback.controller.myMicId = 0;
        AudioRoomLogger.getInstance().loadMicInfo(joinCallback.roomId, joinCallback.controller.mics);
        joinCallback.controller.roomEngine.startHeartbeat();
        joinCallback.callback.onRoomLoaded(joinCallback.controller.room);
        joinCallback.controller.onJoinRoomSuccess(joinCallback.controller.room,
                joinCallback.micIndex, joinCallback.autoUpMic);
    }
}

/*
 * First step of joining a room: it receives the Room returned by the join request and carries
 * every join parameter on to the later steps. A null Room is reported as failure code -1.
 * Otherwise it posts the room's background info on the EventBus and asks the room engine to enter
 * the room, with an AttendVoiceCallback handling the reply.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.room.bean.JoinRoomBgInfo;
import com.jalvetor.mutter.ui.room.bean.Room;

import org.greenrobot.eventbus.EventBus;

/**
 * Its final fields are read by AttendVoiceCallback, AudioJoinListener and RoomSwitchCallback, so
 * every step sees the same join parameters.
 */
class JoinRoomCallback extends ApiObserver<Room> {
    final RoomController controller;
    final boolean autoUpMic;
    final int roomId;
    final int micType;
    final String userId;
    final String userName;
    final String avatarUrl;
    final int micLimit;
    final RoomController.RoomJoinCallback callback;
    final int micIndex;
    final boolean feedRoom;

    JoinRoomCallback(RoomController controller, RoomController.RoomJoinCallback callback, boolean autoUpMic, int roomId,
                     int micType, String userId, String userName, String avatarUrl, int micLimit, boolean feedRoom, int micIndex) {
        this.controller = controller;
        this.callback = callback;
        this.autoUpMic = autoUpMic;
        this.roomId = roomId;
        this.micType = micType;
        this.userId = userId;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.micLimit = micLimit;
        this.feedRoom = feedRoom;
        this.micIndex = micIndex;
    }

    @Override
    public void onSuccess(Room room) {
        // A successful call with no Room body counts as a failure, with code -1 and no data or
        // extra.
        if (room == null) {
            if (callback != null) {
                callback.onJoinFailed(-1, null, null);
            }
            return;
        }
        // Posted before the engine call, so subscribers receive the background even if a later
        // step fails.
        JoinRoomBgInfo joinRoomBgInfo = new JoinRoomBgInfo();
        joinRoomBgInfo.setRoomId(room.getRoomNo());
        joinRoomBgInfo.setRoomType(room.getRoomType());
        joinRoomBgInfo.setRoomBg(room.getRoomBg());
        EventBus.getDefault().post(joinRoomBgInfo);

        int upMic = autoUpMic ? 1 : 0;
        // The engine call uses the constructor's roomId, while the event above used
        // room.getRoomNo(); autoUpMic is sent as 1 or 0.
        controller.roomEngine.enterRoomWithParams(roomId, micType, userId, userName, avatarUrl, micLimit, upMic,
                new AttendVoiceCallback(this, room));
    }


    @Override
    public void onError(ApiException e) {
        // A null exception is dropped silently, and data is passed as null here, while
        // AttendVoiceCallback forwards it.
        if (callback != null && e != null) {
            callback.onJoinFailed(e.getCode(), null, e.getExtra());
        }
    }
}

/*
 * Receives the RTC engine's result for the audio-room join started by AttendVoiceCallback. On
 * failure it logs the code, resets the room engine and reports to the caller. On success it logs
 * code 0, loads chorus users and stores the loaded Room on the controller. Room type 1 then
 * finishes the join at once, and other types first load the mic list through RoomSwitchCallback,
 * which ends with the same steps.
 */
package com.jalvetor.mutter.manager;

import app.rtc.RoomManager;

import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.manage.event.SelfJoinFeedRoomAudioSuccessEvent;

import org.greenrobot.eventbus.EventBus;

class AudioJoinListener implements RoomManager.JoinCallback {
    final AttendVoiceCallback attendCallback;
    AudioJoinListener(AttendVoiceCallback callback) {
        this.attendCallback = callback;
    }

    @Override
    public void onJoinFailed(int errorCode) {
        // The log uses the requested roomId even when a ZeGo room id was used for the engine join.
        AudioRoomLogger.getInstance().enterZegoRoom(attendCallback.joinCallback.roomId, errorCode);
        attendCallback.joinCallback.controller.roomEngine.resetState();
        if (attendCallback.joinCallback.callback != null) {
            attendCallback.joinCallback.callback.onJoinFailed(errorCode, null, null);
        }
    }

    @Override
    public void onJoinSuccess() {
        AudioRoomLogger.getInstance().enterZegoRoom(attendCallback.joinCallback.roomId, 0);
        KtvSingingManager.getInstance().loadChorusUsers();
        // Set before branching, because RoomSwitchCallback reads controller.room once mics are
        // loaded.
        attendCallback.joinCallback.controller.room = attendCallback.room;
        // Type 1 skips loading mics: room id and mic id 0 are set and the heartbeat starts before
        // the caller hears onRoomLoaded, then onJoinRoomSuccess runs.
        if (attendCallback.room.getRoomType() == 1) {
            attendCallback.joinCallback.controller.roomId = attendCallback.joinCallback.roomId;
            attendCallback.joinCallback.controller.myMicId = 0;
            attendCallback.joinCallback.controller.roomEngine.startHeartbeat();
            attendCallback.joinCallback.callback.onRoomLoaded(
                    attendCallback.joinCallback.controller.room);
            attendCallback.joinCallback.controller.onJoinRoomSuccess(attendCallback.joinCallback.controller.room,
                    attendCallback.joinCallback.micIndex, attendCallback.joinCallback.autoUpMic);
        } else {
            // Other room types finish only after the mic list request returns.
            attendCallback.joinCallback.controller.loadRoomMics(attendCallback.joinCallback.roomId, new RoomSwitchCallback(this));
        }
    }

    @Override
    public void onReady() {
        // Readiness is broadcast on the EventBus, tagged with the requested room id.
        EventBus.getDefault().post(
                new SelfJoinFeedRoomAudioSuccessEvent(attendCallback.joinCallback.roomId));
    }
}

package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.SeatCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;

/**
 * Seat state requests of MicPresenter, each (room, user or seat, seat or state): A locks a seat,
 * B unlocks it, C mutes a seat's voice and D lets it speak again ("voice_microphone_lock",
 * "voice_microphone_unlock", "voice_microphone_voice_ban", "voice_microphone_voice_unban").
 */
public class MicModelImpl implements SeatCallback {

    @Override
    public void requestSeatA(int roomNo, int userId, int status, ApiObserver observer) {
        RoomApiRequests.lockMicrophone(roomNo, userId, status, observer);
    }

    @Override
    public void requestSeatB(int roomNo, int userId, int type, ApiObserver observer) {
        RoomApiRequests.unlockMicrophone(roomNo, userId, type, observer);
    }

    @Override
    public void requestSeatC(int roomNo, int userId, int attr, ApiObserver observer) {
        RoomApiRequests.banMicrophoneVoice(roomNo, userId, attr, observer);
    }

    @Override
    public void requestSeatD(int roomNo, int userId, int micIndex, ApiObserver observer) {
        RoomApiRequests.unbanMicrophoneVoice(roomNo, userId, micIndex, observer);
    }
}

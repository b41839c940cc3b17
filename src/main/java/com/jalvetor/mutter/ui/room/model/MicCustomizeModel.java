package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;

import java.io.File;

/**
 * Custom name and picture of a mic seat (MicCustomizePresenter), saved with
 * "voice_microphone_name" and "voice_microphone_pic".
 */
public class MicCustomizeModel {

    public void updateMicName(int roomId, int roomType, int seatIndex, String name, ApiObserver<Object> listener) {
        RoomApiRequests.setMicrophoneName(roomId, seatIndex, UserSessionManager.getInstance().getUid(), name, listener);
    }

    /** micKey is the seat index as text. */
    public void updateMicImage(int roomId, String micKey, int roomType, File file, BaseObserver<Object> listener) {
        RoomApiRequests.uploadMicrophonePic(roomId, String.valueOf(roomType), Integer.parseInt(micKey), file, listener);
    }
}

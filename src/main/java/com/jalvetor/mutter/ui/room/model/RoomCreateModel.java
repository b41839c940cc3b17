/*
 * Forwards every argument unchanged and in the same order to RoomApiRequests.addVoice, with no
 * checks or defaults of its own; the result or error arrives only through the listener.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomCreateApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;

/** Creates a room ("voice_add") for CreateRoomPresenter. */
public class RoomCreateModel implements RoomCreateApi {

    @Override
    public void createRoom(String roomName, int roomType, String tagIds, String desc, int tags, int voiceBg,
                           ApiObserver<Object> listener) {
        RoomApiRequests.addVoice(roomName, roomType, tagIds, desc, tags, voiceBg, listener);
    }
}

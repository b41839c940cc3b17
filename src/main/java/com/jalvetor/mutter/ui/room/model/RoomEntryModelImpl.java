package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;

/**
 * Room invitations sent from the share dialogs (RoomEntryPresenter): "voice_invitation" answers
 * with the room, whose door id goes into the invite messages.
 */
public class RoomEntryModelImpl implements RoomApi {

    @Override
    public void loadRoom(int roomNo, String roomName, String roomCover, ApiObserver<Room> listener) {
        RoomApiRequests.inviteToVoice(roomNo, roomName, roomCover, UserInfo.BuildSelf(), listener);
    }

    /** Reports that the user is in the room's live audience ("room live user" report). */
    @Override
    public void updateRoom(int userId, String roomId, ApiObserver<Object> listener) {
        RoomApiRequests.roomLiveUserReRep(Integer.parseInt(roomId), userId, listener);
    }
}

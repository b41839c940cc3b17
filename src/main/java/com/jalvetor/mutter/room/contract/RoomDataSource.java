/*
 * Data contract for the room list screen: audio rooms, users, and one room's info by string id,
 * each returned asynchronously through an ApiObserver.
 */
package com.jalvetor.mutter.room.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface RoomDataSource {
    void getAudioRooms(ApiObserver<List<RoomsInfo.AudioRoomInfo>> observer);

    void getUsers(ApiObserver<List<UserInfo>> observer);

    void getRoomInfo(String roomId, ApiObserver<RoomsInfo> observer);
}

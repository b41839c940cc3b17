/*
 * Declares loading a room by string id with a password and seat index, and updating a room for a
 * user.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.room.bean.Room;

public interface RoomApi {
    void loadRoom(int seatIndex, String roomId, String password, ApiObserver<Room> listener);

    void updateRoom(int userId, String roomId, ApiObserver<Object> listener);
}

/*
 * Declares one room operation for a user and a room, selected by a flag.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface RoomOpApi {
    void runRoomOp(int userId, int roomId, int flg, ApiObserver<Object> listener);
}

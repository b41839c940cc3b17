/*
 * Room data contract with two asynchronous lookups: a room list taking the same five query values
 * as loadRoomList, and a single room by numeric id.
 */
package com.jalvetor.mutter.home.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public interface RoomRepository {
    void fetchRoomList(int type, int size, boolean isLoadMore, String extensionId, String levelCode, ApiObserver<RoomsInfo> apiObserver);
    void fetchRoom(long roomId, ApiObserver<RoomsInfo> observer);
}

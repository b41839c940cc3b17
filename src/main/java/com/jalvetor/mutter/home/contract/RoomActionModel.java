/*
 * Room actions with no callbacks: refresh a room list from query values, and close a room by
 * numeric id.
 */
package com.jalvetor.mutter.home.contract;

public interface RoomActionModel {

    void updateRoomList(int type, int size, boolean isLoadMore, String extensionId, String levelCode);

    void closeRoom(long roomId);
}

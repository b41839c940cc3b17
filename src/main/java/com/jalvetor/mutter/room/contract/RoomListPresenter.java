/*
 * Presenter actions for the room list screen: load rooms, load users, and join a room by string
 * id.
 */
package com.jalvetor.mutter.room.contract;

public interface RoomListPresenter {
    void loadRooms();

    void loadUsers();

    void joinRoom(String roomId);
}

/*
 * Declares joining a room by numeric id with a password.
 */
package com.jalvetor.mutter.contract;

public interface RoomJoinApi {
    void joinRoom(int roomId, String password);
}

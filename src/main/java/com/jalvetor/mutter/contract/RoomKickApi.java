/*
 * Declares kicking a user out of the room by user id.
 */
package com.jalvetor.mutter.contract;

public interface RoomKickApi {
    void kick(int userId);
}

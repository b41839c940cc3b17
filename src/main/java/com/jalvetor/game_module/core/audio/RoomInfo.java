/*
 * Holds a room's ID and name in package-private fields.
 */
package com.jalvetor.game_module.core.audio;

public class RoomInfo {
    //房间ID
    String roomId;
    //房间名
    String roomName;
}

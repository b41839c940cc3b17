/*
 * Event pairing a string user id with a byte array that is kept by reference.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomPlayerSyncSEI{
    public String userId;
    public byte[] data;

    public RoomPlayerSyncSEI(String userId, byte[] data) {
        this.userId = userId;
        this.data = data;
    }
}

/*
 * Carries only the leaving user's id in a public int field.
 */
package com.jalvetor.mutter.manage.event;

public class RoomUserLeaveEvent {
    public int userId;


    public RoomUserLeaveEvent(int userId) {
        this.userId = userId;
    }
}

/*
 * Carries the id of the room left, set by the constructor.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 临时离开房间成功事件
 */
public class SelfLeaveRoomSuccessEvent {
    public int roomId;

    public SelfLeaveRoomSuccessEvent(int roomId) {
        this.roomId = roomId;
    }
}

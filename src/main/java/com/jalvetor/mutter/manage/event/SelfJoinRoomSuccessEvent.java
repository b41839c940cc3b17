/*
 * Signal with no fields; the explicit constructor is empty.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 加入房间成功
 */
public class SelfJoinRoomSuccessEvent {

    public SelfJoinRoomSuccessEvent() {
    }
}

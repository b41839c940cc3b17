/*
 * Signal with no fields, unlike SelfLeaveRoomSuccessEvent, which carries a room id.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 彻底离开房间成功事件
 */
public class TrueLeaveRoomSuccessEvent {

    public TrueLeaveRoomSuccessEvent() {
    }
}

/*
 * Signal with no fields; unlike the leave event it carries no room id.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 重新加入房间成功
 */
public class SelfReJoinRoomSuccessEvent {

    public SelfReJoinRoomSuccessEvent() {
    }
}

package com.jalvetor.mutter.manage.event;

/**
 * 房间展示马甲
 */
public class RoomVestVerifyEvent {
}

package com.jalvetor.mutter.manage.event;

/**
 * 刷新房间用户列表
 */
public class RoomUserRefreshEvent {
}

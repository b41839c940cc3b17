/*
 * Carries a userName and userNid as public strings set by its only constructor.
 */
package com.jalvetor.mutter.manage.event;

// 刷新房间设置数据
public class RefreshRoomSettingEvent {
    public String userName;
    public String userNid;

    public RefreshRoomSettingEvent(String userName, String userNid) {
        this.userName = userName;
        this.userNid = userNid;
    }
}

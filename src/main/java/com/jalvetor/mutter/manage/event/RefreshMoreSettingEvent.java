/*
 * Holds the same two public strings as RefreshBlackEvent, userName and userNid, set by its
 * constructor.
 */
package com.jalvetor.mutter.manage.event;

public class RefreshMoreSettingEvent {
    //刷新视频心动开关数据
    public String userName;
    public String userNid;

    public RefreshMoreSettingEvent(String userName, String userNid) {
        this.userName = userName;
        this.userNid = userNid;
    }
}

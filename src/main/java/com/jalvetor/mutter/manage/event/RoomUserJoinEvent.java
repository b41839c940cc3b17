/*
 * Carries a whole UserInfo reference, unlike the leave event's bare user id.
 */
package com.jalvetor.mutter.manage.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class RoomUserJoinEvent {
    public UserInfo userInfo;

    public RoomUserJoinEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

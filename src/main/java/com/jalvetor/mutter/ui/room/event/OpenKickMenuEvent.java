/*
 * Event carrying one UserInfo reference, stored by the constructor with no null check.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class OpenKickMenuEvent {

    public UserInfo userInfo;

    public OpenKickMenuEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

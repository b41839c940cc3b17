/*
 * Event carrying one UserInfo reference, stored unchanged by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class OpenUserMoreMenuEvent {

    public UserInfo userInfo;

    public OpenUserMoreMenuEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

/*
 * Event carrying the UserInfo of one user, stored as given by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class KickRoomUserEvent {

    public UserInfo userInfo;

    public KickRoomUserEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

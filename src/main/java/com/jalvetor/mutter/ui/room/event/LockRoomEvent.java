/*
 * Event pairing a UserInfo with an int password state; the constructor stores both unchanged,
 * without range checks.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class LockRoomEvent {

    public UserInfo userInfo;
    public int passwordState;

    public LockRoomEvent(UserInfo userInfo, int passwordState) {
        this.userInfo = userInfo;
        this.passwordState = passwordState;
    }
}

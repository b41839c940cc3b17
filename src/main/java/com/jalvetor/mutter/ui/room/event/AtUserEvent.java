/*
 * Event wrapping one UserInfo reference, stored as given with no null check.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class AtUserEvent {

    public UserInfo atUser;

    public AtUserEvent(UserInfo atUser) {
        this.atUser = atUser;
    }
}

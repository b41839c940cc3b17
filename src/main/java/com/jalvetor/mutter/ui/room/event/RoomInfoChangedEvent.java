/*
 * Event pairing a UserInfo with a Room; both references are stored by the constructor as given,
 * and either may be null.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;

public class RoomInfoChangedEvent {
    public UserInfo userInfo;
    public Room room;

    public RoomInfoChangedEvent(UserInfo userInfo, Room room) {
        this.userInfo = userInfo;
        this.room = room;
    }
}

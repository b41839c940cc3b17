package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;
import java.util.List;

/**
 * Room-tab config stored under "tab_home"; roomCategory2 holds the tabs of the room list.
 */
public class ConfigRoomTabBean {
    private List<RoomTabInfo> roomCategory2;

    public List<RoomTabInfo> getRoomCategory2() {
        return roomCategory2;
    }

    public void setRoomCategory2(List<RoomTabInfo> roomCategory2) {
        this.roomCategory2 = roomCategory2;
    }
}

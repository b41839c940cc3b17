package com.jalvetor.mutter.ui.room.bean;

import java.util.List;

/**
 * The wish-gift setting of the room: state 0 = no wish list set, and the wished gifts.
 */
public class RoomWishSettingInfo {
    private int state;
    private List<RoomWishInfo> wishGiftInfos;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<RoomWishInfo> getWishGiftInfos() {
        return wishGiftInfos;
    }

    public void setWishGiftInfos(List<RoomWishInfo> wishGiftInfos) {
        this.wishGiftInfos = wishGiftInfos;
    }
}

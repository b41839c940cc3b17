package com.jalvetor.mutter.ui.room.bean.resp;

/**
 * A room background the owner can choose.
 */
public class RoomBglListBean {
    public int roomBgId;
    public String roomBgImg;
}

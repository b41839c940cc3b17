/*
 * Holds one received room message as public fields: text, a type code, sender id, and optional
 * user info, VIP card and per-user detail list.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;

import java.util.List;

/**
 * 接收到消息的实体类
 */
public class TarotRoomMessage {

    public String message;
    /**
     * Set from the local clock when the object is built, so it records creation time rather than a
     * value sent with the message.
     */
    public long currentTimeStamp = System.currentTimeMillis();
    public int type;
    public int userId;
    public UserInfo userInfo;
    public RoomVipCardBean roomVipCard;
    public List<TarotUserDetail> tarotUserDetails;
}

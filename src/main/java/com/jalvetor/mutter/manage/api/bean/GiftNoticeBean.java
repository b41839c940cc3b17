package com.jalvetor.mutter.manage.api.bean;

/**
 * One gift of the gift notice wall: sender, receiver, gift, count, time and room.
 */
public class GiftNoticeBean {
    public UserSimpleBean userInfo;
    public UserSimpleBean toUserInfo;
    public int num;
    public long ct;
    public int goodsId;
    public int roomNo;
    public int type;
    public String name;
    public String pic;
}

/*
 * Plain holder of one notice-wall entry: sender and receiver, the goods id and count sent, a time,
 * a room id, a name, a picture and the resolved gift object. Nothing here validates the values.
 * Unset ints read 0 and unset objects read null.
 */
package com.jalvetor.mutter.ui.cp.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * One entry of the gift notice wall as the screens show it. type is the server's notice type, typetypetype the
 * wall the entry was requested for (3, 2 or 1); giftInfo is the PresentInfo or AgreementInfo of goodsId.
 */
public class GlobalNotification {
    private int type;
    /**
     * Use the name as it stands. It is set apart from type and does not replace the server's
     * value.
     */
    private int typetypetype;
    private UserInfo sender;
    private UserInfo receiver;
    /**
     * giftInfo is resolved from this id, so changing one without the other leaves the entry out of
     * step.
     */
    private int goodsId;
    /**
     * Count of goods sent in this entry. It is 0 when never set.
     */
    private int giftNum;
    private long time;
    private int roomId;
    private String name;
    private String pic;
    /**
     * Typed as Object, so readers must test its class with instanceof before casting, because more
     * than one bean type may be stored here.
     */
    private Object giftInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypetypetype() {
        return typetypetype;
    }

    public void setTypetypetype(int typetypetype) {
        this.typetypetype = typetypetype;
    }

    public UserInfo getSender() {
        return sender;
    }

    public void setSender(UserInfo sender) {
        this.sender = sender;
    }

    public UserInfo getReceiver() {
        return receiver;
    }

    public void setReceiver(UserInfo receiver) {
        this.receiver = receiver;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Object getGiftInfo() {
        return giftInfo;
    }

    /**
     * Accepts any object, including null. No type check is made here.
     */
    public void setGiftInfo(Object giftInfo) {
        this.giftInfo = giftInfo;
    }
}

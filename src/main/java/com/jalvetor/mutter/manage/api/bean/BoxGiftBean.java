/*
 * Serializable record of one gift sent from a box. It pairs the sender's id, name, picture, level
 * and head id with the receiver's, and adds the gift's id, name, icon, count and value and the
 * box's name, icon and count. Every field is a primitive or String, so Java serialization handles
 * it with no custom code.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.io.Serializable;

public class BoxGiftBean implements Serializable {

    private int toUserId;//被送礼人id
    private String toUserName;//被送礼人昵称
    private String toUserPic;//被送礼人头像
    /**
     * userId, userName and userPic describe the sender and mirror toUserId, toUserName and
     * toUserPic for the receiver; keep the two sets in step when adding a field to either side.
     */
    private int userId;
    private String userName;
    private String userPic;
    private int userLevel;
    private int goodsId;
    private String goodsName;
    private int goodsNum;//礼物数量
    /**
     * goodsValue is stored as given; nothing here multiplies it by goodsNum, so any total must be
     * worked out by the reader.
     */
    private int goodsValue;
    /**
     * boxName, boxIcon and boxNum describe the box the gift came from, kept apart from the goods
     * fields that describe the gift itself.
     */
    private String boxName;
    private String boxIcon;
    private int boxNum;
    /**
     * giftInvisible is an int, not a boolean, so callers compare it against numbers; the cached
     * user bean declares the same field the same way.
     */
    private int giftInvisible;
    private String goodsIcon;
    /**
     * headId belongs to the sender and toUserHeadId to the receiver, following the same split as
     * the id fields.
     */
    private int headId;
    private int toUserHeadId;
    private String nobleIcon;
    private String titleIcon;
    private boolean newUser;
    /**
     * masterType and messageType are raw ints with no constants or checks in this class; their
     * setters accept any value.
     */
    private int masterType;
    private int messageType;

    public String getBoxIcon() {
        return boxIcon;
    }

    public String getBoxName() {
        return boxName;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public int getGiftInvisible() {
        return giftInvisible;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsValue() {
        return goodsValue;
    }

    public int getHeadId() {
        return headId;
    }

    public int getMasterType() {
        return masterType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getNobleIcon() {
        return nobleIcon;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public int getToUserHeadId() {
        return toUserHeadId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPic() {
        return toUserPic;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setBoxIcon(String boxIcon) {
        this.boxIcon = boxIcon;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    public void setGiftInvisible(int giftInvisible) {
        this.giftInvisible = giftInvisible;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsValue(int goodsValue) {
        this.goodsValue = goodsValue;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public void setMasterType(int masterType) {
        this.masterType = masterType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public void setToUserHeadId(int toUserHeadId) {
        this.toUserHeadId = toUserHeadId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPic(String toUserPic) {
        this.toUserPic = toUserPic;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}

/*
 * Carries one gift-wall entry with plain getters and setters and no logic of its own.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A gift of the user's gift wall: goods id, count, name, picture, and who sent it (goodsUser 1 = received).
 */
public class GiftWallPerBean {
    private int id;
    /**
     * Defaults to 0, the same count that GiftWallPerInfo.getInfo leaves for goods the user has not
     * got.
     */
    private int num;
    private String name;
    private String pic;
    private int goodsUser;
    /**
     * The three sender fields carry the same names as GiftWallPerInfo's and stay null until set.
     */
    private String fromUserName;
    private String fromUserHeadPic;
    private String fromUserSurfing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public int getGoodsUser() {
        return goodsUser;
    }

    public void setGoodsUser(int goodsUser) {
        this.goodsUser = goodsUser;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserHeadPic() {
        return fromUserHeadPic;
    }

    public void setFromUserHeadPic(String fromUserHeadPic) {
        this.fromUserHeadPic = fromUserHeadPic;
    }

    public String getFromUserSurfing() {
        return fromUserSurfing;
    }

    public void setFromUserSurfing(String fromUserSurfing) {
        this.fromUserSurfing = fromUserSurfing;
    }
}

/*
 * Public-field record for one ranking entry. It pairs two users, each with an image, name, id and
 * hat id, and adds a score, a creation time and card details. Its getters and setters only read or
 * assign fields.
 */
package com.jalvetor.mutter.ui.home.bean;

public class NewCpRankBean {

    public String img1;
    public long userId1;
    public long score;
    public String name2;
    public long userId2;
    public String name1;
    public String img2;
    public long createTime;
    /**
     * Unlike the other paired fields, the hat ids have no getters or setters and are used only as
     * public fields.
     */
    public int hatId1;
    public int hatId2;

    /**
     * Reads cardResource, which is declared further down; Java allows this forward use inside a
     * method body.
     */
    public String getCardResource() {
        return cardResource;
    }

    public int cardType;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String contractName;
    /**
     * Has a getter but no setter, so it is written only by direct field assignment.
     */
    public String cardResource;

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public long getUserId1() {
        return userId1;
    }

    public void setUserId1(long userId1) {
        this.userId1 = userId1;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public long getUserId2() {
        return userId2;
    }

    public void setUserId2(long userId2) {
        this.userId2 = userId2;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}

/*
 * Holds one row of the richer/star ranking as a plain bean: each field is private and is read or
 * written only through its getter and setter pair, which store and return values unchanged with no
 * checks or defaults beyond Java's own.
 */
package com.jalvetor.mutter.ui.home.bean;

/**
 * A row of the richer/star ranking. localType marks the client-side rows: 1 empty list, 2 load error.
 */
public class RicherStarRankBean {
    /**
     * An unset localType stays at the int default 0, which is neither of the two client-side
     * values 1 and 2.
     */
    private int localType;
    private int targetId;
    private String userName;
    private String pic;
    private long createTime;
    private int rankInvisible;

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    /**
     * targetId, createTime and rankInvisible are primitives, so a row built without them reads 0
     * rather than null.
     */
    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRankInvisible() {
        return rankInvisible;
    }

    public void setRankInvisible(int rankInvisible) {
        this.rankInvisible = rankInvisible;
    }
}

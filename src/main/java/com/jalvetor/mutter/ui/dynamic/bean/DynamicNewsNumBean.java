package com.jalvetor.mutter.ui.dynamic.bean;

public class DynamicNewsNumBean {

    private int commentCount;   //评论消息条数
    private int likeCount;  //点赞的消息条数
    private int danMuCount;  //弹幕条数
    private int atCount;  //被At的消息条数
    private int sendGiftCount;  //发礼物条数
    private int userFollowCount; //关注条数
    private int clanCount;  //公会条数
    private long unread; //未读总数

    public int getAtCount() {
        return atCount;
    }

    public int getClanCount() {
        return clanCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getDanMuCount() {
        return danMuCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getSendGiftCount() {
        return sendGiftCount;
    }

    public int getTotalCount() {
        return commentCount+danMuCount+likeCount+atCount+sendGiftCount+userFollowCount + clanCount;
    }

    public long getUnread() {
        return unread;
    }

    public int getUserFollowCount() {
        return userFollowCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }

    public void setClanCount(int clanCount) {
        this.clanCount = clanCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDanMuCount(int danMuCount) {
        this.danMuCount = danMuCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setSendGiftCount(int sendGiftCount) {
        this.sendGiftCount = sendGiftCount;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public void setUserFollowCount(int userFollowCount) {
        this.userFollowCount = userFollowCount;
    }
}

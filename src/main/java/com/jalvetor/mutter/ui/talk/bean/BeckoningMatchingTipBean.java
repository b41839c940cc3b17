/*
 * Serializable holder for a match tip that pairs two users. The first side has userId, headPic and
 * nickName. The other side has the to-prefixed fields plus a tag list, and matchRate links the
 * two. Access is through plain getters and setters that do no validation.
 */
package com.jalvetor.mutter.ui.talk.bean;

import java.io.Serializable;
import java.util.List;

public class BeckoningMatchingTipBean implements Serializable {


    private int userId;
    private String headPic;
    private String nickName;
    /**
     * No range is enforced, so whatever scale the source uses is stored as given.
     */
    private float matchRate;
    private int toUserId;
    private String toHeadPic;
    private String toNickName;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * outside changes to the list show up here. It is null until set.
     */
    private List<String> toUserTags;

    public String getHeadPic() {
        return headPic;
    }

    public float getMatchRate() {
        return matchRate;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToHeadPic() {
        return toHeadPic;
    }

    public String getToNickName() {
        return toNickName;
    }

    public int getToUserId() {
        return toUserId;
    }

    public List<String> getToUserTags() {
        return toUserTags;
    }

    public int getUserId() {
        return userId;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setMatchRate(float matchRate) {
        this.matchRate = matchRate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToHeadPic(String toHeadPic) {
        this.toHeadPic = toHeadPic;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserTags(List<String> toUserTags) {
        this.toUserTags = toUserTags;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

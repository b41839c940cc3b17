package com.jalvetor.game_module.core.bean;

/**
 * The kick sent to a web game (WebViewHelper.NCJKickPlayer) as JSON: the user who kicks (userId)
 * and the player kicked (toUserId).
 */
public class kickUserBean {
    private int userId;
    private int toUserId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
}

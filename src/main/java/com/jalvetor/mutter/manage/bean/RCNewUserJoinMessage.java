/*
 * A mutable holder for the message's fields, each with a plain getter and setter; a field that is
 * never set reads as 0, false or null.
 */
package com.jalvetor.mutter.manage.bean;

/**
 * System message 4000100: a user registered in the last minutes joined; shown in the room's message list.
 */
public class RCNewUserJoinMessage {
    private int userId;
    private String nickName;
    /**
     * Stays false unless set, so a message without this flag reads as not being from a new user.
     */
    private boolean newUser;
    private String content;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Plain holder of one topic, with a getter and setter per field and no checks. The picker is kept
 * as a whole UserInfo object rather than a user id.
 */
package com.jalvetor.mutter.ui.room.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * A chat topic of a talk room: the user who picked it (null while not picked) and when (ms).
 */
public class Topic {
    private int topicId;
    private String topicName;
    private String topicBgUrl;
    /**
     * A long, so millisecond times fit; it stays 0 until setAddTime runs.
     */
    private long addTime;
    /**
     * Stored and returned by reference, so edits to the returned UserInfo also change this topic's
     * picker.
     */
    private UserInfo addedUser;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicBgUrl() {
        return topicBgUrl;
    }

    public void setTopicBgUrl(String topicBgUrl) {
        this.topicBgUrl = topicBgUrl;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public UserInfo getAddedUser() {
        return addedUser;
    }

    public void setAddedUser(UserInfo addedUser) {
        this.addedUser = addedUser;
    }
}

package com.jalvetor.mutter.ui.drifting.bean;

import com.google.gson.Gson;

/**
 * The topic a drifting-bottle voice is sent under; it travels to the server as JSON (toJson).
 */
public class SignatureTopic {
    private int topicId;
    private String topicName;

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

    public String toJson() {
        return new Gson().toJson(this);
    }
}

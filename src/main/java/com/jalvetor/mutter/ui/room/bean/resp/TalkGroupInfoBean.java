/*
 * Plain holder of a group name and its topics, each a TalkInfoBean. Both stay null until set, and
 * the list is stored and returned by reference.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import java.util.List;

/**
 * A group of talk-room topics.
 */
public class TalkGroupInfoBean {
    private String topicGroupName;
    private List<TalkInfoBean> topics;

    public String getTopicGroupName() {
        return topicGroupName;
    }

    public void setTopicGroupName(String topicGroupName) {
        this.topicGroupName = topicGroupName;
    }

    public List<TalkInfoBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TalkInfoBean> topics) {
        this.topics = topics;
    }
}

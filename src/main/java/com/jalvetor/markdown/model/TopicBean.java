/*
 * Plain holder of a topic's numeric id and name, passed to MarkdownListener.onTopicClick. Its
 * fields stay 0 and null until set.
 */
package com.jalvetor.markdown.model;

public class TopicBean {
    private int topicId;
    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}

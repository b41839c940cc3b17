/*
 * Mutable record of one message's ids under a custom scheme and two IM providers, plus a
 * timestamp. The public fields and their getters and setters reach the same state.
 */
package com.jalvetor.mutter.base.im.bean;

public class MessageIdBean {

    public String customMessageId;


    // 融云的 消息id
    public int rongMessageId;

    //腾讯的 消息id
    public String tencentMessageId;
    //消息时间戳
    public long timestamp;

    public String getCustomMessageId() {
        return customMessageId;
    }

    /**
     * Returns 0 on an instance built with the empty constructor and never set.
     */
    public int getRongMessageId() {
        return rongMessageId;
    }

    public String getTencentMessageId() {
        return tencentMessageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCustomMessageId(String customMessageId) {
        this.customMessageId = customMessageId;
    }

    public void setRongMessageId(int rongMessageId) {
        this.rongMessageId = rongMessageId;
    }

    public void setTencentMessageId(String tencentMessageId) {
        this.tencentMessageId = tencentMessageId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stores the four arguments as given, with no null or range checks.
     */
    public MessageIdBean(String customMessageId, int rongMessageId, String tencentMessageId, long timestamp) {
        this.customMessageId = customMessageId;
        this.rongMessageId = rongMessageId;
        this.tencentMessageId = tencentMessageId;
        this.timestamp = timestamp;
    }

    /**
     * Leaves the two String ids null and the numeric fields at 0.
     */
    public MessageIdBean() {
    }



}

/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMMessage, a message kept in this machine's memory: a
 * custom element, the peer (userID) or group (groupID), the sender and the time in seconds.
 */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID;
    String userID;
    String groupID;
    String sender;
    long timestamp;
    long seq;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMCustomElem customElem;

    public String getMsgID() {
        return msgID;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getSender() {
        return sender;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + msgID + ", userID=" + userID + ", groupID=" + groupID + ", sender=" + sender
                + ", timestamp=" + timestamp + "}";
    }
}

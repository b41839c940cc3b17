/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMConversation, one C2C or group conversation kept in
 * memory: its last message, unread count, pin state and draft.
 */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String conversationID;
    final int type;
    final String userID;
    final String groupID;
    V2TIMMessage lastMessage;
    int unreadCount;
    boolean pinned;
    String draftText;
    long c2cReadTimestamp;

    V2TIMConversation(String conversationID) {
        this.conversationID = conversationID;
        if (conversationID.startsWith("group_")) {
            type = V2TIM_GROUP;
            groupID = conversationID.substring("group_".length());
            userID = null;
        } else {
            type = V2TIM_C2C;
            userID = conversationID.startsWith("c2c_") ? conversationID.substring("c2c_".length()) : conversationID;
            groupID = null;
        }
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getDraftText() {
        return draftText;
    }

    public long getC2CReadTimestamp() {
        return c2cReadTimestamp;
    }
}

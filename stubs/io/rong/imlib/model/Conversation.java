/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib, not served by any registry):
 * a conversation as the local store lists it (built from its latest message).
 */
package io.rong.imlib.model;

/**
 * Holds only the type, target, top flag, unread count, draft and latest message, whereas the SDK's
 * Conversation also carries fields such as its title, portrait and mention count.
 */
public class Conversation {
    public enum ConversationType {
        NONE(0),
        PRIVATE(1),
        DISCUSSION(2),
        GROUP(3),
        CHATROOM(4),
        CUSTOMER_SERVICE(5),
        SYSTEM(6),
        APP_PUBLIC_SERVICE(7),
        PUBLIC_SERVICE(8),
        PUSH_SERVICE(9);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private boolean isTop;
    private int unreadMessageCount;
    private String draft;
    private Message latest;

    public Conversation(ConversationType conversationType, String targetId, Message latest, int unreadMessageCount,
                        boolean isTop, String draft) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latest = latest;
        this.unreadMessageCount = unreadMessageCount;
        this.isTop = isTop;
        this.draft = draft;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return isTop;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public String getDraft() {
        return draft;
    }

    public MessageContent getLatestMessage() {
        return latest == null ? null : latest.getContent();
    }

    public int getLatestMessageId() {
        return latest == null ? -1 : latest.getMessageId();
    }

    public String getSenderUserId() {
        return latest == null ? null : latest.getSenderUserId();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return latest == null ? new Message.ReceivedStatus(0) : latest.getReceivedStatus();
    }

    public Message.SentStatus getSentStatus() {
        return latest == null ? Message.SentStatus.SENT : latest.getSentStatus();
    }

    public long getReceivedTime() {
        return latest == null ? 0 : latest.getReceivedTime();
    }

    public long getSentTime() {
        return latest == null ? 0 : latest.getSentTime();
    }
}

/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMConversationManager, the conversation list kept in
 * memory (keyed c2c_<userID> / group_<groupID>), updated as messages are stored; listeners are told of changes.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    private V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation;
        synchronized (this) {
            conversation = conversations.get(conversationID);
        }
        // The SDK hands back an empty conversation for an id it holds nothing for.
        callback.onSuccess(conversation != null ? conversation : new V2TIMConversation(conversationID));
    }

    /** Pinned conversations first, then the latest message first; nextSeq is the index of the next page. */
    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (this) {
            for (V2TIMConversation c : conversations.values()) {
                if (filter == null || filter.accepts(c)) all.add(c);
            }
        }
        Collections.sort(all, (a, b) -> {
            if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
            return Long.compare(time(b), time(a));
        });
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    public void getUnreadMessageCountByFilter(V2TIMConversationListFilter filter, V2TIMValueCallback<Long> callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long total = 0;
        synchronized (this) {
            for (V2TIMConversation c : conversations.values()) {
                if (filter == null || filter.accepts(c)) total += c.unreadCount;
            }
        }
        callback.onSuccess(total);
    }

    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
                                                    V2TIMCallback callback) {
        // cleanTimestamp and cleanSequence are ignored here, so every unread message is cleared;
        // the SDK clears only those up to the given time (C2C) or sequence (group), and clears all
        // only when the value is 0.
        update(conversationID, callback, c -> c.unreadCount = 0);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        update(conversationID, callback, c -> c.pinned = isPinned);
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        update(conversationID, callback, c -> c.draftText = draftText);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            conversations.remove(conversationID);
        }
        V2TIMManager.getMessageManager().removeConversationMessages(conversationID);
        if (callback != null) callback.onSuccess();
    }

    // ---- kept by the message manager ----

    /** A stored message becomes the conversation's last one; a message from someone else counts as unread. */
    void onMessageStored(V2TIMMessage message) {
        V2TIMConversation conversation;
        synchronized (this) {
            conversation = conversationOf(conversationIdOf(message));
            if (conversation.lastMessage == null || message.timestamp >= conversation.lastMessage.timestamp) {
                conversation.lastMessage = message;
            }
            String self = V2TIMManager.getInstance().getLoginUser();
            if (message.sender != null && !message.sender.equals(self)) conversation.unreadCount++;
        }
        // A conversation first created by conversationOf above is still reported through
        // onConversationChanged; the SDK reports a new conversation through onNewConversation
        // instead.
        notifyChanged(conversation);
    }

    void onMessagesChanged(String conversationID, V2TIMMessage newLast, boolean clearUnread) {
        V2TIMConversation conversation;
        synchronized (this) {
            conversation = conversations.get(conversationID);
            if (conversation == null) return;
            conversation.lastMessage = newLast;
            if (clearUnread) conversation.unreadCount = 0;
        }
        notifyChanged(conversation);
    }

    static String conversationIdOf(V2TIMMessage message) {
        return message.groupID != null && !message.groupID.isEmpty() ? "group_" + message.groupID : "c2c_" + message.userID;
    }

    private V2TIMConversation conversationOf(String conversationID) {
        V2TIMConversation conversation = conversations.get(conversationID);
        if (conversation == null) {
            conversation = new V2TIMConversation(conversationID);
            conversations.put(conversationID, conversation);
        }
        return conversation;
    }

    private interface Change {
        void apply(V2TIMConversation conversation);
    }

    private void update(String conversationID, V2TIMCallback callback, Change change) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation;
        synchronized (this) {
            conversation = conversationOf(conversationID);
            change.apply(conversation);
        }
        notifyChanged(conversation);
        if (callback != null) callback.onSuccess();
    }

    private void notifyChanged(V2TIMConversation conversation) {
        List<V2TIMConversation> changed = Collections.singletonList(conversation);
        for (V2TIMConversationListener listener : listeners) listener.onConversationChanged(new ArrayList<>(changed));
    }

    private static long time(V2TIMConversation c) {
        return c.lastMessage == null ? 0 : c.lastMessage.timestamp;
    }
}

/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMMessageManager, the message store kept in this
 * machine's memory: messages created here and inserted into a C2C or group conversation, found, changed, paged
 * through and deleted; each change updates the conversation list. Calls back at once on the calling thread.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    private static final int ERR_MSG_NOT_FOUND = 6223;

    /** Stored messages in insertion order, by msgID. */
    private final Map<String, V2TIMMessage> messages = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private long nextSeq = 1;

    private V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public synchronized V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.seq = nextSeq++;
        message.msgID = "local-" + message.seq;
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem();
        message.customElem.setData(data);
        message.timestamp = System.currentTimeMillis() / 1000;
        return message;
    }

    public void insertC2CMessageToLocalStorage(V2TIMMessage msg, String userID, String sender,
                                               V2TIMValueCallback<V2TIMMessage> callback) {
        insert(msg, userID, null, sender, callback);
    }

    public void insertGroupMessageToLocalStorage(V2TIMMessage msg, String groupID, String sender,
                                                 V2TIMValueCallback<V2TIMMessage> callback) {
        insert(msg, null, groupID, sender, callback);
    }

    private void insert(V2TIMMessage msg, String userID, String groupID, String sender,
                        V2TIMValueCallback<V2TIMMessage> callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg == null || (userID == null || userID.isEmpty()) && (groupID == null || groupID.isEmpty())) {
            if (callback != null) callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid message or target");
            return;
        }
        synchronized (this) {
            msg.userID = userID;
            msg.groupID = groupID;
            msg.sender = sender;
            messages.put(msg.msgID, msg);
        }
        V2TIMConversationManager.INSTANCE.onMessageStored(msg);
        if (callback != null) callback.onSuccess(msg);
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> found = new ArrayList<>();
        synchronized (this) {
            if (messageIDList != null) {
                for (String id : messageIDList) {
                    V2TIMMessage message = id == null ? null : messages.get(id);
                    if (message != null) found.add(message);
                }
            }
        }
        callback.onSuccess(found);
    }

    /** The message's element is already changed in place; this checks that it is stored and reports. */
    public void modifyMessage(V2TIMMessage msg, V2TIMCompleteCallback<V2TIMMessage> callback) {
        boolean stored;
        synchronized (this) {
            stored = msg != null && messages.get(msg.msgID) == msg;
        }
        if (callback == null) return;
        if (stored) callback.onComplete(0, "", msg);
        else callback.onComplete(ERR_MSG_NOT_FOUND, "message not found", msg);
    }

    public void deleteMessages(List<V2TIMMessage> messageList, V2TIMCallback callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<String> touched = new ArrayList<>();
        synchronized (this) {
            if (messageList != null) {
                for (V2TIMMessage message : messageList) {
                    if (message != null && messages.remove(message.msgID) != null) {
                        touched.add(V2TIMConversationManager.conversationIdOf(message));
                    }
                }
            }
        }
        for (String conversationID : touched) refreshLast(conversationID, false);
        if (callback != null) callback.onSuccess();
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c_" + userID, 0, 0, callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clear("c2c_" + userID, callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clear("group_" + groupID, callback);
    }

    private void clear(String conversationID, V2TIMCallback callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        removeConversationMessages(conversationID);
        V2TIMConversationManager.INSTANCE.onMessagesChanged(conversationID, null, true);
        if (callback != null) callback.onSuccess();
    }

    /** Newest first, older than lastMsg (when given). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, true, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, true, callback);
    }

    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String conversationID = option.getGroupID() != null && !option.getGroupID().isEmpty()
                ? "group_" + option.getGroupID() : "c2c_" + option.getUserID();
        // Cloud and local types read the same in-memory store here; the SDK pulls the cloud types
        // from the server.
        boolean older = option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
                || option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG;
        history(conversationID, option.getCount(), option.getLastMsg(), older, callback);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg, boolean older,
                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> inConversation = new ArrayList<>();
        synchronized (this) {
            for (V2TIMMessage message : messages.values()) {
                if (conversationID.equals(V2TIMConversationManager.conversationIdOf(message))) inConversation.add(message);
            }
        }
        inConversation.sort((a, b) -> a.timestamp != b.timestamp ? Long.compare(a.timestamp, b.timestamp) : Long.compare(a.seq, b.seq));
        List<V2TIMMessage> page = new ArrayList<>();
        if (older) {
            for (int i = inConversation.size() - 1; i >= 0 && page.size() < count; i--) {
                V2TIMMessage message = inConversation.get(i);
                if (lastMsg == null || before(message, lastMsg)) page.add(message);
            }
        } else {
            for (int i = 0; i < inConversation.size() && page.size() < count; i++) {
                V2TIMMessage message = inConversation.get(i);
                if (lastMsg == null || before(lastMsg, message)) page.add(message);
            }
        }
        callback.onSuccess(page);
    }

    private static boolean before(V2TIMMessage a, V2TIMMessage b) {
        return a.timestamp != b.timestamp ? a.timestamp < b.timestamp : a.seq < b.seq;
    }

    synchronized void removeConversationMessages(String conversationID) {
        Iterator<V2TIMMessage> it = messages.values().iterator();
        while (it.hasNext()) {
            if (conversationID.equals(V2TIMConversationManager.conversationIdOf(it.next()))) it.remove();
        }
    }

    private void refreshLast(String conversationID, boolean clearUnread) {
        V2TIMMessage last = null;
        synchronized (this) {
            for (V2TIMMessage message : messages.values()) {
                if (conversationID.equals(V2TIMConversationManager.conversationIdOf(message))
                        && (last == null || before(last, message))) last = message;
            }
        }
        V2TIMConversationManager.INSTANCE.onMessagesChanged(conversationID, last, clearUnread);
    }
}

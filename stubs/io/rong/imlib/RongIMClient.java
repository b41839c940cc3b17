/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib, not served by any registry):
 * RongIMClient. No RongCloud server can be reached, so the client is the local message store the
 * SDK keeps on the device, held in memory: messages inserted or stored are listed per
 * conversation, conversations are built from their latest message with their unread count, top
 * flag and draft, read and sent states are kept per message, and chat rooms joined are remembered.
 * connect accepts any non-empty token (the app's own server issues it) and signs that token in as
 * the current user; an empty one is refused as an incorrect token. Results arrive on the main
 * thread, as the SDK delivers them.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    public enum ErrorCode {
        PARAMETER_ERROR(33003, "parameter error"),
        CLIENT_NOT_INIT(33001, "client not initialized"),
        RC_MSG_NOT_EXIST(33004, "message does not exist"),
        RC_CONVERSATION_NOT_EXIST(33005, "conversation does not exist");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONN_CLIENT_NOT_INIT(33001);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS,
        DATABASE_OPEN_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId,
                                      HashMap<String, Long> respondUserIdList);
    }

    public interface MessageExpansionListener {
        void onMessageExpansionUpdate(Map<String, String> expansion, Message message);

        void onMessageExpansionRemove(List<String> keyArray, Message message);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Set<Class<? extends MessageContent>> MESSAGE_TYPES = new HashSet<>();
    private static ReadReceiptListener readReceiptListener;
    private static String currentUserId;

    private final LinkedHashMap<Integer, Message> messages = new LinkedHashMap<>();
    private final Map<String, Boolean> top = new HashMap<>();
    private final Map<String, String> drafts = new HashMap<>();
    private final Set<String> removed = new HashSet<>();
    private final Set<String> chatRooms = new HashSet<>();
    private final Map<String, Long> readReceipts = new HashMap<>();
    private MessageExpansionListener expansionListener;
    private int nextId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        if (types != null) {
            // Registered types are only collected and nothing here reads them back, whereas the
            // SDK uses them to decode incoming messages by their object name.
            MESSAGE_TYPES.addAll(types);
        }
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        // The listener is stored but never called here, since no receipts arrive; the SDK calls it
        // when read receipts come in from the server.
        readReceiptListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        if (RongCoreClient.context == null) {
            post(() -> callback.onError(ConnectionErrorCode.RC_CONN_CLIENT_NOT_INIT));
            return;
        }
        RongCoreClient.setStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTING);
        if (token == null || token.isEmpty()) {
            RongCoreClient.setStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        // The token itself becomes the current user id and is what onSuccess receives, unlike the
        // SDK, where the server checks the token and returns the user id bound to it.
        currentUserId = token;
        RongCoreClient.setStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(token);
        });
    }

    public void logout() {
        currentUserId = null;
        synchronized (this) {
            chatRooms.clear();
        }
        RongCoreClient.setStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public void setMessageExpansionListener(MessageExpansionListener listener) {
        // Stored only: nothing here ever calls this listener, whereas the SDK reports expansion
        // changes pushed by the server through it.
        expansionListener = listener;
    }

    // ---- chat rooms -------------------------------------------------------------------------

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (chatRoomId == null || chatRoomId.isEmpty()) {
            post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        // defMessageCount is ignored and joining only records the room id, whereas the SDK pulls
        // that many recent chat room messages when the room is joined.
        synchronized (this) {
            chatRooms.add(chatRoomId);
        }
        post(callback::onSuccess);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        synchronized (this) {
            chatRooms.remove(chatRoomId);
        }
        post(callback::onSuccess);
    }

    // ---- messages ---------------------------------------------------------------------------

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        if (type == null || targetId == null || content == null) {
            post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        store(message);
        post(() -> callback.onSuccess(message));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        if (type == null || targetId == null || content == null) {
            post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setSentTime(sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        store(message);
        post(() -> callback.onSuccess(message));
    }

    private synchronized void store(Message message) {
        message.setMessageId(nextId++);
        messages.put(message.getMessageId(), message);
        removed.remove(key(message.getConversationType(), message.getTargetId()));
    }

    /** Messages older than oldestMessageId (all when it is -1 or 0), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> all = new ArrayList<>(messages.values());
            Collections.reverse(all);
            for (Message m : all) {
                if (result.size() >= count) {
                    break;
                }
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                        && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)) {
                    result.add(m);
                }
            }
        }
        post(() -> callback.onSuccess(result));
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Message stored = message == null ? null : messages.get(message.getMessageId());
            found = stored != null;
            if (found) {
                stored.setSentStatus(message.getSentStatus());
            }
        }
        if (found) {
            post(() -> callback.onSuccess(true));
        } else {
            post(() -> callback.onError(ErrorCode.RC_MSG_NOT_EXIST));
        }
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Message stored = messages.get(messageId);
            found = stored != null;
            if (found) {
                stored.setReceivedStatus(status);
            }
        }
        if (found) {
            post(() -> callback.onSuccess(true));
        } else {
            post(() -> callback.onError(ErrorCode.RC_MSG_NOT_EXIST));
        }
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Message stored = messages.get(messageId);
            found = stored != null;
            if (found) {
                stored.setExtra(extra);
            }
        }
        if (found) {
            post(() -> callback.onSuccess(true));
        } else {
            post(() -> callback.onError(ErrorCode.RC_MSG_NOT_EXIST));
        }
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            messages.values().removeIf(m -> m.getConversationType() == type && m.getTargetId().equals(targetId));
        }
        post(() -> callback.onSuccess(true));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            return;
        }
        synchronized (this) {
            for (int id : messageIds) {
                messages.remove(id);
            }
        }
        post(() -> callback.onSuccess(true));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (Message m : messages.values()) {
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                    m.getReceivedStatus().setRead();
                }
            }
        }
        post(() -> callback.onSuccess(true));
    }

    /** Records that the conversation was read up to the given time; the other side is not reachable here. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        synchronized (this) {
            readReceipts.put(key(type, targetId), timestamp);
        }
    }

    // ---- conversations ----------------------------------------------------------------------

    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timestamp, int count,
                                          Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            Map<String, Message> latest = new LinkedHashMap<>();
            for (Message m : messages.values()) {
                if (contains(types, m.getConversationType())) {
                    String k = key(m.getConversationType(), m.getTargetId());
                    Message prev = latest.get(k);
                    if (!removed.contains(k) && (prev == null || prev.getSentTime() <= m.getSentTime())) {
                        latest.put(k, m);
                    }
                }
            }
            for (Message m : latest.values()) {
                if (timestamp <= 0 || m.getSentTime() < timestamp) {
                    list.add(conversationOf(m.getConversationType(), m.getTargetId(), m));
                }
            }
        }
        list.sort((a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        List<Conversation> page = count > 0 && list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
        post(() -> callback.onSuccess(page));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            Message last = null;
            for (Message m : messages.values()) {
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                        && (last == null || last.getSentTime() <= m.getSentTime())) {
                    last = m;
                }
            }
            String k = key(type, targetId);
            conversation = last == null && !top.containsKey(k) && !drafts.containsKey(k) || removed.contains(k)
                    ? null : conversationOf(type, targetId, last);
        }
        post(() -> callback.onSuccess(conversation));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            removed.add(key(type, targetId));
        }
        post(() -> callback.onSuccess(true));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        synchronized (this) {
            top.put(key(type, targetId), isTop);
        }
        post(() -> callback.onSuccess(true));
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        synchronized (this) {
            drafts.put(key(type, targetId), content);
        }
        post(() -> callback.onSuccess(true));
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        String draft;
        synchronized (this) {
            draft = drafts.get(key(type, targetId));
        }
        post(() -> callback.onSuccess(draft));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int count = 0;
        synchronized (this) {
            for (Message m : messages.values()) {
                if (contains(types, m.getConversationType()) && isUnread(m)) {
                    count++;
                }
            }
        }
        final int result = count;
        post(() -> callback.onSuccess(result));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count = 0;
        synchronized (this) {
            for (Message m : messages.values()) {
                if (m.getConversationType() == type && m.getTargetId().equals(targetId) && isUnread(m)) {
                    count++;
                }
            }
        }
        final int result = count;
        post(() -> callback.onSuccess(result));
    }

    private static boolean isUnread(Message m) {
        return m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()
                && isCounted(m.getContent());
    }

    private static boolean isCounted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    private Conversation conversationOf(Conversation.ConversationType type, String targetId, Message latest) {
        int unread = 0;
        for (Message m : messages.values()) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId) && isUnread(m)) {
                unread++;
            }
        }
        String k = key(type, targetId);
        return new Conversation(type, targetId, latest, unread, Boolean.TRUE.equals(top.get(k)), drafts.get(k));
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static void post(Runnable r) {
        RongCoreClient.MAIN.post(r);
    }
}

/*
 * Implements the app's IM channel on the RongCloud SDK as a lazily created singleton. The config
 * (app key, token, main-IM id and per-function flags) is read on every use from the shared
 * ImManager singleton in the manager package. init must run before connect, because init registers
 * the custom content classes and attaches the status and receive listeners. When the server
 * rejects the token or a token fetch fails, a main-thread Handler waits 4 s and reloads the token
 * through TokenPresenter, whose success callback stores the new token and calls connect again.
 * Incoming messages are converted to BaseMessageBean and routed by content class to handlers gated
 * by config flags; most other methods wrap one SDK call and forward its result or error code to
 * the caller's callback, skipping a null callback.
 */
package com.jalvetor.mutter.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.base.im.bean.BaseConversation;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.BaseMessageContent;
import com.jalvetor.mutter.base.im.bean.IMConfigInfoBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.MessageIdUtil;
import com.jalvetor.mutter.im.api.ImManager;
import com.jalvetor.mutter.im.callback.ImOperationListener;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.token.contract.TokenPresenter;
import com.jalvetor.mutter.token.contract.TokenView;
import com.jalvetor.mutter.token.presenter.TokenPresenterImpl;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage;
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.manage.event.RongCloudConnectedEvent;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.f.m1.message.system.ChatMessageHandler;
import com.jalvetor.mutter.f.m1.message.system.GameWorldMessageHandler;
import com.jalvetor.mutter.f.m1.message.system.GroupChatMessageHandler;
import com.jalvetor.mutter.f.m1.message.system.MessageHandler;
import com.jalvetor.mutter.f.m1.message.system.RoomMessageDispatcher;
import com.jalvetor.mutter.f.m1.message.system.SystemMessageHandler;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.MessageReadEvent;
import com.jalvetor.mutter.ui.talk.event.NewMessageEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.LogUtils;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.ReadReceiptMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于融云的 IM 通道实现
 * */
public class RongImServiceManager implements ImManager {
    /**
     * Shared instance created on the first getInstance call; no other code assigns it.
     */
    private static RongImServiceManager instance;
    /**
     * Only connect changes this: it is cleared when an attempt starts and set when that attempt
     * succeeds. The status listener and release leave it as it is, so isLoggedIn reports the
     * outcome of the last connect attempt rather than the live link state.
     */
    public boolean connected = false;

    /**
     * Runs token-reload retries on the main looper; the only message code handled is 101, which
     * onError in connect and onTokenError queue with a 4000 ms delay.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            if (msg.what == 101) {
                // Drops any other 101 still queued, so several failures that arrive close together
                // lead to one reload instead of a burst.
                removeMessages(101);
                // A reload is started only while the user session still has a token; after logout
                // a pending retry does nothing and the retry chain ends here.
                if (UserSessionManager.getInstance().hasToken()) {
                    presenter.load();
                }
            }
        }
    };

    /**
     * Double-checked creation: the unsynchronized null test avoids taking the class lock once the
     * instance exists, and the second test inside the lock stops two racing threads from each
     * building one.
     */
    public static RongImServiceManager getInstance() {
        if (instance == null) {
            synchronized (RongImServiceManager.class) {
                if (instance == null) instance = new RongImServiceManager();
            }
        }
        return instance;
    }

    private RongImServiceManager() {
    }

    /**
     * True only when the config exists and its main-IM value equals the fixed id "ronghub". A null
     * main-IM value also yields false, because the call is made on the constant, not on the config
     * value.
     */
    private boolean isMainIm() {
        return getIMConfigInfo() != null && getCurrentUserId().equals(getIMConfigInfo().getMainIM());
    }

    /**
     * Asks the config whether the function named by flag (for example "YT:IM" or "YT:ROOM") should
     * run for this channel id. Without config every flag is false, so every handler gated by it is
     * skipped.
     */
    private boolean isFunctionEnabled(String flag) {
        return getIMConfigInfo() != null && getIMConfigInfo().needExec(getCurrentUserId(), flag);
    }

    @NonNull
    @Override
    public String getCurrentUserId() {
        // Fixed channel id, used both as the key for config lookups and as the channel passed to
        // recordSendResult.
        return "ronghub";
    }

    @Override
    public void init(@NonNull Context context) {
        // Push is disabled for the SDK client.
        InitOption option = new InitOption.Builder()
                .enablePush(false)//设置是否开启推送
                .build();
        // The app key comes from the config; when no config is loaded yet an empty key is passed.
        RongCoreClient.init(
                context,
                getIMConfigInfo() == null ? "" : getIMConfigInfo().getRonghubAppId(),
                option
        );

        //设置连接状态监听器
        RongCoreClient.removeConnectionStatusListener(connectionStatusListener);
        // Removing before adding keeps a single registration of the same listener object when init
        // runs more than once.
        RongCoreClient.addConnectionStatusListener(connectionStatusListener);

        //设置自定义消息
        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(BaseChatMessage.class);
        list.add(BaseSystemMessage.class);
        list.add(BaseRoomMessage.class);
        list.add(BaseGroupChatMessage.class);
        list.add(BaseGameRoomChatMessage.class);
        // The SDK can decode only registered content classes. The instanceof routing in
        // messageListener depends on these five being decoded into their own types.
        RongIMClient.registerMessageType(list);

        //设置消息接收监听器
        RongCoreClient.removeOnReceiveMessageListener(messageListener);
        // Same remove-then-add pairing as the status listener, so repeated init calls do not
        // deliver each message twice.
        RongCoreClient.addOnReceiveMessageListener(messageListener);

        //设置单聊消息回执
        RongIMClient.setReadReceiptListener(new RongIMClient.ReadReceiptListener() {
            @Override
            public void onReadReceiptReceived(Message message) {
                // Read receipts are forwarded only when the YT:IM flag is on. The event carries
                // the peer id and the send time of the last message the peer has read, taken from
                // the receipt content.
                if (isFunctionEnabled("YT:IM")) {
                    LogUtils.v("RongYun", "单聊消息回执：" + message.toString());
                    String targetId = message.getTargetId();
                    long timestamp = ((ReadReceiptMessage) message.getContent()).getLastMessageSendTime();
                        EventBus.getDefault().post(new MessageReadEvent(targetId, timestamp));
                }
            }

            @Override
            public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String targetId, String messageUId) {

            }

            @Override
            public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId, String messageUId, HashMap<String, Long> respondUserIdList) {

            }
        });

        //设置消息扩展监听器
        RongIMClient.getInstance().setMessageExpansionListener(new RongIMClient.MessageExpansionListener() {
            @Override
            public void onMessageExpansionRemove(List<String> list, Message message) {

            }

            @Override
            public void onMessageExpansionUpdate(Map<String, String> map, Message message) {

            }
        });
    }

    @Override
    public void connect() {
        // Cleared first, so isLoggedIn is false while the attempt is in flight and stays false
        // after any failure.
        connected = false;
        // Without config there is no token to use, so no attempt is made and connected stays
        // false.
        if (getIMConfigInfo() == null) return;
        RongIMClient.connect(getIMConfigInfo().getToken().getRonghub(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // Set for every successful connect, whether or not this channel is the main IM.
                connected = true;
                // The main-IM steps run only when the config names this channel as main. The
                // heartbeat time is seeded only while it is still zero, so a reconnect keeps the
                // earlier timestamp. HomeActivity is flagged and RongCloudConnectedEvent is
                // posted.
                if (isMainIm()) {
                    if (com.jalvetor.mutter.im.manager.ImManager.INSTANCE.getLastHeartbeatTime() == 0) {
                        com.jalvetor.mutter.im.manager.ImManager.INSTANCE.setLastHeartbeatTime(System.currentTimeMillis());
                    }
                    HomeActivity.pendingRongConnect = true;
                    EventBus.getDefault().post(new RongCloudConnectedEvent());
                    LogUtils.v("IMServiceManager", "连接融云成功");
                }
                // The statistics timer is started on every successful connect, main IM or not.
                com.jalvetor.mutter.im.manager.ImManager.INSTANCE.startStatisticsTimer();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                // Every connect failure is logged and sent to analytics as an "IM Fail Report"
                // with type rongyun_login, the SDK error code and an empty message.
                LogUtils.v("IMServiceManager", "连接融云失败：" + connectionErrorCode.getValue());
                EventParams params = new EventParams();
                params.put("type", "rongyun_login");
                params.put("errorMsg", "");
                params.put("errorCode", connectionErrorCode.getValue());
                SensorsTracker.track("IM Fail Report", params);
                // Only a rejected token leads to a retry: after 4 s the handler reloads the token,
                // and onTokenLoaded then calls connect again. Any other error code ends the
                // attempt here with no retry.
                if (connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    handler.sendEmptyMessageDelayed(101, 4000);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        // Reflects the connected field, not a live query of the SDK.
        return connected;
    }

    @Override
    public void release() {
        // Pending retries are cleared first, so a queued 101 cannot start a token reload and
        // reconnect after logout. The listeners are then detached, before logout is called.
        handler.removeCallbacksAndMessages(null);
        RongCoreClient.removeConnectionStatusListener(connectionStatusListener);
        RongCoreClient.removeOnReceiveMessageListener(messageListener);
        RongIMClient.getInstance().logout();
    }

    //连接状态监听
    IRongCoreListener.ConnectionStatusListener connectionStatusListener = new IRongCoreListener.ConnectionStatusListener() {

        @Override
        public void onChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus connectionStatus) {

            switch (connectionStatus) {

                case CONNECTED://连接成功。

                    LogUtils.v("RongYun", "融云连接成功");

                    break;
                case CONNECTING://连接中。

                    LogUtils.v("RongYun", "融云连接中");

                    break;
                case UNCONNECTED://断开连接。

                    LogUtils.v("RongYun", "融云连接断开");
                    // A disconnect is reported to the audio-room logger only for the main IM.
                    if (isMainIm())
                        AudioRoomLogger.getInstance().onRongError("融云连接断开");
                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线

                    LogUtils.v("RongYun", "融云单点登录触发");
                    // The kicked-offline dialog is shown only when the main IM is kicked, so a
                    // secondary channel losing its session raises no UI.
                    if (isMainIm())
                        AppUtils.showKickedOfflineDialog();
                    break;

                case NETWORK_UNAVAILABLE:
                    /**
                     * 网络不可用。
                     */

                    LogUtils.v("RongYun", "融云连接网络不可用");

                    break;
            }

        }
    };

    //接收处理新消息的监听器
    OnReceiveMessageWrapperListener messageListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile profile) {

            LogUtils.v("RongYun", message.toString());
            System.out.println("D/OkHttp: RongIMClient :  " + message.toString());

            // The SDK message is converted once, and every branch below uses the same bean.
            BaseMessageBean baseMessageBean = BaseMessageBean.Companion.generateRongToCustom(message);

            if (message.getContent() instanceof BaseChatMessage) {
                // The custom-to-SDK id mapping is saved before the flag check, so it is recorded
                // even when YT:IM turns off handling.
                MessageIdUtil.INSTANCE.saveRongMessageId(baseMessageBean.getCustomMessageId(), message.getMessageId());
                if (isFunctionEnabled("YT:IM"))
                    new ChatMessageHandler().handle(baseMessageBean);  //私聊

                // The send result is recorded with the chat command id whenever the converted bean
                // has content, again without depending on the YT:IM flag.
                if (baseMessageBean.getContent() != null) {
                    BaseChatMessage baseChatMessage = (BaseChatMessage) baseMessageBean.getContent();
                    com.jalvetor.mutter.im.manager.ImManager.INSTANCE.recordSendResult(getCurrentUserId(), baseChatMessage.commandId);
                }
            }
            // This group test starts a new if-chain. After it, the first matching instanceof test
            // wins, so the order of the tests decides which handler a content subtype reaches.
            if (message.getContent() instanceof BaseGroupChatMessage) {
                MessageIdUtil.INSTANCE.saveRongMessageId(baseMessageBean.getCustomMessageId(), message.getMessageId());
                if (isFunctionEnabled("YT:IM"))
                    new GroupChatMessageHandler().handle(baseMessageBean);  //群聊消息
                // As with private chat, the id mapping and the send-result record for group
                // messages do not depend on the YT:IM flag.
                if (baseMessageBean.getContent() != null) {
                    BaseGroupChatMessage baseGroupChatMessage = (BaseGroupChatMessage) baseMessageBean.getContent();
                    com.jalvetor.mutter.im.manager.ImManager.INSTANCE.recordSendResult(getCurrentUserId(), baseGroupChatMessage.commandId);
                }
            } else if (message.getContent() instanceof BaseSystemMessage) {
                MessageHandler messageHandler = new SystemMessageHandler();
                // One SystemMessageHandler covers both paths. Messages from a chat room are gated
                // by YT:ROOM, and every other conversation type is gated by YT:SYSTEM.
                if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {  //房间内系统消息
                    if (isFunctionEnabled("YT:ROOM")) messageHandler.handle(baseMessageBean);  //房间消息
                } else {
                    if (isFunctionEnabled("YT:SYSTEM"))
                        messageHandler.handle(baseMessageBean);  //系统消息
                }
            } else if (message.getContent() instanceof BaseGameRoomChatMessage) {
                // The game-room chat test comes before the generic room test, so a game-room
                // message goes to GameWorldMessageHandler even if its class also matches
                // BaseRoomMessage.
                if (isFunctionEnabled("YT:GAME_ROOM"))
                    new GameWorldMessageHandler().handle(baseMessageBean);  //游戏房消息
            } else if (message.getContent() instanceof BaseRoomMessage) {  //房间消息
                if (isFunctionEnabled("YT:ROOM")) new RoomMessageDispatcher().handle(baseMessageBean);
            }
        }
    };

    //token认证
    private TokenPresenter presenter = new TokenPresenterImpl(new TokenView() {
        @Override
        public void onTokenLoaded(String token) {
            // The new token is stored in the shared config, and connect is called only when the
            // config and its token holder both exist. Otherwise the fetched token is dropped and
            // no retry is scheduled.
            if (getIMConfigInfo() != null && getIMConfigInfo().getToken() != null) {
                getIMConfigInfo().getToken().setRonghub(token);
                connect();
            }
        }

        @Override
        public void onTokenError(int errorCode) {
            // A failed token fetch queues another attempt in 4 s. The chain repeats for as long as
            // fetches keep failing and the session still has a token.
            handler.sendEmptyMessageDelayed(101, 4000);
        }
    });

    @Override
    public void joinRoom(String roomId, String trulyRoomId, ImOperationListener status) {
        // The SDK call receives roomId, with -1 as its message-count argument. The outcome goes to
        // status, and a null status means both outcomes are dropped.
        RongIMClient.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (status != null) {
                    status.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status != null) {
                    status.onError(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

    @Override
    public void leaveRoom(String roomId, ImOperationListener status) {
        // Quits the chat room by id; success and the SDK error code with its message reach status
        // when status is given.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (status != null) {
                    status.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status != null) {
                    status.onError(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

    @Override
    public void loadMessages(String conversationId, String firstMessageId, int count, ResultCallback<List<BaseMessageBean>> status) {
        // Reads GROUP history. firstMessageId must be a decimal int: a value such as "abc" throws
        // NumberFormatException at the caller before any SDK call. Each returned message is
        // converted in order, and an empty result gives an empty list.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, conversationId, Integer.parseInt(firstMessageId), count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (status == null) return;
                List<BaseMessageBean> list = new ArrayList<>();
                for (Message message : messages) {
                    list.add(BaseMessageBean.Companion.generateRongToCustom(message));
                }
                status.onSuccess(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    @Override
    public void sendMessage(String contactId, MessageSendStatus sendStatus, BaseMessageContent messageContent, ResultCallback<BaseMessageBean> status) {
        // Stores the content as an outgoing GROUP message in the SDK's local store, with the
        // mapped send status and the current time. messageContent must also be an SDK
        // MessageContent, or the cast throws ClassCastException.
        RongIMClient.getInstance().insertOutgoingMessage(
                Conversation.ConversationType.GROUP,
                contactId,
                BaseMessageBean.Companion.getRongSendStatus(sendStatus),
                (MessageContent) messageContent,
                System.currentTimeMillis(),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // Only group chat content has its custom id mapped to the stored message
                        // id. The mapping is saved before the null check, so it happens even
                        // without a callback.
                        if (messageContent instanceof BaseGroupChatMessage) {
                            String customId = ((BaseGroupChatMessage) messageContent).customMessageId;
                            MessageIdUtil.INSTANCE.saveRongMessageId(customId, message.getMessageId());
                        }
                        if (status == null) return;
                        status.onSuccess(BaseMessageBean.Companion.generateRongToCustom(message));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (status == null) return;
                        status.onFailure(errorCode.getValue(), errorCode.getMessage());
                    }
                });
    }

    @Override
    public void updateSendStatus(String messageId, MessageSendStatus sendStatus) {
        // The Message is built only to carry the id and the new status to the SDK. messageId must
        // parse as an int, and the result callbacks do nothing.
        Message message = new Message();
        message.setMessageId(Integer.parseInt(messageId));
        message.setSentStatus(BaseMessageBean.Companion.getRongSendStatus(sendStatus));
        RongIMClient.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void recallMessage(String messageId, ResultCallback<Boolean> status) {
        // The SDK's boolean result is forwarded unchanged. A null status drops both success and
        // failure.
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, messageId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (status == null) return;
                status.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    @Override
    public void updateMessageContent(String messageId, MessageSendStatus status, BaseMessageContent messageContent, long time, ResultCallback<BaseMessageBean> sendStatus) {
        // Stores the content as an outgoing PRIVATE message, using messageId as the SDK target and
        // the caller's time instead of the current time. messageContent must be an SDK
        // MessageContent for the cast.
        RongIMClient.getInstance().insertOutgoingMessage(
                Conversation.ConversationType.PRIVATE,
                messageId,
                BaseMessageBean.Companion.getRongSendStatus(status),
                (MessageContent) messageContent,
                time,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // Only private chat content has its custom id mapped to the stored message
                        // id, before the callback null check.
                        if (messageContent instanceof BaseChatMessage) {
                            String customId = ((BaseChatMessage) messageContent).customMessageId;
                            MessageIdUtil.INSTANCE.saveRongMessageId(customId, message.getMessageId());
                        }
                        if (sendStatus == null) return;
                        sendStatus.onSuccess(BaseMessageBean.Companion.generateRongToCustom(message));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (sendStatus == null) return;
                        sendStatus.onFailure(errorCode.getValue(), errorCode.getMessage());
                    }
                });
    }

    @Override
    public void sendCustomMessage(String messageId, String content, String sourceId, boolean isHistory, long time, ResultCallback<BaseMessageBean> sendStatus) {
        // Wraps the text in a system-message bean, then stores it as an incoming PRIVATE message
        // whose conversation id and sender id are both the fixed "-8". The received-status flags
        // are 0.
        CustomTalkHistoryBean customTalkHistoryBean = CustomTalkHistoryBean.createSystemMessage(messageId, content, sourceId, time, isHistory);
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
        RongIMClient.getInstance().insertIncomingMessage(
                Conversation.ConversationType.PRIVATE,
                "-8",
                "-8",
                receivedStatus,
                customTalkHistoryBean.toSystemMessage(),
                time,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // Both events are posted before the callback null check, so UI listeners
                        // are notified even when the caller passes no callback. They are never
                        // posted on failure.
                        EventBus.getDefault().post(new NewMessageEvent("-8"));  //消息接收成功才发event
                        EventBus.getDefault().post(new UnReadMessageNumEvent());
                        if (sendStatus == null) return;
                        sendStatus.onSuccess(BaseMessageBean.Companion.generateRongToCustom(message));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (sendStatus == null) return;
                        sendStatus.onFailure(errorCode.getValue(), errorCode.getMessage());
                    }
                });
    }

    @Override
    public void setMuted(String conversationId, boolean status, ResultCallback<Boolean> mute) {
        // The boolean status is passed straight to the SDK call for the PRIVATE conversation, and
        // the SDK's boolean result is forwarded.
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, conversationId, status, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (mute == null) return;
                mute.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (mute == null) return;
                mute.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    @Override
    public void updateUnreadCount(String messageId, int count, ResultCallback<Boolean> status) {
        // messageId must parse as an int. count is passed to Message.ReceivedStatus as its raw
        // flags value, so the number is stored as given.
        RongIMClient.getInstance().setMessageReceivedStatus(Integer.parseInt(messageId), new Message.ReceivedStatus(count), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (status == null) return;
                status.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    @Override
    public void getConversationId(String conversationId, boolean isGroup, ResultCallback<String> status) {
        // The conversation type is chosen by isGroup: true gives GROUP and false gives PRIVATE.
        // The string forwarded on success is the text draft the SDK holds for that conversation.
        Conversation.ConversationType type = isGroup ?
                Conversation.ConversationType.GROUP :
                Conversation.ConversationType.PRIVATE;
        RongIMClient.getInstance().getTextMessageDraft(type, conversationId, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String draft) {
                if (status == null) return;
                status.onSuccess(draft);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    @Override
    public void setDraft(String conversationId, String messageId, ResultCallback<Boolean> status) {
        // conversationId is parsed as the SDK's int message id, and messageId is stored as that
        // message's extra string. A non-numeric conversationId throws before the SDK call.
        RongIMClient.getInstance().setMessageExtra(Integer.parseInt(conversationId), messageId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (status == null) return;
                status.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    @Override
    public void insertMessage(String conversationId, BaseMessageContent messageContent, long time, ResultCallback<BaseMessageBean> sendStatus) {
        // Stores the content as an incoming PRIVATE message, using conversationId as both the
        // target and the sender. The flags are 0 and the time comes from the caller.
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
        RongIMClient.getInstance().insertIncomingMessage(
                Conversation.ConversationType.PRIVATE,
                conversationId,
                conversationId,
                receivedStatus,
                (MessageContent) messageContent,
                time,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // As in the outgoing paths, only private chat content gets its
                        // custom-to-SDK id mapping saved.
                        if (messageContent instanceof BaseChatMessage) {
                            String customId = ((BaseChatMessage) messageContent).customMessageId;
                            MessageIdUtil.INSTANCE.saveRongMessageId(customId, message.getMessageId());
                        }
                        if (sendStatus == null) return;
                        sendStatus.onSuccess(BaseMessageBean.Companion.generateRongToCustom(message));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (sendStatus == null) return;
                        sendStatus.onFailure(errorCode.getValue(), errorCode.getMessage());
                    }
                });
    }

    @Override
    public void loadConversations(long time, int size, ResultCallback<List<BaseConversation>> status) {
        // Pages PRIVATE conversations by timestamp and page size, converting each one in order.
        // status is called without a null check, so callers must pass one.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<BaseConversation> list = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    list.add(BaseConversation.Companion.generateRongConversation(conversation));
                }
                status.onSuccess(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        }, time, size, Conversation.ConversationType.PRIVATE);
    }

    /**
     * The total is built in two async steps: the PRIVATE unread count first, then the group list
     * from FriendManager, whose first group's unread count is added in sumUnreadWithGroup.
     */
    @Override
    public void getUnreadCount2(ResultCallback<Integer> status) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadCount) {
                //私聊未读数与群聊未读数求和
                FriendManager.getInstance().deliverGroupList(bean -> sumUnreadWithGroup(status, unreadCount, bean));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }

            // With no group bean the private count is passed through unchanged. Otherwise the
            // group's unread count is added. The success paths call target without a null check,
            // though the failure path does check.
            private void sumUnreadWithGroup(ResultCallback target, Integer count, GroupListBean bean) {
                LogUtils.log("RongYun", "msgnum ==>");
                if (bean != null) getGroupUnreadCount(bean.getClanChatId(), new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer groupUnreadCount) {
                        // A group in notice mode 2 counts as at most one unread. For example, 5
                        // private and 3 group unread give 6 in mode 2; any other mode gives 8; no
                        // group gives 5.
                        if (groupUnreadCount > 0 && bean.getMemberGroupNotice() == 2) {
                            groupUnreadCount = 1;// 群通知模式为 2 时只计为 1
                        }
                        target.onSuccess(count + groupUnreadCount);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (target == null) return;
                        target.onFailure(code, msg);
                    }
                });
                else target.onSuccess(count);
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Reads the unread count of one GROUP conversation. status is used without a null check, so it
     * must not be null.
     */
    public void getGroupUnreadCount(String groupId, ResultCallback<Integer> status) {
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }

            @Override
            public void onSuccess(Integer integer) {
                status.onSuccess(integer);
            }
        });
    }

    /**
     * Read again from the shared manager on every call, so an updated config takes effect at once.
     * The result may be null before config is loaded, and callers here check for that.
     */
    public IMConfigInfoBean getIMConfigInfo() {
        return com.jalvetor.mutter.im.manager.ImManager.INSTANCE.getImConfigInfo();
    }

    @Override
    public void markRead(String contactId, long time) {
        // Sends a PRIVATE read receipt for contactId up to the given time. There is no callback,
        // so failures are not reported.
        RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, contactId, time);
    }

    @Override
    public void findConversation(String contactId, ResultCallback<BaseConversation> status) {
        // Looks up a GROUP conversation and converts the SDK result before handing it to status.
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, contactId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (status == null) return;
                status.onSuccess(BaseConversation.Companion.generateRongConversation(conversation));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    @Override
    public void getConversation2(String contactId, ResultCallback<BaseConversation> status) {
        // PRIVATE counterpart of findConversation, with the same conversion and null-callback
        // handling.
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, contactId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (status == null) return;
                status.onSuccess(BaseConversation.Companion.generateRongConversation(conversation));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    @Override
    public void removeConversation2(String contactId, ResultCallback<Boolean> status) {
        // Deletes the messages of the PRIVATE conversation with contactId through the SDK and
        // forwards its boolean result.
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, contactId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (status == null) return;
                status.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    //清除群聊消息未读数
    @Override
    public void deleteConversation2(String contactId, ResultCallback<Boolean> status) {
        // The SDK's boolean result is forwarded, and a null status drops it.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, contactId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (status == null) return;
                status.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    //按消息 id 删除消息
    @Override
    public void deleteMessages2(String[] messageIds, ResultCallback<Boolean> sendStatus) {
        // Every id is parsed before the SDK is called, so one non-numeric entry throws and none
        // are deleted. An empty array is passed through as an empty int array.
        int[] ids = new int[messageIds.length];
        for (int i = 0; i < messageIds.length; i++) {
            ids[i] = Integer.parseInt(messageIds[i]);
        }
        RongIMClient.getInstance().deleteMessages(ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (sendStatus == null) return;
                sendStatus.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (sendStatus == null) return;
                sendStatus.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    //获取历史消息
    @Override
    public void loadHistory(String contactId, String startMessageId, int count, ResultCallback<List<BaseMessageBean>> status) {
        // PRIVATE version of loadMessages, with the same int parsing of startMessageId and the
        // same per-message conversion.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, contactId, Integer.parseInt(startMessageId), count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (status == null) return;
                List<BaseMessageBean> list = new ArrayList<>();
                for (Message message : messages) {
                    list.add(BaseMessageBean.Companion.generateRongToCustom(message));
                }
                status.onSuccess(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    //清除单聊消息未读数
    @Override
    public void markConversationRead(String contactId, ResultCallback<Boolean> status) {
        // Null status drops both outcomes, as in the other wrappers.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, contactId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (status == null) return;
                status.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (status == null) return;
                status.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    //移除会话，status 为 true 时同时删除消息
    @Override
    public void setSilent(String contactId, boolean status, ResultCallback<Boolean> sendStatus) {
        // The conversation removal result alone reaches sendStatus.
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, contactId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (sendStatus == null) return;
                sendStatus.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (sendStatus == null) return;
                sendStatus.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
        // Message deletion is started right away without waiting for the removal result, and its
        // outcome is discarded through a null callback.
        if (status) removeConversation2(contactId, null);
    }

    @Override
    public void setConversationTop(String conversationId, boolean status, ResultCallback<Boolean> sendStatus) {
        // Maps the flag to a received-status value, 111 for true and 222 for false, and reuses
        // updateUnreadCount. conversationId must therefore parse as an int message id.
        updateUnreadCount(conversationId, status ? 111 : 222, sendStatus);
    }

    @Override
    public void modifyConversation(String messageId, String info, boolean isGroup, ResultCallback<Boolean> sendStatus) {
        // isGroup selects the conversation type as in getConversationId. info is saved as the text
        // draft for the conversation whose target id is messageId.
        Conversation.ConversationType type = isGroup ?
                Conversation.ConversationType.GROUP :
                Conversation.ConversationType.PRIVATE;
        RongIMClient.getInstance().saveTextMessageDraft(type, messageId, info, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (sendStatus == null) return;
                sendStatus.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (sendStatus == null) return;
                sendStatus.onFailure(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }
}

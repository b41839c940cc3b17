/*
 * Keeps the chat feed for the current room as one in-memory list of RoomMessage items, built from
 * history fetched with Retrofit and from EventBus events delivered on the main thread. Most
 * subscribers filter their event (current room, closed-message state, accompany mode, sender, app
 * version or user level), turn it into a RoomMessage with a numeric message type, append it, and
 * post an insert, update, refresh or removal event so a view can redraw from getMessages().
 * Appends through addMessage also raise an unread count, unless counting is paused, and pin a
 * message that mentions the current user. setRoomActive registers the singleton through
 * EventBusUtils before events reach it. clearRoom unregisters it, empties the list and cancels the
 * delayed welcome messages.
 */
package com.jalvetor.mutter.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.bean.TarotRoomMessage;
import com.jalvetor.mutter.manage.api.message.room.ContextMessage;
import com.jalvetor.mutter.manage.api.message.room.ContractInfo;
import com.jalvetor.mutter.manage.api.message.room.ContractMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftSendMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleInfo2;
import com.jalvetor.mutter.manage.api.message.room.NobleMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomSimpleMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomSimpleMessage2;
import com.jalvetor.mutter.manage.api.message.room.RoomTagMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.api.message.system.GlobalGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsListMessage;
import com.jalvetor.mutter.manage.api.message.system.LuckGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.PicAuditMessage;
import com.jalvetor.mutter.manage.api.message.system.RelationContractMessage;
import com.jalvetor.mutter.manage.api.message.system.RoomLuckBoxMessage;
import com.jalvetor.mutter.manage.api.message.system.UserLevelMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.KtvSingFollowMessage;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RCNewUserJoinMessage;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manage.bean.UniversalMessageBean;
import com.jalvetor.mutter.manage.event.CloseGiftMessageEvent;
import com.jalvetor.mutter.manage.event.CloseMessageEvent;
import com.jalvetor.mutter.manage.event.ContractNotifyEvent;
import com.jalvetor.mutter.manage.event.OpenMessageEvent;
import com.jalvetor.mutter.manage.event.RoomMessageInsertEvent;
import com.jalvetor.mutter.manage.event.RoomMessageRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomMessageRemovedEvent;
import com.jalvetor.mutter.manage.event.RoomMessageUpdateEvent;
import com.jalvetor.mutter.manage.event.UpdateTopicStateEvent;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;
import com.jalvetor.mutter.ui.room.bean.ExchangedGiftInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGarbMessageListEvent;
import com.jalvetor.mutter.ui.room.bean.KtvGrabLightUpMessage;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusEvent;
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongEvent;
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageListEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiSuccessEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiWordNotifyEvent;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomRecordInfo;
import com.jalvetor.mutter.ui.room.event.CompletePK;
import com.jalvetor.mutter.ui.room.event.GroundPK;
import com.jalvetor.mutter.ui.room.event.LockRoomEvent;
import com.jalvetor.mutter.ui.room.event.RadioGuardBuyEvent;
import com.jalvetor.mutter.ui.room.event.RoomAddAddNoticeMsgEvent;
import com.jalvetor.mutter.ui.room.event.RoomRemoveTopMessage;
import com.jalvetor.mutter.ui.room.event.RoomSwitchTagEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.ui.room.event.SendGiftEvent;
import com.jalvetor.mutter.ui.room.event.SendMessageEvent;
import com.jalvetor.mutter.ui.room.event.SystemRingNotifyMessage;
import com.jalvetor.mutter.ui.room.event.UpdatePK;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomMessageManager {
    /**
     * Created on the first call to getInstance, with no locking.
     */
    private static RoomMessageManager instance;
    /**
     * The live feed; getMessages hands out this same list object, so holders of that reference see
     * every append, in-place edit and subList clear, and the events posted after each change tell
     * them what moved.
     */
    private List<RoomMessage> messages = new ArrayList<>();
    /**
     * Main-looper handler used only for the delayed welcome runnable; it is created on the first
     * schedule, and its queue is emptied on each reschedule and in clearRoom.
     */
    private Handler handler;
    /**
     * Gate for the single type-5 item in the RoomSimpleMessage2 handler: cleared after the first
     * one, and set back to true only by setRoomActive(false).
     */
    private boolean welcomePending = true;
    /**
     * Message that mentioned the current user; set in addMessage and cleared by
     * setUnreadPaused(true), setRoomActive(false) and clearRoom.
     */
    private RoomMessage pinnedMessage; // 置顶消息
    /**
     * Set only to false here, by setRoomActive(true); nothing in this class reads it.
     */
    public boolean suppressed = false;
    /**
     * Room type for the switch check in setRoomActive(true); that method resets it to 0 after
     * every activation, so any non-zero value it compares against was assigned through this public
     * field after the previous activation.
     */
    public int lastRoomType = 0;
    /**
     * Type-54 room-switch notice built in setRoomActive(true) but not added until
     * flushPendingMessage runs; clearRoom discards it.
     */
    private RoomMessage pendingMessage; // 暂存的房间切换消息
    /**
     * False from the start of a history fetch until addWelcomeMessages finishes, and again after
     * clearRoom; true once the history and welcome items are in the list.
     */
    public boolean historyLoaded;
    /** Whether the server asked for a new-user welcome in the room just joined. */
    public boolean newUserWelcome;
    /**
     * Contract gifts aimed at the current user by senders who do not yet hold that contract;
     * filled by the GiftDrawMessage handler and drained by takePendingContractGifts.
     */
    private List<GiftDrawMessage> pendingContractGifts = new ArrayList<>();

    /**
     * Adds count unless counting is paused. The paused flag starts true, so nothing accumulates
     * until setUnreadPaused(false). Handlers that bypass addMessage pass the growth of the list,
     * e.g. 2 when an entry event adds both a type-7 and a type-31 item.
     */
    public void increaseUnreadCount(int count) {
        if (!unreadPaused) {
            unreadCount += count;
        }
    }

    /**
     * Only requests trimming: above 500 items it posts RoomRemoveTopMessage, and the removal
     * itself happens in that event's subscriber at the end of this class.
     */
    public void trimMessages() {
        if (messages.size() > 500) {
            EventBus.getDefault().post(new RoomRemoveTopMessage());
        }
    }

    /**
     * Emits the deferred switch notice through addMessage, so it counts as unread and posts an
     * insert event. It then clears the field, so a second call adds nothing.
     */
    public void flushPendingMessage() {
        if (pendingMessage != null) {
            addMessage(pendingMessage);
            pendingMessage = null;
        }
    }

    /**
     * Returns the backing list itself, not a copy; the indices in RoomMessageRefreshEvent and
     * RoomMessageRemovedEvent are positions in this same list.
     */
    public List<RoomMessage> getMessages() {
        return messages;
    }

    public RoomMessage getPinnedMessage() {
        return pinnedMessage;
    }

    /**
     * Unread items since counting resumed; raised by increaseUnreadCount and set to 0 when a
     * mention is pinned, when counting is paused and on room reset or clear.
     */
    private int unreadCount = 0;

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Drains the queue by copying the pending gifts into a new list and then clearing the field,
     * so each gift is returned once; an empty list comes back when nothing is queued.
     */
    public List<GiftDrawMessage> takePendingContractGifts() {
        List<GiftDrawMessage> list = new ArrayList<>();
        list.addAll(pendingContractGifts);
        pendingContractGifts.clear();
        return list;
    }

    /**
     * Starts true, so unread counting is off until setUnreadPaused(false); setRoomActive(false)
     * pauses it again.
     */
    private boolean unreadPaused = true;

    /**
     * Reads the close-message flag of RoomController's room; with no room it reports open, so
     * handlers that check it still add items while no room is set.
     */
    public boolean isMessageClosed() {
        if (RoomController.getInstance().getRoom() == null) {
            return false;
        } else {
            return RoomController.getInstance().getRoom().isCloseMessage();
        }
    }

    /**
     * Adds the room-switch notice at once, unlike setRoomActive, which defers it. With a tag name
     * the content is the prefix text and tagName is stored for the view; without one it is a fixed
     * text. The sender falls back to the room's user when the event carries none, and with no room
     * as well the message has no sender. No closed-message check is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSwitchTagEvent event) {
        if (event != null) {
            RoomMessage envoyMessage = new RoomMessage();
            envoyMessage.setMessageType(54);
            if (!TextUtils.isEmpty(event.getTagName())) {
                envoyMessage.setContent("房间切换为");
                envoyMessage.tagName = event.getTagName();
            } else {
                envoyMessage.setContent("房间已切换");
            }
            if (event.getUserInfo() == null) {
                if (RoomController.getInstance().getRoom() != null) {
                    envoyMessage.setSender(RoomController.getInstance().getRoom().getUser());
                }
            } else {
                envoyMessage.setSender(event.getUserInfo());
            }
            addMessage(envoyMessage);
        }
    }

    /**
     * With true, it primes the current room's display flags and may build a deferred switch
     * notice; with false, it wipes the feed state and refetches history. Both paths first call
     * EventBusUtils.register, so the subscribers here receive events after either call.
     */
    public void setRoomActive(boolean active) {
        EventBusUtils.register(this);
        if (active) {
            if (RoomController.getInstance().getRoom() != null) {
                RoomController.getInstance().getRoom().isShowUserJoin = true;
                RoomController.getInstance().getRoom().isShowUserWelcome = true;
                RoomController.getInstance().getRoom().isRequestClanTask = true;
                RoomController.getInstance().getRoom().isShowClanTaskMessage = true;
                getInstance().suppressed = false;
                //处理房间切换
                if (lastRoomType != RoomController.getInstance().getRoom().getRoomType()) {
                    pendingMessage = new RoomMessage();
                    pendingMessage.setMessageType(54);
                    if (!TextUtils.isEmpty(RoomController.getInstance().getRoom().getTagName())) {
                        pendingMessage.setContent("房间切换为");
                        pendingMessage.tagName = RoomController.getInstance().getRoom().getTagName();
                    } else {
                        pendingMessage.setContent("房间已切换");
                    }
                    pendingMessage.setSender(RoomController.getInstance().getRoom().getUser());
                }
            }
            // Reset whether or not a room was present, so the next activation compares against 0.
            lastRoomType = 0;
        } else {
            // All of this runs before loadMessageRecords, so the history and welcome items land in
            // an empty list with a fresh welcome gate, no pin and paused counting.
            unreadCount = 0;
            pinnedMessage = null;
            unreadPaused = true;
            messages.clear();
            welcomePending = true;
            // Passes the room id and Room object current at this moment; the callbacks compare
            // against both to drop replies that arrive after a room change.
            loadMessageRecords(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoom());
        }
    }

    /**
     * Full teardown: stops event delivery, drops the list, the deferred notice and the pin, and
     * zeroes the unread count and history flag. It cancels any pending welcome run, then posts an
     * update so a view shows the empty list. unreadPaused and welcomePending keep their values.
     */
    public void clearRoom() {
        EventBusUtils.unregister(this);
        messages.clear();
        pendingMessage = null;
        setPinnedMessage(null);
        unreadCount = 0;
        historyLoaded = false;
        if (handler != null) {
            // Removes the delayed welcome runnable so it cannot add items after the room is left.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(new RoomMessageUpdateEvent());
    }

    private RoomMessageManager() {
    }

    /**
     * Lazy singleton; the constructor is private, so this is the only way to get the shared
     * instance.
     */
    public static RoomMessageManager getInstance() {
        if (instance == null) {
            instance = new RoomMessageManager();
        }
        return instance;
    }

    /**
     * 拉取消息历史
     */
    private void loadMessageRecords(final int roomId, final Room room) {
        // Marks history as not loaded until addWelcomeMessages runs. A reply is dropped when its
        // room is no longer current: a different id, the same id with another Room object, or id
        // 0.
        historyLoaded = false;
        HttpManager.getInstance().getMapApiService().fetchRoomRecord(UrlUtils.getHostUrl("getRoomMessageRecord"), roomId).enqueue(new Callback<BaseBean<RoomRecordInfo>>() {
            @Override
            public void onFailure(Call<BaseBean<RoomRecordInfo>> call, Throwable t) {
                // On a network failure the welcome items are still scheduled, but only if this
                // room is still current.
                if (roomId != 0 && roomId == RoomController.getInstance().getRoomId() && room == RoomController.getInstance().getRoom()) {
                    scheduleWelcomeMessages(roomId);
                }
            }

            @Override
            public void onResponse(Call<BaseBean<RoomRecordInfo>> call, Response<BaseBean<RoomRecordInfo>> response) {
                if (roomId == 0 || roomId != RoomController.getInstance().getRoomId() || room != RoomController.getInstance().getRoom()) {
                    return;
                }
                // A failed or empty reply, or one whose bean reports failure, adds no history but
                // still falls through to scheduleWelcomeMessages below.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (roomId != RoomController.getInstance().getRoomId()) {
                        return;
                    }
                    BaseBean<RoomRecordInfo> bean = response.body();
                    if (bean.requestSuccess()) {
                        if (bean.dataInfo != null) {
                            // Records arrive as untyped objects. Each is serialized back to JSON
                            // and parsed by the TextChatMessage constructor, so the same fields as
                            // a live chat message are available. Null entries are skipped, and
                            // records are appended in list order.
                            List<Object> list = bean.dataInfo.getRecords();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    Object obj = list.get(i);
                                    if (obj != null) {
                                        String json = JsonUtils.toJson(obj);
                                        TextChatMessage chatMessage = new TextChatMessage(json);
                                        // History goes through addRecordMessage, not the live
                                        // TextChatMessage subscriber, so that subscriber's self,
                                        // risk-level and badge rules are not applied to it.
                                        addRecordMessage(chatMessage);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after all history is appended, so the welcome items follow the history in
                // the list.
                scheduleWelcomeMessages(roomId);
            }
        });
    }

    /**
     * Runs addWelcomeMessages 400 ms later on the main looper. Any earlier pending run is removed
     * first, so repeated fetches leave at most one outstanding. The run is skipped if the current
     * room id changed in the meantime.
     */
    private void scheduleWelcomeMessages(int roomId) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomId == RoomController.getInstance().getRoomId()) {
                    addWelcomeMessages();
                }
            }
        }, 400);
    }

    /**
     * 添加房间欢迎等消息
     */
    private void addWelcomeMessages() {
        // The type-8 item is added first and unconditionally; updateCloseState keeps only type-8
        // items when messages are closed, so this one survives closing.
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(8);
        addMessage(roomMessage);
        if (!isMessageClosed()) {
            // Type 44 is added only for room types 11 and 12, and only while messages are open.
            if (RoomController.getInstance().getRoomType() == 11 || RoomController.getInstance().getRoomType() == 12) {
                RoomMessage roomPlayMessage = new RoomMessage();
                roomPlayMessage.setMessageType(44);
                addMessage(roomPlayMessage);
            }
        }
        // Then the room's play info, then a type-17 item for the owner of a room whose pwStatus is
        // 1; this order is the order they appear in the feed.
        addRoomPlayInfo();
        Room room = RoomController.getInstance().getRoom();
        if (RoomController.getInstance().isRoomOwner() && room != null && room.getPwStatus() == 1) {
            RoomMessage roomMessage1 = new RoomMessage();
            roomMessage1.setMessageType(17);
            addMessage(roomMessage1);
        }
        // The flag and the notice event come last, after every welcome item is in the list.
        historyLoaded = true;
        EventBus.getDefault().post(new RoomAddAddNoticeMsgEvent());
    }

    /**
     * No play-info item for room types 1 and 2, with no room, or when the info text is empty;
     * otherwise a type-0 item carries the text, the same type addNoticeMessage uses.
     */
    private void addRoomPlayInfo() {
        if (RoomController.getInstance().getRoomType() == 2 || RoomController.getInstance().getRoomType() == 1) {
            return;
        }
        if (RoomController.getInstance().getRoom() != null) {
            Room room = RoomController.getInstance().getRoom();
            if (TextUtils.isEmpty(room.getRoomPlayInfo())) {
                return;
            }
            RoomMessage roomMessage3 = new RoomMessage();
            roomMessage3.setMessageType(0);
            roomMessage3.setContent(room.getRoomPlayInfo());
            addMessage(roomMessage3);
        }
    }

    /**
     * Type-0 text notice, used for attribute 55 in the RoomTagMessage handler; no closed-message
     * check.
     */
    private void addNoticeMessage(String content) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(0);
        roomMessage.setContent(content);
        addMessage(roomMessage);
    }

    /**
     * 将单条消息添加到房间消息中
     */
    void addRecordMessage(TextChatMessage chatMessage) {
        // Rebuilds a history record the way the live chat handler does, without its filters and
        // badges. messageType 1 keeps mentions, so a stored message mentioning the current user is
        // pinned by addMessage; 3 keeps the content; anything else is treated as an emoji. The try
        // block catches the NumberFormatException from a non-numeric message, so a bad record is
        // logged and skipped without stopping the caller's loop.
        if (chatMessage != null) {
            try {
                if (chatMessage.messageType == 1) {
                    RoomMessage roomMessage = new RoomMessage();
                    roomMessage.setMessageType(1);
                    roomMessage.setSender(chatMessage.userInfo);
                    roomMessage.setContent(chatMessage.message);
                    roomMessage.setAtUserList(chatMessage.atUsers);
                    addMessage(roomMessage);
                } else if (chatMessage.messageType == 3) {
                    RoomMessage roomMessage = new RoomMessage();
                    roomMessage.setMessageType(3);
                    roomMessage.setSender(chatMessage.userInfo);
                    roomMessage.setContent(chatMessage.message);
                    addMessage(roomMessage);
                } else {
                    Emoj emojInfo;
                    int value;
                    // For type 2 the message holds the emoji id, and value becomes 0, which
                    // selects the plain picture below. For other types the type itself is the
                    // emoji id: 123 always uses result 1, and the rest parse the result index from
                    // the message. Example: type 7 with message "3" looks up emoji 7 and picks
                    // results[2].
                    if (chatMessage.messageType == 2) {
                        value = Integer.parseInt(chatMessage.message);
                        emojInfo = EmojiLoader.getInstance().findEmojiById(value);
                        value = 0;
                    } else {
                        emojInfo = EmojiLoader.getInstance().findEmojiById(chatMessage.messageType);
                        if (chatMessage.messageType == 123) {
                            value = 1;
                        } else {
                            value = Integer.parseInt(chatMessage.message);
                        }
                    }
                    if (emojInfo != null) {
                        RoomMessage roomMessage = new RoomMessage();
                        roomMessage.setMessageType(2);
                        roomMessage.setSender(chatMessage.userInfo);
                        // value must be a 1-based index within results; 0, a negative or a
                        // too-large value falls back to anim|picture. For an svga animation only
                        // the result is stored, with no anim prefix, whereas addEmojMessage always
                        // prefixes it.
                        if (value > 0 && value <= emojInfo.getResults().length) {
                            // svga 动画只保存结果
                            if (emojInfo.getAnim() != null && emojInfo.getAnim().endsWith("svga")) {
                                roomMessage.setContent(emojInfo.getResults()[value - 1]);
                            } else {
                                roomMessage.setContent(emojInfo.getAnim() + "|" + emojInfo.getResults()[value - 1]);
                            }
                        } else {
                            roomMessage.setContent(emojInfo.getAnim() + "|" + emojInfo.getEmojPic());
                        }
                        addMessage(roomMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 添加一般消息，会自动递增未读数
     */
    private void addMessage(RoomMessage message) {
        // Single entry point for one-item appends: add, count, check mentions, post an insert
        // event. It does no closed-message check, so callers filter first. Handlers that add
        // several items at once write to the list directly and count the size difference instead.
        messages.add(message);
        increaseUnreadCount(1);
        List<AtUser> atUsers = message.getAtUserList();
        if (atUsers != null && !atUsers.isEmpty()) {
            for (AtUser atUser : atUsers) {
                // Compares each mentioned id with the logged-in uid. On the first match the unread
                // count is zeroed, after the increment above, and this message replaces any
                // earlier pin. This happens even while counting is paused.
                if (atUser.userId == UserSessionManager.getInstance().getUid()) {
                    // 自己被@时置顶该消息
                    unreadCount = 0;
                    setPinnedMessage(message);
                    break;
                }
            }
        }
        EventBus.getDefault().post(new RoomMessageInsertEvent());
    }

    /**
     * Pausing also zeroes the count and drops the pin; resuming leaves both as they are and lets
     * increaseUnreadCount add again.
     */
    public void setUnreadPaused(boolean paused) {
        unreadPaused = paused;
        if (paused) {
            unreadCount = 0;
            pinnedMessage = null;
        }
    }

    /**
     * Plain setter; null unpins.
     */
    public void setPinnedMessage(RoomMessage message) {
        pinnedMessage = message;
    }


    /**
     * Type-24 item holding the context text; skipped when messages are closed or the text is null
     * or empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContextMessage event) {
        if (isMessageClosed()) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.contexts)) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(24);
            roomMessage.setContent(event.contexts);
            addMessage(roomMessage);
        }
    }

    /**
     * PK announcement as type 1001; skipped when messages are closed or the text is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroundPK event) {
        if (isMessageClosed()) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(1001);
            roomMessage.setContent(event.getMessage());
            addMessage(roomMessage);
        }
    }


    /**
     * Same type 1001 as the GroundPK handler, but with no closed-message check, so it is added
     * even while messages are closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompletePK event) {
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(1001);
            roomMessage.setContent(event.getMessage());
            addMessage(roomMessage);
        }
    }

    /**
     * Same as the CompletePK handler: type 1001, empty text ignored, closed state not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePK event) {
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(1001);
            roomMessage.setContent(event.getMessage());
            addMessage(roomMessage);
        }
    }

    /**
     * Type 1002 stores the whole level event on the message instead of copying its fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLevelMessage event) {
        if (isMessageClosed()) {
            return;
        }
        if (event != null) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.systemLevelUpdateMessage = event;
            roomMessage.setMessageType(1002);
            addMessage(roomMessage);
        }
    }

    /**
     * Appends the caller-built message unchanged, with no closed-message or room check; a mention
     * of the current user still pins it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMessageEvent event) {
        addMessage(event.getMessage());
    }

    /**
     * Gift broadcast, skipped when messages are closed or in accompany mode. A goods id found
     * among presents gives type 9 with content name + "x" + count, e.g. name "Rose" and 3 give
     * "Rosex3". Otherwise a goods id matching an agreement gives type 18 with the agreement name.
     * If neither matches, nothing is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GlobalGoodsMessage event) {
        if (isMessageClosed()) {
            return;
        }
        if(RoomController.getInstance().isAccompanyOn()){
            return;
        }
        PresentInfo presentInfo = PresentManager.getInstance().findPresent(event.goodsId);
        if (presentInfo != null) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(9);
            roomMessage.setSender(event.user);
            roomMessage.setReceiver(event.toUser);
            roomMessage.setContent(presentInfo.getGiftName() + "x" + event.goodsNum);
            addMessage(roomMessage);
        } else {
            AgreementInfo contractInfo = AgreementManager.getInstance().getAgreementByGoodsId(event.goodsId);
            if (contractInfo != null) {
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setMessageType(18);
                roomMessage.setSender(event.user);
                roomMessage.setReceiver(event.toUser);
                roomMessage.setContractName(contractInfo.getName());
                roomMessage.setContent(AppUtils.getString2(R.string.contract_s));
                addMessage(roomMessage);
            }
        }
    }

    /**
     * Accepted-contract notice (type 19), only for contract types known to AgreementManager. The
     * string concatenation turns a null name into the text "null". The receiver's display name
     * comes from typeName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationContractMessage event) {
        if (isMessageClosed()) {
            return;
        }
        AgreementInfo contractInfo = AgreementManager.getInstance().getAgreementByContractType(event.contractType);
        if (contractInfo != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(event.userId);
            userInfo.setUserName("" + event.name);

            UserInfo userInfo1 = new UserInfo();
            userInfo1.setUid(event.toUserId);
            userInfo1.setUserName("" + event.typeName);

            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(19);
            roomMessage.setSender(userInfo);
            roomMessage.setReceiver(userInfo1);
            roomMessage.setContractName(contractInfo.getName());
            roomMessage.setContent(AppUtils.getString2(R.string.contract_accept_s));
            addMessage(roomMessage);
        }
    }

    /**
     * Contract level-up notice (type 35); removeGiftMessages removes this type again when gift
     * messages are closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractInfo event) {
        // Only events with flag set produce anything; the closed-message check comes after that
        // test.
        if (event != null && event.flag) {
            if (isMessageClosed()) {
                return;
            }
            AgreementInfo contractInfo = AgreementManager.getInstance().getAgreementByContractType(event.contractType);
            if (contractInfo != null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(event.userId);
                userInfo.setUserName("" + event.userName);

                UserInfo userInfo1 = new UserInfo();
                userInfo1.setUid(event.toUserId);
                userInfo1.setUserName("" + event.toUserName);

                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setMessageType(35);
                roomMessage.setSender(userInfo);
                roomMessage.setReceiver(userInfo1);
                roomMessage.setContractName(contractInfo.getName());
                // Levels 2 to 5 use string resources; every other level, including 0 and 1, gets
                // built text with the number inserted, e.g. level 6 gives "升级到6级，更上一层楼".
                switch (event.contractLevel) {
                    case 2:
                        roomMessage.setContent(AppUtils.getString2(R.string.contract_update_2));
                        break;
                    case 3:
                        roomMessage.setContent(AppUtils.getString2(R.string.contract_update_3));
                        break;
                    case 4:
                        roomMessage.setContent(AppUtils.getString2(R.string.contract_update_4));
                        break;
                    case 5:
                        roomMessage.setContent(AppUtils.getString2(R.string.contract_update_5));
                        break;
                    default:
                        roomMessage.setContent("升级到" + event.contractLevel + "级，更上一层楼");
                        break;
                }
                addMessage(roomMessage);
            }
        }
    }

    /**
     * Rejected-contract notice (type 20); the two user names are taken from contractName and
     * contractTag as sent in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractMessage event) {
        if (isMessageClosed()) {
            return;
        }
        AgreementInfo contractInfo = AgreementManager.getInstance().getAgreementByContractType(event.contractType);
        if (contractInfo != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(event.userId);
            userInfo.setUserName(event.contractName);

            UserInfo userInfo1 = new UserInfo();
            userInfo1.setUid(event.toUserId);
            userInfo1.setUserName(event.contractTag);

            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(20);
            roomMessage.setSender(userInfo);
            roomMessage.setReceiver(userInfo1);
            roomMessage.setContractName(contractInfo.getName());
            roomMessage.setContent(AppUtils.getString2(R.string.contract_reject));
            addMessage(roomMessage);
        }
    }

    /**
     * Type-27 purchase notice built from names only, so the sender and receiver have no uid. After
     * it is added, a buyType of 0 for the current room also posts RadioGuardBuyEvent; purchases in
     * other rooms only show the notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomBuyMessage event) {
        if (event == null) {
            return;
        }
        if (isMessageClosed()) {
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(event.userName);

        UserInfo userInfo1 = new UserInfo();
        userInfo1.setUserName(event.toUserName);

        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(27);
        roomMessage.setSender(userInfo);
        roomMessage.setReceiver(userInfo1);
        roomMessage.setRoomId(event.roomId);
        roomMessage.setRoomName(event.roomName);
        roomMessage.setRadioGuardType(event.showType);
        roomMessage.setBuyRadioGuardType(event.buyType);
        addMessage(roomMessage);
        if (event.buyType == 0) {
            if (RoomController.getInstance().getRoomId() == event.roomId) {
                EventBus.getDefault().post(new RadioGuardBuyEvent());
            }
        }
    }

    /**
     * Type-28 noble notice with the noble name as content and its icon URL; null names become
     * "null" through concatenation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NobleMessage event) {
        if (event == null) {
            return;
        }
        if (isMessageClosed()) {
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(event.userId);
        userInfo.setUserName("" + event.userName);

        UserInfo userInfo1 = new UserInfo();
        userInfo1.setUid(event.toUserId);
        userInfo1.setUserName("" + event.toUserName);

        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(28);
        roomMessage.setSender(userInfo);
        roomMessage.setReceiver(userInfo1);
        roomMessage.setRoomId(event.roomId);
        roomMessage.setContent(event.nobleName);
        roomMessage.setIconUrl(event.nobleIcon);
        addMessage(roomMessage);
    }

    /**
     * Handles the audit result for a sent picture. When validateState is 2, the first type-3 item
     * whose content equals picUrl becomes type 15 with a drawable resource id, as a decimal
     * string, for content. Its index is then posted for redraw. Only that first match changes, and
     * any other state changes nothing. There is no closed-message check, because this edits an
     * item instead of adding one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PicAuditMessage event) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageType() == 3) {
                if (event.validateState == 2 && messages.get(i).getContent().equals(event.picUrl)) {
                    messages.get(i).setMessageType(15);
                    messages.get(i).setContent(String.valueOf(R.mipmap.ic_pic_rule_default));
                    EventBus.getDefault().post(new RoomMessageRefreshEvent(i));
                    return;
                }
            }
        }
    }

    /**
     * Type 36 carrying the tarot type, text, user details and VIP card from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TarotRoomMessage event) {
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setSender(event.userInfo);
        roomMessage.setMessageType(36);
        roomMessage.setTaortType(event.type);
        roomMessage.setContent(event.message);
        roomMessage.setRoomOtherInfo(event.tarotUserDetails);
        roomMessage.setRoomVipCard(event.roomVipCard);
        addMessage(roomMessage);
    }

    /**
     * Display flag 1 adds items only for the current room, and flag 2 for any room; any other
     * flag, including 0 with a non-zero second type, adds nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SurpriseBoxResultMessageBean event) {
        int type = event.getRoomMessageDisplayFlag();
        int secondType = event.getSendMessageSecondType();
        if (type != 0 || secondType != 0) {
            if (type == 1 && event.getRoomId() == RoomController.getInstance().getRoomId()) {
                addSurpriseBoxMessages(event);
            } else if (type == 2) {
                addSurpriseBoxMessages(event);
            }
        }
    }

    /**
     * Adds one type-40 item per luck entry whose giftType is 100, each referring to the whole
     * bean; e.g. three such entries give three identical items, and none give nothing.
     */
    private void addSurpriseBoxMessages(SurpriseBoxResultMessageBean bean) {
        if (isMessageClosed()) {
            return;
        }
        for (LuckGoodsInfo luckGoodsInfo : bean.getLuckGoodsInfo()) {
            if (luckGoodsInfo.getGiftType() == 100) {
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setMessageType(40);
                roomMessage.setSurpriseBoxResultMessageBean(bean);
                addMessage(roomMessage);
            }
        }
    }

    /**
     * Filters in order: closed messages, events that require an app version above 143000, no
     * logged-in user, a user level below the event's minimum, and guild-only events for users
     * whose isGuildMember is not 1. Events that pass become type 41.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UniversalMessageBean event) {
        if (isMessageClosed()) {
            return;
        }
        if (143000 < event.getShowAppVersion()) {
            return;
        }
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            if (user.userLevel < event.getShowUserLevel()) {
                return;
            }
            if (event.getVisibleToGuildMember()) {
                if (user.isGuildMember != 1) {
                    return;
                }
            }
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(41);
            roomMessage.setUniversalMessage(event);
            addMessage(roomMessage);
        }
    }

    /**
     * Type 37 with the team info; events without team info are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReferenceTeamInfoEvent event) {
        if (isMessageClosed()) {
            return;
        }
        if (event.getTeamInfo() != null) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(37);
            roomMessage.setTeamInfo(event.getTeamInfo());
            addMessage(roomMessage);
        }
    }

    /**
     * Live chat entry point. Events from the current user are dropped unless selfFlag is set, and
     * senders with risk level 2 are dropped. Type 1 keeps mentions and may attach a contract
     * badge, type 3 passes through, and other types go through the emoji path. There is no
     * closed-message check here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage chatMessage) {
        if (!chatMessage.selfFlag) {
            if (chatMessage.userId == UserSessionManager.getInstance().getUid()) {
                return;
            }
        }
        if (chatMessage.userInfo != null) {
            if (chatMessage.userInfo.getRiskLevel() == 2) {
                // 把高危文本过滤
                return;
            }
        }
        if (chatMessage.messageType == 1) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(1);
            roomMessage.setSender(chatMessage.userInfo);
            roomMessage.setContent(chatMessage.message);
            roomMessage.setAtUserList(chatMessage.atUsers);
            // A badge is attached only when badgeType names a known contract type. The
            // RoomContract then holds the sender and a synthetic partner whose name and avatar are
            // the badge name and icon.
            if (AgreementManager.getInstance().getAgreementByContractType(chatMessage.badgeType) != null) {
                RoomContract roomContract = new RoomContract();
                roomContract.setContractType(chatMessage.badgeType);
                roomContract.setUserInfo(chatMessage.userInfo);
                UserInfo userInfo = new UserInfo();
                userInfo.setUserName(chatMessage.badgeName);
                userInfo.setAvatar(chatMessage.badgeIcon);
                roomContract.setToUser(userInfo);
                roomMessage.setContractInfo(roomContract);
            }
            roomMessage.setRadioGuardBadgeType(chatMessage.radioGuardBadgeType);
            addMessage(roomMessage);
        } else if (chatMessage.messageType == 3) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(3);
            roomMessage.setSender(chatMessage.userInfo);
            roomMessage.setContent(chatMessage.message);
            roomMessage.setRadioGuardBadgeType(chatMessage.radioGuardBadgeType);
            addMessage(roomMessage);
        } else {
            Emoj emojInfo;
            int value;
            // Same emoji lookup and index rules as addRecordMessage; addEmojMessage stores the
            // result together with the sender's radio-guard badge type.
            if (chatMessage.messageType == 2) {
                value = Integer.parseInt(chatMessage.message);
                emojInfo = EmojiLoader.getInstance().findEmojiById(value);
                value = 0;
            } else {
                emojInfo = EmojiLoader.getInstance().findEmojiById(chatMessage.messageType);
                if (chatMessage.messageType == 123) {
                    value = 1;
                } else {
                    value = Integer.parseInt(chatMessage.message);
                }
            }
            if (emojInfo != null) {
                addEmojMessage(chatMessage.userInfo, emojInfo, value, chatMessage.radioGuardBadgeType);
            }
        }
    }

    /**
     * Entry notice; invisible users, room-change entries (flag 1) and closed messages are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterMessage enterMessage) {
        UserInfo userInfo = enterMessage.userInfo;
        if (userInfo != null && userInfo.getRoomInvisible() > 0) {
            return;
        }
        if (enterMessage.roomChangeFlag == 1) {
            return;
        }
        if (isMessageClosed()) {
            return;
        }
        // The size taken before appending lets one unread increment and one insert event cover the
        // one or two items added below. These items skip addMessage, so they are never pinned.
        int oldSize = messages.size();
        // Only the owner sees the type-7 item, only for another user's first entry, and not in
        // room types 1, 2 or 16; its content is the string "false".
        if (RoomController.getInstance().isRoomOwner() && enterMessage.userId != UserSessionManager.getInstance().getUser().uid && enterMessage.isFirst) {
            if (RoomController.getInstance().getRoomType() != 2 && RoomController
                    .getInstance().getRoomType() != 16 && RoomController
                    .getInstance().getRoomType() != 1) {
                RoomMessage roomMessage1 = new RoomMessage();
                roomMessage1.setMessageType(7);
                roomMessage1.setSender(enterMessage.userInfo);
                roomMessage1.setContent(String.valueOf(false));
                messages.add(roomMessage1);
            }
        }

        // Every entry that passed the filters adds a type-31 item carrying the tap-button flag.
        RoomMessage roomMessage2 = new RoomMessage();
        roomMessage2.setMessageType(31);
        roomMessage2.setSender(enterMessage.userInfo);
        roomMessage2.showTapButton = enterMessage.isShowTapButton;
        messages.add(roomMessage2);
        increaseUnreadCount(messages.size() - oldSize);
        EventBus.getDefault().post(new RoomMessageInsertEvent());
    }

    /**
     * 初次进房提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCNewUserJoinMessage message) {
        // Type 47 for a first-time entrant, built from the event's user id, nickname and new-user
        // flag; added even when messages are closed.
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(47);
        UserInfo userInfo = new UserInfo();
        userInfo.setNewUser(message.isNewUser());
        userInfo.setUid(message.getUserId());
        userInfo.setUserName(message.getNickName());
        roomMessage.setSender(userInfo);
        roomMessage.setContent(message.getContent());
        addMessage(roomMessage);
    }

    /**
     * ktv系统关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvSingFollowMessage message) {
        // Type-48 follow notice with follow state starting at 0; the follower's id, nickname and
        // avatar form the sender. No closed-message check.
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(48);
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(message.getFollowUid());
        userInfo.setUserName(message.getNickname());
        userInfo.setAvatar(message.getFollowHeadPic());
        roomMessage.setSender(userInfo);
        roomMessage.setKtvSingFollowState(0);
        addMessage(roomMessage);
    }

    /**
     * Type 30 carrying the NobleInfo2 object itself as its payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NobleInfo2 nobleInfo) {
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(30);
        roomMessage.setSendMessage(nobleInfo);
        addMessage(roomMessage);
    }

    /**
     * Single-target gift. A known present with both users credits the sender with price times
     * count, e.g. price 10 and count 5 add 50, even when sendTimesId is non-zero; only sendTimesId
     * 0 also shows a type-6 item. Otherwise the goods may be a contract: if it is aimed at the
     * current user and the sender has no contract for this goods yet, it is queued and
     * ContractNotifyEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftDrawMessage giftDrawMessage) {
        if (isMessageClosed()) {
            return;
        }
        if(RoomController.getInstance().isAccompanyOn()){
            return;
        }
        PresentInfo presentInfo = PresentManager.getInstance().findPresent(giftDrawMessage.goodsId);
        if (presentInfo != null && giftDrawMessage.getSenderInfo() != null && giftDrawMessage.getToUserInfo() != null) {
            FriendManager.getInstance().addIntegral(giftDrawMessage.userId, presentInfo.getPrice() * giftDrawMessage
                    .goodsNum, presentInfo.getGoodsType());
            if (giftDrawMessage.sendTimesId == 0) {//普通礼物消息
                addSingleGiftMessage(giftDrawMessage.getSenderInfo(), giftDrawMessage
                        .getToUserInfo(), presentInfo.getGiftIcon(), giftDrawMessage.goodsNum, presentInfo
                        .getGiftName(), giftDrawMessage);
            }
        } else {
            AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(giftDrawMessage.goodsId); //契约
            if (agreementInfo != null && giftDrawMessage.getSenderInfo() != null && giftDrawMessage.getToUserInfo() != null
                    && giftDrawMessage.getToUserInfo().getUid() == UserSessionManager.getInstance().getUser().uid) {
                if (!CpContractManager.getInstance().hasContractWithGoods(giftDrawMessage.getSenderInfo().getUid(),
                        giftDrawMessage.goodsId)) {
                    pendingContractGifts.add(giftDrawMessage);
                    EventBus.getDefault().post(new ContractNotifyEvent());
                }
            }
        }
    }

    /**
     * One type-6 item; the gift icon is the content, and the draw message is kept for the view.
     */
    private void addSingleGiftMessage(UserInfo senderInfo, UserInfo userInfo, String giftIcon, int goodsNum, String giftName, GiftDrawMessage giftDrawMessage) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(6);
        roomMessage.setSender(senderInfo);
        roomMessage.setReceiver(userInfo);
        roomMessage.setContent(giftIcon);
        roomMessage.setNum(goodsNum);
        roomMessage.giftName = giftName;
        roomMessage.setSingleGiftMessage(giftDrawMessage);
        addMessage(roomMessage);
    }

    /**
     * isAll gives one type-14 item for all receivers and overwrites sendTimes with 1 on the event
     * object itself. Otherwise each receiver with an entry in numsMap gets a type-6 item and its
     * own GiftDrawMessage, whose toUserId is that receiver. Items go straight into the list, so
     * the unread count is the size difference, and an update event is posted rather than an
     * insert.
     */
    private void addGiftMessages(UserInfo senderInfo, List<UserInfo> userInfos, PresentInfo
            presentInfo, Map<Integer, Integer> numsMap, boolean isAll, GiftBatchMessage giftBatchMessage) {
        RoomMessage roomMessage = new RoomMessage();
        int oldSize = messages.size();
        if (isAll) {
            giftBatchMessage.sendTimes = 1; //全麦时固定传1
            roomMessage.setMessageType(14);
            roomMessage.setSender(senderInfo);
            roomMessage.setReceivers(userInfos);
            roomMessage.setReceiverGift(presentInfo);
            roomMessage.setGiftsMessage(giftBatchMessage);
            messages.add(roomMessage);
        } else {
            for (UserInfo userInfo : userInfos) {
                Integer num = numsMap.get(userInfo.getUid());
                if (num != null) {
                    RoomMessage roomMessage1 = new RoomMessage();
                    roomMessage1.setMessageType(6);
                    roomMessage1.setSender(senderInfo);
                    roomMessage1.setReceiver(userInfo);
                    roomMessage1.setContent(presentInfo.getGiftIcon());
                    roomMessage1.setNum(num);
                    roomMessage1.giftName = presentInfo.getGiftName();
                    GiftDrawMessage giftDrawMessage = new GiftDrawMessage();
                    copyBatchMessgaeToGiftDrawMessage(giftBatchMessage, giftDrawMessage);
                    giftDrawMessage.toUserId = userInfo.getUid();
                    roomMessage1.setSingleGiftMessage(giftDrawMessage);
                    messages.add(roomMessage1);
                }
            }
        }
        increaseUnreadCount(messages.size() - oldSize);
        EventBus.getDefault().post(new RoomMessageUpdateEvent());
    }

    /**
     * Batch gift: every receiver is credited with price times goodsNum and gets the same count in
     * numsMap. E.g. three receivers, price 10 and goodsNum 2 give each 20 and, when not sent to
     * all, three type-6 items of 2. Items appear only when sendTimesId is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftBatchMessage batchMessage) {
        if (isMessageClosed()) {
            return;
        }
        if(RoomController.getInstance().isAccompanyOn()){
            return;
        }
        PresentInfo presentInfo = PresentManager.getInstance().findPresent(batchMessage.goodsId);
        if (presentInfo != null && batchMessage.getSenderInfo() != null) {
            List<UserInfo> giftInfosList = batchMessage.getToUserInfos();
            Map<Integer, Integer> numsMap = new HashMap<>();
            for (UserInfo userInfo : giftInfosList) {
                FriendManager.getInstance().addIntegral(userInfo.getUid(), presentInfo.getPrice() * batchMessage
                        .goodsNum, presentInfo.getGoodsType());
                numsMap.put(userInfo.getUid(), batchMessage.goodsNum);
            }
            if (batchMessage.sendTimesId == 0) {//普通礼物消息
                addGiftMessages(batchMessage.getSenderInfo(), giftInfosList, presentInfo, numsMap, batchMessage
                        .allUsers, batchMessage);
            }
        }
    }

    /**
     * 转换为giftDrawMessage
     */
    private void copyBatchMessgaeToGiftDrawMessage(GiftBatchMessage batchMessage, GiftDrawMessage giftDrawMessage) {
        // Copies the five shared gift fields; the caller sets toUserId for each receiver.
        giftDrawMessage.goodsType = batchMessage.goodsType;
        giftDrawMessage.userId = batchMessage.userId;
        giftDrawMessage.toUserReturns = batchMessage.toUserReturns;
        giftDrawMessage.goodsId = batchMessage.goodsId;
        giftDrawMessage.goodsNum = batchMessage.goodsNum;
    }

    /**
     * Works like addGiftMessages but is fed by a GiftSendMessage. With isAll, a fresh
     * GiftBatchMessage copies the totals, revenue, count, send times, type and returns from the
     * event; otherwise each receiver with a count gets a type-6 item. Counting and the update
     * event work as in addGiftMessages.
     */
    private void addBatchGiftMessages(UserInfo senderInfo, List<UserInfo> userInfos,
                                      PresentInfo presentInfo, Map<Integer, Integer> presentsMap, boolean isAll,
                                      GiftSendMessage batchMessage) {
        RoomMessage roomMessage = new RoomMessage();
        int oldSize = messages.size();
        if (isAll) {
            GiftBatchMessage batchMessage1 = new GiftBatchMessage();
            batchMessage1.goodsRevenueNum = batchMessage.goodsRevenueNum;
            batchMessage1.goodsRevenueTotalNum = batchMessage.goodsRevenueTotalNum;
            batchMessage1.goodsTotalNum = batchMessage.goodsTotalNum;
            batchMessage1.goodsNum = batchMessage.goodsNum;
            batchMessage1.sendTimes = batchMessage.sendTimes;
            batchMessage1.goodsType = batchMessage.goodsType;
            batchMessage1.toUserReturns = batchMessage.toUserReturns;
            roomMessage.setMessageType(14);
            roomMessage.setSender(senderInfo);
            roomMessage.setReceivers(userInfos);
            roomMessage.setReceiverGift(presentInfo);
            roomMessage.setGiftsMessage(batchMessage1);
            messages.add(roomMessage);
        } else {
            for (UserInfo userInfo : userInfos) {
                Integer num = presentsMap.get(userInfo.getUid());
                if (num != null) {
                    RoomMessage roomMessage1 = new RoomMessage();
                    roomMessage1.setMessageType(6);
                    roomMessage1.setSender(senderInfo);
                    roomMessage1.setReceiver(userInfo);
                    roomMessage1.setContent(presentInfo.getGiftIcon());
                    roomMessage1.setNum(num);
                    roomMessage1.giftName = presentInfo.getGiftName();
                    GiftDrawMessage giftDrawMessage = new GiftDrawMessage();
                    copySendGiftMessageToGiftDrawMessage(batchMessage, giftDrawMessage);
                    roomMessage1.setSingleGiftMessage(giftDrawMessage);
                    messages.add(roomMessage1);
                }
            }
        }
        increaseUnreadCount(messages.size() - oldSize);
        EventBus.getDefault().post(new RoomMessageUpdateEvent());
    }

    /**
     * Only the goods type and returns are copied, so the per-receiver draw messages made from a
     * GiftSendMessage carry no ids or counts.
     */
    private void copySendGiftMessageToGiftDrawMessage(GiftSendMessage batchMessage, GiftDrawMessage giftDrawMessage) {
        giftDrawMessage.goodsType = batchMessage.goodsType;
        giftDrawMessage.toUserReturns = batchMessage.toUserReturns;
    }

    /**
     * Each receiver's count is getNumForUser times goodsNum, e.g. 2 times 3 gives 6, and receivers
     * whose count is 0 or less are left out of the map. Nothing is added when there are no
     * receivers or no positive counts. No integral is credited here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSendMessage giftSendMessage) {
        if (isMessageClosed()) {
            return;
        }
        if(RoomController.getInstance().isAccompanyOn()){
            return;
        }
        PresentInfo presentInfo = PresentManager.getInstance().findPresent(giftSendMessage.goodsId);
        if (presentInfo != null && giftSendMessage.getSenderInfo() != null) {
            List<UserInfo> giftInfosList = giftSendMessage.getGiftUserInfos();
            Map<Integer, Integer> numsMap = new HashMap<>();
            for (UserInfo userInfo : giftInfosList) {
                int num = giftSendMessage.getNumForUser(userInfo.getUid());
                if (num > 0) {
                    numsMap.put(userInfo.getUid(), num * giftSendMessage.goodsNum);
                }
            }
            if (giftInfosList.size() > 0 && numsMap.keySet().size() > 0) {
                addBatchGiftMessages(giftSendMessage.getSenderInfo(), giftInfosList, presentInfo, numsMap,
                        giftSendMessage.allUsers, giftSendMessage);
            }
        }
    }

    /**
     * Type 13, shown only to the room owner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSimpleMessage simpleMessage) {
        if (isMessageClosed()) {
            return;
        }
        if (RoomController.getInstance().isRoomOwner()) {
            RoomMessage roomMessage1 = new RoomMessage();
            roomMessage1.setMessageType(13);
            roomMessage1.setSender(simpleMessage.userInfo);
            addMessage(roomMessage1);
        }
    }

    /**
     * Ktv消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageListEvent event) {
        // System KTV messages from another room are dropped before the closed-message check; user
        // messages are not filtered by room.
        if (event.getKtvMessageInfo().isSystem()) {
            if (event.getKtvMessageInfo().getRoomId() != RoomController.getInstance().getRoomId()) {
                return;
            }
        }
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(42);
        roomMessage.setKtvMessageInfo(event.getKtvMessageInfo());

        // Only operate types 11, 12, 13, 22, 23 and 99 produce a type-42 item; all others are
        // ignored.
        switch (event.getKtvMessageInfo().getOperateType()) {
            case 11:
            case 12:
            case 13:
            case 22:
                addMessage(roomMessage);
                break;
            case 23:
                // 上一条同为23时不重复添加
                if (RoomController.getInstance().prevKtvMessage != null) {
                    if (RoomController.getInstance().prevKtvMessage.getOperateType() == 23) {
                        return;
                    }
                }
                addMessage(roomMessage);
                break;
            case 99: // 仅展示自己的消息
                if (UserSessionManager.getInstance().getUid() == event.getKtvMessageInfo().getUserId()) {
                    addMessage(roomMessage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ktv删歌消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageDeleteSongEvent event) {
        // Type-42 item carrying the delete-song info; every KTV message uses type 42, told apart
        // by which info field is set.
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(42);
        roomMessage.setKtvMessageDeleteSongInfo(event.getKtvMessageDeleteSongInfo());
        addMessage(roomMessage);
    }


    /**
     * Ktv接唱消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageChorusEvent event) {
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(42);
        // Operate type 32 is shown only to the chorus user and 33 to everyone; the info is
        // attached only in those branches, so other types add nothing.
        switch (event.getKtvMessageChorusInfo().getOperateType()) {
            case 32:
                if (event.getKtvMessageChorusInfo().getChorusUserId() == UserSessionManager.getInstance().getUid()) {
                    roomMessage.setKtvMessageChorusInfo(event.getKtvMessageChorusInfo());
                    addMessage(roomMessage);
                }
                break;
            case 33:
                roomMessage.setKtvMessageChorusInfo(event.getKtvMessageChorusInfo());
                addMessage(roomMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Ktv 结束消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageEndInfo event) {
        if (isMessageClosed()) {
            return;
        }
        // Only end operate types 43 and 44 add a type-42 item.
        switch (event.getOperateType()) {
            case 43:
            case 44:
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setMessageType(42);
                roomMessage.setKtvMessageEndInfo(event);
                addMessage(roomMessage);
                break;
            default:
                break;
        }
    }

    /**
     * 配对成功消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OmiaiSuccessEvent event) {
        // The room id is checked before the closed state, so events for other rooms are dropped
        // first.
        if (RoomController.getInstance().getRoomId() != event.getRoomId()) {
            return;
        }
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(45);
        roomMessage.setOmiaiSuccessInfo(event);
        addMessage(roomMessage);
    }

    /**
     * 文字消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OmiaiWordNotifyEvent event) {
        if (isMessageClosed()) {
            return;
        }
        // Type 46 carrying the notify event.
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(46);
        roomMessage.setOmiaiWordNotifyEvent(event);
        addMessage(roomMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSimpleMessage2 simpleMessage2) {
        if (isMessageClosed()) {
            return;
        }
        // Skipped for the owner, for users who follow the room, and when the sender is the current
        // user. Otherwise only the first such event since the last setRoomActive(false) adds a
        // type-5 item, because welcomePending stays false afterwards.
        if (RoomController.getInstance().isRoomOwner() || RoomController.getInstance().getRoom().isFollow() || simpleMessage2
                .userInfo.getUid() == UserSessionManager.getInstance().getUser().uid) {
            return;
        }
        if (welcomePending) {
            welcomePending = false;
            RoomMessage roomMessage1 = new RoomMessage();
            roomMessage1.setMessageType(5);
            roomMessage1.setSender(simpleMessage2.userInfo);
            addMessage(roomMessage1);
        }
    }

    /**
     * Keys are tried in the order 62, 63, 55, and only the first matching branch runs. Key 62
     * counts only when someone else sent it; when the current user did, the 63 and 55 checks still
     * run. Boolean.parseBoolean reads only "true", in any case, as true, so 62 adds a talk item
     * only then, while 63 always updates the close state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomTagMessage tagMessage) {
        if (tagMessage.attributes.containsKey("62") && tagMessage.userInfo.getUid() != UserSessionManager.getInstance().getUser().uid) {
            boolean talkMode = Boolean.parseBoolean(tagMessage.attributes.get("62"));
            if (talkMode) {
                addTalkMessage(tagMessage.userInfo);
            }
        } else if (tagMessage.attributes.containsKey("63")) {
            boolean closeMessage = Boolean.parseBoolean(tagMessage.attributes.get("63"));
            updateCloseState(tagMessage.userInfo, closeMessage);
        } else if (tagMessage.attributes.containsKey("55")) {
            addNoticeMessage(tagMessage.attributes.get("55"));
        }
    }

    /**
     * The local user's own emoji, echoed from a self-built UserInfo; in room type 6 the badge type
     * is read from SharedIntState, and elsewhere it is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emojiInfo = EmojiLoader.getInstance().findEmojiById(event.emojId);
        if (emojiInfo != null) {
            int type = 0;
            if (RoomController.getInstance().getRoomType() == 6) {
                type = SharedIntState.INSTANCE.getValue();
            }
            addEmojMessage(UserInfo.BuildSelf(), emojiInfo, event.result, type);
        }
    }

    /**
     * emoj is a 1-based result index: a value from 1 to results.length picks results[emoj-1], and
     * anything else picks the plain picture. The content is always anim|value, e.g. emoj 2 gives
     * anim|results[1].
     */
    private void addEmojMessage(UserInfo userInfo, final Emoj emojiInfo, int emoj, int radioGuardBadgeType) {
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(2);
        roomMessage.setSender(userInfo);
        if (emoj > 0 && emoj <= emojiInfo.getResults().length) {
            roomMessage.setContent(emojiInfo.getAnim() + "|" + emojiInfo.getResults()[emoj - 1]);
        } else {
            roomMessage.setContent(emojiInfo.getAnim() + "|" + emojiInfo.getEmojPic());
        }
        roomMessage.setRadioGuardBadgeType(radioGuardBadgeType);
        addMessage(roomMessage);
    }

    /**
     * Type-12 item, skipped while messages are closed; shared by the tag-62 branch and the topic
     * handler.
     */
    private void addTalkMessage(UserInfo userInfo) {
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(12);
        roomMessage.setSender(userInfo);
        addMessage(roomMessage);
    }

    /**
     * passwordState 1 gives type 4 and any other state type 16; events without a user are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockRoomEvent event) {
        if (isMessageClosed()) {
            return;
        }
        if (event.userInfo != null) {
            RoomMessage roomMessage = new RoomMessage();
            if (event.passwordState == 1) {
                roomMessage.setMessageType(4);
            } else {
                roomMessage.setMessageType(16);
            }
            roomMessage.setSender(event.userInfo);
            addMessage(roomMessage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTopicStateEvent event) {
        // Adds a talk item only while the room's talk flag is on; addTalkMessage still applies the
        // closed-message check.
        if (RoomController.getInstance().getRoom().isTalk()) {
            addTalkMessage(event.userInfo);
        }
    }

    /**
     * Opening removes nothing, so updateCloseState only appends the type-11 item for the local
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMessageEvent event) {
        updateCloseState(UserInfo.BuildSelf(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseMessageEvent event) {
        updateCloseState(UserInfo.BuildSelf(), true);
    }

    /**
     * Only a close request removes anything; reopening does not bring gift items back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseGiftMessageEvent event) {
        removeGiftMessages(UserInfo.BuildSelf(), event.isClose());
    }

    /**
     * Collects types 9, 6, 14 and 35 first and removes them afterwards, because removing inside
     * the for-each loop would throw ConcurrentModificationException. The unread count is not
     * reduced, and an update event is posted rather than a removal event with indices.
     */
    private void removeGiftMessages(UserInfo userInfo, boolean close) {
        if (close) {
            List<RoomMessage> removedMessages = new ArrayList<>();
            for (RoomMessage msd : messages) {
                if (msd.getMessageType() == 9 ||
                        msd.getMessageType() == 6 ||
                        msd.getMessageType() == 14 ||
                        msd.getMessageType() == 35) {
                    removedMessages.add(msd);
                }
            }
            messages.removeAll(removedMessages);
            EventBus.getDefault().post(new RoomMessageUpdateEvent());
        }
    }


    /**
     * Closing removes every item except type 8, using the same collect-then-remove pattern, and
     * posts an update. In both cases a type-10 (close true) or type-11 (close false) item with the
     * actor as sender is then appended through addMessage, so it shows even right after closing.
     */
    private void updateCloseState(UserInfo userInfo, boolean close) {
        if (close) {
            List<RoomMessage> removedMessages = new ArrayList<>();
            for (RoomMessage msd : messages) {
                if (msd.getMessageType() != 8) {
                    removedMessages.add(msd);
                }
            }
            messages.removeAll(removedMessages);
            EventBus.getDefault().post(new RoomMessageUpdateEvent());
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(close ? 10 : 11);
        roomMessage.setSender(userInfo);
        addMessage(roomMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckGoodsMessage roomMessage) {
        // Only events with second type 0 pass. The message type comes from getCount() rather than
        // a fixed value, and the grade goes into num. No closed-message check.
        if (roomMessage.sendMessageSecondType != 0) {
            return;
        }

        RoomMessage msd = new RoomMessage();
        msd.setMessageType(roomMessage.getCount());
        msd.setSender(roomMessage.user);
        msd.setContent(roomMessage.goodsListStr);
        msd.setNum(roomMessage.goodsGrade);
        msd.setLuckType(roomMessage.luckType);
        addMessage(msd);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsListMessage roomMessage) {
        // Filtered by second type and closed state. Luck types 3, 4 and 6 give type 26 when
        // sendMessageType is 2 and type 25 otherwise, luck type 12 gives type 39, and all other
        // luck types add nothing.
        if (roomMessage.sendMessageSecondType != 0) {
            return;
        }
        if (isMessageClosed()) {
            return;
        }
        Room room = RoomController.getInstance().getRoom();
        if (room != null && room.isCloseMessage()) {
            return;
        }
        switch (roomMessage.luckType) {
            case 3:
            case 4:
            case 6:
                RoomMessage msd = new RoomMessage();
                if (roomMessage.sendMessageType == 2) {
                    msd.setMessageType(26);
                } else {
                    msd.setMessageType(25);
                }
                msd.setSender(roomMessage.user);
                msd.setContent(roomMessage.goodsListStr);
                msd.setRoomId(roomMessage.roomId);
                msd.setRoomName(roomMessage.roomName);
                msd.setLuckType(roomMessage.luckType);
                msd.setSystemGiftList(roomMessage.goodsList);
                addMessage(msd);
                break;
            case 12:
                msd = new RoomMessage();
                msd.setMessageType(39);
                msd.setSender(roomMessage.user);
                msd.setContent(roomMessage.goodsListStr);
                msd.setRoomId(roomMessage.roomId);
                msd.setRoomName(roomMessage.roomName);
                msd.setLuckType(roomMessage.luckType);
                msd.setSystemGiftList(roomMessage.goodsList);
                addMessage(msd);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.jalvetor.mutter.manage.api.message.system.NobleMessage roomMessage) {
        if (isMessageClosed()) {
            return;
        }
        // Because && binds tighter than ||, a type-34 item is shown when nobleType is 11 and the
        // event's positive roomId is the current room, or when nobleType is 12 or more while in a
        // room. Noble types below 11 never show.
        if (roomMessage.nobleType == 11 && roomMessage.roomId > 0 && roomMessage.roomId ==
                RoomController.getInstance().getRoomId() || roomMessage.nobleType >= 12 && RoomController.getInstance().isInRoom()) {
            RoomMessage msd = new RoomMessage();
            msd.setMessageType(34);
            msd.setSender(roomMessage.user);
            msd.setContent(roomMessage.nobleName);
            msd.setIconUrl(roomMessage.nobleIcon);
            addMessage(msd);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLuckBoxMessage roomMessage) {
        if (isMessageClosed()) {
            return;
        }
        // Events that are null, have a roomId of 0 or less, or have no luck goods are dropped. In
        // the current room each key adds a type-29 item, even for an empty list. In any room, each
        // key whose list holds a bean of message type 1, 2 or 3 adds a type-33 item. Example: two
        // keys in the current room, one with a type-2 bean, give three items in the map's key
        // order.
        if (roomMessage == null || roomMessage.roomId <= 0 || roomMessage.luckGoods == null || roomMessage
                .luckGoods.isEmpty()) {
            return;
        }
        // The size before appending lets one increment and one insert event cover all items added.
        int oldSize = messages.size();
        if (roomMessage.roomId == RoomController.getInstance().getRoomId()) {
            for (String key : roomMessage.luckGoods.keySet()) {
                List<BoxGiftBean> boxGiftBeans = roomMessage.luckGoods.get(key);
                RoomMessage msd = new RoomMessage();
                msd.setMessageType(29);
                msd.setBoxMessages(boxGiftBeans);
                msd.setRoomVipCard(roomMessage.roomVipCard);
                messages.add(msd);
            }
        }
        for (String key : roomMessage.luckGoods.keySet()) {
            List<BoxGiftBean> boxGiftBeans = roomMessage.luckGoods.get(key);
            if (boxGiftBeans != null && boxGiftBeans.size() > 0) {
                boolean hasBox = false;
                for (int i = 0; i < boxGiftBeans.size(); i++) {
                    if (boxGiftBeans.get(i).getMessageType() == 1 || boxGiftBeans.get(i)
                            .getMessageType() == 2 || boxGiftBeans.get(i).getMessageType() == 3) {
                        hasBox = true;
                        break;
                    }
                }
                if (hasBox) {
                    RoomMessage giftMessage = new RoomMessage();
                    giftMessage.setMessageType(33);
                    giftMessage.setBoxMessages(boxGiftBeans);
                    messages.add(giftMessage);
                }
            }

        }
        increaseUnreadCount(messages.size() - oldSize);
        EventBus.getDefault().post(new RoomMessageInsertEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeGiftInfo exchangeGiftInfo) {
        if (isMessageClosed()) {
            return;
        }
        // Type-43 exchange offer; the info object is kept on the item so the ExchangedGiftInfo
        // handler can mark it later.
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(43);
        roomMessage.setExchangeGiftInfo(exchangeGiftInfo);
        roomMessage.setSender(exchangeGiftInfo.getSender());
        roomMessage.setRadioGuardBadgeType(exchangeGiftInfo.radioGuardBadgeType);
        addMessage(roomMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangedGiftInfo exchangedGiftInfo) {
        // Finds the first item whose exchange info has the same exchangeId, marks it exchanged and
        // records who took it. Separately, when the current user is the giver or the taker, the
        // exchange is turned into a gift. A refresh for the found index is posted last; with no
        // match nothing is refreshed.
        int index = -1;
        for (int i = 0; i < messages.size(); i++) {
            RoomMessage message = messages.get(i);
            if (message.getExchangeGiftInfo() != null) {
                ExchangeGiftInfo info = message.getExchangeGiftInfo();
                if (info.exchangeId.equals(exchangedGiftInfo.exchangeId)) {
                    info.isExchanged = true;
                    info.exchangeUserId = exchangedGiftInfo.toUserId;
                    info.exchangeUserName = exchangedGiftInfo.toUserName;
                    index = i;
                    break;
                }
            }
        }
        if (UserSessionManager.getInstance().getUid() == exchangedGiftInfo.fromUserId || UserSessionManager
                .getInstance().getUid() == exchangedGiftInfo.toUserId) {
            handleExchangedGift(exchangedGiftInfo);
        }
        if (index != -1) {
            EventBus.getDefault().post(new RoomMessageRefreshEvent(index));
        }
    }

    /**
     * 本人收到或者赠送的兑换处理为礼物
     */
    private void handleExchangedGift(ExchangedGiftInfo exchangedGiftInfo) {
        // The counterpart is the taker when the current user gave and the giver otherwise.
        // SendGiftEvent is posted even if the goods is not a known present. The counterpart is
        // credited with goodsWorth times exchangeGoodsNum only when it is, e.g. worth 20 and 3
        // goods add 60.
        UserInfo userInfo = UserInfo.BuildSelf();
        UserInfo.BuildSelfGiftInvisible(userInfo);
        PresentInfo presentInfo = PresentManager.getInstance().findPresent(exchangedGiftInfo.exchangeGoodsId);
        UserInfo tempUserInfo = new UserInfo();
        if (exchangedGiftInfo.fromUserId == UserSessionManager.getInstance().getUid()) {
            tempUserInfo.setUid(exchangedGiftInfo.toUserId);
            tempUserInfo.setUserName(exchangedGiftInfo.toUserName);
        } else {
            tempUserInfo.setUid(exchangedGiftInfo.fromUserId);
            tempUserInfo.setUserName(exchangedGiftInfo.fromUserName);
        }
        EventBus.getDefault().post(new SendGiftEvent(userInfo, tempUserInfo, presentInfo, exchangedGiftInfo
                .exchangeGoodsNum, 1, true, 0L, 0));
        if (presentInfo != null) {
            FriendManager.getInstance().addIntegral(tempUserInfo.getUid(), exchangedGiftInfo.goodsWorth * exchangedGiftInfo
                    .exchangeGoodsNum, presentInfo.getGoodsType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGarbMessageListEvent event) {
        // System grab messages are dropped, and of the rest only operate type 102 adds a type-50
        // item.
        if (event.getKtvGrabMessageInfo().isSystem()) {
            return;
        }
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(50);
        roomMessage.ktvGrabMessageInfo = event.getKtvGrabMessageInfo();

        switch (event.getKtvGrabMessageInfo().getOperateType()) {
            case 102:
                addMessage(roomMessage);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGrabLightUpMessage ktvGrabLightUpMessage) {
        // Type 51 carrying the light-up message; skipped while messages are closed.
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(51);
        roomMessage.ktvGrabLightUpMessage = ktvGrabLightUpMessage;
        addMessage(roomMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemRingNotifyMessage ringNotifyMessage) {
        // Type 52 carrying the ring notification; skipped while messages are closed.
        if (isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(52);
        roomMessage.ringNotifyMessage = ringNotifyMessage;
        addMessage(roomMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRemoveTopMessage roomRemoveTopMessage) {
        // Trims once above 500 items: indices 0 to 2 stay, and indices 3 to 199 go, since maxRead
        // is 500 * 2 / 5 = 200. Example: 520 items lose 197 and leave 323, reported as
        // RoomMessageRemovedEvent(3, 197). The newest items at the end are kept.
        int maxMessageCount = 500;
        if (messages.size() > maxMessageCount) {
            int startIndex = 3;
            if (maxMessageCount * 2 / 5 > messages.size()) {
                return;
            }
            int maxRead = maxMessageCount * 2 / 5;

            // 保留前3条，移除之后的旧消息
            messages.subList(startIndex, maxRead).clear();
            EventBus.getDefault().post(new RoomMessageRemovedEvent(startIndex, maxRead - startIndex));
        }
    }

}

/*
 * Routes each incoming one-to-one IM message through two switches, first on messageType and then
 * on commandId, and may end by showing an in-app chat tip. Nothing runs unless
 * CustomTalkHistoryBean.parseImMessage returns a bean and the raw content is present. The
 * messageType switch credits friend integral and reports analytics. The commandId switch then
 * deletes some system messages, swaps others for locally built messages, and posts beans on the
 * EventBus. Cases that return skip the foreground tip block at the end, while cases that break
 * fall through to it.
 */
package com.jalvetor.mutter.f.m1.message.system;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.AuditModeManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.HornManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.game.GameWebViewActivity;
import com.jalvetor.mutter.game.GroupWoldGameActivity;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeMessage;
import com.jalvetor.mutter.manage.api.message.chat.NoticeMessage2;
import com.jalvetor.mutter.manage.api.message.chat.RoomInviteMessage;
import com.jalvetor.mutter.manage.api.message.chat.TitleMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendApplyMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendNoticeMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsUseMessage;
import com.jalvetor.mutter.manage.api.message.system.PicAuditMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.ChatAcceptContractEvent;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.personalcenter.event.PicVerifyFailEvent;
import com.jalvetor.mutter.ui.personalcenter.event.UserPicVerifySuccessEvent;
import com.jalvetor.mutter.ui.play.bean.AuthStatusChange;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.talk.activity.PaperAircraftActivity;
import com.jalvetor.mutter.ui.talk.activity.PaperAircraftPickActivity;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.AnonymousStatusEvent;
import com.jalvetor.mutter.ui.talk.event.NewMessageEvent;
import com.jalvetor.mutter.ui.talk.event.PretendCPUpdateEvent;
import com.jalvetor.mutter.ui.talk.event.PretendCPUpdateListEvent;
import com.jalvetor.mutter.ui.talk.event.WithdrawOtherMessageEvent;
import com.jalvetor.mutter.ui.talk.view.callfans.CallFansManager;
import com.jalvetor.mutter.ui.talk.view.callfans.CallFansTipView;
import com.jalvetor.mutter.ui.talk.view.chatTip.ChatTipManager;
import com.jalvetor.mutter.ui.talk.view.chatTip.ChatTipView;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.SensorsTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields. All state it reads or writes lives in shared managers such as
 * UserSessionManager, ImManager, FriendManager and PrefStore.
 */
public class ChatMessageHandler implements MessageHandler {

    @Override
    public void handle(final BaseMessageBean imMessageBean) {
        // A null bean stops handling before any side effect, including the PrefStore write below.
        final CustomTalkHistoryBean bean = CustomTalkHistoryBean.parseImMessage(imMessageBean);
        if (bean == null) {
            return;
        }

        // The cast requires the IM layer to route only BaseChatMessage content here; any other
        // content type throws ClassCastException.
        final BaseChatMessage msg = (BaseChatMessage) imMessageBean.getContent();
        if (msg == null) {
            return;
        }
        // Stores the latest from value per conversation under the key "<own uid>_<targetId>". For
        // example, uid 100 and target 205 give the key "100_205". It is written for every parsed
        // message, before any command case can return.
        PrefStore.INSTANCE.putInt(UserSessionManager.getInstance().getUid() + "_" + imMessageBean.getTargetId(), bean.from);

        switch (bean.messageType) {
            case 15:
                // A gift (messageType 15) adds price times count to the sender's integral; a
                // present of price 5 with giftNum 3 adds 15. An unknown giftId adds nothing, and
                // sendUserId must parse as an int.
                PresentInfo findPresent = PresentManager.getInstance().findPresent(bean.giftId);
                if (findPresent != null) {
                    FriendManager.getInstance().addIntegral(Integer.parseInt(bean.sendUserId), findPresent.getPrice() * bean.giftNum, findPresent.getGoodsType());
                }
                break;
            case 1:
            case 3:
            case 4:
                // In audit mode, messageTypes 1, 3 and 4 are deleted and handling stops
                // completely, so no event or tip follows.
                if (AuditModeManager.Companion.getLazy().checkAuditMode()) {
                    ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                    return;
                }
                // A message from a known friend adds 1 integral point with goods type -1. An empty
                // or non-numeric target id is skipped without error.
                if (!TextUtils.isEmpty(imMessageBean.getTargetId())) {
                    try {
                        int targetId = Integer.parseInt(imMessageBean.getTargetId());
                        if (FriendManager.getInstance().findFriend(targetId) != null) {
                            FriendManager.getInstance().addIntegral(targetId, 1, -1);
                        }
                    } catch (NumberFormatException ignored) {

                    }
                }
                // Only messages whose from value is 4 are sent to the analytics tracker, tagged
                // with sender id and send time.
                if (bean.from == 4) {
                    EventParams eventParams = new EventParams();
                    eventParams.put("to_user_id", bean.sendUserId);
                    eventParams.put("send_time", bean.sendTime);
                    SensorsTracker.track("Master Message Receive", eventParams);
                }
                break;
        }

        // This switch runs after the messageType switch, so integral and analytics updates above
        // still apply when a command case returns early.
        switch (bean.commandId) {
            // Command -999 ends handling with no event and no tip.
            case -999:
                return;
            case 1024:
                // Command 1024 deletes the raw notice and replaces it with a local custom message
                // built from its fields, keeping the original sent time.
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                NoticeMessage2 msg5 = new NoticeMessage2(msg.jsonStr);
                // Types 10, 60 and 99 each add one side refresh. Every other type only produces
                // the local message.
                if (msg5.type == 10) {
                    UserSessionManager.getInstance().refreshSelfUserInfo(false);
                } else if (msg5.type == 60) {
                    HornManager.INSTANCE.loadHornGoods(false);
                } else if (msg5.type == 99) {
                    EventBus.getDefault().post(new AuthStatusChange());
                }

                ImManager.INSTANCE.sendCustomMessage(msg5.contexts, msg5.messageImgUrl, msg5.messageLink, msg5.filterImg, imMessageBean.getSentTime(), new ResultCallback<BaseMessageBean>() {
                    @Override
                    public void onSuccess(BaseMessageBean result) {
                        // Listeners are notified only after the local copy is stored; a failure is
                        // ignored and posts nothing.
                        EventBus.getDefault().post(new NewMessageEvent("-8"));
                        EventBus.getDefault().post(new UnReadMessageNumEvent());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
                // Break rather than return, so the foreground tip block below still runs for this
                // notice.
                break;
            case 2048:
                // Command 2048 deletes the notice and replaces it with a plain text message, after
                // raising the new package goods flag and posting the parsed notice.
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                GoodsNoticeMessage goodsNoticeMessage = new GoodsNoticeMessage(msg.jsonStr);

                SpHelper.getInstance().putBoolean("new_packagegood", true); //有新商品的下发
                EventBus.getDefault().post(goodsNoticeMessage);
                ImManager.INSTANCE.sendText(goodsNoticeMessage.contexts, imMessageBean.getSentTime(), null);
                break;

            case 10002:
                //更新聊天的标题
                TitleMessage titleMessage = new TitleMessage(msg.jsonStr);
                // An empty title deletes the message and posts nothing. Either way the break leads
                // on to the tip block.
                if (TextUtils.isEmpty(titleMessage.title)) {
                    ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                    break;
                }
                EventBus.getDefault().post(bean);
                break;

            case 10001:
                // The application is removed from the chat store and posted with expireTime set to
                // the message's sent time. The return skips the tip.
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                FriendApplyMessage applyMessage = new FriendApplyMessage(msg.jsonStr);
                applyMessage.expireTime = imMessageBean.getSentTime();
                EventBus.getDefault().post(applyMessage);
                return;

            case 10003:
                // The sender is fetched and added as a friend before the bean and unread-count
                // events are posted.
                FriendManager.getInstance().fetchAndAddFriend(msg.userId);
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new UnReadMessageNumEvent());
                break;

            case 30001:
                // Command 30001 deletes the notice. When it names a user, it is replaced by a
                // local text about the given item. The lookup tries PresentManager first and then
                // the general goods catalogue.
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                GoodsUseMessage goodsUseMessage = new GoodsUseMessage(msg.jsonStr);
                UserInfo userInfo = goodsUseMessage.userInfo;
                if (userInfo != null) {
                    String userName = userInfo.getUserName();
                    PresentInfo pi = PresentManager.getInstance().findPresent(goodsUseMessage.goodsId);
                    if (pi != null) {
                        // The item name and count sit inside inline font markup. A present named
                        // Rose with goodsNum 2 renders as "Rosex2".
                        ImManager.INSTANCE.sendTextNow(userName + " 给你赠送了<font color='#F04E62'> " + pi.getGiftName() + "x" + goodsUseMessage.goodsNum + "</font>", null);
                        // Only items found in PresentManager add integral. Catalogue-only goods
                        // produce the text but no points.
                        FriendManager.getInstance().addIntegral(goodsUseMessage.userInfo.getUid(), pi.getPrice() * goodsUseMessage.goodsNum, pi.getGoodsType());
                    } else {
                        GoodsItemBean priceBean = null;
                        // Exceptions from the catalogue lookup are printed and swallowed, so the
                        // handler still returns normally.
                        try {
                            priceBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(goodsUseMessage.goodsId));
                            if (priceBean != null) {
                                ImManager.INSTANCE.sendTextNow(userName + " 给你赠送了<font color='#F04E62'> " + priceBean.getName() + "x" + goodsUseMessage.goodsNum + "</font>", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;

            case 50007:
            case 50022:
                // Commands 50007 and 50022 post ChatAcceptContractEvent ahead of the bean and
                // unread-count events.
                EventBus.getDefault().post(new ChatAcceptContractEvent());
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new UnReadMessageNumEvent());
                break;
            case 50027:
                // Command 50027 deletes the notice and inserts a localized text formatted with the
                // friend's nickname.
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);

                FriendNoticeMessage friendNoticeMessage = new FriendNoticeMessage(msg.jsonStr);
                ImManager.INSTANCE.sendTextNow(AppUtils.getFormattedString(R.string.system_message_ring_turn_down_tips, friendNoticeMessage.nickName), null);
                return;
            case 60007:
                // Posts like the default case but returns, so command 60007 never shows a
                // foreground chat tip.
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new UnReadMessageNumEvent());
                return;
            case 120010:
                // Both PretendCP refresh events are posted ahead of the bean.
                EventBus.getDefault().post(new PretendCPUpdateEvent());
                EventBus.getDefault().post(new PretendCPUpdateListEvent());
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new UnReadMessageNumEvent());
                break;
            case 120012:
                try {
                    // Command 120012 carries JSON with messageType, virtualId and toVirtualId;
                    // optInt yields 0 for any missing key.
                    JSONObject json = new JSONObject(msg.jsonStr);
                    final int messageType = json.optInt("messageType");
                    int virtualId = json.optInt("virtualId");
                    int toVirtualId = json.optInt("toVirtualId");
                    // For messageType 2, virtualId with its top nibble cleared by
                    // BitUtils.clearTopNibble is compared with the own uid. On a match toVirtualId
                    // is unblocked, otherwise virtualId is.
                    if (messageType == 2) {
                        int uid = UserSessionManager.getInstance().getUid();
                        int clearedVirtualId = BitUtils.clearTopNibble(virtualId);
                        if (uid == clearedVirtualId) {
                            //取消屏蔽对方的消息通知
                            ImManager.INSTANCE.setTargetBlocked(String.valueOf(toVirtualId), false, null);
                        } else {
                            ImManager.INSTANCE.setTargetBlocked(String.valueOf(virtualId), false, null);
                        }
                    }
                    // These events are posted only when the JSON parses. A JSONException skips
                    // them, but the break still reaches the tip block.
                    EventBus.getDefault().post(new AnonymousStatusEvent(messageType, bean.sendUserId, bean.targetId));
                    EventBus.getDefault().post(bean);
                    EventBus.getDefault().post(new UnReadMessageNumEvent());
                } catch (JSONException e) {

                }
                break;
            case 4:
                // Command 4 deletes the notice, then loads the latest 40 messages of the
                // conversation to find the one whose customMessageId equals backMessageId.
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                try {
                    JSONObject json = new JSONObject(msg.jsonStr);
                    final String backMessageId = json.optString("backMessageId");
                    ImManager.INSTANCE.loadMoreMessages(imMessageBean.getTargetId(), "0", 40, new ResultCallback<List<BaseMessageBean>>() {
                        @Override
                        public void onSuccess(List<BaseMessageBean> result) {

                            for (BaseMessageBean bmb : result) {

                                CustomTalkHistoryBean bean = CustomTalkHistoryBean.parseImMessage(bmb);
                                // The first match ends the loop. If none of the loaded messages
                                // matches, nothing further happens.
                                if (bean != null && !TextUtils.isEmpty(bean.customMessageId) && bean.customMessageId.equals(backMessageId)) {

                                    // setConversationMute is called with the matched message id.
                                    // Only on its success is a system notice built, carrying the
                                    // original sender and both message ids, and posted as
                                    // WithdrawOtherMessageEvent.
                                    ImManager.INSTANCE.setConversationMute(bean.customMessageId, false, new ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            CustomTalkHistoryBean customTalkHistoryBean = CustomTalkHistoryBean.createSystemMessageNotify(AppUtils.getString2(R.string.other_withdraw_message_s));
                                            customTalkHistoryBean.sendUserId = bean.sendUserId;
                                            customTalkHistoryBean.customMessageId = bean.customMessageId;
                                            customTalkHistoryBean.realMessageId = bean.realMessageId;
                                            EventBus.getDefault().post(new WithdrawOtherMessageEvent(customTalkHistoryBean));
                                            EventBus.getDefault().post(new UnReadMessageNumEvent());
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                                    break;
                                }

                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });

                } catch (JSONException e) {

                }

                return;

            case 301:
                // Command 301 deletes the audit notice and applies its result to the cached user
                // through handlePicVerifyMessage.
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                handlePicVerifyMessage(msg);
                return;

            case 80002:
                // Command 80002 deletes the invite and rebuilds it as a call-fans message. When
                // room check is enabled in the app config, handling stops after the deletion.
                RoomInviteMessage m = new RoomInviteMessage(msg.jsonStr);
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);

                final CustomTalkHistoryBean bean2 = CustomTalkHistoryBean.createOtherCallFansMessage(m.userName, m.type, m.userId, m.room, imMessageBean.getSentTime());

                if (AppConfigManager.Companion.getInstanceLazy().isRoomCheckEnabled()) {
                    return;
                }

                // The rebuilt message is delivered into conversation "-8" with the current time.
                // On success it adds 1 to the unread count and notifies listeners.
                ImManager.INSTANCE.deliverMessage("-8", bean2.toCallFansMessage(), System.currentTimeMillis(), new ResultCallback<BaseMessageBean>() {
                    @Override
                    public void onSuccess(BaseMessageBean result) {
                        ImManager.INSTANCE.addUnreadCount(1);
                        EventBus.getDefault().post(new NewMessageEvent("-8"));
                        EventBus.getDefault().post(new UnReadMessageNumEvent());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });

                // The popup needs a nonzero last heartbeat more than 2000 ms old; a heartbeat 1500
                // ms ago suppresses it.
                if (ImManager.INSTANCE.getLastHeartbeatTime() != 0L
                        && System.currentTimeMillis() - ImManager.INSTANCE.getLastHeartbeatTime() > 2000L
                        && ActivityTracker.getInstance().isForeground()) {
                    //如果在前台，则显示打招呼提示
                    final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                    if (activity == null || activity instanceof SplashActivity) return;
                    // The view is built through runOnUiThread. Activities that are not
                    // AppCompatActivity get no tip.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity instanceof AppCompatActivity) {
                                final CallFansTipView callFansTipView = new CallFansTipView(activity);
                                callFansTipView.setTopTitle(m.userName, m.type);
                                callFansTipView.setRoom(m.room);
                                callFansTipView.setCallUid(m.userId);
                                CallFansManager.instance.showTip((AppCompatActivity) activity, callFansTipView);
                            }
                        }
                    });
                }
                return;
            // Any command not listed posts the bean and an unread-count event, then falls through
            // to the tip block.
            default:
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new UnReadMessageNumEvent());
                break;
        }
        // Reached only by cases that break. A tip is shown only while the app is in the foreground
        // and the user's configs enable openSystemPush.
        if (ActivityTracker.getInstance().isForeground()) {
            if (UserSessionManager.getInstance().getUser() != null
                    && UserSessionManager.getInstance().getUser().configs != null
                    && UserSessionManager.getInstance().getUser().configs.openSystemPush) {
                final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                // Each check below returns silently: healthy mode on, no activity, the chat or
                // splash screen, HomeActivity on tab 4, or the paper-plane and game screens.
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    return;
                }
                if (activity == null || activity instanceof TalkActivity || activity instanceof SplashActivity) {
                    return;
                }
                if ((activity instanceof HomeActivity) && ((HomeActivity) activity).getCurrentTab() == 4) {
                    return;
                }
                if (activity instanceof PaperAircraftActivity || activity instanceof PaperAircraftPickActivity ||
                        activity instanceof GameWebViewActivity || activity instanceof GroupWoldGameActivity
                ) {
                    //这里纸飞机小游戏界面过滤
                    return;
                }
                // Sender name, sex and avatar come from the message JSON. A missing user or an
                // empty name suppresses the tip.
                final UserInfoParser infoParser = new UserInfoParser(msg.jsonStr);
                if (infoParser.userInfo == null || TextUtils.isEmpty(infoParser.userInfo.getUserName())) {
                    return;
                }
                // The tip is shown only when ImManager reports the heartbeat as expired.
                if (!ImManager.INSTANCE.isHeartbeatExpired()) {
                    return;
                }
                final String text = CustomTalkHistoryBean.getContentByMessageType(bean.messageType, bean.msgType, infoParser.userInfo.getSex(), bean.message);
                // Inside RoomActivity only messageType 6 gets a tip. The text is built beforehand
                // from messageType, msgType, the sender's sex and the message body.
                if (activity instanceof RoomActivity && bean.messageType != 6) {
                    return;
                }

                // A message whose sender uid equals the own uid never shows a tip.
                if (infoParser.userInfo.getUid() == UserSessionManager.getInstance().getUid()) {
                    return;
                }

                // The final bean, text and parser are captured and read on the UI thread when the
                // view is built.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof AppCompatActivity) {
                            final ChatTipView tipView = new ChatTipView(activity);
                            tipView.setTitle(infoParser.userInfo.getUserName());
                            tipView.setType(bean.messageType);
                            tipView.setContent(text);
                            tipView.setUserId(bean.sendUserId);
                            tipView.setPic(infoParser.userInfo.getAvatar());
                            ChatTipManager.getInstance().show((AppCompatActivity) activity, tipView);
                        }
                    }
                });
            }
        }


    }

    /**
     * Applies a picture audit result to the cached user. If picUrl is empty or picIndex is not 1,
     * only state 2 acts: the matching pic's status becomes 3 and PicVerifyFailEvent is posted. If
     * picIndex is 1 with a URL, state 3 updates the avatar and room image, posts success and
     * refreshes user info, while state 2 shows a toast, removes the pic and inserts a system tip.
     * For example, picIndex 2 with state 3 does nothing.
     */
    private void handlePicVerifyMessage(BaseChatMessage msg) {
        PicAuditMessage picAuditMessage = new PicAuditMessage(msg.jsonStr);
        if (TextUtils.isEmpty(picAuditMessage.picUrl) || picAuditMessage.picIndex != 1) {
            if (picAuditMessage.validateState == 2) {
                if (UserSessionManager.getInstance().getUser() == null) {
                    return;
                }
                List<User.PicListData> pics = UserSessionManager.getInstance().getUser().getPics();
                if (pics == null || pics.size() == 0) {
                    return;
                }
                for (User.PicListData d : pics) {
                    // Only the first pic with an equal URL is marked. The fail event is posted
                    // even if none matches.
                    if (d.url.equals(picAuditMessage.picUrl)) {
                        d.status = 3;
                        break;
                    }
                }
                EventBus.getDefault().post(new PicVerifyFailEvent());

            }
            return;
        }
        switch (picAuditMessage.validateState) {
            case 3:
                //通过
                if (UserSessionManager.getInstance().getUser() != null) {
                    UserSessionManager.getInstance().getUser().avatar = picAuditMessage.picUrl;
                }
                // Keeps the own room's image in step with the new avatar whenever a room exists.
                Room room = UserSessionManager.getInstance().getRoom();
                if (room != null) {
                    room.setRoomImg(picAuditMessage.picUrl);
                }
                EventBus.getDefault().post(new UserPicVerifySuccessEvent());
                UserSessionManager.getInstance().refreshSelfUserInfo(false);
                break;
            case 2:
                //未通过
                ToastUtils.showShortRes(R.string.you_pic_verify_failed_s);
                if (UserSessionManager.getInstance().getUser() != null) {
                    UserSessionManager.getInstance().getUser().removePic(picAuditMessage.picUrl);
                }
                ImManager.INSTANCE.sendTextNow(AppUtils.getString2(R.string.head_verify_failed_system_tip_s), null);
                break;
        }
    }
}

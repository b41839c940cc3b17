/*
 * Routes server-pushed system messages to the rest of the app by their numeric command id. handle
 * unwraps an incoming message bean's content as a BaseSystemMessage and passes it to dispatch.
 * dispatch's switch parses the JSON payload for each command and then does one of three things:
 * posts a bean on the EventBus, updates a shared singleton (room, user session, config, caches,
 * counters), or drives a popup or toast. Several branches check ImManager's last heartbeat time,
 * and pushes that arrive when no heartbeat has been recorded, or within 2000 ms of the last one,
 * skip logout or popups. UI work is posted to the main thread, and the lastDialogTime field is the
 * only state this handler keeps itself.
 */
package com.jalvetor.mutter.f.m1.message.system;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.LevelUpdateDialog;
import com.jalvetor.mutter.common.event.RefreshUserBalanceEvent;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.manage.api.message.chat.ContractRoomMessage;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.manage.api.message.system.ContactMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendNoticeMessage;
import com.jalvetor.mutter.manage.api.message.system.GlobalGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsListMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsUseMessage;
import com.jalvetor.mutter.manage.api.message.system.HeartbeatMessage;
import com.jalvetor.mutter.manage.api.message.system.InteractionCountMessage;
import com.jalvetor.mutter.manage.api.message.system.IntimacyRoomMessage;
import com.jalvetor.mutter.manage.api.message.system.LuckGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.NobleMessage;
import com.jalvetor.mutter.manage.api.message.system.PicAuditMessage;
import com.jalvetor.mutter.manage.api.message.system.RelationContractMessage;
import com.jalvetor.mutter.manage.api.message.system.RoomActionMessage;
import com.jalvetor.mutter.manage.api.message.system.RoomLuckBoxMessage;
import com.jalvetor.mutter.manage.api.message.system.SystemEventMessage;
import com.jalvetor.mutter.manage.api.message.system.SystemMicViolationMessage;
import com.jalvetor.mutter.manage.api.message.system.SystemNoticeMessage;
import com.jalvetor.mutter.manage.api.message.system.SystemNotifyMessage;
import com.jalvetor.mutter.manage.api.message.system.UserLevelMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.bean.AuditBean;
import com.jalvetor.mutter.manage.bean.AuditDateBean;
import com.jalvetor.mutter.manage.bean.ChatUpMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.CpConclusionSuccessEvent;
import com.jalvetor.mutter.manage.bean.KtvSingFollowMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RCNewUserJoinMessage;
import com.jalvetor.mutter.manage.bean.RoomRingApplyEvent;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manage.bean.SurpriseBoxSliverResultMessageBean;
import com.jalvetor.mutter.manage.bean.SystemAllGiftNoticeMessage;
import com.jalvetor.mutter.manage.bean.SystemChatUpMessage;
import com.jalvetor.mutter.manage.bean.SystemGoodsNoticeMessage;
import com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage;
import com.jalvetor.mutter.manage.bean.UniversalMessageBean;
import com.jalvetor.mutter.manage.event.HomeRedDotEvent;
import com.jalvetor.mutter.manage.event.MsgNumMessage;
import com.jalvetor.mutter.manage.event.PaperAircraftHeaderMessage;
import com.jalvetor.mutter.manage.event.SystemContractLevelUpdate;
import com.jalvetor.mutter.manage.event.SystemRoomNotificationEvent;
import com.jalvetor.mutter.manage.event.WipeBackGiftBagEvent;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.AuditModeManager;
import com.jalvetor.mutter.manager.DynamicNewsManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.MessageNumCache;
import com.jalvetor.mutter.manager.OnlineFriendsManager;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.manager.PaperAircraftCache;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.StationMessageLoader;
import com.jalvetor.mutter.manager.WebGameManager;
import com.jalvetor.mutter.game.GameWebViewActivity;
import com.jalvetor.mutter.game.GroupWoldGameActivity;
import com.jalvetor.mutter.ui.cp.bean.resp.SparkInfoBean;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.drifting.event.DriftBottleAchieveEvent;
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity;
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo;
import com.jalvetor.mutter.ui.dynamic.bean.BoxReceiveInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicBarrageGuideCompleteInfo;
import com.jalvetor.mutter.ui.dynamic.event.FindTaskEvent;
import com.jalvetor.mutter.ui.dynamic.event.NobleOpenEvent;
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean;
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo;
import com.jalvetor.mutter.ui.home.event.GroupAllReadEvent;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareFriendFragment;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.NoticeRoomShareMessage;
import com.jalvetor.mutter.ui.personalcenter.event.ChorusShowGiftEvent;
import com.jalvetor.mutter.ui.personalcenter.event.ChorusTopSingerChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.PicVerifyFailEvent;
import com.jalvetor.mutter.ui.personalcenter.event.UserPicVerifySuccessEvent;
import com.jalvetor.mutter.ui.play.bean.AuthStatusChange;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.play.bean.OrderStatusChange;
import com.jalvetor.mutter.ui.present.bean.DirectBrushLuckyMessage;
import com.jalvetor.mutter.ui.record.activity.RecordMusicActivity;
import com.jalvetor.mutter.ui.record.activity.RecordMusicPreviewActivity;
import com.jalvetor.mutter.ui.record.activity.RecordMusicTemplateActivity;
import com.jalvetor.mutter.ui.record.activity.RecordPrepareMusicActivity;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.register.event.MonthCardUpdateEvent;
import com.jalvetor.mutter.ui.room.bean.BeastInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabGoRoomMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabGoRoomUpMicMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo;
import com.jalvetor.mutter.ui.room.bean.OmiaiWordNotifyEvent;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.RelationSummonChangeEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomGameRankOpenInfo;
import com.jalvetor.mutter.ui.room.bean.RoomGameRankUpInfo;
import com.jalvetor.mutter.ui.room.bean.RoomTagChangeInfo;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.ui.room.bean.RoomWishSettingInfo;
import com.jalvetor.mutter.ui.room.bean.TopSingerInfo;
import com.jalvetor.mutter.ui.room.event.AuctionApplyEvent;
import com.jalvetor.mutter.ui.room.event.AuctionApplyUpMicEvent;
import com.jalvetor.mutter.ui.room.event.AuctionFinishDownMicEvent;
import com.jalvetor.mutter.ui.room.event.AuctionInviteEvent;
import com.jalvetor.mutter.ui.room.event.OpenLuckyBagEvent;
import com.jalvetor.mutter.ui.room.event.RoomCPBindEvent;
import com.jalvetor.mutter.ui.room.event.RoomCPNotifyEvent;
import com.jalvetor.mutter.ui.room.event.RoomCoverVerifySuccessEvent;
import com.jalvetor.mutter.ui.room.event.SystemRingNotifyMessage;
import com.jalvetor.mutter.ui.room.event.UniversalRoomLuckyNotifyEvent;
import com.jalvetor.mutter.ui.room.event.UniversalRoomNotifyEvent;
import com.jalvetor.mutter.ui.room.event.UpdateGameBannerConfigEvent;
import com.jalvetor.mutter.ui.talk.bean.BeckoningMatchingTipBean;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.MsgListBean;
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftTipBean;
import com.jalvetor.mutter.ui.talk.event.AnonymousProgressEvent;
import com.jalvetor.mutter.ui.talk.event.ContractLevelIconUpdateEvent;
import com.jalvetor.mutter.ui.talk.event.ImImageVerifyEvent;
import com.jalvetor.mutter.ui.talk.event.IntimacyUpdateEvent;
import com.jalvetor.mutter.ui.talk.event.NewMessageEvent;
import com.jalvetor.mutter.ui.talk.event.OnReceiveRedPackEvent;
import com.jalvetor.mutter.ui.talk.event.PretendCPUpdateEvent;
import com.jalvetor.mutter.ui.talk.event.PretendCPUpdateListEvent;
import com.jalvetor.mutter.ui.talk.view.TalkTipDispatcher;
import com.jalvetor.mutter.ui.talk.view.ordertip.OrderManager;
import com.jalvetor.mutter.ui.talk.view.ordertip.OrderTipView;
import com.jalvetor.mutter.ui.talk.view.relationsummon.RelationSummonManager;
import com.jalvetor.mutter.ui.talk.view.relationsummon.RelationSummonView;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ai.zile.app.base.bus.RxBus;

/**
 * 系统消息
 */
public class SystemMessageHandler implements MessageHandler {


    /**
     * Wall-clock millis at which command 90001 last scheduled a level-up dialog for the current
     * user. A second self level message less than 200 ms after it leaves early, with no refresh
     * and no dialog. The field starts at 0, so the first such message always passes the check.
     */
    public long lastDialogTime;

    /**
     * The bean's content must be a BaseSystemMessage or this cast throws ClassCastException before
     * dispatch runs. Null content casts without error and is then dropped by dispatch's null
     * check.
     */
    @Override
    public void handle(BaseMessageBean messageBean) {
        dispatch((BaseSystemMessage) (messageBean.getContent()));
    }

    /**
     * Each case reads message.jsonStr on its own, in one of three ways: JsonUtils.fromJson into a
     * bean class, a message class whose constructor takes the string, or org.json directly. Cases
     * wrapped in try/catch log or swallow bad payloads. In cases without a wrapper, any exception
     * from parsing or from a null bean reaches the caller of dispatch.
     */
    public void dispatch(BaseSystemMessage message) {
        // 根据不同的消息类型
        if (message == null) {
            return;
        }
        // Case labels are plain ints in no numeric order. Some share one body by fall-through:
        // 80027/80032, 80028/80030, 80033/80036, 80041/80042 and 10000005/10000006. Ids with no
        // case reach default and are ignored.
        switch (message.commandId) {
            case 25:// 房间标签变更
                try {
                    // The JSON is parsed on the calling thread. Only the room update below is
                    // moved to the UI thread, and it captures this effectively final result.
                    RoomTagChangeInfo tagChangeInfo = JsonUtils.fromJson(message.jsonStr, RoomTagChangeInfo.class);
                    com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The room's fields are changed only when the pushed room id equals
                            // RoomController's current room id and a room object exists. Tag
                            // changes for any other room are dropped.
                            if (tagChangeInfo != null && tagChangeInfo.getRoomId() == RoomController.getInstance().getRoomId()
                                    && RoomController.getInstance().getRoom() != null) {
                                // The game counts as unchanged only when both the current room and
                                // the incoming info have gameType 2 and the ids are equal.
                                // Example: current type 2 with id "a" and incoming type 2 with id
                                // "a" gives gameChanged false. Incoming id "b", or a current
                                // gameType of 1, gives true.
                                String gameId = RoomController.getInstance().getRoom().getGameId();
                                // 同为类型2且游戏id相同时视为未变更
                                boolean gameChanged = !(RoomController.getInstance().getRoom().getGameType() == 2
                                        && tagChangeInfo.getGameType() == 2
                                        && gameId != null && gameId.equals(tagChangeInfo.getGameId()));
                                // gameChanged must be computed before these setters overwrite the
                                // room's game id and type. If the order were reversed, the
                                // comparison would always see the new values.
                                RoomController.getInstance().getRoom().setGameId(tagChangeInfo.getGameId());
                                RoomController.getInstance().getRoom().setGameType(tagChangeInfo.getGameType());
                                RoomController.getInstance().getRoom().setTagName(tagChangeInfo.getTagName());
                                // Only a real game change resets WebGameManager and posts the tag
                                // info. A change of the tag name alone is applied to the room
                                // without any event.
                                if (gameChanged) {
                                    WebGameManager.INSTANCE.reset();
                                    EventBus.getDefault().post(tagChangeInfo);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 27:
                try {
                    // The payload is not read; subscribers receive a newly built, empty
                    // AuctionInviteEvent.
                    AuctionInviteEvent auctionInviteEvent = new AuctionInviteEvent();
                    EventBus.getDefault().post(auctionInviteEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                try {
                    // The whole payload becomes the event. A parse failure is printed and nothing
                    // is posted.
                    AuctionApplyEvent auctionApplyEvent = JsonUtils.fromJson(message.jsonStr, AuctionApplyEvent.class);
                    EventBus.getDefault().post(auctionApplyEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 29:
                try {
                    // As with command 27, the payload is ignored and an empty event is posted.
                    AuctionFinishDownMicEvent finishDownMicEvent = new AuctionFinishDownMicEvent();
                    EventBus.getDefault().post(finishDownMicEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30:
                try {
                    // Parsed and posted unchanged; exceptions are printed.
                    AuctionApplyUpMicEvent applyUpMicEvent = JsonUtils.fromJson(message.jsonStr, AuctionApplyUpMicEvent.class);
                    EventBus.getDefault().post(applyUpMicEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 202:// 退出登录
                // The contact is parsed before the heartbeat check, so its text is ready for the
                // runnable below even though the check may drop it.
                ContactMessage contact = new ContactMessage(message.jsonStr);
                final ImManager imManager = ImManager.INSTANCE;
                // Logout runs only when a heartbeat has been recorded and more than 2000 ms have
                // passed since it. Example: last heartbeat at t=10000 and push at t=12500 gives
                // 2500 > 2000, so the user is logged out. At t=11500, or with a last heartbeat of
                // 0, the push is ignored.
                if (imManager.getLastHeartbeatTime() != 0 && System.currentTimeMillis() - imManager.getLastHeartbeatTime() > 2000) {
                    // Logout is posted to the main looper, so it runs after dispatch returns, not
                    // inside it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The contact and message text are stored in static fields of
                            // PhoneLoginActivity_Second before logout(false) is called. Any reader
                            // of those fields after logout sees this push's values.
                            PhoneLoginActivity_Second.abnormalTitle = contact.contact;
                            PhoneLoginActivity_Second.abnormalContent = contact.message;
                            UserSessionManager.getInstance().logout(false);
                        }
                    });
                }
                break;
            case 10007:// 漂流瓶在线头像
                try {
                    PaperAircraftHeaderMessage paperAircraftHeaderMessage = JsonUtils.fromJson(message.jsonStr, PaperAircraftHeaderMessage.class);
                    // Pushes whose drift user id equals the current user's uid are skipped
                    // entirely. Only other users' drifts add a header and bump the count.
                    if (paperAircraftHeaderMessage.getDriftUserId() != UserSessionManager.getInstance().getUid()) {
                        // A missing or empty avatar URL is stored as the NO_HEADER_DEFAULT marker,
                        // so each accepted message still adds exactly one header entry.
                        if (paperAircraftHeaderMessage.getDriftUserHearPic() == null || paperAircraftHeaderMessage.getDriftUserHearPic().isEmpty()) {
                            PaperAircraftCache.Companion.addHeader("NO_HEADER_DEFAULT");
                        } else {
                            PaperAircraftCache.Companion.addHeader(paperAircraftHeaderMessage.getDriftUserHearPic());
                        }
                        // updateNum(true) runs once per accepted message, after the header has
                        // been added.
                        PaperAircraftCache.Companion.updateNum(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10008:
                // Not wrapped in try/catch, so a payload that fails to parse throws out of
                // dispatch.
                PaperAircraftTipBean paperAircraftTipBean = JsonUtils.fromJson(message.jsonStr, PaperAircraftTipBean.class);
                // The eight bean fields are passed by position. Their order must stay in step with
                // showPaperAircraftTip's parameter list.
                TalkTipDispatcher.INSTANCE.showPaperAircraftTip(paperAircraftTipBean.getDriftId(),
                        paperAircraftTipBean.getDriftHeadPic(),
                        paperAircraftTipBean.getDriftUserId(),
                        paperAircraftTipBean.getDriftNickName(),
                        paperAircraftTipBean.getDriftSex(),
                        paperAircraftTipBean.getShowTimeout(),
                        paperAircraftTipBean.getSendTime(),
                        paperAircraftTipBean.getDriftKey()
                );
                break;
            case 10009:
                BeckoningMatchingTipBean beckoningMatchingTipBean = JsonUtils.fromJson(message.jsonStr, BeckoningMatchingTipBean.class);
                // Same pattern as 10008: five fields are passed by position to
                // showBeckoningMatchingTip, and there is no exception guard.
                TalkTipDispatcher.INSTANCE.showBeckoningMatchingTip(beckoningMatchingTipBean.getMatchRate(),
                        beckoningMatchingTipBean.getToHeadPic(),
                        beckoningMatchingTipBean.getHeadPic(),
                        beckoningMatchingTipBean.getToUserId(),
                        beckoningMatchingTipBean.getToUserTags()
                );
                break;
            case 10004:// 好友更新
                try {
                    FriendChangeMessage friendChangeMessage = JsonUtils.fromJson(message.jsonStr, FriendChangeMessage.class);
                    // A null parse result is not posted, so subscribers never receive null from
                    // this case.
                    if (friendChangeMessage != null) {
                        EventBus.getDefault().post(friendChangeMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10005://心跳包

                // The HeartbeatMessage is posted only while ImManager reports the heartbeat as
                // expired. Otherwise this push is ignored.
                if (ImManager.INSTANCE.isHeartbeatExpired()){
                    HeartbeatMessage messageKtvCheckMicResult = new HeartbeatMessage(message.jsonStr);
                    EventBus.getDefault().post(messageKtvCheckMicResult);
                }

               break;
            case 60005:
                try {
                    // No payload is read; an empty DriftBottleAchieveEvent is posted.
                    DriftBottleAchieveEvent msg = new DriftBottleAchieveEvent();
                    EventBus.getDefault().post(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 701:// 审核接口
                try {
                    // Parsing happens here on the calling thread. All config changes happen in the
                    // main-thread runnable, where the parsed bean is captured.
                    AuditBean auditBean = JsonUtils.fromJson(message.jsonStr, AuditBean.class);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The inner try/catch keeps an exception in this main-thread runnable
                            // from reaching the looper. The outer catch only guards parsing and
                            // posting.
                            try {
                                AuditBean audit = auditBean;
                                // num and isStart default to 0 and false, which is the state used
                                // when no checkVersion entry matches.
                                long num = 0;
                                boolean isStart = false;
                                if (audit != null && audit.getCheckVersion() != null) {
                                    // Every entry is scanned. An entry matches only when its
                                    // version equals 143000 and its channel equals
                                    // ChannelUtils.getChannel(). The loop never breaks, so when
                                    // several entries match, the last one's msgNum wins.
                                    for (int i = 0; i < audit.getCheckVersion().size(); i++) {
                                        AuditDateBean c = audit.getCheckVersion().get(i);
                                        if (c != null && c.getVersion() == 143000) {
                                            if (c.getChannel() != null && c.getChannel().equals(ChannelUtils.getChannel())) {
                                                num = c.getMsgNum();
                                                isStart = true;
                                            }
                                        }
                                    }
                                }

                                // 审核版本  配置关闭了 就不开启了
                                if (!isStart) {
                                    // With no matching entry and a stored config whose
                                    // androidCheck is already 0, the runnable returns and leaves
                                    // the config and AuditModeManager untouched. A null config
                                    // skips this return, but the null check below then does
                                    // nothing.
                                    if (AppConfigManager.Companion.getInstance().getConfig() != null
                                            && AppConfigManager.Companion.getInstance().getConfig().getAndroidCheck() == 0) {
                                        return;
                                    }
                                }


                                // On a match, androidCheck becomes 1 with the matched msgNum.
                                // Otherwise androidCheck becomes 0 and the msgNum is reset to 0.
                                // Example: a matched entry with msgNum 5 stores androidCheck 1 and
                                // msgNum 5.
                                ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
                                if (configBean != null) {
                                    if (isStart) {
                                        configBean.setAndroidCheck(1);
                                        configBean.setAndroidCheckMsgNum(num);
                                    } else {
                                        configBean.setAndroidCheck(0);
                                        configBean.setAndroidCheckMsgNum(0);
                                    }

                                    // The bean is stored first, and then AuditModeManager is
                                    // refreshed from the same object. Both therefore hold the
                                    // values just set.
                                    AppConfigManager.Companion.getInstance().setConfig(configBean);
                                    AuditModeManager.Companion.getLazy().updateFromConfig(
                                            configBean
                                    );
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 512:// 消息列表
                // The payload is ignored; this case only triggers a reload of station messages.
                StationMessageLoader.getInstance().loadStationMessages();
                break;
            case 20001:
                // Commands 20001 and 20002 build the same RoomActionMessage class and differ only
                // in the enabled flag: true here, false for 20002. Subscribers must read the flag
                // to tell them apart.
                RoomActionMessage actionMessage = new RoomActionMessage(message.jsonStr);
                actionMessage.enabled = true;
                EventBus.getDefault().post(actionMessage);
                break;
            case 20002:
                RoomActionMessage actionMessage2 = new RoomActionMessage(message.jsonStr);
                actionMessage2.enabled = false;
                EventBus.getDefault().post(actionMessage2);
                break;

            case 20003:// 房间好友变更
                // Like 10005, this is handled only while ImManager reports the heartbeat as
                // expired.
                if (ImManager.INSTANCE.isHeartbeatExpired()){
                    try {
                        IntimacyRoomMessage intimacyRoomMessage = new IntimacyRoomMessage(message.jsonStr);
                        // OnlineFriendsManager is updated before the message is posted on the
                        // EventBus.
                        OnlineFriendsManager.instance.onFriendMessage(intimacyRoomMessage);
                        EventBus.getDefault().post(intimacyRoomMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            case 30001:// 消费的礼物砖石变更提示
                GoodsUseMessage goodsUseMessage = new GoodsUseMessage(message.jsonStr);
                // Without sender info there is no name for the notice, so the case ends with
                // nothing sent.
                if (goodsUseMessage.userInfo == null) {
                    break;
                }
                final String userName = goodsUseMessage.userInfo.getUserName();
                // PresentManager is searched first. Only when it has no entry for goodsId is
                // GoodsResourceManager searched, by the id as a string. If neither finds the
                // goods, nothing is sent.
                final PresentInfo presentInfo = PresentManager.getInstance().findPresent(goodsUseMessage.goodsId);
                if (presentInfo != null) {
                    // The notice is an HTML string holding the sender name, the gift name and the
                    // count inside a coloured font tag. It is sent through sendTextNow without a
                    // callback.
                    String context = userName + " 给你赠送了<font color='#F04E62'> " + presentInfo.getGiftName()
                            + "x" + goodsUseMessage.goodsNum + "</font>";
                    ImManager.INSTANCE.sendTextNow(context, null);
                    // Only gifts found in PresentManager add integral to the sender. The amount is
                    // price multiplied by goodsNum, so a price of 10 with 3 gifts adds 30, tagged
                    // with the present's goods type.
                    FriendManager.getInstance().addIntegral(goodsUseMessage.userInfo.getUid(), presentInfo.getPrice() * goodsUseMessage.goodsNum, presentInfo.getGoodsType());
                } else {
                    try {
                        GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(goodsUseMessage.goodsId));
                        if (goodsItemBean != null) {
                            String context = userName + " 给你赠送了<font color='#F04E62'> " + goodsItemBean.getName()
                                    + "x" + goodsUseMessage.goodsNum + "</font>";
                            ImManager.INSTANCE.sendTextNow(context, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 30002://全服的礼物消息
                GlobalGoodsMessage globalGoodsMessage = new GlobalGoodsMessage(message.jsonStr);
                EventBus.getDefault().post(globalGoodsMessage);
                break;
            case 30004:// 有新的背包物品变更
                // Two luck-count requests run, then a package request with the flags true and
                // false. Command 30005 makes only the package request, with the flags reversed.
                PackageManager2.getInstance().requestLuckTimes3();
                PackageManager2.getInstance().requestLuckTimes2();
                PackageManager2.getInstance().requestPackages(true, false);
                // After the requests, firstRechargeState.first is cleared whenever a
                // first-recharge state exists.
                if (UserSessionManager.getInstance().getFirstRechargeState() != null) {
                    UserSessionManager.getInstance().getFirstRechargeState().first = false;
                }
                break;
            case 30005:// 背包更新
                PackageManager2.getInstance().requestPackages(false, true);
                break;

            case 30006:// 直接通知礼物列表更新
                GoodsResourceManager.getInstance().startRefreshCycle();
                break;
            case 30007:// 开通或续费贵族
                // The room package's NobleMessage is written fully qualified because the system
                // package's NobleMessage is imported for command 30009.
                com.jalvetor.mutter.manage.api.message.room.NobleMessage nobleMessage2 = new com.jalvetor.mutter.manage.api.message.room.NobleMessage(message.jsonStr);
                EventBus.getDefault().post(new NobleOpenEvent(nobleMessage2));
                // After the NobleOpenEvent is posted, level progress is reloaded and the current
                // user's info is refreshed.
                LevelProgressManager.INSTANCE.loadLevelProgress();
                UserSessionManager.getInstance().refreshSelfUserInfo(false);
                break;
            case 30009:
                NobleMessage nobleMessage = new NobleMessage(message.jsonStr);
                EventBus.getDefault().post(nobleMessage);
                // Every 30009 is posted. The current user's info is refreshed only when the
                // message's user uid equals the session uid.
                if (nobleMessage.user.getUid() == UserSessionManager.getInstance().getUid()) {
                    UserSessionManager.getInstance().refreshSelfUserInfo(false);
                }
                break;
            case 50003://好友状态更新
                SystemNotifyMessage systemNotifyMessage = new SystemNotifyMessage(message.jsonStr);
                EventBus.getDefault().post(systemNotifyMessage);
                break;
            case 50004://系统事件消息
                SystemEventMessage systemEventMessage = new SystemEventMessage(message.jsonStr);
                EventBus.getDefault().post(systemEventMessage);
                break;
            case 50006:
                // The payload is ignored; GroupAllReadEvent is always posted with true.
                EventBus.getDefault().post(new GroupAllReadEvent(true));
                break;
            case 50009:// 房间好友分享
                NoticeRoomShareMessage noticeRoomShareMessage = new NoticeRoomShareMessage();
                // toMessage fills the share bean from the JSON after construction. Sender details
                // are read from it on the next line.
                noticeRoomShareMessage.toMessage(message.jsonStr);
                // The sender uid is turned into a string. It is compared as a string with the
                // session user's uid below.
                final String sendId2 = noticeRoomShareMessage.getUser().userInfo.getUid() + "";
                // The chat-history bean gets messageType 12, the share notice itself and the
                // sender id before it is delivered or posted.
                final CustomTalkHistoryBean selfRoomShareMessage = CustomTalkHistoryBean.createSelfRoomShare(noticeRoomShareMessage);
                selfRoomShareMessage.messageType = 12;
                selfRoomShareMessage.noticeRoomShareMessage = noticeRoomShareMessage;
                selfRoomShareMessage.sendUserId = sendId2;
                // When the sender is the current user, messageItemType is 1. The share is
                // delivered into the conversation whose id comes from RoomShareFriendFragment, and
                // that conversation is then deleted.
                if (UserSessionManager.getInstance().getUser() != null && sendId2.equals(String.valueOf(UserSessionManager.getInstance().getUser().uid))) {
                    //是自己
                    selfRoomShareMessage.messageItemType = 1;
                    // 房间分享消息
                    ImManager.INSTANCE.deliverMessage(RoomShareFriendFragment.Companion.getUserId(), selfRoomShareMessage.toRoomShareMessage(), System.currentTimeMillis(), null);
                    // 删除刚从数据库中添加的消息
                    ImManager.INSTANCE.deleteConversation(RoomShareFriendFragment.Companion.getUserId(), null);
                } else {
                    //是好友或陌生人
                    selfRoomShareMessage.messageItemType = 2;
                    // For a share from anyone else, messageItemType is 2. It is delivered into the
                    // sender's conversation, but only while a user is logged in.
                    if (UserSessionManager.getInstance().getUser() != null) {
                        ImManager.INSTANCE.deliverMessage(sendId2, selfRoomShareMessage.toRoomShareMessage(), System.currentTimeMillis(), null);
                    }
                }

                // The bean is posted in both branches, even when no user is logged in and nothing
                // was delivered.
                EventBus.getDefault().post(selfRoomShareMessage);
                // FriendListChangeEvent follows 300 ms later. The no-argument Handler binds to the
                // calling thread's Looper, so this case needs to run on a thread that has one.
                new Handler().postDelayed(() -> EventBus.getDefault().post(new FriendListChangeEvent(true)), 300);
                break;
            case 50013:// 牵线成功
                // Parsed and posted without a guard; a bad payload throws out of dispatch.
                CpConclusionSuccessEvent event = JsonUtils.fromJson(message.jsonStr, CpConclusionSuccessEvent.class);
                EventBus.getDefault().post(event);
                break;
            case 213:
                try {
                    // The count from the payload replaces the stored see-me number in
                    // MessageNumCache.
                    MsgNumMessage matchSuccessReq = JsonUtils.fromJson(message.jsonStr, MsgNumMessage.class);
                    MessageNumCache.Companion.setSeeMeNum(matchSuccessReq.getNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 214:
                try {
                    // Same bean type as 213, but the count is stored as the attention number.
                    MsgNumMessage matchSuccessReq = JsonUtils.fromJson(message.jsonStr, MsgNumMessage.class);
                    MessageNumCache.Companion.setAttentionNum(matchSuccessReq.getNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 215:
                try {
                    // Parsed and posted; failures are printed.
                    WipeBackGiftBagEvent wipeBackGiftBagEvent = JsonUtils.fromJson(message.jsonStr, WipeBackGiftBagEvent.class);
                    EventBus.getDefault().post(wipeBackGiftBagEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30003://  游戏币刷新消息
                // A payload-free balance refresh event is posted for subscribers to reload the
                // balance.
                EventBus.getDefault().post(new RefreshUserBalanceEvent());
                break;
            case 40002://  宝箱中奖列表推送
                GoodsListMessage goodsListMessage = new GoodsListMessage(message.jsonStr);
                // Only luckType 3, 4, 6 or 12 is posted. Any other value, for example 5, leaves
                // the case without an event.
                if (goodsListMessage.luckType != 3
                        && goodsListMessage.luckType != 4
                        && goodsListMessage.luckType != 6
                        && goodsListMessage.luckType != 12) {
                    break;
                }
                EventBus.getDefault().post(goodsListMessage);
                break;
            case 40010://  超级小窝中奖推送
                // 40010 and 40011 carry the same comment but parse into different bean classes, so
                // subscribers receive different event types.
                SurpriseBoxResultMessageBean messageBean = JsonUtils.fromJson(message.jsonStr, SurpriseBoxResultMessageBean.class);
                EventBus.getDefault().post(messageBean);
                break;
            case 40011://  超级小窝中奖推送
                SurpriseBoxSliverResultMessageBean sliverResultMessageBean = JsonUtils.fromJson(message.jsonStr, SurpriseBoxSliverResultMessageBean.class);
                EventBus.getDefault().post(sliverResultMessageBean);
                break;
            case 40020:
                // Parsed into DirectBrushLuckyMessage and posted as is, without a guard.
                DirectBrushLuckyMessage messageKtvReset = JsonUtils.fromJson(message.jsonStr, DirectBrushLuckyMessage.class);
                EventBus.getDefault().post(messageKtvReset);
                break;

            case 60009://曝光任务完成 例如 弹幕 召唤猫 我爱你跑马灯
                // 重置未完成任务 重新获取任务信息
                BarrageGuideHelper.INSTANCE
                        .fetchContentExposureTaskInfo(false);
                // The exposure task refetch above runs before parsing, so it happens even when the
                // payload is null or unusable. The info is posted only when the parse result is
                // non-null.
                DynamicBarrageGuideCompleteInfo completeInfo = JsonUtils.fromJson(message.jsonStr, DynamicBarrageGuideCompleteInfo.class);
                if (completeInfo != null) {
                    EventBus.getDefault().post(completeInfo);
                }
                break;
            case 60010://首页 任务，我的 小红点服务器推送信息
                try {
                    HomeRedDotEvent homeRedDotEvent = JsonUtils.fromJson(message.jsonStr, HomeRedDotEvent.class);
                    // isShow is true only when showOrHidden is 1 and dotNum is greater than 0. For
                    // example, showOrHidden 1 with dotNum 0 stores false, which clears the dot.
                    boolean isShow = homeRedDotEvent.getShowOrHidden()==1&&homeRedDotEvent.getDotNum()>0;
                    // Type 1 writes the task key and type 2 the master key. Type 3 writes two
                    // guide keys with the same value. Any other type writes nothing, but the event
                    // below is still posted.
                    switch (homeRedDotEvent.getType()){
                        case 1://任务标签小红点
                            PrefStore.INSTANCE.putBoolean(PrefStore.INSTANCE.homeTaskRedDotKey(), isShow);
                            break;
                        case 2://师徒标签小红点
                            PrefStore.INSTANCE.putBoolean(PrefStore.INSTANCE.homeMasterRedDotKey(), isShow);
                            break;
                        case 3://我的标签小红点
                            PrefStore.INSTANCE.putBoolean(PrefStore.INSTANCE.homeMasterGuideRedDotKey(), isShow);
                            PrefStore.INSTANCE.putBoolean(PrefStore.INSTANCE.homeMasterGuideMineKey(), isShow);
                            break;
                    }
                    // The event is posted after the preference writes. Any exception while parsing
                    // or reading the bean is swallowed without logging.
                    EventBus.getDefault().post(homeRedDotEvent);
                }catch (Exception e){
                    // 解析失败时忽略
                }

                break;
            case 60008:
                // No payload is read; only the exposure task info is refetched, the same call
                // 60009 makes first.
                BarrageGuideHelper.INSTANCE.fetchContentExposureTaskInfo(false);
                break;

            case 60001://服务器批量推送 在线通知
                // The payload is parsed by the InteractionCountMessage constructor. Only its
                // messageType decides the branch below.
                InteractionCountMessage interactionCountMessage = new InteractionCountMessage(message.jsonStr);
                switch (interactionCountMessage.messageType) {
                    // Message types 1 through 15 share one body. Type 100 only marks friend
                    // dynamic news, and every other type does nothing.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        // The stored notice summary is read from PrefStore as JSON. If nothing
                        // parses, a fresh MsgListBean is used. Only its send time and text are
                        // overwritten before it is written back.
                        String imMessageNoticeKey = PrefStore.INSTANCE.imMessageNoticeKey();
                        MsgListBean msgListBean = JsonUtils.fromJson(PrefStore.INSTANCE.getString(imMessageNoticeKey), MsgListBean.class);
                        if (null == msgListBean) {
                            msgListBean = new MsgListBean();
                        }
                        msgListBean.sentTime = interactionCountMessage.messageSendTime;
                        msgListBean.noticeText = interactionCountMessage.messageSimple;
                        PrefStore.INSTANCE.putString(imMessageNoticeKey, JsonUtils.toJson(msgListBean));

                        // The unread count is set first. The seven counters are then passed by
                        // position: comment, danmu, like, at, gift, follow, clan. Their order must
                        // match updateCounts' parameters.
                        DynamicNewsManager.getInstance().updateUnread(interactionCountMessage.unReadCount);
                        DynamicNewsManager.getInstance().updateCounts(
                                interactionCountMessage.commentCount, interactionCountMessage.danMuCount, interactionCountMessage.likeCount, interactionCountMessage.atCount,
                                interactionCountMessage.sendGiftCount, interactionCountMessage.userFollowCount, interactionCountMessage.clanCount
                        );
                        break;
                    case 100:
                        // 动态更新通知
                        DynamicNewsManager.getInstance().markFriendDynamicNews();
                        break;
                    default:
                        break;
                }

                break;

            case 301:// 头像认证结果
                handlePicVerify(message);
                break;
            case 302:// 普通聊天图片审核结果
                PicAuditMessage matchSuccessReq2 = new PicAuditMessage(message.jsonStr);
                // Only validateState 2 acts here; other states of this chat image are ignored.
                if (matchSuccessReq2.validateState == 2) {
                    // The stored message is updated with the value 444 by customMessageId.
                    // ImImageVerifyEvent is posted only from the success callback, so subscribers
                    // see it after the update has completed. A failure is ignored.
                    ImManager.INSTANCE.setUnreadCount(matchSuccessReq2.customMessageId, 444, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            EventBus.getDefault().post(new ImImageVerifyEvent(matchSuccessReq2.customMessageId));
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }

                break;
            case 304:// 房间背景图
                PicAuditMessage picAuditMessage = new PicAuditMessage(message.jsonStr);
                // Only validateState 2 shows a toast. Every other state ends the case with no
                // event.
                if (picAuditMessage.validateState != 2) {
                    break;
                }
                ToastUtils.showShortRes(R.string.room_bg_verify_failed_desc_s);
                break;
            case 305:// 房间封面图
                PicAuditMessage matchSuccessReq1 = new PicAuditMessage(message.jsonStr);
                // Posted for every validateState; subscribers check the state themselves.
                EventBus.getDefault().post(matchSuccessReq1);
                break;
            case 308:// 房间麦位违规
                SystemMicViolationMessage systemMicViolationMessage = new SystemMicViolationMessage(message.jsonStr);
                // parse() is the only call made for this command. Nothing is posted from this
                // case.
                systemMicViolationMessage.parse();
                break;

            case 310:// 房间定制图
                PicAuditMessage matchSuccessReq3 = new PicAuditMessage(message.jsonStr);
                // States other than 2 and 3 skip the switch but still reach the post after it.
                switch (matchSuccessReq3.validateState) {
                    case 2:// 审核失败
                        ToastUtils.showShortRes(R.string.room_cover_verify_failed_desc_s);
                        break;
                    case 3:// 审核通过
                        // The session room's cover is changed only when the current user owns the
                        // room. RoomController's room is updated whenever one exists.
                        if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                            UserSessionManager.getInstance().getRoom().setCustomizedCover(matchSuccessReq3.picUrl);
                        }
                        if (RoomController.getInstance().getRoom() != null) {
                            RoomController.getInstance().getRoom().setCustomizedCover(matchSuccessReq3.picUrl);
                        }

                        EventBus.getDefault().post(new RoomCoverVerifySuccessEvent());
                        break;
                }
                // A second PicAuditMessage is parsed from the same JSON and posted for every
                // state. On approval, subscribers therefore receive both
                // RoomCoverVerifySuccessEvent and this message.
                EventBus.getDefault().post(new PicAuditMessage(message.jsonStr));
                break;

            case 311:// 数字人聊天图片审核结果
                PicAuditMessage matchSuccessReq4 = new PicAuditMessage(message.jsonStr);
                if (matchSuccessReq4.validateState == 2) {
                    ImManager.INSTANCE.setUnreadCount(matchSuccessReq4.customMessageId, 444, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            EventBus.getDefault().post(new ImImageVerifyEvent(matchSuccessReq4.customMessageId));
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
                break;
            case 600:

                SystemNoticeMessage matchSuccessReq5 = new SystemNoticeMessage(message.jsonStr);
                // The notice is handed to handleRoomVerify, which branches on its type and state.
                handleRoomVerify(matchSuccessReq5);
                break;

            case 1024:// 实名认证更新
                //刷新实名认证状态
                AuthStatusChange statusChange = new AuthStatusChange();
                // No payload is read; subscribers get an empty AuthStatusChange and reload the
                // status themselves.
                EventBus.getDefault().post(statusChange);
                break;

            case 4000100://前10分钟新用户加入
                try {
                    // Parsed and posted; failures are printed.
                    RCNewUserJoinMessage rcNewUserJoinMessage = JsonUtils.fromJson(message.jsonStr, RCNewUserJoinMessage.class);
                    EventBus.getDefault().post(rcNewUserJoinMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4000200://30分钟宝箱进度
                // Parsed and posted without a guard, as is the box reward bean below.
                BoxProgressInfo boxProgressInfo = JsonUtils.fromJson(message.jsonStr, BoxProgressInfo.class);
                EventBus.getDefault().post(boxProgressInfo);
                break;
            case 4000300://宝箱奖励
                BoxReceiveInfo boxReceiveInfo = JsonUtils.fromJson(message.jsonStr, BoxReceiveInfo.class);
                EventBus.getDefault().post(boxReceiveInfo);
                break;

            case 4000400://发现半张脸 派对在线任务开始监听包
                // The payload is ignored; an empty FindTaskEvent is posted.
                EventBus.getDefault().post(new FindTaskEvent());
                break;

            case 80003://房间送红包消息
                try {
                    RoomRedPackInfo redPackInfo = JsonUtils.fromJson(message.jsonStr, RoomRedPackInfo.class);
                    // The bean is marked as a system message before it is posted. A null parse
                    // result throws here and is caught.
                    redPackInfo.isSystemMsg = true;
                    EventBus.getDefault().post(redPackInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 80004://系统推送购买间变更消息
                try {
                    // The RoomBuyMessage constructor parses the payload; exceptions are printed.
                    RoomBuyMessage roomBuyMessage = new RoomBuyMessage(message.jsonStr);
                    EventBus.getDefault().post(roomBuyMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 80011:// 队伍开始匹配房间消息推送
                ReferenceTeamInfoEvent refer = new ReferenceTeamInfoEvent();
                try {
                    // An event is posted even when parsing fails. operationType becomes 99 only
                    // after the JSON parses, and roomId is set only when playRoomId is present. A
                    // bad payload therefore posts an event with default fields.
                    JSONObject object = new JSONObject(message.jsonStr);
                    refer.setOperationType(99);
                    if (object.has("playRoomId")) {
                        refer.setRoomId(object.optInt("playRoomId"));
                    }
                } catch (JSONException e) {
                    LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
                }
                EventBus.getDefault().post(refer);
                break;
            case 80026:// ktv 切歌 ，排队，点歌排麦推送
                try {
                    KtvMessageInfo ktvMessageInfo = JsonUtils.fromJson(message.jsonStr, KtvMessageInfo.class);
                    ktvMessageInfo.setSystem(true);
                    // Both room id and room type must match RoomController. Example: current room
                    // 100 of type 3 drops a push for room 100 of type 4.
                    if (RoomController.getInstance().getRoomId() == ktvMessageInfo.getRoomId() && RoomController.getInstance().getRoomType() == ktvMessageInfo.getRoomType()) {
                        EventBus.getDefault().post(ktvMessageInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 80027:// ktv 房间删除歌曲通知推送
            case 80032:// 点歌排麦通知推送
                try {
                    KtvMessageEndInfo info = JsonUtils.fromJson(message.jsonStr, KtvMessageEndInfo.class);
                    // The same room id and room type filter as 80026 applies, for both 80027 and
                    // 80032.
                    if (RoomController.getInstance().getRoomId() == info.getRoomId() && RoomController.getInstance().getRoomType() == info.getRoomType()) {
                        EventBus.getDefault().post(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 80028:// ktv 合唱邀请通知
            case 80030:// ktv 合唱邀请通知上麦推送
                try {
                    KtvMessageChorusInfo chorusInfo = JsonUtils.fromJson(message.jsonStr, KtvMessageChorusInfo.class);
                    // Only the room id is compared here; room type is not checked for chorus
                    // invites.
                    if (RoomController.getInstance().getRoomId() == chorusInfo.getRoomId()) {
                        EventBus.getDefault().post(chorusInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 80033:
                // 歌曲合唱礼物消息
            case 80036:
                // 录音页面 歌曲合唱礼物消息
                KtvMessageChorusInfo showGiftMessage = JsonUtils.fromJson(message.jsonStr, KtvMessageChorusInfo.class);
                // 80033 and 80036 share this body and are not filtered by room. The chorus info is
                // wrapped in ChorusShowGiftEvent, and there is no exception guard.
                ChorusShowGiftEvent chorusShowGiftEvent = new ChorusShowGiftEvent(showGiftMessage);
                EventBus.getDefault().post(chorusShowGiftEvent);
                break;

            case 80034:// 合唱送礼攀升第一变更推送
                TopSingerInfo topSingerInfo = JsonUtils.fromJson(message.jsonStr, TopSingerInfo.class);
                // The top singer info is wrapped in ChorusTopSingerChangeEvent rather than posted
                // directly.
                ChorusTopSingerChangeEvent chorusTopSingerChangeEvent = new ChorusTopSingerChangeEvent(topSingerInfo);
                EventBus.getDefault().post(chorusTopSingerChangeEvent);
                break;

            case 80037:
                // Parsed and posted without a guard.
                OmiaiWordNotifyEvent omiaiWordNotifyEvent = JsonUtils.fromJson(message.jsonStr, OmiaiWordNotifyEvent.class);
                EventBus.getDefault().post(omiaiWordNotifyEvent);
                break;
            case 80038://房间暖场许愿入口推送
                try {
                    // Parsed and posted; failures are printed.
                    RoomWishSettingInfo wishSettingInfo = JsonUtils.fromJson(message.jsonStr, RoomWishSettingInfo.class);
                    EventBus.getDefault().post(wishSettingInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 80040:// 房间KTV唱歌跟唱推送

                // Parsed and posted without a guard or room filter.
                KtvSingFollowMessage singFollowMessage = JsonUtils.fromJson(message.jsonStr, KtvSingFollowMessage.class);
                EventBus.getDefault().post(singFollowMessage);
                break;
            case 80041:
            case 80042:
                try {
                    KtvGrabMessageInfo ktvGrabMessageInfo = JsonUtils.fromJson(message.jsonStr, KtvGrabMessageInfo.class);
                    // 80041 and 80042 share this body. A null parse result is skipped, and the
                    // info is marked as a system message before the room id check.
                    if (ktvGrabMessageInfo != null) {
                        ktvGrabMessageInfo.setSystem(true);
                        if (RoomController.getInstance().getRoomId() == ktvGrabMessageInfo.getRoomId()) {
                            EventBus.getDefault().post(ktvGrabMessageInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 80046://KTV抢唱上麦消息推送
                try {
                    KtvGrabGoRoomUpMicMessageInfo messageInfo = JsonUtils.fromJson(message.jsonStr, KtvGrabGoRoomUpMicMessageInfo.class);
                    // Posted only when non-null and the room id matches RoomController's current
                    // room.
                    if (messageInfo != null) {
                        if (RoomController.getInstance().getRoomId() == messageInfo.getRoomId()) {
                            EventBus.getDefault().post(messageInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 80047://KTV去房间排麦
                try {
                    KtvGrabGoRoomMessageInfo messageInfo = JsonUtils.fromJson(message.jsonStr, KtvGrabGoRoomMessageInfo.class);
                    // The same null and room id filter as 80046, for the go-to-room message.
                    if (messageInfo != null) {
                        if (RoomController.getInstance().getRoomId() == messageInfo.getRoomId()) {
                            EventBus.getDefault().post(messageInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 80053: {//来电推送
                // The case body is a block so that its local names, such as manager, do not clash
                // with other cases. A break inside the block still leaves the switch.
                ContractRoomMessage message1 = new ContractRoomMessage(message.jsonStr);
                // The call message bean is built from the payload before any check, stamped with
                // the current time.
                final CustomTalkHistoryBean roomMessage = CustomTalkHistoryBean.createOtherCallRelationMessage(
                        message1.userId,
                        message1.userName,
                        message1.contractName,
                        message1.room,
                        System.currentTimeMillis()
                );

                // When room check is enabled, the case stops before anything is stored or shown.
                if (AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
                    break;
                }
                final ImManager manager = ImManager.INSTANCE;
                // The call is delivered into the conversation with id -8. The new-message and
                // unread-count events are posted only after delivery succeeds, and a failure posts
                // nothing.
                manager.deliverMessage("-8", roomMessage.toCallRelationMessage(), System.currentTimeMillis(), new ResultCallback<BaseMessageBean>() {
                    @Override
                    public void onSuccess(BaseMessageBean msg) {
                        EventBus.getDefault().post(new NewMessageEvent("-8"));
                        EventBus.getDefault().post(new UnReadMessageNumEvent());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });

                // 第一次打开 不弹窗
                if (manager.getLastHeartbeatTime() == 0 || System.currentTimeMillis() - manager.getLastHeartbeatTime() <= 2000) {
                    // Reached when no heartbeat has been recorded, or the last one is at most 2000
                    // ms old. Example: heartbeat at t=10000 and push at t=11800 still stores the
                    // call, but no popup appears.
                    break;
                }

                // Background apps keep the stored call but get no popup.
                if (!ActivityTracker.getInstance().isForeground()) {
                    break;
                }

                // A missing current activity also ends the case after delivery.
                final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity == null) {
                    break;
                }

                // 屏蔽部分页面
                if (activity instanceof SplashActivity
                        || activity instanceof RecordPrepareMusicActivity
                        || activity instanceof RecordMusicActivity
                        || activity instanceof RecordMusicPreviewActivity
                        || activity instanceof RecordMusicTemplateActivity

                        || activity instanceof GameWebViewActivity
                        || activity instanceof GroupWoldGameActivity
                ) {
                    break;
                }

                // Compares the calling room's number with RoomController's current room id. A null
                // room skips this check and the popup proceeds.
                if (message1.room != null && message1.room.getRoomNo() == RoomController.getInstance().getRoomId()) {
                    // 表示就在当前房间
                    break;
                }

                // The popup is built on the current activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an AppCompatActivity can host the popup. Any other activity type is
                        // left without one and without an error.
                        if (activity instanceof AppCompatActivity) {
                            RelationSummonView relationSummonView = new RelationSummonView(activity);
                            relationSummonView.setTitleText(message1.contractName, message1.userName);
                            relationSummonView.setRoom(message1.room);
                            relationSummonView.setCallUid(message1.userId);
                            RelationSummonManager.INSTANCE.show((AppCompatActivity) activity, relationSummonView);
                        }
                    }
                });
            }
                break;
            case 80054: {// 推送房间VIP卡信息
                try {
                    JSONObject object = new JSONObject(message.jsonStr);
                    // The nested roomVipCardInfo object is turned back into a string so JsonUtils
                    // can map it. A missing key leaves the room untouched.
                    JSONObject infoListStr = object.optJSONObject("roomVipCardInfo");
                    if (infoListStr != null) {
                        String roomVipCardInfoStr = infoListStr.toString();
                        RoomVipCardBean roomVipCardBean = JsonUtils.fromJson(roomVipCardInfoStr, RoomVipCardBean.class);

                        // The card is stored only on RoomController's current room. Nothing is
                        // posted, and with no room the parsed card is discarded.
                        Room room = RoomController.getInstance().getRoom();
                        if (room != null) {
                            room.setRoomVipCard(roomVipCardBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 80059: {// 房间推送CP结盟信息
                try {
                    RoomCPBindEvent roomCPBindEvent = JsonUtils.fromJson(message.jsonStr, RoomCPBindEvent.class);

                    // Only an event for the current room is kept. It is stored on
                    // RoomController.cpBindEvent before being posted, so later readers can fetch
                    // it from there.
                    if (RoomController.getInstance().getRoomId() == roomCPBindEvent.getRoomId()) {
                        RoomController.getInstance().cpBindEvent = roomCPBindEvent;
                        EventBus.getDefault().post(roomCPBindEvent);
                    }
                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
            break;
            case 80060: {// 房间间推送CP绑定进度信息
                try {
                    // Posted without a room filter; parse errors are swallowed.
                    RoomCPNotifyEvent roomCPNotifyEvent = JsonUtils.fromJson(message.jsonStr, RoomCPNotifyEvent.class);
                    EventBus.getDefault().post(roomCPNotifyEvent);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
            break;
            case 80061: {// 幸运福袋开启成功
                // The payload is ignored; an empty OpenLuckyBagEvent is posted.
                EventBus.getDefault().post(new OpenLuckyBagEvent());
            }
            break;
            case 90001: {
                final ImManager manager = ImManager.INSTANCE;
                // The same heartbeat gate as 202 applies. Level messages are handled only when a
                // heartbeat exists and more than 2000 ms have passed since it.
                if (manager.getLastHeartbeatTime() != 0 && System.currentTimeMillis() - manager.getLastHeartbeatTime() > 2000) {
                    UserLevelMessage userLevelMessage = new UserLevelMessage(message.jsonStr);
                    // The level message is posted for any user, before the self check.
                    EventBus.getDefault().post(userLevelMessage);
                    if (userLevelMessage.userId == UserSessionManager.getInstance().getUid()) {
                        // A self level message less than 200 ms after the last one leaves without
                        // refreshing or showing a dialog, and lastDialogTime stays as it was.
                        // Example: a dialog at t=5000 skips a message at 5150 but allows one at
                        // 5250.
                        if (System.currentTimeMillis() - lastDialogTime < 200) {
                            break;
                        }
                        // The user info is refreshed before the dialog runnable is queued.
                        UserSessionManager.getInstance().refreshSelfUserInfo(false);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // The activity is read when the runnable runs, not when the push
                            // arrives. A dialog is skipped with no activity or on HomeActivity or
                            // WorksDetailActivity.
                            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                            //屏蔽部分页面
                            if (activity == null || activity instanceof HomeActivity || activity instanceof WorksDetailActivity) {
                                return;
                            }
                            LevelUpdateDialog dialog = new LevelUpdateDialog(activity);
                            dialog.setLevelData(userLevelMessage);
                            dialog.show();
                        });
                        // Set right after queuing, on the calling thread. A dialog later
                        // suppressed by the activity check still counts toward the 200 ms window.
                        lastDialogTime = System.currentTimeMillis();
                    }
                }
                break;
            }

            case 50021://房间来电
                // Parsed and posted without a guard.
                RoomRingApplyEvent roomRingApplyEvent = JsonUtils.fromJson(message.jsonStr, RoomRingApplyEvent.class);
                EventBus.getDefault().post(roomRingApplyEvent);
                break;
            case 50034:
                try {
                    // Parsed and posted; parse errors are swallowed.
                    RelationSummonChangeEvent relationSummonChangeEvent = JsonUtils.fromJson(message.jsonStr, RelationSummonChangeEvent.class);
                    EventBus.getDefault().post(relationSummonChangeEvent);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;
            case 50035://推送助力信息
                SparkInfoBean sparkInfoBean = JsonUtils.fromJson(message.jsonStr, SparkInfoBean.class);
                // FriendManager receives the spark info before the same bean is posted. There is
                // no exception guard.
                FriendManager.getInstance().updateSparkInfo(sparkInfoBean);
                EventBus.getDefault().post(sparkInfoBean);
                break;
            case 70011://推送游戏排行榜开榜信息
                try {
                    // Both game rank cases parse their own bean and swallow errors.
                    RoomGameRankOpenInfo roomGameRankOpenInfo = JsonUtils.fromJson(message.jsonStr, RoomGameRankOpenInfo.class);
                    EventBus.getDefault().post(roomGameRankOpenInfo);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;
            case 70012://推送游戏排行榜变更信息
                try {
                    RoomGameRankUpInfo roomGameRankUpInfo = JsonUtils.fromJson(message.jsonStr, RoomGameRankUpInfo.class);
                    EventBus.getDefault().post(roomGameRankUpInfo);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;
            case 40004://幸运罐冲刺盒子
                // The RoomLuckBoxMessage constructor parses the payload, and the result is posted
                // as is.
                RoomLuckBoxMessage roomLuckBoxMessage = new RoomLuckBoxMessage(message.jsonStr);
                EventBus.getDefault().post(roomLuckBoxMessage);

                break;
            case 40005:// 更新游戏运营配置banner

                // The payload is ignored; an empty UpdateGameBannerConfigEvent is posted.
                EventBus.getDefault().post(new UpdateGameBannerConfigEvent());
                break;

            case 40003:
                // 40003 and 40006 reuse LuckGoodsMessage. After parsing, luckType and count are
                // set to fixed values: 2 and 21 here, 11 and 38 for 40006.
                LuckGoodsMessage messageFlySoon = new LuckGoodsMessage(message.jsonStr);
                messageFlySoon.luckType = 2;
                messageFlySoon.setCount(21);
                EventBus.getDefault().post(messageFlySoon);

                break;

            case 40006://破冰信物
                LuckGoodsMessage messageIcebreaker = new LuckGoodsMessage(message.jsonStr);
                messageIcebreaker.luckType = 11;
                messageIcebreaker.setCount(38);

                EventBus.getDefault().post(messageIcebreaker);
                break;
            case 30012://全服的飘屏消息
                // Parsed and posted without a guard.
                SystemGoodsNoticeMessage systemGoodsNoticeMessage = JsonUtils.fromJson(message.jsonStr, SystemGoodsNoticeMessage.class);
                EventBus.getDefault().post(systemGoodsNoticeMessage);
                break;
            case 30013:
                try {
                    // Parse errors are swallowed silently here, while 30014 below prints them.
                    SystemRoomNotificationEvent roomNotificationEvent = JsonUtils.fromJson(message.jsonStr, SystemRoomNotificationEvent.class);
                    EventBus.getDefault().post(roomNotificationEvent);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;
            case 30014:
                try {
                    SystemAllGiftNoticeMessage allGiftNoticeMessage = JsonUtils.fromJson(message.jsonStr, SystemAllGiftNoticeMessage.class);
                    // A null parse result is not posted.
                    if (allGiftNoticeMessage != null) {
                        EventBus.getDefault().post(allGiftNoticeMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 50001://牵线信息推送
                // The RelationContractMessage constructor parses the payload, and the result is
                // posted.
                RelationContractMessage relationContractMessage = new RelationContractMessage(message.jsonStr);
                EventBus.getDefault().post(relationContractMessage);
                break;

            case 50025://彩铃相关推送
                // Parsed and posted without a guard.
                SystemRingNotifyMessage systemRingNotifyMessage = JsonUtils.fromJson(message.jsonStr, SystemRingNotifyMessage.class);
                EventBus.getDefault().post(systemRingNotifyMessage);
                break;

            case 50027://彩铃相关好友推送提示
                FriendNoticeMessage friendNoticeMessage = new FriendNoticeMessage(message.jsonStr);
                // The sender's nickname is put into a string resource. The result is sent as a
                // text through sendTextNow, and no event is posted.
                String noticeText = AppUtils.getFormattedString(R.string.system_message_ring_turn_down_tips, friendNoticeMessage.nickName);
                ImManager.INSTANCE.sendTextNow(noticeText, null);
                break;

            case 10000005:
            case 10000006:
                // 10000005 and 10000006 share one bean type. Subscribers cannot tell from the bean
                // class which command arrived.
                UniversalMessageBean universalMessageBean = JsonUtils.fromJson(message.jsonStr, UniversalMessageBean.class);
                EventBus.getDefault().post(universalMessageBean);
                break;

            case 10000014:// 通用推送消息
                try {
                    // Parsed and posted; parse errors are swallowed.
                    UniversalRoomNotifyEvent notifyEvent = JsonUtils.fromJson(message.jsonStr, UniversalRoomNotifyEvent.class);
                    EventBus.getDefault().post(notifyEvent);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;

            case 10000015:// 通用推送消息
                try {
                    // Same pattern as 10000014, with a different event class.
                    UniversalRoomLuckyNotifyEvent notifyEvent = JsonUtils.fromJson(message.jsonStr, UniversalRoomLuckyNotifyEvent.class);
                    EventBus.getDefault().post(notifyEvent);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;

            case 110001:// 预约推送
                try {
                    Order order = JsonUtils.fromJson(message.jsonStr, Order.class);
                    // All three must hold: a non-null order, the current time before
                    // orderWaitingDate, and showDialog equal to 1. Example: a waiting date of
                    // 60000 with now at 59000 passes, while now at 61000 drops the order.
                    if (order != null && System.currentTimeMillis() < order.getOrderWaitingDate() && order.getShowDialog() == 1) {
                        // The status change is posted for every accepted order, before the
                        // decision about how to show it.
                        EventBus.getDefault().post(new OrderStatusChange(order.getOrderNo(), order.getOrderSource()));
                        if (ActivityTracker.getInstance().isForeground()) {
                            final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                            // With no current activity or on SplashActivity, the order is kept in
                            // HomeActivity.pendingOrder. The break leaves the switch from inside
                            // the try.
                            if (activity == null || activity instanceof SplashActivity) {
                                HomeActivity.pendingOrder = order;
                                break;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The tip is shown only in an AppCompatActivity. Any other
                                    // activity type neither shows the tip nor stores it as
                                    // pending.
                                    if (activity instanceof AppCompatActivity) {
                                        OrderTipView orderTipView = new OrderTipView(activity);
                                        orderTipView.setOrder(order);
                                        OrderManager.INSTANCE.showTip((AppCompatActivity) activity, orderTipView);
                                    }
                                }
                            });
                        } else {
                            // In the background the order is only kept as pending in HomeActivity.
                            HomeActivity.pendingOrder = order;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 120001://约聊推送
                try {
                    SystemChatUpMessage chatUpMessage = JsonUtils.fromJson(message.jsonStr, SystemChatUpMessage.class);
                    // A null bean or null message list ends the case with nothing sent.
                    if (chatUpMessage != null && chatUpMessage.getMessages() != null) {

                        for (int i = 0; i < chatUpMessage.getMessages().size(); i++) {
                            ChatUpMessage messages = chatUpMessage.getMessages().get(i);
                            CustomTalkHistoryBean bean = null;
                            // Type 1 becomes text, type 2 voice with duration, and type 3 an
                            // image, each marked READ with the original send time. Any other type
                            // leaves bean null, and that entry is skipped.
                            switch (messages.getType()) {
                                case 1:
                                    bean = CustomTalkHistoryBean.createSelfTextMessage(messages.getContent(), MessageSendStatus.READ, messages.getSendTime());
                                    break;
                                case 2:
                                    bean = CustomTalkHistoryBean.createSelfVoiceMessage(messages.getContent(), messages.getDuration(), MessageSendStatus.READ, messages.getSendTime());
                                    break;
                                case 3:
                                    bean = CustomTalkHistoryBean.createSelfImgMessage(messages.getContent(), MessageSendStatus.READ, messages.getSendTime());
                                    break;
                            }
                            if (null != bean) {
                                // Every created entry carries the current session user's info and
                                // the bean's duration, serialized as JSON into message_extern.
                                bean.message_extern = RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), bean.duration));
                                // Each entry is sent to toUserId with READ status and its original
                                // send time, in list order. Both callbacks are empty, so failures
                                // are not reported.
                                ImManager.INSTANCE.sendChatMessage(String.valueOf(chatUpMessage.getToUserId()), MessageSendStatus.READ, bean.toChatMessage(), messages.getSendTime(), new ResultCallback<BaseMessageBean>() {
                                    @Override
                                    public void onSuccess(BaseMessageBean o) {

                                    }

                                    @Override
                                    public void onFailure(int code, String errorMsg) {
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 120008://单人红包 点击消息推送
                ChatRoomRedPacketBean chatRoomMainRedPacketBean = JsonUtils.fromJson(message.jsonStr, ChatRoomRedPacketBean.class);
                // Sent on RxBus with code 6 instead of the EventBus used elsewhere, so subscribers
                // must listen on RxBus for that code. The expiry push below uses code 7.
                RxBus.getInstance().post(6, chatRoomMainRedPacketBean);

                break;
            case 120009://单人红包 过期消息推送
                ChatRoomRedPacketBean chatRoomRedPacketBean = JsonUtils.fromJson(message.jsonStr, ChatRoomRedPacketBean.class);
                RxBus.getInstance().post(7, chatRoomRedPacketBean);
                break;
            case 120011://假CP进度更新
                PretendCPUpdateEvent pretendCPUpdateEvent = JsonUtils.fromJson(message.jsonStr, PretendCPUpdateEvent.class);
                // The detail event is posted first, then a payload-free list event.
                EventBus.getDefault().post(pretendCPUpdateEvent);
                EventBus.getDefault().post(new PretendCPUpdateListEvent());
                break;
            case 120013://匿名聊天推送进度条更新事件
                try {
                    JSONObject object = new JSONObject(message.jsonStr);
                    // optInt returns 0 for a missing key, so absent fields reach the event as 0.
                    // Only a payload that is not a JSON object is dropped.
                    int progress = object.optInt("heartProgressValue");
                    int requestVirtualId = object.optInt("virtualId");
                    int responseVirtualId = object.optInt("toVirtualId");
                    AnonymousProgressEvent updateEvent = new AnonymousProgressEvent(progress, requestVirtualId, responseVirtualId);
                    EventBus.getDefault().post(updateEvent);
                } catch (JSONException e) {
                    // 解析失败时忽略
                }
                break;
            case 120014://微聊送礼推送红包事件
                try {
                    // Parsed and posted; parse errors are swallowed.
                    OnReceiveRedPackEvent onReceiveRedPackEvent = JsonUtils.fromJson(message.jsonStr, OnReceiveRedPackEvent.class);
                    EventBus.getDefault().post(onReceiveRedPackEvent);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;
            case 50036://亲密度通知
                try {
                    // The three intimacy and contract level cases follow the same parse, post and
                    // swallow pattern.
                    IntimacyUpdateEvent intimacyUpdateEvent = JsonUtils.fromJson(message.jsonStr, IntimacyUpdateEvent.class);
                    EventBus.getDefault().post(intimacyUpdateEvent);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;
            case 50037: //牵线等级图标更新通知
                try {
                    ContractLevelIconUpdateEvent contractLevelIconUpdateEvent = JsonUtils.fromJson(message.jsonStr, ContractLevelIconUpdateEvent.class);
                    EventBus.getDefault().post(contractLevelIconUpdateEvent);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;
            case 50038: //牵线等级更新通知
                try {
                    SystemContractLevelUpdate systemContractLevelUpdate = JsonUtils.fromJson(message.jsonStr, SystemContractLevelUpdate.class);
                    EventBus.getDefault().post(systemContractLevelUpdate);
                } catch (Exception e) {
                    // 解析失败时忽略
                }
                break;

            case 50000004:
                // The payload is ignored; only the current user's info is refreshed.
                UserSessionManager.getInstance().refreshSelfUserInfo(false);
                break;

            case 50000005:
                // The payload is ignored; only the health status is reloaded.
                UserSessionManager.getInstance().loadHealthStatus();
                break;

            case 100000:// 全服通告
                try {
                    // Parsed and posted; failures are printed.
                    SystemHornNoticeMessage notifyEvent = JsonUtils.fromJson(message.jsonStr, SystemHornNoticeMessage.class);
                    EventBus.getDefault().post(notifyEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 150001:
                try {
                    BeastInfo beastInfo = JsonUtils.fromJson(message.jsonStr, BeastInfo.class);
                    // The animation flag is set before posting. A null parse result throws and is
                    // caught.
                    beastInfo.setPlayMyAnimSvga(true);
                    EventBus.getDefault().post(beastInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 150012:

                try {
                    JSONObject dataObj = new JSONObject(message.jsonStr);
                    // getJSONArray throws when the key is missing, so nothing is changed for that
                    // payload.
                    JSONArray dataArr = dataObj.getJSONArray("monthCardInfoList");
                    List<Integer> list = new ArrayList<>();
                    // Each element must read as an int, or the loop throws. The list is assigned
                    // to the user only after the whole loop succeeds, so a partial list is never
                    // stored.
                    for (int i = 0; i < dataArr.length(); i++) {
                        list.add(dataArr.getInt(i));
                    }
                    UserSessionManager.getInstance().getUser().setMonthCardInfoList(list);
                    // The event carries the same list object just assigned to the user.
                    EventBus.getDefault().post(new MonthCardUpdateEvent(list));
                } catch (Exception e) {
                    // 解析失败时忽略
                }


                break;

            default:
                break;
        }
    }


    /**
     * Handles avatar audit results. A non-empty URL with picIndex 1 takes the first branch, where
     * only states 2 and 3 act. Any other result with validateState 2 marks the matching photo in
     * the user's picture list. Every remaining combination does nothing.
     */
    private void handlePicVerify(BaseSystemMessage message) {
        PicAuditMessage matchSuccessReq = new PicAuditMessage(message.jsonStr);
        // Example: picIndex 2 with state 2, or picIndex 1 with an empty URL and state 2, both go
        // to the picture-list branch below.
        if (!TextUtils.isEmpty(matchSuccessReq.picUrl) && matchSuccessReq.picIndex == 1) {
            switch (matchSuccessReq.validateState) {
                case 2:// 审核失败
                    ToastUtils.showShortRes(R.string.you_pic_verify_failed_s);
                    // On failure, a toast is shown, the URL is removed from the session user's
                    // pictures, and a system tip is sent as text.
                    UserSessionManager.getInstance().getUser().removePic(matchSuccessReq.picUrl);
                    ImManager.INSTANCE.sendTextNow(AppUtils.getString2(R.string.head_verify_failed_system_tip_s), null);
                    break;
                case 3:// 审核通过
                    // On approval, the URL becomes both the session user's avatar and the session
                    // room's image, each only when present. Success is then posted and the user
                    // info refreshed.
                    if (UserSessionManager.getInstance().getUser() != null) {
                        UserSessionManager.getInstance().getUser().avatar = matchSuccessReq.picUrl;
                    }
                    if (UserSessionManager.getInstance().getRoom() != null) {
                        UserSessionManager.getInstance().getRoom().setRoomImg(matchSuccessReq.picUrl);
                    }
                    EventBus.getDefault().post(new UserPicVerifySuccessEvent());
                    // 刷新用户
                    UserSessionManager.getInstance().refreshSelfUserInfo(false);
                    break;
            }
        } else if (matchSuccessReq.validateState == 2) {
            // With no session user, or an empty or null picture list, the method returns and no
            // PicVerifyFailEvent is posted.
            if (UserSessionManager.getInstance().getUser() == null) {
                return;
            }
            List<User.PicListData> picList = UserSessionManager.getInstance().getUser().getPics();
            if (null == picList || picList.size() == 0) {
                return;
            }
            // Only the first picture whose URL equals the audited URL gets status 3; the loop
            // stops there.
            for (User.PicListData data :
                    picList) {
                if (data.url.equals(matchSuccessReq.picUrl)) {
                    data.status = 3;
                    break;
                }
            }
            // The failure event is posted even when no picture URL matched.
            EventBus.getDefault().post(new PicVerifyFailEvent());
        }
    }

    /**
     * Applies text audit results by type: 1 nickname, 2 signature, 3 room title, 4 room
     * description. State 1 approves and state 2 rejects, and any other type or state is ignored.
     */
    private void handleRoomVerify(SystemNoticeMessage message) {
        switch (message.type) {
            case 1:// 昵称
                // On approval the user name is set from contents, and the notice is posted only
                // when a session user exists.
                if (message.state == 1) {// 审核通过
                    User user = UserSessionManager.getInstance().getUser();
                    if (user != null) {
                        user.userName = message.contents;
                        EventBus.getDefault().post(message);
                    }

                } else if (message.state == 2) {// 审核失败
                    // A rejected nickname refreshes user info only when the notice's refresh flag
                    // is set; otherwise nothing happens.
                    if (message.refresh) {// 刷新用户信息
                        UserSessionManager.getInstance().refreshSelfUserInfo(false);
                    }
                }
                break;
            case 2:// 签名
                // Only approval acts for signatures: desc is replaced and the notice posted when a
                // user exists. A rejection is ignored.
                if (message.state == 1) {// 审核通过
                    User user = UserSessionManager.getInstance().getUser();
                    if (user != null) {
                        user.desc = message.contents;
                        EventBus.getDefault().post(message);
                    }
                }
                break;
            case 3:// 房间名称
                // An approved title goes into the session room, if one exists, with no event
                // posted. A rejection only shows a toast.
                if (message.state == 1) {// 审核通过
                    Room room = UserSessionManager.getInstance().getRoom();
                    if (room != null) {
                        room.setRoomTitle(message.contents);
                    }
                } else if (message.state == 2) {// 审核失败
                    ToastUtils.showShortRes(R.string.room_name_verify_failed_s);
                }
                break;
            case 4:// 房间描述
                // A description is never written here; only a rejection is reported, by toast.
                if (message.state == 2) {// 审核失败
                    ToastUtils.showShortRes(R.string.room_desc_verify_failed_s);
                }
                break;
        }
    }
}

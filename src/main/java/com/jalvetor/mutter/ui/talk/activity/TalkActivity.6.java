package com.jalvetor.mutter.ui.talk.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.PretendCpTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.event.ChatAcceptContractEvent;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.presenter3.PretendCpPresenter;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.ProfileInfo;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.dialog.SendGoodMeetDialog;
import com.jalvetor.mutter.ui.talk.event.NewGroupMessageEvent;
import com.jalvetor.mutter.ui.talk.view.ChatItemMenuPopupWindow;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPTaskView;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import f.a.e0.f_2;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Private chat screen with one target user, given by targetUserId. It serves as the view callback
 * for its presenters and keeps the chat state in fields.
 */
public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView, f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView, SearchView, RoomView, UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {

   // ==================== UI 组件 ====================
    @BindView(R.id.ly_follow)
    LinearLayout lyFollow;
    @BindView(R.id.cl_order)
    ConstraintLayout clOrder;
    @BindView(R.id.talk_pretend_cp)
    TalkPretendCPCardView talkPretendCP;
    @BindView(R.id.talk_pretend_cp_task)
    TalkPretendCPTaskView talkPretendCPTask;
    @BindView(R.id.im_chat_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_spark)
    ImageView ivSpark;
    @BindView(R.id.tv_spark_day)
    TextView tvSparkDay;

    // ==================== 用户信息 ====================
    private FriendRelationshipInfo friendRelationship;
    private ProfileInfo profileInfo;
    UserImExtInfo userImExtInfo;
    private DriftBottleInfo driftBottleInfo;

    // ==================== 加载状态 ====================
    private boolean isLoading;

    private boolean blockedByTarget;

    private long lastSendTime;
    private TalkViewModel talkViewModel;

    // ==================== 消息相关 ====================
    private CustomTalkMessageList messageManager;
    private MessageListAdapter messageAdapter;
    private boolean dataChanged;
    private boolean hasNewMessage;
    private CustomTalkHistoryBean pendingMessage;
    private CustomTalkHistoryBean contractMessage;

    // ==================== UI 面板 ====================
    private ChatFaceNewAdapter chatFaceAdapter;

    // ==================== 语音相关 ====================
    private VoiceRecordController voicePlayer;
    private VoiceChatMessage chatMessageApi;

    // ==================== 假装CP相关 ====================
    private PretendCpPresenter chatController;
    private PretendCPInfoBean pretendCpInfo;

    // ==================== 状态 ====================
    private boolean isFriend;
    String targetUserId;
    private boolean anonymousEnabled;
    private boolean followHidden;
    private boolean friendInfoLoaded;

    // ==================== 免费礼物 ====================
    private boolean freeGiftAvailable;

    // ==================== 附加参数 ====================
    private HashMap<String, String> extraParams = new HashMap<>();
    // ==================== 守护相关 ====================
    private GuardWallViewModel guardWallViewModel = new GuardWallViewModel();

    // ==================== 消息菜单 ====================
    private ChatItemMenuPopupWindow itemMenuPopup;
    @Override
    public void setMicEnabled(boolean enabled) {
        if (enabled) {
            showChatRiskTips();
        }
    }

    private boolean isFirstLoad = true;

    void observeViewModel() {
        talkViewModel = new ViewModelProvider(this).get(TalkViewModel.class);
        // 监听好友信息
        talkViewModel.getUserImExtInfoLiveData().observe(this, new Observer<BaseBean<UserImExtInfo>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(BaseBean<UserImExtInfo> baseBean) {
                // 请求失败：隐藏相关视图
                if (baseBean == null || !baseBean.requestSuccess() || baseBean.dataInfo == null) {
                    clOrder.setVisibility(View.GONE);
                    lyFollow.setVisibility(View.GONE);
                    ivSpark.setVisibility(View.GONE);
                    tvSparkDay.setVisibility(View.GONE);
                    if (!friendInfoLoaded) {
                        ToastUtils.showShortTextRes(R.string.get_friend_info_failed_desc);
                        finish();
                    }
                    userImExtInfo = null;
                    return;
                }
                userImExtInfo = baseBean.dataInfo;
                // --- 陪玩订单信息 ---
                Order applyGoods = baseBean.dataInfo.getAccompanyOrderInfo();
                showOrderInfo(applyGoods);
                // --- 加载好友信息 ---
                if (!friendInfoLoaded) {
                    if (baseBean.dataInfo.getToUserInfo() == null) {
                        ToastUtils.showShortTextRes(R.string.get_friend_info_failed_desc);
                        finish();
                        return;
                    }
                    friendRelationship = FriendRelationshipInfo.conversionBean(baseBean.dataInfo.getToUserInfo());
                    mRefreshLayout.G(true);
                    friendInfoLoaded = true;
                    refreshUserInfo();
                }
                // --- 是否有免费礼物 ---
                if (baseBean.dataInfo != null && baseBean.dataInfo.getFreeGiftNum() > 0) {
                    freeGiftAvailable = true;
                }
                // --- 关注按钮显隐 ---
                if (followHidden) {
                    lyFollow.setVisibility(View.GONE);
                } else if (baseBean.dataInfo.getUserSubscribeStatus() != null &&
                baseBean.dataInfo.getUserSubscribeStatus().getUserStatus() == 0) {
                    lyFollow.setVisibility(View.VISIBLE);
                } else {
                    lyFollow.setVisibility(View.GONE);
                }
                // --- 互关判断（关注+粉丝双向） ---
                if (baseBean.dataInfo.getUserSubscribeStatus() != null &&
                    baseBean.dataInfo.getUserSubscribeStatus().getToUserStatus() == 1 &&
                    baseBean.dataInfo.getUserSubscribeStatus().getUserStatus() == 1) {
                    if (!isFriend && !TextUtils.isEmpty(targetUserId)) {
                        FriendManager.getInstance().fetchAndAddFriend(Integer.valueOf(targetUserId));
                    }
                    isFriend = true;
                }
                // --- 不能私聊时弹出送礼弹窗 ---
                if (baseBean.dataInfo.getCanIm() == 0 && friendRelationship != null) {
                    SendGoodMeetDialog sendGoodMeetDialog = new SendGoodMeetDialog(TalkActivity.this, TalkActivity.this);
                    sendGoodMeetDialog.setFriendInfo(friendRelationship);
                    sendGoodMeetDialog.show();
                    EventTracker.report(TalkActivity.this, "expo_im_meetgift", null, null);
                }
                // --- 资料信息 ---
                if (baseBean.dataInfo.getProfiles() != null) {
                    profileInfo = baseBean.dataInfo.getProfiles();
                    if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                // --- 漂流瓶信息 ---
                if (baseBean.dataInfo.getToUserInfo() != null) {
                    driftBottleInfo = baseBean.dataInfo.getToUserInfo().driftBottleBean;
                    if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                // --- 列表中有类型为16的消息时刷新 ---
                if (messageAdapter != null) {
                    List<CustomTalkHistoryBean> messages = messageManager.getMessages();
                    boolean shouldShowGuide = false;
                    if (messages != null) {
                        for (int i = 0; i < messages.size(); i++) {
                            CustomTalkHistoryBean item = messages.get(i);
                            if (item.messageType == 16) {
                                shouldShowGuide = true;
                            }
                        }
                    }
                    if (shouldShowGuide) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                updateSparkView(true);
                updateIntimacyView();
            }
        });
        talkViewModel.getApplyMasterResult().observe(this, baseBean -> onBlockResult(baseBean));
        talkViewModel.getInvitePrenticeResult().observe(this, baseBean -> onUnfollowResult(baseBean));
        talkViewModel.getAnonymousStatusResult().observe(this, baseBean -> onFollowResult(baseBean));
        // The observers are attached either way. The request is skipped while isLoading or
        // anonymousEnabled is set.
        if (isLoading || anonymousEnabled) return;
        talkViewModel.requestImUserExtInfo(targetUserId);
    }

    @Override
    public void showUserCount(int uid) {
        if (!ActivityUtils.isActivityValid(this)) {
            FullScreenLoadingDialog.getInstance(this).dismiss();
        }
        CustomTalkHistoryBean customTalkHistoryBean = contractMessage;
        if (customTalkHistoryBean == null) return;
        // Nothing happens when there is no contract message waiting.
        onContractResult(uid, customTalkHistoryBean);
    }

    @Override
    public void showUserLoading() {
        if (!ActivityUtils.isActivityValid(this)) {
            FullScreenLoadingDialog.getInstance(this).dismiss();
        }
        // Accepting a contract marks the message with ContractGiftType 3, then deletes the stored
        // message. Only after the delete succeeds is the contract gift message delivered again and
        // the conversation deleted. A failed delete is ignored, so nothing is redelivered. The
        // guard position and the list refresh below run at once, without waiting for the delete.
        if (contractMessage != null) {
            contractMessage.ContractGiftType = 3;
            AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(contractMessage.giftId);
            if (agreementInfo != null) {
                AnalyticsTracker.instance.trackRelationConfirm(userImExtInfo.getToUserInfo().uid, getSubscribeStatusText(), agreementInfo.getName(), "同意", "", "契约");
            }
            ImManager.INSTANCE.deleteMessage(contractMessage.customMessageId, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean bean) {
                    // The redelivered message keeps the original sendTime rather than the current
                    // time.
                    ImManager.INSTANCE.deliverMessage(targetUserId, contractMessage.toContractGiftMessage(), 
                        contractMessage.sendTime, null);
                    ImManager.INSTANCE.deleteConversation(targetUserId, null);
                }
                @Override
                public void onFailure(int code, String msg) {}
            });
            guardWallViewModel.setGuardPosition(UserSessionManager.getInstance().getUid());
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
        }
        // This event is sent even when contractMessage is null.
        EventBus.c().l(new ChatAcceptContractEvent());
    }

        @Override
    public void onInfoLoaded(PretendCPInfoBean bean) {
            pretendCpInfo = bean;
            talkPretendCPTask.setData(bean);
            talkPretendCPTask.setOnClickListener(this::togglePretendCpCard);
            if (bean != null) {
                // 伪装状态初始化为实际状态
                bean.setFakeStatus(bean.getStatus());
            }
            talkPretendCP.bindData(bean, targetUserId, new TalkPretendCPCardView.ActionListener() {
                @Override
                public void onMatch(@NonNull String toUserId, @Nullable String prefer) {
                    chatController.sendInvite(toUserId, prefer, null);
                }

                @Override
                public void onAction(@Nullable String cpId, @NonNull String toUserId, int std) {
                    chatController.sendOperate(cpId, toUserId, std, null);
                }
            });
        }

    @Override
    public void onKeywordChanged(String keyword) {
        // The pending message is marked 333 both in storage and in memory. Only its own row is
        // redrawn, and only if it is still in the list. The refusal text is sent even when
        // pendingMessage is null. Clearing it afterwards stops a second call from marking it
        // again.
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (pendingMessage != null) {
            ImManager.INSTANCE.setUnreadCount(pendingMessage.customMessageId, 333, null);
            pendingMessage.receiveState = 333;
            int index = messageManager.getMessages().indexOf(pendingMessage);
            if (index >= 0) {
                messageAdapter.notifyItemChanged(index);
            }
        }
        sendTextMessage(getString(R.string.refuse_add_depth_friend_s));
        pendingMessage = null;
    }

    /**
     * The message is appended at the end. With 5 items after adding, the insert is reported at
     * index 4 and the list scrolls to that row. messageManager and messageAdapter must already
     * exist.
     */
    public void appendMessage(CustomTalkHistoryBean message) {
        messageManager.addMessage(message);
        MessageListAdapter adapter = messageAdapter;
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        hasNewMessage = true;
    }

    @Override
    public void onClanApplyAccepted(CustomTalkHistoryBean message) {
        // The stored extra and the in-memory state both get "1" to accept, and "2" in the reject
        // handlers below. The last tracking argument tells the kind apart (0, 1, 2), and the one
        // before it is 1 for accept and 0 for reject.
        ImManager.INSTANCE.sendExtra(message.customMessageId, "1", null);
        message.clanInvitationApplyState = "1";
        messageAdapter.notifyDataSetChanged();
        AnalyticsTracker.instance.trackClanInviteConfirm(message, true, null, 1, 0);
    }

    @Override
    public void onClanInviteAccepted(CustomTalkHistoryBean message) {
        ImManager.INSTANCE.sendExtra(message.customMessageId, "1", null);
        message.clanInvitationState = "1";
        messageAdapter.notifyDataSetChanged();
        AnalyticsTracker.instance.trackClanInviteConfirm(message, true, null, 1, 1);
        // The try only covers building the notice and issuing the group list request. Exceptions
        // thrown later inside the callbacks are not caught here.
        try {
            final String selfUserName = UserSessionManager.getInstance().getUser().userName;
            final GroupTalkHistoryBean memoryMessageBean = new GroupTalkHistoryBean();
            memoryMessageBean.commandId = 402;
            memoryMessageBean.messageItemType = 3;
            memoryMessageBean.messageState = 1;
            memoryMessageBean.clanType = Integer.parseInt("1");
            GroupChatNoticeUserInfoBean chatNoticeUserInfoBean = new GroupChatNoticeUserInfoBean();
            chatNoticeUserInfoBean.setNickName(selfUserName);
            // The target and the acting user are both given the current user's own name.
            memoryMessageBean.targetUserInfo = chatNoticeUserInfoBean;
            GroupChatNoticeUserInfoBean userInfoBean = new GroupChatNoticeUserInfoBean();
            userInfoBean.setNickName(UserSessionManager.getInstance().getUser().userName);
            memoryMessageBean.userInfo = userInfoBean;
            FriendManager.getInstance().fetchGroupList(new FriendManager.GroupListCallback() {
                @Override
                public void onSuccess(GroupListBean bean) {
                    ImManager.INSTANCE.sendGroupMessage(bean.getClanChatId(), MessageSendStatus.RECEIVED, memoryMessageBean.toGroupNoticeMessage(), new ResultCallback<BaseMessageBean>() {
                        @Override
                        public void onSuccess(BaseMessageBean bean1) {
                            EventBus.c().l(memoryMessageBean);
                            EventBus.c().l(new NewGroupMessageEvent(bean.getClanChatId()));
                        }
                        // Failure does the same as success, so the local notice and the group
                        // event are raised even when sending fails.
                        @Override
                        public void onFailure(int code, String msg) {
                            EventBus.c().l(memoryMessageBean);
                            EventBus.c().l(new NewGroupMessageEvent(bean.getClanChatId()));
                        }
                    });

                    // The 300 ms delay starts when the send is issued, not when it finishes. The
                    // Handler binds to the looper of the thread running this onSuccess.
                    new Handler().postDelayed(() -> EventBus.c().l(new FriendListChangeEvent(true)), 300L);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClanInviteRejected(CustomTalkHistoryBean message) {
        ImManager.INSTANCE.sendExtra(message.customMessageId, "2", null);
        message.clanInvitationState = "2";
        messageAdapter.notifyDataSetChanged();
        AnalyticsTracker.instance.trackClanInviteConfirm(message, true, null, 0, 1);
    }

    @Override
    public void onClanInvitationDeclined(CustomTalkHistoryBean message) {
        ImManager.INSTANCE.sendExtra(message.customMessageId, "2", null);
        message.clanInvitationState = "2";
        messageAdapter.notifyDataSetChanged();
        AnalyticsTracker.instance.trackClanInviteConfirm(message, true, null, 0, 2);
    }

    @Override
    public void onClanApplyFailed(String data, CustomTalkHistoryBean message) {
        ToastUtils.showShortText(data);
        AnalyticsTracker.instance.trackClanInviteConfirm(message, false, data, 1, 0);
    }

    @Override
    public void onOperateError(int code, @Nullable String msg, @Nullable String toUserId, @Nullable CustomTalkHistoryBean message, int type) {
        // For 220010 with a message card, the card's fake status is set to 4 in storage and in
        // memory before the error is shown. 220011 opens a web page and shows no error text.
        if (code == 220010 && message != null) {
            ImManager.INSTANCE.sendExtraMessage(message.customMessageId, String.valueOf(4));
            // This assumes the card carries pretendCpInfoBean.
            message.pretendCpInfoBean.setFakeStatus(4);
            messageAdapter.notifyDataSetChanged();
            showRequestError(code, msg);
        } else if (code == 220011) {
            RoomNavigator.openTransparentWebPage(this, UrlUtils.getHostUrl(UrlUtils.getHostUrl("relation_cp_intimate_popup") + "?toUserId=" + toUserId + "&from=im"));
        } else {
            showRequestError(code, msg);
        }

        // Pair info is reloaded for any error code, but only when the error concerns the current
        // chat partner.
        if (toUserId != null && toUserId.equals(targetUserId)) {
            chatController.loadPairInfo(targetUserId);
        }

        PretendCpTracker tracker = PretendCpTracker.instance;
        String pretendCpId = targetUserId;
        PretendCPInfoBean cpInfo = pretendCpInfo;
        // With no pair info loaded, the foreign key is an empty string.
        String foreignKey = cpInfo == null ? "" : cpInfo.getForeignKey();
        String card = message == null ? "假装CP详情卡" : "消息卡片";
        boolean verifyNickName = false;
        // An empty or null msg falls back to the code as text, for example 220010 becomes
        // "220010".
        String failReason = msg == null || msg.isEmpty() ? String.valueOf(code) : msg;
        tracker.trackOperate(pretendCpId, foreignKey, type, card, verifyNickName, failReason);
    }

}

package com.jalvetor.mutter.ui.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.PretendCpTracker;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manage.event.ChatAcceptContractEvent;
import com.jalvetor.mutter.mvp.view.PasswordView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.presenter3.PretendCpPresenter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkFlagSetter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel;
import com.jalvetor.mutter.ui.play.activity.OrderDetailsActivity;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.event.NewMessageEvent;
import com.jalvetor.mutter.ui.talk.event.OnReceiveRedPackEvent;
import com.jalvetor.mutter.ui.talk.event.PretendCPUpdateListEvent;
import com.jalvetor.mutter.ui.talk.event.RefreshConversationItemEvent;
import com.jalvetor.mutter.ui.talk.event.RefreshMessageListEvent;
import com.jalvetor.mutter.ui.talk.view.ChatItemMenuPopupWindow;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayerManager;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NetworkResultHandler;
import com.jalvetor.mutter.utils.ThrottleUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.HeartWaveView;

import f.a.e0.f_2;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView,
        f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener,
        SendResultView, SearchView, RoomView, UCropEntity.SelectListener, MicrophoneView,
        CustomTalkView, RoomUserView, PretendCpView {

    private MessageListAdapter messageAdapter;

    private int messageCount;

    private boolean isFirstLoad = true;

    private VoiceChatMessage chatMessageApi;

    String targetUserId;

    @BindView(R.id.et_input_content)
    EditText mEtInputContent;

    @BindView(R.id.tv_send_voice)
    TextView mTvSendVoice;

    @BindView(R.id.iv_change_voice_keyboard)
    ImageView mIvChangeVoiceKeyboard;

    @BindView(R.id.hcv_value)
    CpValueView mCpView;

    @BindView(R.id.gift_panel_pre_view)
    GiftPanelLayout mGiftPanelPreView;

    @BindView(R.id.rv_chat_view)
    RecyclerView mRecyclerView;

    private boolean anonymousEnabled;

    @BindView(R.id.iv_more_menu)
    ImageView ivMoreMenu;

    @BindView(R.id.iv_skill_icon)
    ImageView ivSkillIcon;

    @BindView(R.id.tv_tag_name)
    TextView tvTagName;

    @BindView(R.id.tv_skill_name)
    TextView tvSkillName;

    @BindView(R.id.cl_order)
    ConstraintLayout clOrder;

    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_order_state)
    TextView tvOrderState;

    private ChatItemMenuPopupWindow itemMenuPopup;

    private PasswordView chatDelegate;

    private CustomTalkFlagSetter messageSender;

    private CustomTalkMessageList messageManager;

    private VoiceRecordController voicePlayer;

    private AnonymousChatInfo anonymousChatInfo;

    UserImExtInfo userImExtInfo;

    private boolean anonymousRevealed;

    private PretendCpPresenter chatController;

    private boolean blockedByTarget;

    private PretendCPInfoBean profileInfo;

    private boolean hasNewMessage2;

    private boolean dataChanged;

    private FriendRelationshipInfo friendRelationship;

    private String draftText = "";

    @BindView(R.id.iv_skill_intimacy_icon)
    ImageView ivIntimacyIcon;

    @BindView(R.id.heartbeat)
    HeartWaveView heartbeat;

    private GuardWallViewModel guardWallViewModel=new GuardWallViewModel();

    private TalkViewModel talkViewModel;

    private boolean isLoading;

    @Override
    public void onReplySuccess(int result, @NonNull com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean historyBean) {
        if (!ActivityUtils.isActivityAlive(this)) {
            FullScreenLoadingDialog.getInstance(this).dismiss();
        }

        String statusText;

        // Result 2 maps to invite state "2". Every other result maps to "4". The IM extra and the
        // local bean are set to the same value so the list redraws with the new state.
        // applyCoupleBean and userImExtInfo must be non-null here.
        if (result == 2) {
            ImManager.INSTANCE.sendExtraMessage(historyBean.customMessageId, String.valueOf(2));
            historyBean.applyCoupleBean.setInviteState("2");
            statusText = "同意";
        } else {
            ImManager.INSTANCE.sendExtraMessage(historyBean.customMessageId, String.valueOf(4));
            historyBean.applyCoupleBean.setInviteState("4");
            statusText = "拒绝";
        }

        AnalyticsTracker.instance.trackRelationConfirm(
                userImExtInfo.getToUserInfo().uid,
                getSubscribeStatusText(),
                "戒指",
                statusText,
                "",
                "戒指"
        );

        messageAdapter.notifyDataSetChanged();

        guardWallViewModel.setGuardPosition(UserSessionManager.getInstance().getUid());

        EventBus.getDefault().post(new ChatAcceptContractEvent());
    }

    public void showRequestError(int code, int errorSubCode, String errorMsg) {
        // Code 20020 uses blockedByTarget. The first occurrence inserts a system message into the
        // chat and sets the flag; later ones only show a toast. Code 60003 with sub-code 1 shows
        // the balance warning, and any other sub-code shows the package limit toast.
        if (code != 20020) {
            if (code != 60003) {
                // For other codes the server message is shown when present. Otherwise the code is
                // formatted into request_failed_s.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShortText(errorMsg);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                }
            } else if (errorSubCode == 1) {
                AppUtils.showBalanceWarning(this);
            } else {
                ToastUtils.showShortRes(R.string.package_limit);
            }
        } else if (blockedByTarget) {
            ToastUtils.showShortRes(R.string.already_add_black_to_you_s);
        } else {
            addSystemMessage(AppUtils.getString2(R.string.already_add_black_to_you_s));
            blockedByTarget = true;
        }
    }

    @Override
    public void onFaceSelected(String text) {
        // The rate limit is checked before the message is built, so a limited tap creates nothing.
        long currentTime = System.currentTimeMillis();
        if (ThrottleUtils.isRateLimited(currentTime)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
            return;
        }

        CustomTalkHistoryBean historyBean = CustomTalkHistoryBean.
                createSelfFaceTextMessage(text, MessageSendStatus.SENDING);
        historyBean.message_extern = RoomApiRequests.toUserJsonString(
                UserInfo.Build(UserSessionManager.getInstance().getUser(), historyBean.duration));
        resetSendGiftFlag(historyBean);
        // A pending quote is attached only if one is set. clearQuote runs after sending so the
        // next message is not quoted.
        if (chatMessageApi != null) {
            historyBean.quoteMessage = chatMessageApi;
        }
        // The bean is appended before notifyItemInserted, so the new item is the last index,
        // getItemCount() - 1.
        messageManager.appendMessage(historyBean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);

        messageSender.setCustomFlag(targetUserId, historyBean, false);

        clearQuote();
    }

    @Override
    public void showGoodsList(List<GoodsNumInfoPerBean> integers) {
        // Balances are stored first, then the gift panel's coin balances are refreshed and the
        // panel is closed.
        NetworkResultHandler.updateBalances(integers);

        mGiftPanelPreView.updateCoinBalances();
        mGiftPanelPreView.dismissPanel();
    }

    @Override
    public void onClanInviteAcceptFailed(String errorMsg, CustomTalkHistoryBean talkBeanBean, int imCode) {
        ToastUtils.showShortText(errorMsg);
        AnalyticsTracker.instance.trackClanInviteConfirm(
                talkBeanBean,
                false,
                errorMsg,
                imCode,
                1
        );
    }

    @Override
    public void onInviteError(Integer code, String message, String str, CustomTalkHistoryBean talkBeanBean) {
        // With an empty or null message, the toast and tracking fall back to the code. For
        // example, code 500 is reported as "500". A null card means the action came from the
        // detail card.
        if (message == null || message.isEmpty()) {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        } else {
            ToastUtils.showShortText(message);
        }

        PretendCpTracker.instance.trackOperate(
                targetUserId,
                profileInfo == null ? "" : profileInfo.getForeignKey(),
                1,
                talkBeanBean == null ? "假装CP详情卡" : "消息卡片",
                false,
                message == null || message.isEmpty() ? code + "" : message
        );
    }

    @Override
    public void onPlayIntegralCleared() {
        // The play integral is zeroed, then the view is redrawn from getIntegral. Nothing happens
        // until both the view and relationship info exist.
        if (mCpView != null && friendRelationship != null) {
            friendRelationship.setPlayIntegral(0);
            mCpView.setValue(friendRelationship.getIntegral(), true);
        }
    }

    @BindView(R.id.ll_gift_preview_chat_parent)
    GiftShowPreView chatGiftShowPreview;

    @Override
    public void onClanInviteAccepted(CustomTalkHistoryBean chatMsgBean) {
        ImManager.INSTANCE.sendExtra(chatMsgBean.customMessageId,
                String.valueOf(1), null);
        // The IM extra and the local clanInvitationState are both set to "1" before the list
        // redraws.
        chatMsgBean.clanInvitationState = "1";
        messageAdapter.notifyDataSetChanged();

        AnalyticsTracker.instance.trackClanInviteConfirm(
                chatMsgBean,
                true,
                null,
                1,
                2
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) for request 11111 is handled; every other result is ignored.
        if (resultCode != -1 || requestCode != 11111) {
            return;
        }

        if (data != null) {
            int result = data.getIntExtra("DATA_HANDLE_TYPE", 0);

            // DATA_HANDLE_TYPE 1 refreshes the conversation list and closes the chat. Any other
            // value, or a null Intent, clears the local list and sets hasNewMessage2 so onDestroy
            // posts NewMessageEvent.
            if (result == 1) {
                EventBus.getDefault().post(new RefreshMessageListEvent());
                finish();
                return;
            } else {
                hasNewMessage2 = true;
                messageManager.clear();
                messageAdapter.notifyDataSetChanged();
                return;
            }
        }

        hasNewMessage2 = true;
        messageManager.clear();
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fragment state keys are stripped from the saved Bundle, including the nested saved-state
        // registry bundle, so the framework does not restore fragments saved by the previous
        // instance. This has to happen before super.onCreate, which is where that restore is read.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
            Bundle savedStateFragment = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");

            if (savedStateFragment != null) {
                savedStateFragment.remove("android:support:fragments");
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        UserImExtInfo userExtInfo = userImExtInfo;
        FriendRelationshipInfo relInfo = friendRelationship;
        // The exit event is tracked only when at least one of userImExtInfo or friendRelationship
        // was loaded.
        if (userExtInfo != null || relInfo != null) {
            String targetUserIdLong = targetUserId;
            // In anonymous mode targetUserId must parse as a decimal int. The value reported is
            // the result of BitUtils.clearTopNibble, not the raw id.
            if (anonymousEnabled) {
                int value = Integer.parseInt(targetUserId);
                int id = BitUtils.clearTopNibble(value);
                targetUserIdLong = String.valueOf(id);
            }
            AnalyticsTracker.instance.trackSingleChatExited(
                    targetUserIdLong,
                    messageManager,
                    relInfo,
                    userExtInfo,
                    anonymousChatInfo
            );
        }

        DownloadManager.getInstance().cancelCurrent();

        if (mCpView != null) {
            mCpView.release();
        }

        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }

        // The draft is compared with draftText and passed to sendNotice only when it changed. If
        // the EditText has no text but draftText was non-empty, an empty string is sent, which
        // clears the stored draft.
        String text = "";
        if (mEtInputContent != null) {
            if (mEtInputContent.getText() == null) {
                if (!TextUtils.isEmpty(draftText)) {
                    ImManager.INSTANCE.sendNotice(targetUserId, text, false, null);
                }
            } else {
                text = mEtInputContent.getText().toString();
                if (!draftText.equals(text)) {
                    ImManager.INSTANCE.sendNotice(targetUserId, text, false, null);
                }
            }
        }

        AudioPlayerManager.get(this).release();

        // removeCallbacksAndMessages(null) drops every pending message and callback, so no delayed
        // work runs against the destroyed activity.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(222);
            handler.removeCallbacksAndMessages(null);
        }

        // NewMessageEvent takes priority over RefreshConversationItemEvent. The refresh is posted
        // only when data changed or the draft text differs from draftText.
        if (hasNewMessage2) {
            EventBus.getDefault().post(new NewMessageEvent(targetUserId));
        } else if (dataChanged || !draftText.equals(text)) {
            EventBus.getDefault().post(new RefreshConversationItemEvent(targetUserId));
        }

        EventBus.getDefault().post(new UnReadMessageNumEvent());

        if (chatGiftShowPreview != null) {
            chatGiftShowPreview.clearAll();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnReceiveRedPackEvent event) {
        // sendUserId is converted to a String to compare it with targetUserId. Red packets from
        // other users are ignored.
        if (event != null && String.valueOf(event.getSendUserId()).equals(targetUserId)) {
            checkUnUsedRedPacket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.getInstance().pause();
        // anonymousRevealed is true only between onResume and onPause.
        anonymousRevealed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        guardWallViewModel.setGuardPosition(UserSessionManager.getInstance().getUid());
        anonymousRevealed = true;
    }

    void showOrderInfo(Order order){
        // A null order hides the card and binds nothing else.
        if (order == null){
            clOrder.setVisibility(View.GONE);
            return;
        }

        // The skill name and icon are bound only when skill info is present, so they keep their
        // previous values otherwise.
        if (order.getSkillInfo()!=null) {
            tvSkillName.setText(order.getSkillInfo().getName());
            ImageUtils.loadImageWithPlaceholder(this,ivSkillIcon,UrlUtils.resolveImageUrl(order.getSkillInfo().getIcon() + ""),R.mipmap.ic_pic_default_oval);
        }

        if ("1".equals(order.getServiceType())) {
            tvTagName.setText("[语音连麦]");
        }else {
            tvTagName.setText("");
        }

        String timeString= DateUtils2.formatDate(order.getStartTimeStamp(),
                DateUtils2.getMonthDayTimeFormat());

        // A null bill type leaves tvTime unchanged. For bill type "1" with orderNum 3, the text is
        // "<time> 3单 (单位:半小时)".
        if (order.getBillType()!=null) {
            switch (order.getBillType()) {
                case "1":
                    tvTime.setText(timeString + " " + order.getOrderNum()+"单 (单位:半小时)");
                    break;
                case "2":
                    tvTime.setText(timeString + " " + order.getOrderNum()+"单 (单位:局)");
                    break;
                default:
                    tvTime.setText(timeString + " " + order.getOrderNum()+"单");
                    break;
            }
        }

        clOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailsActivity.Companion.start(TalkActivity.this,order.getOrderNo());
            }
        });

        // Only statuses 40, 41 and 42 show the order card; any other status hides it. For 40 and
        // 42, orderSource "0" offers a completion confirm via updateAccompanyOrder. Other sources
        // under 40 call updateAccompanyOrderStatus instead, and under 42 they only show the
        // waiting text.
        switch (order.getOrderStatus()){
            //进行中
            case 40: {
                clOrder.setVisibility(View.VISIBLE);
                tvState.setText("订单进行中");
                if ("0".equals(order.getOrderSource())) {
                    tvOrderState.setVisibility(View.VISIBLE);
                    tvOrderState.setText("确认完成");
                    ViewClickUtils.throttleClick(tvOrderState, new f_2<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            talkViewModel.updateAccompanyOrder(order.getOrderNo(), order.getOrderSource());
                        }
                    });
                }else {
                    tvOrderState.setVisibility(View.VISIBLE);
                    tvOrderState.setVisibility(View.VISIBLE);
                    tvOrderState.setText("发起确认");
                    ViewClickUtils.throttleClick(tvOrderState, new f_2<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            talkViewModel.updateAccompanyOrderStatus(order.getOrderNo(), order.getOrderSource());
                        }
                    });
                }
                break;
            }
            case 41: {
                clOrder.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                tvState.setText("订单进行中");

                break;
            }
            //待完成
            case 42: {
                clOrder.setVisibility(View.VISIBLE);
                if ("0".equals(order.getOrderSource())) {
                    tvState.setText("订单进行中");
                    tvOrderState.setVisibility(View.VISIBLE);
                    tvOrderState.setText("确认完成");
                    ViewClickUtils.throttleClick(tvOrderState, new f_2<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            talkViewModel.updateAccompanyOrder(order.getOrderNo(), order.getOrderSource());
                        }
                    });
                }else {
                    tvState.setText("已发起完成，待下单用户确认");
                    tvOrderState.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                clOrder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void recordVoiceCancel() {
        mTvSendVoice.setBackgroundResource(R.drawable.rectangle_f7f7f7_r20);
        mTvSendVoice.setTextColor(AppUtils.getColor2(R.color.color_1C1C1C));
        mIvChangeVoiceKeyboard.setVisibility(View.VISIBLE);
        ivMoreMenu.setVisibility(View.VISIBLE);

    }

    @Override
    public void recordVoiceStart() {
        mTvSendVoice.setBackgroundResource(R.drawable.rectangle_7363ff_r20);
        mTvSendVoice.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
        mIvChangeVoiceKeyboard.setVisibility(View.GONE);
        ivMoreMenu.setVisibility(View.GONE);
    }

    @Override
    public void recordVoiceSuccess(String path, int length) {
        // Sending is skipped when the views are not bound.
        if (mRecyclerView == null) {
            return;
        }

        sendVoiceMessage(path, length);
    }

    @Override
    public void onOperateSuccess(@Nullable String targetUserId, int operation, @Nullable CustomTalkHistoryBean talkBeanBean) {
        // The pair info is reloaded only when the callback's target matches this chat. The
        // parameter shadows the field, hence this.targetUserId.
        if (targetUserId != null && targetUserId.equals(this.targetUserId)) {
            chatController.loadPairInfo(this.targetUserId);
        }

        // The message card, the IM extra and the local fake status are updated together, and only
        // when the operation came from a message card.
        if (talkBeanBean != null) {
            ImManager.INSTANCE.sendExtraMessage(talkBeanBean.customMessageId, String.valueOf(operation));
            talkBeanBean.pretendCpInfoBean.setFakeStatus(operation);
            messageAdapter.notifyDataSetChanged();
        }

        // Only operations 2 to 6 post the list update; other operations only update the card and
        // tracking.
        if (operation == 2 || operation == 3 || operation == 4 || operation == 5 || operation == 6) {
            EventBus.getDefault().post(new PretendCPUpdateListEvent());
        }

        PretendCpTracker.instance.trackOperate(
                this.targetUserId,
                profileInfo == null ? "" : profileInfo.getForeignKey(),
                operation,
                talkBeanBean == null ? "假装CP详情卡" : "消息卡片",
                true,
                ""
        );
    }

    // Type 2 opens the CP space, any other type opens the intimacy page.
    public void setupIntimacyClick(int skillCode, final String partnerUserId) {
        if (skillCode == 2) {
            ViewClickUtils.throttleTwoClicks(heartbeat, ivIntimacyIcon, v -> openCpSpaceForUser(partnerUserId, v));
        } else {
            ViewClickUtils.throttleTwoClicks(heartbeat, ivIntimacyIcon, v -> openIntimateH5(partnerUserId, v));
        }
    }

    @Override
    public void selectFailed(Throwable e) {
        ToastUtils.showShortText(e.getMessage());
    }

    @Override
    public void selectSuccess(File file) {
        // Same pipeline as a face message, but no quote is attached or cleared.
        long currentTime = System.currentTimeMillis();
        if (ThrottleUtils.isRateLimited(currentTime)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
            return;
        }

        CustomTalkHistoryBean bean = CustomTalkHistoryBean.
                createSelfImgMessage(file.getPath(), MessageSendStatus.SENDING);
        bean.message_extern = RoomApiRequests.toUserJsonString(
                UserInfo.Build(UserSessionManager.getInstance().getUser(), bean.duration));

        resetSendGiftFlag(bean);
        messageManager.appendMessage(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        messageSender.setCustomFlag(targetUserId, bean, false);
    }
}

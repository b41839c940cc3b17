package com.jalvetor.mutter.ui.talk.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.im.bean.BaseConversation;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.common.bean.UniversalConfirmV1;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.gift.presenter.RoomGiftPresenter;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkFlagSetter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.mvp.talk.contract.TalkPresenter;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceTopBean;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.viewmodel.RoomCpViewModel;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketListBean;
import com.jalvetor.mutter.ui.talk.dialog.AnonymousMoreWindow;
import com.jalvetor.mutter.ui.talk.dialog.UnUseRedPacketDialog;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.ThrottleUtils;
import com.jalvetor.mutter.utils.TouchDismissHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView, Consumer<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView, SearchView, RoomView, UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {

    private TalkViewModel talkViewModel;
    private DriftBottleInfo driftBottleInfo;
    private boolean panelVisible;
    private PretendCPInfoBean pretendCPInfo;
    private AnonymousChatInfo anonymousChatInfo;
    private UnUseRedPacketDialog unUseRedPacketDialog;
    String targetUserId;
    private FriendRelationshipInfo friendRelationship;
    private MessageListAdapter messageAdapter;
    int contractType;
    int relationTypeSubclass;
    int goodsId;
    private boolean hasNewMessage;
    private boolean dataChanged;
    RoomGiftPresenter redPacketPresenter;
    private TalkPresenter talkPresenter;
    int chatType = 1;

    private String draftText = "";

    private boolean hasReported = false;

    @BindView
    GiftShowPreView chatGiftShowPreview;
    @BindView
    ConstraintLayout clTalkQuote;
    @BindView
    ImageView ivBottomAnonymousBtn;
    @BindView
    ImageView ivUnUseRedPack;
    @BindView
    FrameLayout layoutBottomAnonymousBtn;
    @BindView
    EditText mEtInputContent;
    @BindView
    ViewPager mFaceViewPager;
    @BindView
    GiftPanelLayout mGiftPanelPreView;
    @BindView
    LinearLayout mLlChatInput;
    @BindView
    KPSwitchPanelLinearLayout mLlPanelContainer;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    ImageView mToolBarMenuIcon;
    @BindView
    TextView tvAnonymousCancel;
    @BindView
    TextView tvChatRiskTips;

    private boolean isFirstLoad = true;

    private CustomTalkMessageList messageManager;
    private VoiceChatMessage quoteMessage;
    private CustomTalkFlagSetter messageSender;

    private VoiceRecordController voicePlayer;

    private HashMap<String, String> extraParams = new HashMap<>();

    private boolean isLoading;
    private boolean inputEnabled = false;

    private AnonymousMoreWindow anonymousMoreWindow;

    // 列表高度变小（如键盘弹起）时滚动到最新消息
    private void scrollToLatestOnLayout(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The view scrolls only when its bottom moves up; growing or unchanged layouts keep the
        // user's position.
        if (bottom < oldBottom) {
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    public static void start5(Context context, String userId, String type) {
        // The healthy-mode block comes first and applies to every user id, including "-8".
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(context).show();
            return;
        }

        // While restricted, only the "-8" user id may still open a chat.
        if (ConditionalConsumer.restrictedViewAction.isRestricted()
                && !"-8".equals(userId)) {
            ConditionalConsumer.restrictedViewAction.showRestrictedTip();
            return;
        }

        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra("DATA_USER_ID", userId);
        intent.putExtra("DATA_FROM", type);
        context.startActivity(intent);
    }


    /**
     * Nothing runs once the activity is destroyed.
     */
    private void sendGift2(int price, int num, int totalPrice, int presentId, boolean fromPack, int goodsId) {
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        // Pack gifts refetch counts. Other gifts write totalPrice straight into the cached count,
        // for goods 108 or else the 100 count.
        if (fromPack) {
            GoodsNumCache.getInstance().fetchGoodsNums();
        } else {
            if (goodsId == 108) {
                GoodsNumCache.getInstance().setItem108Count(totalPrice);
            } else {
                GoodsNumCache.getInstance().setItem100Count(totalPrice);
            }
        }
        // The integral added is price times num. For example, price 10 with num 3 adds 30.
        // targetUserId must parse as an int.
        FriendManager.getInstance().addIntegral(Integer.parseInt(targetUserId), price * num, goodsId);
        mGiftPanelPreView.updateCoinBalances();
        mGiftPanelPreView.dismissPanel();
    }


    /**
     * 更新关系状态
     */
    private void updateRelationState(List list) {
        // Reset to the plain-chat defaults first, so a null list or a list with no match leaves
        // chatType 1 and both relation fields at 0.
        chatType = 1;
        contractType = 0;
        relationTypeSubclass = 0;
        setupIntimacyClick(1, targetUserId);
        if (list != null) {
            for (Object o : list) {
                UserAgreeBean uab = (UserAgreeBean) o;
                // Every element must be a UserAgreeBean, or the cast fails. If several entries
                // match the target, the last one wins, and each match reruns the click setup and
                // the intimacy view.
                if (uab.getUserInfo().getUid() == Integer.parseInt(targetUserId)) {
                    chatType = 2;
                    contractType = uab.getRelationType();
                    relationTypeSubclass = uab.getRelationTypeSubclass();
                    goodsId = uab.goodsId;
                    setupIntimacyClick(chatType, targetUserId);
                    updateIntimacyView();
                }
            }
        }
    }

    private void sendRedPacketMessage(RedPacketBean bean) {
        CustomTalkHistoryBean customTalkHistoryBean = CustomTalkHistoryBean.createSelfsendRedPacketMessage(bean);
        // The message is sent as SENT and shown only after the callback succeeds. A failure adds
        // nothing to the list.
        ImManager.INSTANCE.sendMessageNow(targetUserId, MessageSendStatus.SENT, customTalkHistoryBean.toRedPacketMessage(), new ResultCallback<BaseMessageBean>() {
            @Override
            public void onSuccess(BaseMessageBean messageBean) {
                // Nothing runs once the activity is destroyed.
                if (ActivityUtils.isDestroyed(TalkActivity.this)) {
                    return;
                }
                // The server's customMessageId is copied onto the local bean before it enters the
                // list.
                customTalkHistoryBean.customMessageId = messageBean.getCustomMessageId();
                GoodsNumCache.getInstance().fetchGoodsNums();
                messageManager.appendMessage(customTalkHistoryBean);
                messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
                mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                hasNewMessage = true;
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void handleUniversalConfirm(boolean isAccept, CustomTalkHistoryBean customTalkHistoryBean) {
        // The confirm payload three levels down must exist, or the method does nothing.
        if (customTalkHistoryBean == null || customTalkHistoryBean.universalMessageInfo == null || customTalkHistoryBean.universalMessageInfo.getUniversalConfirmV1() == null) {
            return;
        }

        UniversalConfirmV1 universalConfirmV1 = customTalkHistoryBean.universalMessageInfo.getUniversalConfirmV1();
        if (universalConfirmV1 != null) {
            // The agree or reject payload is sent depending on isAccept.
            UniversalConfirmV1.ConfirmV1Bean confirm = isAccept ? universalConfirmV1.getAgree() : universalConfirmV1.getReject();
            talkViewModel.chatConfirmV1Request(confirm).observe(this, result -> onPostConfirmResult(confirm, customTalkHistoryBean, universalConfirmV1, isAccept, result));
        }
    }

    private void clearQuote() {
        // Hiding the bar and dropping the reference together keep the UI and the next send in
        // step.
        clTalkQuote.setVisibility(EditText.GONE);
        quoteMessage = null;
    }

    private void loadMoreHistory(RefreshLayout refreshLayout) {
        // History is paged from the realMessageId of the first listed message, 50 at a time. An
        // empty list starts from "0". Every item must be a CustomTalkHistoryBean, or the cast
        // fails.
        String firstRealMessageId = messageManager.getMessages().size() > 0 ? ((CustomTalkHistoryBean) messageManager.getMessages().get(0)).realMessageId : "0";
        ImManager.INSTANCE.loadMoreMessages(targetUserId, firstRealMessageId, 50, this);
    }


    private void onFaceTabSelected(BaseQuickAdapter adapter, View view, int position) {
        mFaceViewPager.setCurrentItem(position);
        List<CommentChatFaceTopBean> dataSource = (List<CommentChatFaceTopBean>) adapter.getItems();

        // Exactly one tab ends up selected, so the whole list is refreshed.
        for (int i = 0; i < dataSource.size(); i++) {
            if (position == i) {
                dataSource.get(i).setSelected(true);
            } else {
                dataSource.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // 按匿名聊天的社交状态切换底部输入区域
    private void updateAnonymousUi() {
        AnonymousChatInfo info = anonymousChatInfo;
        if (info == null) {
            return;
        }
        int socialState = info.getSocialState();
        // Only states 0 to 3 are handled; any other value leaves the views as they were. States 0
        // and 1 keep the text input, differing only in the cancel label. State 2 shows a button
        // that opens the revealed chat. State 3 shows the finished button with a click handler
        // that does nothing.
        if (socialState == 0) {
            tvAnonymousCancel.setVisibility(EditText.VISIBLE);
            mLlChatInput.setVisibility(EditText.VISIBLE);
            layoutBottomAnonymousBtn.setVisibility(EditText.GONE);
        } else if (socialState == 1) {
            tvAnonymousCancel.setVisibility(EditText.GONE);
            mLlChatInput.setVisibility(EditText.VISIBLE);
            layoutBottomAnonymousBtn.setVisibility(EditText.GONE);
        } else if (socialState == 2) {
            tvAnonymousCancel.setVisibility(EditText.GONE);
            mLlChatInput.setVisibility(EditText.GONE);
            layoutBottomAnonymousBtn.setVisibility(EditText.VISIBLE);
            layoutBottomAnonymousBtn.setBackgroundResource(R.drawable.rectangle_f963ab_r28);
            ivBottomAnonymousBtn.setImageResource(R.mipmap.icon_already_cancel_anonymous);
            ViewClickUtils.throttleClick(layoutBottomAnonymousBtn, view -> openRevealedChat(view));
        } else if (socialState == 3) {
            tvAnonymousCancel.setVisibility(EditText.GONE);
            mLlChatInput.setVisibility(EditText.GONE);
            layoutBottomAnonymousBtn.setVisibility(EditText.VISIBLE);
            layoutBottomAnonymousBtn.setBackgroundResource(R.drawable.rectangle_ffbddd_r28);
            ivBottomAnonymousBtn.setImageResource(R.mipmap.icon_already_finish_anonymous);
            ViewClickUtils.throttleClick(layoutBottomAnonymousBtn, view -> {});
        }
    }

    final void checkUnUsedRedPacket() {
        redPacketPresenter.loadUnusedRedPackets(Integer.parseInt(targetUserId), new ApiObserver<UnUseRedPacketListBean>() {
            private void showUnUseRedPacketDialog(View view) throws Exception {
                // The dialog is built once and reused. The dismiss callback is set again before
                // every show and hides the red packet icon.
                if (unUseRedPacketDialog == null) {
                    unUseRedPacketDialog = new UnUseRedPacketDialog(TalkActivity.this, Integer.parseInt(targetUserId));
                }
                unUseRedPacketDialog.setOnDismissCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ImageView unUseRedPackView = ivUnUseRedPack;
                        if (unUseRedPackView != null) {
                            unUseRedPackView.setVisibility(EditText.GONE);
                        }
                        return null;
                    }
                });
                unUseRedPacketDialog.show();
            }

            @Override
            public void onSuccess(UnUseRedPacketListBean unUseRedPacketListBean) {
                // The bound view is checked for null before it is used.
                if (ivUnUseRedPack == null) {
                    return;
                }
                // The icon shows only for a non-empty list. A null bean, a null list, an empty
                // list or an error all hide it.
                if (unUseRedPacketListBean != null
                        && unUseRedPacketListBean.getUserUnOpenRedPackInfoList() != null
                        && !unUseRedPacketListBean.getUserUnOpenRedPackInfoList().isEmpty()) {
                    ivUnUseRedPack.setVisibility(EditText.VISIBLE);

                    // 点击打开未领取的红包窗口
                    ViewClickUtils.throttleClick(ivUnUseRedPack, view -> showUnUseRedPacketDialog(view));

                } else {
                    ivUnUseRedPack.setVisibility(EditText.GONE);
                }
            }

            @Override
            public void onError(ApiException e) {
                ImageView unUseRedPackView = ivUnUseRedPack;
                if (unUseRedPackView != null) {
                    unUseRedPackView.setVisibility(EditText.GONE);
                }
            }
        });
    }

    private Unit loadAnonymousState() {
        // Asks the server to set status 3 for the target user. Null stands in for Unit.
        talkViewModel.updateAnonymousStatus(Integer.parseInt(targetUserId), 3).observe(this, result -> handleAnonymousCancelResult(result));
        return null;
    }

    /**
     * 显示消息输入风险提示
     */
    private void showChatRiskTips() {
        String riskTips = AppUtils.getString2(R.string.chat_risk_tips);
        SpannableString riskTipsSpannable = new SpannableString(riskTips);
        // The span covers characters 21 to 32, since the end offset 33 is exclusive. The string
        // resource must be at least 33 characters long, or setSpan throws
        // IndexOutOfBoundsException. INCLUSIVE_EXCLUSIVE means text inserted at the start takes
        // the colour and text inserted at the end does not.
        riskTipsSpannable.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.color_FF334D)), 21, 33, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvChatRiskTips.setVisibility(EditText.VISIBLE);
        tvChatRiskTips.setText(riskTipsSpannable);
    }

    private void showRequestError(int code, String msg) {
        // A non-empty server message is shown as is; otherwise the code is formatted into
        // request_failed_s.
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.showShortText(msg);
        } else {
            msg = String.format(AppUtils.getString2(R.string.request_failed_s), code);
            ToastUtils.showShortText(msg);
        }
    }

    // 显示匿名聊天菜单
    private void showAnonymousDialog(View view) throws Exception {
        if (anonymousChatInfo == null) {
            return;
        }
        int socialState = anonymousChatInfo.getSocialState();
        // State 2 gets only a toast; every other state opens the menu. The menu window is created
        // once and reused.
        if (socialState == 2) {
            ToastUtils.showShortText("已揭面，请前往揭面对话");
        } else {
            if (anonymousMoreWindow == null) {
                anonymousMoreWindow = new AnonymousMoreWindow(this);
            }

            anonymousMoreWindow.showMenu(mToolBarMenuIcon, anonymousChatInfo, new AnonymousMenuListener(this));
        }
    }

    private void showGiftPreview(CustomTalkHistoryBean msg) {
        // Only messages of type 15 add a top gift. friendRelationship must be set by this point.
        if (msg.messageType == 15) {
            chatGiftShowPreview.addTopGift(UserInfo.BuildSelf(), friendRelationship.getUserInfo().toUserInfo(), PresentManager.getInstance().findPresent(msg.giftId), msg.giftNum);
        }
    }

    private void resolvePanelConflicts() {
        KeyboardUtil.attach(this, mLlPanelContainer,
                new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isKeyboardShowing) {
                        // Each keyboard change records the new state and recomputes the gift top
                        // area with -1.
                        panelVisible = isKeyboardShowing;
                        updateGiftTopVisibility(-1);
                    }
                });
        TouchDismissHelper.setupTouchDismiss(mLlPanelContainer, mEtInputContent, shouldRefocus -> switchToPanel(shouldRefocus));
        // This listener runs on every global layout pass of the content view.
        findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(() -> updateFaceIconState());
        mRecyclerView.setOnTouchListener((view, event) -> onPanelTouch(view, event));
    }

    private void sendTextMessage(String text) {
        // 检查是否为空
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtils.showShortRes(R.string.no_send_space_message_s);
            mEtInputContent.setText("");
            return;
        }

        // 防刷检查
        if (ThrottleUtils.isRateLimited(System.currentTimeMillis())) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
            return;
        }

        mEtInputContent.setText("");

        CustomTalkHistoryBean message = CustomTalkHistoryBean.createSelfTextMessage(text, MessageSendStatus.SENDING);
        // The sender's user JSON, built with the message duration, travels in message_extern.
        message.message_extern = RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), message.duration));
        resetSendGiftFlag(message);
        if (quoteMessage != null) {
            message.quoteMessage = quoteMessage;
        }
        // The message is shown at once in SENDING state, before setCustomFlag hands it on.
        messageManager.appendMessage(message);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        messageSender.setCustomFlag(targetUserId, message, false);
        // The quote is cleared only after it has been attached, so the next message goes out
        // unquoted.
        clearQuote();
    }

    /**
     * Unlike text, a voice message has no empty check; only the rate limit applies.
     */
    private void sendVoiceMessage(String filename, int duration) {
        // 防刷检查
        if (ThrottleUtils.isRateLimited(System.currentTimeMillis())) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
            return;
        }

        CustomTalkHistoryBean message = CustomTalkHistoryBean.createSelfVoiceMessage(filename, duration, MessageSendStatus.SENDING);
        message.message_extern = RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), message.duration));
        resetSendGiftFlag(message);
        if (quoteMessage != null) {
            message.quoteMessage = quoteMessage;
        }
        messageManager.appendMessage(message);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        messageSender.setCustomFlag(targetUserId, message, false);
        clearQuote();
    }

    /**
     * 客户端标记聊天信息为已读
     */
    private void setMessageRead() {
        ImManager.INSTANCE.getConversation(targetUserId, new ResultCallback<BaseConversation>() {
            @Override
            public void onSuccess(BaseConversation conversation) {
                // For the "-8" conversation, unread also counts when write exec is enabled and the
                // global unread count is above zero. This holds even if the conversation itself
                // reports none.
                boolean hasSpecialUnread = targetUserId.equals("-8")
                        && ImManager.INSTANCE.isWriteExecEnabled()
                        && ImManager.INSTANCE.getUnreadCount() > 0;
                if (conversation != null && (conversation.getUnreadMessageCount() > 0 || hasSpecialUnread)) {
                    // The unread count is reported before the conversation is deleted. dataChanged
                    // is set only when the delete reports true.
                    reportChatEntry(conversation.getUnreadMessageCount(), messageManager);
                    ImManager.INSTANCE.deleteConversation(targetUserId, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean flag) {
                            if (flag) {
                                dataChanged = true;
                            }
                        }

                        @Override
                        public void onFailure(int code, String error) {

                        }
                    });
                } else {
                    reportChatEntry(0, messageManager);
                }
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }


    private void handleAnonymousCancelResult(BaseBean result) {
        if (result == null) {
            return;
        }
        // On success the local state becomes 3 without a refetch. anonymousChatInfo must be
        // non-null here.
        if (result.requestSuccess()) {
            // 请求成功
            anonymousChatInfo.setSocialState(3);
            updateAnonymousUi();
        } else {
            // A server message is preferred; otherwise the request code is formatted into
            // request_failed_s.
            if (result.retMsg != null && !result.retMsg.isEmpty()) {
                ToastUtils.showShortText(result.retMsg);
            } else {
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), result.code));
            }
        }
    }


    /**
     * 房间的CP关系变更通知
     */
    private void observeRoomCp() {
        // The provider is scoped to this activity, so repeated calls share one view model. The uid
        // is parsed once and captured for the callback.
        RoomCpViewModel cpViewModel = new ViewModelProvider(this).get(RoomCpViewModel.class);
        int uid = Integer.parseInt(targetUserId);
        cpViewModel.getRelationApplyList(uid).observe(this, result -> updateRoomCpRelation(uid, result));
    }

}

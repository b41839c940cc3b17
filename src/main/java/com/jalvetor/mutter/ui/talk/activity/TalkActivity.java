package com.jalvetor.mutter.ui.talk.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.blankj.utilcode.util.q;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.Constants;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.common.bean.UniversalConfirmV1;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.gift.presenter.RoomGiftPresenter;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.room.presenter2.UserRemarkPresenter;
import com.jalvetor.mutter.mvp.view.PasswordView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkFlagSetter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.pretendcp.api.Stoppable;
import com.jalvetor.mutter.pretendcp.api.TalkHistoryListener;
import com.jalvetor.mutter.pretendcp.api.UserActionListener;
import com.jalvetor.mutter.presenter3.PretendCpPresenter;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceItemTopBigAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.ProfileInfo;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.dialog.AnonymousMoreWindow;
import com.jalvetor.mutter.ui.talk.dialog.PretendCpGuideWindow;
import com.jalvetor.mutter.ui.talk.dialog.PretendTipsDialog;
import com.jalvetor.mutter.ui.talk.dialog.TalkRoomCpRelationDialog;
import com.jalvetor.mutter.ui.talk.dialog.UnUseRedPacketDialog;
import com.jalvetor.mutter.ui.talk.view.ChatItemMenuPopupWindow;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPTaskView;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.HeartWaveView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import f.a.e0.f_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView,
        f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView,
        SearchView, RoomView, UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView,
        PretendCpView {
    private boolean needScrollToBottom;
    private String chatSource;
    private TalkViewModel talkViewModel;
    private boolean friendInfoLoaded;
    private boolean historyLoaded;
    private boolean isFriend;
    private ProfileInfo profileInfo;
    private DriftBottleInfo driftBottleInfo;
    private boolean freeGiftAvailable;
    private int historyCount;
    private boolean giftTopSuppressed;
    private boolean giftTopReady;
    private UserRemarkPresenter userRemarkPresenter;
    private CustomTalkHistoryBean quotedMessage;
    private PretendCpPresenter chatController;
    private PretendCPInfoBean pretendCpInfo;
    private boolean anonymousEnabled;
    private PretendTipsDialog pretendTipsDialog;
    private AnonymousMoreWindow anonymousMoreWindow;
    private AnonymousChatInfo anonymousChatInfo;
    private boolean anonymousFinished;
    private VoiceChatMessage voiceChatMessage;
    private UnUseRedPacketDialog unUseRedPacketDialog;
    String targetUserId;
    @BindView
    GiftShowPreView chatGiftShowPreview;
    @BindView
    View clMoreMenu;
    @BindView
    ConstraintLayout clOrder;
    @BindView
    ConstraintLayout clTalkQuote;
    private FriendRelationshipInfo friendRelationship;
    private MessageListAdapter messageAdapter;
    private TalkRoomCpRelationDialog roomCpRelationDialog;
    private CustomTalkMessageList messageManager;
    private ChatFaceNewAdapter chatFaceAdapter;
    @BindView
    RecyclerView giftTopReView;
    private VoiceRecordController voicePlayer;
    int keyboardHeight;
    @BindView
    HeartWaveView heartbeat;
    @BindView
    HeartWaveView hwvHeart;
    private boolean isLoading;
    int inputHeight;
    @BindView
    ImageView ivBottomAnonymousBtn;
    @BindView
    ImageView ivIntimacyIcon;
    @BindView
    ImageView ivMoreMenu;
    @BindView
    ImageView ivRoomCPRelation;
    @BindView
    ImageView ivSkillIcon;
    @BindView
    ImageView ivSpark;
    @BindView
    ImageView ivTalkBg;
    @BindView
    ImageView ivTalkQuoteClose;
    @BindView
    ImageView ivTalkQuoteVoice;
    @BindView
    ImageView ivTopToolbarSex;
    @BindView
    ImageView ivUnUseRedPack;
    private boolean isVoiceMode;
    int panelState;
    private boolean isFaceMode;
    private boolean dataChanged;
    @BindView
    FrameLayout layoutBottomAnonymousBtn;
    @BindView
    LinearLayout lyFollow;
    private ChatItemMenuPopupWindow chatItemMenuPopupWindow;
    @BindView
    CpValueView mCpView;
    @BindView
    EditText mEtInputContent;
    @BindView
    ViewPager mFaceViewPager;
    @BindView
    FrameLayout mFlUserBanDesc;
    @BindView
    GiftPanelLayout mGiftPanelPreView;
    @BindView
    ImageView mIvBanBack;
    @BindView
    ImageView mIvBanRight;
    @BindView
    ImageView mIvChangeVoiceKeyboard;
    @BindView
    ImageView mIvOpenFace;
    @BindView
    View mIvSendMessage;
    @BindView
    TextView mKeyboardCamera;
    @BindView
    ImageView mKeyboardGift;
    @BindView
    TextView mKeyboardPicture;
    @BindView
    LinearLayout mLlChatFace;
    @BindView
    LinearLayout mLlChatInput;
    @BindView
    KPSwitchPanelLinearLayout mLlPanelContainer;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    SmartRefreshLayout mRefreshLayout;
    @BindView
    RelativeLayout mRlInputMessage;
    @BindView
    RecyclerView mTalkGifViewRv;
    @BindView
    ImageView mToolBarBack;
    @BindView
    ImageView mToolBarMenuIcon;
    @BindView
    TextView mToolBarTitle;
    @BindView
    TextView mTvSendVoice;
    @BindView
    TextView mTvUserBanDesc;
    private CustomTalkHistoryBean selectedMessage;
    private LinearLayoutManager layoutManager;
    private Stoppable stoppable;
    @BindView
    View parentBottom;
    RoomGiftPresenter redPacketPresenter;
    private PasswordView passwordView;
    @BindView
    View redPacket;
    @BindView
    RoundImageView rivTalkQuoteImg;
    private TalkHistoryListener historyListener;
    private UserActionListener userActionListener;
    @BindView
    TalkPretendCPCardView talkPretendCP;
    @BindView
    TalkPretendCPTaskView talkPretendCPTask;
    @BindView
    TextView tvAnonymousCancel;
    @BindView
    TextView tvChatRiskTips;
    @BindView
    TextView tvFollow;
    @BindView
    TextView tvOnlineState;
    @BindView
    TextView tvOrderState;
    @BindView
    TextView tvSkillName;
    @BindView
    TextView tvSparkDay;
    @BindView
    TextView tvState;
    @BindView
    TextView tvTagName;
    @BindView
    TextView tvTalkQuoteContent;
    @BindView
    TextView tvTalkQuoteName;
    @BindView
    TextView tvTime;
    private CustomTalkFlagSetter flagSetter;
    @BindView
    View vWMyWork;
    private long lastSendTime;
    private String lastSendUserId;
    UserImExtInfo userImExtInfo;
    private boolean isFirstLoad = true;
    private boolean hasNewMessage = false;
    private String draftText = "";

    // Message 222: mark the conversation read up to the last sent message, then clear its unread state
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 222) {
                ImManager.INSTANCE.markReadUpTo(lastSendUserId, lastSendTime);
                ImManager.INSTANCE.clearUnreadStatus(targetUserId, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            dataChanged = true;
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        }
    };
    private GuardWallViewModel guardWallViewModel = new GuardWallViewModel();
    private boolean hasReported = false;
    private HashMap<String, String> extraParams = new HashMap<>();
    private boolean keyboardShown = false;
    /**
     * Paging starts at 1.
     */
    int currentPage = 1;
    long lastPanelSwitchTime = 0L;

    private void showGiftTip(List<CommentEmoticonResourceBean> emojiBeans) {
        CommentEmoticonResourceBean pretendCpGift = null;

        for (CommentEmoticonResourceBean bean2 : emojiBeans) {
            // Only the first type 8 entry is used for the guide, and later ones are ignored.
            if (bean2.getType() == 8) {
                pretendCpGift = bean2;
                break;
            }
        }
        if (pretendCpGift != null) {
            if (ActivityUtils.isActivityDestroyed(this) || giftTopReView == null) return;
            RecyclerView.ViewHolder giftViewHolder = giftTopReView.findViewHolderForAdapterPosition(emojiBeans.indexOf(pretendCpGift));
            // If the item is not laid out yet, nothing is shown and the seen flag stays false, so
            // the guide is tried again the next time the list is shown.
            if (giftViewHolder != null) {
                View view = giftViewHolder.itemView;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int width = view.getWidth();
                // The guide needs the item's right edge, left + width, to be less than q.b(). For
                // example, left 900 plus width 120 gives 1020, which must be below it.
                if (left + width < q.b()) {
                    PretendCpGuideWindow guide = new PretendCpGuideWindow(this);
                    guide.showGuide(pretendCpGift, view, width, left, top);

                    // The flag is written only after the guide has actually been shown.
                    PrefStore.INSTANCE.putBoolean(PrefStore.INSTANCE.pretendCpGuideKey(), true);
                }
            }
        }
    }

    private void updateToolbarTitle() {
        if (mToolBarTitle != null && friendRelationship != null) {
            String tags = friendRelationship.getTags();
            // Tags, when present, replace the user name in the title. A null or empty tag string
            // falls back to the name.
            if (TextUtils.isEmpty(tags)) {
                mToolBarTitle.setText(friendRelationship.getUserInfo().getUserName());
            } else {
                mToolBarTitle.setText(tags);
            }
        }
    }

    private void showTopGiftList(List<CommentEmoticonResourceBean> originalDataList) {
        if (originalDataList != null && originalDataList.size() > 0) {
            giftTopReView.setVisibility(View.VISIBLE);
            // The adapter, the click handler and showGiftTip all share this copy. Index lookups in
            // showGiftTip depend on them seeing the same order.
            List<CommentEmoticonResourceBean> datas = new ArrayList<>();
            datas.addAll(originalDataList);
            BaseQuickAdapter mAdapter = new FaceItemTopBigAdapter();
            giftTopReView.setAdapter(mAdapter);

            mAdapter.submitList(datas);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                onEmoticonItemClick(datas, adapter, view, position);
            });
            giftTopReady = true;
            // The guide is shown only until it has been seen once
            if (!PrefStore.INSTANCE.getBooleanOr(PrefStore.INSTANCE.pretendCpGuideKey(), false)) {
                // The delay gives the RecyclerView time to lay out its items. showGiftTip needs a
                // bound view holder, and findViewHolderForAdapterPosition returns null before
                // layout.
                giftTopReView.postDelayed(() -> showGiftTip(datas), 500);
            }
        } else {
            giftTopReView.setVisibility(View.GONE);
        }
    }

    private void resetSendGiftFlag(CustomTalkHistoryBean msg) {
        // The free gift can be offered once. Only the message passed in while it was still
        // available gets the send-gift mark, and later calls leave messages untouched.
        if (freeGiftAvailable) {
            freeGiftAvailable = false;
            if (msg != null) {
                msg.isShowSendGift = true;
            }
        }
    }

    private void addSystemMessage(String msgContent) {
        CustomTalkHistoryBean message = CustomTalkHistoryBean.createSystemMessageNotify(msgContent);
        messageManager.appendMessage(message);
        // The message is always appended last, so the inserted position is the new count minus
        // one. The scroll is skipped if the list view is not bound.
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    private void onUnfollowResult(BaseBean bean) {
        // Unfollow ends by closing the loading dialog and reloading the ext info, whatever the
        // result bean holds.
        FullScreenLoadingDialog.getInstance(this).dismiss();
        talkViewModel.requestImUserExtInfo(targetUserId);
    }

    private void addSystemNotify(String msgContent) {
        // This does the same as addSystemMessage: append last, notify that single insert, then
        // scroll to it.
        CustomTalkHistoryBean message = CustomTalkHistoryBean.createSystemMessageNotify(msgContent);
        messageManager.appendMessage(message);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    private void onFollowResult(BaseBean data) {
        if (data != null && data.requestSuccess()) {
            lyFollow.setVisibility(View.GONE);
            ToastUtils.showShortRes(R.string.follow_success);
            // The follow state is updated locally, with 1 meaning following, so the label is right
            // before the ext info request returns.
            if (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null) {
                userImExtInfo.getUserSubscribeStatus().setUserStatus(1);
            }
            if (messageAdapter != null) {
                List<CustomTalkHistoryBean> messages = messageManager.getMessages();
                boolean contains = false;

                if (messages != null) {
                    for (int i = 0; i < messages.size(); i++) {
                        // Messages of type 16 are the only ones drawn differently after a follow.
                        // The full redraw is skipped when none are present.
                        if (messages.get(i).messageType == 16) {
                            contains = true;
                        }
                    }

                }
                if (contains) {
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
        // The ext info is requested again even when the follow request failed or returned null.
        talkViewModel.requestImUserExtInfo(targetUserId);
    }

    /**
     * 1 shows the top gift list, 0 hides it, any other value follows the panel state.
     */
    private void updateGiftTopVisibility(int state) {
        // giftTopReady is set only once showTopGiftList has bound an adapter. Until then every
        // state is ignored, including 1.
        if (!giftTopReady) {
            return;
        }
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        if (state == 1) {
            giftTopReView.setVisibility(View.VISIBLE);
            return;
        }
        if (state == 0) {
            giftTopReView.setVisibility(View.GONE);
            return;
        }
        if (mLlPanelContainer.getVisibility() == View.VISIBLE) {
            giftTopReView.setVisibility(View.GONE);
        }
        if (giftTopSuppressed) {
            giftTopReView.setVisibility(View.GONE);
        }
        // Other states only re-show the list if more than 300 ms have passed since
        // lastPanelSwitchTime. For example, with a switch at t=1000 and a call at t=1200, this
        // block is skipped and only the hide rules above apply.
        if (System.currentTimeMillis() - lastPanelSwitchTime > 300L) {
            if (mLlPanelContainer.getVisibility() != View.VISIBLE && !giftTopSuppressed) {
                giftTopReView.setVisibility(View.VISIBLE);
            } else {
                giftTopReView.setVisibility(View.GONE);
            }
        }
        // The same rule runs again 250 ms later and decides the final visibility. This covers
        // calls that fell inside the 300 ms window, and any panel or suppression change made
        // meanwhile.
        giftTopReView.postDelayed(() -> {
            if (ActivityUtils.isActivityDestroyed(TalkActivity.this)) {
                return;
            }
            if (mLlPanelContainer.getVisibility() != View.VISIBLE && !giftTopSuppressed) {
                giftTopReView.setVisibility(View.VISIBLE);
            } else {
                giftTopReView.setVisibility(View.GONE);
            }
        }, 250L);
    }

    private void onBlockResult(BaseBean bean) {
        // Block is handled the same way as unfollow: close the dialog and reload the ext info
        // regardless of the result.
        FullScreenLoadingDialog.getInstance(this).dismiss();
        talkViewModel.requestImUserExtInfo(targetUserId);
    }

    /**
     * Shows the error for a failed contract request and, unless the code is -9, replaces the
     * message with a contract gift message.
     */
    private void onContractError(int code, CustomTalkHistoryBean message) {
        switch (code) {
            case 130001:
                ToastUtils.showShort(AppUtils.getString(R.string.contract_has_bind));
                break;
            case 130003:
                ToastUtils.showShort("契约到达上限，可在个人主页长按删除某个契约哦");
                break;
            case 130020:
                ToastUtils.showShortRes(R.string.contract_no_down);
                break;
            case 130035:
                ToastUtils.showShort("该申请已过期");
                break;
            default:
                ToastUtils.showShort("数据异常: " + code);
                break;
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        // For every code except -9, the message is deleted and then re-inserted as a contract gift
        // message. -9 still gets the default toast above.
        if (code != -9) {
            ImManager.INSTANCE.deleteMessage(message.customMessageId, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // The insert happens only after the delete succeeds, so there is never a
                    // second copy. It keeps the original sendTime so the message stays in the same
                    // place in the history. If the delete fails, the original message is left as
                    // it is.
                    ImManager.INSTANCE.insertMessage(targetUserId, message.toContractGiftMessage(), message.sendTime, null);
                    ImManager.INSTANCE.clearUnreadStatus(targetUserId, null);
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }
    }

    private void loadFriendInfo() {
        // targetUserId must parse as an int, or this throws NumberFormatException.
        FriendRelationshipInfo friend = FriendManager.getInstance().findFriend(Integer.parseInt(targetUserId));
        this.friendRelationship = friend;
        if (friend == null) {
            mCpView.setVisibility(View.GONE);
        } else {
            isFriend = true;
            // friendInfoLoaded limits this call to the first time a friend is found. isFriend is
            // only ever set to true here, never back to false.
            if (!friendInfoLoaded) {
                mRefreshLayout.G(true);
                friendInfoLoaded = true;
            }
            refreshUserInfo();
        }
    }

    private i.x clickAnonymousCancel() {
        tvAnonymousCancel.performClick();
        return null;
    }

    private int getFaceIconCode() {
        // The face, gift and more codes must stay distinct within each flag setting, or
        // mapPanelType would return the wrong panel.
        return Constants.FLAG_FALSE.booleanValue() ? 14 : 11;
    }

    private int getGiftIconCode() {
        return Constants.FLAG_FALSE.booleanValue() ? 20 : 12;
    }

    /**
     * Result of the confirm button of a universal message:
     * 0    success, the title becomes the returned posted title
     * 1104 expired, the title becomes the expired title
     */
    private void onPostConfirmResult(UniversalConfirmV1.ConfirmV1Bean data,
                                     CustomTalkHistoryBean msg,
                                     UniversalConfirmV1 confirmData,
                                     boolean isSender,
                                     i.n_2 pair) {
        // pair.c() must hold an Integer, or this cast throws. Codes other than 0 and 1104 leave
        // the message unchanged.
        int actionCode = (Integer) pair.c();
        if (actionCode == 0) {
            if (data != null) {
                // The new title is stored through ImManager as well as on confirmData. This way it
                // also survives a reload of the history, not only this adapter refresh.
                ImManager.INSTANCE.updateMessageExtra(msg.customMessageId, data.getPosted_title());
                confirmData.setPost_title(data.getPosted_title());
                messageAdapter.notifyDataSetChanged();
                AnalyticsTracker.INSTANCE.trackUniversalMessageClick(targetUserId, msg.universalMessageInfo,
                        isSender, true, "");
            }
        } else if (actionCode == 1104) {
            // With no expired data, a 1104 result changes nothing and is not tracked.
            if (confirmData.getExpired() != null) {
                String expiredTitle = confirmData.getExpired().getTitle();
                ImManager.INSTANCE.updateMessageExtra(msg.customMessageId, expiredTitle);
                confirmData.setPost_title(expiredTitle);
                messageAdapter.notifyDataSetChanged();
                AnalyticsTracker.INSTANCE.trackUniversalMessageClick(targetUserId, msg.universalMessageInfo,
                        isSender, false, (String) pair.d());
            }
        }
    }

    private int getMoreIconCode() {
        return Constants.FLAG_FALSE.booleanValue() ? 17 : 8;
    }

    final String getSubscribeStatusText() {
        if (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null) {
            int myFollowState = userImExtInfo.getUserSubscribeStatus().getUserStatus();
            int herFollowState = userImExtInfo.getUserSubscribeStatus().getToUserStatus();

            // Status 1 means following and 0 means not following. Any other pair, such as 0 and 0
            // or an unexpected value, falls through to the default label.
            if (myFollowState == 1 && herFollowState == 1) {
                return "互关";
            } else if (myFollowState == 1 && herFollowState == 0) {
                return "我的关注";
            } else if (herFollowState == 1 && myFollowState == 0) {
                return "我的粉丝";
            }
        }
        return "无";
    }

    private void switchToPanel(boolean allowPanel) {
        LogUtils.v(BaseActivity.TAG, "switchToPanel::" + allowPanel);
        // Only the false case does anything: it returns to text input and reports the event. true
        // is just logged.
        if (!allowPanel) {
            //切换到文字输入
            changeToText();
            AnalyticsManager.getInstance().reportEvent("chat_message");
        }
    }

    /**
     * The icon codes depend on Constants.FLAG_FALSE, and this mapping follows the same flag. With
     * the flag false, 11 maps to 2, 12 to 3, 8 to 4, and anything else to 1.
     */
    private int mapPanelType(int iconCode) {
        if (iconCode == getFaceIconCode()) return 2;
        else if (iconCode == getGiftIconCode()) return 3;
        else if (iconCode == getMoreIconCode()) return 4;
        return 1;
    }

    private void hideMoreMenu() {
        clMoreMenu.setVisibility(View.GONE);
        ivMoreMenu.setImageResource(R.mipmap.keyboard_more_icon);
    }

    private void updateFaceIconState() {
        if (mLlPanelContainer == null) return;
        // The face button is selected only while both the panel container and the face area are
        // visible.
        if (mLlPanelContainer.getVisibility() == View.VISIBLE) {
            if (mLlChatFace.getVisibility() == View.VISIBLE) {
                mIvOpenFace.setSelected(true);
            } else {
                mIvOpenFace.setSelected(false);
            }
        } else {
            mIvOpenFace.setSelected(false);
        }
    }


    private void initAnonymousView() {
        if (anonymousEnabled) {
            parentBottom.setBackground(null);
            mLlChatInput.setVisibility(View.GONE);
            ivTalkBg.setImageResource(R.mipmap.bg_talk_anonymous);
            mTvSendVoice.setBackgroundResource(R.drawable.rectangle_white_r20);
            mTvSendVoice.setTextColor(AppUtils.getColor2(R.color.color_303030));
            mRlInputMessage.setBackgroundResource(R.drawable.rectangle_white_r20);

            // targetUserId must be numeric here too. The anonymous info is bound only when
            // anonymous chat is enabled.
            talkViewModel.getAnonymousChatInfo(Integer.parseInt(targetUserId))
                    .observe(this, this::bindAnonymousInfo);
        } else {
            // Outside anonymous chat, the heart view is always hidden.
            hwvHeart.setVisibility(View.GONE);
        }
    }
}

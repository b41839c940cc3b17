package com.jalvetor.mutter.ui.talk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.ui.cp.presenter.CpListPresenter;
import com.jalvetor.mutter.mvp.cp.contract.CpListView;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.gift.presenter.RoomGiftPresenter;
import com.jalvetor.mutter.mvp.talk.contract.MessagePresenter;
import com.jalvetor.mutter.mvp.talk.contract.MessageView;
import com.jalvetor.mutter.mvp.talk.contract.NewUserGiftPresenter;
import com.jalvetor.mutter.mvp.talk.contract.NewUserGiftView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.mvp.talk.contract.ReadPresenter;
import com.jalvetor.mutter.mvp.talk.contract.ReadView;
import com.jalvetor.mutter.mvp.talk.contract.RelationPresenter;
import com.jalvetor.mutter.mvp.talk.contract.RelationView;
import com.jalvetor.mutter.mvp.talk.presenter.MessagePresenterImpl;
import com.jalvetor.mutter.mvp.talk.presenter.NewUserGiftPresenterImpl;
import com.jalvetor.mutter.presenter3.PretendCpPresenter;
import com.jalvetor.mutter.mvp.talk.presenter.ReadPresenterImpl;
import com.jalvetor.mutter.mvp.talk.presenter.RelationPresenterImpl;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.room.presenter2.UserRemarkPresenter;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.CpListPresenterImpl;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.ProfileInfo;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ResUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.HeartWaveView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import f.a.e0.f_2;
import java.util.List;

/**
 * 私信聊天
 */
public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, MessageView, f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView, CpListView, RelationView, UCropEntity.IUserOnlineStatusListener, ReadView, NewUserGiftView, RoomUserView, PretendCpView {
    @BindView(R.id.tv_send_voice)
    TextView mTvSendVoice;
    @BindView(R.id.iv_change_voice_keyboard)
    ImageView mIvChangeVoiceKeyboard;
    @BindView(R.id.et_input_content)
    EditText mEtInputContent;
    @BindView(R.id.iv_open_face)
    ImageView mIvOpenFace;
    @BindView(R.id.iv_send_message)
    View mIvSendMessage;
    @BindView(R.id.ll_chat_face)
    LinearLayout mLlChatFace;
    @BindView(R.id.ll_chat_input)
    LinearLayout mLlChatInput;
    @BindView(R.id.iv_keyboard_gift)
    ImageView mKeyboardGift;

    @BindView(R.id.keyboard_camera)
    TextView mKeyboardCamera;
    @BindView(R.id.keyboard_picture)
    TextView mKeyboardPicture;
    @BindView(R.id.tool_bar_back)
    ImageView mToolBarBack;
    @BindView(R.id.ll_panel_container)
    KPSwitchPanelLinearLayout mLlPanelContainer;
    @BindView(R.id.gift_panel_pre_view)
    GiftPanelLayout mGiftPanelPreView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_more_menu)
    ImageView ivMoreMenu;

    @BindView(R.id.vw_my_work)
    View vWMyWork;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.mCpView)
    CpValueView mCpView;

    /**
     * Holds a numeric string once initData passes its checks, and "-8" stands for the helper chat.
     */
    String targetUserId;
    private boolean isPush;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MessagePresenter messagePresenter;
    private VoiceRecordController voiceRecordController;
    private MessageListAdapter messageListAdapter;

    private CustomTalkMessageList messageList;
    private LinearLayoutManager linearLayoutManager;
    private boolean isFirstLoad = true;
    private ChatFaceNewAdapter chatFaceAdapter;
    private CpListPresenter cpListPresenter;
    RoomGiftPresenter roomGiftPresenter;
    private RelationPresenter relationPresenter;
    private ReadPresenter readPresenter;
    private NewUserGiftPresenter newUserGiftPresenter;
    /**
     * Set after the first 20020 failure and never reset in this class.
     */
    private boolean blockedByTarget;
    private boolean scrollToLatest;
    private String fromSource;
    private FriendRelationshipInfo friendRelationship;
    @BindView(R.id.redPacket)
    View redPacket;

    /**
     * Copied from the msgFailed config. Only 0 makes send failures insert a tip message.
     */
    private int messageCount;
    @BindView(R.id.ivSpark)
    ImageView ivSpark;
    @BindView(R.id.tv_spark_day)
    TextView tvSparkDay;
    @BindView(R.id.iv_talk_quote_close)
    ImageView ivTalkQuoteClose;
    @BindView(R.id.cl_talk_quote)
    ConstraintLayout clTalkQuote;
    @BindView(R.id.tvAnonymousCancel)
    TextView tvAnonymousCancel;

    private boolean anonymousEnabled;
    private ProfileInfo profileInfo;

    /**
     * True only for the helper chat ("-8"), despite the name.
     */
    private boolean isLoading;
    private UserRemarkPresenter contractPresenter;
    private PretendCpPresenter chatController;
    private PretendCPInfoBean pretendCpInfo;

    @BindView(R.id.heartbeat)
    HeartWaveView heartbeat;

    /**
     * 从“戳一下”进入时，首次加载跳过与列表中已有的唯一一条消息重复的消息
     */
    private boolean inputEnabled = false;
    /**
     * The gift message waiting for claim confirmation. It is cleared after onNewUserGiftReceived.
     */
    private CustomTalkHistoryBean pendingMessage;
    private String draftText = "";
    private GuardWallViewModel guardWallViewModel = new GuardWallViewModel();

    @Override
    public void onSendMessageFailed(int messageSendStatusCode, CustomTalkHistoryBean bean, boolean keepPosition, Object extra, String errorMessage) {
        reportSendResult(bean, false, false, messageSendStatusCode, errorMessage);
        LogUtils.printLog("IMServiceManager", new Object[]{"发送1v1聊天消息失败：" + messageSendStatusCode});
        switch (messageSendStatusCode) {
            case 20020:
                // Only the first 20020 opens the blocked dialog. After that the flag is set, and
                // later sends show a toast and an inline tip instead.
                if (blockedByTarget) {
                    ToastUtils.showShortRes(R.string.already_add_black_to_you_s);
                    showSendFailedTip(ResUtils.getString(R.string.already_add_black_to_you_s), messageSendStatusCode);
                } else {
                    showBlockedDialog(ResUtils.getString(R.string.already_add_black_to_you_s));
                    blockedByTarget = true;
                }
                break;
            case 20028:
                ToastUtils.showShortRes(R.string.cp_num_less_s);
                showSendFailedTip(ResUtils.getString(R.string.cp_num_less_s), messageSendStatusCode);
                // 返回值中带有最新的积分
                if (extra instanceof Integer && friendRelationship != null) {
                    friendRelationship.setIntegral((Integer) extra);
                }
                break;
            case 20040:
                ToastUtils.showShortRes(R.string.no_friends);
                showSendFailedTip(ResUtils.getString(R.string.no_friends), messageSendStatusCode);
                break;
            case 20045:
                ToastUtils.showShortRes(R.string.no_friends_disturb);
                showSendFailedTip(ResUtils.getString(R.string.no_friends_disturb), messageSendStatusCode);
                break;
            case 41003:
                ToastUtils.showShortRes(R.string.format_not_support_s);
                showSendFailedTip(ResUtils.getString(R.string.format_not_support_s), messageSendStatusCode);
                break;
            case 20047:
                ToastUtils.showShort("对方设置关注你之后才能发消息哦~");
                showSendFailedTip("对方设置关注你之后才能发消息哦~", messageSendStatusCode);
                break;
            case 20048:
                ToastUtils.showShort("对方设置需要你的关注才能发消息哦~");
                showSendFailedTip("对方设置需要你的关注才能发消息哦~", messageSendStatusCode);
                break;
            // 82001 has no branch of its own and shares the default. When errorMessage is empty,
            // the toast shows the raw code, and the tip falls back to its own generic text.
            case 82001:
            default:
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showShort(errorMessage);
                } else {
                    ToastUtils.showShort(String.format(ResUtils.getString(R.string.request_failed_s),
                            Integer.valueOf(messageSendStatusCode)));
                }
                showSendFailedTip(errorMessage, messageSendStatusCode);
                break;
        }
        // There is no break: every item equal to the failed bean is marked FAILED, both in memory
        // and in the IM store, and its row is redrawn.
        for (int index = 0; index < messageList.getMessages().size(); index++) {
            CustomTalkHistoryBean item = messageList.getMessages().get(index);
            if (item.equals(bean)) {
                item.messageSendStatus = MessageSendStatus.FAILED;
                item.messageSendStatusCode = messageSendStatusCode;
                ImManager.INSTANCE.updateSendStatus(item.customMessageId, MessageSendStatus.FAILED);
                messageListAdapter.notifyItemChanged(index);
                // With keepPosition false, the list jumps to the newest row after marking, and
                // scrollToLatest is set even when the view is gone.
                if (!keepPosition) {
                    scrollToLatest = true;
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(messageListAdapter.getItemCount() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void addMood(String mood) {
        mEtInputContent.append("" + mood);
    }

    @Override
    public void onNewUserGiftReceived() {
        // The loading dialog is closed first, so it goes away even when no gift message is
        // pending.
        FullScreenLoadingDialog.get(this).dismiss();
        if (pendingMessage != null) {
            // 标记该礼物消息已领取
            ImManager.INSTANCE.updateReceiveState(pendingMessage.customMessageId, 333, null);
            pendingMessage.receiveState = 333;
            // The row is redrawn only if the gift message is still in the list. The stored state
            // is updated either way.
            int position = messageList.getMessages().indexOf(pendingMessage);
            if (position >= 0) {
                messageListAdapter.notifyItemChanged(position);
            }
        }
        // The thank-you text is sent before pendingMessage is cleared, and it is sent even when
        // nothing was pending.
        sendTextMessage(ResUtils.getString(R.string.new_user_gift_get_desc_s));
        pendingMessage = null;
    }

    @Override
    public void deleteMood() {
        int selectionStart = mEtInputContent.getSelectionStart();
        // getSelectionStart is -1 with no cursor and 0 or 1 near the start. In those cases, and
        // when the two characters before the cursor are not a face, nothing is deleted.
        if (selectionStart > 1) {
            String content = mEtInputContent.getText().toString();
            int start = selectionStart - 2;
            // 表情占两个字符，光标前是表情才整体删除
            if (chatFaceAdapter.isFace(content.substring(start, selectionStart))) {
                mEtInputContent.getText().delete(start, selectionStart);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without the gift panel view, every key goes to the default handling.
        if (mGiftPanelPreView == null) {
            return super.dispatchKeyEvent(event);
        }
        // Back is handled on key up, one layer per press: first the gift panel, then the input
        // panel. Returning true keeps the activity open.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mGiftPanelPreView.getVisibility() == View.VISIBLE) {
            mGiftPanelPreView.hidePanel();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mLlPanelContainer.getVisibility() == View.VISIBLE) {
            b.a.a.f.a_2.a(mLlPanelContainer);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    void showSendFailedTip(String message, int code) {
        // msgFailed 配置为 0 时，在会话里插入失败提示
        if (messageCount == 0) {
            // Code -9 always gets the network tip, even when a message is given.
            if (code == -9) {
                insertTipMessage("网络可能有点问题，请再试一下 code=-9");
            } else if (!TextUtils.isEmpty(message)) {
                insertTipMessage(message);
            } else {
                insertTipMessage("发送失败，遇到未知错误 code=" + code);
            }
        }
    }

    @Override
    public void onSuccess(List<BaseMessageBean> messages) {
        // A page is dropped while friendRelationship is null or the activity is gone, so
        // relationship info has to be in place before history is shown.
        if (mRefreshLayout == null || friendRelationship == null) {
            return;
        }
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        mRefreshLayout.a();


        if (messages == null || messages.size() == 0) {
            mRefreshLayout.G(false);
            if (anonymousEnabled) {
                // 匿名会话额外插入一条特殊类型的条目
                CustomTalkHistoryBean bean = new CustomTalkHistoryBean();

                bean.messageItemType = -100;
                messageList.appendMessage(bean);
                // With no history, the anonymous placeholder is the only row, so a single row is
                // announced at position 0.
                messageListAdapter.notifyItemRangeInserted(0, 1);
            }
            reportChatEntry(0, null);
            return;
        }
        // The read mark moves up to the first message's sent time on every page, except on the
        // first load when that first message has a received status of 1.
        if (!(isFirstLoad && messages.get(0).getReceivedStatus() == 1)) {
            ImManager.INSTANCE.markReadUpTo(targetUserId, messages.get(0).getSentTime());
        }


        // Only appended rows are counted, so the inserted range matches the adapter: filtered
        // messages, drift-bottle messages (command 60006) and a skipped duplicate never add to
        // count.
        int count = 0;
        for (BaseMessageBean messageBean : messages) {
            CustomTalkHistoryBean bean = CustomTalkHistoryBean.parseImMessage(messageBean);
            if (bean != null && !bean.filterMessage) {
                if (bean.commandId == 60006) {
                    saveDriftBottleMessages(bean);
                } else {
                    // The duplicate check runs once. The flag is cleared on the first
                    // non-drift-bottle message whether or not it matches, and it only applies when
                    // the list already holds exactly one message with a non-empty id.
                    if (inputEnabled) {
                        inputEnabled = false;
                        List<CustomTalkHistoryBean> beans = messageList.getMessages();
                        if (beans != null && beans.size() == 1) {
                            CustomTalkHistoryBean first = beans.get(0);
                            if (first != null && !TextUtils.isEmpty(first.customMessageId)) {
                                if (first.customMessageId.equals(bean.customMessageId)) {
                                    continue;
                                }
                            }
                        }
                    }
                    count++;
                    messageList.appendMessage(bean);
                }
            }
        }

        // Pages are requested 50 at a time, so a short page means no older history is left. Only
        // then does an anonymous chat get its type -100 row, which is counted in the range, e.g. 7
        // messages notify 8 rows.
        if (messages.size() < 50) {
            mRefreshLayout.G(false);
            if (anonymousEnabled) {
                CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
                bean.messageItemType = -100;
                messageList.appendMessage(bean);
                messageListAdapter.notifyItemRangeInserted(0, count + 1);
            } else {
                messageListAdapter.notifyItemRangeInserted(0, count);
            }
        } else {
            messageListAdapter.notifyItemRangeInserted(0, count);
        }
        if (isFirstLoad) {
            // The first load stacks rows from the end only for more than 11 messages, then scrolls
            // to the last row and marks the chat read. isFirstLoad is cleared here, so this runs
            // once.
            if (messages.size() > 11) {
                linearLayoutManager.setStackFromEnd(true);
            } else {
                linearLayoutManager.setStackFromEnd(false);

            }
            isFirstLoad = false;
            mRecyclerView.scrollToPosition(messageListAdapter.getItemCount() - 1);
            setMessageRead();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.a();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setAllowAutoHideKeyboard(false);
        targetUserId = getIntent().getStringExtra("DATA_USER_ID");
        isPush = getIntent().getBooleanExtra("DATA_IS_PUSH", false);
        fromSource = getIntent().getStringExtra("DATA_FROM");
        // Only a "戳一下" entry turns on the one-time duplicate skip in onSuccess.
        if ("戳一下".equals(fromSource)) {
            inputEnabled = true;
        }

        if (TextUtils.isEmpty(targetUserId)) {
            ToastUtils.showShortRes(R.string.data_err);
            finish();
            return;
        }

        // Only ids that parse as an int get past this point. That keeps the later Integer.parseInt
        // calls from throwing, e.g. "abc" or "3000000000" finish the page here.
        try {
            Integer.parseInt(targetUserId);
        } catch (NumberFormatException e) {
            ToastUtils.showShortRes(R.string.data_err);
            finish();
            return;
        }

        messageList = new CustomTalkMessageList();
        // The list's last time starts at the moment the page opens.
        messageList.setLastTime(System.currentTimeMillis());


        registerEvent();
        messagePresenter = new MessagePresenterImpl(this);
        roomGiftPresenter = new RoomGiftPresenter(this);
        cpListPresenter = new CpListPresenterImpl(this);
        relationPresenter = new RelationPresenterImpl(this);
        readPresenter = new ReadPresenterImpl(this);
        newUserGiftPresenter = new NewUserGiftPresenterImpl(this);
        contractPresenter = new UserRemarkPresenter(this);
        chatController = new PretendCpPresenter(this);
        mIvSendMessage.setVisibility(View.GONE);
        mLlChatFace.setVisibility(View.GONE);
        mLlPanelContainer.setVisibility(View.GONE);

        initChatList();
        initInputContent();
        voiceRecordController = new VoiceRecordController(this, this, mTvSendVoice);
        initFacePanel();
        setupGiftPanel();
        resolvePanelConflicts();

        // The send button is registered with interval 0 and the menu with 100, unlike the other
        // buttons, which use the default throttle.
        ViewClickUtils.throttleClickWithInterval(mIvSendMessage, this, 0);
        ViewClickUtils.throttleClick(mIvOpenFace, this);
        ViewClickUtils.throttleClick(mIvChangeVoiceKeyboard, this);
        ViewClickUtils.throttleClick(mToolBarBack, this);
        ViewClickUtils.throttleClick(mCpView, this);
        ViewClickUtils.throttleClick(mKeyboardCamera, this);
        ViewClickUtils.throttleClick(mKeyboardPicture, this);
        // The gift button is only hidden. It is still given a click listener below.
        if (AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            mKeyboardGift.setVisibility(View.GONE);
        }
        ViewClickUtils.throttleClick(mKeyboardGift, this);
        ViewClickUtils.throttleClickWithInterval(ivMoreMenu, this, 100);
        ViewClickUtils.throttleClick(redPacket, this);
        ViewClickUtils.throttleClick(vWMyWork, this);
        ViewClickUtils.throttleClick(tvFollow, this);

        ViewClickUtils.throttleClick(tvAnonymousCancel, this);
        ViewClickUtils.throttleClick(ivSpark, this);
        ViewClickUtils.throttleClick(tvSparkDay, this);
        ViewClickUtils.throttleClick(ivTalkQuoteClose, this);
        ViewClickUtils.throttleClick(clTalkQuote, this);
        // -8 为小助手会话
        isLoading = "-8".equals(targetUserId);
        // Anonymous mode is decided from the numeric id alone. It changes the status bar, hides
        // the CP views and skips loadFriendInfo and observeMessages.
        anonymousEnabled = BitUtils.hasTopNibble(Integer.parseInt(targetUserId));
        if (anonymousEnabled) {
            StatusBarUtils.setStatusBarLight(this, true);
            StatusBarUtils.setStatusBarFullscreen(this, true);
        } else {
            StatusBarUtils.setStatusBarLight(this, true);
            StatusBarUtils.setStatusBarColor(this, ResUtils.getColor(R.color.color_fcfcfc));
            StatusBarUtils.setStatusBarFullscreen(this, true);
        }
        // onSuccess ignores pages until friendRelationship is set, so the helper chat builds a
        // local one here before its first load.
        if (isLoading) {
            mRefreshLayout.G(true);
            // 小助手的关系信息
            friendRelationship = new FriendRelationshipInfo();
            friendRelationship.setUid(Integer.parseInt(targetUserId));
            friendRelationship.setTags(getString(R.string.chili_helper_s));

            // If no heartbeat time has been recorded yet, the first helper page is requested one
            // second later, and only if the activity still exists then.
            if (ImManager.INSTANCE.getLastHeartbeatTime() != 0L) {
                ImManager.INSTANCE.loadMoreMessages(targetUserId, "0", 50, this);
            } else {
                mLlChatInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtils.isDestroyed(mActivity)) {
                            return;
                        }
                        ImManager.INSTANCE.loadMoreMessages(targetUserId, "0", 50, TalkActivity.this);
                    }
                }, 1000);
            }
            mLlChatInput.setVisibility(View.GONE);
            mCpView.setVisibility(View.GONE);
            heartbeat.setVisibility(View.GONE);
        } else {
            if (anonymousEnabled) {

                mCpView.setVisibility(View.GONE);
                heartbeat.setVisibility(View.GONE);
            } else {
                mLlChatInput.setVisibility(View.VISIBLE);

                loadFriendInfo();
            }
        }

        updateMenuIcon();
        AnalyticsManager.getInstance().reportEvent("chat");
        observeViewModel();
        // Message observing is set up only for ordinary chats, not the helper chat and not
        // anonymous ones.
        if (!isLoading) {
            if (!anonymousEnabled) {
                observeMessages();
            }
        }
        guardWallViewModel.observeGuardList().observe(this, myGuardInfo -> updateRelationState(myGuardInfo));

        roomGiftPresenter.isShowRedPacket(new ApiObserver<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Level progress is loaded even if the activity was destroyed in the meantime.
                // Only the red-packet view update is skipped.
                LevelProgressManager.INSTANCE.loadLevelProgress();
                if (ActivityUtils.isDestroyed(TalkActivity.this)) {
                    return;
                }

                // Only a result of 1 shows the red packet. Any other value hides it.
                redPacket.setVisibility(data == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                showRequestError(e.getCode(), 1, e.getExtra());
                if (ActivityUtils.isDestroyed(TalkActivity.this)) {
                    return;
                }

                redPacket.setVisibility(View.GONE);
            }
        });
        // Without a config, messageCount stays 0, so failure tips are inserted into the chat.
        if (AppConfigManager.Companion.getInstance().getConfig() != null) {
            messageCount = AppConfigManager.Companion.getInstance().getConfig().getMsgFailed();
        }
        // The helper chat skips stopping the read presenter, the unused red-packet check and the
        // room CP observer.
        if (!isLoading) {
            readPresenter.stop();
            checkUnUsedRedPacket();
            observeRoomCp();
        }


        chatController.loadPairInfo(targetUserId);
        initAnonymousView();
    }

}

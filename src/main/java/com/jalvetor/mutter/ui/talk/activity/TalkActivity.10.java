package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.game.layout.GameCardLayout;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.presenter3.PretendCpPresenter;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manage.event.UpdateRemarksEvent;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.SparkInfoBean;
import com.jalvetor.mutter.ui.cp.event.ClearCpEvent;
import com.jalvetor.mutter.ui.cp.event.CpNumChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel;
import com.jalvetor.mutter.ui.play.bean.OrderDetailStatusChange;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.room.event.DownSvgaEndEvent;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.dialog.AnonymousCancelDialog;
import com.jalvetor.mutter.ui.talk.event.AddChatItemEvent;
import com.jalvetor.mutter.ui.talk.event.AnonymousProgressEvent;
import com.jalvetor.mutter.ui.talk.event.AnonymousStatusEvent;
import com.jalvetor.mutter.ui.talk.event.ContractLevelIconUpdateEvent;
import com.jalvetor.mutter.ui.talk.event.DeleteMessageEvent;
import com.jalvetor.mutter.ui.talk.event.ImImageVerifyEvent;
import com.jalvetor.mutter.ui.talk.event.IntimacyUpdateEvent;
import com.jalvetor.mutter.ui.talk.event.MessageReadEvent;
import com.jalvetor.mutter.ui.talk.event.PretendCPUpdateEvent;
import com.jalvetor.mutter.ui.talk.event.QuoteMessageEvent;
import com.jalvetor.mutter.ui.talk.event.WithdrawOtherMessageEvent;
import com.jalvetor.mutter.ui.talk.event.WithdrawSelfMessageEvent;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.HeartWaveView;
import com.jalvetor.mutter.view.RoundImageView;

import f.a.e0.f_2;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Private chat screen for targetUserId. EventBus handlers run on the main thread and must keep
 * messageManager's list and messageAdapter's rows in step.
 */
public class TalkActivity extends BaseActivity implements
        ResultCallback<List<BaseMessageBean>>,
        CustomTalkPresenterView,
        f_2<View>,
        FaceSystemItemNewAdapter.OnFaceActionListener,
        VoiceRecordController.VoiceRecordListener,
        SendResultView,
        SearchView,
        RoomView,
        UCropEntity.SelectListener, MicrophoneView,
        CustomTalkView, RoomUserView, PretendCpView {

    /**
     * The handler "what" code used to delay the read receipt after incoming messages.
     */
    private static final int DELAY_END_MSG = 222;
    private boolean isFirstLoad = true;
    private boolean hasNewMessage = false;
    private boolean dataChanged;
    private long lastSendTime;
    private String lastSendUserId;


    private GuardWallViewModel guardWallViewModel=new GuardWallViewModel();
    String targetUserId;

    @BindView(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @BindView(R.id.receive_message_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_gift_show)
    GiftShowPreView chatGiftShowPreview;

    @BindView(R.id.heart_progress)
    HeartWaveView hwvHeart;

    private CustomTalkMessageList messageManager;
    private FriendRelationshipInfo friendRelationship;
    private MessageListAdapter messageAdapter;

    // 引用消息
    @BindView(R.id.cl_talk_quote)
    ConstraintLayout clTalkQuote;
    @BindView(R.id.tv_talk_quote_name)
    TextView tvTalkQuoteName;

    private VoiceChatMessage chatMessageApi;

    @BindView(R.id.tv_talk_quote_content)
    TextView tvTalkQuoteContent;
    @BindView(R.id.iv_talk_quote_voice)
    ImageView ivTalkQuoteVoice;

    @BindView(R.id.riv_talk_quote_img)
    RoundImageView rivTalkQuoteImg;

    private HashMap<String, String> extraParams = new HashMap<>();

    private boolean isLoading;

    private boolean hasNewMessage2;

    UserImExtInfo userImExtInfo;

    private AnonymousChatInfo anonymousChatInfo;
    private boolean blockedByTarget;
    private boolean anonymousRevealed;

    private ChatFaceNewAdapter chatFaceAdapter;

    private PretendCPInfoBean pretendCpInfo;

    private TalkViewModel talkViewModel;
    private PretendCpPresenter chatController;

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    /**
     * Passed as a method reference to AnonymousCancelDialog. It always returns null.
     */
    public i.x resetSocialView() {
        clickAnonymousCancel();
        return null;
    }

    public i.x refreshRelationState() {
        loadAnonymousState();
        return null;
    }
    /**
     * View holder for a message row from the other user. ButterKnife.bind must run in the
     * constructor before any field is used.
     */
    public class OtherMessageHolder extends RecyclerView.ViewHolder {
        // 他人消息
        @BindView(R.id.pic)
        AvatarView ivPic;

        @BindView(R.id.tv_message_text)
        TextView tvMessageText;

        @BindView(R.id.ll_other_message_voice)
        LinearLayout llOtherMessageVoice;
        @BindView(R.id.iv_other_message_voice_read)
        ImageView ivOtherMessageVoiceRead;
        @BindView(R.id.ll_other_message_voice_container)
        LinearLayout llOtherMessageVoiceContainer;
        @BindView(R.id.tv_message_voice_time)
        TextView tvMessageVoiceTime;

        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;

        @BindView(R.id.iv_message_send_state)
        ImageView ivMessageSendState;

        @BindView(R.id.iv_message_voice_state)
        ImageView ivMessageVoiceState;


        //增加礼物

        @BindView(R.id.CL_contract_gift)
        ConstraintLayout CLContractGift;
        @BindView(R.id.LL_contract_gift)
        LinearLayout LLContractGift;
        @BindView(R.id.tv_contract_tag)
        TextView tvContractTag;
        @BindView(R.id.tv_contract_content)
        TextView tvContractContent;
        @BindView(R.id.answer)
        TextView answer;
        @BindView(R.id.answerYes)
        TextView answerYes;
        @BindView(R.id.LL_answer1)
        LinearLayout LLAnswer1;
        @BindView(R.id.answer_no)
        TextView answerNo;
        @BindView(R.id.LL_answer2)
        LinearLayout LLAnswer2;
        @BindView(R.id.gift_img)
        RoundImageView giftImg;
        @BindView(R.id.gift_img2)
        RoundImageView giftImg2;
        @BindView(R.id.tv_contract_gift_count)
        TextView tvContractGiftCount;
        @BindView(R.id.tv_gift_name)
        TextView giftName;
        @BindView(R.id.ll_chat_follow)
        LinearLayout llChatFollow;
        @BindView(R.id.tv_chat_follow_title)
        TextView tvChatFollowTitle;
        @BindView(R.id.tv_chat_follow)
        TextView tvChatFollow;
        @BindView(R.id.rl_invite_room)
        ConstraintLayout rlInviteRoom;
        @BindView(R.id.iv_invite_room_pic)
        RoundImageView ivInviteRoomPic;
        @BindView(R.id.tv_invite_room_name)
        TextView tvInviteRoomName;
        @BindView(R.id.flAllMessage)
        FrameLayout flAllMessage;
        @BindView(R.id.LL_share_room)
        LinearLayout LLShareRoom;

        @BindView(R.id.redPacketIMG)
        ImageView redPacketIMG;
        @BindView(R.id.LL_red_packet)
        LinearLayout LLRedPacket;

        @BindView(R.id.tv_gift_return_tips)
        TextView tvGiftReturnTips;

        @BindView(R.id.invite_to_watch_imgs)
        RoundImageView ivInviteDepthPic;

        @BindView(R.id.tv_invite_depth_confirm)
        TextView tvInviteDepthConfirm;

        @BindView(R.id.tv_invite_depth_cancel)
        TextView tvInviteDepthCancel;

        @BindView(R.id.ll_invite_depth)
        View llInviteDepth;
        @BindView(R.id.iv_new_user_gift_pic)
        RoundImageView ivNewUserGiftPic;

        @BindView(R.id.ll_new_user_gift)
        LinearLayout llNewUserGift;
        @BindView(R.id.tv_gift_bottom_line)
        View tvGiftBottomLine;

        @BindView(R.id.invite_depth_tv)
        TextView tvInviteDepth;
        @BindView(R.id.ll_invite_depth_controller)
        LinearLayout llInviteDepthController;

        @BindView(R.id.cl_chat_clan_invitation_apply)
        ConstraintLayout clChatClanInvitationApply;
        @BindView(R.id.riv_chat_clan_invitation_apply_cover)
        RoundImageView rivChatClanInvitationApplyCover;
        @BindView(R.id.tv_chat_clan_invitation_apply_name)
        TextView tvChatClanInvitationApplyName;
        @BindView(R.id.tv_chat_clan_invitation_apply_des)
        TextView tvChatClanInvitationApplyDes;
        @BindView(R.id.tv_chat_clan_invitation_apply)
        TextView tvChatClanInvitationApply;

        @BindView(R.id.cl_chat_family_invitation)
        ConstraintLayout clChatFamilyInvitation;
        @BindView(R.id.riv_chat_family_cover)
        RoundImageView rivChatFamilyCover;
        @BindView(R.id.tv_chat_family_name)
        TextView tvChatFamilyName;
        @BindView(R.id.tv_chat_family_invitation_des)
        TextView tvChatFamilyInvitationDes;
        @BindView(R.id.tv_chat_family_invitation_state)
        TextView tvChatFamilyInvitationState;
        @BindView(R.id.tv_chat_family_accept)
        TextView tvChatFamilyAccept;
        @BindView(R.id.tv_chat_family_turn_down)
        TextView tvChatFamilyTurnDown;

        @BindView(R.id.game_card_layout)
        GameCardLayout gameCardLayout;

        @BindView(R.id.clan_head_pic)
        ImageView clanHeadPic;

        @BindView(R.id.clan_name)
        TextView clanName;

        @BindView(R.id.clan_manager_name)
        TextView clanManagerName;

        @BindView(R.id.iv_message_image)
        ImageView ivMessageImg;

        @BindView(R.id.iv_message_face_image)
        ImageView ivMessageFaceImg;

        @BindView(R.id.talk_other_apprentice_guide)
        ConstraintLayout talkOtherApprenticeGuide;
        @BindView(R.id.talk_other_apprentice_guide_title)
        TextView talkOtherApprenticeGuideTitle;

        /**
         * 系统消息悬浮球
         */
        @BindView(R.id.talk_other_paper_aircraft_cl)
        ConstraintLayout mTalkOtherPaperAircraftCl;

        /**
         * 系统消息悬浮球
         */
        @BindView(R.id.talk_other_paper_aircraft_tv)
        TextView mTalkOtherPaperAircraftTv;

        public OtherMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Set back to 1 by command 50008 and by ClearCpEvent.
     */
    int chatType = 1;
    long historyCursor = 0;

    //收到消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomTalkHistoryBean message) {
        // A message from anyone but the target is kept only if this user sent it to targetUserId.
        // It skips the command switch, new-message flag, read timer and last-send fields, and
        // always returns here.
        if (!message.sendUserId.equals(targetUserId)) {
            if (message.sendUserId.equals(String.valueOf(UserSessionManager.getInstance().getUid()))
                    && message.targetId != null && message.targetId.equals(targetUserId)) {
                // Command 60006 goes to addDriftBottleMessages instead of being appended to the
                // list directly.
                if (message.commandId == 60006) {
                    addDriftBottleMessages(message);
                } else {
                    List<CustomTalkHistoryBean> data = messageManager.getMessages();
                    if (data != null && !data.isEmpty()) {
                        // Only the last message is compared, so a repeat of an older id is still
                        // appended. A null or empty id is never treated as a duplicate.
                        String incomingId = message.customMessageId;
                        if (incomingId != null && !incomingId.isEmpty()) {
                            CustomTalkHistoryBean lastMsg = data.get(data.size() - 1);
                            // 与最后一条消息重复时直接忽略
                            if (incomingId.equals(lastMsg.customMessageId)) {
                                return;
                            }
                        }
                    }
                    messageManager.appendMessage(message);
                    // After appending, getItemCount() - 1 is the new row. This assumes the adapter
                    // count matches the message list size.
                    messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
                    mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                // This runs for both branches, including command 60006.
                showGiftPreview(message);
            }
            return;
        }
        switch (message.commandId) {
            case 50008:
                if (message.messageItemType == 3 && message.messageType ==2){
                    chatType = 1;
                    setupIntimacyClick(1,this.targetUserId);
                }
                //清除cp跳转
                break;
            case 50022:
            // Commands 50022 and 50007 share this handling. Only items with messageItemType 3 and
            // messageType 1 reset the guard position.
            case 50007:
                if (message.messageItemType == 3 && message.messageType==1){
                    guardWallViewModel.setGuardPosition(UserSessionManager.getInstance().getUid());
                }
            break;
        }
        // Only the first received message (messageState 2) gets isNewMessage. While hasNewMessage
        // stays true, later messages are not flagged.
        if (!hasNewMessage && message.messageState == 2) {//2代表收到的消息，1代表发出的消息
            message.isNewMessage = true;
            hasNewMessage = true;
        }
        //重置消息已读回执延时
        handler.removeMessages(DELAY_END_MSG);
        handler.sendEmptyMessageDelayed(DELAY_END_MSG, 500);
        // These track only messages from the target, because self-sent ones returned earlier.
        lastSendTime = message.sendTime;
        lastSendUserId = message.sendUserId;
        messageManager.appendMessage(message);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        showGiftPreview(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownSvgaEndEvent event){
        chatGiftShowPreview.onGoodsEndedAt(event.getGoodsId(),event.hashCode());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CpNumChangeEvent event) {
        if (event.userId != Integer.parseInt(targetUserId)){

        }
    }

    /**
     * 收到了消息已读的回执消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageReadEvent event) {
        if (!event.targetId.equals(targetUserId)) {
            return;
        }
        int size = messageManager.getMessages().size();
        int updateCount = 0;
        // This walks from the newest message back and stops at the first READ one, because
        // everything older counts as already read. FAILED messages are skipped without stopping
        // the walk. For example, from newest: other, FAILED, other, READ gives two updates, and
        // the loop stops at READ.
        for (int i = size - 1; i >= 0; i--) {
            if (messageManager.getMessages().get(i).messageSendStatus == MessageSendStatus.READ) {
                break;
            } else {
                //是失败的消息，无需修改已读状态
                if (messageManager.getMessages().get(i).messageSendStatus != MessageSendStatus.FAILED) {
                    updateCount++;
                    messageManager.getMessages().get(i).messageSendStatus = MessageSendStatus.READ;
                }
            }
        }
        if (updateCount > 0) {
            // A single full refresh is used because the updated rows need not be contiguous when
            // FAILED messages sit between them.
            messageAdapter.notifyDataSetChanged();
        }
    }

    //删除数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteMessageEvent event) {
        dataChanged = true;
        // event.selectPosition must be the adapter row of event.deleteData. Otherwise the list and
        // adapter go out of step.
        messageManager.removeMessage(event.deleteData);
        messageAdapter.notifyItemRemoved(event.selectPosition);
    }

    //添加数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddChatItemEvent event) {
        hasNewMessage2 = true;
        messageManager.appendMessage(event.chatItem);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    //撤回自己发送的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WithdrawSelfMessageEvent event) {
        hasNewMessage2 = true;
        // The list changes only in onSuccess. On failure the message stays and only a toast is
        // shown.
        ImManager.INSTANCE.setConversationMute(event.message.customMessageId, true, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Text messages (type 1) keep their original text in extraParams, keyed by message
                // id, before the row is replaced.
                if (event.message.messageType == 1) {
                    extraParams.put(event.message.customMessageId, event.message.message);
                }
                CustomTalkHistoryBean createMessage = CustomTalkHistoryBean.createSystemMessageNotify(getString(R.string.self_withdraw_message_s));
                // The notice keeps the withdrawn message's id, so later lookups by customMessageId
                // still find this row.
                createMessage.customMessageId = event.message.customMessageId;
                messageManager.replaceMessage(event.selectPosition, createMessage);
                messageAdapter.notifyItemChanged(event.selectPosition);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.showShortRes(R.string.room_operate_error);
            }
        });
    }

    //对方撤回了消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WithdrawOtherMessageEvent event) {
        hasNewMessage2 = true;
        // -5 marks "not found". The loop does not break, so if ids repeat the last match wins.
        // Objects.equals lets null ids compare without throwing.
        int position = -5;
        for (int i = 0; i < messageManager.getMessages().size(); i++) {
            if (Objects.equals(messageManager.getMessages().get(i).customMessageId, event.message.customMessageId)) {
                position = i;
            }
        }

        // A withdrawal for a message not in the list is ignored.
        if (position == -5) {
            return;
        }
        messageManager.replaceMessage(position, event.message);
        messageAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuoteMessageEvent event) {
        // For another user's message, friendRelationship must already be loaded to read the name.
        chatMessageApi = event.message.toChatQuoteMessage();
        if (event.isSelfMessage) {//如果是自己发的
            chatMessageApi.userName = UserSessionManager.getInstance().getUser().getUserName();
        } else {//如果是别人发的
            chatMessageApi.userName = friendRelationship.getUserInfo().getUserName();
        }
        chatMessageApi.voiceDuration = event.message.duration;
        // All three content views are hidden first, then one is shown per type, so views from a
        // previous quote do not linger. Types other than 1, 3 and 4 show only the name.
        clTalkQuote.setVisibility(View.VISIBLE);
        tvTalkQuoteContent.setVisibility(View.GONE);
        rivTalkQuoteImg.setVisibility(View.GONE);
        ivTalkQuoteVoice.setVisibility(View.GONE);
        tvTalkQuoteName.setText(chatMessageApi.userName+"：");
        switch (event.message.messageType) {
            case 1://文本
                tvTalkQuoteContent.setVisibility(View.VISIBLE);
                tvTalkQuoteContent.setText(event.message.message);
                break;
            case 3://图片
                rivTalkQuoteImg.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(this, rivTalkQuoteImg, UrlUtils.resolveImageUrl(event.message.message));
                break;
            case 4://语音
                ivTalkQuoteVoice.setVisibility(View.VISIBLE);
                tvTalkQuoteContent.setVisibility(View.VISIBLE);
                // A voice quote shows its duration followed by two backticks, for example 5
                // becomes "5``".
                tvTalkQuoteContent.setText(event.message.duration + "``");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRemarksEvent event) {
        // dataChanged is set before the view check, so the change is recorded even when the title
        // cannot be updated yet.
        dataChanged = true;
        if (mToolBarTitle == null || friendRelationship == null) {
            return;
        }
        friendRelationship.setTags(event.remarks);
        updateToolbarTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImImageVerifyEvent event) {
        String messageId = event.messageId;
        int size = messageManager.getMessages().size();
        for (int i = size - 1; i >= 0; i--) {
            // This searches from newest, marks only the first matching message with receiveState
            // 444, and refreshes just that row.
            if (messageManager.getMessages().get(i).customMessageId.equals(messageId)) {
                messageManager.getMessages().get(i).receiveState = 444;
                messageAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 好友信息变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeMessage message) {
        if (message == null) {
            return;
        }

        // User ids are compared as strings, and a change in either direction refreshes the ext
        // info.
        if (String.valueOf(message.getToUserId()).equals(targetUserId) ||
                String.valueOf(message.getUserId()).equals(targetUserId)) {
            if (talkViewModel != null) {
                talkViewModel.requestImUserExtInfo(targetUserId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntimacyUpdateEvent event) {
        if (event == null) {
            return;
        }
        if (String.valueOf(event.getToUserId()).equals(targetUserId) ||
                String.valueOf(event.getUserId()).equals(targetUserId)) {
            // userImExtInfo must already be set when this event arrives.
            userImExtInfo.setIntimacyScore(event.getIntimacyScore());
            userImExtInfo.setIntimacyScoreLimit(event.getIntimacyScoreLimit());
            updateIntimacyView();
            // A score of 0 also sets the guard position to the current user.
            if (event.getIntimacyScore() == 0){
                guardWallViewModel.setGuardPosition(UserSessionManager.getInstance().getUid());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractLevelIconUpdateEvent event) {
        if (event == null) {
            return;
        }
        if (String.valueOf(event.getToUserId()).equals(targetUserId) ||
                String.valueOf(event.getUserId()).equals(targetUserId)) {
            userImExtInfo.setContractEquityImprint(event.getContractEquityImprint());
            updateIntimacyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnonymousStatusEvent event) {
        if (anonymousChatInfo == null) {
            return;
        }
        // The target may be either the sender or the receiver of the status change.
        if (!targetUserId.equals(event.getSenderUserId()) &&
                !targetUserId.equals(event.getTarget())) {
            return;
        }
        anonymousChatInfo.setSocialState(event.getStatus());
        updateAnonymousUi();
        // The chat restarts only when the new state is 2 and anonymousRevealed is set.
        // targetUserId is passed through BitUtils.clearTopNibble first.
        if (anonymousChatInfo.getSocialState()==2) {
            if (anonymousRevealed) {
                startTalk(this, String.valueOf(BitUtils.clearTopNibble(Integer.parseInt(targetUserId))), "揭面");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnonymousProgressEvent event) {

        if (anonymousChatInfo == null) {
            return;
        }
        // Anonymous progress is matched on virtual ids, in either direction.
        if (!targetUserId.equals(String.valueOf(event.getVirtualId())) &&
                !targetUserId.equals(String.valueOf(event.getToVirtualId()))) {
            return;
        }

        int progressValue = event.getHeartProgressValue();
        anonymousChatInfo.setHeartProgressValue(progressValue);
        hwvHeart.setProgress(progressValue);
        // The dialog is shown only at exactly 100 and only while the activity is alive, since a
        // dialog on a finishing or destroyed activity cannot be attached. Each event that reports
        // 100 opens another dialog.
        if (progressValue==100&&!isFinishing()&&!isDestroyed()){
            new AnonymousCancelDialog(this,anonymousChatInfo,this::resetSocialView).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetailStatusChange message) {
        talkViewModel.requestImUserExtInfo(targetUserId);
    }

    /**
     * 解除cp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearCpEvent message) {
        chatType = 1;
        setupIntimacyClick(1,this.targetUserId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PretendCPUpdateEvent event) {
        try {
            // A null or empty user list means reload unconditionally.
            if (event.getUserId()==null||event.getUserId().isEmpty()){
                chatController.loadPairInfo(targetUserId);
                return;
            }
            // Otherwise reload only when both the target and the current user are in the list.
            if (targetUserId!=null
                    &&!targetUserId.isEmpty()&&
                    event.getUserId().contains(Integer.parseInt(targetUserId))
                    && event.getUserId().contains(UserSessionManager.getInstance().getUid())) {
                chatController.loadPairInfo(targetUserId);
            }
        } catch (NumberFormatException ignored) {
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SparkInfoBean bean) {
        // Events with nativeFrom 1 are ignored, as are null events.
        if (bean == null || bean.getNativeFrom() == 1) return;

        if (targetUserId.equals(String.valueOf(bean.getUserId()))
                || targetUserId.equals(String.valueOf(bean.getToUserId()))) {
            userImExtInfo.setSparkInfo(bean);
            updateSparkView(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_chat_lay;
    }
}

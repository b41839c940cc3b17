package com.jalvetor.mutter.ui.talk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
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
import com.jalvetor.mutter.manager.EmoticonManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceBean;
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceTopBean;
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceTabTopAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.HeartWaveView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import f.a.e0.f_2;
import java.util.ArrayList;
import java.util.List;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView, f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView, SearchView, RoomView, UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {

    @BindView
    HeartWaveView hwvHeart;
    private boolean isLoading;

    @BindView
    ImageView ivMoreMenu;

    @BindView
    ImageView mIvChangeVoiceKeyboard;

    @BindView
    EditText mEtInputContent;       //输入消息的input
    @BindView
    TextView mTvSendVoice;          //语音消息录制区域
    @BindView
    View mIvSendMessage;            //发送按钮
    @BindView
    RelativeLayout mRlInputMessage; //输入区域
    @BindView
    KPSwitchPanelLinearLayout mLlPanelContainer; //键盘面板加载区域
    @BindView
    RecyclerView mRecyclerView; //聊天消息列表
    @BindView
    SmartRefreshLayout mRefreshLayout;
    @BindView
    TextView mToolBarTitle; //聊天与谁
    @BindView
    ImageView mIvOpenFace; //开启表情面板的图标
    @BindView
    RecyclerView mTalkGifViewRv;
    @BindView
    ViewPager mFaceViewPager;
    @BindView
    LinearLayout mLlChatFace; //这是假CP添加表情的面板

    @BindView
    ImageView mKeyboardGift; //这是加载礼物列表的图标
    @BindView
    TalkPretendCPCardView talkPretendCP; //礼物列表

    @BindView
    ImageView ivRoomCPRelation; //关系显示图标
    String targetUserId;

    private FriendRelationshipInfo friendRelationship; // 当前设置的好友关系信息

    /**
     * Starts true and is set only here.
     */
    private boolean isFirstLoad = true;

    private ChatFaceNewAdapter chatFaceAdapter;
    private LinearLayoutManager layoutManager;
    private MessageListAdapter messageAdapter;
    private CustomTalkMessageList messageManager;
    /**
     * Starts empty, not null. It is replaced only by a non-empty result in initInputContent.
     */
    private String draftText = "";
    private boolean hasNewMessage2;
    private AnonymousChatInfo anonymousChatInfo;

    @BindView
    ImageView ivTopToolbarSex;


    /**
     * 切换为文字输入
     */
    private void changeToText() {
        mIvChangeVoiceKeyboard.setSelected(false);
        mIvOpenFace.setSelected(false);
        mTvSendVoice.setVisibility(View.GONE);
        mRlInputMessage.setVisibility(View.VISIBLE);
        mLlPanelContainer.setVisibility(View.GONE);
        // The 200 ms delay lets the panel container finish hiding before the call runs. The null
        // check covers the view being gone by the time the delayed task runs.
        mLlPanelContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEtInputContent != null)
                    b.a.a.f.c_2.k(mEtInputContent);
            }
        }, 200);
        hideMoreMenu();
        talkPretendCP.setVisibility(View.GONE);
        updateGiftTopVisibility(0);
        mKeyboardGift.setVisibility(View.VISIBLE);
        mIvOpenFace.setVisibility(View.VISIBLE);
    }

    /**
     * 切换为语音输入
     */
    private void changeToVoice() {
        mLlPanelContainer.setVisibility(View.GONE);
        mLlChatFace.setVisibility(View.GONE);
        mIvChangeVoiceKeyboard.setSelected(true);
        mIvOpenFace.setSelected(false);
        mTvSendVoice.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the input row's space in the layout while the voice
        // area is shown.
        mRlInputMessage.setVisibility(View.INVISIBLE);
        KeyboardUtils2.hideKeyboard(mEtInputContent);
        updateGiftTopVisibility(1);
        mKeyboardGift.setVisibility(View.GONE);
        mIvOpenFace.setVisibility(View.GONE);
        // Clearing the text fires the TextWatcher, which hides the send button and shows the
        // more-menu icon again.
        mEtInputContent.setText("");
    }


    private void showChatPanel() {
        // Can run after the activity is destroyed or its views are cleared, so both cases are
        // skipped.
        if (!ActivityUtils.isDestroyed(this)) {
            if (mLlPanelContainer != null && mLlChatFace != null) {
                mLlPanelContainer.setVisibility(View.VISIBLE);
                mLlChatFace.setVisibility(View.VISIBLE);
            }
        }
    }


    private void updateRoomCpRelation(final int userId, BaseBean baseBean) {
        if (ivRoomCPRelation == null) {
            return;
        }
        // Casts dataInfo to List, so on success dataInfo must hold a List. A non-zero code, a null
        // value or an empty list all hide the relation icon.
        if (baseBean.code != 0 || baseBean.dataInfo == null || ((List) baseBean.dataInfo).isEmpty()) {
            ivRoomCPRelation.setVisibility(View.GONE);
            return;
        }

        ivRoomCPRelation.setVisibility(View.VISIBLE);
        // The click handler captures this userId. A later call replaces the handler with one for
        // the new id.
        ViewClickUtils.setOnClick(ivRoomCPRelation, view -> showRoomCpRelation(userId, view));
    }

    private void togglePretendCpCard(View anchor) {
        b.a.a.f.a_2.a(mLlPanelContainer);
        hideMoreMenu();
        // Toggles the card, and always closes the more menu first.
        if (talkPretendCP.getVisibility() == View.VISIBLE) {
            talkPretendCP.setVisibility(View.GONE);
        } else {
            talkPretendCP.setVisibility(View.VISIBLE);
        }
    }


    private void onHeartClick(View view) throws Exception {
        // Only socialState 0 gives feedback. A progress of 100 means the heart is full; any other
        // state ignores the click.
        if (anonymousChatInfo.getSocialState() == 0) {
            if (anonymousChatInfo.getHeartProgressValue() == 100) {
                ToastUtils.show("已聊满火花，可揭面啦");
            } else {
                ToastUtils.show("聊满小心心代表有缘哦");
            }
        }
    }

    /**
     * Splits one drift-bottle message into up to three list entries: bottle info (type 21), URL
     * (type 22) and text (type 23). They are appended in that order, and each entry is notified
     * and scrolled to on its own. chatDriftBottleMessage must be non-null, because it is
     * dereferenced without a check.
     */
    private void addDriftBottleMessages(CustomTalkHistoryBean customTalkHistoryBean) {
        // messageItemType：1 为自己发送，2 为对方发送

        // 漂流瓶内部数据
        if (customTalkHistoryBean.chatDriftBottleMessage.getDriftBottleInfo() != null) {
            // Every entry built from the same message copies its commandId, customMessageId and
            // realMessageId, so up to three list entries share these ids.
            CustomTalkHistoryBean realContent = new CustomTalkHistoryBean();
            realContent.commandId = customTalkHistoryBean.commandId;
            realContent.messageSendStatus = customTalkHistoryBean.messageSendStatus;
            realContent.customMessageId = customTalkHistoryBean.customMessageId;
            realContent.receiveState = customTalkHistoryBean.receiveState;
            realContent.realMessageId = customTalkHistoryBean.realMessageId;
            realContent.sendTime = customTalkHistoryBean.sendTime;
            realContent.receiveTime = customTalkHistoryBean.receiveTime;
            realContent.sendUserId = customTalkHistoryBean.sendUserId;
            realContent.targetId = customTalkHistoryBean.targetId;
            realContent.message_extern = customTalkHistoryBean.message_extern;
            realContent.chatDriftBottleMessage = customTalkHistoryBean.chatDriftBottleMessage;
            realContent.chatDriftBottleInfo = customTalkHistoryBean.chatDriftBottleMessage.getDriftBottleInfo();
            realContent.messageType = 21;
            // Type 21 decides the sender from the bottle info's userId, while types 22 and 23 use
            // the message's own userId. With no logged-in user, the entry is always shown as from
            // the other side (2).
            if (UserSessionManager.getInstance().getUser() != null && realContent.chatDriftBottleMessage.getDriftBottleInfo() != null && realContent.chatDriftBottleMessage.getDriftBottleInfo().getUserId() == UserSessionManager.getInstance().getUser().uid) {
                realContent.messageItemType = 1;
                // Entries the current user sent are always shown as READ, whatever status the
                // source message carried.
                realContent.messageSendStatus = MessageSendStatus.READ;
            } else {
                realContent.messageItemType = 2;
            }
            messageManager.appendMessage(realContent);
            // The entry was just appended, so its position is the last index, getItemCount() - 1.
            messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
        //URL 图文
        if (!TextUtils.isEmpty(customTalkHistoryBean.chatDriftBottleMessage.getUrl())) {
            CustomTalkHistoryBean realContent = new CustomTalkHistoryBean();
            realContent.commandId = customTalkHistoryBean.commandId;
            realContent.messageSendStatus = customTalkHistoryBean.messageSendStatus;
            realContent.customMessageId = customTalkHistoryBean.customMessageId;
            realContent.receiveState = customTalkHistoryBean.receiveState;
            realContent.realMessageId = customTalkHistoryBean.realMessageId;
            realContent.sendTime = customTalkHistoryBean.sendTime;
            realContent.receiveTime = customTalkHistoryBean.receiveTime;
            realContent.sendUserId = customTalkHistoryBean.sendUserId;
            realContent.targetId = customTalkHistoryBean.targetId;
            realContent.message_extern = customTalkHistoryBean.message_extern;
            realContent.chatDriftBottleMessage = customTalkHistoryBean.chatDriftBottleMessage;
            realContent.messageType = 22;
            if (UserSessionManager.getInstance().getUser() != null && realContent.chatDriftBottleMessage.getUserId() == UserSessionManager.getInstance().getUser().uid) {
                realContent.messageItemType = 1;
                realContent.messageSendStatus = MessageSendStatus.READ;
            } else {
                realContent.messageItemType = 2;
            }
            messageManager.appendMessage(realContent);
            messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
        //内容
        if (!TextUtils.isEmpty(customTalkHistoryBean.chatDriftBottleMessage.getMessage())) {
            CustomTalkHistoryBean realContent = new CustomTalkHistoryBean();
            realContent.commandId = customTalkHistoryBean.commandId;
            realContent.messageSendStatus = customTalkHistoryBean.messageSendStatus;
            realContent.customMessageId = customTalkHistoryBean.customMessageId;
            realContent.receiveState = customTalkHistoryBean.receiveState;
            realContent.realMessageId = customTalkHistoryBean.realMessageId;
            realContent.sendTime = customTalkHistoryBean.sendTime;
            realContent.receiveTime = customTalkHistoryBean.receiveTime;
            realContent.sendUserId = customTalkHistoryBean.sendUserId;
            realContent.targetId = customTalkHistoryBean.targetId;
            realContent.message_extern = customTalkHistoryBean.message_extern;
            realContent.chatDriftBottleMessage = customTalkHistoryBean.chatDriftBottleMessage;
            realContent.messageType = 23;
            if (UserSessionManager.getInstance().getUser() != null && realContent.chatDriftBottleMessage.getUserId() == UserSessionManager.getInstance().getUser().uid) {
                realContent.messageItemType = 1;
                realContent.messageSendStatus = MessageSendStatus.READ;
            } else {
                realContent.messageItemType = 2;
            }
            messageManager.appendMessage(realContent);
            messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }

    }

    private void initChatList() {
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        this.messageAdapter = new MessageListAdapter();
        mRecyclerView.setAdapter(messageAdapter);
        mRefreshLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> scrollToLatestOnLayout(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        mRefreshLayout.c(false);
        mRefreshLayout.G(false);
        mRefreshLayout.g(this::loadMoreHistory);
    }

    private void initFacePanel() {

        // 添加表情面板
        EmoticonManager emoticonManager = EmoticonManager.INSTANCE;
        emoticonManager.loadEmoticons(false);
        List<CommentChatFaceBean> faceTopNewBeans = new ArrayList<>();
        CommentChatFaceTopBean commentChatFaceTopBean = new CommentChatFaceTopBean();
        commentChatFaceTopBean.setSelected(true);
        commentChatFaceTopBean.setSystem(1);
        CommentChatFaceBean commentChatFaceBean = new CommentChatFaceBean();
        commentChatFaceBean.setTalkChatFaceTopBean(commentChatFaceTopBean);
        faceTopNewBeans.add(commentChatFaceBean);
        // The first tab is always the system tab, created selected. The second tab is added only
        // when the emoticon manager holds a non-empty list, so there are one or two tabs.
        if (emoticonManager.getEmoticons() != null && emoticonManager.getEmoticons().size() > 0) {
            CommentChatFaceTopBean talkChatFaceTopBeanSend = new CommentChatFaceTopBean();
            talkChatFaceTopBeanSend.setSelected(false);
            CommentChatFaceBean commentChatFaceBeanSend = new CommentChatFaceBean();
            commentChatFaceBeanSend.setTalkChatFaceTopBean(talkChatFaceTopBeanSend);
            List<CommentEmoticonResourceBean> topEmoticonResourceBeans = new ArrayList<>();
            // The tab gets its own list, holding the same emoticon objects as the manager's list
            // at this moment.
            topEmoticonResourceBeans.addAll(emoticonManager.getEmoticons());
            commentChatFaceBeanSend.setList(topEmoticonResourceBeans);
            faceTopNewBeans.add(commentChatFaceBeanSend);
        }
        // 添加自定义的表情数据
        FaceTabTopAdapter faceTabTopAdapter = new FaceTabTopAdapter();
        faceTabTopAdapter.setOnItemClickListener((adapter, view, position) -> onFaceTabSelected(adapter, view, position));
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(TalkActivity.this, RecyclerView.HORIZONTAL, false);
        mTalkGifViewRv.setLayoutManager(linearLayoutManagers);
        mTalkGifViewRv.setAdapter(faceTabTopAdapter);
        List<CommentChatFaceTopBean> talkChatFaceTopBeans = new ArrayList<>();
        // The tab list is built in the same order as faceTopNewBeans, so tab index i matches
        // ViewPager page i. onPageSelected relies on this.
        for (int i = 0; i < faceTopNewBeans.size(); i++) {
            talkChatFaceTopBeans.add(faceTopNewBeans.get(i).getTalkChatFaceTopBean());
        }
        faceTabTopAdapter.submitList(talkChatFaceTopBeans);
        chatFaceAdapter = new ChatFaceNewAdapter(this, faceTopNewBeans, this);
        mFaceViewPager.setAdapter(chatFaceAdapter);
        // A limit equal to the page count keeps every face page alive, so switching tabs does not
        // rebuild pages.
        mFaceViewPager.setOffscreenPageLimit(faceTopNewBeans.size());

        mFaceViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                List<CommentChatFaceTopBean> adapterData = faceTabTopAdapter.getItems();
                // Exactly one tab is selected afterwards: the one whose index equals the page
                // position.
                for (int i = 0; i < adapterData.size(); i++) {
                    if (position == i) {
                        adapterData.get(i).setSelected(true);
                    } else {
                        adapterData.get(i).setSelected(false);
                    }
                }
                faceTabTopAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initInputContent() {
        mEtInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button and the more-menu icon are mutually exclusive. Any non-empty
                // text shows send; empty text shows the menu.
                if (s.length() > 0) {
                    mIvSendMessage.setVisibility(View.VISIBLE);
                    ivMoreMenu.setVisibility(View.GONE);
                } else {
                    mIvSendMessage.setVisibility(View.GONE);
                    ivMoreMenu.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Handles both the IME send action and a hardware Enter key. event can be null for
                // IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 点击了【发送】
                    if (TalkActivity.this.mEtInputContent.getText().length() > 0) {
                        String content = mEtInputContent.getText().toString();
                        sendTextMessage(content);
                    }
                    // Returns true even when the input is empty, so the action is consumed and
                    // nothing is sent.
                    return true;
                }
                return false;
            }
        });

        // A non-empty result from this call becomes both draftText and the input's text. Setting
        // the text fires the TextWatcher, which shows the send button.
        ImManager.INSTANCE.fetchUserInfo(targetUserId, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String content) {
                // The callback can arrive after the views are gone, so it does nothing in that
                // case.
                if (mEtInputContent == null) {
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    draftText = content;
                    mEtInputContent.setText(content);
                }
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });

    }


    private void bindAnonymousInfo(AnonymousChatInfo anonymousChatInfo) {
        // A missing chat info or missing target user info closes the screen. It returns before any
        // field is assigned.
        if (anonymousChatInfo == null || anonymousChatInfo.getToUserInfoBean() == null) {
            ToastUtils.showRes(R.string.get_friend_info_failed_desc);
            finish();
            return;
        }
        // Must be assigned before the heart click listener below, because onHeartClick reads this
        // field.
        this.anonymousChatInfo = anonymousChatInfo;
        friendRelationship = FriendRelationshipInfo.conversionBean(anonymousChatInfo.getToUserInfoBean());//数据转换

        mToolBarTitle.setText(friendRelationship.getUserInfo().getUserName());
        ivTopToolbarSex.setVisibility(View.VISIBLE);
        // Sex 1 shows the male icon and 2 the female icon; any other value hides the icon.
        if (friendRelationship.getUserInfo().getSex() == 1) {
            ivTopToolbarSex.setImageResource(R.mipmap.icon_pretend_male);
        } else if (friendRelationship.getUserInfo().getSex() == 2) {
            ivTopToolbarSex.setImageResource(R.mipmap.icon_pretend_female);
        } else {
            ivTopToolbarSex.setVisibility(View.GONE);
        }
        // Requests history for targetUserId, passing "0" and a count of 50. This activity receives
        // the result through its ResultCallback implementation.
        ImManager.INSTANCE.loadMoreMessages(targetUserId, "0", 50, this);

        hwvHeart.setVisibility(View.VISIBLE);
        hwvHeart.setProgress(anonymousChatInfo.getHeartProgressValue());

        updateAnonymousUi();
        ViewClickUtils.setOnClick(hwvHeart, view -> onHeartClick(view));

    }

    /**
     * 把漂流瓶消息的各部分加入消息列表，不刷新列表
     */
    private void saveDriftBottleMessages(CustomTalkHistoryBean customTalkHistoryBean) {
        // messageItemType：1 为自己发送，2 为对方发送

        //内容
        if (!TextUtils.isEmpty(customTalkHistoryBean.chatDriftBottleMessage.getMessage())) {
            CustomTalkHistoryBean realContent = new CustomTalkHistoryBean();
            realContent.commandId = customTalkHistoryBean.commandId;
            realContent.messageSendStatus = customTalkHistoryBean.messageSendStatus;
            realContent.customMessageId = customTalkHistoryBean.customMessageId;
            realContent.receiveState = customTalkHistoryBean.receiveState;
            realContent.realMessageId = customTalkHistoryBean.realMessageId;
            realContent.sendTime = customTalkHistoryBean.sendTime;
            realContent.receiveTime = customTalkHistoryBean.receiveTime;
            realContent.sendUserId = customTalkHistoryBean.sendUserId;
            realContent.targetId = customTalkHistoryBean.targetId;
            realContent.message_extern = customTalkHistoryBean.message_extern;
            realContent.chatDriftBottleMessage = customTalkHistoryBean.chatDriftBottleMessage;
            realContent.messageType = 23;
            if (UserSessionManager.getInstance().getUser() != null && realContent.chatDriftBottleMessage.getUserId() == UserSessionManager.getInstance().getUser().uid) {
                realContent.messageItemType = 1;
                realContent.messageSendStatus = MessageSendStatus.READ;
            } else {
                realContent.messageItemType = 2;
            }
            // Only the message manager changes here. The caller must notify the adapter after the
            // whole history page is added.
            messageManager.prependMessage(realContent);
        }
        //URL 图文
        if (!TextUtils.isEmpty(customTalkHistoryBean.chatDriftBottleMessage.getUrl())) {
            CustomTalkHistoryBean realContent = new CustomTalkHistoryBean();
            realContent.commandId = customTalkHistoryBean.commandId;
            realContent.messageSendStatus = customTalkHistoryBean.messageSendStatus;
            realContent.customMessageId = customTalkHistoryBean.customMessageId;
            realContent.receiveState = customTalkHistoryBean.receiveState;
            realContent.realMessageId = customTalkHistoryBean.realMessageId;
            realContent.sendTime = customTalkHistoryBean.sendTime;
            realContent.receiveTime = customTalkHistoryBean.receiveTime;
            realContent.sendUserId = customTalkHistoryBean.sendUserId;
            realContent.targetId = customTalkHistoryBean.targetId;
            realContent.message_extern = customTalkHistoryBean.message_extern;
            realContent.chatDriftBottleMessage = customTalkHistoryBean.chatDriftBottleMessage;
            realContent.messageType = 22;
            if (UserSessionManager.getInstance().getUser() != null && realContent.chatDriftBottleMessage.getUserId() == UserSessionManager.getInstance().getUser().uid) {
                realContent.messageItemType = 1;
                realContent.messageSendStatus = MessageSendStatus.READ;
            } else {
                realContent.messageItemType = 2;
            }
            messageManager.prependMessage(realContent);
        }
        // 漂流瓶内部数据
        if (customTalkHistoryBean.chatDriftBottleMessage.getDriftBottleInfo() != null) {
            CustomTalkHistoryBean realContent = new CustomTalkHistoryBean();
            realContent.commandId = customTalkHistoryBean.commandId;
            realContent.messageSendStatus = customTalkHistoryBean.messageSendStatus;
            realContent.customMessageId = customTalkHistoryBean.customMessageId;
            realContent.receiveState = customTalkHistoryBean.receiveState;
            realContent.realMessageId = customTalkHistoryBean.realMessageId;
            realContent.sendTime = customTalkHistoryBean.sendTime;
            realContent.receiveTime = customTalkHistoryBean.receiveTime;
            realContent.sendUserId = customTalkHistoryBean.sendUserId;
            realContent.targetId = customTalkHistoryBean.targetId;
            realContent.message_extern = customTalkHistoryBean.message_extern;
            realContent.chatDriftBottleMessage = customTalkHistoryBean.chatDriftBottleMessage;
            realContent.chatDriftBottleInfo = customTalkHistoryBean.chatDriftBottleMessage.getDriftBottleInfo();
            realContent.messageType = 21;
            if (UserSessionManager.getInstance().getUser() != null && realContent.chatDriftBottleMessage.getDriftBottleInfo() != null && realContent.chatDriftBottleMessage.getDriftBottleInfo().getUserId() == UserSessionManager.getInstance().getUser().uid) {
                realContent.messageItemType = 1;
                realContent.messageSendStatus = MessageSendStatus.READ;
            } else {
                realContent.messageItemType = 2;
            }
            messageManager.prependMessage(realContent);
        }

    }
}

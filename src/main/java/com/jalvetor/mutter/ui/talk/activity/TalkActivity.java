package com.jalvetor.mutter.ui.talk.activity;

import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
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
import com.chad.library.adapter4.BaseQuickAdapter;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.view.MotionEvent;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.manager.GifConfigCache;
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceBean;
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceTopBean;
import com.jalvetor.mutter.ui.talk.adapter.FaceTabTopAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import androidx.lifecycle.ViewModelProvider;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import com.jalvetor.mutter.base.im.bean.BaseConversation;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.ui.room.viewmodel.RoomCpViewModel;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketListBean;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.ThrottleUtils;
import com.jalvetor.mutter.utils.TouchDismissHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.annotation.SuppressLint;
import android.graphics.Color;
import androidx.annotation.NonNull;
import com.jalvetor.mutter.analytics.PretendCpTracker;
import com.jalvetor.mutter.common.dialog.ConfirmContentDialog;
import com.jalvetor.mutter.manage.api.bean.UserAgreeCpTypeBean;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.talk.bean.UserStatus;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.SpHelper;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.manage.event.ChatAcceptContractEvent;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.dialog.SendGoodMeetDialog;
import com.jalvetor.mutter.ui.talk.event.NewGroupMessageEvent;
import android.os.Bundle;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.ui.cp.presenter.CpListPresenter;
import com.jalvetor.mutter.utils.ResUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.play.activity.OrderDetailsActivity;
import com.jalvetor.mutter.ui.talk.event.NewMessageEvent;
import com.jalvetor.mutter.ui.talk.event.OnReceiveRedPackEvent;
import com.jalvetor.mutter.ui.talk.event.PretendCPUpdateListEvent;
import com.jalvetor.mutter.ui.talk.event.RefreshConversationItemEvent;
import com.jalvetor.mutter.ui.talk.event.RefreshMessageListEvent;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.NetworkResultHandler;
import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.ui.dynamic.activity.ShareDynamicActivity;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.home.dialog.SparkDialog;
import com.jalvetor.mutter.ui.room.dialog.CreateRedEnvelopes2Dialog;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataBean;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataEventBean;
import com.jalvetor.mutter.ui.talk.event.AgreeDepthFriendApplyEvent;
import com.jalvetor.mutter.ui.talk.view.ChatQuotePopupWindow;
import com.jalvetor.mutter.utils.AppDirs;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import butterknife.ButterKnife;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.game.layout.GameCardLayout;
import com.jalvetor.mutter.manage.event.UpdateRemarksEvent;
import com.jalvetor.mutter.ui.cp.bean.resp.SparkInfoBean;
import com.jalvetor.mutter.ui.cp.event.ClearCpEvent;
import com.jalvetor.mutter.ui.cp.event.CpNumChangeEvent;
import com.jalvetor.mutter.ui.play.bean.OrderDetailStatusChange;
import com.jalvetor.mutter.ui.room.event.DownSvgaEndEvent;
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
import com.jalvetor.mutter.view.AvatarView;
import java.util.Objects;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.talk.view.message.ChatConfirmV1View;
import com.jalvetor.mutter.ui.talk.view.message.ChatCoupleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleReplyView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatNormalLinkView;
import com.jalvetor.mutter.ui.talk.view.message.ChatQuoteMessageView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendKeepsakeView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendRingView;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.view.ChatLinkCardView;
import com.jalvetor.mutter.view.ChatLinkView;
import com.jalvetor.mutter.view.ChatShareDynamicView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.markdown.Markdown;
import com.jalvetor.markdown.movement.LongPressMovement;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.markdown.LocalImageGetter;
import com.jalvetor.mutter.markdown.MarkdownActionHandler;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.ChatClanInvitationApplyMessage;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.ClanInvitationMessage;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.TextSpanUtils;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.text.Spanned;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import com.jalvetor.mutter.ui.personalcenter.activity.ChatAccessSettingActivity;
import com.jalvetor.mutter.ui.talk.view.message.RecoverIntimacyView;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.jalvetor.mutter.common.bean.UniversalMessageInfo;
import com.jalvetor.mutter.ui.talk.adapter.holder.TalkRichTextHolder;
import com.jalvetor.mutter.ui.talk.adapter.holder.TalkSystemV1Holder;
import com.jalvetor.mutter.presenter3.PrivateMessagePresenter;
import com.jalvetor.mutter.presenter3.FriendManagePresenter;
import com.jalvetor.mutter.presenter3.TalkSwitchPresenter;
import com.jalvetor.mutter.presenter3.ChatMessagePresenter;
import com.blankj.utilcode.util.ScreenUtils;
import kotlin.jvm.functions.Function1;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView,
        Consumer<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView,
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

    @BindView(R.id.chatGiftShowPreview)
    GiftShowPreView chatGiftShowPreview;
    @BindView(R.id.clMoreMenu)
    View clMoreMenu;
    @BindView(R.id.clOrder)
    ConstraintLayout clOrder;
    @BindView(R.id.clTalkQuote)
    ConstraintLayout clTalkQuote;
    private FriendRelationshipInfo friendRelationship;
    private MessageListAdapter messageAdapter;
    private TalkRoomCpRelationDialog roomCpRelationDialog;
    private CustomTalkMessageList messageManager;
    private ChatFaceNewAdapter chatFaceAdapter;
    @BindView(R.id.giftTopReView)
    RecyclerView giftTopReView;
    private VoiceRecordController voicePlayer;
    int keyboardHeight;

	@BindView(R.id.viewHeartIntimacy)
	HeartWaveView heartbeat;

    @BindView(R.id.hwvHeart)
    HeartWaveView hwvHeart;
    private boolean isLoading;
    int inputHeight;
    @BindView(R.id.ivBottomAnonymousBtn)
    ImageView ivBottomAnonymousBtn;

    @BindView(R.id.ivIntimacyIcon)
    ImageView ivIntimacyIcon;
    @BindView(R.id.ivMoreMenu)
    ImageView ivMoreMenu;
    @BindView(R.id.ivRoomCPRelation)
    ImageView ivRoomCPRelation;

    @BindView(R.id.ivSkillIcon)
    ImageView ivSkillIcon;
	@BindView(R.id.ivSpark)
	ImageView ivSpark;
    @BindView(R.id.iv_talk_bg)
    ImageView ivTalkBg;
    @BindView(R.id.ivTalkQuoteClose)
    ImageView ivTalkQuoteClose;
    @BindView(R.id.ivTalkQuoteVoice)
    ImageView ivTalkQuoteVoice;
    @BindView(R.id.top_toolbar_sex)
    ImageView ivTopToolbarSex;
    @BindView(R.id.ivUnUseRedPack)
    ImageView ivUnUseRedPack;
    private boolean isVoiceMode;
    int panelState;
    private boolean isFaceMode;
    private boolean dataChanged;
    @BindView(R.id.layoutBottomAnonymousBtn)
    FrameLayout layoutBottomAnonymousBtn;

   // ==================== UI 组件 ====================
    @BindView(R.id.lyFollow)
    LinearLayout lyFollow;
    private ChatItemMenuPopupWindow chatItemMenuPopupWindow;

	@BindView(R.id.value_view_cp_view_id)
	CpValueView mCpView;

    @BindView(R.id.et_input_id_id)
    EditText mEtInputContent;
    @BindView(R.id.chat__viewpager_id)
    ViewPager mFaceViewPager;
	// 对端用户被冻结或注销时显示的描述
	@BindView(R.id.fl_user_ban_desc)
	FrameLayout mFlUserBanDesc;
    @BindView(R.id.chat_gift_panel_id)
    GiftPanelLayout mGiftPanelPreView;
	@BindView(R.id.iv_back_id)
	ImageView mIvBanBack;
	@BindView(R.id.iv_user_right_top_ban_id)
	ImageView mIvBanRight;

    @BindView(R.id.iv_change_voice_keyboard)
    ImageView mIvChangeVoiceKeyboard;
    @BindView(R.id.img_keyboard_open_face)
    ImageView mIvOpenFace;
    @BindView(R.id.iv_send_msg_id)
    View mIvSendMessage;
    @BindView(R.id.tv_keyboard_camera)
    TextView mKeyboardCamera;
    @BindView(R.id.iv_keyboard_gift)
    ImageView mKeyboardGift;
    @BindView(R.id.tv_keyboard_picture)
    TextView mKeyboardPicture;
    @BindView(R.id.ll_chat_face)
    LinearLayout mLlChatFace;
    @BindView(R.id.ll_input_chat_input_id)
    LinearLayout mLlChatInput;
    @BindView(R.id.ll_chat_container_id)
    KPSwitchPanelLinearLayout mLlPanelContainer;
	@BindView(R.id.recyclerview_id)
	RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_input_message)
    RelativeLayout mRlInputMessage;
    @BindView(R.id.gif_view_rv)
    RecyclerView mTalkGifViewRv;
    @BindView(R.id.iv_bar_back_id)
    ImageView mToolBarBack;
    @BindView(R.id.iv_tool_bar_top_right_id)
    ImageView mToolBarMenuIcon;
    @BindView(R.id.top_toolbar_title_id)
    TextView mToolBarTitle;
    @BindView(R.id.tv_bottom_voice_id)
    TextView mTvSendVoice;
	@BindView(R.id.tv_user_ban_desc)
	TextView mTvUserBanDesc;
    private CustomTalkHistoryBean selectedMessage;
    private LinearLayoutManager layoutManager;
    private Stoppable stoppable;
    @BindView(R.id.parent_bottom)
    View parentBottom;
    RoomGiftPresenter redPacketPresenter;
    private PasswordView passwordView;

    @BindView(R.id.redPacket)
    View redPacket;

    @BindView(R.id.rivTalkQuoteImg)
    RoundImageView rivTalkQuoteImg;
    private TalkHistoryListener historyListener;
    private UserActionListener userActionListener;
    @BindView(R.id.talkPretendCP)
    TalkPretendCPCardView talkPretendCP;
    @BindView(R.id.layout_pretend_cp_task)
    TalkPretendCPTaskView talkPretendCPTask;
    @BindView(R.id.tvAnonymousCancel)
    TextView tvAnonymousCancel;
    @BindView(R.id.tv_chat_risk_tips)
    TextView tvChatRiskTips;

    @BindView(R.id.tvFollow)
    TextView tvFollow;

	@BindView(R.id.tvOnlineState)
	TextView tvOnlineState;

    @BindView(R.id.tvOrderState)
    TextView tvOrderState;

    @BindView(R.id.tvSkillName)
    TextView tvSkillName;
	@BindView(R.id.tvSparkDay)
	TextView tvSparkDay;

    @BindView(R.id.tvState)
    TextView tvState;

    @BindView(R.id.tvTagName)
    TextView tvTagName;

    @BindView(R.id.tvTalkQuoteContent)
    TextView tvTalkQuoteContent;
    @BindView(R.id.tvTalkQuoteName)
    TextView tvTalkQuoteName;

    @BindView(R.id.tvTime)
    TextView tvTime;
    private CustomTalkFlagSetter flagSetter;

    @BindView(R.id.vWMyWork)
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
            if (msg.what == DELAY_END_MSG) {
                ImManager.INSTANCE.markReadUpTo(lastSendUserId, lastSendTime);
                ImManager.INSTANCE.queryConversation(targetUserId, new ResultCallback<Boolean>() {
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
                // The guide needs the item's right edge, left + width, to be less than ScreenUtils.getScreenWidth(). For
                // example, left 900 plus width 120 gives 1020, which must be below it.
                if (left + width < ScreenUtils.getScreenWidth()) {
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
                        if (messages.get(i).messageType == CustomTalkHistoryBean.MESSAGE_TYPE_FOLLOW_GUIDE) {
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
                ToastUtils.showShortText(AppUtils.getString2(R.string.contract_has_bind));
                break;
            case 130003:
                ToastUtils.showShortText("契约到达上限，可在个人主页长按删除某个契约哦");
                break;
            case 130020:
                ToastUtils.showShortRes(R.string.contract_no_down);
                break;
            case 130035:
                ToastUtils.showShortText("该申请已过期");
                break;
            default:
                ToastUtils.showShortText("数据异常: " + code);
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
                    ImManager.INSTANCE.deliverMessage(targetUserId, message.toContractGiftMessage(), message.sendTime, null);
                    ImManager.INSTANCE.queryConversation(targetUserId, null);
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
                mRefreshLayout.setEnableRefresh(true);
                friendInfoLoaded = true;
            }
            refreshUserInfo();
        }
    }

    private Unit clickAnonymousCancel() {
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
                                     kotlin.Pair pair) {
        // pair.c() must hold an Integer, or this cast throws. Codes other than 0 and 1104 leave
        // the message unchanged.
        int actionCode = (Integer) pair.getFirst();
        if (actionCode == 0) {
            if (data != null) {
                // The new title is stored through ImManager as well as on confirmData. This way it
                // also survives a reload of the history, not only this adapter refresh.
                ImManager.INSTANCE.sendExtraMessage(msg.customMessageId, data.getPosted_title());
                confirmData.setPost_title(data.getPosted_title());
                messageAdapter.notifyDataSetChanged();
                AnalyticsTracker.INSTANCE.trackUniversalMessageClick(targetUserId, msg.universalMessageInfo,
                        isSender, true, "");
            }
        } else if (actionCode == 1104) {
            // With no expired data, a 1104 result changes nothing and is not tracked.
            if (confirmData.getExpired() != null) {
                String expiredTitle = confirmData.getExpired().getTitle();
                ImManager.INSTANCE.sendExtraMessage(msg.customMessageId, expiredTitle);
                confirmData.setPost_title(expiredTitle);
                messageAdapter.notifyDataSetChanged();
                AnalyticsTracker.INSTANCE.trackUniversalMessageClick(targetUserId, msg.universalMessageInfo,
                        isSender, false, (String) pair.getSecond());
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

    private PasswordView chatDelegate;

    private CustomTalkMessageList talkMessageList;

    private ChatItemMenuPopupWindow chatItemMenuPopup;

    private PretendCPInfoBean pretendCPInfo;

    private String fromSource;

    int contractType;

    int relationTypeSubclass;

    int chatType = 1;

    long historyCursor = 0L;

    private boolean blockedByTarget;

    private boolean keyboardVisible;

    private boolean firstEnter = true;

    private boolean initFinished = false;




    /**
     * Sets up the gift panel callback, which tracks each send and then routes it by goods kind,
     * and then loads the coin balances.
     */
    private void setupGiftPanel() {
        mGiftPanelPreView.setCallback(new GiftPanelLayout.GiftSendCallback() {
            @Override
            public void sendGift(GiftPanelPreBean data, int giftCount, boolean isAllMicro,
                                 List<? extends UserInfo> userList,
                                 boolean bIsSendAll,
                                 int typeIndex) {
                
                // Track gift send event
                EventTracker.onEvent(TalkActivity.this, "gift_giving", "page_from", "chat");

                // Tracking needs gift data, its gift info and at least one recipient. Only the
                // first recipient's uid is reported.
                if (data != null && data.getGiftInfo() != null && userList != null && userList.size() > 0) {
                    int giftId = 0;
                    int goodsId = 0;
                    int goodsType = 0;
                    int goodsWorth = 0;
                    int num = 0;
                    String giftTypeName = "";

                    // Branch order decides the label: a backpack item is always reported as "背包",
                    // and a noble, level or contract-level gift counts as "特权" even when its
                    // goodsType is also 2 or 11.
                    if (data.getGoodsSendTypeId() == -1) {
                        PackageInfoPurBean packageInfo = (PackageInfoPurBean) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        num = giftCount;
                        goodsType = packageInfo.getGoodsType();
                        goodsWorth = packageInfo.getGoodsWorth();
                        giftTypeName = "背包";
                    } else if (data.getGoodsNoble() == 1 || data.getGoodsLevel() > 0 || data.goodsContractLevel > 0) {
                        PresentInfo presentInfo = (PresentInfo) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        num = giftCount;
                        goodsType = presentInfo.getGoodsType();
                        goodsWorth = presentInfo.getGoodsWorth();
                        giftTypeName = "特权";
                    } else if (data.goodsType == 2 || data.goodsType == 11) {
                        PresentInfo presentInfo = (PresentInfo) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        num = giftCount;
                        goodsType = presentInfo.getGoodsType();
                        goodsWorth = presentInfo.getGoodsWorth();
                        giftTypeName = data.goodsType == 2 ? "礼物" : "银币礼物";
                    } else if (data.goodsType == 112) {
                        AgreementInfo agreementInfo = (AgreementInfo) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        goodsType = agreementInfo.getGoodsType();
                        goodsWorth = agreementInfo.getGoodsWorth();
                        num = giftCount;
                        giftTypeName = "契约";
                    } else if (data.goodsType == 113) {
                        RingInfo ringInfo = (RingInfo) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        goodsType = ringInfo.getGoodsType();
                        goodsWorth = ringInfo.getGoodsWorth();
                        num = giftCount;
                        giftTypeName = "戒指";
                    }

                    // If no branch above matched, giftTypeName stays empty and no gift event is
                    // tracked.
                    if (!TextUtils.isEmpty(giftTypeName)) {
                        AnalyticsTracker.INSTANCE.trackGiftSent(
                                String.valueOf(userList.get(0).getUid()),
                                TalkActivity.this.getSubscribeStatusText(),
                                giftId, goodsId, goodsType, goodsWorth, num, giftTypeName);
                    }
                }

                // The send path is separate from the tracking path. It does not require a
                // recipient list, and it checks the backpack by the same goodsSendTypeId of -1.
                if (data != null && data.getGoodsSendTypeId() == -1) {
                    PackageInfoPurBean packageInfo = (PackageInfoPurBean) data.getGiftInfo();
                    // Only backpack items of type 2 or 11 are sent; any other backpack type does
                    // nothing here. If the stock is below the requested count, for example 3 held
                    // and 5 asked, a toast is shown and nothing is sent.
                    if (packageInfo.getType() == 2 || packageInfo.getType() == 11) {
                        if (packageInfo.getNum() < giftCount) {
                            ToastUtils.showShortRes(R.string.package_limit);
                            return;
                        }
                        redPacketPresenter.sendPackageWithDetail(targetUserId,
                                (PackageInfoPurBean) data.getGiftInfo(), giftCount,
                                isAllMicro ? 1 : 0,
                                RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()));
                    }
                } else {
                    if (data != null && (data.goodsType == 2 || data.goodsType == 11)) {
                        redPacketPresenter.sendGiftWithDetail(targetUserId,
                                (PresentInfo) data.getGiftInfo(), giftCount,
                                isAllMicro ? 1 : 0,
                                RoomApiRequests.toUserJsonString(
                                        UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                    } else if (data.goodsType == 112) {
                        // Contracts go through their own presenter, so contract failures get the
                        // contract-specific messages below and a success calls deduct with the
                        // contract's goods id.
                        AgreementInfo agreementInfo = (AgreementInfo) data.getGiftInfo();
                        RoomGiftPresenter agreePresenter = new RoomGiftPresenter(new SendResultView() {
                            @Override
                            public void sendGiftSuccess(PresentInfo data, int sendCount, boolean bIsSendAll, GoodsNumInfoPerBean item) {
                                sendGift2(data.getPrice(), sendCount, item.getNum(), agreementInfo.getGoodsId(), false, item.getType());
                            }

                            @Override
                            public void sendPackageSuccess(PackageInfoPurBean data, int sendCount, boolean bIsSendAll, GoodsNumInfoPerBean item) {

                            }

                            @Override
                            public void showGoodsList(List<GoodsNumInfoPerBean> list) {

                            }

                            @Override
                            public void sendGiftFailed(int code, int errType, String errMsg) {
                                switch (code) {
                                    case 130003: // Exceed the maximum number of contracts
                                        ToastUtils.showShortText("契约到达上限，可在个人主页长按删除某个契约哦");
                                        break;
                                    case 130004:
                                        ToastUtils.showShortRes(R.string.contract_limit_opposite_s);
                                        break;
                                    case 130011:
                                        ConfirmDialog confirmDialog = new ConfirmDialog(TalkActivity.this);
                                        confirmDialog.setTitleRes(R.string.contract_purchase_new_pit_locations);
                                        confirmDialog.alignTitleStart();
                                        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(ConfirmDialog dialog) {
                                                GuardWallNewActivity.Companion.start(TalkActivity.this, UserSessionManager.getInstance().getUid(), null, null, 1);
                                            }
                                        });
                                        confirmDialog.show();
                                        break;
                                    case 130012:
                                        ToastUtils.showShortRes(R.string.contract_limit_opposite_expand);
                                        break;
                                    case 130018:
                                        ToastUtils.showShortText("已经有CP关系,请解除后再次绑定");
                                        break;
                                    case 130019: // Contract has expired
                                        ToastUtils.showShortText("契约已过期");
                                        break;
                                    case 60003:
                                    case 60056:
                                        // errType 1 leads to the balance warning for this code.
                                        // Any other errType is reported as a package limit.
                                        if(errType == 1){
                                            AppUtils.showBalanceWarningFor(TalkActivity.this, code);
                                        }else {
                                            ToastUtils.showShortRes(R.string.package_limit);
                                        }
                                        break;
                                    case 20020:
                                        // Only the first 20020 adds a system message to the chat.
                                        // After that, blockedByTarget is set and later attempts
                                        // only show a toast.
                                        if (blockedByTarget) {
                                            ToastUtils.showShortRes(R.string.already_add_black_to_you_s);
                                        } else {
                                            addSystemMessage(AppUtils.getString2(R.string.already_add_black_to_you_s));
                                            blockedByTarget = true;
                                        }
                                        break;
                                    default:
                                        if (!TextUtils.isEmpty(errMsg)) {
                                            ToastUtils.showShortText(errMsg);
                                        } else {
                                            // With no server message, the code is put into the
                                            // generic failure text.
                                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                                        }
                                        break;
                                }
                            }

                        });
                        // Only the send id of the contract is carried over. The rest of this
                        // PresentInfo keeps its defaults.
                        PresentInfo presentInfo = new PresentInfo();
                        presentInfo.setGoodsSendId(agreementInfo.getGoodsSendId());

                        // targetUserId must be a decimal int string, or Integer.valueOf throws
                        // NumberFormatException.
                        UserAgreeBean userAgreeBean = CpContractManager.getInstance().findContractByUid(Integer.valueOf(targetUserId));

                        // With no existing contract with this user, the contract is sent straight
                        // away.
                        if (userAgreeBean == null) {
                            agreePresenter.sendGift2(targetUserId,
                                    presentInfo, giftCount,
                                    isAllMicro ? 1 : 0,
                                    RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                            return;
                        }
                        // The same contract goods as the existing one is sent directly. A
                        // different one replaces it only after the user confirms.
                        if (userAgreeBean.getContractInfo().getGoodsId() == data.getGoodsId()) {
                            agreePresenter.sendGift2(targetUserId,
                                    presentInfo, giftCount,
                                    isAllMicro ? 1 : 0,
                                    RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                        } else {
                            ConfirmDialog confirmDialog = new ConfirmDialog(TalkActivity.this).setTitleRes(R.string.change_contract_confirm_s);
                            confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    agreePresenter.sendGift2(targetUserId,
                                            presentInfo, giftCount,
                                            isAllMicro ? 1 : 0,
                                            RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                                }
                            });
                            confirmDialog.show();
                        }
                    } else if (data.goodsType == 113) {
                        RingInfo ringInfo = (RingInfo) data.getGiftInfo();
                        // A ring is not sent from here. Its goods id and the first recipient's uid
                        // are passed to reportUserDetailError with the "im" source.
                        redPacketPresenter.reportUserDetailError(ringInfo.getGoodsId() + "", userList.get(0).getUid(), "im");
                    }
                }
            }

            @Override
            public void sendSurpriseBox(GiftPanelPreBean data, int sendSize, int balanceCoin, List<Integer> boxList) {

            }
        });
        // Balances are refreshed only after the callback is in place.
        mGiftPanelPreView.updateCoinBalances();
    }



    /**
     * Only a finger lift closes the keyboard, panel, menu and CP card. Returning false leaves the
     * touch unconsumed, so the view under it still gets the event.
     */
    private boolean onPanelTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);

            hideMoreMenu();

            talkPretendCP.setVisibility(View.GONE);
            updateGiftTopVisibility(-1);
        }
        return false;
    }

    /**
     * There are three states. When not loading and not anonymous, the menu opens through this
     * activity's click messageHandler. When anonymous, the icon opens the anonymous dialog whether
     * loading or not. When loading and not anonymous, the icon is hidden and the title shows the
     * relationship tags, or "" with no relationship.
     */
    private void updateMenuIcon() {
        if (!isLoading && !anonymousEnabled) {
            mToolBarMenuIcon.setVisibility(View.VISIBLE);
            ViewClickUtils.throttleClick(mToolBarMenuIcon, this);
        } else if (anonymousEnabled) {
            mToolBarMenuIcon.setVisibility(View.VISIBLE);
            ViewClickUtils.throttleClick(mToolBarMenuIcon, view -> showAnonymousDialog(view));
        } else {
            mToolBarMenuIcon.setVisibility(View.GONE);
            mToolBarTitle.setText(friendRelationship == null ? "" : friendRelationship.getTags());
        }
    }


    private void observeMessages() {
        // The observer is bound to this activity's lifecycle. Each default emoji list goes to
        // showTopGiftList.
        talkViewModel.getDefaultEmoji().observe(this, this::showTopGiftList);
    }

    /**
     * Nothing opens when fromSource is exactly "实名跳转匿名". fromSource must be non-null and
     * targetUserId must parse as an int.
     */
    private void openAnonymousProfile(View anchor) throws Exception {
        if (!this.fromSource.equals("实名跳转匿名")) {
            TalkActivity.start(this, String.valueOf(BitUtils.clearTopNibble(Integer.parseInt(targetUserId))), "");
        }
    }



    /**
     * Healthy mode blocks every space page and shows the limit dialog instead.
     */
    private void openCpSpace() {
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(this).show();
            return;
        }
        // chatType 2 opens a CP space for the two CP subclasses and a friend space for all others.
        // Any other chat type opens the intimate page. For a CP the URL looks like
        // ...?toUserId=123&is_self=1&contract_type=<mapped>.
        if (this.chatType == 2) {
            if (this.relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP || this.relationTypeSubclass == UserAgreeBean.SUBCLASS_OLD_CP) {
                RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_cp_space")
                        + "?toUserId=" + targetUserId + "&is_self=1" + "&contract_type=" + this.mapPanelType(this.contractType), "", true, true);
            } else {
                RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_bosom_friend_space_info")
                        + "?toUserId=" + targetUserId + "&is_self=1", "", true, true);
            }
        } else {
            RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("h5_cpIntimate")
                    + "?toUserId=" + targetUserId, "", true, true);
        }
    }

    /**
     * The "go and see" link of a relation-call card opens the relation space of that contract type
     * (1 to 4) with the chat partner, like the contract dialog's confirm.
     */
    private void openRelationSpace(int contractType) {
        RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_cp_space_info")
                + "?toUserId=" + targetUserId + "&is_self=1&contract_type=" + contractType, "", true, true);
    }

    /**
     * This works like the chatType 2 branch of openCpSpace, but the parameter shadows the field,
     * so the passed id goes into the URL.
     */
    private void openCpSpaceForUser(String targetUserId, View anchor) throws Exception {
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(this).show();
            return;
        }
        if (this.relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP || this.relationTypeSubclass == UserAgreeBean.SUBCLASS_OLD_CP) {
            RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_cp_space")
                    + "?toUserId=" + targetUserId + "&is_self=1" + "&contract_type=" + this.mapPanelType(this.contractType), "", true, true);
        } else {
            RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_bosom_friend_space_info")
                    + "?toUserId=" + targetUserId + "&is_self=1", "", true, true);
        }
    }


    /**
     * The views are null-checked because the menu may be asked for before binding or after the
     * screen is gone.
     */
    private void showMoreMenu() {
        if (ActivityUtils.isInvalid(this))
            return;
        if (clMoreMenu != null && ivMoreMenu != null) {
            clMoreMenu.setVisibility(View.VISIBLE);
            ivMoreMenu.setImageResource(R.mipmap.keyboard_more_icon);
        }
    }




    private void openIntimateH5(String targetUserId, View anchor) throws Exception {
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(this).show();
            return;
        }
        RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("h5_cpIntimate")
                + "?toUserId=" + targetUserId, "", true, true);
    }

    /**
     * A null response is ignored and nothing is tracked. Otherwise the reveal event is always
     * tracked, with success or the failure reason.
     */
    private void onAnonymousRevealResult(BaseBean response) {
        if (response == null) {
            return;
        }
        EventParams eventParams = new EventParams();
        if (response.requestSuccess()) {
            // A social state of 1 marks the reveal as accepted. The UI is then refreshed to match
            // it.
            this.anonymousChatInfo.setSocialState(1);
            this.updateAnonymousUi();
            eventParams.put("is_success", Boolean.TRUE);
        } else {
            if (response.retMsg != null && !response.retMsg.isEmpty()) {
                ToastUtils.showShortText(response.retMsg);
                eventParams.put("fail_reason", response.retMsg);
            } else {
                // With no server message, the failure text is built from the response code, and
                // the same text goes to the toast and to fail_reason.
                String failMsg = String.format(AppUtils.getString2(R.string.request_failed_s), response.code);
                ToastUtils.showShortText(failMsg);
                eventParams.put("fail_reason", failMsg);
            }
            eventParams.put("is_success", Boolean.FALSE);
        }
        // anonymousChatInfo must be set on both the success and the failure path, since the topic
        // is read here.
        eventParams.put("to_user_id", BitUtils.clearTopNibble(Integer.parseInt(this.targetUserId)));
        eventParams.put("topic_target", this.anonymousChatInfo.getTopicTarget());
        SensorsTracker.track("Anonym Reveal Apply", eventParams);
    }

    private TalkRoomCpRelationDialog chatSettingsDialog;

    /**
     * The dialog is built once and reused, so relationType only takes effect on the first call.
     * The finish callback is set again before every show.
     */
    private void showRoomCpRelation(int relationType, View anchor) throws Exception {
        if (chatSettingsDialog == null) {
            chatSettingsDialog = new TalkRoomCpRelationDialog(this, relationType);
        }
        // When the dialog finishes, the relation icon is hidden. The lambda must return a value,
        // so it returns null.
        chatSettingsDialog.setFinishCallback(() -> {
            if (ivRoomCPRelation != null) {
                ivRoomCPRelation.setVisibility(View.GONE);
            }
            return null;
        });
        chatSettingsDialog.show();
    }

    private void changeToFace() {
        mIvChangeVoiceKeyboard.setSelected(false);
        mIvOpenFace.setSelected(true);
        mTvSendVoice.setVisibility(View.GONE);
        mRlInputMessage.setVisibility(View.VISIBLE);

        // If the keyboard is up and the panel hidden, the keyboard is closed first. The panel is
        // shown 200 ms later so the two do not open at the same moment.
        if (mLlPanelContainer.getVisibility() != View.VISIBLE && AppUtils.isKeyboardShown(this)) {
            KeyboardUtils2.hideSoftInput(mEtInputContent);

            // historyCursor is stamped with the current time only on this keyboard-to-panel path.
            historyCursor = System.currentTimeMillis();
            updateGiftTopVisibility(View.VISIBLE);
            mLlPanelContainer.postDelayed(this::showChatPanel, 200L);
        } else {
            mLlPanelContainer.setVisibility(View.VISIBLE);
            mLlChatFace.setVisibility(View.VISIBLE);
            updateGiftTopVisibility(-1);
        }
    }
    private boolean conversationChanged;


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
                    cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(mEtInputContent);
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
        KeyboardUtils2.hideSoftInput(mEtInputContent);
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
        KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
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
            realContent.messageType = CustomTalkHistoryBean.MESSAGE_TYPE_DRIFT_BOTTLE;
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
            realContent.messageType = CustomTalkHistoryBean.MESSAGE_TYPE_DRIFT_BOTTLE_REPLY;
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
            realContent.messageType = CustomTalkHistoryBean.MESSAGE_TYPE_DRIFT_BOTTLE_REPLY_SELF;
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
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(this::loadMoreHistory);
    }

    private void initFacePanel() {

        // 添加表情面板
        GifConfigCache emoticonManager = GifConfigCache.INSTANCE;
        emoticonManager.fetchGifConfig(false);
        List<CommentChatFaceBean> faceTopNewBeans = new ArrayList<>();
        CommentChatFaceTopBean commentChatFaceTopBean = new CommentChatFaceTopBean();
        commentChatFaceTopBean.setSelected(true);
        commentChatFaceTopBean.setSystem(1);
        CommentChatFaceBean commentChatFaceBean = new CommentChatFaceBean();
        commentChatFaceBean.setTalkChatFaceTopBean(commentChatFaceTopBean);
        faceTopNewBeans.add(commentChatFaceBean);
        // The first tab is always the system tab, created selected. The second tab is added only
        // when the emoticon manager holds a non-empty list, so there are one or two tabs.
        if (emoticonManager.getGifConfigs() != null && emoticonManager.getGifConfigs().size() > 0) {
            CommentChatFaceTopBean talkChatFaceTopBeanSend = new CommentChatFaceTopBean();
            talkChatFaceTopBeanSend.setSelected(false);
            CommentChatFaceBean commentChatFaceBeanSend = new CommentChatFaceBean();
            commentChatFaceBeanSend.setTalkChatFaceTopBean(talkChatFaceTopBeanSend);
            List<CommentEmoticonResourceBean> topEmoticonResourceBeans = new ArrayList<>();
            // The tab gets its own list, holding the same emoticon objects as the manager's list
            // at this moment.
            topEmoticonResourceBeans.addAll(emoticonManager.getGifConfigs());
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
            ToastUtils.showShortRes(R.string.get_friend_info_failed_desc);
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
            realContent.messageType = CustomTalkHistoryBean.MESSAGE_TYPE_DRIFT_BOTTLE_REPLY_SELF;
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
            realContent.messageType = CustomTalkHistoryBean.MESSAGE_TYPE_DRIFT_BOTTLE_REPLY;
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
            realContent.messageType = CustomTalkHistoryBean.MESSAGE_TYPE_DRIFT_BOTTLE;
            if (UserSessionManager.getInstance().getUser() != null && realContent.chatDriftBottleMessage.getDriftBottleInfo() != null && realContent.chatDriftBottleMessage.getDriftBottleInfo().getUserId() == UserSessionManager.getInstance().getUser().uid) {
                realContent.messageItemType = 1;
                realContent.messageSendStatus = MessageSendStatus.READ;
            } else {
                realContent.messageItemType = 2;
            }
            messageManager.prependMessage(realContent);
        }

    }
    private boolean panelVisible;
    int goodsId;
    private VoiceChatMessage quoteMessage;
    private CustomTalkFlagSetter messageSender;
    private boolean inputEnabled = false;

    // 列表高度变小（如键盘弹起）时滚动到最新消息
    private void scrollToLatestOnLayout(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The view scrolls only when its bottom moves up; growing or unchanged layouts keep the
        // user's position.
        if (bottom < oldBottom) {
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    public static void start(Context context, String userId, String type) {
        // The healthy-mode block comes first and applies to every user id, including "-8".
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(context).show();
            return;
        }

        // While restricted, only the "-8" user id may still open a chat.
        if (ConditionalConsumer.restrictedViewAction.isAllowed()
                && !"-8".equals(userId)) {
            ConditionalConsumer.restrictedViewAction.run();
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
        mGiftPanelPreView.hide();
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
        String firstRealMessageId = messageManager.getMessages().size() > 0 ? messageManager.getMessages().get(0).realMessageId : "0";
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
            ViewClickUtils.throttleClick(layoutBottomAnonymousBtn, view -> openAnonymousProfile(view));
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

            anonymousMoreWindow.showMenu(mToolBarMenuIcon, anonymousChatInfo, new TalkActivityCallbackInvoker(this));
        }
    }

    private void showGiftPreview(CustomTalkHistoryBean msg) {
        // Only messages of type 15 add a top gift. friendRelationship must be set by this point.
        if (msg.messageType == CustomTalkHistoryBean.MESSAGE_TYPE_GIFT) {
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
                    trackChatEnter(conversation.getUnreadMessageCount(), messageManager);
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
                    trackChatEnter(0, messageManager);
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
        cpViewModel.relationApplyList(uid).observe(this, result -> updateRoomCpRelation(uid, result));
    }

	private UserActionListener chatPresenter;
	private boolean followHidden;
	private CustomTalkHistoryBean pendingMessage;
	private CustomTalkHistoryBean contractMessage;

	/**
	 * Intimacy is shown only when both follow flags are 1 or chatType is 2. A non-empty contract
	 * imprint image replaces the heart progress.
	 */
	private void updateIntimacyView() {
		UserStatus userSubscribeStatus = userImExtInfo != null ? userImExtInfo.getUserSubscribeStatus() : null;
		// 仅在互相关注或聊天类型为2时显示亲密度
		if (userSubscribeStatus != null && ((userSubscribeStatus.getToUserStatus() == 1 && userSubscribeStatus.getUserStatus() == 1) || chatType == 2)) {
			if (TextUtils.isEmpty(userImExtInfo.getContractEquityImprint())) {
				heartbeat.setVisibility(View.VISIBLE);
				ivIntimacyIcon.setVisibility(View.GONE);
				if (userImExtInfo.getIntimacyScoreLimit() != 0) {
					// Float math avoids integer division, e.g. score 30 and limit 120 give 0.25 *
					// 100 = 25. A score above the limit is capped at 100, and a zero limit is
					// handled in the else branch.
					int commProgress = (int) ((userImExtInfo.getIntimacyScore() * 1.0f / userImExtInfo.getIntimacyScoreLimit()) * 100f);
					heartbeat.setProgress(Math.min(commProgress, 100));
				} else {
					heartbeat.setProgress(0);
				}
			} else {
				heartbeat.setVisibility(View.GONE);
				ivIntimacyIcon.setVisibility(View.VISIBLE);
				ImageUtils.loadProcessedImage(this, ivIntimacyIcon, userImExtInfo.getContractEquityImprint());
			}
		} else {
			heartbeat.setVisibility(View.GONE);
			ivIntimacyIcon.setVisibility(View.GONE);
		}
	}

	private void onEmoticonItemClick(List data, BaseQuickAdapter adapter, View view, int position) {
		CommentEmoticonResourceBean emoticon = (CommentEmoticonResourceBean) data.get(position);
		// Type 8 toggles the pretend-CP card instead of sending a face. Tracking fires only when
		// the card opens, with "未开始" when no pretend-CP info is loaded yet.
		if (emoticon.getType() == 8) {
			KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
			hideMoreMenu();
			if (talkPretendCP.getVisibility() == View.VISIBLE) {
				talkPretendCP.setVisibility(View.GONE);
			} else {
				talkPretendCP.setVisibility(View.VISIBLE);
				PretendCpTracker.INSTANCE.trackClick(pretendCpInfo == null ? "未开始" : pretendCpInfo.getStatusDesc());
			}
		} else {
			onFaceSelected(emoticon.getUrl());
		}
	}

	/**
	 * Assumes userImExtInfo is non-null. With isPost true the spark info is tagged with
	 * native-from 1 and posted on the EventBus before the views update.
	 */
	private void updateSparkView(boolean isPost) {
		if (userImExtInfo.getSparkInfo() != null) {
			if (isPost) {
				userImExtInfo.getSparkInfo().setNativeFrom(1);
				EventBus.getDefault().post(userImExtInfo.getSparkInfo());
			}

			kotlin.Triple<String, String, String> levelInfo = userImExtInfo.getSparkInfo().getLevelInfo();
			if (levelInfo.getFirst() != null && !levelInfo.getFirst().isEmpty()) {
				ivSpark.setVisibility(View.VISIBLE);
				ImageUtils.loadDefaultImage(this, ivSpark, levelInfo.getFirst());
			} else {
				ivSpark.setVisibility(View.GONE);
			}

			if (levelInfo.getSecond() != null && !levelInfo.getSecond().isEmpty()) {
				tvSparkDay.setVisibility(View.VISIBLE);
				tvSparkDay.setText(levelInfo.getSecond());
				if (levelInfo.getThird() != null && !levelInfo.getThird().isEmpty()) {
					// Color.parseColor throws IllegalArgumentException for a malformed color
					// string.
					tvSparkDay.setTextColor(Color.parseColor(levelInfo.getThird()));
				}
			} else {
				tvSparkDay.setVisibility(View.GONE);
			}
		} else {
			ivSpark.setVisibility(View.GONE);
			tvSparkDay.setVisibility(View.GONE);
		}
	}


	public void refreshUserInfo() {
		// Without bound views or relationship data there is nothing to show, so the screen closes.
		if (mRefreshLayout != null && friendRelationship != null) {
			// Account status 2 or logoff status 1 shows the ban overlay. The description text is
			// replaced only for a logged-off account.
			if (friendRelationship.getUserInfo().getStatus() == 2 || friendRelationship.getUserInfo().getLogoffStatus() == 1) {
				mFlUserBanDesc.setVisibility(View.VISIBLE);
				ViewClickUtils.throttleClick(mFlUserBanDesc, this);
				ViewClickUtils.throttleClick(mIvBanBack, this);
				ViewClickUtils.throttleClick(mIvBanRight, this);
				if (friendRelationship.getUserInfo().getLogoffStatus() == 1) {
					mTvUserBanDesc.setText(getString(R.string.user_cancellation_desc_s));
				}
			} else {
				mFlUserBanDesc.setVisibility(View.GONE);
			}
			updateToolbarTitle();
			// Online state stays hidden when the user hides it or has online invisibility set.
			if (friendRelationship.getUserInfo().isOnlineHidden() || friendRelationship.getUserInfo().getOnlineInvisible() > 0) {
				tvOnlineState.setVisibility(View.GONE);
			} else {
				String lastActive = DateUtils2.getOnlineRelativeTime(friendRelationship.getUserInfo().getLastLoginTime());
				if (!TextUtils.isEmpty(lastActive) && lastActive.contains("刚刚")) {
					tvOnlineState.setVisibility(View.GONE);
				} else {
					tvOnlineState.setVisibility(View.GONE);
				}
			}

			int cp = friendRelationship.getIntegral();
			// A positive play integral hands the uid to the presenter instead of writing the plain
			// integral into mCpView.
			if (friendRelationship.getPlayIntegral() > 0) {
				chatPresenter.onUserAction(friendRelationship.getUid());
			} else {
				mCpView.setCpValue(cp, false);
			}
			// 加载最新消息
			ImManager.INSTANCE.loadMoreMessages(targetUserId, "0", 50, this);
		} else {
			finish();
		}
	}


	@Override
	public void onInviteSuccess(String userId, CustomTalkHistoryBean customTalkHistoryBean) {
		// Pair info is reloaded only when the invite concerns the user of this chat.
		if (userId != null && userId.equals(targetUserId)) {
			chatController.loadPairInfo(targetUserId);
		}
		if (customTalkHistoryBean != null) {
			ImManager.INSTANCE.sendExtraMessage(customTalkHistoryBean.customMessageId, String.valueOf(1));
			customTalkHistoryBean.pretendCpInfoBean.setFakeStatus(1);
			messageAdapter.notifyDataSetChanged();
		}
		// The source label tells a message-card invite from one made on the detail card.
		PretendCpTracker.INSTANCE.trackOperate(targetUserId, pretendCpInfo == null ? "" : pretendCpInfo.getForeignKey(), 1, customTalkHistoryBean == null ? "假装CP详情卡" : "消息卡片", true, "");
	}

	@Override
	public void onReceiveGiftFailed(int pageStatus) {
		FullScreenLoadingDialog.getInstance(this).dismiss();
		if (pageStatus == 60011) {
			ToastUtils.showShortRes(R.string.new_user_gift_already_timeout_s);
		} else {
			ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), pageStatus));
		}
		// Cleared on failure so the failed request's message is not kept as pending.
		pendingMessage = null;
	}

	@Override
	public void onResultCount(int errorCode) {
		FullScreenLoadingDialog.getInstance(this).dismiss();
		ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
		pendingMessage = null;
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void showUserResult(int nRetCode, ApiException exception, UserInfo mUserInfo) {
		// The loading dialog is dismissed only while the activity is alive, so it is not touched
		// on a finishing or destroyed activity.
		if (!ActivityUtils.isFinishingOrDestroyed(this)) {
			FullScreenLoadingDialog.getInstance(this).dismiss();
		}
		if (contractMessage != null) {
			if (nRetCode == 130023) {
				contractMessage.ContractGiftType = 1;
				if (messageAdapter != null) {
					messageAdapter.notifyDataSetChanged();
				}
				int sortNum = 1;
				int toUserId = 0;
				// sortNum defaults to 1 and toUserId to 0 when the error carries no data or it
				// does not parse. The data is converted to JSON and back to read it as a
				// UserAgreeCpTypeBean.
				if(exception != null && exception.getData() != null){
					String json = JsonUtils.toJson(exception.getData());
					if (!TextUtils.isEmpty(json)) {
						UserAgreeCpTypeBean bean = JsonUtils.fromJson(json, UserAgreeCpTypeBean.class);
						if (bean != null) {
							sortNum = bean.getSortNum();
							toUserId = bean.getToUserId();
						}
					}
				}
				ConfirmContentDialog dialog = new ConfirmContentDialog(TalkActivity.this);
				dialog.setConfirmTitle(AppUtils.getString2(R.string.receive_contract_s));
				dialog.setContentText(AppUtils.getString2(R.string.receive_contract_release_prompt));
				// Effectively final copies so the anonymous listener can capture them.
				int finalToUserId = toUserId;
				int finalSortNum = sortNum;
				dialog.setOnSaveListener(new ConfirmContentDialog.OnSaveListener() {
					@Override
					public void onSave(ConfirmContentDialog dialog) {
						RoomNavigator.openWebViewWithBlackBar(TalkActivity.this, UrlUtils.getHostUrl("new_cp_space_info") + "?toUserId=" + finalToUserId + "&is_self=1&contract_type=" + finalSortNum, "", true, true);
					}
				});
				dialog.show();

			} else if (nRetCode == 130011) {
				contractMessage.ContractGiftType = 1;
				if (messageAdapter != null) {
					messageAdapter.notifyDataSetChanged();
				}
				ConfirmDialog dialog = new ConfirmDialog(TalkActivity.this);
				dialog.setTitleRes(R.string.contract_purchase_new_pit_locations);
				dialog.alignTitleStart();
				dialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
					@Override
					public void onConfirm(ConfirmDialog confirmDialog) {
						GuardWallNewActivity.Companion.start(TalkActivity.this,
								UserSessionManager.getInstance().getUid(),
								null, null, 1);
					}
				});
				dialog.show();
			} else {
				onContractError(nRetCode, contractMessage);
			}
		}
	}

	@Override
	public void showEmptyUser() {
		if (!ActivityUtils.isFinishingOrDestroyed(this)) {
			FullScreenLoadingDialog.getInstance(this).dismiss();
		}
		if (contractMessage != null) {
			// An empty-user result marks the contract as type 2, while codes 130023 and 130011
			// mark it as type 1.
			contractMessage.ContractGiftType = 2;
			AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(contractMessage.giftId);
			if(agreementInfo != null){
				// Tracked only when the gift id maps to a known agreement. This dereferences
				// userImExtInfo, so it must be set by then.
				AnalyticsTracker.INSTANCE.trackRelationConfirm(
						userImExtInfo.getToUserInfo().uid,
						getSubscribeStatusText(),
						agreementInfo.getName(),
						"拒绝","",
						"契约"
				);
			}
			ImManager.INSTANCE.deleteMessage(contractMessage.customMessageId, new ResultCallback<Boolean>() {
				@Override
				public void onSuccess(Boolean data) {
					// The replacement contract-gift message and the conversation removal run only
					// after the delete succeeds; on failure nothing further happens.
					BaseChatMessage message = contractMessage.toContractGiftMessage();
					ImManager.INSTANCE.deliverMessage(targetUserId, message, contractMessage.sendTime, null);
					ImManager.INSTANCE.deleteConversation(targetUserId, null);
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {

				}
			});
			if (messageAdapter != null) {
				messageAdapter.notifyDataSetChanged();
			}
		}
	}

	void trackMessageSendResult(CustomTalkHistoryBean bean, boolean isRetry, boolean success, int errorCode, String errorMsg) {
		if (!success) {
			if (TextUtils.isEmpty(errorMsg)) {
				// An empty error message falls back to a fixed text for code -9, or else to the
				// numeric code.
				if (errorCode == -9) {
					errorMsg = "网络异常";
				} else {
					errorMsg = String.valueOf(errorCode);
				}
			}
		} else {
			errorMsg = null;
		}
		// 匿名聊天时上报解码后的用户id
		String userId = anonymousEnabled ? String.valueOf(BitUtils.clearTopNibble(Integer.parseInt(targetUserId))) : targetUserId;
		AnalyticsTracker.INSTANCE.trackSingleChatSend(userId, messageManager, userImExtInfo, bean, isRetry, errorMsg, success, anonymousChatInfo, friendRelationship);
	}

	void trackChatEnter(int enterType, CustomTalkMessageList messages) {
		// The chat-enter event is reported at most once per activity instance.
		if (!hasReported) {
			String userId = anonymousEnabled ? String.valueOf(BitUtils.clearTopNibble(Integer.parseInt(targetUserId))) : targetUserId;
			AnalyticsTracker.INSTANCE.trackSingleChatViewed(userId, enterType, messages, friendRelationship, userImExtInfo, fromSource, anonymousChatInfo);
			hasReported = true;
		}
	}

	@Override
	public void onPageChanged(int errorCode) {
		FullScreenLoadingDialog.getInstance(this).dismiss();
		// Code 30007 is handled as an unavailable target and leaves pendingMessage as it is.
		if (errorCode != 30007) {
			ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
			pendingMessage = null;
		} else {
			onTargetUserUnavailable(targetUserId);
		}
	}

	/**
	 * The target can no longer take the depth-friend reply (frozen or cancelled account): the
	 * user is told so, and pendingMessage is kept.
	 */
	private void onTargetUserUnavailable(String userId) {
		ToastUtils.showShortRes(R.string.user_cancellation_desc_s);
	}

	@Override
	public void updateCustomItem(CustomTalkHistoryBean bean, boolean isResend) {
		PrefStore prefStore = PrefStore.INSTANCE;
		// The last send time is stored per target by appending targetUserId to the key.
		prefStore.putLong(prefStore.sendMessageLastTimeKey() + targetUserId, System.currentTimeMillis());
		if (!isResend) {
			trackMessageSendResult(bean, false, true, 0, null);
		}
		// With more than 11 messages the list is anchored to the bottom; with fewer it stacks from
		// the top so a short chat does not float at the bottom.
		if (messageManager.getMessages().size() > 11) {
			LinearLayoutManager manager = layoutManager;
			if (manager != null && !manager.getStackFromEnd()) {
				layoutManager.setStackFromEnd(true);
			}
		} else {
			layoutManager.setStackFromEnd(false);
		}
		if (isFriend) {
			FriendRelationshipInfo relationship = friendRelationship;
			if (relationship != null) {
				// Friends gain one integral point locally for each sent message.
				relationship.setIntegral(relationship.getIntegral() + 1);
			}
		}
		conversationChanged = true;
		LogUtils.v("IMServiceManager", "发送1v1聊天消息成功");
		// Scans from the newest message. Each entry equal to bean is marked SENT unless it is
		// already READ, so a read receipt is never downgraded. A resend also stores the new status
		// through ImManager, while a first send scrolls to the bottom instead.
		for (int index = messageManager.getMessages().size() - 1; index >= 0; index--) {
			if (messageManager.getMessages().get(index).equals(bean)
					&& messageManager.getMessages().get(index).messageSendStatus != MessageSendStatus.READ) {
				MessageSendStatus status = messageManager.getMessages().get(index).messageSendStatus = MessageSendStatus.SENT;
				messageAdapter.notifyItemChanged(index);
				if (!isResend) {
					RecyclerView recyclerView = this.mRecyclerView;
					if (recyclerView != null) {
						recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
					}
				} else {
					ImManager.INSTANCE.updateMessageStatus(messageManager.getMessages().get(index).customMessageId, status);
				}
			}
		}
		// 非互相关注时提示对方的消息接收设置
		if (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null) {
			UserStatus userSubscribeStatus = userImExtInfo.getUserSubscribeStatus();
			if (userSubscribeStatus.getToUserStatus() == 1 && userSubscribeStatus.getUserStatus() == 1) {
				return;
			}
			// The access tip is shown at most once per day, keyed on the stored time of its last
			// display.
			if (DateUtils2.isToday(SpHelper.getInstance().getLong("CHAT_ACCESS_TIP"))) {
				return;
			}
			User user = UserSessionManager.getInstance().getUser();
			if (user == null) {
				return;
			}
			int userAcceptMessageState = user.userAcceptMessageState;
			SpannableString tipText;
			// Only accept states 1 and 2 have a tip text; any other state returns without adding a
			// message.
			if (userAcceptMessageState == 1) {
				tipText = new SpannableString(AppUtils.getString2(R.string.chat_tip1));
			} else {
				if (userAcceptMessageState != 2) {
					return;
				}
				tipText = new SpannableString(AppUtils.getString2(R.string.chat_tip2));
			}
			CustomTalkHistoryBean tipMessage = CustomTalkHistoryBean.createChatAccessMessage(tipText.toString(), CustomTalkHistoryBean.CHAT_ACCESS_TIPS);
			messageManager.appendMessage(tipMessage);
			MessageListAdapter adapter = messageAdapter;
			adapter.notifyItemInserted(adapter.getItemCount() - 1);
			RecyclerView recyclerView = this.mRecyclerView;
			if (recyclerView != null) {
				recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
			}
			SpHelper.getInstance().putLong("CHAT_ACCESS_TIP", System.currentTimeMillis());
		}
	}

	@Override
	public void onReplyError(Integer code, String msg, @NonNull final CustomTalkHistoryBean originMessage) {
		if (!ActivityUtils.isFinishingOrDestroyed(this)) {
			FullScreenLoadingDialog.getInstance(this).dismiss();
		}
		// Code 130002 sets invite state "4" both through the IM extra message and on the local
		// bean before redrawing.
		if (code.intValue() == 130002) {
			ImManager.INSTANCE.sendExtraMessage(originMessage.customMessageId, "4");
			originMessage.applyCoupleBean.setInviteState("4");
			messageAdapter.notifyDataSetChanged();

			ToastUtils.showShortText("您已超24小时未接受，戒指已自动退回对方背包~");
		} else {

			// Without a server message the toast shows the formatted request-failed text with the
			// code.
			if (msg != null) {
				ToastUtils.showShortText(msg);
			} else {
				ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
			}
		}
	}
    private VoiceChatMessage chatMessageApi;

    // ==================== 消息菜单 ====================
    private ChatItemMenuPopupWindow itemMenuPopup;
    @Override
    public void setMicEnabled(boolean enabled) {
        if (enabled) {
            showChatRiskTips();
        }
    }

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
                        ToastUtils.showShortRes(R.string.get_friend_info_failed_desc);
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
                        ToastUtils.showShortRes(R.string.get_friend_info_failed_desc);
                        finish();
                        return;
                    }
                    friendRelationship = FriendRelationshipInfo.conversionBean(baseBean.dataInfo.getToUserInfo());
                    mRefreshLayout.setEnableRefresh(true);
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
                            if (item.messageType == CustomTalkHistoryBean.MESSAGE_TYPE_FOLLOW_GUIDE) {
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
        if (ActivityUtils.isActivityValid(this)) {
            FullScreenLoadingDialog.getInstance(this).dismiss();
        }
        CustomTalkHistoryBean customTalkHistoryBean = contractMessage;
        if (customTalkHistoryBean == null) return;
        // Nothing happens when there is no contract message waiting.
        onContractError(uid, customTalkHistoryBean);
    }

    @Override
    public void showUserLoading() {
        if (ActivityUtils.isActivityValid(this)) {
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
                AnalyticsTracker.INSTANCE.trackRelationConfirm(userImExtInfo.getToUserInfo().uid, getSubscribeStatusText(), agreementInfo.getName(), "同意", "", "契约");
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
        EventBus.getDefault().post(new ChatAcceptContractEvent());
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
        messageManager.appendMessage(message);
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
        AnalyticsTracker.INSTANCE.trackClanInviteConfirm(message, true, null, 1, 0);
    }

    @Override
    public void onClanInviteAccepted(CustomTalkHistoryBean message) {
        ImManager.INSTANCE.sendExtra(message.customMessageId, "1", null);
        message.clanInvitationState = "1";
        messageAdapter.notifyDataSetChanged();
        AnalyticsTracker.INSTANCE.trackClanInviteConfirm(message, true, null, 1, 1);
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
                public void onGroupList(GroupListBean bean) {
                    ImManager.INSTANCE.sendGroupMessage(bean.getClanChatId(), MessageSendStatus.RECEIVED, memoryMessageBean.toGroupNoticeMessage(), new ResultCallback<BaseMessageBean>() {
                        @Override
                        public void onSuccess(BaseMessageBean bean1) {
                            EventBus.getDefault().post(memoryMessageBean);
                            EventBus.getDefault().post(new NewGroupMessageEvent(bean.getClanChatId()));
                        }
                        // Failure does the same as success, so the local notice and the group
                        // event are raised even when sending fails.
                        @Override
                        public void onFailure(int code, String msg) {
                            EventBus.getDefault().post(memoryMessageBean);
                            EventBus.getDefault().post(new NewGroupMessageEvent(bean.getClanChatId()));
                        }
                    });

                    // The 300 ms delay starts when the send is issued, not when it finishes. The
                    // Handler binds to the looper of the thread running this onSuccess.
                    new Handler().postDelayed(() -> EventBus.getDefault().post(new FriendListChangeEvent(true)), 300L);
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
        AnalyticsTracker.INSTANCE.trackClanInviteConfirm(message, true, null, 0, 1);
    }

    @Override
    public void onClanInvitationAccepted(CustomTalkHistoryBean message) {
        ImManager.INSTANCE.sendExtra(message.customMessageId, "1", null);
        message.clanInvitationState = "1";
        messageAdapter.notifyDataSetChanged();
        AnalyticsTracker.INSTANCE.trackClanInviteConfirm(message, true, null, 1, 2);
    }

    @Override
    public void onClanInvitationDeclined(CustomTalkHistoryBean message) {
        ImManager.INSTANCE.sendExtra(message.customMessageId, "2", null);
        message.clanInvitationState = "2";
        messageAdapter.notifyDataSetChanged();
        AnalyticsTracker.INSTANCE.trackClanInviteConfirm(message, true, null, 0, 2);
    }

    @Override
    public void onClanApplyFailed(String data, CustomTalkHistoryBean message) {
        ToastUtils.showShortText(data);
        AnalyticsTracker.INSTANCE.trackClanInviteConfirm(message, false, data, 1, 0);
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

        PretendCpTracker tracker = PretendCpTracker.INSTANCE;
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
    private boolean isPush;
    private TalkHistoryListener bottomPanel;
    private boolean scrollToLatest;

    private int messageCount;
    private UserRemarkPresenter contractPresenter;

    @Override
    public void updateCustomDetail(int messageSendStatusCode, CustomTalkHistoryBean bean, boolean keepPosition, Object extra, String errorMessage) {
        trackMessageSendResult(bean, false, false, messageSendStatusCode, errorMessage);
        LogUtils.printLog("IMServiceManager", new Object[]{"发送1v1聊天消息失败：" + messageSendStatusCode});
        switch (messageSendStatusCode) {
            case 20020:
                // Only the first 20020 opens the blocked dialog. After that the flag is set, and
                // later sends show a toast and an inline tip instead.
                if (blockedByTarget) {
                    ToastUtils.showShortRes(R.string.already_add_black_to_you_s);
                    showSendFailedTip(ResUtils.getString(R.string.already_add_black_to_you_s), messageSendStatusCode);
                } else {
                    addSystemMessage(ResUtils.getString(R.string.already_add_black_to_you_s));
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
                ToastUtils.showShortText("对方设置关注你之后才能发消息哦~");
                showSendFailedTip("对方设置关注你之后才能发消息哦~", messageSendStatusCode);
                break;
            case 20048:
                ToastUtils.showShortText("对方设置需要你的关注才能发消息哦~");
                showSendFailedTip("对方设置需要你的关注才能发消息哦~", messageSendStatusCode);
                break;
            // 82001 has no branch of its own and shares the default. When errorMessage is empty,
            // the toast shows the raw code, and the tip falls back to its own generic text.
            case 82001:
            default:
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showShortText(errorMessage);
                } else {
                    ToastUtils.showShortText(String.format(ResUtils.getString(R.string.request_failed_s),
                            Integer.valueOf(messageSendStatusCode)));
                }
                showSendFailedTip(errorMessage, messageSendStatusCode);
                break;
        }
        // There is no break: every item equal to the failed bean is marked FAILED, both in memory
        // and in the IM store, and its row is redrawn.
        for (int index = 0; index < messageManager.getMessages().size(); index++) {
            CustomTalkHistoryBean item = messageManager.getMessages().get(index);
            if (item.equals(bean)) {
                item.messageSendStatus = MessageSendStatus.FAILED;
                item.messageSendStatusCode = messageSendStatusCode;
                ImManager.INSTANCE.updateMessageStatus(item.customMessageId, MessageSendStatus.FAILED);
                messageAdapter.notifyItemChanged(index);
                // With keepPosition false, the list jumps to the newest row after marking, and
                // scrollToLatest is set even when the view is gone.
                if (!keepPosition) {
                    scrollToLatest = true;
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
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
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (pendingMessage != null) {
            // 标记该礼物消息已领取
            ImManager.INSTANCE.setUnreadCount(pendingMessage.customMessageId, 333, null);
            pendingMessage.receiveState = 333;
            // The row is redrawn only if the gift message is still in the list. The stored state
            // is updated either way.
            int position = messageManager.getMessages().indexOf(pendingMessage);
            if (position >= 0) {
                messageAdapter.notifyItemChanged(position);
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
            if (chatFaceAdapter.isEmoji(content.substring(start, selectionStart))) {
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
            mGiftPanelPreView.hide();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mLlPanelContainer.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    void showSendFailedTip(String message, int code) {
        // msgFailed 配置为 0 时，在会话里插入失败提示
        if (messageCount == 0) {
            // Code -9 always gets the network tip, even when a message is given.
            if (code == -9) {
                addSystemMessage("网络可能有点问题，请再试一下 code=-9");
            } else if (!TextUtils.isEmpty(message)) {
                addSystemMessage(message);
            } else {
                addSystemMessage("发送失败，遇到未知错误 code=" + code);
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
        mRefreshLayout.finishRefresh();


        if (messages == null || messages.size() == 0) {
            mRefreshLayout.setEnableRefresh(false);
            if (anonymousEnabled) {
                // 匿名会话额外插入一条特殊类型的条目
                CustomTalkHistoryBean bean = new CustomTalkHistoryBean();

                bean.messageItemType = -100;
                messageManager.appendMessage(bean);
                // With no history, the anonymous placeholder is the only row, so a single row is
                // announced at position 0.
                messageAdapter.notifyItemRangeInserted(0, 1);
            }
            trackChatEnter(0, null);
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
                        List<CustomTalkHistoryBean> beans = messageManager.getMessages();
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
                    messageManager.appendMessage(bean);
                }
            }
        }

        // Pages are requested 50 at a time, so a short page means no older history is left. Only
        // then does an anonymous chat get its type -100 row, which is counted in the range, e.g. 7
        // messages notify 8 rows.
        if (messages.size() < 50) {
            mRefreshLayout.setEnableRefresh(false);
            if (anonymousEnabled) {
                CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
                bean.messageItemType = -100;
                messageManager.appendMessage(bean);
                messageAdapter.notifyItemRangeInserted(0, count + 1);
            } else {
                messageAdapter.notifyItemRangeInserted(0, count);
            }
        } else {
            messageAdapter.notifyItemRangeInserted(0, count);
        }
        if (isFirstLoad) {
            // The first load stacks rows from the end only for more than 11 messages, then scrolls
            // to the last row and marks the chat read. isFirstLoad is cleared here, so this runs
            // once.
            if (messages.size() > 11) {
                layoutManager.setStackFromEnd(true);
            } else {
                layoutManager.setStackFromEnd(false);

            }
            isFirstLoad = false;
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            setMessageRead();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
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

        messageManager = new CustomTalkMessageList();
        // The list's last time starts at the moment the page opens.
        messageManager.setLastTime(System.currentTimeMillis());


        registerEvent();
        messageSender = new PrivateMessagePresenter(this);
        redPacketPresenter = new RoomGiftPresenter(this);
        chatDelegate = new CpListPresenter(this);
        chatPresenter = new FriendManagePresenter(this);
        stoppable = new TalkSwitchPresenter(this);
        bottomPanel = new ChatMessagePresenter(this);
        contractPresenter = new UserRemarkPresenter(this);
        chatController = new PretendCpPresenter(this);
        mIvSendMessage.setVisibility(View.GONE);
        mLlChatFace.setVisibility(View.GONE);
        mLlPanelContainer.setVisibility(View.GONE);

        initChatList();
        initInputContent();
        voicePlayer = new VoiceRecordController(this, this, mTvSendVoice);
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
            mRefreshLayout.setEnableRefresh(true);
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

        redPacketPresenter.isShowRedPacket(new ApiObserver<Integer>() {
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
            stoppable.stop();
            checkUnUsedRedPacket();
            observeRoomCp();
        }


        chatController.loadPairInfo(targetUserId);
        initAnonymousView();
    }

    private boolean anonymousRevealed;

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

        AnalyticsTracker.INSTANCE.trackRelationConfirm(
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
        mGiftPanelPreView.hide();
    }

    @Override
    public void onClanInviteAcceptFailed(String errorMsg, CustomTalkHistoryBean talkBeanBean, int imCode) {
        ToastUtils.showShortText(errorMsg);
        AnalyticsTracker.INSTANCE.trackClanInviteConfirm(
                talkBeanBean,
                false,
                errorMsg,
                imCode,
                1
        );
    }

    @Override
    public void onInviteError(Integer code, String message, String toUserId, CustomTalkHistoryBean talkBeanBean) {
        // With an empty or null message, the toast and tracking fall back to the code. For
        // example, code 500 is reported as "500". A null card means the action came from the
        // detail card.
        if (message == null || message.isEmpty()) {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        } else {
            ToastUtils.showShortText(message);
        }

        PretendCpTracker.INSTANCE.trackOperate(
                targetUserId,
                pretendCpInfo == null ? "" : pretendCpInfo.getForeignKey(),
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) for request 11111 is handled; every other result is ignored.
        if (resultCode != RESULT_OK || requestCode != 11111) {
            return;
        }

        if (data != null) {
            int result = data.getIntExtra("DATA_HANDLE_TYPE", 0);

            // DATA_HANDLE_TYPE 1 refreshes the conversation list and closes the chat. Any other
            // value, or a null Intent, clears the local list and sets conversationChanged so
            // onDestroy posts NewMessageEvent.
            if (result == 1) {
                EventBus.getDefault().post(new RefreshMessageListEvent());
                finish();
                return;
            } else {
                conversationChanged = true;
                messageManager.clear();
                messageAdapter.notifyDataSetChanged();
                return;
            }
        }

        conversationChanged = true;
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
            AnalyticsTracker.INSTANCE.trackSingleChatExited(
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

        AudioPlayer.getInstance().release();

        // removeCallbacksAndMessages(null) drops every pending message and callback, so no delayed
        // work runs against the destroyed activity.
        if (messageHandler != null) {
            messageHandler.removeMessages(0);
            messageHandler.removeMessages(DELAY_END_MSG);
            messageHandler.removeCallbacksAndMessages(null);
        }

        // NewMessageEvent takes priority over RefreshConversationItemEvent. The refresh is posted
        // only when data changed or the draft text differs from draftText.
        if (conversationChanged) {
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
                    ViewClickUtils.throttleClick(tvOrderState, new Consumer<View>() {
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
                    ViewClickUtils.throttleClick(tvOrderState, new Consumer<View>() {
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
                    ViewClickUtils.throttleClick(tvOrderState, new Consumer<View>() {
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

        PretendCpTracker.INSTANCE.trackOperate(
                this.targetUserId,
                pretendCpInfo == null ? "" : pretendCpInfo.getForeignKey(),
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

    @Override
    public void sendGiftFailed(int code, int subCode, String msg) {
        // Every failure is reported first with its code and message, before any toast.
        trackMessageSendResult(null, true, false, code, msg);
        switch (code) {
            case 20020:
                // 软屏蔽
                if (blockedByTarget) {
                    ToastUtils.showShortRes(R.string.already_add_black_to_you_s);
                } else {
                    addSystemMessage(AppUtils.getString2(R.string.already_add_black_to_you_s));
                    blockedByTarget = true;
                }
                break;
            case 60056:
            case 60003:
                // 包裹个数不足
                if (subCode == 1) {
                    AppUtils.showBalanceWarningFor(this, code);
                } else {
                    ToastUtils.showShortRes(R.string.package_limit);
                }
                break;
            default:
                // 失败
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortText(msg);
                } else {
                    // With no server message, the numeric code is formatted into the generic
                    // failure text.
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                }
                break;
        }
    }

    @Override
    public void sendGiftSuccess(PresentInfo presentInfo, int sendNum, boolean isPackage, GoodsNumInfoPerBean goodsNumInfo) {
        trackMessageSendResult(null, true, true, 0, null);
        // Goods type 108 updates the item108 count, and every other type updates the item100
        // count.
        if (goodsNumInfo.getType() == 108) {
            GoodsNumCache.getInstance().setItem108Count(goodsNumInfo.getNum());
        } else {
            GoodsNumCache.getInstance().setItem100Count(goodsNumInfo.getNum());
        }
        // Points added are price times count. For example, price 10 sent 3 times adds 30 to the
        // friend's integral.
        FriendManager.getInstance().addIntegral(Integer.parseInt(targetUserId), presentInfo.getPrice() * sendNum, presentInfo.getGoodsType());
        mGiftPanelPreView.updateCoinBalances();
        mGiftPanelPreView.hide();
    }


    @Override
    public void sendPackageSuccess(PackageInfoPurBean packageInfo, int sendNum, boolean isPackage, GoodsNumInfoPerBean goodsNumInfo) {
        trackMessageSendResult(null, true, true, 0, null);
        PackageManager2.getInstance().updatePackage(goodsNumInfo.getId(), goodsNumInfo.getNum());
        // Package gifts use goodsWorth instead of price, times the count sent.
        FriendManager.getInstance().addIntegral((Integer.valueOf(targetUserId)), packageInfo.getGoodsWorth() * sendNum, packageInfo.getGoodsType());
        mGiftPanelPreView.refreshPackageTab();
        mGiftPanelPreView.hide();
    }

    @Override
    public void onSearchDone(String msg) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (friendRelationship != null) {
            friendRelationship.setFriendStatus(4);
        }
        // msg must be an integer string. It is parsed and posted to other subscribers.
        EventBus.getDefault().post(new AgreeDepthFriendApplyEvent(Integer.parseInt(msg)));
        if (pendingMessage != null) {
            // The stored state and the in-memory bean both get 333, so the list row matches
            // storage. indexOf gives -1 when the bean is no longer in the list, and then no row is
            // refreshed.
            ImManager.INSTANCE.setUnreadCount(pendingMessage.customMessageId, 333, null);
            pendingMessage.receiveState = 333;
            int position = messageManager.getMessages().indexOf(pendingMessage);
            if (position >= 0) {
                messageAdapter.notifyItemChanged(position);
            }
        }
        // The agreement text is sent before pendingMessage is cleared. Clearing it stops a later
        // callback from updating the same message again.
        sendTextMessage(getString(R.string.agree_add_depth_friend_s));
        pendingMessage = null;
    }

    @Override
    public void onMessageSendFailed(String msg, CustomTalkHistoryBean bean, int msgNum) {
        ToastUtils.showShortText(msg);
        AnalyticsTracker.INSTANCE.trackClanInviteConfirm(bean, false, msg, msgNum, 2);
    }

    @Override
    public void onIntegralChanged(int value) {
        if (mCpView != null && friendRelationship != null) {
            // The value argument is not used. The integral is always read from friendRelationship.
            mCpView.setIntegral(friendRelationship.getIntegral(), false);
        }
    }

    @Override
    public void accept(View view) throws Exception {
        // Until friendRelationship has loaded, only the two back buttons respond. Every other
        // click shows the loading toast, because the gift, settings and other branches read
        // friendRelationship without a null check.
        if (friendRelationship == null && view.getId() != R.id.iv_bar_back_id && view.getId() != R.id.iv_back_id) {
            ToastUtils.showShortText(getString(R.string.chat_network_loading));
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back_id:
            case R.id.iv_back_id:
                onBackPressed();
                break;
            case R.id.iv_change_voice_keyboard:
                hideMoreMenu();
                talkPretendCP.setVisibility(View.GONE);
                if (mIvChangeVoiceKeyboard.isSelected()) {
                    changeToText();
                } else {
                    // Anonymous mode skips the friend checks for voice, picture and camera, but
                    // blocks gifts and the more menu.
                    if (anonymousEnabled) {
                        changeToVoice();
                        return;
                    }
                    // Voice needs friendship, either from the isFriend flag or from
                    // FriendManager's cache. Anonymous mode returns earlier without this check and
                    // without reporting "chat_voice".
                    boolean friend = isFriend || FriendManager.getInstance().findFriend(Integer.valueOf(targetUserId)) != null;
                    if (!friend) {
                        ToastUtils.showShortText(getString(R.string.chat_friends_limit_tip_s));
                        return;
                    }
                    changeToVoice();
                    AnalyticsManager.getInstance().reportEvent("chat_voice");
                }
                break;
            case R.id.tv_keyboard_picture:
                hideMoreMenu();
                talkPretendCP.setVisibility(View.GONE);
                if (anonymousEnabled) {
                    UCropEntity.Builder builder = UCropEntity.Builder.from(this);
                    builder.compressEnabled = false;
                    builder.maxSelectCount = 1;
                    builder.setMimeTypes("android.permission.READ_EXTERNAL_STORAGE");
                    builder.setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_read_external_storage));
                    // 19011 marks the gallery pick; the camera branch uses 19022 for the same
                    // builder setup.
                    builder.requestCode = 19011;
                    builder.build().start(TalkActivity.this);
                } else {
                    int level = UserSessionManager.getInstance().getUser() != null
                            ? UserSessionManager.getInstance().getUser().riskLevel
                            : -1;
                    // Picture and camera also allow riskLevel 1. With no signed-in user the level
                    // is -1, so only friendship passes. Voice does not accept the risk level.
                    boolean friend = isFriend
                            || FriendManager.getInstance().findFriend(Integer.valueOf(targetUserId)) != null
                            || level == 1;
                    if (!friend) {
                        ToastUtils.showShortText(getString(R.string.chat_friends_limit_tip_s));
                    } else {
                        UCropEntity.Builder builder = UCropEntity.Builder.from(this);
                        builder.compressEnabled = false;
                        builder.maxSelectCount = 1;
                        builder.setMimeTypes("android.permission.READ_EXTERNAL_STORAGE");
                        builder.setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_read_external_storage));
                        builder.requestCode = 19011;
                        builder.build().start(TalkActivity.this);
                        AnalyticsManager.getInstance().reportEvent("chat_pic");
                    }
                }
                break;
            case R.id.tv_keyboard_camera:
                hideMoreMenu();
                talkPretendCP.setVisibility(View.GONE);
                if (anonymousEnabled) {
                    UCropEntity.Builder builder = UCropEntity.Builder.from(this);
                    builder.compressEnabled = false;
                    builder.maxSelectCount = 1;
                    builder.setMimeTypes("android.permission.CAMERA");
                    builder.setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_camera));
                    builder.requestCode = 19022;
                    builder.build().start(TalkActivity.this);
                } else {
                    User user = UserSessionManager.getInstance().getUser();
                    int level = user != null ? user.riskLevel : -1;
                    boolean friend = isFriend
                            || FriendManager.getInstance().findFriend(Integer.valueOf(targetUserId)) != null
                            || level == 1;
                    if (!friend) {
                        ToastUtils.showShortText(getString(R.string.chat_friends_limit_tip_s));
                    } else {
                        UCropEntity.Builder builder = UCropEntity.Builder.from(this);
                        builder.compressEnabled = false;
                        builder.maxSelectCount = 1;
                        builder.setMimeTypes("android.permission.CAMERA");
                        builder.setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_camera));
                        builder.requestCode = 19022;
                        builder.build().start(TalkActivity.this);
                        AnalyticsManager.getInstance().reportEvent("chat_photo");
                    }
                }
                break;
            case R.id.iv_keyboard_gift:
                hideMoreMenu();
                talkPretendCP.setVisibility(View.GONE);
                if (anonymousEnabled) {
                    ToastUtils.showShortText("互相揭面后，可送礼哦");
                    return;
                }
                KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
                UserInfo userInfo = new UserInfo();
                // friendRelationship is non-null here because of the guard at the top. Avatar,
                // name and nid are copied only when its user info exists.
                userInfo.setUid(friendRelationship.getUid());
                if (friendRelationship.getUserInfo() != null) {
                    userInfo.setAvatar(friendRelationship.getUserInfo().getAvatar());
                    userInfo.setUserName(friendRelationship.getUserInfo().getUserName());
                    userInfo.setNid(friendRelationship.getUserInfo().getNid());
                }
                mGiftPanelPreView.openPanelForUser(userInfo);
                break;
            case R.id.img_keyboard_open_face:
                hideMoreMenu();
                talkPretendCP.setVisibility(View.GONE);
                if (mIvOpenFace.isSelected()) {
                    changeToText();
                } else {
                    changeToFace();
                    AnalyticsManager.getInstance().reportEvent("chat_emoj");
                }
                break;
            case R.id.iv_send_msg_id:
                EventTracker.track(TalkActivity.this, "send_message", null, null);
                sendTextMessage(mEtInputContent.getText().toString());
                break;
            case R.id.iv_tool_bar_top_right_id:
            case R.id.iv_user_right_top_ban_id:
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA_USER_INFO", friendRelationship);
                // 11111 is the request code under which the settings screen is started with the
                // relationship data.
                router.startActivityWithBundleForResult(TalkSettingActivity.class, bundle, 11111);
                break;
            case R.id.clTalkQuote:
                if (chatMessageApi != null) {
                    // Quote type 1 opens a text popup, 4 plays voice and 3 previews the image. Any
                    // other type does nothing.
                    switch (chatMessageApi.messageType) {
                        case 1:
                            new ChatQuotePopupWindow(this, chatMessageApi.message).showAsDropDown(clTalkQuote);
                            break;
                        case 4:
                            String url = chatMessageApi.message;
                            if (url != null) {
                                // 本地语音直接播放，否则先下载再播放
                                if (url.contains("data/" + getPackageName())) {
                                    voicePlayer.playVoice(new File(chatMessageApi.message), ivTalkQuoteVoice);
                                } else {
                                    DownloadManager.getInstance().enqueueToPath(UrlUtils.toFullUrl(chatMessageApi.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                        @Override
                                        public void taskStart(@NonNull DownloadTask task) {

                                        }

                                        @Override
                                        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                            // The download can end after the quote view or player
                                            // is cleared, so both are checked before playing.
                                            if (ivTalkQuoteVoice != null && voicePlayer != null) {
                                                voicePlayer.playVoice(task.getFile(), ivTalkQuoteVoice);
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case 3:
                            BigImagePreviewActivity.startPreview(this, rivTalkQuoteImg, UrlUtils.toFullUrl(chatMessageApi.message));
                            break;
                    }
                }
                break;
            case R.id.redPacket:
                KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
                hideMoreMenu();
                talkPretendCP.setVisibility(View.GONE);
                CreateRedEnvelopes2Dialog dialog = new CreateRedEnvelopes2Dialog(this, targetUserId);
                dialog.show();
                break;
            case R.id.ivTalkQuoteClose:
                clearQuote();
                break;
            case R.id.tvAnonymousCancel:
                if (anonymousChatInfo == null) {
                    return;
                }
                // Reveal is requested only once the heart progress reaches 100. Below that, only a
                // hint is shown.
                if (anonymousChatInfo.getHeartProgressValue() >= 100) {
                    talkViewModel.anonymousRevealed(Integer.parseInt(targetUserId)).observe(this, baseBean -> onAnonymousRevealResult(baseBean));
                } else {
                    ToastUtils.showShortText("聊满右上角小心心才可以揭面哦");
                }
                break;
            case R.id.ivMoreMenu:
                if (anonymousEnabled) {
                    ToastUtils.showShortText("互相揭面后，可使用哦");
                } else {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
                    talkPretendCP.setVisibility(View.GONE);
                    // A second tap on the menu button closes the menu and returns to text input.
                    if (clMoreMenu.getVisibility() == View.VISIBLE) {
                        hideMoreMenu();
                        changeToText();
                    } else {
                        // With the keyboard up, it is hidden first and the menu is shown 200 ms
                        // later. This lets the keyboard collapse before the menu takes its place.
                        // Without the keyboard, the menu and icon are set at once.
                        if (AppUtils.isKeyboardShown(TalkActivity.this)) {
                            KeyboardUtils2.hideSoftInput(mEtInputContent);
                            clMoreMenu.postDelayed(() -> {
                                showMoreMenu();
                            }, 200);
                        } else {
                            clMoreMenu.setVisibility(View.VISIBLE);
                            ivMoreMenu.setImageResource(R.mipmap.keyboard_more_icon);
                        }
                    }
                }
                break;
            case R.id.vWMyWork:
                hideMoreMenu();
                talkPretendCP.setVisibility(View.GONE);
                ShareDynamicActivity.Companion.startByUsers(TalkActivity.this, targetUserId, 1);
                break;
            case R.id.ivSpark:
            case R.id.tvSparkDay:
                SparkDialog d = new SparkDialog(this, "TALK",
                        userImExtInfo != null && userImExtInfo.getSparkInfo() != null ? userImExtInfo.getSparkInfo().getSparkLevel() : 0
                        , chatType == 1 ? -1 : relationTypeSubclass, targetUserId);
                d.show();
                break;
            case R.id.tvFollow:
                talkViewModel.addFollowApply(targetUserId);
                EventTracker.track(this, "focuson_click", "page_from", "im");
                // follow stays null when no ext info has loaded. Otherwise it is true only when
                // toUserStatus is 1.
                Boolean follow = userImExtInfo == null ? null : userImExtInfo.getUserSubscribeStatus().getToUserStatus() == 1;
                AnalyticsTracker.INSTANCE.trackFollowSimple(targetUserId, "私聊", true, follow);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPacketBean redPacketBean) {
        // Tracks the packet with the target uid and subscribe text, then sends the packet message.
        AnalyticsTracker.INSTANCE.trackRedPackSend(userImExtInfo.getToUserInfo().uid, getSubscribeStatusText(), redPacketBean.getCoin());
        sendRedPacketMessage(redPacketBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendGiftReferDataBean giftInfo) {
        sendGift2(giftInfo.getPrice(),
                giftInfo.getGiftNum(),
                giftInfo.getDataNum(),
                giftInfo.getGoodsId(), true, -1);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendGiftReferDataEventBean bean) {
        messageManager.appendMessage(bean.getBean());
        // Notifies and scrolls to the last index, which matches the new row only if addMessage
        // appends at the end.
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * The handler "what" code used to delay the read receipt after incoming messages.
     */
    private static final int DELAY_END_MSG = 222;

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    /**
     * Passed as a method reference to AnonymousCancelDialog. It always returns null.
     */
    public Unit resetSocialView() {
        clickAnonymousCancel();
        return null;
    }

    public Unit refreshRelationState() {
        loadAnonymousState();
        return null;
    }
    /**
     * View holder for a message row from the other user. ButterKnife.bind must run in the
     * constructor before any field is used.
     */
    public class OtherMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_id)
        AvatarView ivPic;

        @BindView(R.id.tv_msg_text_id)
        TextView tvMessageText;

        @BindView(R.id.ll_chat_other_msg_voice_id)
        LinearLayout llOtherMessageVoice;
        @BindView(R.id.iv_chat_other_msg_voice_read_id)
        ImageView ivOtherMessageVoiceRead;
        @BindView(R.id.ll_chat_other_msg_voice_cont_id)
        LinearLayout llOtherMessageVoiceContainer;
        @BindView(R.id.tv_chat_msg_voice_num_id)
        TextView tvMessageVoiceTime;
        @BindView(R.id.tv_left_msg_time_id)
        TextView tvMessageTime;

        @BindView(R.id.iv_chat_msg_send_state_id)
        ImageView ivMessageSendState;

        @BindView(R.id.iv_chat_msg_voice_state_id)
        ImageView ivMessageVoiceState;


        //增加礼物

        @BindView(R.id.CLContractGift)
        ConstraintLayout CLContractGift;
        @BindView(R.id.LLContractGift)
        LinearLayout LLContractGift;
        @BindView(R.id.tvContractTag)
        TextView tvContractTag;
        @BindView(R.id.tvContractContent)
        TextView tvContractContent;
        @BindView(R.id.answer)
        TextView answer;
        @BindView(R.id.answerYes)
        TextView answerYes;
        @BindView(R.id.LLAnswer1)
        LinearLayout LLAnswer1;
        @BindView(R.id.answerNo)
        TextView answerNo;
        @BindView(R.id.LLAnswer2)
        LinearLayout LLAnswer2;
        @BindView(R.id.giftImg)
        RoundImageView giftImg;
        @BindView(R.id.giftImg2)
        RoundImageView giftImg2;
        @BindView(R.id.tvContractGiftCount)
        TextView tvContractGiftCount;
        @BindView(R.id.giftName)
        TextView giftName;
        @BindView(R.id.ll_chat_follow)
        LinearLayout llChatFollow;
        @BindView(R.id.tv_chat_follow_title)
        TextView tvChatFollowTitle;
        @BindView(R.id.tv_chat_follow)
        TextView tvChatFollow;
        @BindView(R.id.rl_chat_invite_voice_room_id)
        ConstraintLayout rlInviteRoom;
        @BindView(R.id.iv_chat_invite_room_pic_id)
        RoundImageView ivInviteRoomPic;
        @BindView(R.id.tv_chat_invite_user_room_name_id)
        TextView tvInviteRoomName;
        @BindView(R.id.fl_total_msg_id)
        FrameLayout flAllMessage;
        @BindView(R.id.LLShareRoom)
        LinearLayout LLShareRoom;

        @BindView(R.id.redPacketIMG)
        ImageView redPacketIMG;
        @BindView(R.id.LLRedPacket)
        LinearLayout LLRedPacket;

        @BindView(R.id.tv_chat_gift_return_tips)
        TextView tvGiftReturnTips;

        @BindView(R.id.iv_chat_invitation_depth_photo_id)
        RoundImageView ivInviteDepthPic;

        @BindView(R.id.tv_invitation_depth_ok_id)
        TextView tvInviteDepthConfirm;

        @BindView(R.id.tv_chat_invitation_depth_cancel_id)
        TextView tvInviteDepthCancel;

        @BindView(R.id.ll_chat_Invitation_depth_id)
        View llInviteDepth;
        @BindView(R.id.iv_chat_new_user_info_gift_pic_id)
        RoundImageView ivNewUserGiftPic;

        @BindView(R.id.ll_chat_new_me_gift_id)
        LinearLayout llNewUserGift;
        @BindView(R.id.tv_chat_gift_bottom_line)
        View tvGiftBottomLine;

        @BindView(R.id.tvChatInviteDepth)
        TextView tvInviteDepth;
        @BindView(R.id.ll_chat_invition_depth_controller_id)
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

        @BindView(R.id.clanHeadPic)
        ImageView clanHeadPic;

        @BindView(R.id.clanName)
        TextView clanName;

        @BindView(R.id.clanManagerName)
        TextView clanManagerName;
        @BindView(R.id.iv_chat_msg_img_id)
        ImageView ivMessageImg;

        @BindView(R.id.iv_chat_msg_face_id)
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

        @BindView(R.id.vChatCouple)
        ChatCoupleView vChatCouple;
        @BindView(R.id.vChatNormalLink)
        ChatNormalLinkView vChatNormalLink;
        @BindView(R.id.vWChatLinkCardView)
        ChatLinkCardView vWChatLinkCardView;

        @BindView(R.id.vWChatShareDynamic)
        ChatShareDynamicView vWChatShareDynamic;

        @BindView(R.id.vWSpaceSendsBlessings)
        ChatLinkView vWSpaceSendsBlessings;

        @BindView(R.id.vChatQuoteMessage)
        ChatQuoteMessageView vChatQuoteMessage;

        @BindView(R.id.vChatSendRing)
        ChatSendRingView vChatSendRing;

        @BindView(R.id.vChatSendKeepsake)
        ChatSendKeepsakeView vChatSendKeepsake;

        @BindView(R.id.vChatDriftBottle)
        ChatDriftBottleView vChatDriftBottle;

        @BindView(R.id.vChatDriftBottleReply)
        ChatDriftBottleReplyView vChatDriftBottleReply;
        @BindView(R.id.vChatApprentice)
        ChatConfirmV1View vChatConfirmV1View;
        @BindView(R.id.tv_chat_new_user_gift_name_id)
        TextView tvNewUserGiftName;
        @BindView(R.id.tv_chat_new_user_info_gift_title_id)
        TextView tvNewUserGiftTitle;
        @BindView(R.id.tv_chat_new_user_gift_count)
        TextView tvNewUserGiftCount;
        @BindView(R.id.tv_chat_new_use_info_get_gift_id)
        TextView tvNewUserGiftGet;

        @BindView(R.id.tv_chat_safe_tip_id)
        TextView tvSafeTip;
        @BindView(R.id.tv_chat_top_tip)
        TextView tvTopTip;

        private void confirmRefuseDepthFriend(CustomTalkHistoryBean bean, View view) throws Exception {
            AppUtils.showSingleActionDialog(TalkActivity.this, getString(R.string.refuse_depth_friend_confirm_s),
                    getString(R.string.confirm), new ListDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(ListDialog.ListItem item, int position) {
                            // The status is checked when the user confirms, not when the dialog
                            // opens. A status of 4 shows a toast and sends no request.
                            if(friendRelationship!=null&&friendRelationship.getFriendStatus()==4){
                                ToastUtils.showShortRes(R.string.you_already_select_s);
                                return;
                            }
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            // The request is sent first and pendingMessage is recorded after it.
                            // Both happen only after the confirm click.
                            chatDelegate.onPasswordError(targetUserId);
                            pendingMessage = bean;
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        private void acceptContract(CustomTalkHistoryBean item, View v) throws Exception {
            // The card is marked 4 before the request is sent, so any rebind while the request
            // runs draws it as "已失效". contractMessage points at the same object.
            item.ContractGiftType = 4;
            contractMessage = item;
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(item.userName);
            // parseInt throws on a non-numeric sendUserId. That happens before the loading dialog
            // is shown, so no dialog is left open.
            userInfo.setUid(Integer.parseInt(item.sendUserId));
            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
            contractPresenter.onUserZ(userInfo, item.drawKey);
        }

        private void rejectContract(CustomTalkHistoryBean item, View v) throws Exception {
            item.ContractGiftType = 4;
            contractMessage = item;
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(item.userName);
            userInfo.setUid(Integer.parseInt(item.sendUserId));
            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
            contractPresenter.onUserX(userInfo, item.drawKey);
        }

        // Shows the contract gift card; ContractGiftType: 1 pending, 2 refused, 3 accepted, 4 invalid
        private void bindContractGift(CustomTalkHistoryBean item) {
            ViewClickUtils.setOnClick(answerNo, view -> rejectContract(item, view));
            ViewClickUtils.setOnClick(answerYes, view -> acceptContract(item, view));
            CLContractGift.setVisibility(View.VISIBLE);
            String startColor = item.contractBgStartColor;
            // A null color falls back to the built-in default. Color.parseColor throws
            // IllegalArgumentException on a malformed string.
            int bgStart = Color.parseColor(startColor == null ? "#F1EDFF" : startColor);
            String endColor = item.contractBgEndColor;
            int bgEnd = Color.parseColor(endColor == null ? "#DFD6FF" : endColor);
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{bgStart, bgEnd});
            bgDrawable.setCornerRadius(DisplayUtils.dp2px(11.0F));
            CLContractGift.setBackground(bgDrawable);
            // mutate() gives this view its own copy of the background drawable. Recoloring it then
            // does not recolor other views that share the same resource. The cast requires the tag
            // background to be a GradientDrawable.
            GradientDrawable tagDrawable = (GradientDrawable) tvContractTag.getBackground().mutate();
            String nameColor = item.contractNameColor;
            // This default also backs the accept button and the accepted-state fill when
            // contractBtnColor is null.
            String defaultColor = "#8F71FF";
            tagDrawable.setColor(Color.parseColor(nameColor == null ? "#8F71FF" : nameColor));
            tvContractTag.setBackground(tagDrawable);
            int type = item.ContractGiftType;
            if (type == 1) {
                // A pending card older than 24 hours (24 × 60 × 60 × 1000 = 86400000 ms) is drawn
                // as refused. ContractGiftType itself stays 1, so this check runs again on every
                // bind.
                if (System.currentTimeMillis() - item.sendTime > 86400000L) {
                    LLAnswer1.setVisibility(View.GONE);
                    LLAnswer2.setVisibility(View.VISIBLE);
                    answer.setBackground(ContextCompat.getDrawable(TalkActivity.this, R.drawable.rectangle_ffffff_50_r12));
                    answer.setTextColor(AppUtils.getColor2(R.color.color_838383));
                    answer.setText("已拒绝");
                } else {
                    LLAnswer1.setVisibility(View.VISIBLE);
                    LLAnswer2.setVisibility(View.GONE);
                    answerNo.setBackground(ContextCompat.getDrawable(TalkActivity.this, R.drawable.rectangle_ffffff_r16));
                    GradientDrawable yesDrawable = (GradientDrawable) answerYes.getBackground().mutate();
                    String btnColor = item.contractBtnColor;
                    yesDrawable.setColor(Color.parseColor(btnColor != null ? btnColor : defaultColor));
                    answerYes.setBackground(yesDrawable);
                }
            } else if (type == 2) {
                LLAnswer1.setVisibility(View.GONE);
                LLAnswer2.setVisibility(View.VISIBLE);
                answer.setBackground(ContextCompat.getDrawable(TalkActivity.this, R.drawable.rectangle_ffffff_50_r12));
                answer.setTextColor(AppUtils.getColor2(R.color.color_838383));
                answer.setText("已拒绝");
            } else if (type == 3) {
                LLAnswer1.setVisibility(View.GONE);
                LLAnswer2.setVisibility(View.VISIBLE);
                GradientDrawable answerDrawable = (GradientDrawable) answer.getBackground().mutate();
                String btnColor = item.contractBtnColor;
                // half-transparent variant of the button color
                answerDrawable.setColor(Color.parseColor("#80" + (btnColor != null ? btnColor : defaultColor).substring(1)));
                answer.setBackground(answerDrawable);
                answer.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                answer.setText("已接受");
            } else if (type == 4) {
                LLAnswer1.setVisibility(View.GONE);
                LLAnswer2.setVisibility(View.VISIBLE);
                answer.setBackground(ContextCompat.getDrawable(TalkActivity.this, R.drawable.rectangle_ffffff_50_r12));
                answer.setTextColor(AppUtils.getColor2(R.color.color_838383));
                answer.setText("已失效");
            }
        }

        private boolean onItemLongClick(CustomTalkHistoryBean bean, View view) {
            // One popup is created lazily and shared by every holder. setMessage refreshes it for
            // the pressed item each time.
            if (itemMenuPopup == null) {
                itemMenuPopup = new ChatItemMenuPopupWindow(TalkActivity.this, targetUserId);
            }
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder is not
            // bound to a position.
            itemMenuPopup.setMessage(false,anonymousEnabled,bean,getAdapterPosition());
            itemMenuPopup.showAt(flAllMessage);
            return false;
        }

        private void downloadAndPlayVoice(final CustomTalkHistoryBean item, View v) throws Exception {
            // While the file downloads, the state icon shows the sending image and is disabled so
            // it cannot be tapped.
            ivMessageSendState.setVisibility(View.VISIBLE);
            ivMessageSendState.setEnabled(false);
            ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
            DownloadManager.getInstance()
                    .enqueueToPath(UrlUtils.getFileUrl(item.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                        @Override
                        public void taskEnd(@NonNull final DownloadTask task, @NonNull EndCause cause, @Nullable Exception e) {
                            // The callback can arrive after the views or the player are gone. In
                            // that case nothing is played or marked.
                            if (ivMessageSendState != null && voicePlayer != null) {
                                ivMessageSendState.setVisibility(View.INVISIBLE);
                                ivOtherMessageVoiceRead.setVisibility(View.INVISIBLE);
                                voicePlayer.playVoice(task.getFile(), ivMessageVoiceState);
                                // The in-memory item and the stored message get the same receive
                                // state, so a later rebind matches what was stored.
                                item.receiveState = 333;
                                ImManager.INSTANCE.setUnreadCount(item.customMessageId, 333, null);
                            }
                        }

                        @Override
                        public void taskStart(@NonNull DownloadTask task) {

                        }
                    });
        }

        private void checkRedPacket(CustomTalkHistoryBean item, View v) throws Exception {
            redPacketPresenter.isGetRedPacket(item.drawKey, new ApiObserver<IsGetRedPacketBean>() {
                @Override
                public void onSuccess(IsGetRedPacketBean bean) {
                    updateRedPacketState(bean.getState(), item);
                }

                @Override
                public void onError(ApiException e) {

                }
            });
        }

        final void updateRedPacketState(int newState,CustomTalkHistoryBean item) {
            // Only a packet still in state 1 is rewritten. Any other state is left alone, so
            // repeated checks on an opened packet do nothing.
            if(item.state == 1){
                // The new state is set before the delete so that toRedPacketMessage() carries it.
                // If the delete fails, this in-memory item keeps the new state while the stored
                // message keeps the old one.
                item.state = newState;
                ImManager imManager = ImManager.INSTANCE;
                imManager.deleteMessage(item.customMessageId, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // The message is re-delivered with the original sendTime so it keeps its
                        // place in the history. The conversation is then deleted, and only after
                        // that is the icon redrawn.
                        imManager.deliverMessage(targetUserId, item.toRedPacketMessage(), item.sendTime, null);
                        imManager.deleteConversation(targetUserId,null);
                        showRedPacketIcon(item);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }
                });
            }
        }

        private void showRedPacketIcon(CustomTalkHistoryBean item) {
            // A state outside 1–3 leaves whatever image the view already had.
            switch (item.state){
                case 1:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_01));
                    break;
                case 2:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_02));
                    break;
                case 3:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_03));
                    break;
            }
        }

        /**
         * Hides every content block so a recycled holder shows only the views the current bind
         * turns back on.
         */
        private void hideAllMessageViews() {
            tvMessageText.setVisibility(View.GONE);
            llOtherMessageVoice.setVisibility(View.GONE);
            ivMessageImg.setVisibility(View.GONE);
            ivMessageFaceImg.setVisibility(View.GONE);
            rlInviteRoom.setVisibility(View.GONE);
            llInviteDepth.setVisibility(View.GONE);
            llNewUserGift.setVisibility(View.GONE);
            LLContractGift.setVisibility(View.GONE);
            LLRedPacket.setVisibility(View.GONE);
            LLShareRoom.setVisibility(View.GONE);
            llChatFollow.setVisibility(View.GONE);
        }

        private void openReport(View v) throws Exception {
            Bundle bundle = new Bundle();
            bundle.putString("DATA_ID", String.valueOf(targetUserId));
            bundle.putInt("DATA_TYPE", 9);
            router.startActivityWithBundle(ReportPerActivity.class, bundle);
        }

        //分享房间
        private void inviteToRoom(CustomTalkHistoryBean item, View v) throws Exception {
            // The entry page is recorded before navigation, so the room sees "chat" as its source.
            RoomNavigator.lastPageFrom = "chat";
            RoomStatistics statistics = RoomStatistics.INSTANCE;
            // Statistics are set before enterRoom so the entry is attributed to this room and to
            // the invite source.
            statistics.updateRoomParams(item.room);
            statistics.setEnterFrom("邀请进房");
            // item.room must be non-null here. It is read three times.
            RoomNavigator.joinRoom(TalkActivity.this, item.room.getRoomNo(),item.room.getRoomType(),"");
        }

        private void openPersonalSpace(View v) throws Exception {
            // 检查是否为匿名状态，匿名时不可查看对方主页
            if (BitUtils.hasTopNibble(Integer.parseInt(targetUserId))) {
                // A social state of 2 points the user to the reveal conversation. Every other
                // state gets the generic reveal hint.
                if (anonymousChatInfo.getSocialState() == 2){
                    ToastUtils.showShortText("请前往揭面对话查看");
                }else {
                    ToastUtils.showShortText("揭面后才可以查看对方个人空间哦");
                }
            } else {
                RoomNavigator.openPersonalCenterInPageWithType(router, Integer.parseInt(targetUserId), 0, 2);
            }
        }

        private void openClanDetail(CustomTalkHistoryBean item, View v) throws Exception {
            RoomNavigator.openWebPageWithScreen(TalkActivity.this,
                    UrlUtils.appendParam(UrlUtils.getH5Url("new_clan_detail"), "clanId",
                            "" + item.noticeRoomShareMessage.getClanId(), ""), "", true);
        }

        //点击领取新人礼物
        private void claimNewUserGift(CustomTalkHistoryBean item, View v) throws Exception {
            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
            // The message is recorded before the request so the gift result can be tied back to
            // this card.
            pendingMessage = item;
            chatPresenter.onUserName(item.newUserGiftKey);
        }

        /**
         * Retry and refresh both just reopen the CP space.
         */
        private void onRetryClick(View v) throws Exception {
            openCpSpace();
        }

        private void onRefreshClick(View v) throws Exception {
            openCpSpace();
        }

        private void previewImage(CustomTalkHistoryBean item,View v) throws Exception {
            BigImagePreviewActivity.startPreview(TalkActivity.this, ivMessageImg, item.message);
        }

        private void acceptDepthFriend(CustomTalkHistoryBean item, View v) throws Exception {
            // The same status-4 guard as the refuse path, but with no confirm dialog before the
            // request.
            if(friendRelationship!=null&&friendRelationship.getFriendStatus()==4){
                ToastUtils.showShortRes(R.string.you_already_select_s);
                return;
            }
            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
            chatDelegate.onPasswordSet(targetUserId);
            pendingMessage = item;
        }

        @SuppressLint("SetTextI18n")
        public void bind(CustomTalkHistoryBean pretendCPInfoBean) {
            if (!TextUtils.isEmpty(pretendCPInfoBean.hintTip)) {
                tvTopTip.setVisibility(View.VISIBLE);
                tvTopTip.setText(pretendCPInfoBean.hintTip);
            } else {
                tvTopTip.setVisibility(View.GONE);
            }

            if (pretendCPInfoBean.from == 3) {
                talkOtherApprenticeGuide.setVisibility(View.VISIBLE);
                talkOtherApprenticeGuideTitle.setText("捞到一位徒弟候选人，快来撩一下吧～");
            } else if (pretendCPInfoBean.from == 4) {
                talkOtherApprenticeGuide.setVisibility(View.VISIBLE);
                talkOtherApprenticeGuideTitle.setText("名师召唤，快来撩一下吧～");
            } else {
                talkOtherApprenticeGuide.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(pretendCPInfoBean.riskTip)) {
                tvSafeTip.setVisibility(View.VISIBLE);
                String content = pretendCPInfoBean.riskTip + AppUtils.getString2(R.string.report);
                final SpannableString linkContent = new SpannableString(content);
                linkContent.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.color_e92577)), content.length() - 2, content.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                linkContent.setSpan(new UnderlineSpan(), content.length() - 2, content.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                tvSafeTip.setText(linkContent);
                ViewClickUtils.throttleClick(tvSafeTip, this::openReport);
            } else {
                tvSafeTip.setVisibility(View.GONE);
            }

            if (pretendCPInfoBean.isShowTime) {
                tvMessageTime.setVisibility(View.VISIBLE);
                tvMessageTime.setText(DateUtils2.formatTimeWithPrefix(pretendCPInfoBean.sendTime));
            } else {
                tvMessageTime.setVisibility(View.GONE);
            }
            if (targetUserId.equals("-8")) {
                ivPic.setPic(R.mipmap.ic_message_helper);
                ivPic.setOnClickListener(null);
            } else {
                if (friendRelationship != null) {
                    ivPic.loadAvatarWithBan(friendRelationship.getUserInfo().getAvatar(), friendRelationship.getUserInfo().getStatus(), friendRelationship.getUserInfo().getHeadGearId());
                }
                ViewClickUtils.throttleClick(ivPic, this::openPersonalSpace);
            }


            LLContractGift.setVisibility(View.GONE);
            CLContractGift.setVisibility(View.GONE);
            mTalkOtherPaperAircraftCl.setVisibility(View.GONE);
            // 默认全部隐藏
            ivMessageFaceImg.setVisibility(View.GONE);
            llChatFollow.setVisibility(View.GONE);
            clChatFamilyInvitation.setVisibility(View.GONE);
            vWChatShareDynamic.setVisibility(View.GONE);
            this.vChatDriftBottle.setVisibility(View.GONE);
            this.vChatDriftBottleReply.setVisibility(View.GONE);
            clChatClanInvitationApply.setVisibility(View.GONE);
            vChatCouple.setVisibility(View.GONE);
            vChatSendRing.setVisibility(View.GONE);
            gameCardLayout.setVisibility(View.GONE);
            vWSpaceSendsBlessings.setVisibility(View.GONE);
            this.vWChatLinkCardView.setVisibility(View.GONE);
            vChatConfirmV1View.setVisibility(View.GONE);
            vChatSendKeepsake.setVisibility(View.GONE);
            vChatNormalLink.setVisibility(View.GONE);
            vChatQuoteMessage.setVisibility(View.GONE);

            switch (pretendCPInfoBean.messageType) {
                case 1:
                    tvMessageText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(pretendCPInfoBean.message)) {
                        tvMessageText.setText("");
                    } else {
                        if (pretendCPInfoBean.message.contains("<font")) {
                            tvMessageText.setText(Html.fromHtml(pretendCPInfoBean.message));
                        } else {
                            tvMessageText.setText(pretendCPInfoBean.message);
                        }
                    }

                    if (pretendCPInfoBean.classifyName != null && pretendCPInfoBean.classifyColor != null) {
                        mTalkOtherPaperAircraftCl.setVisibility(View.VISIBLE);
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        TextSpanUtils.INSTANCE
                                .appendColoredText(sb, "对方发来一个", AppUtils.getColor2(R.color.colorWhite))
                                .appendColoredText(sb, pretendCPInfoBean.classifyName, TextSpanUtils.INSTANCE.hexColorWithAlpha(pretendCPInfoBean.classifyColor, 100))
                                .appendColoredText(sb, "纸飞机", AppUtils.getColor2(R.color.colorWhite));
                        mTalkOtherPaperAircraftTv.setText(sb);
                    } else {
                        mTalkOtherPaperAircraftCl.setVisibility(View.GONE);
                    }

                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    tvMessageText.setOnClickListener(null);
                    tvMessageText.setOnLongClickListener(v -> onItemLongClick(pretendCPInfoBean, v));
                    LLShareRoom.setVisibility(View.GONE);
                    break;
                case 4:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.VISIBLE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    tvMessageVoiceTime.setText(pretendCPInfoBean.duration + "``");
                    float widthPerSecond = DisplayUtils.dp2px(130.0F) / 60f;
                    int voiceWidth = (int) (widthPerSecond * pretendCPInfoBean.duration);
                    ViewGroup.LayoutParams layoutParams = llOtherMessageVoiceContainer.getLayoutParams();
                    layoutParams.width = voiceWidth + DisplayUtils.dp2px(70.0F);
                    llOtherMessageVoiceContainer.setLayoutParams(layoutParams);

                    if (pretendCPInfoBean.receiveState == 333) {
                        ivOtherMessageVoiceRead.setVisibility(View.INVISIBLE);
                    } else {
                        ivOtherMessageVoiceRead.setVisibility(View.VISIBLE);
                    }

                    ViewClickUtils.throttleClick(llOtherMessageVoiceContainer, v1 -> downloadAndPlayVoice(pretendCPInfoBean, v1));
                    ivMessageImg.setVisibility(View.GONE);
                    break;
                case 3:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    if (pretendCPInfoBean.msgType == 1 || pretendCPInfoBean.msgType == 2) {// 1、2 为表情图
                        ivMessageFaceImg.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(mActivity, ivMessageFaceImg, UrlUtils.resolveImageUrl(pretendCPInfoBean.message));
                    } else {
                        ivMessageImg.setVisibility(View.VISIBLE);
                        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                        GlideUtils.getRequestManager(TalkActivity.this).load(UrlUtils.resolveImageUrl(pretendCPInfoBean.message))
                                .override(DisplayUtils.dp2px(150.0F), DisplayUtils.dp2px(150.0F))
                                .placeholder(R.mipmap.icon_im_send_default).apply(options)
                                .error(R.mipmap.icon_im_send_default)
                                .into(ivMessageImg);
                        ViewClickUtils.throttleClick(ivMessageImg, v1 -> previewImage(pretendCPInfoBean, v1));
                    }
                    break;

                case 6:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    Room room = pretendCPInfoBean.room;
                    if (room == null) {
                        rlInviteRoom.setVisibility(View.GONE);
                        return;
                    }
                    ImageUtils.loadProcessedImage(TalkActivity.this, ivInviteRoomPic, UrlUtils.resolveImageUrl(room.getRoomImg()));
                    tvInviteRoomName.setText("「" + pretendCPInfoBean.room.getRoomTitle() + "」");
                    ViewClickUtils.throttleClick(rlInviteRoom, v1 -> inviteToRoom(pretendCPInfoBean, v1));
                    break;
                //special friend
                case 7:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.VISIBLE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    String text = "<text color=\"#1F2A35\" scale=\"1\" lineScale=\"1.2\">我想要将你作为</text>" +
                            "<br/>" +
                            "<text color=\"#FF4A9B\" scale=\"1\" lineScale=\"1.2\">「特殊关系」</text><br/>" +
                            "<text color=\"#8F8F8F\" scale=\"0.85\" lineScale=\"1\">" + AppUtils.getString2(R.string.invite_come_on) + "</text>";
                    Spannable span = Markdown.fromString(text, tvInviteDepth, new LocalImageGetter(),
                            new MarkdownActionHandler(TalkActivity.this));
                    tvInviteDepth.setText(span);
                    if (pretendCPInfoBean.receiveState != 333 && (friendRelationship == null || friendRelationship.getFriendStatus() != 4)) {
                        llInviteDepthController.setVisibility(View.VISIBLE);
                        ViewClickUtils.throttleClick(tvInviteDepthConfirm, v1 -> acceptDepthFriend(pretendCPInfoBean, v1));
                        ViewClickUtils.throttleClick(tvInviteDepthCancel, v1 -> confirmRefuseDepthFriend(pretendCPInfoBean, v1));
                    } else {
                        llInviteDepthController.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    tvNewUserGiftGet.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    ImageUtils.loadProcessedImage(TalkActivity.this, ivNewUserGiftPic, UrlUtils.resolveImageUrl(pretendCPInfoBean.presentInfo.getGiftIcon()));
                    if (friendRelationship != null && friendRelationship.getUserInfo() != null) {
                        String s;
                        if (friendRelationship.getUserInfo().getSex() == 1) {
                            s = getString(R.string.screening_male);
                        } else {
                            s = getString(R.string.screening_female);
                        }
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.new_user_gift_tip_s), s));
                    }
                    tvNewUserGiftName.setText(pretendCPInfoBean.presentInfo.getGiftName() + "\nx" + pretendCPInfoBean.giftNum);
                    if (pretendCPInfoBean.receiveState == 333) {
                        tvNewUserGiftGet.setEnabled(false);
                        tvNewUserGiftGet.setText(AppUtils.getString2(R.string.already_get_s));
                    } else {
                        tvNewUserGiftGet.setEnabled(true);
                        tvNewUserGiftGet.setText(AppUtils.getString2(R.string.get_and_thanks_s));
                        ViewClickUtils.throttleClick(tvNewUserGiftGet, v1 -> claimNewUserGift(pretendCPInfoBean, v1));
                    }
                    break;
                // 房间链接卡片
                case 10: {
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    vChatNormalLink.setVisibility(View.VISIBLE);
                    Room linkRoom = pretendCPInfoBean.room;
                    String cover;
                    String roomTitle;
                    if (linkRoom != null) {
                        cover = linkRoom.isUseCustomizedCover() && !TextUtils.isEmpty(linkRoom.getCustomizedCover())
                                ? linkRoom.getCustomizedCover() : linkRoom.getTopicCover();
                        roomTitle = linkRoom.getRoomTitle();
                    } else {
                        cover = "";
                        roomTitle = "";
                    }
                    String callContent = "";
                    if (!TextUtils.isEmpty(pretendCPInfoBean.userName)) {
                        callContent = "1".equals(pretendCPInfoBean.type)
                                ? String.format(AppUtils.getString2(R.string.call_fans_system_chat), pretendCPInfoBean.userName)
                                : String.format(AppUtils.getString2(R.string.call_fans_system_chat_mike), pretendCPInfoBean.userName);
                    }
                    vChatNormalLink.bind(cover, callContent, roomTitle, "点击进入房间");
                    vChatNormalLink.setOnLinkClick(() -> {
                        try {
                            inviteToRoom(pretendCPInfoBean, vChatNormalLink);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return kotlin.Unit.INSTANCE;
                    });
                }
                break;

                case 11:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(pretendCPInfoBean.giftId);
                    if (agreementInfo == null) {
                        ImageUtils.loadResourceImage(TalkActivity.this, giftImg, R.mipmap.ic_main_default);
                        ImageUtils.loadResourceImage(TalkActivity.this, giftImg2, R.mipmap.ic_main_default);
                    } else {
                        ImageUtils.loadProcessedImage(TalkActivity.this, giftImg, UrlUtils.resolveImageUrl(agreementInfo.getIcon()));
                        ImageUtils.loadProcessedImage(TalkActivity.this, giftImg2, UrlUtils.resolveImageUrl(agreementInfo.getIcon()));
                        giftName.setText(agreementInfo.getName());
                        tvContractGiftCount.setText("x" + pretendCPInfoBean.giftNum);
                        tvContractContent.setMovementMethod(LongPressMovement.getInstance());
                        String text1 = "<text color=\"#1F2A35\" scale=\"1\" lineScale=\"1.2\">申请成为你的</text>" +
                                "<br/>" +
                                "<text color=\"" + (pretendCPInfoBean.contractNameColor == null ? "#8F71FF" : pretendCPInfoBean.contractNameColor) + "\" scale=\"1\" lineScale=\"1.2\">「"
                                + agreementInfo.getName() + "」" + "</text>" +
                                "<br/>" +
                                "<text color=\"#8F8F8F\" scale=\"0.85\" lineScale=\"1\">亲密关系绑定邀请</text>";
                        Spannable span1 = Markdown.fromString(text1, tvContractContent, new LocalImageGetter(),
                                new MarkdownActionHandler(TalkActivity.this));
                        tvContractContent.setText(span1);
                    }
                    bindContractGift(pretendCPInfoBean);
                    break;
                case 12:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.VISIBLE);
                    clanName.setText(pretendCPInfoBean.noticeRoomShareMessage.getClanName());
                    clanManagerName.setText(pretendCPInfoBean.noticeRoomShareMessage.getClanManagerName());
                    ImageUtils.loadProcessedImage(TalkActivity.this, clanHeadPic, UrlUtils.resolveImageUrl(pretendCPInfoBean.noticeRoomShareMessage.getClanHeadPic()));
                    ViewClickUtils.throttleClick(LLShareRoom, v1 -> openClanDetail(pretendCPInfoBean, v1));
                    break;
                case 13:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.VISIBLE);
                    LLShareRoom.setVisibility(View.GONE);
                    showRedPacketIcon(pretendCPInfoBean);
                    ViewClickUtils.throttleClick(LLRedPacket, v1 -> checkRedPacket(pretendCPInfoBean, v1));
                    break;
                case 15:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s), getString(R.string.you_s)));
                    PresentInfo presentInfo = PresentManager.getInstance().findPresent(pretendCPInfoBean.giftId);
                    if (presentInfo == null) {
                        ImageUtils.loadResourceImage(TalkActivity.this, ivNewUserGiftPic, R.mipmap.ic_main_default);
                    } else {
                        ImageUtils.loadProcessedImage(TalkActivity.this, ivNewUserGiftPic, UrlUtils.resolveImageUrl(presentInfo.getGiftIcon()));
                        tvNewUserGiftName.setText(presentInfo.getGiftName());
                        tvNewUserGiftCount.setText("x" + pretendCPInfoBean.giftNum);
                    }
                    if (pretendCPInfoBean.returnCoin > 0) {
                        tvGiftReturnTips.setVisibility(View.VISIBLE);
                        tvGiftBottomLine.setVisibility(View.VISIBLE);
                        if (pretendCPInfoBean.charmValue > 0) {
                            tvGiftReturnTips.setText(String.format(getString(R.string.chat_gift_return_all), pretendCPInfoBean.returnCoin, pretendCPInfoBean.charmValue));
                        } else {
                            tvGiftReturnTips.setText(String.format(getString(R.string.chat_gift_return_silver_coin), pretendCPInfoBean.returnCoin));
                        }
                    } else {
                        tvGiftReturnTips.setVisibility(View.GONE);
                        tvGiftBottomLine.setVisibility(View.GONE);
                    }
                    break;

                case 16:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    ivMessageFaceImg.setVisibility(View.GONE);

                    llChatFollow.setVisibility(View.VISIBLE);
                    tvChatFollowTitle.setText(pretendCPInfoBean.message);
                    if (isFriend) {
                        tvChatFollow.setOnClickListener(null);
                        tvChatFollow.setText("已成为好友");
                        tvChatFollow.setBackgroundResource(R.drawable.rectangle_7f5cff_50_r16);
                    }
                    if (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null && userImExtInfo.getUserSubscribeStatus().getUserStatus() == 1) {
                        tvChatFollow.setOnClickListener(null);
                        if (userImExtInfo.getUserSubscribeStatus().getToUserStatus() == 1) {
                            tvChatFollow.setText("已成为好友");
                        } else {
                            tvChatFollow.setText("已回关");
                        }
                        tvChatFollow.setBackgroundResource(R.drawable.rectangle_7f5cff_50_r16);
                    } else {
                        if (!isFriend) {
                            tvChatFollow.setBackgroundResource(R.drawable.rectangle_7f5cff_r16);
                            tvChatFollow.setText("回关加好友");
                            ViewClickUtils.throttleClick(tvChatFollow, new Consumer<View>() {
                                @Override
                                public void accept(View v) throws Exception {
                                    talkViewModel.addFollowApply(targetUserId);
                                    Boolean followBack = userImExtInfo == null ? null : userImExtInfo.getUserSubscribeStatus().getToUserStatus() == 1;
                                    AnalyticsTracker.INSTANCE.trackFollowSimple(targetUserId, "私聊", true, followBack);
                                }
                            });
                        }
                    }
                    break;
                case 17://邀请确认
                case 20:
                    hideAllMessageViews();
                    clChatFamilyInvitation.setVisibility(View.VISIBLE);
                    ClanInvitationMessage clanInvitationMessage = pretendCPInfoBean.clanInvitationMessage;
                    if ("1".equals(pretendCPInfoBean.clanInvitationState)) {
                        tvChatFamilyAccept.setVisibility(View.GONE);
                        tvChatFamilyTurnDown.setVisibility(View.GONE);
                        tvChatFamilyInvitationState.setVisibility(View.VISIBLE);
                        tvChatFamilyInvitationState.setText("已接受");
                    } else if ("2".equals(pretendCPInfoBean.clanInvitationState)) {
                        tvChatFamilyAccept.setVisibility(View.GONE);
                        tvChatFamilyTurnDown.setVisibility(View.GONE);
                        tvChatFamilyInvitationState.setVisibility(View.VISIBLE);
                        tvChatFamilyInvitationState.setText("已拒绝");
                    } else {
                        tvChatFamilyAccept.setVisibility(View.VISIBLE);
                        tvChatFamilyTurnDown.setVisibility(View.VISIBLE);
                        tvChatFamilyInvitationState.setVisibility(View.GONE);
                    }
                    tvChatFamilyInvitationDes.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.clan_invitation_des_s,
                            clanInvitationMessage.getClanName())));
                    ImageUtils.loadProcessedImage(TalkActivity.this, rivChatFamilyCover, UrlUtils.resolveImageUrl(clanInvitationMessage.getClanHeadPic()));
                    tvChatFamilyName.setText(clanInvitationMessage.getClanName());

                    ViewClickUtils.throttleClick(tvChatFamilyAccept, new Consumer<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            if (pretendCPInfoBean.messageType == 17) {
                                bottomPanel.onHistoryNew(clanInvitationMessage.getClanId(), 1, pretendCPInfoBean);
                            } else if (pretendCPInfoBean.messageType == 20) {
                                bottomPanel.onHistoryW1(clanInvitationMessage.getClanNo(), 1, pretendCPInfoBean);
                            }
                        }
                    });

                    ViewClickUtils.throttleClick(tvChatFamilyTurnDown, new Consumer<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            if (pretendCPInfoBean.messageType == 17) {
                                bottomPanel.onHistoryNew(clanInvitationMessage.getClanId(), 0, pretendCPInfoBean);
                            } else if (pretendCPInfoBean.messageType == 20) {
                                bottomPanel.onHistoryW1(clanInvitationMessage.getClanNo(), 0, pretendCPInfoBean);
                            }
                        }
                    });
                    break;

                case 18:
                    hideAllMessageViews();
                    vWChatShareDynamic.setVisibility(View.VISIBLE);
                    vWChatShareDynamic.setGroup(false);
                    vWChatShareDynamic.setData(pretendCPInfoBean.chatShareDynamicMessage);
                    break;

                case 19:
                    hideAllMessageViews();
                    clChatClanInvitationApply.setVisibility(View.VISIBLE);
                    ChatClanInvitationApplyMessage chatClanInvitationApplyMessage = pretendCPInfoBean.chatClanInvitationApplyMessage;
                    if ("1".equals(pretendCPInfoBean.clanInvitationApplyState)) {
                        tvChatClanInvitationApply.setEnabled(false);
                        tvChatClanInvitationApply.setText("已申请");
                        tvChatClanInvitationApply.setTextColor(AppUtils.getColor2(R.color.color_b3b3b3));
                        tvChatClanInvitationApply.setBackgroundResource(R.drawable.rectangle_f7f7f7_r16);
                    } else {
                        tvChatClanInvitationApply.setEnabled(true);
                        tvChatClanInvitationApply.setText("申请加入");
                        tvChatClanInvitationApply.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                        tvChatClanInvitationApply.setBackgroundResource(R.drawable.rectangle_7f5cff_r16);
                    }
                    tvChatClanInvitationApplyDes.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.clan_invitation_apply_des_s, chatClanInvitationApplyMessage.getInviterInfo().getUserName(),
                            chatClanInvitationApplyMessage.getClan().getClanName())));
                    ImageUtils.loadProcessedImage(TalkActivity.this, rivChatClanInvitationApplyCover, UrlUtils.resolveImageUrl(chatClanInvitationApplyMessage.getClan().getClanHeadPic()));
                    tvChatClanInvitationApplyName.setText(chatClanInvitationApplyMessage.getClan().getClanName());
                    ViewClickUtils.throttleClick(tvChatClanInvitationApply, new Consumer<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            bottomPanel.onHistoryF0(chatClanInvitationApplyMessage.getClan().getClanId(), chatClanInvitationApplyMessage.getInviterInfo().getUserId(), pretendCPInfoBean);
                        }
                    });
                    break;
                // 漂流瓶
                case 21: {
                    this.hideAllMessageViews();
                    this.vChatDriftBottle.setVisibility(View.VISIBLE);
                    this.vChatDriftBottle.bind(pretendCPInfoBean.chatDriftBottleInfo, pretendCPInfoBean);
                    this.vChatDriftBottle.setListener(new ChatDriftBottleView.BottleListener() {
                        @Override
                        public void onPlayClick(
                                @Nullable String path,
                                @NonNull LottieAnimationView voicePlayingAnim,
                                @NonNull TextView voicePlayingTime,
                                ImageView clChatReceiveGiftLeft) {
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(path), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception error) {
                                    if (voicePlayer == null) {
                                        return;
                                    }
                                    if (pretendCPInfoBean.receiveState != 333) {
                                        if (clChatReceiveGiftLeft != null) {
                                            clChatReceiveGiftLeft.setVisibility(View.GONE);
                                        }
                                        pretendCPInfoBean.receiveState = 333;

                                        ImManager.INSTANCE.setUnreadCount(pretendCPInfoBean.customMessageId, pretendCPInfoBean.receiveState, null);
                                    }
                                    voicePlayer.playVoiceWithTime(task.getFile(), voicePlayingAnim, voicePlayingTime);
                                }

                                @Override
                                public void taskStart(@NonNull DownloadTask task) {
                                }
                            });
                        }
                    });
                }
                break;
                //----------回复漂流瓶-------
                case 22: {
                    this.hideAllMessageViews();
                    this.vChatDriftBottleReply.setVisibility(View.VISIBLE);
                    this.vChatDriftBottleReply.bind(pretendCPInfoBean.chatDriftBottleMessage, pretendCPInfoBean);
                    this.vChatDriftBottleReply.setListener(new ChatDriftBottleReplyView.ReplyListener() {
                        @Override
                        public void onPlayClick(
                                @Nullable String path,
                                @NonNull LottieAnimationView voicePlayingAnim,
                                @NonNull TextView voicePlayingTime,
                                ImageView cl) {
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(path), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception error) {
                                    if (voicePlayer == null) {
                                        return;
                                    }
                                    if (pretendCPInfoBean.receiveState != 333) {
                                        if (cl != null) {
                                            cl.setVisibility(View.GONE);
                                        }
                                        pretendCPInfoBean.receiveState = 333;
                                        ImManager.INSTANCE.setUnreadCount(pretendCPInfoBean.customMessageId, pretendCPInfoBean.receiveState, null);
                                    }
                                    voicePlayer.playVoiceWithTime(task.getFile(), voicePlayingAnim, voicePlayingTime);
                                }

                                @Override
                                public void taskStart(@NonNull DownloadTask task) {
                                }
                            });
                        }
                    });
                }
                break;
                //---------漂流瓶回复文字-----
                case 23: {
                    tvMessageText.setVisibility(View.VISIBLE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    ivMessageFaceImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    llChatFollow.setVisibility(View.GONE);
                    tvMessageText.setText(pretendCPInfoBean.chatDriftBottleMessage.getMessage());
                }
                break;
                case 24:
                    this.hideAllMessageViews();
                    this.vChatDriftBottleReply.setVisibility(View.GONE);
                    this.vChatCouple.setVisibility(View.VISIBLE);
                    this.vChatCouple.bindApply(pretendCPInfoBean.sendUserId, pretendCPInfoBean.targetId, pretendCPInfoBean.applyCoupleBean);
                    this.vChatCouple.setOnCoupleListener(new ChatCoupleView.CoupleListener() {
                        @Override
                        public void onCancel() {
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tn", pretendCPInfoBean.userName);
                                jsonObject.put("n", UserSessionManager.getInstance().getUser().userName);
                            } catch (JSONException e) {

                            }
                            chatController.sendReply(pretendCPInfoBean.sendUserId, pretendCPInfoBean, pretendCPInfoBean.applyCoupleBean.getDrawKey(), 4,
                                    pretendCPInfoBean.applyCoupleBean.getGoodsId() == null ? 0 : pretendCPInfoBean.applyCoupleBean.getGoodsId(),
                                    jsonObject.toString(), "im");
                        }

                        @Override
                        public void onConfirm() {
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tn", pretendCPInfoBean.userName);
                                jsonObject.put("n", UserSessionManager.getInstance().getUser().userName);
                            } catch (JSONException e) {

                            }
                            chatController.sendReply(pretendCPInfoBean.sendUserId, pretendCPInfoBean, pretendCPInfoBean.applyCoupleBean.getDrawKey(),
                                    2, pretendCPInfoBean.applyCoupleBean.getGoodsId() == null ? 0 : pretendCPInfoBean.applyCoupleBean.getGoodsId(),
                                    jsonObject.toString(), "im");
                        }
                    });
                    break;
                //---------RING------
                case 25:
                    this.hideAllMessageViews();
                    this.vChatDriftBottleReply.setVisibility(View.GONE);
                    this.vChatCouple.setVisibility(View.GONE);
                    this.vChatSendRing.setVisibility(View.VISIBLE);
                    this.vChatSendRing.bindRing(friendRelationship.getUserInfo().getUserName(), pretendCPInfoBean.targetId,
                            pretendCPInfoBean.sendUserId, pretendCPInfoBean.sendRingBean);
                    ViewClickUtils.throttleClick(this.vChatSendRing, this::onRetryClick);
                    break;
                case 26:
                    this.hideAllMessageViews();
                    this.gameCardLayout.setVisibility(View.VISIBLE);
                    this.gameCardLayout.setData(pretendCPInfoBean.gameCardBean, false);
                    break;
                case 27:
                    this.hideAllMessageViews();
                    vWSpaceSendsBlessings.setVisibility(View.VISIBLE);
                    vWSpaceSendsBlessings.setGroup(false);
                    vWSpaceSendsBlessings.setData(pretendCPInfoBean.universalMessageInfo);
                    break;
                case 28:
                    this.hideAllMessageViews();
                    this.vWChatLinkCardView.setVisibility(View.VISIBLE);
                    this.vWChatLinkCardView.setGroup(false);
                    this.vWChatLinkCardView.setData(pretendCPInfoBean.universalMessageInfo);
                    break;
                case 30:
                    this.hideAllMessageViews();
                    this.vChatConfirmV1View.setVisibility(View.VISIBLE);
                    this.vChatConfirmV1View.bind(pretendCPInfoBean.sendUserId, pretendCPInfoBean.universalMessageInfo);
                    this.vChatConfirmV1View.setOnConfirmV1Listener(new ChatConfirmV1View.OnConfirmV1Listener() {
                        @Override
                        public void onReject() {
                            handleUniversalConfirm(false, pretendCPInfoBean);
                        }

                        @Override
                        public void onConfirm() {
                            handleUniversalConfirm(true, pretendCPInfoBean);
                        }
                    });
                    break;
                case 31:
                    this.hideAllMessageViews();
                    this.vChatSendKeepsake.setVisibility(View.VISIBLE);
                    this.vChatSendKeepsake.bindKeepsake(friendRelationship.getUserInfo().getUserName(), pretendCPInfoBean.targetId,
                            pretendCPInfoBean.sendUserId, pretendCPInfoBean.sendKeepsakeBean);
                    ViewClickUtils.throttleClick(this.vChatSendKeepsake, this::onRefreshClick);
                    break;
                case 32:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);

                    vChatNormalLink.setVisibility(View.VISIBLE);
                    vChatNormalLink.bind("", String.format(AppUtils.getString2(R.string.chat_call_relation),
                            pretendCPInfoBean.contractName, pretendCPInfoBean.userName), "", "去看看");
                    vChatNormalLink.setOnLinkClick(() -> {
                        if ("-7".equals(pretendCPInfoBean.message)) {
                            openRelationSpace(3);
                        } else if ("-6".equals(pretendCPInfoBean.message)) {
                            openRelationSpace(1);
                        } else if ("-5".equals(pretendCPInfoBean.message)) {
                            openRelationSpace(4);
                        } else if ("-4".equals(pretendCPInfoBean.message)) {
                            openRelationSpace(2);
                        }
                        return kotlin.Unit.INSTANCE;
                    });
                    break;
                default:
                    break;
            }

            if (pretendCPInfoBean.quoteMessage != null) {
                vChatQuoteMessage.setVisibility(View.VISIBLE);
                vChatQuoteMessage.bindData(pretendCPInfoBean.quoteMessage);
                vChatQuoteMessage.setOnVoicePlay(new Function1<VoiceChatMessage, Unit>() {
                    @Override
                    public Unit invoke(VoiceChatMessage VoiceChatMessage) {
                        if (VoiceChatMessage.message.contains("data/" + getPackageName())) {
                            voicePlayer.playVoice(new File(VoiceChatMessage.message), vChatQuoteMessage);
                        } else {
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(VoiceChatMessage.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception error) {
                                    if (vChatQuoteMessage != null) {
                                        if (TalkActivity.this.voicePlayer != null) {
                                            voicePlayer.playVoice(task.getFile(), vChatQuoteMessage);
                                        }
                                    }
                                }

                                @Override
                                public void taskStart(@NonNull DownloadTask task) {
                                }
                            });
                        }
                        return null;
                    }
                });
            }
        }}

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
        messageHandler.removeMessages(DELAY_END_MSG);
        messageHandler.sendEmptyMessageDelayed(DELAY_END_MSG, 500);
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
        conversationChanged = true;
        messageManager.appendMessage(event.chatItem);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    //撤回自己发送的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WithdrawSelfMessageEvent event) {
        conversationChanged = true;
        // The list changes only in onSuccess. On failure the message stays and only a toast is
        // shown.
        ImManager.INSTANCE.setConversationMute(event.message.customMessageId, true, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Text messages (type 1) keep their original text in extraParams, keyed by message
                // id, before the row is replaced.
                if (event.message.messageType == CustomTalkHistoryBean.MESSAGE_TYPE_TEXT) {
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
        conversationChanged = true;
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
            case CustomTalkHistoryBean.MESSAGE_TYPE_TEXT://文本
                tvTalkQuoteContent.setVisibility(View.VISIBLE);
                tvTalkQuoteContent.setText(event.message.message);
                break;
            case CustomTalkHistoryBean.MESSAGE_TYPE_IMG://图片
                rivTalkQuoteImg.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(this, rivTalkQuoteImg, UrlUtils.resolveImageUrl(event.message.message));
                break;
            case CustomTalkHistoryBean.MESSAGE_TYPE_VOICE://语音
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
                start(this, String.valueOf(BitUtils.clearTopNibble(Integer.parseInt(targetUserId))), "揭面");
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
    private boolean friendChanged;
    private String cachedText = "";
    private CustomTalkHistoryBean talkHistoryBean;

    /**
     * This is the view holder for messages sent by the current user. It binds every supported
     * message kind from a single layout through ButterKnife.
     */
    public class SelfMessageHolder extends RecyclerView.ViewHolder {
        /** The chat this row belongs to; the red packet callbacks reach the activity through it. */
        final TalkActivity activity = TalkActivity.this;
        @BindView(R.id.iv_head_id)
        AvatarView ivPic;
        @BindView(R.id.iv_chat_msg_send_state_id)
        ImageView ivMessageSendState;
        @BindView(R.id.tv_msg_text_id)
        TextView tvMessageText;
        @BindView(R.id.iv_chat_msg_img_id)
        ImageView ivMessageImg;
        @BindView(R.id.iv_chat_msg_face_id)
        ImageView ivMessageFaceImg;
        @BindView(R.id.ll_chat_message_voice_id)
        LinearLayout llMessageVoice;
        @BindView(R.id.tv_chat_msg_voice_num_id)
        TextView tvMessageVoiceTime;
        @BindView(R.id.vChatCouple)
        ChatCoupleView vChatCouple;
        @BindView(R.id.vChatDriftBottle)
        ChatDriftBottleView vChatDriftBottle;
        @BindView(R.id.vChatDriftBottleReply)
        ChatDriftBottleReplyView vChatDriftBottleReply;
        @BindView(R.id.vChatQuoteMessage)
        ChatQuoteMessageView vChatQuoteMessage;
        @BindView(R.id.vChatSendRing)
        ChatSendRingView vChatSendRing;
        @BindView(R.id.vChatSendKeepsake)
        ChatSendKeepsakeView vChatSendKeepsake;

        @BindView(R.id.cl_chat_family_invitation)
        ConstraintLayout clChatFamilyInvitation;
        @BindView(R.id.riv_chat_family_cover)
        RoundImageView rivChatFamilyCover;
        @BindView(R.id.tv_chat_family_name)
        TextView tvChatFamilyName;
        @BindView(R.id.tv_chat_family_invitation_des)
        TextView tvChatFamilyInvitationDes;

        // 家族邀请应答
        @BindView(R.id.cl_chat_clan_invitation_apply)
        ConstraintLayout clChatClanInvitationApply;
        @BindView(R.id.riv_chat_clan_invitation_apply_cover)
        RoundImageView rivChatClanInvitationApplyCover;
        @BindView(R.id.tv_chat_clan_invitation_apply_name)
        TextView tvChatClanInvitationApplyName;
        @BindView(R.id.tv_chat_clan_invitation_apply_des)
        TextView tvChatClanInvitationApplyDes;

        @BindView(R.id.vWChatShareDynamic)
        ChatShareDynamicView vWChatShareDynamic;
        @BindView(R.id.rl_chat_invite_voice_room_id)
        ConstraintLayout rlInviteRoom;
        @BindView(R.id.iv_chat_invite_room_pic_id)
        RoundImageView ivInviteRoomPic;
        @BindView(R.id.tv_chat_invite_user_room_name_id)
        TextView tvInviteRoomName;

        @BindView(R.id.ll_chat_Invitation_depth_id)
        View llInviteDepth;
        @BindView(R.id.iv_chat_invitation_depth_photo_id) RoundImageView ivInviteDepthPic;
        @BindView(R.id.tvChatInviteDepth)
        TextView tvInviteDepth;

        @BindView(R.id.vWSpaceSendsBlessings)
        ChatLinkView vWSpaceSendsBlessings;
        @BindView(R.id.vWChatLinkCardView)
        ChatLinkCardView vWChatLinkCardView;

        @BindView(R.id.game_card_layout)
        GameCardLayout gameCardLayout;
        @BindView(R.id.talk_self_paper_aircraft_cl)
        ConstraintLayout mTalkSelfPaperAircraftCl;
        @BindView(R.id.talk_self_paper_aircraft_tv)
        TextView mTalkSelfPaperAircraftTv;
        @BindView(R.id.tv_left_msg_time_id)
        TextView tvMessageTime;
        @BindView(R.id.iv_chat_msg_voice_state_id)
        ImageView ivMessageVoiceState;
        @BindView(R.id.tv_chat_msg_read_state_id)
        View tvMessageReadState;
        @BindView(R.id.vChatApprentice)
        ChatConfirmV1View vChatConfirmV1View;
        @BindView(R.id.iv_chat_new_user_info_gift_pic_id)
        RoundImageView ivNewUserGiftPic;
        @BindView(R.id.tv_chat_new_user_info_gift_title_id)
        TextView tvNewUserGiftTitle;
        @BindView(R.id.tv_chat_new_user_gift_name_id)
        TextView tvNewUserGiftName;
        @BindView(R.id.tv_chat_new_user_gift_count)
        TextView tvNewUserGiftCount;
        @BindView(R.id.giftImg)
        RoundImageView giftImg;
        @BindView(R.id.giftName)
        TextView giftName;
        @BindView(R.id.tvContractGiftCount)
        TextView tvContractGiftCount;
        @BindView(R.id.redPacketIMG)
        ImageView redPacketIMG;
        @BindView(R.id.tv_self_gift_return_tips)
        TextView tvGiftReturnTips;
        @BindView(R.id.tv_self_gift_bottom_line)
        View tvGiftBottomLine;
        @BindView(R.id.clanHeadPic)
        ImageView clanHeadPic;
        @BindView(R.id.clanName)
        TextView clanName;
        @BindView(R.id.clanManagerName)
        TextView clanManagerName;
        // 公会分享房间
        @BindView(R.id.LLShareRoom)
        LinearLayout LLShareRoom;

        // 红包
        @BindView(R.id.LLRedPacket)
        LinearLayout LLRedPacket;

        // 契约礼物
        @BindView(R.id.LLContractGift)
        LinearLayout LLContractGift;


        @BindView(R.id.ll_chat_new_me_gift_id)
        LinearLayout llNewUserGift;
        @BindView(R.id.tv_chat_tip_id)
        TextView tvTip;
        @BindView(R.id.tv_chat_top_tip)
        TextView tvTopTip;
        @BindView(R.id.fl_total_msg_id)
        FrameLayout flAllMessage;

        public SelfMessageHolder(@NonNull View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only states 1, 2 and 3 have an image. Any other state leaves the drawable as it is,
         * which on a recycled holder may belong to an earlier item.
         */
        void setRedPacketImage(CustomTalkHistoryBean item){
            switch (item.state){
                case 1:
                    redPacketIMG.setImageDrawable(TalkActivity.this.getDrawable(R.mipmap.red_packet_01));
                    break;
                case 2:
                    redPacketIMG.setImageDrawable(TalkActivity.this.getDrawable(R.mipmap.red_packet_02));
                    break;
                case 3:
                    redPacketIMG.setImageDrawable(TalkActivity.this.getDrawable(R.mipmap.red_packet_03));
                    break;
            }

        }

        /**
         * One holder layout carries every message kind. Each body is hidden here so that only the
         * one for the bound item is shown again.
         */
        private void hideMessageViews() {
            tvMessageText.setVisibility(View.GONE);
            llMessageVoice.setVisibility(View.GONE);
            ivMessageImg.setVisibility(View.GONE);
            ivMessageFaceImg.setVisibility(View.GONE);

            LLShareRoom.setVisibility(View.GONE);
            rlInviteRoom.setVisibility(View.GONE);
            llInviteDepth.setVisibility(View.GONE);
            llNewUserGift.setVisibility(View.GONE);
            LLContractGift.setVisibility(View.GONE);

            LLRedPacket.setVisibility(View.GONE);
        }

        private void showGiftPanel(View view) throws Exception {
            // Without a relationship record there is no user to address, so the panel stays
            // closed.
            if (null == friendRelationship) return;
            KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
            // The uid is always copied. Avatar, name and nid are copied only when the relationship
            // carries user info, and stay unset otherwise.
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(friendRelationship.getUid());
            if (null != friendRelationship.getUserInfo()){
                userInfo.setAvatar(friendRelationship.getUserInfo().getAvatar());
                userInfo.setUserName(friendRelationship.getUserInfo().getUserName());
                userInfo.setNid(friendRelationship.getUserInfo().getNid());
            }
            mGiftPanelPreView.openPanelForUserRefresh(userInfo,true);
        }

        private boolean showItemMenu(CustomTalkHistoryBean item, View view) {
            // The popup is created once and reused for every item. The targetUserId it captures is
            // the one current at its first use.
            if (itemMenuPopup == null){
                itemMenuPopup = new ChatItemMenuPopupWindow(TalkActivity.this,targetUserId);
            }

            // The popup is refreshed with this item and its current adapter position before it is
            // shown, because the same instance serves all rows.
            itemMenuPopup.setMessage(true, anonymousEnabled, item,getAdapterPosition());
            itemMenuPopup.showAt(flAllMessage);

            return false;
        }

        private void resendMessage(CustomTalkHistoryBean item, View v) throws Exception {
            // An access hint is only appended when the last message is not one already
            boolean haveMessage = true;
            List<CustomTalkHistoryBean> list = messageManager.getMessages();
            // A null list leaves haveMessage true, so the hint is still appended.
            if (list != null){
                if (list.get(list.size()-1).messageItemType == 4){
                    haveMessage = false;
                }
            }

            // Branches depend on the status code. With 20048 and a subscribe status other than 1,
            // a chat_tip3 hint (503) is appended, or nothing happens if the last item is already a
            // hint. With 20047 and no hint at the end, a chat_tip4 hint (502) is appended. Any
            // other case, including 20048 without subscribe info, resends the item.
            if (item.messageSendStatusCode == 20048 && (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null && userImExtInfo.getUserSubscribeStatus().getUserStatus() != 1)){
                if (haveMessage){
                    CustomTalkHistoryBean m = CustomTalkHistoryBean.createChatAccessMessage(AppUtils.getString2(R.string.chat_tip3),CustomTalkHistoryBean.CHAT_ACCESS_WARN2);
                    messageManager.appendMessage(m);
                    // The message must be appended before this call, because the inserted position
                    // is taken from the adapter's new item count.
                    messageAdapter.notifyItemInserted(messageAdapter.getItemCount()-1);
                    if (mRecyclerView != null){
                        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }
            }else if (item.messageSendStatusCode == 20047 && haveMessage){
                CustomTalkHistoryBean m = CustomTalkHistoryBean.createChatAccessMessage(AppUtils.getString2(R.string.chat_tip4),CustomTalkHistoryBean.CHAT_ACCESS_WARN1);
                messageManager.appendMessage(m);
                messageAdapter.notifyItemInserted(messageAdapter.getItemCount()-1);
                if (mRecyclerView != null){
                    mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }else {
                // The item is marked SENDING before setCustomFlag is called, so a rebind during
                // sending shows the spinner and not the failed state.
                item.messageSendStatus = MessageSendStatus.SENDING;
                ivMessageSendState.setVisibility(View.VISIBLE);
                // The state icon is disabled while it spins, so a second tap cannot start another
                // resend of the same item.
                ivMessageSendState.setEnabled(false);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
                Animation operatingAnim = AnimationUtils.loadAnimation(TalkActivity.this, R.anim.rotate_500);
                ivMessageSendState.startAnimation(operatingAnim);
                messageSender.setCustomFlag(targetUserId,item,true);
            }
        }

        private void previewImage(CustomTalkHistoryBean item, View view) throws Exception {
            BigImagePreviewActivity.startWithUrl(TalkActivity.this, ivMessageImg, item.message );
        }

        private void playVoice(CustomTalkHistoryBean item, View view) throws Exception {
            // Voice messages not stored in the app's data folder are downloaded before playing
            if (!item.isFile && (item.message == null || !item.message.contains("data/"+ getPackageName()))){
                DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(item.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                    @Override
                    public void taskStart(@NonNull DownloadTask task) {

                    }

                    @Override
                    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                        // The callback can arrive after the holder's views or the player are gone,
                        // so playback runs only when both are still non-null.
                        if (ivMessageVoiceState != null && voicePlayer != null){
                            voicePlayer.playVoice(task.getFile(),ivMessageVoiceState);
                        }
                    }
                });
            }else {
                // In this branch the message text is used directly as a local file path.
                voicePlayer.playVoice(new File(item.message),ivMessageVoiceState);
            }
        }

        private void getRedPacket(CustomTalkHistoryBean item, View view) throws Exception {
            // The callback is given this holder and the item, so the result can update this row's
            // red packet state.
            redPacketPresenter.isGetRedPacket(item.drawKey, new RedPacketStateCallback(SelfMessageHolder.this,item));

        }
        private void openClanDetail(CustomTalkHistoryBean item, View view) throws Exception {
            RoomNavigator.openWebPageWithScreen(TalkActivity.this,
                    UrlUtils.appendParam(
                            UrlUtils.getHostUrl("new_clan_detail"), "clanId",
                            item.noticeRoomShareMessage.getClanId()+"", ""), "",true);
        }

        private void openInviteRoom(CustomTalkHistoryBean item, View view) throws Exception {
            // The entry source and room parameters are set before joining, so they are already in
            // place when the room is entered.
            RoomNavigator.lastPageFrom = "chat";
            RoomStatistics.INSTANCE.setEnterFrom("邀请进房");
            RoomStatistics.INSTANCE.updateRoomParams(item.room);
            RoomNavigator.joinRoom(TalkActivity.this,item.room.getRoomNo(),item.room.getRoomType(), "");
        }

        /**
         * Both the retry and the reload actions open the CP space.
         */
        private void onRetryClick(View view) throws Exception {
            openCpSpace();
        }

        private void onReloadClick(View view) throws Exception {
            openCpSpace();
        }

        /**
         * Binds one message into this recycled row. The order is fixed: top tip, gift tip,
         * long-press, time, avatar, send state, resets, then the type switch, then the quote view.
         * Most cases rely on the resets having run first.
         */
        @SuppressLint("SetTextI18n")
        public void bindMessage(CustomTalkHistoryBean bean) {
            // An empty or null hintTip hides the banner, so a reused row never keeps a previous
            // message's tip.
            if (!TextUtils.isEmpty(bean.hintTip)) {
                tvTopTip.setVisibility(View.VISIBLE);
                tvTopTip.setText(bean.hintTip);
            } else {
                tvTopTip.setVisibility(View.GONE);
            }
            if (bean.isShowSendGift) {
                tvTip.setVisibility(View.VISIBLE);
                // The span offsets below are tied to this exact text. Index 14 to 16 covers the
                // last two characters, "赠送". Any change to the wording must move both offsets.
                SpannableString string = new SpannableString("背包中有未使用的免费礼物，去赠送");
                // EXCLUSIVE_INCLUSIVE lets text added at the end of the span take on the colour.
                // Text added at the start does not.
                string.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.color_e92577)), 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置前景色为洋红色
                string.setSpan(new UnderlineSpan(), 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTip.setText(string);
                ViewClickUtils.throttleClick(tvTip, v -> {
                    showGiftPanel(v);
                });
            } else {
                tvTip.setVisibility(View.GONE);
            }


            // Set on every bind so the long-press menu always acts on the bean now shown, not on
            // the one the holder last displayed.
            flAllMessage.setOnLongClickListener(v -> {
                return showItemMenu(bean, v);
            });


            // 显示具体时间
            if (bean.isShowTime) {
                tvMessageTime.setVisibility(View.VISIBLE);
                tvMessageTime.setText(DateUtils2.formatTimeWithPrefix(bean.sendTime));
            } else {
                tvMessageTime.setVisibility(View.GONE);
            }

            // 匿名聊天时按性别取匿名头像
            if (anonymousEnabled) {
                // Anonymous mode shows a stock avatar from remote config instead of the user's
                // own. If the config or its map is missing, the avatar is not reloaded and keeps
                // whatever the reused row had.
                ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
                if (configBean != null && configBean.getAnonSocialConfigList() != null) {
                    // The config map is keyed by the sex value as a string. A sex of 0 is looked
                    // up under key "3"; every other value is used as is.
                    int sex = UserSessionManager.getInstance().getUser().sex == 0 ? 3 : UserSessionManager.getInstance().getUser().sex;
                    ConfigBean.AnonymousConfigBean anonymousConfigBean = configBean.getAnonSocialConfigList().get(String.valueOf(sex));
                    // If no entry exists for that key, an empty URL is loaded with both extra
                    // arguments set to 0.
                    ivPic.loadAvatarWithBan(anonymousConfigBean == null ? "" : anonymousConfigBean.getAnonAvatar(), 0, 0);
                }
            } else {
                // Non-anonymous rows use the live session user. A null user leaves the avatar
                // untouched.
                User user = UserSessionManager.getInstance().getUser();
                if (user != null) {
                    ivPic.loadAvatarWithBan(user.getAvatar(), user.userState, user.hatId);
                }
            }

            // Four send states. SENDING shows a spinning, disabled icon. FAILED shows a tappable
            // resend icon. READ hides both indicators. Any other status shows the read marker only
            // in the case checked below.
            if (bean.messageSendStatus == MessageSendStatus.SENDING) {
                tvMessageReadState.setVisibility(View.INVISIBLE);
                ivMessageSendState.setVisibility(View.VISIBLE);
                // Disabled so a message still in flight cannot be resent.
                ivMessageSendState.setEnabled(false);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
                Animation animation = AnimationUtils.loadAnimation(TalkActivity.this, R.anim.rotate_500);
                ivMessageSendState.startAnimation(animation);
            } else if (bean.messageSendStatus == MessageSendStatus.FAILED) {
                tvMessageReadState.setVisibility(View.INVISIBLE);
                // Clears any rotation left from an earlier SENDING bind of this holder; without it
                // the resend icon would keep spinning.
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.VISIBLE);
                ivMessageSendState.setEnabled(true);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_re_send);
                // Resend is only wired in the FAILED branch. In the other states the icon is
                // disabled or hidden, so an old listener cannot be reached.
                ViewClickUtils.throttleClick(ivMessageSendState, v -> {
                    resendMessage(bean, v);
                });
            } else if (bean.messageSendStatus == MessageSendStatus.READ) {
                tvMessageReadState.setVisibility(View.GONE);
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.INVISIBLE);
            } else {
                // The read marker shows only when the user is non-null, isGuildMember is exactly
                // 1, and anonymous mode is off.
                if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().isGuildMember == 1 && !anonymousEnabled) {
                    tvMessageReadState.setVisibility(View.VISIBLE);
                } else {
                    tvMessageReadState.setVisibility(View.GONE);
                }
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.INVISIBLE);
            }

            // Reset block. Every optional view is hidden, and the bubble is re-enabled with its
            // click cleared. This stops a reused row from showing another type's view, or from
            // opening another message's preview, voice or room.
            mTalkSelfPaperAircraftCl.setVisibility(View.GONE);

            ivMessageFaceImg.setVisibility(View.GONE);
            flAllMessage.setEnabled(true);
            flAllMessage.setOnClickListener(null);
            clChatFamilyInvitation.setVisibility(View.GONE);
            clChatClanInvitationApply.setVisibility(View.GONE);
            vWChatShareDynamic.setVisibility(View.GONE);
            vChatDriftBottle.setVisibility(View.GONE);
            vChatDriftBottleReply.setVisibility(View.GONE);
            vChatCouple.setVisibility(View.GONE);
            vChatSendRing.setVisibility(View.GONE);
            gameCardLayout.setVisibility(View.GONE);
            vWSpaceSendsBlessings.setVisibility(View.GONE);
            vWChatLinkCardView.setVisibility(View.GONE);

            vChatConfirmV1View.setVisibility(View.GONE);
            vChatSendKeepsake.setVisibility(View.GONE);
            vChatQuoteMessage.setVisibility(View.GONE);

            // Each case sets its own mix of text, voice, image, gift, red packet and share-room
            // views. Types without a case leave those views as the previous binding of this holder
            // set them.
            switch (bean.messageType) {
                case CustomTalkHistoryBean.MESSAGE_TYPE_TEXT:
                    tvMessageText.setVisibility(View.VISIBLE);
                    tvMessageText.setText(bean.message);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Anonymous chats use a dark text colour on a pink bubble. Normal chats use
                    // white text on a purple bubble.
                    if (anonymousEnabled) {
                        tvMessageText.setTextColor(AppUtils.getColor2(R.color.color_1C1C1C));
                        tvMessageText.setBackgroundResource(R.drawable.rectangle_ffd3e8_r11);
                    } else {
                        tvMessageText.setTextColor(AppUtils.getColor2(R.color.colorWhite));
                        tvMessageText.setBackgroundResource(R.drawable.rectangle_7363ff_r11);
                    }

                    // The paper-plane banner needs both classifyColor and classifyName. The name
                    // is drawn in classifyColor with alpha argument 100, between two white fixed
                    // phrases.
                    if (bean.classifyColor != null && bean.classifyName != null) {
                        mTalkSelfPaperAircraftCl.setVisibility(View.VISIBLE);
                        SpannableStringBuilder spanText = new SpannableStringBuilder();
                        TextSpanUtils.INSTANCE.appendColoredText(spanText, "对方收到你的", AppUtils.getColor2(R.color.colorWhite))
                                .appendColoredText(spanText, bean.classifyName, TextSpanUtils.INSTANCE.hexColorWithAlpha(bean.classifyColor, 100))
                                .appendColoredText(spanText, "纸飞机", AppUtils.getColor2(R.color.colorWhite));
                        mTalkSelfPaperAircraftTv.setText(spanText);
                    } else {
                        mTalkSelfPaperAircraftCl.setVisibility(View.GONE);
                    }
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_CONTRACT_GIFT: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // The contract gift is looked up by giftId. If it is not found, only a default
                    // image is set; the name and count text are left as they were.
                    AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(bean.giftId);
                    if (agreementInfo == null) {
                        ImageUtils.loadResourceImage(TalkActivity.this, giftImg, R.mipmap.ic_main_default);
                    } else {
                        ImageUtils.loadProcessedImage(TalkActivity.this, giftImg, UrlUtils.resolveImageUrl(agreementInfo.getIcon()));
                        giftName.setText(agreementInfo.getName());
                        // Example: a giftNum of 3 shows "x3".
                        tvContractGiftCount.setText("x" + bean.giftNum);
                    }
                    break;
                }
                case CustomTalkHistoryBean.MESSAGE_TYPE_RED_PACKET: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.VISIBLE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Image and tap handler are both set from this bean on every bind, so the tap
                    // opens this bean's red packet.
                    setRedPacketImage(bean);
                    ViewClickUtils.throttleClick(LLRedPacket, v -> {
                        getRedPacket(bean, v);
                    });
                    break;
                }

                case CustomTalkHistoryBean.MESSAGE_TYPE_GIFT: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Without a loaded relationship, the title is formatted with an empty name, so
                    // the template still renders.
                    if (friendRelationship != null) {
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s),
                                friendRelationship.getUserInfo().getUserName()));
                    } else {
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s), ""));
                    }

                    // The gift comes from the present catalogue by giftId. A miss shows the
                    // default image and leaves name and count unchanged.
                    PresentInfo presentInfo = PresentManager.getInstance().findPresent(bean.giftId);
                    if (presentInfo == null) {
                        ImageUtils.loadResourceImage(TalkActivity.this, ivNewUserGiftPic, R.mipmap.ic_main_default);
                    } else {
                        ImageUtils.loadProcessedImage(TalkActivity.this, ivNewUserGiftPic, UrlUtils.resolveImageUrl(presentInfo.getGiftIcon()));
                        tvNewUserGiftName.setText(presentInfo.getGiftName());
                        tvNewUserGiftCount.setText("x" + bean.giftNum);
                    }

                    // The return line appears only when returnCoin is above 0. With charmValue
                    // also above 0, the two-value string is used; otherwise the coin-only one.
                    if (bean.returnCoin > 0) {
                        tvGiftBottomLine.setVisibility(View.VISIBLE);
                        tvGiftReturnTips.setVisibility(View.VISIBLE);
                        if (bean.charmValue > 0) {
                            tvGiftReturnTips.setText(String.format(getString(R.string.chat_gift_return_all), bean.returnCoin, bean.charmValue));
                        } else {
                            tvGiftReturnTips.setText(String.format(getString(R.string.chat_gift_return_silver_coin), bean.returnCoin));
                        }
                    } else {
                        tvGiftReturnTips.setVisibility(View.GONE);
                        tvGiftBottomLine.setVisibility(View.GONE);
                    }
                    break;
                }
                case 3:
                    final int imgMsgtype = bean.msgType;
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // msgType 1 or 2 renders in the face image view with no tap action. Every
                    // other msgType renders in the main image view, and tapping it opens a
                    // preview.
                    if (imgMsgtype != 1 && imgMsgtype != 2) {
                        ivMessageImg.setVisibility(View.VISIBLE);
                        // receiveState 444 shows a fixed placeholder and disables the bubble, so
                        // nothing from this message is loaded or previewed. The break leaves the
                        // switch, so the quote view below is still bound.
                        if (bean.receiveState == 444) {
                            ivMessageImg.setImageResource(R.mipmap.ic_pic_rule_default);
                            flAllMessage.setEnabled(false);
                            break;
                        }
                        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                        // The image is requested at a fixed 150 x 150 dp. The same default image
                        // is used as the placeholder and in the second image slot.
                        GlideUtils.getRequestManager(TalkActivity.this)
                                .load(UrlUtils.resolveImageUrl(bean.message))
                                .override(DisplayUtils.dp2px(150.0F), DisplayUtils.dp2px(150.0F))
                                .placeholder(R.mipmap.icon_im_send_default)
                                .apply(requestOptions)
                                .error(R.mipmap.icon_im_send_default)
                                .into(ivMessageImg);
                        flAllMessage.setEnabled(true);
                        ViewClickUtils.throttleClick(flAllMessage, v -> {
                            previewImage(bean, v);
                        });
                    } else {
                        ivMessageFaceImg.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(mActivity, ivMessageFaceImg,
                                UrlUtils.resolveImageUrl(bean.message));
                    }
                    break;
                case 4: {
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);

                    // Duration is shown with two backticks after it as the seconds mark.
                    tvMessageVoiceTime.setText(bean.duration + "``");
                    // Bubble width grows linearly: 70 dp base plus 130 dp per 60 seconds. For
                    // example, 30 s gives 70 + 65 = 135 dp and 60 s gives 200 dp. No cap is
                    // applied here, so 90 s gives 70 + 195 = 265 dp.
                    int itemWidth = (int) (DisplayUtils.dp2px(130.0F) / 60f * bean.duration);
                    ViewGroup.LayoutParams layoutParams = llMessageVoice.getLayoutParams();
                    layoutParams.width = DisplayUtils.dp2px(70.0F) + itemWidth;
                    llMessageVoice.setLayoutParams(layoutParams);
                    ViewClickUtils.throttleClick(flAllMessage, v -> {
                        playVoice(bean, v);
                    });
                    break;
                }
                case 6: {
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);

                    // A null room hides the card and returns from bindMessage entirely. The quote
                    // view below is then not bound, so it stays hidden from the reset.
                    Room room = bean.room;
                    if (room == null) {
                        rlInviteRoom.setVisibility(View.GONE);
                        return;
                    }
                    ImageUtils.loadProcessedImage(TalkActivity.this, ivInviteRoomPic,
                            UrlUtils.resolveImageUrl(room.getRoomImg()));
                    // The room title is wrapped in corner brackets, for example 「Room」.
                    tvInviteRoomName.setText("「" + bean.room.getRoomTitle() + "」");
                    ViewClickUtils.throttleClick(flAllMessage, v -> {
                        openInviteRoom(bean, v);
                    });
                    break;
                }
                case 7:
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);

                    // Fixed three-line invitation text built as markup. It is rendered with local
                    // images, and links are handled by this activity.
                    Spannable spannable = Markdown.fromString("<text color=\"#1F2A35\" scale=\"1\" lineScale=\"1.2\">我想要将你作为</text>"
                            + "<br/>"
                            + "<text color=\"#FF4A9B\" scale=\"1\" lineScale=\"1.2\">「特殊关系」</text><br/>" + "<text color=\"#8F8F8F\" scale=\"0.85\" lineScale=\"1\">"
                            + AppUtils.getString2(R.string.invite_come_on) + "</text>", tvInviteDepth, new LocalImageGetter(), new MarkdownActionHandler(TalkActivity.this));
                    tvInviteDepth.setText(spannable);
                    break;
                case 12: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.VISIBLE);
                    // bean.noticeRoomShareMessage must be non-null for type 12; it is read with no
                    // check.
                    clanName.setText(bean.noticeRoomShareMessage.getClanName());
                    clanManagerName.setText(bean.noticeRoomShareMessage.getClanManagerName());
                    ImageUtils.loadProcessedImage(TalkActivity.this, clanHeadPic,
                            UrlUtils.resolveImageUrl(bean.noticeRoomShareMessage.getClanHeadPic()));
                    ViewClickUtils.throttleClick(LLShareRoom, v -> {
                        openClanDetail(bean, v);
                    });
                    break;
                }

                case 17:
                case 20: {
                    hideMessageViews();
                    clChatFamilyInvitation.setVisibility(View.VISIBLE);
                    ClanInvitationMessage clanInvitationMessage = bean.clanInvitationMessage;
                    // The formatted string is parsed as HTML, so markup in the resource is
                    // rendered as styling. clanInvitationMessage must be non-null for types 17 and
                    // 20.
                    tvChatFamilyInvitationDes.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.clan_invitation_self_des_s, clanInvitationMessage.getClanName())));
                    ImageUtils.loadProcessedImage(TalkActivity.this, rivChatFamilyCover,
                            UrlUtils.resolveImageUrl(clanInvitationMessage.getClanHeadPic()));
                    tvChatFamilyName.setText(clanInvitationMessage.getClanName());
                    break;
                }


                case 18: {
                    hideMessageViews();
                    vWChatShareDynamic.setVisibility(View.VISIBLE);
                    vWChatShareDynamic.setGroup(false);
                    vWChatShareDynamic.setData(bean.chatShareDynamicMessage);
                    break;
                }


                case 19: {
                    hideMessageViews();
                    // Hidden again here, even though the reset already hid it, so only the apply
                    // card shows for type 19.
                    clChatFamilyInvitation.setVisibility(View.GONE);
                    clChatClanInvitationApply.setVisibility(View.VISIBLE);
                    ChatClanInvitationApplyMessage chatClanInvitationApplyMessage = bean.chatClanInvitationApplyMessage;
                    // Needs chatClanInvitationApplyMessage and its clan to be non-null.
                    tvChatClanInvitationApplyDes.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.clan_invitation_apply_self_des_s, chatClanInvitationApplyMessage.getClan().getClanName())));
                    ImageUtils.loadProcessedImage(TalkActivity.this, rivChatClanInvitationApplyCover,
                            UrlUtils.resolveImageUrl(chatClanInvitationApplyMessage.getClan().getClanHeadPic()));
                    tvChatClanInvitationApplyName.setText(chatClanInvitationApplyMessage.getClan().getClanName());
                    break;
                }


                case 21: {
                    hideMessageViews();
                    vChatDriftBottle.setVisibility(View.VISIBLE);
                    // The second argument to bind is always null for outgoing rows.
                    vChatDriftBottle.bind(bean.chatDriftBottleInfo, null);
                    vChatDriftBottle.setListener(new ChatDriftBottleView.BottleListener() {
                        @Override
                        public void onPlayClick(@Nullable String url, @NonNull LottieAnimationView animation, @NonNull TextView tv, ImageView ivPic) {
                            // Voice is downloaded into the voice directory before playback.
                            // taskEnd is not filtered by end cause, so playback is tried with
                            // whatever file the task reports.
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(url), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskStart(@NonNull DownloadTask task) {

                                }

                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                    // 播放音频
                                    if (voicePlayer == null) return;
                                    voicePlayer.playVoiceWithTime(task.getFile(), animation, tv);
                                }
                            });
                        }
                    });
                    break;
                }


                case 22: {
                    hideMessageViews();

                    vChatDriftBottleReply.setVisibility(View.VISIBLE);
                    // The reply view uses chatDriftBottleMessage, not chatDriftBottleInfo as type
                    // 21 does.
                    vChatDriftBottleReply.bind(bean.chatDriftBottleMessage, null);
                    vChatDriftBottleReply.setListener(new ChatDriftBottleReplyView.ReplyListener() {
                        @Override
                        public void onPlayClick(@Nullable String url, @NonNull LottieAnimationView animation, @NonNull TextView tv, ImageView ivPic) {
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(url), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskStart(@NonNull DownloadTask task) {

                                }

                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                    // 播放音频
                                    if (voicePlayer == null) return;
                                    voicePlayer.playVoiceWithTime(task.getFile(), animation, tv);
                                }
                            });
                        }
                    });
                    break;
                }

                case 23: {
                    tvMessageText.setVisibility(View.VISIBLE);
                    llMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    ivMessageFaceImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Type 23 shows the drift bottle reply as plain text. chatDriftBottleMessage
                    // must be non-null.
                    tvMessageText.setText(bean.chatDriftBottleMessage.getMessage());

                    break;
                }

                case 24: {  //申请关系

                    hideMessageViews();

                    vChatCouple.setVisibility(View.VISIBLE);

                    // The couple card gets both ids so it can tell the sender from the target.
                    vChatCouple.bindApply(bean.targetId, bean.sendUserId, bean.applyCoupleBean);
                    break;
                }

                case 25: {  //送戒指

                    hideMessageViews();
                    vChatCouple.setVisibility(View.GONE);
                    vChatSendRing.setVisibility(View.VISIBLE);

                    // friendRelationship and its user info must be loaded before a type 25 row
                    // binds; the name is read with no null check.
                    vChatSendRing.bindRing(friendRelationship.getUserInfo().getUserName(),
                            bean.targetId, bean.sendUserId, bean.sendRingBean);
                    // Tapping the ring card goes to onRetryClick.
                    ViewClickUtils.throttleClick(vChatSendRing, v -> onRetryClick(v));
                    break;
                }

                case 26: {  //名片

                    hideMessageViews();
                    gameCardLayout.setVisibility(View.VISIBLE);
                    gameCardLayout.setData(bean.gameCardBean, true);
                    break;
                }

                case 27: {

                    hideMessageViews();
                    vWSpaceSendsBlessings.setVisibility(View.VISIBLE);
                    vWSpaceSendsBlessings.setGroup(false);
                    vWSpaceSendsBlessings.setData(bean.universalMessageInfo);
                    break;
                }

                case 28: {

                    hideMessageViews();
                    vWChatLinkCardView.setVisibility(View.VISIBLE);
                    vWChatLinkCardView.setGroup(false);
                    vWChatLinkCardView.setData(bean.universalMessageInfo);
                    break;
                }

                case 30: {// 自定义操作通用类型

                    hideMessageViews();
                    vChatConfirmV1View.setVisibility(View.VISIBLE);

                    // Confirm and reject both go to handleUniversalConfirm with this bean; only
                    // the flag differs.
                    vChatConfirmV1View.bind(bean.sendUserId,bean.universalMessageInfo);
                    vChatConfirmV1View.setOnConfirmV1Listener(new ChatConfirmV1View.OnConfirmV1Listener() {
                        @Override
                        public void onReject() {
                            handleUniversalConfirm(false, bean);
                        }

                        @Override
                        public void onConfirm() {
                            handleUniversalConfirm(true, bean);
                        }
                    });
                    break;
                }


                case 31: {  //送信物

                    hideMessageViews();
                    vChatSendKeepsake.setVisibility(View.VISIBLE);

                    // Like type 25, this needs friendRelationship to be loaded. Tapping goes to
                    // onReloadClick.
                    vChatSendKeepsake.bindKeepsake(friendRelationship.getUserInfo().getUserName(),
                            bean.targetId, bean.sendUserId, bean.sendKeepsakeBean);
                    ViewClickUtils.throttleClick(vChatSendKeepsake, v -> onReloadClick(v));
                    break;
                }
            }

            // The quote view is bound after the switch for every type except a type 6 row with a
            // null room. A null quoteMessage leaves it hidden from the reset.
            if (bean.quoteMessage != null) {
                vChatQuoteMessage.setVisibility(View.VISIBLE);
                vChatQuoteMessage.bindData(bean.quoteMessage);
                // 播放语音
                vChatQuoteMessage.setOnVoicePlay(voice -> {
                    // A path under this app's data directory is treated as a local recording and
                    // played directly. Anything else is treated as a remote URL and downloaded
                    // into the voice directory first.
                    if (voice.message.contains("data/" + getPackageName())) {
                        // voicePlayer is used here with no null check, unlike the download path
                        // below.
                        voicePlayer.playVoice(new File(voice.message), vChatQuoteMessage);
                    } else {
                        DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(voice.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                            @Override
                            public void taskStart(@NonNull DownloadTask task) {

                            }

                            @Override
                            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                // 播放音频
                                if (vChatQuoteMessage == null) return;
                                if (voicePlayer == null) return;
                                voicePlayer.playVoice(task.getFile(), vChatQuoteMessage);
                            }
                        });

                    }
                    // The callback returns null in both branches.
                    return null;
                });
            }
        }}
    private VoiceChatMessage playingVoiceMessage;
    private MessageListAdapter messageListAdapter;
    private boolean isLastPage;
    private boolean isPaused;
    private ChatItemMenuPopupWindow itemMenuPopupWindow;
    private long lastClickTime;
    private boolean hasSentMessage = false;
    private PretendTipsDialog anonymousChatDialog;

    public class NotifyMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSystemNotify) TextView tvSystemNotify;
        @BindView(R.id.tvMessageTime) TextView tvMessageTime;
        @BindView(R.id.tvWithdrawMessageEdit) TextView tvWithdrawMessageEdit;
        @BindView(R.id.llWithdrawMessage) LinearLayout llWithdrawMessage;
        @BindView(R.id.tvWithdrawMessage) TextView tvWithdrawMessage;
        @BindView(R.id.llMessageNoImg) View llMessageNoImg;
        @BindView(R.id.ivHead) AvatarView ivHead;
        @BindView(R.id.tvSystemMsg) TextView tvSystemMsg;
        @BindView(R.id.layoutSystemBigNotice) View layoutSystemBigNotice;
        @BindView(R.id.tvContent) TextView tvContent;
        @BindView(R.id.tvMore) TextView tvMore;
        @BindView(R.id.ivStationCover) ImageView ivStationCover;
        @BindView(R.id.recoverIntimacyView) RecoverIntimacyView recoverIntimacyView;
        @BindView(R.id.pretendCPCardView) TalkPretendCPCardView pretendCPCardView;

        public NotifyMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Opens the message link through the route navigator, tagged with a fixed source label for
         * this screen.
         */
        private void openLinkUrl(CustomTalkHistoryBean message, View v) throws Exception {
            RoomNavigator.openDeepLink(TalkActivity.this,
                    message.linkUrl, "老路由-私聊");
        }

        /**
         * 处理修复亲密度网络请求结果
         *
         * @param message  更新后的消息对象
         * @param position 消息位置
         * @param code     返回码
         */
        private void handleRecoverResult(CustomTalkHistoryBean message, int position, int code) {
            // 处理成功或特定状态码（如 130035），更新消息 UI
            switch (code) {
                // Code 0 and 130035 are both handled as a completed recovery. The local bean is
                // marked "1" and the same state is written into the IM message extra, so a
                // reloaded history also shows it as recovered.
                case 0: // 网络请求成功
                case 130035:
                    // 更新消息的修复状态并刷新 UI
                    message.recoverIntimacyBean.setRecoverState("1");
                    ImManager.INSTANCE.sendExtra(message.customMessageId, "1", null);
                    // 通知适配器更新当前项的视图
                    messageAdapter.notifyItemChanged(position);
                    break;
                // 60056 and 60003 show the balance warning instead. The recover state stays
                // unchanged, so the button can be tapped again.
                case 60056:
                case 60003:
                    //弹出自定义弹窗
                    AppUtils.showBalanceWarningFor(TalkActivity.this, code);
                    break;
                // Any other code is ignored and the row is not refreshed.
                default:
                    return;
            }
        }


        /**
         * Holders are recycled, so every optional section is hidden first and each message type
         * then shows only its own part. Without this reset, a withdrawn-message row could keep the
         * big notice or CP card from an earlier item.
         */
        public void bind(CustomTalkHistoryBean message, int position) {
            llMessageNoImg.setVisibility(View.GONE);
            layoutSystemBigNotice.setVisibility(View.GONE);
            llWithdrawMessage.setVisibility(View.GONE);
            recoverIntimacyView.setVisibility(View.GONE);
            pretendCPCardView.setVisibility(View.GONE);
            switch (message.messageType) {
                case CustomTalkHistoryBean.MESSAGE_TYPE_SYSTEM_IMG: // 图文消息
                    tvSystemNotify.setVisibility(View.GONE);
                    pretendCPCardView.setVisibility(View.GONE); // 卡片消息隐藏
                    llMessageNoImg.setVisibility(View.VISIBLE); // 显示图文消息
                    // The time label is shown only for messages flagged isShowTime, formatted with
                    // a prefix from sendTime.
                    if (!message.isShowTime) {
                        tvMessageTime.setVisibility(View.GONE);
                    } else {
                        tvMessageTime.setVisibility(View.VISIBLE);
                        tvMessageTime.setText(DateUtils2.formatTimeWithPrefix(message.sendTime));
                    }

                    // A filtered image or a link URL switches to the large notice layout.
                    // Otherwise the message is a one-line helper notice.
                    if (message.filterImg || !TextUtils.isEmpty(message.linkUrl)) {
                        //  是否过滤图片了/是否有跳转图片
                        tvSystemMsg.setVisibility(View.GONE);
                        layoutSystemBigNotice.setVisibility(View.VISIBLE);
                        // Only titles containing "<font" are parsed as HTML. Others, including
                        // null, are set as plain text so any angle brackets show literally.
                        if (message.title != null && message.title.contains("<font")) {
                            tvContent.setText(Html.fromHtml(message.title));
                        } else {
                            tvContent.setText(message.title);
                        }
                        // Both branches write the width, so a recycled row never keeps the width
                        // from its previous binding. The params are pushed back with
                        // setLayoutParams so the change takes effect.
                        ViewGroup.LayoutParams layoutParams = layoutSystemBigNotice.getLayoutParams();
                        if (message.filterImg) {
                            ivHead.setVisibility(View.GONE);
                            ivStationCover.setVisibility(View.VISIBLE);

                            layoutParams.width = 0;
                            //显示指定图片
                            ImageUtils.loadImageWithDefault(TalkActivity.this, ivStationCover, UrlUtils.resolveImageUrl(message.message), R.drawable.rectangle_eeeeee_r12_top);
                        } else {
                            // Without a cover image the card has a fixed width of 236dp, converted
                            // to pixels for the current screen density.
                            layoutParams.width = DisplayUtils.dp2px(236f);
                            ivHead.setVisibility(View.VISIBLE);
                            ivHead.setPic(R.mipmap.ic_message_helper);
                            ivStationCover.setVisibility(View.GONE);
                        }
                        layoutSystemBigNotice.setLayoutParams(layoutParams);
                        if (!TextUtils.isEmpty(message.linkUrl)) {
                            tvMore.setVisibility(View.VISIBLE);
                        } else {
                            tvMore.setVisibility(View.GONE);
                        }
                        // The listener is rebound on every bind so it uses the current message.
                        // While tvMore is GONE it cannot receive taps.
                        ViewClickUtils.setOnClick(tvMore, v -> openLinkUrl(message, v));
                    } else {
                        tvSystemMsg.setVisibility(View.VISIBLE);
                        layoutSystemBigNotice.setVisibility(View.GONE);
                        ivHead.setVisibility(View.VISIBLE);
                        ivHead.setPic(R.mipmap.ic_message_helper);
                        if (message.title != null && message.title.contains("<font")) {
                            tvSystemMsg.setText(Html.fromHtml(message.title));
                        } else {
                            tvSystemMsg.setText(message.title);
                        }
                    }
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_PRETEND_CP: // 假扮CP卡片
                    // The card row shows no time and no notice text, only the pretend-CP card.
                    pretendCPCardView.setVisibility(View.VISIBLE); // 卡片消息显示
                    tvSystemNotify.setVisibility(View.GONE);
                    tvMessageTime.setVisibility(View.GONE);
                    // The current message is passed on with invite and operate actions, so the
                    // presenter knows which card the result belongs to.
                    pretendCPCardView.bindData(message.pretendCpInfoBean, targetUserId, new TalkPretendCPCardView.ActionListener() {
                        @Override
                        public void onMatch(@NonNull String toUserId, @Nullable String pretendCpId) {
                            chatController.sendInvite(toUserId, pretendCpId, message);
                        }

                        @Override
                        public void onAction(@Nullable String pretendCpId, @NonNull String drawConfigId, int opType) {
                            chatController.sendOperate(pretendCpId, drawConfigId, opType, message);
                        }
                    });
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_RECOVER_INTIMACY: // 亲密度修复按钮
                    tvSystemNotify.setVisibility(View.GONE);
                    recoverIntimacyView.setVisibility(View.VISIBLE);

                    recoverIntimacyView.setData(message.recoverIntimacyBean);
                    recoverIntimacyView.setOnConfirmCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // The bean is read at tap time, not at bind time. A null bean makes
                            // the confirm a no-op.
                            if (message.recoverIntimacyBean == null) {
                                return null;
                            }

                            // The result is observed with the activity as lifecycle owner, so it
                            // is delivered only while the screen is active.
                            talkViewModel.contractArchiveTransfer(message.recoverIntimacyBean.getArchiveId())
                                    .observe(TalkActivity.this, code ->
                                            handleRecoverResult(message, position, code)
                                    );

                            return null;
                        }
                    });
                    break;
                case 1:
                case 2:
                case 3:
                case CustomTalkHistoryBean.MESSAGE_TYPE_WITHDRAW: // 撤回消息
                default:
                    // A withdrawn message gets the "re-edit" row only when its text was kept in
                    // extraParams under its customMessageId. Otherwise it falls through to the
                    // plain notice below.
                    if (message.messageType == CustomTalkHistoryBean.MESSAGE_TYPE_WITHDRAW) {
                        tvMessageTime.setVisibility(View.GONE);
                        pretendCPCardView.setVisibility(View.GONE);
                        if (extraParams.containsKey(message.customMessageId)) {
                            tvSystemNotify.setVisibility(View.GONE);
                            llWithdrawMessage.setVisibility(View.VISIBLE);
                            tvWithdrawMessage.setText(message.message);
                            ViewClickUtils.setOnClick(tvWithdrawMessageEdit, new Consumer<View>() {
                                @Override
                                public void accept(View v) throws Exception {
                                    String editStr = mEtInputContent.getText().toString();
                                    // The kept text is appended to whatever is already typed
                                    // rather than replacing it. The cursor is then moved to the
                                    // end.
                                    editStr += extraParams.get(message.customMessageId);
                                    mEtInputContent.setText(editStr);
                                    mEtInputContent.setSelection(mEtInputContent.getText().length());
                                    KeyboardUtils2.showSoftInput(mEtInputContent);
                                }
                            });
                            // Leaves the switch so the plain notice below is not also shown.
                            break;
                        }
                    }
                    tvSystemNotify.setVisibility(View.VISIBLE);
                    tvMessageTime.setVisibility(View.GONE);
                    // Types 1 and 2 are prefixed with who did it. Relationship tags are used
                    // first, then the user name, then "对方" when the relationship is not loaded
                    // yet.
                    if (message.messageType == 1 || message.messageType == 2) {
                        if (friendRelationship != null) {
                            String tags = friendRelationship.getTags();
                            if (TextUtils.isEmpty(tags)) {
                                tvSystemNotify.setText(friendRelationship.getUserInfo().getUserName() + message.message);
                            } else {
                                tvSystemNotify.setText(tags + message.message);
                            }
                        } else {
                            tvSystemNotify.setText("对方" + message.message);
                        }
                    } else {
                        tvSystemNotify.setText(message.message);
                    }
                    pretendCPCardView.setVisibility(View.GONE);
            }
        }}

    public class ChatAccessMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTip) TextView tvTip;

        public ChatAccessMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CustomTalkHistoryBean message) {
            SpannableStringBuilder builder = new SpannableStringBuilder(message.message);
            // Types other than 503 and 501 show only the message text with no tappable part.
            switch (message.messageType) {
                case CustomTalkHistoryBean.CHAT_ACCESS_WARN2:
                    SpannableString spannableStringFollow = new SpannableString(AppUtils.getString2(R.string.opr_follow));
                    ClickableSpan myClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            talkViewModel.addFollowApply(targetUserId);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(AppUtils.getColor2(R.color.color_913ff0));
                        }
                    };
                    // The span covers characters 0 to 4 of the label. The string resource must be
                    // at least four characters long, or setSpan throws IndexOutOfBoundsException.
                    spannableStringFollow.setSpan(myClickableSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spannableStringFollow);
                    break;
                case CustomTalkHistoryBean.CHAT_ACCESS_TIPS:
                    //自定义span标签
                    SpannableString spannableString = new SpannableString(AppUtils.getString2(R.string.setting_modify));
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            router.startActivity(ChatAccessSettingActivity.class);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(AppUtils.getColor2(R.color.color_913ff0));
                        }
                    };
                    // Same four-character rule as the follow label applies to the setting label.
                    spannableString.setSpan(clickableSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    break;
            }
            // Without LinkMovementMethod the ClickableSpan is drawn but never receives taps.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvTip.setText(builder);
        }}

    public class MentorPushSystemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivCover) ImageView ivCover;
        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.tvTitleContent) TextView tvTitleContent;
        @BindView(R.id.tvContent) TextView tvContent;
        @BindView(R.id.tvToIM) TextView tvToIM;

        public MentorPushSystemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CustomTalkHistoryBean message) {
            if (message.mentorPushDateBean != null) {
                // If the current user is the mentor in the push, the card offers to take the other
                // user as apprentice. Otherwise it offers to apply to them as master. The click
                // handler below makes the same choice.
                if (message.mentorPushDateBean.getMentorId() == UserSessionManager.getInstance().getUid()) {//收对方为徒
                    tvToIM.setText("收Ta为徒");
                    tvTitle.setText("收Ta为你的");
                    tvTitleContent.setText("[徒弟]");
                    tvContent.setText(message.mentorPushDateBean.getShowTextMentor());
                } else {
                    tvToIM.setText("拜Ta为师");

                    tvTitle.setText("拜Ta为你的");
                    tvTitleContent.setText("[师父]");
                    tvContent.setText(message.mentorPushDateBean.getShowTextPrentice());
                }
                ImageUtils.load(ivCover.getContext(), ivCover, UrlUtils.resolveImageUrl(message.mentorPushDateBean.getThumbnail()));
                // Only "0" and "1" change the button. Any other state leaves the enabled state and
                // background from the row's previous binding.
                if ("0".equals(message.mentorPushState)) {
                    tvToIM.setEnabled(true);
                    tvToIM.setBackgroundResource(R.drawable.rectangle_4e9bff_r16);

                } else if ("1".equals(message.mentorPushState)) {
                    tvToIM.setEnabled(false);
                    tvToIM.setBackgroundResource(R.drawable.rectangle_a6ccff_r16);
                }
                ViewClickUtils.setOnClick(tvToIM, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        // The button is marked used locally and in the IM extra before the request
                        // is sent. It therefore stays disabled even if the request then fails.
                        ImManager.INSTANCE.sendExtra(message.customMessageId, "1", null);
                        message.mentorPushState = "1";
                        tvToIM.setEnabled(false);
                        tvToIM.setBackgroundResource(R.drawable.rectangle_a6ccff_r16);
                        // The whole list is redrawn, not just this row.
                        messageAdapter.notifyDataSetChanged();
                        if (message.mentorPushDateBean.getMentorId() == UserSessionManager.getInstance().getUid()) {//收对方为徒
                            talkViewModel.invitePrentice(message.mentorPushDateBean.getPrenticeId()).observe(TalkActivity.this, new Observer<BaseBean<Object>>() {
                                @Override
                                public void onChanged(BaseBean<Object> result) {
                                    // A null result is ignored without a message. A failure shows
                                    // retMsg if present, or else the formatted error code.
                                    if (result != null) {
                                        if (result.requestSuccess()) {
                                            //提示申请成功
                                            ToastUtils.showShortText("申请成功");
                                        } else {
                                            if (!TextUtils.isEmpty(result.retMsg)) {
                                                ToastUtils.showShortText(result.retMsg);
                                            } else {
                                                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), result.code));
                                            }
                                        }
                                    }

                                }
                            });
                        } else {
                            talkViewModel.applyMaster(message.mentorPushDateBean.getMentorId()).observe(TalkActivity.this, new Observer<BaseBean<Object>>() {
                                @Override
                                public void onChanged(BaseBean<Object> result) {
                                    // Same handling as the apprentice request: null is ignored,
                                    // and a failure shows retMsg or the code.
                                    if (result != null) {
                                        if (result.requestSuccess()) {
                                            //提示申请成功
                                            ToastUtils.showShortText("申请成功");
                                        } else {
                                            if (!TextUtils.isEmpty(result.retMsg)) {
                                                ToastUtils.showShortText(result.retMsg);
                                            } else {
                                                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), result.code));
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }}

    public class AnonymousTipsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBackground) TextView tvBackground;
        @BindView(R.id.tvTarget) TextView tvTarget;
        @BindView(R.id.ivAnonymousTips) ImageView ivAnonymousTips;

        public AnonymousTipsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void showAnonymousDialog(View v) throws Exception {
            // The dialog is built once and reused. It keeps the anonymousChatInfo that was set
            // when it was first opened.
            if (anonymousChatDialog == null) {
                anonymousChatDialog = new PretendTipsDialog(TalkActivity.this, anonymousChatInfo);
            }
            anonymousChatDialog.show();
        }

        /**
         * The texts come from anonymousChatInfo, not from the bound message. When it is null
         * nothing is set, so a recycled row keeps its earlier text and click messageHandler.
         */
        public void bind(CustomTalkHistoryBean customTalkHistoryBean) {
            if (anonymousChatInfo != null) {
                tvBackground.setText(anonymousChatInfo.getTopicSceneText());
                tvTarget.setText(anonymousChatInfo.getTopicTarget());
                // The click handler is registered again on every bind, so it always opens the
                // dialog for the current anonymousChatInfo reference.
                ViewClickUtils.throttleClick(ivAnonymousTips, v -> showAnonymousDialog(v));
            }
        }}

    /**
     * 消息 适配器
     */
    public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // 通知消息
        private static final int TYPE_NOTIFY_MESSAGE = 1111;
        // 接收消息
        private static final int TYPE_OTHER_MESSAGE = 3333;
        // 发送消息
        private static final int TYPE_SELF_MESSAGE = 2222;
        private static final int MESSAGE_TYPE_TALK = 4444;
        private static final int MESSAGE_TYPE_CUSTOM = 5555;
        // 通用的系统消息
        private static final int TALK_SYSTEM_V1 = 6666;
        private static final int TALK_RICH_TEXT_MESSAGE = 7777;
        private static final int ANONYMOUS_TALK = 8888;
        private static final int MENTOR_PUSH_SYSTEM= 9999;

        /**
         * Maps the stored messageItemType to this adapter's view-type constants. For example, 2
         * gives TYPE_OTHER_MESSAGE and -100 gives ANONYMOUS_TALK. Any other value gives -1.
         */
        @Override
        public int getItemViewType(int position) {
            int itemType = messageManager.getMessages().get(position).messageItemType;
            switch (itemType) {
                case 3:
                    return TYPE_NOTIFY_MESSAGE;
                case 2:
                    return TYPE_OTHER_MESSAGE;
                case 1:
                    return TYPE_SELF_MESSAGE;
                case -99:
                    return MESSAGE_TYPE_TALK;
                case 4:
                    return MESSAGE_TYPE_CUSTOM;

                case 6:
                    return TALK_SYSTEM_V1;

                case 7:
                    return TALK_RICH_TEXT_MESSAGE;

                case -100:
                    return ANONYMOUS_TALK;

                case 8:
                    return MENTOR_PUSH_SYSTEM;
            }
            // -1 has no case in onCreateViewHolder, so such rows fall back to the self-message
            // layout.
            return -1;
        }

        @Override
        public int getItemCount() {
            // Reads the live list, so every change to messageManager's messages must be followed
            // by the matching adapter notification. Otherwise positions used in getItemViewType
            // and onBindViewHolder can run past the list.
            return messageManager.getMessages().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatch is by holder class, not by view type. Each holder created in
            // onCreateViewHolder needs a branch here or it is left unbound.
            if (holder instanceof NotifyMessageHolder) {
                ((NotifyMessageHolder) holder).bind(messageManager.getMessages().get(position), position);
            } else if (holder instanceof SelfMessageHolder) {
                ((SelfMessageHolder) holder).bindMessage(messageManager.getMessages().get(position));
            } else if (holder instanceof OtherMessageHolder) {
                ((OtherMessageHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof ChatAccessMessageHolder) {
                ((ChatAccessMessageHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof TalkSystemV1Holder) {
                // Only these two branches allow a null entry. They pass a null info to the holder
                // instead of failing. The other branches hand the entry on as it is.
                UniversalMessageInfo info = messageManager.getMessages().get(position) == null ? null :
                        messageManager.getMessages().get(position).universalMessageInfo;
                ((TalkSystemV1Holder) holder).bindSystem(info);
            } else if (holder instanceof TalkRichTextHolder) {
                UniversalMessageInfo info = messageManager.getMessages().get(position) == null ? null :
                        messageManager.getMessages().get(position).universalMessageInfo;
                ((TalkRichTextHolder) holder).bindRichText(info);
            } else if (holder instanceof AnonymousTipsHolder) {
                ((AnonymousTipsHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof MentorPushSystemHolder) {
                ((MentorPushSystemHolder) holder).bind(messageManager.getMessages().get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type keeps its own layout, so RecyclerView only recycles a holder into
            // rows of the same kind.
            switch (viewType) {
                case TYPE_NOTIFY_MESSAGE:
                    return new NotifyMessageHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_talk_system_notify, parent, false));
                case TYPE_OTHER_MESSAGE:
                    return new OtherMessageHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_talk_other_message, parent, false));
                case TYPE_SELF_MESSAGE:
                    return new SelfMessageHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_talk_self_message, parent, false));
                case MESSAGE_TYPE_CUSTOM:
                    return new ChatAccessMessageHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_chat_access_tip, parent, false));
                case TALK_SYSTEM_V1:
                    return new TalkSystemV1Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_talk_system_v1, parent, false));
                case TALK_RICH_TEXT_MESSAGE:
                    return new TalkRichTextHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_talk_rich_text, parent, false));
                case ANONYMOUS_TALK:
                    return new AnonymousTipsHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_chat_anonymous_tips, parent, false));
                case MENTOR_PUSH_SYSTEM:
                    return new MentorPushSystemHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_mentor_push_system_layout, parent, false));
            }
            // Any view type without a case above, including -1, gets the self-message layout and
            // holder.
            return new SelfMessageHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_talk_self_message, parent, false));
        }}
}

package com.jalvetor.mutter.ui.talk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.activity.ShareDynamicActivity;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.home.dialog.SparkDialog;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.dialog.CreateRedEnvelopes2Dialog;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataBean;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataEventBean;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.event.AgreeDepthFriendApplyEvent;
import com.jalvetor.mutter.ui.talk.view.ChatQuotePopupWindow;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.RoundImageView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen between the signed-in user and targetUserId. All clicks arrive through accept(View),
 * and EventBus events for red packets and gifts arrive through the onEvent methods.
 */
public class TalkActivity extends BaseActivity implements
        ResultCallback<List<BaseMessageBean>>,
        CustomTalkPresenterView,
        Consumer<View>,
        FaceSystemItemNewAdapter.OnFaceActionListener,
        VoiceRecordController.VoiceRecordListener,
        SendResultView,
        SearchView,
        RoomView,
        UCropEntity.SelectListener,
        MicrophoneView,
        CustomTalkView,
        RoomUserView,
        PretendCpView {

    int relationTypeSubclass;
    /**
     * Defaults to 1. That value makes the spark dialog ignore relationTypeSubclass.
     */
    int chatType = 1;
    UserImExtInfo userImExtInfo;
    /**
     * Kept as a string but parsed with Integer.parseInt or Integer.valueOf in several places, so
     * it must hold a decimal int or those calls throw NumberFormatException.
     */
    String targetUserId; // 目标用户ID
    /**
     * 是否是好友
     */
    private boolean isFriend;
    /**
     * 是否是软屏蔽
     */
    private boolean blockedByTarget;
    /**
     * 消息管理器
     */
    private CustomTalkMessageList messageManager;
    /**
     * 消息适配器
     */
    private MessageListAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * 表情adapter
     */
    private ChatFaceNewAdapter chatFaceAdapter;
    /**
     * 语音播放器
     */
    private VoiceRecordController voicePlayer;
    private boolean isLoading;
    private boolean isFirstLoad = true;

    private boolean hasNewMessage2;

    private boolean dataChanged;

    private String fromSource;

    private TalkViewModel talkViewModel;

    @BindView(R.id.mEtInputContent)
    EditText mEtInputContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLlPanelContainer)
    KPSwitchPanelLinearLayout mLlPanelContainer;
    @BindView(R.id.iv_change_voice_keyboard)
    ImageView mIvChangeVoiceKeyboard;
    @BindView(R.id.img_keyboard_open_face)
    ImageView mIvOpenFace;

    @BindView(R.id.clTalkQuote)
    ConstraintLayout clTalkQuote;

    @BindView(R.id.rivTalkQuoteImg)
    RoundImageView rivTalkQuoteImg;

    @BindView(R.id.ivTalkQuoteVoice)
    ImageView ivTalkQuoteVoice;
    @BindView(R.id.ivTalkQuoteClose)
    ImageView ivTalkQuoteClose;
    @BindView(R.id.ivMoreMenu)
    ImageView ivMoreMenu;
    @BindView(R.id.clMoreMenu)
    View clMoreMenu;

    @BindView(R.id.vWMyWork)
    View vWMyWork;

    @BindView(R.id.ivSpark)
    ImageView ivSpark;
    @BindView(R.id.tvSparkDay)
    TextView tvSparkDay;

    /**
     * 礼物面板
     */
    @BindView(R.id.mGiftPanelPreView)
    GiftPanelLayout mGiftPanelPreView;

    @BindView(R.id.mCpView)
    CpValueView mCpView;
    @BindView(R.id.talkPretendCP)
    TalkPretendCPCardView talkPretendCP;
    private FriendRelationshipInfo friendRelationship;

    @BindView(R.id.tvFollow)
    TextView tvFollow;

    @BindView(R.id.redPacket)
    View redPacket;
    /**
     * 匿名聊天信息
     */
    private AnonymousChatInfo anonymousChatInfo;

    /**
     * 是否匿名进行中
     */
    private boolean anonymousEnabled;

    @BindView(R.id.tvAnonymousCancel)
    TextView tvAnonymousCancel;

    /**
     * 等待处理的好友申请消息
     */
    private CustomTalkHistoryBean pendingMessage;

    private PretendCPInfoBean pretendCpInfo;

    private VoiceChatMessage chatMessageApi;

    @Override
    public void sendGiftFailed(int code, int subCode, String msg) {
        // Every failure is reported first with its code and message, before any toast.
        reportMessageSent(null, true, false, code, msg);
        switch (code) {
            case 20020:
                // 软屏蔽
                if (blockedByTarget) {
                    ToastUtils.showRes(R.string.already_add_black_to_you_s);
                } else {
                    addSystemMessage(AppUtils.getResString(R.string.already_add_black_to_you_s));
                    blockedByTarget = true;
                }
                break;
            case 60056:
            case 60003:
                // 包裹个数不足
                if (subCode == 1) {
                    AppUtils.handleGoodsError(this, code);
                } else {
                    ToastUtils.showRes(R.string.package_limit);
                }
                break;
            default:
                // 失败
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showText(msg);
                } else {
                    // With no server message, the numeric code is formatted into the generic
                    // failure text.
                    ToastUtils.showText(String.format(AppUtils.getResString(R.string.request_failed_s), code));
                }
                break;
        }
    }

    @Override
    public void sendGiftSuccess(PresentInfo presentInfo, int sendNum, boolean isPackage, GoodsNumInfoPerBean goodsNumInfo) {
        reportMessageSent(null, true, true, 0, null);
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
        mGiftPanelPreView.dismissPanel();
    }


    @Override
    public void sendPackageSuccess(PackageInfoPurBean packageInfo, int sendNum, boolean isPackage, GoodsNumInfoPerBean goodsNumInfo) {
        reportMessageSent(null, true, true, 0, null);
        PackageManager2.getInstance().updatePackage(goodsNumInfo.getId(), goodsNumInfo.getNum());
        // Package gifts use goodsWorth instead of price, times the count sent.
        FriendManager.getInstance().addIntegral((Integer.valueOf(targetUserId)), packageInfo.getGoodsWorth() * sendNum, packageInfo.getGoodsType());
        mGiftPanelPreView.refreshPackageTab();
        mGiftPanelPreView.dismissPanel();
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
        ToastUtils.showText(msg);
        AnalyticsTracker.instance.trackClanInviteConfirm(bean, false, msg, msgNum, 2);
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
            ToastUtils.showText(getString(R.string.chat_network_loading));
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
                        ToastUtils.showText(getString(R.string.chat_friends_limit_tip_s));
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
                    builder.setOutputPath(AppUtils.getResString(R.string.permission_tip_normal_read_external_storage));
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
                        ToastUtils.showText(getString(R.string.chat_friends_limit_tip_s));
                    } else {
                        UCropEntity.Builder builder = UCropEntity.Builder.from(this);
                        builder.compressEnabled = false;
                        builder.maxSelectCount = 1;
                        builder.setMimeTypes("android.permission.READ_EXTERNAL_STORAGE");
                        builder.setOutputPath(AppUtils.getResString(R.string.permission_tip_normal_read_external_storage));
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
                    builder.setOutputPath(AppUtils.getResString(R.string.permission_tip_normal_camera));
                    builder.requestCode = 19022;
                    builder.build().start(TalkActivity.this);
                } else {
                    User user = UserSessionManager.getInstance().getUser();
                    int level = user != null ? user.riskLevel : -1;
                    boolean friend = isFriend
                            || FriendManager.getInstance().findFriend(Integer.valueOf(targetUserId)) != null
                            || level == 1;
                    if (!friend) {
                        ToastUtils.showText(getString(R.string.chat_friends_limit_tip_s));
                    } else {
                        UCropEntity.Builder builder = UCropEntity.Builder.from(this);
                        builder.compressEnabled = false;
                        builder.maxSelectCount = 1;
                        builder.setMimeTypes("android.permission.CAMERA");
                        builder.setOutputPath(AppUtils.getResString(R.string.permission_tip_normal_camera));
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
                    ToastUtils.showText("互相揭面后，可送礼哦");
                    return;
                }
                b.a.a.f.a_2.a(mLlPanelContainer);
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
                router.startForResult(TalkSettingActivity.class, bundle, 11111);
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
                b.a.a.f.a_2.a(mLlPanelContainer);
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
                    talkViewModel.revealAnonymous(Integer.parseInt(targetUserId)).observe(this, baseBean -> onAnonymousRevealResult(baseBean));
                } else {
                    ToastUtils.showText("聊满右上角小心心才可以揭面哦");
                }
                break;
            case R.id.ivMoreMenu:
                if (anonymousEnabled) {
                    ToastUtils.showText("互相揭面后，可使用哦");
                } else {
                    b.a.a.f.a_2.a(mLlPanelContainer);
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
                            KeyboardUtils2.hideKeyboard(mEtInputContent);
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
                ShareDynamicActivity.Companion.startShare(TalkActivity.this, targetUserId, 1);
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
                AnalyticsTracker.instance.trackFollowSimple(targetUserId, "私聊", true, follow);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPacketBean redPacketBean) {
        // Tracks the packet with the target uid and subscribe text, then sends the packet message.
        AnalyticsTracker.instance.trackRedPackSend(userImExtInfo.getToUserInfo().uid, getSubscribeStatusText(), redPacketBean.getCoin());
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
        messageManager.addMessage(bean.getBean());
        // Notifies and scrolls to the last index, which matches the new row only if addMessage
        // appends at the end.
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

}

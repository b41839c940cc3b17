package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.i.m.blackmic.RedDotManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.DrawConfigManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.manage.bean.BottomBarRedDotBean;
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean;
import com.jalvetor.mutter.manage.event.UpdateDrawConfigEvent;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.ClickKtVGrabGiftButtonEvent;
import com.jalvetor.mutter.ui.room.bean.KtvChorusOpenMicEvent;
import com.jalvetor.mutter.ui.room.bean.KtvGarbMessageStepInfoEvent;
import com.jalvetor.mutter.ui.room.bean.KtvMessageListEvent;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog;
import com.jalvetor.mutter.ui.room.dialog.chat.RoomChatDialogFragment;
import com.jalvetor.mutter.ui.room.event.BottomBarRedDotEvent;
import com.jalvetor.mutter.ui.room.event.CheckImmortalGameSuspendEvent;
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent;
import com.jalvetor.mutter.ui.room.event.ClickMessageButtonEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenRoomMenuEvent;
import com.jalvetor.mutter.ui.room.event.ShowImmortalGameEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom toolbar of the room screen. The block is the click consumer for all its buttons, and
 * accept() dispatches on the view id. Visibility is rebuilt in refreshToolbar() from the cached
 * fields isOnMic, muted, micState, isGameMode, immortalUrl and the grab-gift state.
 */
public class RoomToolbarBlock extends BaseSlice<RoomActivity> implements Consumer<View> {
    @BindView(R.id.iv_emotion_id)
    ImageView mIvEmoj;
    @BindView(R.id.tv_user_msg_id)
    ImageView mTvMessage;
    @BindView(R.id.id_iv_mute_id)
    ImageView mIvMuteBtn;
    @BindView(R.id.iv_my_user_msg_id)
    ImageView mIvPriMessage;
    @BindView(R.id.tv_un_news_num_id)
    TextView mTvUnReadMessageNum;
    @BindView(R.id.iv_item_gift_id)
    LottieAnimationView mIvGift;
    @BindView(R.id.iv_room_setting)
    ImageView mIvRoomSetting;
    @BindView(R.id.iv_treasure_box)
    LottieAnimationView mTreasureBox;
    @BindView(R.id.treasureBoxUpdateAnim)
    LottieAnimationView treasureBoxUpdateAnim;
    @BindView(R.id.la_send_hot)
    LottieAnimationView laSendHot;
    @BindView(R.id.id_slice_room_toolbar)
    ConstraintLayout toolbarRoot;
    @BindView(R.id.iv_more_func_id)
    ImageView mIvFunc;
    @BindView(R.id.tv_user_msg_id2)
    TextView mTvMessage2;
    @BindView(R.id.iv_item_ktv_grab_gift)
    ImageView ivGrabGift;
    @BindView(R.id.ivImmortal)
    View ivImmortal;

    private boolean isReady = false;
    //是否踩麦
    private boolean isOnMic;
    //拉取小红点图标底部工具条
    @BindView(R.id.viewFuncRedDot)
    View viewFuncRedDot;
    @BindView(R.id.viewGiftRedDot)
    View viewGiftRedDot;

    private boolean muted;
    private int unReadMessageNum;
    private int micState;
    private boolean grabGiftShowing;
    private int grabGiftSendId;
    private long lastMuteTime;
    RoomDrawConfigBean treasureBoxConfig;
    private RoomEmojiPanelDialogKt emojiPanelDialog;

    boolean isGameMode = false;

    public void setGameMode(boolean gameMode) {
        isGameMode = gameMode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delayed 800 ms after resume. The tip method checks again whether the activity has
        // finished.
        rootView.postDelayed(this::showNobleSendHotTip, 800);
    }

    private String immortalUrl;

    /** 显示贵族发大招提醒 */
    private void showNobleSendHotTip() {
        if (ActivityUtils.isFinished(getActivity())) {
            return;
        }
        User.Noble nobleInfo = UserSessionManager.getInstance().getNobleInfo();
        // Shown only for noble type 15 and above, and only once, because the flag is persisted
        // after the first showing.
        if (nobleInfo != null && nobleInfo.nobleType >= 15) {
            if (SpHelper.getInstance().getBooleanOrDefault("NOBLE_SEND_HOT_TIP", false)) {
                return;
            }
            laSendHot.setVisibility(View.VISIBLE);
            laSendHot.setAnimation("sendhot/data.json");
            laSendHot.setImageAssetsFolder("sendhot/images");
            laSendHot.playAnimation();
            // The tip is hidden after 3000 ms. hideSendHot tolerates an unbound view.
            laSendHot.postDelayed(this::hideSendHot, 3000);
            SpHelper.getInstance().putBoolean("NOBLE_SEND_HOT_TIP", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckImmortalGameSuspendEvent event) {
        if (event != null) {
            this.immortalUrl = event.getUrl();
            // A null or empty url hides the entry.
            if (!TextUtils.isEmpty(this.immortalUrl)) {
                ivImmortal.setVisibility(View.VISIBLE);
            } else {
                ivImmortal.setVisibility(View.GONE);
            }
        }
    }

    /** 加载 底部小红点图标 */
    private void loadBottomBarRedDot() {
        RoomApiRequests.getRedDotList(new ApiObserver<BottomBarRedDotBean>() {
            @Override
            public void onSuccess(BottomBarRedDotBean bean) {
                // The bean is stored even if the activity has finished. Only the redraw is
                // skipped.
                RedDotManager.INSTANCE.setRedDotBean(bean);
                if (!ActivityUtils.isFinished(RoomToolbarBlock.this.getActivity())) {
                    RoomToolbarBlock.this.refreshToolbar();
                }
            }

            // Errors leave the previous red dot state unchanged.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_tool_bar;
    }

    @Override
    protected void initViews() {
        register();
        // Func, both message buttons and gift go through the restricted mapper. The other buttons
        // use plain throttled clicks.
        ViewClickUtils.throttleClickWithMapper(mIvFunc, this, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClickWithMapper(mTvMessage, this, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClickWithMapper(mTvMessage2, this, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClick(mIvEmoj, this);
        ViewClickUtils.throttleClick(mIvMuteBtn, this);
        ViewClickUtils.throttleClick(mIvPriMessage, this);
        ViewClickUtils.throttleClickWithMapper(mIvGift, this, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClick(mTreasureBox, this);
        ViewClickUtils.throttleClick(mIvRoomSetting, this);
        ViewClickUtils.throttleClick(ivGrabGift, this);
        ViewClickUtils.throttleClick(ivImmortal, this);
        isOnMic = RoomController.getInstance().isSelfOnMic();
        muted = RoomController.getInstance().isSelfMuted();
        // A missing self mic is treated as mic state 2.
        micState = RoomController.getInstance().getSelfMic() != null ? RoomController.getInstance().getSelfMic().getMicState() : 2;
        refreshToolbar();
        // Called directly to fetch the unread count once at start.
        onEvent(new UnReadMessageNumEvent());
        loadTreasureBox();
        DrawConfigManager.INSTANCE.requestDrawConfig();
        loadBottomBarRedDot();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (emojiPanelDialog != null) {
            emojiPanelDialog.release();
        }
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.iv_emotion_id:
                // The emoji panel is created lazily, reused on later clicks and released in
                // destroy().
                if (emojiPanelDialog != null) {
                    emojiPanelDialog.show();
                } else {
                    emojiPanelDialog = new RoomEmojiPanelDialogKt(getActivity());
                    emojiPanelDialog.show();
                }
                break;
            case R.id.iv_item_gift_id:
                /**
                 * 点击礼物按钮
                 */
                EventBus.getDefault().post(new ClickGiftButtonEvent(null));
                AnalyticsManager.getInstance().reportEvent("room_gift");
                EventTracker.track(getActivity(), "room_gift", null, null);
                RoomStatistics.INSTANCE.reportButtonClick("礼物菜单");
                break;
            case R.id.id_iv_mute_id:
                /**
                 * 点击麦克风按钮
                 */
                if (muted) {
                    RoomController.getInstance().resetSelfMicState();
                    muted = false;
                    ToastUtils.showShortRes(R.string.un_mute_tip_s);
                    EventTracker.track(getActivity(), "room_mic", "mode", "open_mic");
                } else {
                    RoomController.getInstance().pauseSelfMic();
                    muted = true;
                    ToastUtils.showShortRes(R.string.mute_tip_s);
                    EventTracker.track(getActivity(), "room_mic", "mode", "close_mic");
                }
                // The local muted flag flips right after the controller call, and the toolbar
                // redraws from it.
                refreshToolbar();
                break;
            case R.id.tv_user_msg_id:
            case R.id.tv_user_msg_id2:
                /**
                 * 点击消息按钮
                 */
                ClickMessageButtonEvent clickMessageButtonEvent = new ClickMessageButtonEvent();
                clickMessageButtonEvent.isGame = isGameMode;
                EventBus.getDefault().post(clickMessageButtonEvent);
                EventTracker.track(getActivity(), "room_sendmessage", null, null);
                break;
            case R.id.iv_my_user_msg_id:
                /**
                 * 点击私信按钮
                 */
                if (getActivity() != null) {
                    new RoomChatDialogFragment().show(getActivity().getSupportFragmentManager(), "RoomChatDialogFragment");
                }
                EventTracker.track(getActivity(), "room_notice", null, null);
                RoomStatistics.INSTANCE.reportButtonClick("消息");
                break;
            case R.id.iv_room_setting:
                /**
                 * 点击房间设置按钮
                 */
                EventBus.getDefault().post(new OpenRoomMenuEvent());
                EventTracker.track(getActivity(), "room_most", null, null);
                RoomStatistics.INSTANCE.reportButtonClick("下面工具按钮");
                break;
            case R.id.iv_treasure_box:
                WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("room_luck_h5_url_open_pack"),
                        1);
                break;
            case R.id.iv_more_func_id:
                RoomToolsMoreFunctionDialog.Factory.createDialog(getActivity()).show();
                EventTracker.track(getActivity(), "room_tools", null, null);
                RoomStatistics.INSTANCE.reportButtonClick("趣味玩法");
                break;
            case R.id.iv_item_ktv_grab_gift:
                EventBus.getDefault().post(new ClickKtVGrabGiftButtonEvent());
                break;
            case R.id.ivImmortal:
                // The url is used once: the entry is hidden and cleared even when the url was
                // empty.
                if (!TextUtils.isEmpty(immortalUrl)) {
                    EventBus.getDefault().post(new ShowImmortalGameEvent(immortalUrl, 0));
                }
                ivImmortal.setVisibility(View.GONE);
                this.immortalUrl = null;
                break;
            default:
                break;
        }
    }

    private void hideSendHot() {
        if (laSendHot != null) {
            laSendHot.setVisibility(View.GONE);
        }
    }

    /**
     * 处理麦控制
     */
    private void handleMicMuteChange(OnMicInfoChangedEvent event) {
        // 暂停合唱期间自己的麦位开麦时，记录时间
        if (RoomController.getInstance().getRoomType() == 15
                && event.type == 1
                && event.mic != null
                && event.mic.getMicId() < 9
                && RoomController.getInstance().curKtvMessage != null
                && RoomController.getInstance().curKtvMessage.getOperateType() == 23) {
            if (event.mic.getMicId() == RoomController.getInstance().getMyMicId()) {
                lastMuteTime = System.currentTimeMillis();
            }
        }

        // 暂停合唱期间自己的麦被关闭（且不是刚开麦），同步为静音状态
        if (RoomController.getInstance().getRoomType() == 15
                && event.type == 0
                && event.mic != null
                && event.mic.getMicId() < 9
                && event.mic.getMicUser() != null
                && event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUid()
                && RoomController.getInstance().curKtvMessage != null
                && RoomController.getInstance().curKtvMessage.getOperateType() == 23
                && System.currentTimeMillis() - lastMuteTime > 100) {
            mIvMuteBtn.setImageResource(R.mipmap.icon_unclose_mike_new);
            RoomController.getInstance().pauseSelfMic();
            muted = true;
            ToastUtils.showShortRes(R.string.mute_tip_s);
        }
    }

    /**
     * 刷新底栏UI
     * 目前存在普通模式和游戏模式两种样式
     *
     */
    private void refreshToolbar() {
        LogUtils.log("isOnMic", "isOnMic is -> " + isOnMic);
        // Read before the clone, because the clone would otherwise reset the unread badge that
        // onEvent(UnReadMessageNumEvent) set asynchronously.
        int visibility = mTvUnReadMessageNum.getVisibility();
        // Cloning from the layout resource resets every constraint visibility to its XML default
        // on each refresh. So each rule below must set both the shown and the hidden case, or it
        // inherits the default.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(getActivity(), R.layout.block_room_tool_bar);
        cs.setVisibility(R.id.tv_un_news_num_id, visibility);
        if (isOnMic) {
            cs.setVisibility(R.id.iv_emotion_id, View.VISIBLE);
            if (RoomController.getInstance().getRoomType() == 16) {
                cs.setVisibility(R.id.id_iv_mute_id, View.GONE);
            } else {
                cs.setVisibility(R.id.id_iv_mute_id, View.VISIBLE);
            }
        }
        // This runs after the isOnMic block, so room type 1 hides mute even when the user is on
        // the mic.
        if (RoomController.getInstance().getRoomType() == 1) {
            cs.setVisibility(R.id.iv_more_func_id, View.GONE);
            cs.setVisibility(R.id.id_iv_mute_id, View.GONE);
            cs.setVisibility(R.id.iv_emotion_id, View.VISIBLE);
        } else if (RoomController.getInstance().getRoomType() == 16) {
            cs.setVisibility(R.id.iv_more_func_id, View.GONE);
        } else {
            cs.setVisibility(R.id.iv_more_func_id, View.VISIBLE);
        }
        // In room type 2, mute is shown whether or not the user is on the mic, and both message
        // buttons are hidden.
        if (RoomController.getInstance().getRoomType() == 2) {
            cs.setVisibility(R.id.iv_emotion_id, View.GONE);
            cs.setVisibility(R.id.tv_user_msg_id, View.GONE);
            cs.setVisibility(R.id.tv_user_msg_id2, View.GONE);
            cs.setVisibility(R.id.id_iv_mute_id, View.VISIBLE);
            // Keeps an 8dp start margin on the private message button when the view it is
            // constrained to is gone.
            cs.setGoneMargin(R.id.iv_my_user_msg_id, ConstraintSet.START, DisplayUtils.dp2px(8.0F));
        } else {
            if (isOnMic) {
                cs.setVisibility(R.id.tv_user_msg_id, View.VISIBLE);
                cs.setVisibility(R.id.tv_user_msg_id2, View.GONE);
            } else {
                cs.setVisibility(R.id.tv_user_msg_id2, View.VISIBLE);
                cs.setVisibility(R.id.tv_user_msg_id, View.GONE);
            }
        }
        /**
         * 游戏模式
         * 隐藏表情、麦克风、礼物、私信、宝箱、更多玩法和房间设置按钮
         */
        if (isGameMode) {
            cs.setVisibility(R.id.iv_emotion_id, View.GONE);
            cs.setVisibility(R.id.id_iv_mute_id, View.GONE);
            cs.setVisibility(R.id.iv_item_gift_id, View.GONE);

            cs.setVisibility(R.id.iv_my_user_msg_id, View.GONE);
            cs.setVisibility(R.id.iv_treasure_box, View.GONE);
            cs.setVisibility(R.id.iv_more_func_id, View.GONE);
            cs.setVisibility(R.id.iv_room_setting, View.GONE);
        }
        // Everything after this line sets views directly, because it depends on the visibility the
        // constraint set has just applied.
        cs.applyTo(toolbarRoot);

        // Mic state 3 disables the mute button. A missing self mic is stored as 2, so the button
        // stays enabled.
        if (micState == 3) {
            mIvMuteBtn.setEnabled(false);
        } else {
            mIvMuteBtn.setEnabled(true);
        }
        if (muted) {
            mIvMuteBtn.setImageResource(R.mipmap.icon_unclose_mike);
        } else {
            mIvMuteBtn.setImageResource(R.mipmap.ic_unmute_state);
        }

        if (unReadMessageNum > 0) {
            mTvUnReadMessageNum.setVisibility(View.VISIBLE);
        }

        if (treasureBoxConfig != null && treasureBoxConfig.getEntrance() == 0) {
            mTreasureBox.setVisibility(View.GONE);
        }

        ivGrabGift.setVisibility(View.GONE);
        // Grab gift needs all three: room type 16, a showing flag and a positive send id. The send
        // id is not cleared when the flag drops, so the flag alone gates it.
        if (RoomController.getInstance().getRoomType() == 16 && grabGiftShowing && grabGiftSendId > 0) {
            ivGrabGift.setVisibility(View.VISIBLE);
        }

        // 按钮可见且还有未读项时显示小红点
        if (mIvGift.getVisibility() == View.VISIBLE && !RedDotManager.INSTANCE.isAllGiftDotsRead()) {
            viewGiftRedDot.setVisibility(View.VISIBLE);
        } else {
            viewGiftRedDot.setVisibility(View.GONE);
        }
        if (mIvFunc.getVisibility() == View.VISIBLE && !RedDotManager.INSTANCE.isAllGameDotsRead()) {
            viewFuncRedDot.setVisibility(View.VISIBLE);
        } else {
            viewFuncRedDot.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.immortalUrl)) {
            ivImmortal.setVisibility(View.VISIBLE);
        } else {
            ivImmortal.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        isOnMic = RoomController.getInstance().isSelfOnMic();
        micState = RoomController.getInstance().getSelfMic() != null ? RoomController.getInstance().getSelfMic().getMicState() : 2;
        muted = RoomController.getInstance().isSelfMuted();

        // The state is re-read first so the override in handleMicMuteChange can still force muted
        // to true. refreshToolbar then draws the final value.
        handleMicMuteChange(event);

        refreshToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvChorusOpenMicEvent event) {
        isOnMic = RoomController.getInstance().isSelfOnMic();
        micState = RoomController.getInstance().getSelfMic() != null ? RoomController.getInstance().getSelfMic().getMicState() : 2;
        muted = RoomController.getInstance().isSelfMuted();
        refreshToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageListEvent event) {
        // System messages for another room are dropped.
        if (event.getKtvMessageInfo().isSystem() && event.getKtvMessageInfo().getRoomId() != RoomController.getInstance().getRoomId()) {
            return;
        }
        // A closed message state returns here, so the chorus mic sync below is skipped too.
        if (RoomMessageManager.getInstance().isMessageClosed()) {
            return;
        }
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(RoomMessage.TYPE_ROOM_KTV_MESSAGE);
        roomMessage.setKtvMessageInfo(event.getKtvMessageInfo());
        // 刚收到暂停合唱指令且自己在麦上可操作时，按合唱角色同步麦克风状态
        if (event.getKtvMessageInfo().getOperateType() == 23
                && (RoomController.getInstance().prevKtvMessage == null
                || RoomController.getInstance().prevKtvMessage.getOperateType() != 23)
                && micState != 3
                && isOnMic) {
            // Role 1 is unmuted and role 0 is muted. Any other role is left as it is, and the
            // toolbar redraws only when muted actually changes.
            if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) == 1) {
                if (muted) {
                    RoomController.getInstance().resetSelfMicState();
                    muted = false;
                    refreshToolbar();
                }
            } else if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) == 0) {
                if (!muted) {
                    RoomController.getInstance().pauseSelfMic();
                    muted = true;
                    refreshToolbar();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGarbMessageStepInfoEvent event) {
        if (RoomController.getInstance().getRoomType() == 16) {
            // Shown only for operate type 104 from another user that carries gift info. Any other
            // step in room type 16 hides the button.
            if (event.getKtvGrabMessageInfo().getOperateType() == 104
                    && event.getKtvGrabMessageInfo().getUserId() != UserSessionManager.getInstance().getUid()
                    && event.getKtvGrabMessageInfo().getCarrySingGiftInfo() != null) {
                grabGiftShowing = true;
                grabGiftSendId = event.getKtvGrabMessageInfo().getCarrySingGiftInfo().getSendId();
                if (ivGrabGift.getVisibility() != View.VISIBLE) {
                    ivGrabGift.setVisibility(View.VISIBLE);
                }
            } else {
                grabGiftShowing = false;
                if (ivGrabGift.getVisibility() != View.GONE) {
                    ivGrabGift.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListChangeEvent event) {
        this.refreshToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadMessageNumEvent event) {
        // The result arrives asynchronously, and the view may already be unbound, hence the null
        // checks.
        ImManager.INSTANCE.getTotalUnread(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (mTvUnReadMessageNum == null) {
                    return;
                }
                unReadMessageNum = result;
                if (result > 0) {
                    mTvUnReadMessageNum.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped, for example 150 shows "99+".
                    if (result > 99) {
                        mTvUnReadMessageNum.setText("99+");
                    } else {
                        mTvUnReadMessageNum.setText(String.valueOf(result));
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout.
                    mTvUnReadMessageNum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                if (mTvUnReadMessageNum == null) {
                    return;
                }
                // On failure the badge is hidden, but unReadMessageNum keeps its last value.
                mTvUnReadMessageNum.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void loadTreasureBox() {
        // The config is read from SharedPreferences. When nothing is stored, the treasure box
        // keeps its current visibility.
        treasureBoxConfig = SpHelper.getInstance().getObject("ROOM_TREASURE_BOX_CONFIG", RoomDrawConfigBean.class);
        treasureBoxUpdateAnim.setVisibility(View.GONE);
        if (treasureBoxConfig != null) {
            if (treasureBoxConfig.getEntrance() == 0) {
                mTreasureBox.setVisibility(View.GONE);
            } else if (treasureBoxConfig.getEntrance() == 1) {
                // Entrance 1 does not show the box in game mode.
                if (mTreasureBox.getVisibility() != View.VISIBLE && !isGameMode) {
                    mTreasureBox.setVisibility(View.VISIBLE);
                }
                // isNew 0 plays the update animation and 1 plays the new animation. Both are then
                // stored as 2, so each plays only once.
                if (treasureBoxConfig.isNew() == 0) {
                    treasureBoxUpdateAnim.setVisibility(View.VISIBLE);
                    treasureBoxUpdateAnim.setAnimation("updateDraw/data.json");
                    treasureBoxUpdateAnim.setImageAssetsFolder("updateDraw/images");
                    // A repeat count of 0 makes Lottie play the animation a single time.
                    treasureBoxUpdateAnim.setRepeatCount(0);
                    treasureBoxUpdateAnim.playAnimation();
                    treasureBoxConfig.setNew(2);
                    SpHelper.getInstance().putObject("ROOM_TREASURE_BOX_CONFIG", treasureBoxConfig);
                } else if (treasureBoxConfig.isNew() == 1) {
                    treasureBoxUpdateAnim.setVisibility(View.VISIBLE);
                    treasureBoxUpdateAnim.setAnimation("newDraw/data.json");
                    treasureBoxUpdateAnim.setImageAssetsFolder("newDraw/images");
                    treasureBoxUpdateAnim.setRepeatCount(0);
                    treasureBoxUpdateAnim.playAnimation();
                    treasureBoxConfig.setNew(2);
                    SpHelper.getInstance().putObject("ROOM_TREASURE_BOX_CONFIG", treasureBoxConfig);
                }
            }
        }
    }

    /** 更新宝箱 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDrawConfigEvent event) {
        if (event.getType() == 0) {
            loadTreasureBox();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomBarRedDotEvent event) {
        if (event == null) {
            return;
        }
        // Type 1 targets the func dot and type 2 the gift dot. Other types are ignored. Unlike
        // refreshToolbar, this does not check whether the button is visible.
        switch (event.getType()) {
            case 1: {
                if (event.isAllRead()) {
                    viewFuncRedDot.setVisibility(View.GONE);
                } else {
                    viewFuncRedDot.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                if (event.isAllRead()) {
                    viewGiftRedDot.setVisibility(View.GONE);
                } else {
                    viewGiftRedDot.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}

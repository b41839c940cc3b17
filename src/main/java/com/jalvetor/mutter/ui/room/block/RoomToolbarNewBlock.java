/*
 * Drives a room's bottom toolbar: it binds the toolbar buttons, keeps its own copy of the user's
 * mic status read from RoomController, and decides which buttons show by cloning the toolbar
 * layout into a ConstraintSet and applying rules per room type and mic state. Every bound button's
 * click arrives in one accept(View) switch, which posts an event, opens a dialog or screen,
 * toggles mute, or asks for a mic seat once the audio permission is granted. EventBus subscribers
 * update the cached mic flags, the grab-gift and immortal-game entries, the treasure box and the
 * red dots, then call refreshToolbar. refreshToolbar reads only the cached fields, so they must be
 * updated before it runs.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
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
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.DrawConfigManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.i.m.blackmic.RedDotManager;
import com.jalvetor.mutter.manage.bean.BottomBarRedDotBean;
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean;
import com.jalvetor.mutter.manage.event.UpdateDrawConfigEvent;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.ClickKtVGrabGiftButtonEvent;
import com.jalvetor.mutter.ui.room.bean.KtvChorusOpenMicEvent;
import com.jalvetor.mutter.ui.room.bean.KtvGarbMessageStepInfoEvent;
import com.jalvetor.mutter.ui.room.bean.KtvMessageListEvent;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog;
import com.jalvetor.mutter.ui.room.event.BottomBarRedDotEvent;
import com.jalvetor.mutter.ui.room.event.CheckImmortalGameSuspendEvent;
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent;
import com.jalvetor.mutter.ui.room.event.ClickMessageButtonEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.ShowImmortalGameEvent;
import com.jalvetor.mutter.ui.room.event.TakeHostMicEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.ActivityUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RxJava's Consumer<View> so the slice itself can be handed to ViewClickUtils as the
 * click handler; every throttled click from the bound views lands in accept.
 */
public class RoomToolbarNewBlock extends BaseSlice<RoomActivity> implements Consumer<View> {

    @BindView(R.id.iv_more_func_id)
    ImageView mIvFunc;
    @BindView(R.id.tv_user_msg_id)
    View mTvMessage;
    @BindView(R.id.tv_user_msg_id2)
    TextView mTvMessage2;
    @BindView(R.id.iv_emotion_id)
    ImageView mIvEmoj;
    @BindView(R.id.id_iv_mute_id)
    ImageView mIvMuteBtn;
    @BindView(R.id.iv_item_gift_id)
    LottieAnimationView mIvGift;
    @BindView(R.id.iv_treasure_box)
    LottieAnimationView mTreasureBox;
    @BindView(R.id.id_slice_room_toolbar)
    ConstraintLayout toolbarRoot;
    @BindView(R.id.treasureBoxUpdateAnim)
    LottieAnimationView treasureBoxUpdateAnim;
    @BindView(R.id.la_send_hot)
    LottieAnimationView laSendHot;
    @BindView(R.id.iv_item_ktv_grab_gift)
    ImageView ivGrabGift;
    @BindView(R.id.tvUpMic)
    TextView tvUpMic;
    @BindView(R.id.viewFuncRedDot)
    View viewFuncRedDot;
    @BindView(R.id.viewGiftRedDot)
    View viewGiftRedDot;
    @BindView(R.id.ivImmortal)
    View ivImmortal;

    /**
     * Copy of RoomController.isSelfOnMic(), read in initViews and again on each mic-info or chorus
     * event; refreshToolbar uses it to choose between the on-mic and off-mic button sets.
     */
    private boolean isOnMic;
    /**
     * Local mute flag, flipped by the mute button and by KTV chorus messages; it decides which
     * icon the mute button shows.
     */
    private boolean isMuted;
    /**
     * Set to 2 when RoomController has no mic for the user; the value 3 disables the mute button
     * and stops KTV messages from changing mute.
     */
    private int micState;// 麦状态
    private boolean isReady = false;
    /**
     * Created on the first emoji click, reused for later clicks, and released in destroy.
     */
    private RoomEmojiPanelDialogKt emojiPanel;
    /**
     * Fixed once in initViews: false for room types 2 and 6, where the up-mic button stays hidden
     * while off mic.
     */
    private boolean canUpMic;
    /**
     * Time of the user's own mic-on in room type 11 while the current KTV message has operate type
     * 23; handleMicInfoChanged ignores an off-mic event that comes within 100 ms of it.
     */
    private long lastMicOnTime;
    /**
     * refreshToolbar shows the grab-gift button only in room type 16, and only while this flag is
     * true and grabGiftSendId is above zero.
     */
    private boolean hasGrabGift;
    private int grabGiftSendId;
    /**
     * A non-empty value makes ivImmortal visible; clicking the icon consumes the URL and sets it
     * back to null.
     */
    private String immortalGameUrl;

    /**
     * Read from SpHelper by loadTreasureBox; an entrance value of 0 keeps the treasure box hidden
     * even after refreshToolbar resets visibilities.
     */
    RoomDrawConfigBean treasureBoxConfig;


    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_tool_bar_new;
    }

    @Override
    protected void initViews() {
        // The click handlers below use three modes: the message, gift and more-functions buttons
        // pass through ConditionalConsumer.restrictedViewAction, the up-mic button uses a 1000 ms
        // interval, and the rest use the default throttle.
        register();
        ViewClickUtils.throttleClickWithMapper(mIvFunc, this, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClickWithMapper(mTvMessage, this, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClickWithMapper(mTvMessage2, this, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClick(mIvEmoj, this);
        ViewClickUtils.throttleClick(mIvMuteBtn, this);
        ViewClickUtils.throttleClickWithMapper(mIvGift, this, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClick(mTreasureBox, this);
        ViewClickUtils.throttleClick(ivGrabGift, this);
        ViewClickUtils.throttleClick(ivImmortal, this);
        ViewClickUtils.throttleClickWithInterval(tvUpMic, this, 1000);
        // Checked once here, so a later change of room type does not update canUpMic.
        canUpMic = RoomController.getInstance().getRoomType() != 2 && RoomController.getInstance().getRoomType() != 6;
        isOnMic = RoomController.getInstance().isSelfOnMic();
        isMuted = RoomController.getInstance().isSelfMuted();
        // When there is no self mic, 2 is used, which leaves the mute button enabled.
        micState = RoomController.getInstance().getSelfMic() != null ? RoomController.getInstance().getSelfMic().getMicState() : 2;

        // The cached state must be filled in before this call, and loadTreasureBox runs after it
        // so the box's visibility is set last.
        refreshToolbar();
        loadTreasureBox();
        DrawConfigManager.INSTANCE.fetchLuckConfig();
        loadBottomRedDot();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (emojiPanel != null) {
            // The panel exists only if the emoji button was clicked at least once.
            emojiPanel.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delayed by 800 ms; showNobleSendHot checks on its own that the activity still exists
        // when the callback runs.
        rootView.postDelayed(this::showNobleSendHot, 800);
    }

    /**
     * 贵族等级不低于15时只展示一次爆灯提示动画
     */
    private void showNobleSendHot() {
        // The callback can fire after the activity is gone, so it stops there.
        if (ActivityUtils.isDestroyed(getActivity())) return;

        User.Noble noble = UserSessionManager.getInstance().getNobleInfo();
        if (noble == null) {
            return;
        }

        if (noble.nobleType < 15) {
            return;
        }

        // The preference is set right after the animation starts, so the tip plays at most once
        // per stored preference, not once per room.
        if (SpHelper.getInstance().getBooleanOrDefault("NOBLE_SEND_HOT_TIP", false)) {
            return;
        }

        laSendHot.setVisibility(View.VISIBLE);
        laSendHot.setAnimation("sendhot/data.json");
        laSendHot.setImageAssetsFolder("sendhot/images");
        laSendHot.playAnimation();

        // Hidden again after 3000 ms; hideSendHot checks for null because unbind clears the view
        // fields.
        laSendHot.postDelayed(() -> hideSendHot(), 3000);
        SpHelper.getInstance().putBoolean("NOBLE_SEND_HOT_TIP", true);
    }

    private void loadBottomRedDot() {
        RoomApiRequests.getRedDotList(new ApiObserver<BottomBarRedDotBean>() {
            @Override
            public void onSuccess(BottomBarRedDotBean bean) {
                // The bean is stored before the destroyed check, so RedDotManager keeps the data
                // even if the toolbar is gone; refreshToolbar then reads the dot state from
                // RedDotManager. Errors are ignored and the dots keep their previous state.
                RedDotManager.INSTANCE.setRedDotBean(bean);
                if (ActivityUtils.isDestroyed(getActivity())) return;
                refreshToolbar();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * When true, refreshToolbar hides the emoji, mute, gift, treasure box, more-functions and
     * up-mic controls last, overriding every earlier rule, and loadTreasureBox won't reveal the
     * box.
     */
    boolean toolbarHidden = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckImmortalGameSuspendEvent event) {
        // The URL is kept even though visibility is set here, so a later refreshToolbar keeps
        // showing the icon until it is clicked.
        if (event != null) {
            immortalGameUrl = event.getUrl();
            if (!TextUtils.isEmpty(immortalGameUrl)) {
                ivImmortal.setVisibility(View.VISIBLE);
            } else {
                ivImmortal.setVisibility(View.GONE);
            }
        }
    }

    private void hideSendHot() {
        if (laSendHot != null) {
            laSendHot.setVisibility(View.GONE);
        }
    }

    private void refreshToolbar() {
        LogUtils.debug("isOnMic", "isOnMic is -> " + isOnMic);
        // The set is cloned from the layout on each call, so every refresh starts from the
        // layout's declared visibilities and only the overrides below change them. Later blocks
        // win: a user on mic in room type 2 first gets emoji and mute shown, then the type-2 block
        // hides emoji and both message entries; off mic in room type 6, canUpMic is false so
        // tvUpMic stays hidden while the more button and the second message entry show.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getActivity(), R.layout.block_room_tool_bar_new);
        if (isOnMic) {
            constraintSet.setVisibility(R.id.iv_emotion_id, View.VISIBLE);
            constraintSet.setVisibility(R.id.vWEmotion, View.VISIBLE);
            constraintSet.setVisibility(R.id.tvUpMic, View.GONE);
            // Room type 16 hides the mute button even while the user is on mic.
            if (RoomController.getInstance().getRoomType() == 16) {
                constraintSet.setVisibility(R.id.id_iv_mute_id, View.GONE);
            } else {
                constraintSet.setVisibility(R.id.id_iv_mute_id, View.VISIBLE);
            }
        } else {
            if (canUpMic) {
                constraintSet.setVisibility(R.id.tvUpMic, View.VISIBLE);
            } else {
                constraintSet.setVisibility(R.id.tvUpMic, View.GONE);
            }
        }

        // Room type 1 hides mute and emoji even if the on-mic block above showed them.
        if (RoomController.getInstance().getRoomType() == 1) {
            constraintSet.setVisibility(R.id.iv_more_func_id, View.GONE);
            constraintSet.setVisibility(R.id.id_iv_mute_id, View.GONE);
            constraintSet.setVisibility(R.id.iv_emotion_id, View.GONE);
            constraintSet.setVisibility(R.id.vWEmotion, View.GONE);
        } else if (RoomController.getInstance().getRoomType() == 16) {
            constraintSet.setVisibility(R.id.iv_more_func_id, View.GONE);
        } else {
            constraintSet.setVisibility(R.id.iv_more_func_id, View.VISIBLE);
        }
        if (RoomController.getInstance().getRoomType() == 2) {
            constraintSet.setVisibility(R.id.iv_emotion_id, View.GONE);
            constraintSet.setVisibility(R.id.vWEmotion, View.GONE);
            constraintSet.setVisibility(R.id.tv_user_msg_id, View.GONE);
            constraintSet.setVisibility(R.id.tv_user_msg_id2, View.GONE);
            constraintSet.setVisibility(R.id.id_iv_mute_id, View.VISIBLE);
        } else if (isOnMic) {
            constraintSet.setVisibility(R.id.tv_user_msg_id, View.VISIBLE);
            constraintSet.setVisibility(R.id.tv_user_msg_id2, View.GONE);
        } else {
            constraintSet.setVisibility(R.id.tv_user_msg_id2, View.VISIBLE);
            constraintSet.setVisibility(R.id.tv_user_msg_id, View.GONE);
        }

        // Applied last so a hidden toolbar overrides every room-type and mic rule.
        if (toolbarHidden) {
            constraintSet.setVisibility(R.id.iv_emotion_id, View.GONE);
            constraintSet.setVisibility(R.id.vWEmotion, View.GONE);
            constraintSet.setVisibility(R.id.id_iv_mute_id, View.GONE);
            constraintSet.setVisibility(R.id.iv_item_gift_id, View.GONE);
            constraintSet.setVisibility(R.id.iv_treasure_box, View.GONE);
            constraintSet.setVisibility(R.id.iv_more_func_id, View.GONE);
            constraintSet.setVisibility(R.id.tvUpMic, View.GONE);
        }
        constraintSet.applyTo(toolbarRoot);

        // micState 3 greys out mute without hiding it; any other value, including the default 2,
        // enables it.
        if (micState == 3) {
            mIvMuteBtn.setEnabled(false);
        } else {
            mIvMuteBtn.setEnabled(true);
        }
        if (isMuted) {
            mIvMuteBtn.setImageResource(R.mipmap.icon_unclose_mike_new);
        } else {
            mIvMuteBtn.setImageResource(R.mipmap.ic_unmute_state_new);
        }

        // Needed after applyTo, which restored the box to its layout visibility; entrance 0 hides
        // it again.
        if (treasureBoxConfig != null && treasureBoxConfig.getEntrance() == 0) {
            mTreasureBox.setVisibility(View.GONE);
        }

        // Reset first, then shown only in room type 16 with a pending gift, so leaving type 16 or
        // clearing hasGrabGift hides it on the next refresh.
        ivGrabGift.setVisibility(View.GONE);
        if (RoomController.getInstance().getRoomType() == 16) {
            if (hasGrabGift && grabGiftSendId > 0) {
                ivGrabGift.setVisibility(View.VISIBLE);
            }
        }

        // The red dots depend on the visibility that applyTo just set, so they must be computed
        // after it; a hidden button never shows a dot.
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

        if (!TextUtils.isEmpty(immortalGameUrl)) {
            ivImmortal.setVisibility(View.VISIBLE);
        } else {
            ivImmortal.setVisibility(View.GONE);
        }
    }

    private void loadTreasureBox() {
        // Reads the stored config again on each call, so an UpdateDrawConfigEvent of type 0 picks
        // up a freshly saved config.
        treasureBoxConfig = SpHelper.getInstance().getObject("ROOM_TREASURE_BOX_CONFIG", RoomDrawConfigBean.class);
        treasureBoxUpdateAnim.setVisibility(View.GONE);
        if (treasureBoxConfig != null) {
            if (treasureBoxConfig.getEntrance() == 0) {
                mTreasureBox.setVisibility(View.GONE);
            } else if (treasureBoxConfig.getEntrance() == 1) {
                // Entrance 1 reveals the box unless the toolbar is hidden.
                if (mTreasureBox.getVisibility() != View.VISIBLE && !toolbarHidden){
                    mTreasureBox.setVisibility(View.VISIBLE);
                }
                // isNew 0 plays the update animation and 1 plays the new-draw animation, each
                // once; both then set isNew to 2 and save it, so neither plays again on the next
                // load.
                if (treasureBoxConfig.isNew() == 0) {
                    treasureBoxUpdateAnim.setVisibility(View.VISIBLE);
                    treasureBoxUpdateAnim.setAnimation("updateDraw/data.json");
                    treasureBoxUpdateAnim.setImageAssetsFolder("updateDraw/images");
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

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGarbMessageStepInfoEvent event) {
        // Only room type 16 is handled; any other room type leaves the grab-gift state untouched.
        if (RoomController.getInstance().getRoomType() == 16) {
            // Shows the button for operate type 104 sent by another user with gift info attached.
            // In room type 16, any other step clears hasGrabGift but leaves grabGiftSendId set,
            // and the flag alone then keeps refreshToolbar from showing the button.
            if (event.getKtvGrabMessageInfo().getOperateType() == 104
                    && event.getKtvGrabMessageInfo().getUserId() != UserSessionManager.getInstance().getUid()
                    && event.getKtvGrabMessageInfo().getCarrySingGiftInfo() != null) {
                hasGrabGift = true;
                grabGiftSendId = event.getKtvGrabMessageInfo().getCarrySingGiftInfo().getSendId();
                if (ivGrabGift.getVisibility() != View.VISIBLE) {
                    ivGrabGift.setVisibility(View.VISIBLE);
                }
            } else {
                hasGrabGift = false;
                if (ivGrabGift.getVisibility() != View.GONE) {
                    ivGrabGift.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            // Toggles mute through RoomController, shows a toast and reports the change, then
            // refreshes so the icon follows the new isMuted value.
            case R.id.id_iv_mute_id:
                if (isMuted) {
                    RoomController.getInstance().resetSelfMicState();
                    isMuted = false;
                    ToastUtils.showShortRes(R.string.un_mute_tip_s);
                    EventTracker.report(getActivity(), "room_mic", "mode", "open_mic");
                } else {
                    RoomController.getInstance().pauseSelfMic();
                    isMuted = true;
                    ToastUtils.showShortRes(R.string.mute_tip_s);
                    EventTracker.report(getActivity(), "room_mic", "mode", "close_mic");
                }
                refreshToolbar();
                break;
            case R.id.tv_user_msg_id: // 底部发消息
            case R.id.tv_user_msg_id2: // 底部发消息
                EventBus.getDefault().post(new ClickMessageButtonEvent());
                EventTracker.report(getActivity(), "room_sendmessage", null, null);
                break;
            case R.id.iv_item_ktv_grab_gift:
                EventBus.getDefault().post(new ClickKtVGrabGiftButtonEvent());
                break;
            case R.id.iv_item_gift_id:
                // Opens the gift panel through an event with a null argument and reports the click
                // to three analytics sinks.
                EventBus.getDefault().post(new ClickGiftButtonEvent(null));
                AnalyticsManager.getInstance().reportEvent("room_gift");
                EventTracker.report(getActivity(), "room_gift", null, null);
                RoomStatistics.INSTANCE.reportButtonClick("礼物菜单");
                break;
            case R.id.iv_more_func_id: // 底部更多功能按钮
                RoomToolsMoreFunctionDialog.Factory.createDialog(getActivity()).show();
                EventTracker.report(getActivity(), "room_tools", null, null);
                RoomStatistics.INSTANCE.reportButtonClick("趣味玩法");
                break;
            case R.id.tvUpMic:
                requestTakeMic();
                break;
            case R.id.iv_emotion_id:
                // Builds the panel on first use and then reuses it.
                if (emojiPanel != null) {
                    emojiPanel.show();
                } else {
                    emojiPanel = new RoomEmojiPanelDialogKt(getActivity());
                    emojiPanel.show();
                }
                break;
            case R.id.iv_treasure_box:
                // Opens the luck-draw page with the URL that UrlUtils resolves for the open-pack
                // key.
                WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("room_luck_h5_url_open_pack"), 1);
                break;
            case R.id.ivImmortal:
                // The icon is hidden and the URL is dropped whether or not the event was posted,
                // so each received URL opens the game at most once.
                if (!TextUtils.isEmpty(immortalGameUrl)) {
                    EventBus.getDefault().post(new ShowImmortalGameEvent(immortalGameUrl, 0));
                }
                ivImmortal.setVisibility(View.GONE);
                immortalGameUrl = null;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent info) {
        // The cached flags are refreshed before handleMicInfoChanged, which may set isMuted again;
        // refreshToolbar runs last so the icon matches the final value.
        isOnMic = RoomController.getInstance().isSelfOnMic();
        micState = RoomController.getInstance().getSelfMic() != null ? RoomController.getInstance().getSelfMic().getMicState() : 2;
        isMuted = RoomController.getInstance().isSelfMuted();

        handleMicInfoChanged(info);
        refreshToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvChorusOpenMicEvent info) {
        // Same refresh as for mic-info events, but without the KTV mute handling.
        isOnMic = RoomController.getInstance().isSelfOnMic();
        micState = RoomController.getInstance().getSelfMic() != null ? RoomController.getInstance().getSelfMic().getMicState() : 2;
        isMuted = RoomController.getInstance().isSelfMuted();

        refreshToolbar();
    }

    private void handleMicInfoChanged(OnMicInfoChangedEvent info) {
        // In room type 11, a type-1 event for the user's own seat (id below 6) while the current
        // KTV message has operate type 23 records the time.
        if (RoomController.getInstance().getRoomType() == 11 && info.type == 1) {
            if (info.mic != null && info.mic.getMicId() < 6) {
                if (RoomController.getInstance().curKtvMessage != null
                        && RoomController.getInstance().curKtvMessage.getOperateType() == 23
                        && info.mic.getMicId() == RoomController.getInstance().getMyMicId()) { //自己上麦时记下上麦的时间
                    lastMicOnTime = System.currentTimeMillis();
                }
            }
        }
        // A later type-0 event for the user in the same KTV step mutes them, unless it comes
        // within 100 ms of the recorded mic-on. Example: mic-on at t=1000 ms and an event at
        // t=1050 is ignored, but at t=1200 the mic is paused. With no recorded time, lastMicOnTime
        // is 0 and the gap always passes.
        if (RoomController.getInstance().getRoomType() == 11 && info.type == 0) {
            if (info.mic != null && info.mic.getMicId() < 6) {
                if (info.mic.getMicUser() != null && info.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUid()
                        && RoomController.getInstance().curKtvMessage != null &&
                        RoomController.getInstance().curKtvMessage.getOperateType() == 23
                        && System.currentTimeMillis() - lastMicOnTime > 100) {
                    mIvMuteBtn.setImageResource(R.mipmap.icon_unclose_mike_new);
                    RoomController.getInstance().pauseSelfMic();
                    isMuted = true;
                    ToastUtils.showShortRes(R.string.mute_tip_s);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageListEvent event) {
        // System messages from another room are dropped.
        if (event.getKtvMessageInfo().isSystem() && event.getKtvMessageInfo().getRoomId() != RoomController.getInstance().getRoomId()) {
            return;
        }
        if (RoomMessageManager.getInstance().isMessageClosed()) {
            return;
        }
        RoomMessage message = new RoomMessage();
        message.setMessageType(RoomMessage.TYPE_ROOM_KTV_MESSAGE);
        message.setKtvMessageInfo(event.getKtvMessageInfo());

        // For operate type 23, a repeat directly after another type-23 message is skipped.
        // Otherwise a user on an enabled mic is unmuted when their chorus role is 1 and muted when
        // it is 0; any other role leaves mute alone.
        if (event.getKtvMessageInfo().getOperateType() == 23) {
            if (RoomController.getInstance().prevKtvMessage != null && RoomController.getInstance().prevKtvMessage.getOperateType() == 23) {
                return;
            }

            if (micState != 3 && isOnMic) {
                if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) == 1) {
                    if (isMuted) {//取消闭麦
                        RoomController.getInstance().resetSelfMicState();
                        isMuted = false;
                        refreshToolbar();
                    }
                } else if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) == 0) {
                    if (!isMuted) {
                        RoomController.getInstance().pauseSelfMic();
                        isMuted = true;
                        refreshToolbar();
                    }
                }
            }
        }
    }

    /**
     * 申请上麦
     */
    private void requestTakeMic() {
        // In room type 21, the request is refused while the CP game is running.
        if (RoomController.getInstance().getRoomType() == 21) {
            RoomCpInfo cpInfo = RoomController.getInstance().cpInfo;
            if (cpInfo != null) {
                if (cpInfo.isGamePlayIng()) {
                    ToastUtils.showShortRes(R.string.room_cp_game_playing);
                    return;
                }
            }
        }

        /**房主抢麦时，麦为空，申请序号为-1
         */
        int targetMicId = 0;
        if(getActivity().isSelfRoomOwner() && RoomController.getInstance().getMicById(-1) != null
                && RoomController.getInstance().getMicById(-1).getMicUser() == null){
            targetMicId = -1;
        }

        // A final copy is needed so the anonymous callback can capture the chosen seat id.
        final int finalTargetMicId = targetMicId;
        // Built with RECORD_AUDIO and a talk-permission tip, so the mic request runs only from
        // permissionSuccess; permissionFailed does nothing.
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(new UCropEntity.SimpleSelectListener() {
                    @Override
                    public void permissionSuccess() {
                        RoomController.getInstance().requestUpMic(finalTargetMicId, new RoomController.UpMicCallback() {
                            @Override
                            public void onUpMicSuccess(int targetMicId) {
                                // Only the seat -1 case posts TakeHostMicEvent; success on any
                                // other seat needs no action here.
                                if(targetMicId == -1){
                                    EventBus.getDefault().post(new TakeHostMicEvent(true));
                                }
                            }

                            @Override
                            public void onUpMicError(int code, String msg) {
                                // Known server codes map to string resources; any other code shows
                                // the server message, or, if that is empty, the formatted
                                // request-failed text with the code.
                                if (code == 40029) {//麦位已满
                                    ToastUtils.showShortRes(R.string.mics_is_full);
                                } else if (code == 40034) {
                                    ToastUtils.showShortRes(R.string.mics_need_review);
                                } else if (code == 40017) {
                                    ToastUtils.showShortRes(R.string.mic_been_occupied);
                                } else if (code == 40021) {
                                    // 麦位禁用
                                    ToastUtils.showShortRes(R.string.mic_no);
                                } else if (code == 41107) {
                                    ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                                } else if (code == 41123) {
                                    // 上麦错误提示-无伴唱权限
                                    ToastUtils.showShortRes(R.string.error_mic_without_accompany_permission_s);
                                } else if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showShortText(msg);
                                } else {
                                    //错误码
                                    ToastUtils.showShortText(
                                            String.format(AppUtils.getString2(R.string.request_failed_s), code));
                                }
                            }
                        });
                    }

                    @Override
                    public void permissionFailed(Throwable e) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListChangeEvent event) {
        // Redraws the toolbar from the cached fields and RedDotManager.
        refreshToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDrawConfigEvent event) {
        // Only type 0 reloads the treasure box; other types are ignored here.
        if (event.getType() == 0){
            loadTreasureBox();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomBarRedDotEvent event) {
        if (event == null) return;
        // Type 1 drives the more-functions dot and type 2 the gift dot, set straight from
        // isAllRead without checking the button's visibility; other types are ignored, and the
        // next refreshToolbar may override this.
        switch (event.getType()) {
            case 1:
                if (event.isAllRead()) {
                    viewFuncRedDot.setVisibility(View.GONE);
                } else {
                    viewFuncRedDot.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (event.isAllRead()) {
                    viewGiftRedDot.setVisibility(View.GONE);
                } else {
                    viewGiftRedDot.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}

/*
 * Runs the live room screen as a stack of block slices: createSlices picks and orders the blocks
 * by the room type that RoomController reports, and layoutSlice pins each one into the
 * ConstraintSet. initData either starts a pending join through RoomNavigator, showing a
 * placeholder background that JoinRoomBgInfo events can fill in, or builds the slices at once.
 * RoomController drives the activity through roomEventListener, and onResume finishes it when the
 * controller's room no longer matches the roomNo and roomType captured in beforeSlicesInit. Back
 * presses and EventBus events are gated on the base class's initialized flag. Back presses close
 * the topmost open panel before any leave rule applies.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.EmojiLoader;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.NobleHotBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.SendPopularityDialog;
import com.jalvetor.mutter.ui.present.bean.RechargeWindowBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.register.event.QqShareResultEvent;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.JoinRoomBgInfo;
import com.jalvetor.mutter.ui.room.bean.JoinRoomInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.block.PKCreateBlock;
import com.jalvetor.mutter.ui.room.block.PkGroundBlock;
import com.jalvetor.mutter.ui.room.block.PkGroundFoldBlock;
import com.jalvetor.mutter.ui.room.block.ReceivedPkBlock;
import com.jalvetor.mutter.ui.room.block.RoomBackgroundBlock;
import com.jalvetor.mutter.ui.room.block.RoomComboBlock;
import com.jalvetor.mutter.ui.room.block.RoomContractEffectBlock;
import com.jalvetor.mutter.ui.room.block.RoomCountDownBlock;
import com.jalvetor.mutter.ui.room.block.RoomCpChoiceSuccessBlock;
import com.jalvetor.mutter.ui.room.block.RoomGameOldBlock;
import com.jalvetor.mutter.ui.room.block.RoomGiftExchangePanelBlock;
import com.jalvetor.mutter.ui.room.block.RoomGiftPanelBlock;
import com.jalvetor.mutter.ui.room.block.RoomGiftShowBlock;
import com.jalvetor.mutter.ui.room.block.RoomMaskBlock;
import com.jalvetor.mutter.ui.room.block.RoomMenuBlock;
import com.jalvetor.mutter.ui.room.block.RoomMicMenuBlock;
import com.jalvetor.mutter.ui.room.block.RoomNetStateBlock;
import com.jalvetor.mutter.ui.room.block.RoomOvenBlock;
import com.jalvetor.mutter.ui.room.block.RoomPagerBlock;
import com.jalvetor.mutter.ui.room.block.RoomPlayListBlock;
import com.jalvetor.mutter.ui.room.block.RoomSeatBlock;
import com.jalvetor.mutter.ui.room.block.RoomSendMessageBlock;
import com.jalvetor.mutter.ui.room.block.RoomSoundAdjustBlock;
import com.jalvetor.mutter.ui.room.block.RoomTopicPanelBlock;
import com.jalvetor.mutter.ui.room.block.RoomUserBlock;
import com.jalvetor.mutter.ui.room.block.RoomUserCardBlock;
import com.jalvetor.mutter.ui.room.block.RoomUserJoinBlock;
import com.jalvetor.mutter.ui.room.block.RoomUserMoreMenuBlock;
import com.jalvetor.mutter.ui.room.block.AuctionAnimationBlock;
import com.jalvetor.mutter.ui.room.block.immortalgame.ImmortalGameBlock;
import com.jalvetor.mutter.ui.room.dialog.KtvGrabCloseDialog;
import com.jalvetor.mutter.ui.room.dialog.MoreRoomDialog;
import com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog;
import com.jalvetor.mutter.ui.room.dialog.shareroom.ShareRoomDialog;
import com.jalvetor.mutter.ui.room.event.ClearRoomActivityEvent;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.ClickSendHotEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomActivity extends DebrisActivity {

    /**
     * When above zero, onResume starts a fresh RoomActivity with CLEAR_TOP while RoomController
     * still holds a room, and skips its other checks; nothing in this class changes the value.
     */
    public int relaunchCount;
    /**
     * Room id taken from the pending join info in initData; updateRoomBackground drops background
     * events for any other id. It stays 0 when no pending join existed.
     */
    private int roomId;
    /**
     * Found only in initRoomBackground, so both views stay null on the path that builds slices
     * directly; the methods using them check for null first.
     */
    private ImageView roomBgView;
    private View roomBgMask;
    /**
     * Blocks are assigned in createSlices, and a rebuild replaces them, except mainPanelBlock.
     * soundAdjustBlock, gameBlock and specialBlock are created only for some room types and stay
     * null otherwise, which is why code touching them checks for null. seatBlock and gameOldBlock
     * are always created but are left out of the slice list in room type 14.
     */
    RoomBackgroundBlock baseBlock;
    RoomNetStateBlock publishBlock;
    RoomPagerBlock pagerBlock;
    RoomSeatBlock seatBlock;
    RoomGiftShowBlock giftShowBlock;
    RoomContractEffectBlock contractEffectBlock;
    AuctionAnimationBlock hostBlock;
    RoomUserJoinBlock userJoinBlock;
    RoomMaskBlock maskBlock;
    RoomSendMessageBlock sendMessageBlock;
    RoomGiftPanelBlock giftPanelBlock;
    RoomGiftExchangePanelBlock giftExchangePanelBlock;
    RoomUserCardBlock userCardBlock;
    RoomMicMenuBlock micMenuBlock;
    RoomMenuBlock menuBlock;
    RoomUserMoreMenuBlock userMoreMenuBlock;
    RoomComboBlock comboBlock;
    RoomPlayListBlock playListBlock;
    RoomTopicPanelBlock topicPanelBlock;
    RoomSoundAdjustBlock soundAdjustBlock;
    RoomUserBlock userBlock;
    PKCreateBlock pkCreateBlock;
    ReceivedPkBlock fullscreenBlock;
    PkGroundBlock pkPanelBlock;
    PkGroundFoldBlock floatingBlock;
    RoomCountDownBlock gameBlock;
    RoomOvenBlock topBlock;
    RoomGameOldBlock gameOldBlock;
    /**
     * Created once and kept, so a later createSlices adds the same instance again instead of a new
     * one.
     */
    ImmortalGameBlock mainPanelBlock;
    RoomCpChoiceSuccessBlock specialBlock;

    /**
     * Built lazily by showMoreRoomDialog and reused, with its listener attached only at creation.
     */
    private MoreRoomDialog moreRoomDialog;
    /**
     * Snapshot of the room type taken in beforeSlicesInit; onResume compares it with
     * RoomController to detect a room switch.
     */
    private int roomType;

    /**
     * True only between onResume and onPause.
     */
    public boolean resumed = false;

    /**
     * Null until createSlices runs, so dispatchTouchEvent checks it before feeding events.
     */
    private GestureDetector gestureDetector;
    /**
     * Computed on each ACTION_DOWN and kept for the rest of that gesture, so a drag that started
     * on a horizontally scrollable view never reaches the swipe detector.
     */
    private boolean touchOnScrollable = false;
    /**
     * Minimum leftward travel, 50 dp converted by DisplayUtils.dp2px, that onScroll needs before
     * it treats a drag as the swipe that opens the more-room dialog.
     */
    private final float swipeThreshold = DisplayUtils.dp2px(50);

    /**
     * Created with the constructing thread's looper, the main thread for an activity; it holds the
     * delayed first-recharge popup and onDestroy clears and nulls it.
     */
    Handler handler = new Handler();

    /**
     * Created on the first successful noble-hot fetch and rebound with fresh data on later
     * fetches.
     */
    private SendPopularityDialog popularityDialog;

    /**
     * Room id read from RoomController in beforeSlicesInit; used for the noble-hot request and for
     * onResume's room-change check.
     */
    private int roomNo;

    // ===== Screen recording prohibition =====

    private void applyScreenRecordingFlag() {
        // Adds FLAG_SECURE when the current room type is in the config's recording limit list and
        // clears it when it is not. With no config, or a null or empty list, the window flag is
        // left as it was. Example: list [3, 7] and room type 7 sets the flag, while room type 5
        // clears it.
        ConfigBean config =
                AppConfigManager.Companion.getInstance().getConfig();
        if (config != null) {
            // Reads the type straight from RoomController, because beforeSlicesInit calls this
            // method before it fills the roomType field.
            int roomType = RoomController.getInstance().getRoomType();
            List<Integer> recordingRoomTypes =
                    config.getRecordingRoomTypeLimit();
            if (recordingRoomTypes != null && !recordingRoomTypes.isEmpty()) {
                if (recordingRoomTypes.contains(roomType)) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }

    // ===== Room background =====

    private void initRoomBackground() {
        // Called only on the pending-join path, so the placeholder shows while the join runs and
        // until a matching JoinRoomBgInfo loads an image.
        roomBgView = findViewById(R.id.ivRoomActivityBg);
        roomBgMask = findViewById(R.id.ivRoomActivityBgMask);
        // Solid placeholder until the room background is loaded
        roomBgView.setImageResource(R.color.color_2a2246);
        roomBgMask.setBackgroundColor(ContextCompat.getColor(this, R.color.color_000000_40));
    }

    // Determine if a View can scroll horizontally; if so, don't intercept swipe
    private boolean isScrollable(View v) {
        // Counts a view as scrollable if it is shown and can move in either horizontal direction,
        // so a list scrolled fully to its start still qualifies because it can go right.
        return v != null && v.isShown() &&
                (v.canScrollHorizontally(-1) || v.canScrollHorizontally(1));
    }

    /**
     * Determine whether the touch event is within the view's screen coordinate area
     */
    private boolean isTouchInside(MotionEvent event, View view) {
        // Compares raw screen coordinates with the view's on-screen position, so parent offsets do
        // not matter, and all four edges count as inside. Example: a 50x40 view at screen (100,
        // 200) accepts x from 100 to 150 and y from 200 to 240.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= loc[0]
                && x <= loc[0] + view.getWidth()
                && y >= loc[1]
                && y <= loc[1] + view.getHeight();
    }

    // Recursive judgment: whether a touched child View of a ViewGroup is scrollable
    public boolean isTouchOnScrollable(View v, MotionEvent event) {
        // Depth-first walk from the view passed in, usually the decor view. Children are tried
        // from last to first, the topmost drawn first, and the walk descends only into children
        // whose bounds hold the touch. It returns true as soon as any view on the touched path can
        // scroll horizontally; a leaf view is judged by isScrollable alone.
        if (!(v instanceof ViewGroup)) {
            return isScrollable(v);
        }
        ViewGroup group = (ViewGroup) v;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (isTouchInside(event, child)) {
                if (isTouchOnScrollable(child, event)) return true;
            }
        }
        // Current ViewGroup itself may be scrollable
        return isScrollable(v);
    }

    /**
     * Show noble popularity popup and remember that it was shown
     */
    private void showPopularityDialog() {
        // Runs from showPopularityRunnable after showSendPopularityDialog has created and bound
        // the dialog, so popularityDialog is non-null here. The preference is written before the
        // dialog shows.
        SpHelper.getInstance().putBoolean("NOBLE_POPULARITY", true);
        popularityDialog.show();
    }

    /**
     * Hide room background views
     */
    private void hideRoomBackground() {
        // Both views must exist; on the direct-build path neither was found, so nothing happens.
        if (roomBgView != null && roomBgMask != null) {
            roomBgView.setVisibility(View.GONE);
            roomBgMask.setVisibility(View.GONE);
        }
    }

    /**
     * Update room background image
     */
    private void updateRoomBackground(JoinRoomBgInfo joinRoomBgInfo) {
        // Background events only matter before the slices are built; once initialized the slices
        // own the screen and every event is dropped. An event must also carry this activity's
        // roomId and a non-empty image path; with roomId 100, an event for room 101 is ignored.
        if (initialized) {
            return;
        }
        if (joinRoomBgInfo != null
                && joinRoomBgInfo.getRoomId() == roomId
                && !TextUtils.isEmpty(joinRoomBgInfo.getRoomBg())) {
            // These room types keep the solid placeholder and never load an image here; the same
            // return covers a missing roomBgView on the direct-build path.
            if (joinRoomBgInfo.getRoomType() == 11
                    || joinRoomBgInfo.getRoomType() == 12
                    || joinRoomBgInfo.getRoomType() == 13
                    || joinRoomBgInfo.getRoomType() == 14
                    || joinRoomBgInfo.getRoomType() == 15
                    || joinRoomBgInfo.getRoomType() == 21
                    || joinRoomBgInfo.getRoomType() == 16
                    || roomBgView == null) {
                return;
            }
            // Rooms that Room.is8mic accepts show the loaded image without the dark mask over it.
            if (Room.is8mic(joinRoomBgInfo.getRoomType())) {
                if (roomBgMask != null) {
                    roomBgMask.setVisibility(View.GONE);
                }
            }
            // The relative path from the event is turned into a full URL, and the placeholder
            // color stays up while the image loads.
            ImageUtils.loadImageSized(this, roomBgView,
                    UrlUtils.resolveImageUrl(joinRoomBgInfo.getRoomBg()),
                    R.color.color_2a2246);

        }
    }

    /**
     * First recharge window - pops up 30 seconds after entering the room
     */
    private void checkFirstRechargeWindow() {
        //First recharge window
        RoomApi.getFirstRechargeWindow(new ApiObserver<RechargeWindowBean>() {
            @Override
            public void onSuccess(RechargeWindowBean rechargeWindowBean) {
                // Only status 0 schedules the popup. It is skipped when the stored timestamp falls
                // on today, which showFirstRechargeDialog writes, and when the activity is already
                // unusable.
                if (rechargeWindowBean != null && rechargeWindowBean.getStatus() == 0) {
                    if (DateUtils2.isToday(SpHelper.getInstance().getLong("DAY_JOIN_ROOM_FIRST_RECHARGE_SHOW_STATE")))
                        return;
                    if (ActivityUtils.isActivityUnavailable(RoomActivity.this)) return;
                    // 30 * 1000 is 30000 ms. Posting on handler lets onDestroy cancel the popup if
                    // the user leaves first.
                    handler.postDelayed(() -> {
                        showFirstRechargeDialog();
                    }, 30 * 1000);
                }
            }

            // A failed request schedules nothing, so no popup appears for this visit.
            @Override
            public void onError(ApiException error) {

            }
        });
    }

    /**
     * If the mask, user or menu panel is open when the delay ends, this returns without saving the
     * timestamp. The popup is dropped for this visit and can come back on a later entry the same
     * day.
     */
    private void showFirstRechargeDialog() {
        // Skip while a panel that takes focus is showing
        if (maskBlock != null && maskBlock.isShowing()) return;
        if (userBlock != null && userBlock.isShowing()) return;
        if (menuBlock != null && menuBlock.isShowing()) return;
        if (!ActivityUtils.isActivityUnavailable(this)) {
            WebFirstRechargeDialog.Companion.create(RoomActivity.this, UrlUtils.getHostUrl("first_pay_activity")).show();
        }
        // Written even when the activity was unusable and no dialog showed, so the isToday check
        // suppresses the popup for the rest of that day.
        SpHelper.getInstance().putLong("DAY_JOIN_ROOM_FIRST_RECHARGE_SHOW_STATE", System.currentTimeMillis());
    }

    /**
     * Show more room settings dialog
     */
    private void showMoreRoomDialog() {
        // Lazily builds the dialog and its report, invite and minimize actions once; later calls
        // only reshow it. The isShowing guard matters because onScroll keeps firing during one
        // swipe.
        if (moreRoomDialog == null) {
            moreRoomDialog = new MoreRoomDialog(this);
            moreRoomDialog.setListener(new MoreRoomDialog.MoreRoomDialogListener() {
                @Override
                public void onReport() {
                    // Tracks the tap first; the report screen opens only when RoomController has a
                    // room, and otherwise an error toast shows.
                    EventTracker.report(RoomActivity.this, "most_roomreport", null, null);

                    Room room = RoomController.getInstance().getRoom();
                    if (room == null) {
                        ToastUtils.showShortRes(R.string.room_info_error_s);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The room number goes in as a string, so room 8842 becomes "8842"; the room
                    // type and a fixed type code of 3 go alongside it.
                    bundle.putString("DATA_ID", room.getRoomNo() + "");
                    bundle.putInt("DATA_ROOM_TYPE", room.getRoomType());
                    bundle.putInt("DATA_TYPE", 3);
                    router.startActivityWithBundle(ReportPerActivity.class, bundle);
                }

                @Override
                public void onInvite() {
                    // This activity subscribes to OpenInviteEvent itself, so the post ends in the
                    // ShareRoomDialog opened by the handler at the bottom of this class.
                    EventBus.getDefault().post(new OpenInviteEvent());

                    EventTracker.report(RoomActivity.this, "room_invitefriends", null, null);
                }

                @Override
                public void onMinimize() {
                    // Follows the same room-type rules as onBackPressed, with two differences: the
                    // type 13 confirm shows even for the user on mic 1, and other types call
                    // closeRoom before finishing instead of using the default back action.
                    if (RoomController.getInstance().getRoomType() == 16) {
                        Room room = RoomController.getInstance().getRoom();
                        // In type 16, when the room number matches FeedRoomManager's, the activity
                        // finishes without closeRoom; any other type 16 room shows the countdown
                        // close dialog instead.
                        if (room != null && room.getRoomNo() == FeedRoomManager.INSTANCE.getRoomNo()) {
                            RoomActivity.this.finish();
                        } else {
                            KtvGrabCloseDialog dialog = new KtvGrabCloseDialog(RoomActivity.this);
                            dialog.showWithCountdown();
                        }
                    } else if (RoomController.getInstance().getRoomType() == 13) {
                        // Type 13 asks first and closes the room only after the user confirms.
                        ConfirmDialog confirmDialog = new ConfirmDialog(RoomActivity.this);
                        confirmDialog.setTitle(AppUtils.getAuctionLeaveTip());
                        confirmDialog.setOnConfirmListener(rd -> {
                            RoomController.getInstance().closeRoom();
                            RoomActivity.this.finish();
                        });
                        confirmDialog.show();
                    } else {
                        // Other room types leave the room in RoomController before the activity
                        // finishes.
                        RoomController.getInstance().closeRoom();
                        RoomActivity.this.finish();
                    }
                }
            });
        }
        if (!moreRoomDialog.isShowing()) {
            moreRoomDialog.show();
        }
    }

    /**
     * Show noble popularity dialog
     */
    private void showSendPopularityDialog() {
        // Returns if the dialog is already up; otherwise it fetches fresh noble-hot data for
        // roomNo on each call.
        if (popularityDialog != null && popularityDialog.isShowing()) {
            return;
        }
        RoomApiRequests.getNobleHot(roomNo, new ApiObserver<NobleHotBean>() {
            @Override
            public void onSuccess(NobleHotBean nobleHotBean) {
                // The response can arrive after the activity is gone, so the dialog is built and
                // shown only while the activity is still usable.
                if (ActivityUtils.isActivityUnavailable(RoomActivity.this)) return;
                if (popularityDialog == null) {
                    // Built with the roomNo of the first fetch and reused after that, with only
                    // the bound data changing.
                    popularityDialog = new SendPopularityDialog(RoomActivity.this, roomNo);
                }
                popularityDialog.bind(nobleHotBean);
                // Posting to rootLayout defers the show until the UI thread's pending work has
                // run.
                rootLayout.post(showPopularityRunnable);
            }

            // Failures leave the dialog unshown and give no message.
            @Override
            public void onError(ApiException error) {

            }
        });

    }

    /**
     * Kept as one instance so every fetch posts the same runnable.
     */
    private Runnable showPopularityRunnable = () -> {
        showPopularityDialog();
    };

    @Override
    public boolean isSelfRoomOwner() {
        // Passes uid 0 when no user is logged in, which matches only a room whose owner uid is 0.
        return isRoomOwner(UserSessionManager.getInstance().getUser() == null ? 0 : UserSessionManager.getInstance().getUser().uid);
    }

    @Override
    public boolean isRoomOwner(int id) {

        // Without a room in RoomController nobody counts as owner.
        if (RoomController.getInstance().getRoom() == null) return false;

        return RoomController.getInstance().getRoom().getUid() == id;
    }

    /**
     * Matches each slice by equals against the block fields; a field that is null for this room
     * type never matches. Blocks with empty branches or no branch keep whatever default
     * constraints the set already has. Each block matches at most one branch, since every branch
     * tests a different field.
     */
    @Override
    protected void layoutSlice(BaseSlice slice, ConstraintSet set, int id) {

        if (slice.equals(publishBlock)) {
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // The top margin adds the status bar height to 8 dp, so the block sits just below the
            // status bar.
            set.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(8) + StatusBarUtils.getStatusBarHeight());
            set.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(16));
        }

        if (slice.equals(pagerBlock)) {
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        }
        if (slice.equals(contractEffectBlock)) {
        }
        if (slice.equals(giftShowBlock)) {
        }

        if (slice.equals(userJoinBlock)) {
        }

        // Anchors the combo block 16 dp from the right edge and 53 dp above the bottom.
        if (slice.equals(comboBlock)) {
            set.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.setMargin(id, ConstraintSet.RIGHT, DisplayUtils.dp2px(16));
            set.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(53));
        }

        if (slice.equals(maskBlock)) {
        }
        if (slice.equals(giftPanelBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (slice.equals(giftExchangePanelBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (slice.equals(sendMessageBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (slice.equals(playListBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }


        // Connecting both start and end centers the card horizontally while it sits on the bottom
        // edge.
        if (slice.equals(userCardBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }

        if (slice.equals(micMenuBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (slice.equals(userMoreMenuBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (slice.equals(topicPanelBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (slice.equals(soundAdjustBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (slice.equals(userBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (slice.equals(pkCreateBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        // Pinned to all four parent edges, the same as pkPanelBlock and gameBlock below.
        if (slice.equals(fullscreenBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }

        if (slice.equals(pkPanelBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }
        // Anchored 11 dp from the end edge and 65 dp above the bottom.
        if (slice.equals(floatingBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11));
            set.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(65));
        }

        if (slice.equals(gameBlock)) {
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }

        if (slice.equals(topBlock)) {
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            // Converts the status bar height to dp, adds 313 dp and converts back. Example: a 24
            // dp status bar gives a 337 dp top margin.
            set.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight()) + 313.0F));
        }
        // Uses LEFT and RIGHT rather than START and END, so right-to-left layouts do not mirror
        // it.
        if (slice.equals(gameOldBlock)) {
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        }

    }

    @Override
    protected void beforeSlicesInit() {
        // Apply screen recording prohibition flag
        applyScreenRecordingFlag();
        //Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registered here and removed in onDestroy; the listener can finish the activity on exit,
        // KTV stop or a countdown.
        RoomController.getInstance().addListener(roomEventListener);
        // Both snapshots are compared in onResume, and a mismatch finishes the activity.
        roomNo = RoomController.getInstance().getRoomId();
        roomType = RoomController.getInstance().getRoomType();

        AnalyticsManager.getInstance().reportEvent("room");

    }

    /**
     * Starts every panel hidden by calling hideWithAnimation(false). This relies on createSlices
     * having set these fields, since only soundAdjustBlock and gameBlock, the ones that can be
     * absent, are checked for null. Blocks not listed, such as the seat, pager, gift show and
     * mainPanelBlock, keep their own initial state.
     */
    @Override
    protected void afterSlicesInit() {
        sendMessageBlock.hideWithAnimation(false);
        maskBlock.hideWithAnimation(false);
        giftPanelBlock.hideWithAnimation(false);
        giftExchangePanelBlock.hideWithAnimation(false);
        userCardBlock.hideWithAnimation(false);
        micMenuBlock.hideWithAnimation(false);
        menuBlock.hideWithAnimation(false);
        userMoreMenuBlock.hideWithAnimation(false);
        playListBlock.hideWithAnimation(false);
        topicPanelBlock.hideWithAnimation(false);
        if (soundAdjustBlock != null) {
            soundAdjustBlock.hideWithAnimation(false);
        }
        userBlock.hideWithAnimation(false);
        comboBlock.hideWithAnimation(false);
        pkCreateBlock.hideWithAnimation(false);
        fullscreenBlock.hideWithAnimation(false);
        pkPanelBlock.hideWithAnimation(false);
        floatingBlock.hideWithAnimation(false);
        if (gameBlock != null)
            gameBlock.hideWithAnimation(false);
        gameOldBlock.hideWithAnimation(false);
    }

    /**
     * Only the callbacks with bodies act: onStart and onMicError show toasts, onStart also
     * broadcasts OnMicErrorEvent, and onRoomExit, onKtvStop and onCountdown finish the activity.
     * The rest ignore their arguments.
     */
    private RoomController.RoomListener roomEventListener = new RoomController.RoomListener() {
        @Override
        public void onStart() {
            ToastUtils.showShortRes(R.string.be_kick_mic_down_s);
            // Broadcasts the mic error over EventBus after the kicked-off-mic toast.
            EventBus.getDefault().post(new OnMicErrorEvent());

        }

        @Override
        public void onMicError() {
            ToastUtils.showShortRes(R.string.mic_error);
        }

        @Override
        public void onRoomExit() {
            // Closes the screen when RoomController reports the room exit.
            finish();
        }

        @Override
        public void onJoin(Room r) {

        }

        @Override
        public void onLeave(boolean force) {

        }

        @Override
        public void onKtvStop() {
            // Shows a generic room error, then finishes.
            ToastUtils.showShortRes(R.string.room_error);
            finish();
        }

        // The value only feeds the message; the activity leaves at once rather than waiting out
        // the countdown.
        @Override
        public void onCountdown(long millis) {
            // millis is shown as whole seconds, so 5000 becomes "5".
            ToastUtils.showShortText(String.format(getResources().getString(R.string.join_room_kick_error), millis / 1000 + ""));
            finish();
        }

        @Override
        public void onRoomInfoChanged(UserInfo user, Room room) {

        }

        @Override
        public void onMicChanged(Mic mic, int micId, int secondsOnMic) {

        }

        @Override
        public void onAudioUser(int micId, boolean talking) {

        }

        @Override
        public void onAudioPlay(int micId, boolean talking, int micVolume) {

        }

        @Override
        public void onSei(String seiTag, byte[] ssrp) {

        }
    };

    /**
     * Resolves a gift id through the shared PresentManager catalogue.
     */
    public PresentInfo getPresentInfo(int giftId) {
        return PresentManager.getInstance().findPresent(giftId);
    }

    @Override
    public Emoj getEmoj(int emojId) {
        // Same kind of lookup for emojis through EmojiLoader.
        return EmojiLoader.getInstance().findEmojiById(emojId);
    }

    /**
     * Reports false before the block exists.
     */
    public boolean isMainPanelShowing() {
        if (mainPanelBlock != null) {
            return mainPanelBlock.isShowing();
        }
        return false;
    }

    /**
     * initData skips initSlices when it starts a pending join, so this builds the slices later and
     * hides the placeholder background from initRoomBackground.
     */
    public void resetRoomView() {
        initSlices();
        hideRoomBackground();
    }

    public void refreshPager() {
        // Does nothing until createSlices has made the pager block.
        if (pagerBlock != null) {
            pagerBlock.refreshHomeFragment();
        }
    }

    @Override
    public void finish() {
        // While not yet initialized, closes the shared full-screen loading dialog so it does not
        // outlive the activity.
        if (!initialized) {
            FullScreenLoadingDialog.dismissLoading();
        }
        super.finish();
    }

    @Override
    protected boolean shouldInitSlices() {
        // Returning false leaves the decision to initData, which builds slices only when no
        // pending join is waiting.
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Register for bus events
        registerEvent();

        // RoomNavigator.pendingJoinInfo is read once: its fields go to requestJoinRoom and it is
        // then cleared, so a later creation does not repeat the join.
        if (RoomNavigator.pendingJoinInfo != null) {
            initRoomBackground();
            JoinRoomInfo info = RoomNavigator.pendingJoinInfo;
            // Stored so updateRoomBackground accepts only background events for this room.
            roomId = info.getRoomId();
            RoomNavigator.requestJoinRoom(
                    this,
                    info.getRoomId(),
                    info.getRoomType(),
                    info.getPassword(),
                    info.getActionId(),
                    info.getInviteCode(),
                    info.isRandomMatch(),
                    info.getChangeType(),
                    info.isFeed(),
                    info.getRelationCallFlag(),
                    info.getJoinMethod(),
                    info.isSwitchRoom()
            );
            RoomNavigator.pendingJoinInfo = null;
        } else {
            // No pending join means the room is already set up in RoomController, so slices are
            // built now and no placeholder background is prepared.
            initSlices();
        }

    }

    @NonNull
    @Override
    protected List<BaseSlice> createSlices() {
        // Issues a PackageManager2 request each time the slice list is built.
        PackageManager2.getInstance().requestPackages(false, true);
        ConfigBean config =
                AppConfigManager.Companion.getInstance().getConfig();
        // All blocks are created first; the slice list below decides which ones are shown and in
        // what order, and list order is the layer order, as the comment near the end notes.
        pagerBlock = new RoomPagerBlock();
        // Network quality detection
        publishBlock = new RoomNetStateBlock();
        //Seat list
        seatBlock = new RoomSeatBlock();
        //User entry prompt
        userJoinBlock = new RoomUserJoinBlock();
        //Consecutive gift sending
        comboBlock = new RoomComboBlock();
        //Mask layer
        maskBlock = new RoomMaskBlock();
        //Contract effect
        contractEffectBlock = new RoomContractEffectBlock();
        //Auction effect
        hostBlock = new AuctionAnimationBlock();
        //Gift effect
        giftShowBlock = new RoomGiftShowBlock();
        //Gift display panel
        giftPanelBlock = new RoomGiftPanelBlock();
        //Gift exchange panel
        giftExchangePanelBlock = new RoomGiftExchangePanelBlock();
        //Text input
        sendMessageBlock = new RoomSendMessageBlock();
        //Song list management
        playListBlock = new RoomPlayListBlock();
        userCardBlock = new RoomUserCardBlock();
        //Mic menu
        micMenuBlock = new RoomMicMenuBlock();
        //Main menu
        menuBlock = new RoomMenuBlock();
        userMoreMenuBlock = new RoomUserMoreMenuBlock();
        topicPanelBlock = new RoomTopicPanelBlock();
        // Room types 11, 12, 15 and 16 get no sound adjust block.
        if (RoomController.getInstance().getRoomType() != 11
                && RoomController.getInstance().getRoomType() != 12
                && RoomController.getInstance().getRoomType() != 16
                && RoomController.getInstance().getRoomType() != 15) {
            soundAdjustBlock = new RoomSoundAdjustBlock();
        }
        userBlock = new RoomUserBlock();
        pkCreateBlock = new PKCreateBlock();
        fullscreenBlock = new ReceivedPkBlock();
        pkPanelBlock = new PkGroundBlock();
        floatingBlock = new PkGroundFoldBlock();
        gameOldBlock = new RoomGameOldBlock();
        // Only room types 4, 5, 6, 17, 18, 19 and 20 get the countdown block; for the rest
        // gameBlock stays null, and back handling and layout skip it.
        if (RoomController.getInstance().getRoomType() == 4
                || RoomController.getInstance().getRoomType() == 5
                || RoomController.getInstance().getRoomType() == 17
                || RoomController.getInstance().getRoomType() == 18
                || RoomController.getInstance().getRoomType() == 19
                || RoomController.getInstance().getRoomType() == 20
                || RoomController.getInstance().getRoomType() == 6) {
            gameBlock = new RoomCountDownBlock();
        }
        topBlock = new RoomOvenBlock();

        List<BaseSlice> slices = new ArrayList<>();
        // Added first, so the background block is the lowest layer.
        slices.add(baseBlock = new RoomBackgroundBlock());

        slices.add(pagerBlock);
        // The network state block is created every time but added only when the config enables the
        // publish state, so with no config it is never laid out.
        if (config!= null && config.isRoomPublishState()) {
            slices.add(publishBlock);
        }
        // Room type 14 leaves out the seat block.
        if (RoomController.getInstance().getRoomType() != 14) {
            slices.add(seatBlock);
        }

        slices.add(userJoinBlock);
        slices.add(comboBlock);
        slices.add(maskBlock);
        slices.add(contractEffectBlock);
        slices.add(floatingBlock);
        slices.add(playListBlock);
        slices.add(userCardBlock);
        slices.add(micMenuBlock);
        slices.add(menuBlock);
        slices.add(userMoreMenuBlock);
        slices.add(topicPanelBlock);
        if (soundAdjustBlock != null) {
            slices.add(soundAdjustBlock);
        }
        slices.add(topBlock);
        slices.add(userBlock);
        slices.add(pkCreateBlock);
        slices.add(fullscreenBlock);
        slices.add(pkPanelBlock);
        slices.add(giftExchangePanelBlock);

        if (gameBlock != null) {
            slices.add(gameBlock);
        }

        // Room type 14 also leaves out gameOldBlock, though it is still created, and
        // afterSlicesInit and onBackPressed still call it.
        if (RoomController.getInstance().getRoomType() != 14) {
            slices.add(gameOldBlock);
        }

        slices.add(giftShowBlock);
        if (RoomController.getInstance().getRoomType() == 13) {
            // Auction room animation
            slices.add(hostBlock);
        }
        if (RoomController.getInstance().getRoomType() == 21) {
            // Matchmaking pairing animation
            slices.add(specialBlock = new RoomCpChoiceSuccessBlock());
        }
        slices.add(giftPanelBlock);
        // Reused when present, so the same instance survives a rebuild.
        if (mainPanelBlock == null) {
            mainPanelBlock = new ImmortalGameBlock();
        }
        slices.add(mainPanelBlock);
        // Added last, so it is the topmost layer
        slices.add(sendMessageBlock);

        // Runs on every slice build, so a rebuild sends another request and can schedule another
        // delayed popup.
        checkFirstRechargeWindow();

        // Slide gesture callback
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // Measures total travel from the gesture's first event e1 to the current one e2.
                // Example: with a threshold of 150 px, diffX -200 and diffY 30 is leftward, past
                // the threshold and mostly horizontal, so the dialog opens when joining is locked.
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                if (diffX < -swipeThreshold && Math.abs(diffX) > Math.abs(diffY)) {
                    if (RoomController.getInstance().isJoinLocked()) {
                        showMoreRoomDialog();
                        return true;
                    }
                }
                // Any other drag returns false and is left to dispatchTouchEvent's normal flow.
                return false;
            }
        });
        // Called after the gesture detector is set up and just before the slice list is returned.
        RoomController.getInstance().updateKickProtected();
        return slices;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Gesture handling runs only while RoomController reports the join as locked, and any
        // exception from it is swallowed so that touch delivery continues.
        try {
            // Swipe gesture opens the more room settings dialog (only when join room is locked)
            if (RoomController.getInstance().isJoinLocked()) {
                // In the ACTION_DOWN stage, determine whether the touch is on a scrollable View
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View decor = getWindow().getDecorView();
                    // Walks the decor view on every down event, so each new gesture is judged on
                    // its own.
                    touchOnScrollable = isTouchOnScrollable(decor, event);
                }

                // If touchOnScrollable is true, the event is not passed to gestureDetector, so the swipe gesture is not triggered.
                if (!touchOnScrollable && gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
            }

        } catch (Exception e) {

        }

        // The event always continues to the views, so the detector only watches touches and never
        // consumes them.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_slice_lay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks the listener registered in beforeSlicesInit and resets the controller's
        // pendingReload flag.
        RoomController.getInstance().removeListener(roomEventListener);
        RoomController.getInstance().pendingReload = false;

        if (handler != null) {
            // Drops the pending first-recharge popup and any other queued callbacks before the
            // handler is released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Before the slices exist there are no panels to close, so the default back action runs.
        if (!initialized) {
            super.onBackPressed();
            return;
        }
        // Each press handles one step in priority order: game panels, then mask, user and menu
        // panels, then folding the PK panel, then the countdown panel, and only then the room-type
        // leave rules.
        if (gameOldBlock.isShowing()) {
            gameOldBlock.hide();
            return;
        }
        if (mainPanelBlock != null && mainPanelBlock.isShowing()) {
            mainPanelBlock.closeGame();
            return;
        }
        if (maskBlock.isShowing()) {
            // The mask is closed by broadcasting both events to their subscribers rather than
            // hiding the block directly.
            EventBus.getDefault().post(new HideMaskEvent());
            EventBus.getDefault().post(new ClickMaskEvent());
            return;
        }

        if (userBlock != null && userBlock.isShowing()) {
            userBlock.hide();
            return;
        }

        if (menuBlock != null && menuBlock.isShowing()) {
            menuBlock.hide();
            return;
        }

        if (pkPanelBlock != null && pkPanelBlock.isShowing()) {
            // The PK panel is folded rather than hidden.
            pkPanelBlock.onFoldClick();
            return;
        }

        if (gameBlock != null && gameBlock.isShowing()) {
            gameBlock.hide();
            return;
        }

        // Type 16 never reaches the default back action unless the room number matches
        // FeedRoomManager's; otherwise the countdown close dialog shows.
        if (RoomController.getInstance().getRoomType() == 16) {
            Room room = RoomController.getInstance().getRoom();
            if (room != null && room.getRoomNo() == FeedRoomManager.INSTANCE.getRoomNo()) {
                super.onBackPressed();

            } else {
                KtvGrabCloseDialog dialog = new KtvGrabCloseDialog(this);
                dialog.showWithCountdown();
            }
            return;
        }
        if (RoomController.getInstance().getRoomType() == 13) {
            String text = AppUtils.getAuctionLeaveTip();
            // In type 13, the user on mic 1 only gets the leave tip as a toast and stays; anyone
            // else must confirm before closeRoom and finish.
            if (RoomController.getInstance().getSelfMic() != null
                    && RoomController.getInstance().getSelfMic().getMicId() == 1) {
                ToastUtils.showShortText(text);

            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTitle(AppUtils.getAuctionLeaveTip());
                confirmDialog.setOnConfirmListener(rd -> {
                    RoomController.getInstance().closeRoom();
                    RoomActivity.this.finish();
                });
                confirmDialog.show();
            }
            return;
        }
        // Every other room type leaves through the default back action, without calling closeRoom
        // here.
        super.onBackPressed();
    }

    // -----------------------Communication receiving event response-----------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinRoomBgInfo joinRoomBgInfo) {
        // Delivered on the main thread, so the image load can touch views directly.
        updateRoomBackground(joinRoomBgInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared whenever the activity leaves the foreground.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // While relaunchCount is above zero and a room is still held, a new instance is started
        // with NEW_TASK and CLEAR_TOP and no transition, and the room checks below are skipped.
        if (relaunchCount > 0) {
            if (RoomController.getInstance().isInRoom() && RoomController.getInstance().getRoom() != null) {
                Intent intent = new Intent(this, RoomActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // No transition animation
                overridePendingTransition(0, 0);
                return;
            }
        }

        // After initialization, a change of room id or type, or a missing room, closes this
        // screen. Example: roomNo 100 with the controller now on 205 finishes.
        if (initialized) {
            // Leave if the current room changed or is gone
            if (roomNo != RoomController.getInstance().getRoomId() || roomType != RoomController.getInstance().getRoomType() || RoomController.getInstance().getRoom() == null) {
                finish();
                return;
            }

        }
    }

    // -----------------------Communication receiving event response-----------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QqShareResultEvent event) {
        // Ignored until initialized.
        if (!initialized) {
            return;
        }
        // Acts only while QqShareManager.shareStatus is 1, and resets it to 0 after a success so a
        // repeated event shows no second toast. A failed share leaves the status at 1.
        if (QqShareManager.shareStatus == 1) {
            if (event.isSuccess) {
                ToastUtils.showLongText(AppUtils.getString2(R.string.invite_success_toast));
                QqShareManager.shareStatus = 0;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickSendHotEvent event) {
        // Ignored until initialized; otherwise it fetches the noble-hot data and opens the
        // popularity dialog.
        if (!initialized) {
            return;
        }
        showSendPopularityDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearRoomActivityEvent event) {
        // Only an initialized room screen closes on this event; during a join it is ignored.
        if (!initialized) {
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10103 is handed to the Tencent SDK, with QqShareManager as its
        // listener; super runs for every request code.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QqShareManager.getInstance());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenInviteEvent event) {
        if (!initialized) {
            return;
        }
        // A new ShareRoomDialog is built for each event, carrying the event, but only while
        // RoomController holds a room.
        if (RoomController.getInstance().getRoom() != null) {
            ShareRoomDialog shareRoomDialog = new ShareRoomDialog(this);
            shareRoomDialog.setInviteEvent(event);
            shareRoomDialog.show();
        }
    }
}

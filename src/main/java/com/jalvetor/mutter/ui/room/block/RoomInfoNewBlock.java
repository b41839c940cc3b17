package com.jalvetor.mutter.ui.room.block;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.message.room.RoomHotChangeMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomHotRefreshMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.WebGameManager;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.contract.RoomKickApi;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.room.presenter2.FollowPresenter;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomLevelInfo;
import com.jalvetor.mutter.ui.room.bean.RoomTagChangeInfo;
import com.jalvetor.mutter.ui.room.dialog.KtvGrabCloseDialog;
import com.jalvetor.mutter.ui.room.dialog.chat.RoomChatDialogFragment;
import com.jalvetor.mutter.ui.room.dialog.createroom.RoomCreateRoomNewDialog;
import com.jalvetor.mutter.ui.room.dialog.roomsetting.RoomSettingDialogFragment;
import com.jalvetor.mutter.ui.room.event.OpenRoomMenuEvent;
import com.jalvetor.mutter.ui.room.event.RoomGameTopOpenCloseChange;
import com.jalvetor.mutter.ui.room.event.RoomInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.RoomMuteVideoEvent;
import com.jalvetor.mutter.ui.room.event.RoomSwitchTagEvent;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.StringUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomInfoNewBlock extends BaseSlice<RoomActivity> implements Consumer<View>, UserDetailView, View.OnLongClickListener {

    @BindView(R.id.followUser)
    TextView followUser;

    @BindView(R.id.iv_owner_level)
    ImageView ivOwnerLevel;
    @BindView(R.id.iv_room_hot_id)
    ImageView ivRoomHot;

    @BindView(R.id.ivChatMsg)
    ImageView ivChatMsg;
    @BindView(R.id.tvMsgNum)
    TextView tvMsgNum;

    @BindView(R.id.ivRoomMute)
    ImageView ivRoomMute;
    boolean copyingRoomInfo = false;
    Handler handler = new Handler();
    @BindView(R.id.tv_room_name_id)
    MarqueeTextView mTvRoomName; // 房间昵称
    RoomKickApi presenter;
    @BindView(R.id.iv_back_close_id)
    ImageView mIvClose; // 关闭按钮
    @BindView(R.id.iv_right_more_id)
    ImageView mIvMore;
    @BindView(R.id.iv_room_lock_id_id)
    ImageView mIvLock;
    @BindView(R.id.tv_room_id)
    TextView mRoomId; // 房间编号
    @BindView(R.id.tv_room_hot_id)
    TextView mRoomHot; // 房间热度
    @BindView(R.id.ll_room_name)
    LinearLayout mLlRoomName;
    @BindView(R.id.ll_room_fire_id)
    LinearLayout mLlRoomId;
    @BindView(R.id.tvTabName)
    TextView tvTabName;
    @BindView(R.id.tvGuestTabName)
    TextView tvGuestTabName;
    @BindView(R.id.ll_user_name_id)
    LinearLayout ll_user_name_id;
    public RoomInfoExtraNewBlock extraBlock;
    private Room currentRoom;
    private Handler delayHandler = new Handler();
    private ConfigBean configBean;

    private void requestRoomHot() {
        if(ActivityUtils.isDestroyed(getActivity()))return;
        if (currentRoom != null) {
            RoomApiRequests.getRoomHotList(currentRoom.getRoomNo(), new ApiObserver<String>() {
                @Override
                public void onSuccess(String data) {
                    if(ActivityUtils.isDestroyed(getActivity()))return;
                    if (StringUtils.isNumeric(data)) {
                        try {
                            currentRoom.setHot(Long.parseLong(data));
                        } catch (NumberFormatException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    mRoomHot.setText(data);

                }

                @Override
                public void onError(ApiException e) {

                }
            });
        }

    }

    @SuppressLint("SetTextI18n")
    private void refreshRoomInfo() {
        currentRoom = RoomController.getInstance().getRoom();
        if (currentRoom == null) {
            return;
        }
        int inviteLink = currentRoom.getInviteLink();
        if (inviteLink != 2) {
            mIvLock.setVisibility(View.VISIBLE);
        } else {
            mIvLock.setVisibility(View.GONE);
        }

        if(currentRoom.getRoomLevel() != null && !TextUtils.isEmpty(currentRoom.getRoomLevel().getIcon())){
            ivOwnerLevel.setVisibility(View.VISIBLE);
            ImageUtils.loadDefaultImage(getActivity(), ivOwnerLevel, UrlUtils.resolveImageUrl(currentRoom.getRoomLevel().getIcon()));
        }else{
            ivOwnerLevel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(currentRoom.getRoomTitle())) {
            mTvRoomName.setText(currentRoom.getRoomTitle().replace("\n", ""));
        } else {
            mTvRoomName.setText("");
        }

        if(currentRoom.getRoomType() == 12){
            followUser.setText("加入歌房");
        }else{
            followUser.setText("关注");
        }
        if (getActivity().isSelfRoomOwner()) {
            followUser.setVisibility(View.GONE);
            tvGuestTabName.setVisibility(View.GONE);
            tvTabName.setVisibility(View.VISIBLE);
            Room room = RoomController.getInstance().getRoom();
            if(room != null && !TextUtils.isEmpty(room.getTagName())){
                tvTabName.setText(room.getTagName());
            }else{
                tvTabName.setText("切换");
            }
        } else {
            tvTabName.setVisibility(View.GONE);

            if (currentRoom.getSubscribeStatus() == 1) {
                followUser.setVisibility(View.GONE);

                tvGuestTabName.setVisibility(View.VISIBLE);
                tvGuestTabName.setText(currentRoom.getTagName());
            } else {
                followUser.setVisibility(View.VISIBLE);
                tvGuestTabName.setVisibility(View.GONE);
            }

        }
        if (currentRoom.getUser() != null) {
            mRoomId.setText(currentRoom.getUser().getNid() + "");
        }


        mRoomHot.setText(currentRoom.getHot() + "");

        configBean = AppConfigManager.Companion.getInstance().getConfig();


        if (configBean != null && configBean.getShowRoomHot() == 1) {
            mRoomHot.setText(currentRoom.getHot() + "");
            mRoomHot.setVisibility(View.VISIBLE);
            ivRoomHot.setVisibility(View.VISIBLE);
        } else {
            mRoomHot.setVisibility(View.GONE);
            ivRoomHot.setVisibility(View.GONE);
        }

        ivRoomMute.setImageResource(RoomController.getInstance().isRoomPageVisible() ? R.mipmap.icon_room_silence_new : R.mipmap.ic_room_not_silence_new);

    }

    @Override
    protected void initViews() {
        register();
        if (RoomController.getInstance().getRoomType() == 14 && !WebGameManager.INSTANCE.getStarted()) {
            rootView.setVisibility(View.INVISIBLE);
        }
        ViewClickUtils.setOnClick(mIvClose, this);
        ViewClickUtils.setOnClick(mIvMore, this);
        ViewClickUtils.setOnClick(followUser, this);
        ViewClickUtils.setOnClick(ivOwnerLevel, this);
        ViewClickUtils.setOnClick(tvTabName, this);
        ViewClickUtils.setOnClick(ivChatMsg, this);
        ViewClickUtils.setOnClick(ivRoomMute, this);
        ViewClickUtils.setOnClick(ll_user_name_id, this);
        ViewClickUtils.setOnClick(mLlRoomName, this);
        ViewClickUtils.setOnClick(mLlRoomId, this);
        mLlRoomName.setOnLongClickListener(this);
        mLlRoomId.setOnLongClickListener(this);
        presenter = (RoomKickApi) getActivity().getPresenter(FollowPresenter.class, this);
        refreshRoomInfo();
        onEvent(new UnReadMessageNumEvent());
    }

    void toggleTopBar(boolean isTop) {
        if (extraBlock.getRootView() == null) return;
        WebGameManager webGameManager = WebGameManager.INSTANCE;
        int to = webGameManager.getMenuHeight();
        int clipTop = DisplayUtils.dp2px(12.0F) + StatusBarUtils.getStatusBarHeight();
        int statusOffset = webGameManager.getStatusOffset();
        ValueAnimator animator = ValueAnimator.ofInt(0, to);
        animator.setDuration(200);
        animator.addUpdateListener((ValueAnimator animation) ->
                applyTopBarAnimation(isTop, statusOffset, to, clipTop, animation));
        animator.start();
        webGameManager.setStarted(!webGameManager.isStarted());
    }

    private void applyTopBarAnimation(
            boolean isTop,
            int statusOffset,
            int to,
            int clipTop,
            ValueAnimator animation
    ) {
        if (rootView != null) {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (isTop) layoutParams.topMargin = statusOffset - animatedValue;
            else layoutParams.topMargin = statusOffset - to + animatedValue;

            rootView.setLayoutParams(layoutParams);

            View[] views = {rootView, extraBlock.getRootView()};

            // Clip away the part of each view that slides above clipTop.
            for (View view : views) {
                if (view != null) {
                    int top = view.getTop();
                    if (top <= clipTop) {
                        int hideHeight = (view.getHeight() - (clipTop - top));
                        if (hideHeight > 0) {
                            view.setClipBounds(new Rect(
                                    0,
                                    view.getHeight() - hideHeight,
                                    view.getWidth(),
                                    view.getHeight()));
                        } else {
                            view.setClipBounds(new Rect(
                                    0,
                                    view.getHeight(),
                                    view.getWidth(),
                                    view.getHeight()));
                        }

                        if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
                    } else {
                        view.setClipBounds(null);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        super.destroy();
    }

    private void scheduleHotRefresh() {
        if (configBean != null && configBean.getShowRoomHot() == 1) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(this::requestRoomHot, 1000 * 10);
        }
    }

    @Override
    public void showUserDetail(UserInfo detailInfo) {

    }

    @Override
    public void showUserDetailEmpty() {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        if(currentRoom != null) {
            currentRoom.setSubscribeStatus(1);
            followUser.setText("已关注");
            followUser.setVisibility(View.GONE);
            ToastUtils.showShortText("关注成功");
            refreshRoomInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGameTopOpenCloseChange entity) {
        toggleTopBar(WebGameManager.INSTANCE.getStarted());
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.ll_room_name:
                if (currentRoom != null && currentRoom.getUser() != null && !TextUtils.isEmpty(currentRoom.getRoomTitle())) {
                    copyingRoomInfo = true;
                    AppUtils.copyToClipboard(currentRoom.getRoomTitle().replace("\n", ""));
                    ToastUtils.showShortText(AppUtils.getString2(R.string.has_copy_room_name));
                }
                break;
            case R.id.ll_room_fire_id:
                if (currentRoom != null && currentRoom.getUser() != null) {
                    copyingRoomInfo = true;
                    AppUtils.copyToClipboard(currentRoom.getUser().getNid() + "");
                    ToastUtils.showShortText(AppUtils.getString2(R.string.has_copy_room_id));
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void showUserDetailError(int errorCode) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        switch (errorCode) {
            case 31003:
                if(currentRoom != null) {
                    currentRoom.setSubscribeStatus(1);
                    followUser.setText("已关注");
                    followUser.setVisibility(View.GONE);
                    ToastUtils.showShortText("已经关注了");
                    refreshRoomInfo();
                }
                break;
            default:
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
                break;
        }
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.ll_room_fire_id:
            case R.id.ll_user_name_id:
            case R.id.ll_room_name:
                // A long press just copied text; swallow the click that follows it.
                if (copyingRoomInfo) {
                    copyingRoomInfo = false;
                    return;
                }
                if (getActivity() == null) return;
                if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) return;
                if (RoomController.getInstance().getRoom() == null) return;
                new RoomSettingDialogFragment().show(getActivity().getSupportFragmentManager(), "RoomSettingDialogFragment");
                break;
            case R.id.iv_back_close_id:
                if (RoomController.getInstance().getRoomType() == 16) {
                    Room room = RoomController.getInstance().getRoom();
                    if (room != null && room.getRoomNo() == FeedRoomManager.INSTANCE.getRoomNo()) {
                        getActivity().finish();
                    } else {
                        new KtvGrabCloseDialog(getActivity()).showWithCountdown();
                    }
                } else if (RoomController.getInstance().getRoomType() == 13) {
                    String tip = AppUtils.getAuctionLeaveTip();
                    if (RoomController.getInstance().getSelfMic() != null &&
                            RoomController.getInstance().getSelfMic().getMicId() == 1) {
                        ToastUtils.showShortText(tip);
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                        dialog.setTitle(AppUtils.getAuctionLeaveTip());
                        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                RoomController.getInstance().closeRoom();
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    getActivity().finish();
                }
                AnalyticsManager.getInstance().reportEvent("room_back");
                break;
            case R.id.followUser:
                if (!getActivity().isSelfRoomOwner()) {
                    Room room = RoomController.getInstance().getRoom();
                    if (room == null) {
                        return;
                    }
                    UserInfo user = room.getOwner();
                    if (user != null) {
                        AnalyticsTracker.INSTANCE.trackFollowSimple(String.valueOf(user.getUid()), "房间", true, null);
                        presenter.kick(user.getUid());
                    }
                }
                break;
            case R.id.iv_right_more_id:
                EventBus.getDefault().post(new OpenRoomMenuEvent());
                break;
            case R.id.iv_owner_level:
                if(getActivity() != null  && (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin())){
                    WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("roomLevelTask"), 0);
                }

                break;
            case R.id.tvTabName:
                new RoomCreateRoomNewDialog(getActivity()).show();
                break;
            case R.id.ivChatMsg:
                if(getActivity() != null) {
                    new RoomChatDialogFragment().show(getActivity().getSupportFragmentManager(), "RoomChatDialogFragment");
                }
                break;
            case R.id.ivRoomMute:
                if (RoomController.getInstance().isRoomPageVisible()) {
                    RoomController.getInstance().stopRoomFeatures();
                    ToastUtils.showShortRes(R.string.room_unmute);
                    ivRoomMute.setImageResource(R.mipmap.ic_room_not_silence_new);
                } else {
                    RoomController.getInstance().startRoomFeatures();
                    if(RoomController.getInstance().getRoomType() == 14){
                        if(RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getGameType() == 1){
                            ToastUtils.showShortText("麦位已静音");
                        }else {
                            ToastUtils.showShortRes(R.string.room_mute);
                        }
                    }else {
                        ToastUtils.showShortRes(R.string.room_mute);
                    }

                    ivRoomMute.setImageResource(R.mipmap.icon_room_silence_new);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomInfoChangedEvent event) {
        refreshRoomInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomTagChangeInfo event) {
        if (getActivity().isSelfRoomOwner()) {
            refreshRoomInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSwitchTagEvent event) {
        if (getActivity().isSelfRoomOwner()) {
            refreshRoomInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLevelInfo event) {
        refreshRoomInfo();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_info_new;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMuteVideoEvent event) {
        ivRoomMute.setImageResource(RoomController.getInstance().isRoomPageVisible() ? R.mipmap.icon_room_silence_new : R.mipmap.ic_room_not_silence_new);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomHotRefreshMessage event) {
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomHotChangeMessage event) {
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadMessageNumEvent event) {
        ImManager.INSTANCE.getTotalUnread(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer dataUnreadCount) {
                if(tvMsgNum == null)
                    return;
                if(dataUnreadCount > 0){
                    tvMsgNum.setVisibility(View.VISIBLE);
                }else{
                    tvMsgNum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if(tvMsgNum == null)
                    return;
                tvMsgNum.setVisibility(View.INVISIBLE);
            }
        });
    }
}

/*
 * Draws the mic seats and the auction panel of an auction voice room, and keeps them in step with
 * seat, emoji, gift and auction changes. reloadMics turns RoomController's mic list into
 * MicViewHolder views and stores them by mic id in micHolders, next to the Mic data in micMap.
 * Seat taps, JumpMicEvent and AuctionApplyUpMicEvent set selectedMicId and then start a
 * record-audio permission request; its callback asks RoomController for that seat. Auction data
 * comes from a view-model fetch at start and then from pushed step, gift and high-bidder messages.
 * Each of these patches auctionInfo and calls refreshAuctionState, which redraws the panel for
 * process step 0, 1 or 2.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.common.dialog.ConfirmCountDownDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.message.room.GoodsMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.api.message.room.UserBrief;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AuctionApplyInfo;
import com.jalvetor.mutter.ui.room.bean.AuctionApplyRecordInfo;
import com.jalvetor.mutter.ui.room.bean.AuctionBoxInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomAuctionInfo;
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSend;
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSettingInfo;
import com.jalvetor.mutter.ui.room.bean.RoomAuctionStepEndMessage;
import com.jalvetor.mutter.ui.room.bean.RoomAuctionStepMessage;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionApplyDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionMyApplyDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionSendGiftDialog;
import com.jalvetor.mutter.ui.room.dialog.auction.AuctionSettingDialog;
import com.jalvetor.mutter.ui.room.event.AddSelfInApplyEvent;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AuctionApplyEvent;
import com.jalvetor.mutter.ui.room.event.AuctionApplyUpMicEvent;
import com.jalvetor.mutter.ui.room.event.AuctionFinishDownMicEvent;
import com.jalvetor.mutter.ui.room.event.AuctionInviteEvent;
import com.jalvetor.mutter.ui.room.event.AuctionMyApplyCancelEvent;
import com.jalvetor.mutter.ui.room.event.AuctionMyApplyEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.ui.room.event.TakeHostMicEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomAuctionViewModel;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMicsAuctionViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RingDisplayUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.jalvetor.mutter.view.LottieMicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides drawing seats, the block is the PresentView handed to PresentRankPresenter in initViews.
 * It is also the one throttled click consumer for the four panel controls, and accept tells them
 * apart by view id.
 */
public class RoomMicsAuctionBlock extends BaseMicsBlock implements PresentView, io.reactivex.functions.Consumer<View> {

    //竞拍麦位最多显示9个
    private FrameLayout flMicDirect, flMicAuction;
    private LinearLayout llAuctionVipMics, llAuctionNormalMics;

    /**
     * Holders keyed by mic id: -1 is the host seat, 1 the auction seat, 2 to 4 the VIP row and 5
     * or more the normal row. The map is only cleared in reloadMics and only filled by addMicView.
     * A lookup for a mic skipped by the nine-seat cap therefore returns null, and the binders and
     * event handlers check for that.
     */
    private Map<Integer, MicViewHolder> micHolders = new HashMap<>();

    //竞拍盲盒和按钮信息
    private ConstraintLayout clAuctionBox;
    private ImageView ivAuctionBoxGift, ivAuctionBox;
    private TextView tvAuctionBoxPrice;
    //竞拍按钮和标题
    private TextView tvAuctionValueTitle, tvAuctionBiddingSetting, tvAuctionBidding, tvAuctionFinish, tvAuctionApplyCount;
    //最高价信息
    private LinearLayout llMaximumPrice;
    private RoundImageView rivMaximumPrice;
    private TextView tvMaximumPriceName;
    private ImageView ivMaximumPriceImg;
    private TextView tvMaximumPriceCount;

    private RoomMicsAuctionViewModel micsAuctionViewModel;
    private RoomAuctionViewModel auctionViewModel;
    private AuctionSettingDialog settingDialog;
    private AuctionSendGiftDialog biddingDialog;
    /**
     * Latest auction snapshot, null until the first successful fetch or push message arrives. The
     * push handlers create an empty instance when it is null and then change it in place. Every
     * refreshAuctionState call copies this reference into RoomController.auctionInfo.
     */
    private RoomAuctionInfo auctionInfo;
    //是否已有竞拍申请
    private boolean hasApply = false;
    //申请弹窗
    private AuctionMyApplyDialog myApplyDialog;
    /**
     * Dialog of incoming apply requests shown to the host seat, while myApplyDialog is shown to
     * other users who already have an apply. Both are built once in initDialogs and shown again on
     * each tap.
     */
    private AuctionApplyDialog ownerAuctionDialog;
    //已添加的麦位数
    private int micCount = 0;

    /**
     * Must run before anything else in initViews, because every later step reads these fields. The
     * four clickable panel controls are passed to ViewClickUtils.throttleClick with this block as
     * the consumer, so their taps all end up in accept.
     */
    private void findViews() {
        flMicDirect = rootView.findViewById(R.id.flMicDirect);
        flMicAuction = rootView.findViewById(R.id.flMicAuction);
        llAuctionVipMics = rootView.findViewById(R.id.llAuctionVipMics);
        llAuctionNormalMics = rootView.findViewById(R.id.llAuctionNormalMics);
        //竞拍盲盒和按钮
        clAuctionBox = rootView.findViewById(R.id.clAuctionBox);
        ivAuctionBoxGift = rootView.findViewById(R.id.ivAuctionBoxGift);
        tvAuctionBoxPrice = rootView.findViewById(R.id.tvAuctionBoxPrice);
        ivAuctionBox = rootView.findViewById(R.id.ivAuctionBox);
        //最高价信息
        rivMaximumPrice = rootView.findViewById(R.id.rivMaximumPrice);
        tvMaximumPriceName = rootView.findViewById(R.id.tvMaximumPriceName);
        llMaximumPrice = rootView.findViewById(R.id.llMaximumPrice);
        ivMaximumPriceImg = rootView.findViewById(R.id.ivMaximumPriceImg);
        tvMaximumPriceCount = rootView.findViewById(R.id.tvMaximumPriceCount);
        tvAuctionFinish = rootView.findViewById(R.id.tvAuctionFinish);
        tvAuctionBiddingSetting = rootView.findViewById(R.id.tvAuctionBiddingSetting);
        tvAuctionBidding = rootView.findViewById(R.id.tvAuctionBidding);
        tvAuctionValueTitle = rootView.findViewById(R.id.tvAuctionValueTitle);
        tvAuctionApplyCount = rootView.findViewById(R.id.rtvAuctionApplyCount);
        //绑定点击事件
        ViewClickUtils.throttleClick(tvAuctionFinish, this);
        ViewClickUtils.throttleClick(tvAuctionBiddingSetting, this);
        ViewClickUtils.throttleClick(tvAuctionBidding, this);
        ViewClickUtils.throttleClick(ivAuctionBox, this);
    }


    private void initDialogs() {
        ownerAuctionDialog = new AuctionApplyDialog(getActivity());
        //申请记录
        myApplyDialog = new AuctionMyApplyDialog(getActivity());
    }


    /**
     * The order matters. Views are found before the mics are built. reloadMics fills micMap and
     * selectedMicId before autoTakeOwnerMic reads them. refreshAuctionState runs while auctionInfo
     * is still null, so the idle panel shows until observeAuctionInfo delivers server data and
     * redraws it.
     */
    @Override
    protected void initViews() {
        findViews();
        register();
        getActivity().getPresenter(PresentRankPresenter.class, this);

        // Both view models come from a ViewModelProvider scoped to the activity, so any other
        // caller that asks the same activity for these classes gets the same instances.
        micsAuctionViewModel = new ViewModelProvider(getActivity()).get(RoomMicsAuctionViewModel.class);
        auctionViewModel = new ViewModelProvider(getActivity()).get(RoomAuctionViewModel.class);
        //根据麦位数据遍历生成麦位视图
        reloadMics();
        //初始化弹窗
        initDialogs();
        //房主自动上麦
        autoTakeOwnerMic();
        //竞拍状态初始化
        refreshAuctionState();
        observeAuctionInfo();
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    /**
     * Rebuilds every seat from scratch. All four containers and both maps are emptied, then the
     * seats are re-added in RoomController's list order. selectedMicId becomes the id of the seat
     * that holds the current user, or 0 if no seat does. It runs at startup and again on
     * AudioRoomReloadEvent.
     */
    private void reloadMics() {
        flMicDirect.removeAllViews();
        flMicAuction.removeAllViews();
        llAuctionVipMics.removeAllViews();
        llAuctionNormalMics.removeAllViews();
        micMap.clear();
        micHolders.clear();
        selectedMicId = 0;
        micCount = 0;
        List<Mic> defaultMics = RoomController.getInstance().getMics();
        for (int i = 0; i < defaultMics.size(); i++) {
            Mic item = defaultMics.get(i);
            if (item.getMicUser() != null && item.getMicUser().getUid() == UserSessionManager.getInstance().getUid())
                selectedMicId = item.getMicId();
            //各自加到对应的父布局
            addMicView(item);
        }
    }


    /**
     * Places one seat and counts it. Once nine seats are added, later mics get no view and no
     * entries in micHolders or micMap, so events for them find nothing to bind.
     */
    private void addMicView(Mic item) {
        //最多显示9个麦位
        if (micCount >= 9)
            return;
        // The view is inflated against llAuctionVipMics even when it goes elsewhere. That gives it
        // LinearLayout.LayoutParams, which the margin casts below rely on.
        MicViewHolder holder = createMicHolder(llAuctionVipMics, item);
        // Routing by id: -1 goes to the direct host frame and 1 to the auction frame. 2 to 4 go to
        // the VIP row, and every other id goes to the normal row with an 11dp upward overlap.
        if (item.getMicId() == -1) {
            //房主麦
            flMicDirect.addView(holder.itemView);
        } else if (item.getMicId() == 1) {
            //竞拍麦位
            flMicAuction.addView(holder.itemView);
        } else {
            // Start margins depend on how many seats were added before this one, not on the mic
            // id. With list order -1, 1, 2, 3, 4, mic 2 is added when micCount is 2 and gets no
            // margin, while mics 3 and 4 overlap their neighbour by 19dp. In the normal row, the
            // seat added when micCount is 5 gets -9dp and later ones get -19dp.
            if (item.getMicId() > 1 && item.getMicId() < 5) {
                ((LinearLayout.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(DisplayUtils.dp2px(micCount == 2 ? 0 : -19));
                llAuctionVipMics.addView(holder.itemView);
            } else {
                ((LinearLayout.LayoutParams) holder.itemView.getLayoutParams()).topMargin = DisplayUtils.dp2px(-11);
                ((LinearLayout.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(DisplayUtils.dp2px(micCount == 5 ? -9 : -19));
                llAuctionNormalMics.addView(holder.itemView);
            }
        }
        // Both maps are keyed by the same mic id, so bindMicHolder can always pair a holder with
        // its Mic through the id.
        micHolders.put(item.getMicId(), holder);
        micMap.put(item.getMicId(), item);
        micCount++;
    }


    /**
     * 自己是房主自动上麦
     */
    private void autoTakeOwnerMic() {
        // Runs only for the room owner who is not yet on any mic, and only when the host seat
        // exists and is empty. It sets selectedMicId to -1 before asking for the record-audio
        // permission, because the shared permissionCallback takes the seat given by selectedMicId.
        if (getActivity().isSelfRoomOwner() && !RoomController.getInstance().isSelfOnMic()) {
            //确保房主麦位未被占用
            if (micMap.get(-1) != null && micMap.get(-1).getMicUser() == null) {
                selectedMicId = -1;
                UCropEntity.Builder.from(getActivity())
                        .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                        .build().start(permissionCallback);
            }
        }
    }


    /**
     * Permission callback used in this class only for taking the auction seat after an apply is
     * agreed. On grant it requests the seat held in selectedMicId through requestMicWithLock. On
     * failure it either leaves the room or clears the selection.
     */
    protected UCropEntity.SimpleSelectListener auctionMicPermissionCallback = new UCropEntity.SimpleSelectListener() {
        @Override
        public void permissionSuccess() {
            // selectedMicId is read when permission is granted, not when the request started. A
            // change to it in between changes which seat is requested.
            RoomController.getInstance().requestMicWithLock(selectedMicId, true, new RoomController.UpMicCallback() {

                @Override
                public void onUpMicSuccess(int micId) {
                    // Taking the host seat is also announced with TakeHostMicEvent(true), before
                    // the seat view is rebound and the host-mic id is posted.
                    if (micId == -1)
                        EventBus.getDefault().post(new TakeHostMicEvent(true));
                    onMicChanged(micId);
                    previousMicId = 0;
                }

                @Override
                public void onUpMicError(int code, String message) {
                    // Server codes are matched as-is to a toast. 40029 and 40034 also post
                    // AddSelfInApplyEvent for the seat that was asked for. 82001 shows nothing,
                    // and 40079 and 40083 go to onMicRequestFailed. Any other code shows the
                    // server message, or the formatted request_failed_s text with the code when
                    // the message is empty.
                    if (code == 40029) {//麦位已满
                        EventBus.getDefault().post(new AddSelfInApplyEvent(selectedMicId));
                        ToastUtils.showShortRes(R.string.mics_is_full);
                    } else if (code == 40034) {
                        EventBus.getDefault().post(new AddSelfInApplyEvent(selectedMicId));
                        ToastUtils.showShortRes(R.string.mics_need_review);
                    } else if (code == 40017) {
                        ToastUtils.showShortRes(R.string.mic_been_occupied);
                    } else if (code == 40021) {
                        ToastUtils.showShortRes(R.string.mic_no);
                    } else if (code == 82001) {
                        //不做提示
                    } else if (code == 40079 || code == 40083) {
                        onMicRequestFailed(code, selectedMicId);
                    } else if (code == 41107) {
                        ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                    } else if (code == 41123) {
                        ToastUtils.showShortRes(R.string.error_mic_without_accompany_permission_s);
                    } else {
                        //后台报错展示后台的错误信息
                        if (!TextUtils.isEmpty(message))
                            ToastUtils.showShortText(message);
                        else
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                    }
                    // On any failure the selection goes back to the seat held before a switch.
                    // previousMicId is 0 when there was no switch, so a first-time failure leaves
                    // the user with no selected seat.
                    selectedMicId = previousMicId;
                    previousMicId = 0;
                }
            });
        }

        @Override
        public void permissionFailed(Throwable error) {
            // When permission is refused in a room of type 2, the room is closed and the activity
            // finished. In other rooms only the pending selection is dropped.
            if (RoomController.getInstance().getRoomType() == 2) {
                RoomController.getInstance().closeRoom();
                getActivity().finish();
            } else {
                selectedMicId = 0;
            }
        }
    };


    /**
     * 生成麦位视图，并设置点击事件
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic micInfo) {
        // Builds one seat view and wires its tap and avatar handlers. Mic ids 5 to 8 use the small
        // item layout; all others, including -1, 1 and 2 to 4, use the big one. Each handler
        // captures only the mic id and reads micMap when tapped, so it always sees the latest Mic
        // after a rebind.
        final int micId = micInfo.getMicId();
        View view = null;
        if (micInfo.getMicId() > 4 && micInfo.getMicId() < 9) {
            view = getActivity().getLayoutInflater().inflate(R.layout.item_mike_auction, parent, false);
        } else {
            view = getActivity().getLayoutInflater().inflate(R.layout.item_mike_auction_big, parent, false);
        }
        MicViewHolder holder = new MicViewHolder(view);
        //隐藏礼物数量
        holder.presentCountView.setVisibility(View.GONE);
        //隐藏表情动画
        holder.imgAnimView.setVisibility(View.GONE);
        // The emoji views start hidden; playEmoj shows them for the length of an animation.
        holder.gifAnimView.setVisibility(View.GONE);
        holder.resultIcon.setVisibility(View.GONE);
        //点击麦位逻辑
        ViewClickUtils.throttleClickWithMapper(holder.defaultImageView, new io.reactivex.functions.Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Seat tap logic in two main branches. selectedMicId of 0 means the user holds no
                // seat and may take one. Any other value means the user is seated, and tapping
                // another seat offers a switch. Owners and admins are sent to the mic menu in most
                // cases instead of taking the seat.
                AnalyticsManager.getInstance().reportEvent("room_mic");
                Mic mic = micMap.get(micId);
                // Tapping the empty host seat while off mic is open only to the owner or an admin.
                // If they are not on any mic, it requests the seat right away.
                if (selectedMicId == 0) {//自己未上麦
                    //房主麦只有房主或管理员可以操作
                    if (mic.getMicId() == -1) {
                        if (!getActivity().isSelfRoomOwner()
                                && !RoomAdminManager.isSelfAdmin()) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        }
                        if (!RoomController.getInstance().isSelfOnMic()) {
                            selectedMicId = -1;
                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build().start(permissionCallback);
                            return;
                        }
                    }
                    // Past the first check, a non-owner can still tap the host seat, for example
                    // an admin who is already on a mic elsewhere, and this tap does nothing.
                    if(mic.getMicId() == -1 && !getActivity().isSelfRoomOwner()){
                        return;
                    }
                    //当前麦位锁定
                    if (mic.getMicState() == 1) {
                        //房主或管理员直接操作麦位管理
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        } else
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        //未锁定的当前麦位
                    } else {
                        // The tapped id is stored before the checks below. The VIP and
                        // auction-seat checks set it back to 0 when they refuse, so an ordinary
                        // user cannot take those seats by tapping.
                        selectedMicId = mic.getMicId();
                        //管理员或房主点击麦位直接打开麦位管理弹框
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                            return;
                        }
                        //预设VIP麦位
                        if (AppUtils.arrayContains(RoomController.presetMicIds, mic.getMicId())) {
                            ToastUtils.showShortText(AppUtils.getString2(R.string.mic_vip_take_up_tip));
                            selectedMicId = 0;
                            return;
                        }
                        // Mic 1 is the auction seat and cannot be taken by tapping; the
                        // AuctionApplyUpMicEvent flow puts the user there.
                        if (mic.getMicId() == 1) {
                            ToastUtils.showShortText(AppUtils.getString2(R.string.mic_auction_take_up_tip));
                            selectedMicId = 0;
                            return;
                        }
                        // An ordinary user on a free, unlocked, ordinary seat goes through the
                        // permission request, and the shared callback then takes selectedMicId.
                        UCropEntity.Builder.from(getActivity())
                                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                .build().start(permissionCallback);
                    }
                } else {
                    // Already seated. Owners and admins get the mic menu for any seat. Others may
                    // not switch to a locked seat or the host seat, and otherwise are asked to
                    // confirm the switch.
                    if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        return;
                    }
                    if (selectedMicId == 0)
                        return;
                    if (getActivity().isSelfRoomOwner())
                        return;
                    //当前麦位锁定
                    if (mic.getMicState() == 1) {
                        if (RoomAdminManager.isSelfAdmin())
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        else
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        return;
                    }
                    //不能切换到房主麦位
                    if (mic.getMicId() == -1) {
                        ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                        return;
                    }
                    // The VIP and auction-seat checks are repeated inside the confirm step so that
                    // a switch to those seats is still refused after confirming. Nothing in the
                    // seat state changes until the user confirms.
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setTitleRes(R.string.confirm_change_mic).setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {
                            if (AppUtils.arrayContains(RoomController.presetMicIds, mic.getMicId())) {
                                ToastUtils.showShortText(AppUtils.getString2(R.string.mic_vip_take_up_tip));
                                return;
                            }
                            if (mic.getMicId() == 1) {
                                ToastUtils.showShortText(AppUtils.getString2(R.string.mic_auction_take_up_tip));
                                return;
                            }
                            RoomController.getInstance().upMicReported = true;
                            // The current seat is saved before the new one is chosen, so that
                            // onUpMicError can put selectedMicId back if the switch fails.
                            previousMicId = selectedMicId;
                            selectedMicId = mic.getMicId();
                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build().start(permissionCallback);
                        }
                    }).show();
                }
            }
        }, ConditionalConsumer.restrictedViewAction);
        //麦上人点击头像
        ViewClickUtils.throttleClick(holder.headAvatar, new io.reactivex.functions.Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Tapping the avatar opens the user card only when the seat is occupied at the
                // time of the tap.
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                Mic item = micMap.get(micId);
                if (item != null && item.getMicUser() != null) {
                    EventBus.getDefault().post(new OpenUserCardEvent(item.getMicUser()));
                }
            }
        });
        // The new holder is bound right away, so a seat shows its current user, lock and counters
        // before any change event arrives.
        bindMicHolder(holder, micInfo);
        return holder;
    }

    /**
     * Final stage of an emoji. A non-empty result image is shown for emoj.getResultShowTime() and
     * then hidden. After that, or right away when there is no result, playNextEmoj moves this
     * seat's emoji queue forward.
     */
    private void showEmojResult(UserInfo userInfo, MicViewHolder holder, int micId, Emoj emoj, String displayResult) {
        if (!TextUtils.isEmpty(displayResult)) {
            holder.resultIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultIcon, displayResult);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.resultIcon.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }


    /**
     * Plays a gift on a seat's helper image. Resources ending in .gif load center-cropped and
     * others through the processed loader. Stopping and restarting the animation means a new gift
     * interrupts one already running. Seats without a holder are ignored.
     */
    @Override
    public void showPresent(int micId, PresentInfo presentInfo) {
        MicViewHolder holder = micHolders.get(micId);
        if (holder != null) {
            if (presentInfo.getGiftResource().endsWith(".gif"))
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftAnimHelperView, UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
            else
                ImageUtils.loadProcessedImage(getActivity(), holder.giftAnimHelperView, UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
            holder.replayGiftAnim();
        }
    }

    /**
     * Rebinds one seat from micMap, then tells listeners about the host seat when that seat is -1.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micHolders.get(micId);
        Mic micInfo = micMap.get(micId);
        bindMicHolder(holder, micInfo);
        notifyRadioHostMic(micId, micInfo);
    }

    /**
     * Posts the host-seat occupant's uid, or -1 when the seat is empty. Other mic ids post
     * nothing.
     */
    private void notifyRadioHostMic(int micId, Mic micInfo) {
        if (micId == -1 && micInfo != null) {
            int uid = micInfo.getMicUser() != null ? micInfo.getMicUser().getUid() : -1;
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Plays an emoji one at a time per seat. emojPlaying holds an entry while one is running, and
     * any emoji arriving meanwhile is queued. result is a 1-based index into emoj.getResults():
     * result 2 shows results[1], while 0 or a value past the array gives an empty result, so no
     * result image appears.
     */
    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int result) {
        Mic userMicInfo = micMap.get(micId);
        if (userMicInfo == null)
            return;
        final MicViewHolder holder = micHolders.get(micId);
        Boolean playing = emojPlaying.get(userMicInfo.getMicId());
        UserInfo userInfo = userMicInfo.getMicUser();
        if (playing == null) {
            emojPlaying.put(userMicInfo.getMicId(), true);
            String displayResult = "";
            if (result - 1 >= 0 && result - 1 < emoj.getResults().length) {
                displayResult = emoj.getResults()[result - 1];
            }
            final String finalDisplayResult = displayResult;
            // Type 0 emojis are SVGA assets played once. The onFinished callback hides the view
            // and moves on to the result stage.
            if (emoj.getEmojType() == 0 && holder != null) {
                holder.imgAnimView.setVisibility(View.VISIBLE);
                holder.imgAnimView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.imgAnimView.setVisibility(View.GONE);
                        showEmojResult(userInfo, holder, userMicInfo.getMicId(), emoj, finalDisplayResult);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.imgAnimView, emoj.getAnim(), false);
            } else {

                // Other emojis load as a raw image from the assets folder. The callback is
                // attached to the view's tag so that bindMicHolder can cancel it if the seat
                // empties. A fixed 2000 ms task then ends the animation.
                holder.gifAnimView.setVisibility(View.VISIBLE);
                GifAnimCallback gifAnimCallback = new GifAnimCallback(holder, userMicInfo.getMicId(), emoj, finalDisplayResult, userInfo);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, gifAnimCallback);
                ImageUtils.loadRawImage(getActivity(), holder.gifAnimView, "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new GifFinishTask(gifAnimCallback), 2000);
            }
        } else {
            // While this seat is still playing, the new emoji waits in the seat's queue until
            // showEmojResult calls playNextEmoj.
            queueEmoj(userMicInfo.getMicId(), emoj, result);
        }
    }

    /**
     * Delayed end of a GIF emoji. It simply hands off to the callback, which decides whether the
     * GIF is still live.
     */
    class GifFinishTask implements Runnable {
        GifAnimCallback callback;

        public GifFinishTask(GifAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finishGifAnim();
        }
    }

    /**
     * Holds one running GIF emoji. The finished flag makes the end-of-animation work happen at
     * most once, whether the timer ends it or a cancel from bindMicHolder ends it first.
     */
    class GifAnimCallback implements ImageUtils.CancelListener {

        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String result;
        UserInfo user;
        public boolean finished;

        public GifAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String result, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.result = result;
        }

        /**
         * Called when the seat empties during the GIF. Marking it finished turns the pending
         * GifFinishTask into a no-op, and stopEmojForMic drops the rest of this seat's emoji
         * state.
         */
        @Override
        public void onCancel() {
            finished = true;
            stopEmojForMic(micId);
        }

        /**
         * Runs from the 2000 ms timer. It clears the view and its tag before showing the result,
         * so a later cancel finds no listener to call.
         */
        public void finishGifAnim() {
            if (!finished) {
                holder.gifAnimView.setVisibility(View.GONE);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                showEmojResult(user, holder, micId, emoj, result);
                finished = true;
            }
        }
    }

    /**
     * Redraws one seat fully from its Mic: occupant or empty label, countdown, lock, fire and
     * silverlight counters, contract label, mute icon, avatar long-press, seat picture, host tag
     * and name style. It returns early when the activity is destroyed, when the holder is null, or
     * after the countdown step when the layout has no countdown view.
     */
    @SuppressLint("SetTextI18n")
    private void bindMicHolder(MicViewHolder holder, Mic item) {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        } else if (holder == null)
            return;
        // With no Mic for the holder, the block tries to detach the holder's view from the first
        // child of the VIP row and stops without binding anything.
        if (item == null) {
            if (llAuctionVipMics != null) {
                LinearLayout childLins = (LinearLayout) llAuctionVipMics.getChildAt(0);
                if (childLins != null && holder.itemView != null)
                    childLins.removeView(holder.itemView);
            }
            return;
        }
        UserInfo user = null;
        // The colour goes back to white on every bind, so a seat that was locked and dimmed before
        // does not keep the faded colour.
        holder.micNameView.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
        if (item.getMicUser() != null) {
            user = item.getMicUser();
            holder.headAvatar.setVisibility(View.VISIBLE);
            holder.micWaveView.setVisibility(View.VISIBLE);
            holder.headAvatar.loadAvatarWithSex(item.getMicUser().getAvatar(), item.getMicUser().getStatus(), item.getMicUser().getHeadGearId(), item.getMicUser().getSex());
            holder.micNameView.setVisibility(View.VISIBLE);
            holder.micNameView.setText(item.getMicUser().getUserName());
        } else {
            // An empty seat is labelled with its number and then its mic name, with the host seat
            // shown as 0. For example, mic 3 named "X" reads "3X". The custom-name and lock steps
            // further down can replace this text.
            String micNo = "";
            if (item.getMicId() == -1)
                micNo = "0";
            else
                micNo = item.getMicId() + "";
            holder.headAvatar.setVisibility(View.GONE);
            holder.micVolumeIcon.setVisibility(View.GONE);
            holder.micNameView.setText(micNo + item.getMicName());
            holder.micNameView.setVisibility(View.VISIBLE);
            holder.micWaveView.setVisibility(View.GONE);
            // When a seat empties mid-emoji, any GIF is cancelled through the listener stored in
            // its tag, and any SVGA is stopped. The result icon is hidden as well, so no animation
            // stays on an empty seat.
            if (holder.gifAnimView != null && holder.gifAnimView.getVisibility() == View.VISIBLE) {
                ImageUtils.CancelListener cancelListener = (ImageUtils.CancelListener) holder.gifAnimView.getTag(R.id.tag_gif_anim_callback);
                if (cancelListener != null) {
                    cancelListener.onCancel();
                    holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                }
                holder.gifAnimView.setVisibility(View.GONE);
                holder.resultIcon.setVisibility(View.GONE);
            } else if (holder.imgAnimView != null && holder.imgAnimView.getVisibility() == View.VISIBLE) {
                holder.imgAnimView.stopAnimation();
                holder.imgAnimView.setVisibility(View.GONE);
                holder.resultIcon.setVisibility(View.GONE);
            }
        }

        if (holder.countDownView == null) {
            return;
        }
        //更新倒计时剩余时间
        if (item.getCountDownTime() > 0) {
            // Syncs the countdown with the target time in getLocalTime, but only when no countdown
            // task is running for this mic. Example: a stored countdown of 10000 ms with 7000 ms
            // left to the target differs by more than 100 ms, so it is cut to 7000 and shows "7s".
            // A target already passed gives zero or less, and the countdown is hidden.
            if (countDownTasks != null && countDownTasks.get(item.getMicId()) == null && item.getLocalTime() != 0) {
                long diffTime = item.getLocalTime() - System.currentTimeMillis();
                if (diffTime > 0) {
                    if (item.getCountDownTime() - diffTime > 100) {
                        item.setCountDownTime(diffTime);
                    }
                } else {
                    item.setCountDownTime(diffTime);
                }
            }
        }
        // Seconds are whole-number division, so 7900 ms shows "7s". scheduleCountDown is called on
        // every bind while time remains.
        if (item.getCountDownTime() > 0) {
            holder.countDownView.setVisibility(View.VISIBLE);
            holder.countDownView.setText((item.getCountDownTime() / 1000) + "s");
            scheduleCountDown(item);
        } else {
            holder.countDownView.setVisibility(View.GONE);
        }

        //锁麦状态
        if (item.getMicState() == 1) {
            // A locked seat hides its default image and shows the has_locked text in dimmed white.
            // The custom-name step runs later, so an empty locked seat with a custom name still
            // shows that name.
            holder.musicLockLayout.setVisibility(View.VISIBLE);
            holder.defaultImageMglView.setVisibility(View.GONE);
            holder.defaultImageView.setImageDrawable(null);
            holder.micNameView.setText(AppUtils.getString2(R.string.has_locked));
            holder.micNameView.setTextColor(AppUtils.getColor2(R.color.color_ffffff_50));
        } else {
            holder.musicLockLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getMicPic()))
                holder.defaultImageMglView.setVisibility(View.VISIBLE);
            else
                holder.defaultImageMglView.setVisibility(View.GONE);
            //预设VIP麦位
            if (AppUtils.arrayContains(RoomController.presetMicIds, item.getMicId())) {
                holder.defaultImageView.setImageResource(R.mipmap.ic_mic_vip);
            } else {
                holder.defaultImageView.setImageResource(R.mipmap.ic_mic_default);
            }
        }
        // The fire counter needs both the room-wide fire switch and the seat's own fire flag. The
        // silverlight counter below follows the same two-flag rule.
        Room room = RoomController.getInstance().getRoom();
        //火力值显示
        if (room != null && room.isFire() && item.getCountFireState() == 1) {
            holder.fireContainer.setVisibility(View.VISIBLE);
            holder.fireNumberView.setText(String.valueOf(item.getProfits()));
            // Animated fire only plays for a crowned seat with at least 100 profit. The tier is
            // the highest threshold reached: 1200 profit uses the 1000 assets and gradient, and
            // 3000 or more uses the 3000 set. Negative profit has its own animation whatever the
            // crown. Anything else is a static counter with narrower left padding.
            if (item.getIsCrown() == 1 && item.getProfits() >= 100) {
                //更新各个等级下的火花值动画
                if (item.getProfits() >= 3000) {
                    holder.fireAnimView.setImageAssetsFolder("fire/3000/images");
                    holder.fireAnimView.setAnimation("fire/3000/data.json");
                    holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                } else if (item.getProfits() >= 1000) {
                    holder.fireAnimView.setImageAssetsFolder("fire/1000/images");
                    holder.fireAnimView.setAnimation("fire/1000/data.json");
                    holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                } else if (item.getProfits() >= 500) {
                    holder.fireAnimView.setImageAssetsFolder("fire/500/images");
                    holder.fireAnimView.setAnimation("fire/500/data.json");
                    holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                } else if (item.getProfits() >= 100) {
                    holder.fireAnimView.setImageAssetsFolder("fire/100/images");
                    holder.fireAnimView.setAnimation("fire/100/data.json");
                    holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
                holder.fireAnimView.setVisibility(View.VISIBLE);
                holder.fireNumberView.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                holder.fireAnimView.playAnimation();
            } else if (item.getProfits() < 0) {
                holder.fireAnimView.setImageAssetsFolder("fire/minus/images");
                holder.fireAnimView.setAnimation("fire/minus/data.json");
                holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                holder.fireAnimView.setVisibility(View.VISIBLE);
                holder.fireNumberView.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                holder.fireAnimView.playAnimation();
            } else {
                //动画
                holder.fireAnimView.setVisibility(View.GONE);
                holder.fireAnimView.pauseAnimation();
                holder.fireNumberView.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
        } else {
            holder.fireContainer.setVisibility(View.GONE);
            holder.fireAnimView.setVisibility(View.GONE);
            holder.fireAnimView.pauseAnimation();
            holder.fireNumberView.setText("0");
            holder.fireNumberView.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
            holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
        }
        //亲密度值显示
        if (room != null && room.isSilverlight() && item.getShowSilverlight() == 1) {
            // The silverlight number is shown raw. When either flag is off, the text goes back to
            // 0 so stale values cannot show later.
            holder.silverlightContainer.setVisibility(View.VISIBLE);
            holder.silverlightNumberView.setText(String.valueOf(item.getSilverlightProfits()));
        } else {
            holder.silverlightContainer.setVisibility(View.GONE);
            holder.silverlightNumberView.setText("0");
        }
        //判断麦位有无结契光环
        RingDisplayUtils.showContractLabel(user, holder.contractFlagIcon);
        //闭麦图标
        if (item.getMicState() == 3)
            holder.muteIcon.setVisibility(View.VISIBLE);
        else
            holder.muteIcon.setVisibility(View.GONE);

        // The long-press listener is set again on every bind and captures the occupant at bind
        // time. Long-pressing someone else's avatar posts an @ mention, and long-pressing your own
        // does nothing.
        holder.headAvatar.setMaskDesc("");
        if (user != null)
            holder.micWaveView.setGender(user.getSex());
        final UserInfo clickUser = user;
        holder.headAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickUser != null && clickUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(clickUser));
                }
                return true;
            }
        });


        //配置的麦位图片
        if (!TextUtils.isEmpty(item.getMicPic())) {
            holder.giftIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithPlaceholder(getActivity(), holder.giftIcon, UrlUtils.resolveImageUrl(item.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.giftIcon.setVisibility(View.GONE);
            holder.giftIcon.setImageDrawable(null);
        }
        //空麦位显示自定义昵称
        if (item.getMicUser() == null && !TextUtils.isEmpty(item.getMiccustomName())) {
            // For an empty seat, a non-empty custom name replaces the numbered label and the
            // locked text set earlier.
            holder.micNameView.setText(item.getMiccustomName());
        }
        // The host tag shows only while someone occupies the host seat.
        holder.micTagView.setVisibility(View.GONE);
        if (item.getMicId() == -1 && item.getMicUser() != null)
            holder.micTagView.setVisibility(View.VISIBLE);

        //设置麦名字颜色
        if (item.getMicUser() != null && item.getMicUser().getNobleInfo() != null) {
            // Noble type picks the name style: 12 to 14 give style 1, 15 to 17 give style 2, above
            // 17 give style 3, and every other value or no noble info gives 0. The style only
            // applies when the name view is a CustomsTextView.
            int nobleTypeNew = item.getMicUser().getNobleInfo().nobleType;
            if (nobleTypeNew > 11 && nobleTypeNew <= 14) {
                if (holder.micNameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameView).setType(1);
                }
            } else if (nobleTypeNew > 14 && nobleTypeNew <= 17) {
                if (holder.micNameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameView).setType(2);
                }
            } else if (nobleTypeNew > 17) {
                if (holder.micNameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameView).setType(3);
                }
            } else {
                if (holder.micNameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameView).setType(0);
                }
            }
        } else {
            if (holder.micNameView instanceof CustomsTextView) {
                ((CustomsTextView) holder.micNameView).setType(0);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_auction;
    }

    /**
     * View lookups for one seat item. The small and big item layouts are both read with the same
     * ids, so fields such as countDownView or fireContainer may be null where a layout lacks the
     * view, and the binders check those.
     */
    static class MicViewHolder {
        ImageView giftAnimHelperView;
        AvatarView headAvatar;
        LottieMicView micWaveView;
        TextView micNameView;
        ImageView muteIcon;
        ImageView contractFlagIcon;
        TextView micNoTagView;
        TextView micTagView;

        SVGAImageView contractAnimView;

        LinearLayout sliceItemsLayout;

        TextView presentCountView;
        ImageView giftIcon;

        ImageView micVolumeIcon;
        View itemView;

        View fireContainer;
        View silverlightContainer;
        LottieAnimationView fireAnimView;
        TextView fireNumberView;
        TextView silverlightNumberView;
        SVGAImageView imgAnimView;
        ImageView gifAnimView;
        ImageView defaultImageView;
        View defaultImageMglView;
        ImageView resultIcon;
        //锁麦布局
        RelativeLayout musicLockLayout;
        //倒计时
        TextView countDownView;
        BaseMicsBlock.GiftAnimHelper giftAnimHelper;

        public MicViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            micNoTagView = itemView.findViewById(R.id.tv_mic_no_tag_id);
            giftIcon = itemView.findViewById(R.id.iv_mic_default_img_id);
            defaultImageView = itemView.findViewById(R.id.iv_music_position_id);
            defaultImageMglView = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);
            headAvatar = itemView.findViewById(R.id.iv_head_id);
            muteIcon = itemView.findViewById(R.id.id_iv_mute_id);
            giftAnimHelperView = itemView.findViewById(R.id.iv_item_gift_id);
            contractFlagIcon = itemView.findViewById(R.id.iv_mic_contract_flag);
            micWaveView = itemView.findViewById(R.id.lv_me_wave_view_id);
            micVolumeIcon = itemView.findViewById(R.id.micVolum);
            micNameView = itemView.findViewById(R.id.tv_mic_name_id);
            //礼物数量动画
            presentCountView = itemView.findViewById(R.id.presentCount);
            micTagView = itemView.findViewById(R.id.tv_mic_tag);
            contractAnimView = itemView.findViewById(R.id.iv_contract_id);
            fireContainer = itemView.findViewById(R.id.ll_user_fire_cont_id);
            silverlightContainer = itemView.findViewById(R.id.fl_mic_silverlight);
            fireNumberView = itemView.findViewById(R.id.tv_user_fire_number_id);
            silverlightNumberView = itemView.findViewById(R.id.tv_mic_silverlight);
            fireAnimView = itemView.findViewById(R.id.lvFire);
            sliceItemsLayout = itemView.findViewById(R.id.ll_slice_item_mics);
            imgAnimView = itemView.findViewById(R.id.img_anim_view_id);
            resultIcon = itemView.findViewById(R.id.iv_mics_result_id);
            gifAnimView = itemView.findViewById(R.id.iv_anim_view_gif_id);
            musicLockLayout = itemView.findViewById(R.id.rl_music_lock_id);
            countDownView = itemView.findViewById(R.id.tv_mic_count_down_id);

            // Each holder owns its own gift animation helper, built over the gift image view.
            giftAnimHelper = new BaseMicsBlock.GiftAnimHelper(giftAnimHelperView);
        }

        /**
         * Applies a room fire switch to this seat. State 1 shows the counter only if the seat's
         * own fire flag is 1, and state 2 hides it. State 3 resets the number, padding and
         * background and stops the animation. Other states do nothing.
         */
        public void updateFireState(int eventState, Mic micInfo) {
            if (fireContainer == null)
                return;
            switch (eventState) {
                case 1://开启火种状态
                    if (micInfo != null && micInfo.getCountFireState() == 1)
                        fireContainer.setVisibility(View.VISIBLE);
                    else
                        fireContainer.setVisibility(View.GONE);
                    break;
                case 2://关闭火种状态
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 3://清空火花
                    fireNumberView.setText("0");
                    fireNumberView.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    fireNumberView.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    //动画
                    fireAnimView.setVisibility(View.GONE);
                    fireAnimView.pauseAnimation();
                    break;
            }
        }

        /**
         * Silverlight works like fire: state 1 shows the counter only for seats flagged to show
         * it, and state 2 hides it. State 3 only resets the number to 0 and leaves visibility as
         * it was.
         */
        public void updateSilverlightState(int eventState, Mic micInfo) {
            if (silverlightContainer == null)
                return;
            switch (eventState) {
                case 1://开启亲密度状态
                    if (micInfo != null && micInfo.getShowSilverlight() == 1)
                        silverlightContainer.setVisibility(View.VISIBLE);
                    else
                        silverlightContainer.setVisibility(View.GONE);
                    break;
                case 2://关闭亲密度状态
                    silverlightContainer.setVisibility(View.GONE);
                    break;
                case 3://亲密度重置为0
                    silverlightNumberView.setText("0");
                    break;
            }
        }

        public void replayGiftAnim() {
            giftAnimHelper.stopAnim();
            giftAnimHelper.playAnim();
        }

        public void stopGiftAnim() {
            giftAnimHelper.stopAnim();
        }
    }


    /**
     * The room-info LiveData is observed for the activity's lifetime. Only successful responses
     * replace auctionInfo; a failed or null response keeps the current panel.
     */
    private void observeAuctionInfo() {
        micsAuctionViewModel.voiceAuctionRoomInfo(RoomController.getInstance().getRoomId()).observe(getActivity(), new Observer<BaseBean<RoomAuctionInfo>>() {
            @Override
            public void onChanged(BaseBean<RoomAuctionInfo> baseBean) {
                if (baseBean != null && baseBean.requestSuccess()) {
                    auctionInfo = baseBean.dataInfo;
                    refreshAuctionState();
                }
            }
        });
    }


    /**
     * Process step 0 draws the idle panel, 1 the setting panel and 2 the running panel. Any other
     * step leaves the panel as it is. A null auctionInfo counts as idle.
     */
    private void refreshAuctionState() {
        if (auctionInfo == null) {
            showAuctionIdle();
        } else {
            switch (auctionInfo.getProcessStep()) {
                case 0:
                    showAuctionIdle();
                    break;
                case 1:
                    showAuctionSetting();
                    break;
                case 2:
                    showAuctionRunning();
                    break;
            }
        }
        // The snapshot is published on every refresh, including null before the first response, so
        // RoomController always holds what this panel last drew.
        RoomController.getInstance().auctionInfo = auctionInfo;
    }


    /**
     * Fetches the current user's auction applies and sets the apply button to "我的申请" when at least
     * one exists, or "申请上拍" otherwise. hasApply and RoomController's flag are kept equal to that.
     * A user on the host seat skips the fetch, since the host's button opens the incoming-apply
     * dialog.
     */
    private void refreshApplyState() {
        //房主不请求竞拍申请
        if (RoomController.getInstance().getSelfMic() != null && RoomController.getInstance().getSelfMic().getMicId() == -1)
            return;
        auctionViewModel.getAuctionApplyList(RoomController.getInstance().getRoomId()).observe(getActivity(), new Observer<List<AuctionApplyRecordInfo>>() {
            @Override
            public void onChanged(List<AuctionApplyRecordInfo> auctionApplyRecordInfos) {
                // The count badge is hidden for every result, so only the host path in
                // showAuctionIdle and AuctionApplyEvent show it.
                tvAuctionApplyCount.setVisibility(View.GONE);
                if (auctionApplyRecordInfos != null) {
                    if (auctionApplyRecordInfos.size() > 0) {
                        hasApply = true;
                        tvAuctionBiddingSetting.setText("我的申请");
                        RoomController.getInstance().setHasAuctionApply(true);
                    } else {
                        hasApply = false;
                        tvAuctionBiddingSetting.setText("申请上拍");
                        RoomController.getInstance().setHasAuctionApply(false);
                    }
                } else {
                    hasApply = false;
                    tvAuctionBiddingSetting.setText("申请上拍");
                    RoomController.getInstance().setHasAuctionApply(false);
                }
            }
        });
    }

    /**
     * Idle panel: no top bidder, the empty box image, the setting button shown, and the bid and
     * finish buttons hidden. The host's count badge reappears only when AuctionApplyEvent has
     * already written a count, because an empty text means no pending applies.
     */
    private void showAuctionIdle() {
        //最高价信息
        llMaximumPrice.setVisibility(View.GONE);
        tvMaximumPriceName.setText("");
        rivMaximumPrice.setImageResource(R.mipmap.ic_mic_default);
        //拍卖盲盒
        ivAuctionBox.setImageResource(R.mipmap.ic_blind_box_without_gift);
        ivAuctionBox.setVisibility(View.VISIBLE);
        clAuctionBox.setVisibility(View.GONE);
        tvAuctionValueTitle.setText(AppUtils.getString2(R.string.auction_bidding_setting_value));

        tvAuctionBiddingSetting.setVisibility(View.VISIBLE);
        tvAuctionBidding.setVisibility(View.GONE);
        tvAuctionFinish.setVisibility(View.GONE);
        //房主显示申请数量
        if (RoomController.getInstance().getSelfMic() != null && RoomController.getInstance().getSelfMic().getMicId() == -1 && !TextUtils.isEmpty(tvAuctionApplyCount.getText().toString()))
            tvAuctionApplyCount.setVisibility(View.VISIBLE);
        //空闲状态下用户查询是否有申请竞拍或上拍
        refreshApplyState();
    }


    /**
     * The setting step hides the bid, finish, top-bidder and box-detail views. It leaves the apply
     * button and count badge as they were.
     */
    private void showAuctionSetting() {
        tvAuctionValueTitle.setText(AppUtils.getString2(R.string.setting));
        llMaximumPrice.setVisibility(View.GONE);
        tvMaximumPriceName.setText("");
        rivMaximumPrice.setImageResource(R.mipmap.ic_mic_default);

        tvAuctionBidding.setVisibility(View.GONE);
        ivAuctionBox.setImageResource(R.mipmap.ic_blind_box_without_gift);
        ivAuctionBox.setVisibility(View.VISIBLE);
        clAuctionBox.setVisibility(View.GONE);
        tvAuctionFinish.setVisibility(View.GONE);
    }


    /**
     * Running panel. It shows a start toast, the top bidder and their total, and the box (in
     * detail or as an icon). Bid, setting and finish buttons are shown or hidden by the viewer's
     * seat. The apply state is then fetched again.
     */
    private void showAuctionRunning() {
        //竞拍开始1s内提示
        if ((System.currentTimeMillis() - auctionInfo.getCurrentTimeStamp()) < 1000) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.auction_start));
        }
        Mic mic = micMap.get(1);
        Mic hostMic = micMap.get(-1);
        tvAuctionValueTitle.setText(auctionInfo.getContent());
        //最高价信息
        if (auctionInfo.getHighUserId() > 0) {
            tvMaximumPriceName.setText(auctionInfo.getHighNickName());
            ImageUtils.loadImageWithPlaceholder(getActivity(), rivMaximumPrice, UrlUtils.resolveImageUrl(auctionInfo.getHighHeadPic()), R.mipmap.ic_pic_default_oval);
            // The top bidder's row shows only when the send map holds a record for them. The gift
            // icon comes from the auction's goods id; an unknown present gives an empty icon url.
            RoomAuctionSend send = auctionInfo.getAuctionSendMay().get(auctionInfo.getHighUserId());
            if (send != null) {
                llMaximumPrice.setVisibility(View.VISIBLE);
                tvMaximumPriceCount.setText("x" + send.getTotalNum());
                PresentInfo giftIcon = PresentManager.getInstance().findPresent(auctionInfo.getGoodsId());
                String iconUrl = "";
                if (giftIcon != null)
                    iconUrl = giftIcon.getGiftIcon();
                ImageUtils.loadDefaultImage(getActivity(), ivMaximumPriceImg, UrlUtils.resolveImageUrl(iconUrl));
            }
        }
        //竞拍盲盒设置数据
        ivAuctionBox.setImageResource(R.mipmap.ic_blind_box_without_gift);
        // Box step 2 hides the plain box. The host and the auction seat see the gift icon and its
        // price, which is count times unit value: 5 gifts worth 20 each show 100 coins. Everyone
        // else sees the have-gift box icon.
        if (auctionInfo.getBoxProcessStep() == 2) {
            ivAuctionBox.setVisibility(View.GONE);
            clAuctionBox.setVisibility(View.GONE);
            //拍卖方或房主看见盲盒，其他人看见盲盒图标
            if (RoomController.getInstance().getSelfMic() != null && (RoomController.getInstance().getSelfMic().getMicId() == -1 || RoomController.getInstance().getSelfMic().getMicId() == 1)) {
                clAuctionBox.setVisibility(View.VISIBLE);
                AuctionBoxInfo blindBoxInfo = auctionInfo.getAuctionBlindBoxInfo();
                if (blindBoxInfo != null) {
                    ImageUtils.loadDefaultImage(getActivity(), ivAuctionBoxGift, UrlUtils.resolveImageUrl(blindBoxInfo.getAuctionBlindBoxGiftIcon()));
                    int price = blindBoxInfo.getAuctionBlindBoxGiftCount() * blindBoxInfo.getAuctionBlindBoxGiftValue();
                    tvAuctionBoxPrice.setText(String.format(AppUtils.getString2(R.string.coin_s), String.valueOf(price)));
                }
            } else {
                ivAuctionBox.setVisibility(View.VISIBLE);
                ivAuctionBox.setImageResource(R.mipmap.ic_blind_box_have_gift);
            }
        }

        // The bid button shows only when someone else sits on the auction seat, so the auctioned
        // user cannot bid on themselves and nobody can bid on an empty seat.
        if (mic != null && mic.getMicUser() != null) {
            //竞拍麦上是自己时不显示竞拍按钮
            if (mic.getMicUser().getUid() == UserSessionManager.getInstance().getUid()) {
                //自己不能给自己送礼
                tvAuctionBidding.setVisibility(View.GONE);
            } else {
                tvAuctionBidding.setVisibility(View.VISIBLE);
            }
        } else {
            tvAuctionBidding.setVisibility(View.GONE);
        }
        //被拍方和拍卖方隐藏竞拍设置
        if (RoomController.getInstance().getSelfMic() != null && (RoomController.getInstance().getSelfMic().getMicId() == -1 || RoomController.getInstance().getSelfMic().getMicId() == 1)) {
            tvAuctionBiddingSetting.setVisibility(View.GONE);
            tvAuctionApplyCount.setVisibility(View.GONE);
        }
        //拍卖方自己可以结束拍卖
        tvAuctionFinish.setVisibility(View.GONE);
        // Only the user on the host seat gets the finish button. It is re-enabled on each redraw
        // in case an earlier finish request left it disabled.
        if (hostMic != null && hostMic.getMicUser() != null && hostMic.getMicUser().getUid() == UserSessionManager.getInstance().getUid()) {
            tvAuctionFinish.setEnabled(true);
            tvAuctionFinish.setVisibility(View.VISIBLE);
        }

        //刷新申请状态
        refreshApplyState();
    }


    /**
     * Handles the four throttled panel controls. Each network action observes its LiveData here
     * and reports failures with the server message, or with request_failed_s and the code when the
     * message is empty.
     */
    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tvAuctionFinish:
                // The finish button is disabled while the advance request is pending and enabled
                // again on any response. After a successful response it is hidden, and the
                // activity-destroyed checks keep a late response from touching views.
                tvAuctionFinish.setEnabled(false);
                micsAuctionViewModel.voiceAuctionAdvanceProcess(RoomController.getInstance().getRoomId()).observe(getActivity(), new Observer<BaseBean<Object>>() {
                    @Override
                    public void onChanged(BaseBean<Object> objectBaseBean) {
                        if (objectBaseBean != null) {
                            if (objectBaseBean.requestSuccess()) {
                                if (!ActivityUtils.isDestroyed(getActivity()))
                                    tvAuctionFinish.setVisibility(View.GONE);
                            } else {
                                if (!TextUtils.isEmpty(objectBaseBean.retMsg))
                                    ToastUtils.showShortText(objectBaseBean.retMsg);
                                else
                                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), objectBaseBean.code));
                            }
                        }
                        if (!ActivityUtils.isDestroyed(getActivity()))
                            tvAuctionFinish.setEnabled(true);
                    }
                });
                break;
            case R.id.tvAuctionBiddingSetting:
                // Users not on the host seat see their own applies when they have one, or else
                // open the setting dialog to apply for the auction seat (micId 1). The host opens
                // the incoming-apply dialog, and a tap while it is already showing does nothing.
                if (RoomController.getInstance().getSelfMic() == null || RoomController.getInstance().getSelfMic().getMicId() != -1) {
                    if (hasApply) {
                        myApplyDialog.show();
                    } else
                        openAuctionSettingDialog(1);
                } else {
                    if (ownerAuctionDialog != null && !ownerAuctionDialog.isShowing())
                        ownerAuctionDialog.show();
                }
                break;
            case R.id.tvAuctionBidding:
                // Fetches the user's send record (type 0) before bidding. On success any open bid
                // dialog is closed and a new one is bound to that record, the auction and the
                // auction-seat user. The new dialog is built only if the seat holds someone other
                // than the current user.
                micsAuctionViewModel.voiceAuctionSendRecord(RoomController.getInstance().getRoomId(), 0).observe(getActivity(), new Observer<BaseBean<RoomAuctionSend>>() {
                    @Override
                    public void onChanged(BaseBean<RoomAuctionSend> sendInfoBaseBean) {
                        if (sendInfoBaseBean.requestSuccess()) {
                            if (biddingDialog != null && biddingDialog.isShowing()) {
                                biddingDialog.dismiss();
                            }
                            Mic mic = micMap.get(1);
                            if (mic != null && mic.getMicUser() != null && mic.getMicUser().getUid() != UserSessionManager.getInstance().getUid()) {
                                biddingDialog = new AuctionSendGiftDialog(getActivity());
                                biddingDialog.bindAuction(sendInfoBaseBean.dataInfo, auctionInfo, mic.getMicUser());
                            }
                        } else {
                            if (!TextUtils.isEmpty(sendInfoBaseBean.retMsg))
                                ToastUtils.showShortText(sendInfoBaseBean.retMsg);
                            else
                                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), sendInfoBaseBean.code));
                        }
                    }
                });
                break;
            //拍卖盲盒
            case R.id.ivAuctionBox:
                // The box tap only answers with a toast while the auction runs and the viewer is
                // not on the auction seat. The toast text depends on whether the box step is 2.
                if (auctionInfo != null && auctionInfo.getProcessStep() == 2 && RoomController.getInstance().getMyMicId() != 1) {
                    if (auctionInfo.getBoxProcessStep() == 2) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.room_auction_box_toast2));
                    } else {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.room_auction_box_toast1));
                    }
                }
                break;
        }
    }


    /**
     * Loads the setting content and then opens the setting dialog. The dialog is built on first
     * success and reused afterwards. micId is passed on unchanged: 1 from the apply button and 0
     * from an invite.
     */
    private void openAuctionSettingDialog(int micId) {
        micsAuctionViewModel.voiceAuctionSettingContent(RoomController.getInstance().getRoomId()).observe(getActivity(), new Observer<BaseBean<RoomAuctionSettingInfo>>() {
            @Override
            public void onChanged(BaseBean<RoomAuctionSettingInfo> auctionSettingInfoBaseBean) {
                if (auctionSettingInfoBaseBean != null) {
                    if (auctionSettingInfoBaseBean.requestSuccess()) {
                        if (settingDialog == null)
                            settingDialog = new AuctionSettingDialog(getActivity());
                        settingDialog.openAuction(auctionSettingInfoBaseBean.dataInfo, micId);
                    } else {
                        if (!TextUtils.isEmpty(auctionSettingInfoBaseBean.retMsg))
                            ToastUtils.showShortText(auctionSettingInfoBaseBean.retMsg);
                        else
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), auctionSettingInfoBaseBean.code));
                    }
                }
            }
        });
    }


    /**
     * A room reload rebuilds every seat from RoomController's current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        reloadMics();
    }


    /**
     * A seat error resets the seat the user was taking or holding: its emoji and gift animations
     * stop, it is rebound from micMap, and the selection is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        stopEmojForMic(selectedMicId);
        clearMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    /**
     * Stops the gift animation of one seat. Ids without a holder are ignored.
     */
    private void clearMicAnim(int micId) {
        if (micHolders != null) {
            if (micHolders.get(micId) != null) {
                micHolders.get(micId).stopGiftAnim();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshMicAvatars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshMicAvatars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshMicAvatars();
    }

    @Override
    protected void refreshAfterAnim() {
        refreshMicAvatars();
    }


    /**
     * Redraws only the contract label of every seat from RoomController's list, leaving the rest
     * of each seat as it is. Mics beyond the nine-seat cap have no holder and are skipped.
     */
    private void refreshMicAvatars() {
        List<Mic> defaultMics = RoomController.getInstance().getMics();
        for (int i = 0; i < defaultMics.size(); i++) {
            Mic item = defaultMics.get(i);
            UserInfo user = item.getMicUser();
            MicViewHolder holder = micHolders.get(item.getMicId());
            if (holder != null)
                RingDisplayUtils.showContractLabel(user, holder.contractFlagIcon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshMicAvatars();
    }

    /**
     * Type 1 means someone left a seat: their emoji and gift animations stop, and the selection is
     * cleared if it was that seat. Type 0 means someone took a seat. Whatever the type, the seat
     * is rebound and the avatars and auction panel redrawn, since the viewer's seat decides which
     * auction controls show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        if (event.type == 1) {
            stopEmojForMic(event.mic.getMicId());
            //移除时停止礼物动画
            clearMicAnim(event.mic.getMicId());
            if (event.mic.getMicId() == selectedMicId) {
                previousMicId = 0;
                selectedMicId = 0;
            }
        } else if (event.type == 0) {
            //自己上麦
            if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                // When the current user takes a seat, the selection follows it. After 500 ms a
                // send record of type 1 is sent to the server, with the response ignored.
                selectedMicId = event.mic.getMicId();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //上拍后调用通知后台
                        micsAuctionViewModel.voiceAuctionSendRecord(RoomController.getInstance().getRoomId(), 1).observe(getActivity(), new Observer<BaseBean<RoomAuctionSend>>() {
                            @Override
                            public void onChanged(BaseBean<RoomAuctionSend> sendInfoBaseBean) {

                            }
                        });
                    }
                }, 500);
            }
            //竞拍麦有人上麦时，房主提交已同意的上拍申请
            if (event.mic.getMicId() == 1 && RoomController.getInstance().getSelfMic() != null && RoomController.getInstance().getSelfMic().getMicId() == -1
                    && pendingApplyInfo != null) {
                micsAuctionViewModel.auctionApplyAgree(RoomController.getInstance().getRoomId(), pendingApplyInfo.getApplyUserId(), pendingApplyInfo.getApplyId(), pendingApplyInfo.getAuctionContent(),
                        pendingApplyInfo.getAuctionGiftId(), pendingApplyInfo.getAuctionBlindBoxGiftSendId(), pendingApplyInfo.getSendType(), pendingApplyInfo.getAuctionBlindBoxGiftCount()).observe(getActivity(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {

                    }
                });
                pendingApplyInfo = null;
            }
        }
        onMicChanged(event.mic.getMicId());

        refreshMicAvatars();

        //重新设置竞拍状态
        refreshAuctionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        // Rebinds each seat named in the push. Ids with no holder fall through bindMicHolder's
        // null check.
        for (RoomMicrophoneMessage.MicrophoneInfo micNameAndPic : event.micPorNS) {
            int micId = micNameAndPic.micIndex;
            MicViewHolder holder = micHolders.get(micId);
            Mic mic = micMap.get(micId);
            bindMicHolder(holder, mic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        // The Mic is passed only for state 1, the one case that reads the seat's own fire flag.
        // The silverlight handler below does the same.
        Set<Integer> keys = micHolders.keySet();
        for (Integer micId : keys) {
            MicViewHolder holder = micHolders.get(micId);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1)
                    mic = micMap.get(micId);
                holder.updateFireState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        Set<Integer> keys = micHolders.keySet();
        for (Integer micId : keys) {
            MicViewHolder holder = micHolders.get(micId);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1)
                    mic = micMap.get(micId);
                holder.updateSilverlightState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        Mic mic = micMap.get(event.micId);
        MicViewHolder holder = micHolders.get(event.micId);
        if (holder != null && holder.micWaveView != null) {
            // The user's own seat stays still while they are muted or the seat is in mute state 3,
            // whatever the playing flag says. Other seats follow the flag. onAudioPlayEvent is
            // then called for every event, including ones with no holder.
            if (event.micId == selectedMicId && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                holder.micWaveView.release();
                holder.micVolumeIcon.setVisibility(View.GONE);
                return;
            }
            if (event.playing)
                holder.micWaveView.play();
            else {
                holder.micWaveView.release();
                holder.micVolumeIcon.setVisibility(View.GONE);
            }
        }
        onAudioPlayEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage textChatMessage) {
        onRoomEmojMessage(textChatMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        // A sent emoji plays only on the seat the user holds. It is dropped when the emoji id is
        // unknown or no seat is selected.
        Emoj emoj = getActivity().getEmoj(event.emojId);
        Mic userMicInfo = micMap.get(selectedMicId);
        if (emoj != null && userMicInfo != null && selectedMicId != 0) {
            playEmoj(selectedMicId, emoj, event.result);
        }
    }

    /**
     * On a jump request, the current seat is kept as previousMicId and the target seat is
     * selected. Then the shared permission flow runs, so a failed jump returns to the seat held
     * before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build().start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAuctionStepMessage stepMessage) {
        // A step push changes only the step, content, time, goods, box data and timestamp. The top
        // bidder and the send map stay from earlier messages.
        if (auctionInfo == null)
            auctionInfo = new RoomAuctionInfo();
        if (auctionInfo != null) {
            auctionInfo.setProcessStep(stepMessage.getProcessStep());
            auctionInfo.setContent(stepMessage.getAuctionContent());
            auctionInfo.setTime(stepMessage.getAuctionTime());
            auctionInfo.setGoodsId(stepMessage.getGoodsId());
            auctionInfo.setBoxProcessStep(stepMessage.getBoxProcessStep());
            auctionInfo.setAuctionBlindBoxInfo(stepMessage.getAuctionBlindBoxInfo());
            auctionInfo.setCurrentTimeStamp(stepMessage.getCurrentTimeStamp());
        }
        refreshAuctionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAuctionStepEndMessage stepEndMessage) {
        // The end of an auction replaces the snapshot with a new instance, discarding all bids and
        // the top bidder before the redraw.
        auctionInfo = new RoomAuctionInfo();
        refreshAuctionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsMessage goodsMessage) {
        // Pushes with a zero total are ignored. Otherwise the user's running total replaces any
        // earlier record for that user, and an open bid dialog is told about it.
        if (goodsMessage.totalGoodsNum == 0)
            return;
        if (auctionInfo == null)
            auctionInfo = new RoomAuctionInfo();

        if (auctionInfo != null) {
            RoomAuctionSend send = new RoomAuctionSend();
            send.setTotalNum(goodsMessage.totalGoodsNum);
            send.setUserId(goodsMessage.userId);
            auctionInfo.getAuctionSendMay().put(goodsMessage.userId, send);
            if (biddingDialog != null)
                biddingDialog.onSendUpdated(send);
        }
        refreshAuctionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBrief userBrief) {
        if (auctionInfo == null)
            auctionInfo = new RoomAuctionInfo();
        if (auctionInfo != null) {
            RoomAuctionSend send = auctionInfo.getAuctionSendMay().get(auctionInfo.getHighUserId());
            // The pushed user becomes top bidder when the current top bidder has no record, or has
            // a total no greater than theirs. A tie goes to the newcomer: 30 against a previous 30
            // replaces them, while 30 against 50 keeps the old bidder. An open bid dialog gets the
            // new limit only when the top bidder changes.
            if (send == null || send.getTotalNum() <= userBrief.totalGoodsNum) {//不存在上一个最高用户或者上一个用户出价不大于本次
                auctionInfo.setHighHeadPic(userBrief.headPic);
                auctionInfo.setHighNickName(userBrief.nickName);
                auctionInfo.setHighUserId(userBrief.userId);
                if (biddingDialog != null)
                    biddingDialog.onLimitUpdated(userBrief.totalGoodsNum);
            }
        }
        refreshAuctionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuctionApplyEvent event) {
        //在拍卖的过程中的时候更新麦位下面数量
        if (auctionInfo != null && auctionInfo.getProcessStep() == 2) {
            // While the auction runs, only the badge text changes and its visibility stays as it
            // was. showAuctionRunning hides the badge for the host and the auctioned user.
            if (event.getApplyCount() > 0) {
                tvAuctionApplyCount.setText(String.valueOf(event.getApplyCount()));
            } else
                tvAuctionApplyCount.setText("");
        } else {
            // Outside a running auction, the host's open apply dialog reloads. After 100 ms the
            // button label and badge are set from the count, with 0 hiding the badge and clearing
            // its text so showAuctionIdle keeps it hidden.
            if (ownerAuctionDialog != null && ownerAuctionDialog.isShowing())
                ownerAuctionDialog.loadApplies();
            //延迟更新申请按钮和数量
            tvAuctionBiddingSetting.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvAuctionBiddingSetting.setText("上拍申请");
                    if (event.getApplyCount() > 0) {
                        tvAuctionApplyCount.setVisibility(View.VISIBLE);
                        tvAuctionApplyCount.setText(String.valueOf(event.getApplyCount()));
                    } else {
                        tvAuctionApplyCount.setVisibility(View.GONE);
                        tvAuctionApplyCount.setText("");
                    }
                }
            }, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuctionInviteEvent event) {
        // An invite is offered only when the setting dialog is not already open. Confirming it
        // opens the setting dialog with micId 0.
        if (settingDialog == null || !settingDialog.isShowing()) {
            ConfirmCountDownDialog dialog = new ConfirmCountDownDialog(getActivity());
            dialog.setTitle(AppUtils.getString2(R.string.invite_up_auction_content)).setOnConfirmListener(new ConfirmCountDownDialog.CountDownConfirmListener() {
                @Override
                public void onConfirm(ConfirmCountDownDialog dialog) {
                    openAuctionSettingDialog(0);
                }
            }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuctionMyApplyEvent event) {
        // A new apply of the user's own sets the apply state right away, without fetching it
        // again.
        hasApply = true;
        tvAuctionBiddingSetting.setText("我的申请");
        RoomController.getInstance().setHasAuctionApply(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuctionMyApplyCancelEvent event) {
        // After a cancel the state is fetched from the server again, since other applies may
        // remain.
        refreshApplyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuctionFinishDownMicEvent event) {
        // The mic-leave reason is recorded as type 2 before leaving, so statistics can tell an
        // auction finish apart from other ways of leaving.
        RoomStatistics.INSTANCE.setMicUnderType(2);
        RoomController.getInstance().leaveMicWithNotify();
    }

    //接收同意申请数据，并准备上麦，上麦成功后通知后台并刷新状态
    private AuctionApplyInfo pendingApplyInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuctionApplyUpMicEvent event) {
        // The apply is stored on every receiver before the uid check. That way the host's block
        // keeps it and can send the agree call once the auction seat is taken, while only the
        // applicant goes on to request seat 1 through the auction permission callback.
        pendingApplyInfo = event.getAuctionApplyInfo();
        if (UserSessionManager.getInstance().getUid() != event.getUserId())
            return;
        selectedMicId = 1;
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build().start(auctionMicPermissionCallback);
    }
}

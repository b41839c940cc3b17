/*
 * Builds a horizontal row of microphone seats for a game room and keeps it current. When the room
 * type is 14, it also adds a row of ring views drawn between pairs of seats. The mic list from
 * RoomController is inflated once into per-seat view holders, stored in micViews and micMap by mic
 * id. Later EventBus events look a seat up by id and re-run updateMicView on it instead of
 * rebuilding the row. selectedMicId tracks the seat the current user holds or is trying to take,
 * with 0 meaning none. It is set before each microphone-permission request so permissionCallback
 * knows the target seat.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MicRing;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomGamePlayerInEvent;
import com.jalvetor.mutter.ui.room.bean.RoomGamePlayerPlaying;
import com.jalvetor.mutter.ui.room.bean.RoomGamePlayerReadyEvent;
import com.jalvetor.mutter.ui.room.bean.RoomTagChangeInfo;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.DownZipKeepsakeEvent;
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomKeepsakeRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomRingRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RingDisplayUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.jalvetor.mutter.view.LottieMicView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the PresentView of PresentRankPresenter, which calls showPresent with a mic id to
 * show a gift on that seat.
 */
public class MicsGameBlock extends BaseMicsBlock implements PresentView {

    /**
     * Row that receives one inflated seat per mic, in the order RoomController returns them.
     */
    private LinearLayout micContainer;
    /**
     * Row of up to six ring views; it stays empty unless the room type is 14.
     */
    private LinearLayout ringContainer;

    /**
     * Keyed by mic id, not by position in the row; the reserved seat -1 gets its own entry like
     * any other id.
     */
    private Map<Integer, MicViewHolder> micViews = new HashMap<>();
    /**
     * Keyed by the 0-based counter assigned in addRingItem (0 to 5), which drawRingLines matches
     * against MicRing ids.
     */
    private Map<Integer, MicRingViewHolder> ringViews = new HashMap<>();
    private Map<Integer, Boolean> mutedMics = new HashMap<>();
    private Map<Integer, Boolean> lockedMics = new HashMap<>();
    private Map<Integer, Boolean> hiddenMics = new HashMap<>();

    /**
     * Number of seats added since the last reload; it caps the row at seven and decides which
     * margin a new seat gets.
     */
    private int micCount = 0 ;
    /**
     * Counts addRingItem calls since the last reload, even in rooms that create no ring views, so
     * it ends at six either way.
     */
    int ringCount = 0 ;
    @Override
    protected void initViews() {
        // The containers must be bound before reloadMics, which clears and fills them.
        micContainer = (LinearLayout) rootView.findViewById(R.id.llMicGamer);
        ringContainer = (LinearLayout) rootView.findViewById(R.id.llRoomGameMicsRing);
        register();
        // Attaches this block as the view of PresentRankPresenter so gift results reach
        // showPresent.
        getActivity().getPresenter(PresentRankPresenter.class, this);
        reloadMics();
        // The owner check reads micMap, so it has to run after reloadMics has filled it.
        requestOwnerMicPermission();
    }

    /**
     * 如果自己是房主，并且麦上没有人，自动申请上麦权限
     */
    private void requestOwnerMicPermission() {
        // Acts only when the owner is on no mic and seat -1 exists and is empty; get(-1) is
        // null-checked first, so a room without that seat does nothing.
        if (getActivity().isSelfRoomOwner()
                && !RoomController.getInstance().isSelfOnMic()
                && micMap.get(-1) != null
                && micMap.get(-1).getMicUser() == null) {
            // Set before the permission request so permissionCallback takes seat -1 as its target.
            selectedMicId = -1;
            UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build().start(permissionCallback);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }



    @Override
    protected void refreshAfterAnim() {
        // Redraws the ring links once the parent block reports that its animation has finished.
        refreshRings();
    }

    private void refreshRings() {
        drawRingLines();
    }

    private void drawRingLines() {
        // Only room type 14 draws anything. For each MicRing, both end mics are resolved by id and
        // passed, with the matching ring view, to RingDisplayUtils. A ring whose id has no holder,
        // meaning anything outside 0 to 5, is skipped.
        if (RoomController.getInstance().getRoomType() == 14) {
            for (MicRing ring : RoomController.getInstance().getMicRings()) {
                Mic start = RoomController.getInstance().getMicById(ring.getStartMicId());
                Mic end = RoomController.getInstance().getMicById(ring.getEndMicId());
                MicRingViewHolder ringHolder = ringViews.get(ring.getMicRingId());
                if (ringHolder != null) {
                    RingDisplayUtils.showMicLinkage(start, end, ringHolder.ringView);
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_game;
    }

    private void notifyRadioHostMic(int micId, Mic mic) {
        // Reports who sits on seat -1, posting uid -1 when that seat is empty; any other seat id,
        // or a null mic, posts nothing. Example: seat -1 held by uid 42 posts
        // RadioHostMicEvent(42).
        if (micId == -1 && mic != null) {
            int uid = -1 ;
            if (mic.getMicUser() != null) {
                uid = mic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Caches every child view of one inflated item_mike_game seat so updates don't repeat
     * findViewById; one instance per mic id lives in micViews.
     */
    static class MicViewHolder {
        View itemView;
        ImageView defaultImage;
        ImageView musicPosImage;
        AvatarView avatar;
        ImageView muteIcon;
        ImageView giftImage;
        LottieMicView waveView;
        ImageView volumeIcon;
        TextView nameText;
        TextView tagIdText;
        TextView presentCountText;
        TextView playerStateText;
        TextView tagNameText;
        View defaultImageMgl;
        SVGAImageView contractView;
        View fireContainer;
        View silverlightContainer;
        TextView fireNumberText;
        TextView silverlightText;
        LottieAnimationView fireAnim;
        View nameLayout;
        View sliceItemsLayout;
        /**
         * Built in the constructor around giftImage and reused for every gift shown on this seat.
         */
        GiftAnimHelper giftAnimHolder;
        SVGAImageView emojAnimView;
        ImageView resultImage;
        ImageView gifAnimView;
        RelativeLayout lockLayout;
        TextView countDownText;
        ImageView gameTitleImage;
        View gameTitleLayout;
        TextView gameTitleText;
        ImageView gameNumImage;

        public MicViewHolder(@NonNull View v) {
            itemView = v;
            tagIdText = v.findViewById(R.id.tv_mic_no_tag_id);
            defaultImage = v.findViewById(R.id.iv_mic_default_img_id);
            musicPosImage = v.findViewById(R.id.iv_music_position_id);
            defaultImageMgl = v.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatar = v.findViewById(R.id.iv_head_id);
            muteIcon = v.findViewById(R.id.id_iv_mute_id);
            giftImage = v.findViewById(R.id.iv_item_gift_id);
            waveView = v.findViewById(R.id.lv_me_wave_view_id);
            volumeIcon = v.findViewById(R.id.micVolum);
            nameText = v.findViewById(R.id.tv_mic_name_id);
            presentCountText = v.findViewById(R.id.presentCount);
            playerStateText = v.findViewById(R.id.tvPlayerState);
            tagNameText = v.findViewById(R.id.tvTagName);
            contractView = v.findViewById(R.id.iv_contract_id);
            fireContainer = v.findViewById(R.id.ll_user_fire_cont_id);
            silverlightContainer = v.findViewById(R.id.fl_mic_silverlight);
            fireNumberText = v.findViewById(R.id.tv_user_fire_number_id);
            silverlightText = v.findViewById(R.id.tv_mic_silverlight);
            fireAnim = v.findViewById(R.id.lvFire);
            nameLayout = v.findViewById(R.id.lyMicName);
            sliceItemsLayout = v.findViewById(R.id.ll_slice_item_mics);
            emojAnimView = v.findViewById(R.id.img_anim_view_id);
            resultImage = v.findViewById(R.id.iv_mics_result_id);
            gifAnimView = v.findViewById(R.id.iv_anim_view_gif_id);
            lockLayout = v.findViewById(R.id.rl_music_lock_id);
            countDownText = v.findViewById(R.id.tv_mic_count_down_id);
            giftAnimHolder = new GiftAnimHelper(giftImage);
            gameTitleImage = v.findViewById(R.id.ivGameTitle);
            gameTitleLayout = v.findViewById(R.id.layoutGameTitle);
            gameTitleText = v.findViewById(R.id.tvGameTitle);
            gameNumImage = v.findViewById(R.id.ivGameNumImg);

            // 游戏房不显示麦位昵称
            nameLayout.setVisibility(View.GONE);

        }

        /**
         * Applies a RoomFireSwitchEvent state. State 1 shows the fire badge only if the mic counts
         * fire (countFireState 1); a null mic hides it. State 2 hides the badge. State 3 resets
         * the number to 0 and stops the flame, leaving the badge's visibility as it was. Any other
         * state changes nothing.
         */
        public void updateFireState(int fireState, Mic mic) {
            if (fireContainer == null) {
                return;
            }
            switch (fireState) {
                case 1:
                    if (mic != null && mic.getCountFireState() == 1) {
                        fireContainer.setVisibility(View.VISIBLE);
                    } else {
                        fireContainer.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    fireNumberText.setText("0");
                    fireNumberText.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnim.setVisibility(View.GONE);
                    fireAnim.pauseAnimation();
                    break;
            }
        }

        /**
         * Same scheme as updateFireState for silverlight: 1 shows the badge when the mic's
         * showSilverlight is 1, 2 hides it, and 3 only zeroes the text.
         */
        public void updateSilverlightState(int silverlightState, Mic mic) {
            if (silverlightContainer == null) {
                return;
            }
            switch (silverlightState) {
                case 1:
                    if (mic != null && mic.getShowSilverlight() == 1) {
                        silverlightContainer.setVisibility(View.VISIBLE);
                    } else {
                        silverlightContainer.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    silverlightContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    silverlightText.setText("0");
                    break;
            }
        }

        public void restartGiftAnim() {
            // Stops any running gift animation before playing it again for the newly loaded gift
            // image.
            giftAnimHolder.stopAnim();
            giftAnimHolder.playAnim();
        }

        public void cancelGiftAnim() {
            giftAnimHolder.stopAnim();
        }
    }

    /**
     * Holds one inflated item_mic_ring_game view; its SVGA view is what drawRingLines passes to
     * RingDisplayUtils.
     */
    static class MicRingViewHolder {
        SVGAImageView ringView;
        View itemView;

        public MicRingViewHolder(@NonNull View v) {
            itemView = v;
            ringView = v.findViewById(R.id.svga_item_mic_ring);
        }
    }

    /**
     * Discards every seat and ring view and rebuilds both rows from RoomController's current mic
     * list. selectedMicId is reset to 0 and then set to the seat whose occupant uid matches the
     * logged-in uid; if several match, the last one wins. Only the first seven mics get views, and
     * six ring slots are attempted no matter how many MicRings exist.
     */
    private void reloadMics() {
        micContainer.removeAllViews();
        ringContainer.removeAllViews();
        micMap.clear();
        micViews.clear();
        ringViews.clear();
        // Reset before the scan so a user who holds no seat ends up with 0.
        selectedMicId = 0;
        micCount = 0 ;
        ringCount = 0 ;
        List<Mic> mics = RoomController.getInstance().getMics();
        for (int i = 0; i < mics.size(); i++) {
            Mic mic = mics.get(i);
            // Empty seats are skipped by the null check before the uid comparison.
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUid()) {
                selectedMicId = mic.getMicId();
            }
            addMicItem(mic);
        }
        // Six fixed ring slots, matching the cap inside addRingItem.
        for (int i = 0 ; i < 6 ; i ++) {
            addRingItem();
        }
        // Drawn only after both rows exist, so every ring holder can be found by id.
        drawRingLines();
    }

    private void addRingItem() {
        // Ring views are created only for room type 14, and at most six of them. ringCount is the
        // map key, so slots get ids 0 to 5 in insertion order.
        if (RoomController.getInstance().getRoomType() == 14) {
            if (ringCount >= 6) return;
            MicRingViewHolder ringHolder = createRingHolder(ringContainer);
            ringContainer.addView(ringHolder.itemView);
            ringViews.put(ringCount, ringHolder);
        }
        ringCount ++;
    }

    private void addMicItem(Mic mic) {
        // Seats beyond the seventh are dropped without notice. They get no holder and no micMap
        // entry, so later events for those ids find nothing. The first seat gets a start margin of
        // -0.5dp and every later seat -11.5dp, so neighbours overlap. Example: the third mic
        // (micCount 2) gets -11.5dp.
        if (micCount >= 7) return;
        MicViewHolder holder = createMicHolder(micContainer, mic);
        micContainer.addView(holder.itemView);
        // The params come from inflating against the LinearLayout container, which is what makes
        // this cast hold.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
        params.setMarginStart(DisplayUtils.dp2px(micCount == 0 ? -0.5f : -11.5f));
        micViews.put(mic.getMicId(), holder);
        micMap.put(mic.getMicId(), mic);
        micCount ++;
    }

    private void clearMicAnim(int micId) {
        // Stops the gift animation of a seat that has a holder; an unknown id is ignored.
        if (micViews != null && micViews.get(micId) != null) {
            micViews.get(micId).cancelGiftAnim();
        }
    }

    private MicRingViewHolder createRingHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the layout params fit the container;
        // the caller adds the view.
        View v = getActivity().getLayoutInflater().inflate(R.layout.item_mic_ring_game, parent, false);
        return new MicRingViewHolder(v);
    }

    /**
     * Inflates one seat, hides the gift count and the emoji and result overlays, wires two click
     * handlers and fills the seat through updateMicView. The handlers capture micId and re-read
     * micMap on each click, so they act on whatever Mic is stored for that id at click time.
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic mic) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.item_mike_game, parent, false);
        int micId = mic.getMicId();

        MicViewHolder holder = new MicViewHolder(v);

        // These overlays start hidden; playEmoj turns the emoji and result views on when an emoji
        // plays.
        holder.presentCountText.setVisibility(View.GONE);
        holder.emojAnimView.setVisibility(View.GONE);
        holder.gifAnimView.setVisibility(View.GONE);
        holder.resultImage.setVisibility(View.GONE);

        // Taps on the seat image are throttled and filtered through
        // ConditionalConsumer.restrictedViewAction. With selectedMicId at 0 the user holds no seat
        // and is asking for this one; otherwise they already hold a seat and are asking to move.
        ViewClickUtils.throttleClickWithMapper(holder.musicPosImage, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic");
                Mic m = micMap.get(micId);
                if (selectedMicId ==0) {//想上麦

                    // Seat -1 is reserved. Users who are neither owner nor admin get a toast. An
                    // owner or admin who is on no mic goes straight to the permission request.
                    if (m.getMicId() == -1) {
                        if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        }
                        if (!RoomController.getInstance().isSelfOnMic()) {
                            selectedMicId = -1;
                            UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build().start(permissionCallback);
                            return;
                        }
                    }
                    // Past the check above, only the owner continues with seat -1, which then
                    // falls through to the lock and menu logic.
                    if (m.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {
                        return;
                    }

                    // A locked seat (state 1) opens the management menu for the owner or an admin
                    // and shows a toast to everyone else; it is never joined directly from here.
                    if (m.getMicState() == 1) {
                        //锁麦
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner() ) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(m));
                        }else {
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                        return;
                    } else {
                        // Set before either branch, so for the owner or an admin selectedMicId
                        // already points at this seat while the menu is open.
                        selectedMicId = m.getMicId();
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(m));
                        } else {
                            UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build().start(permissionCallback);
                        }
                        return;
                    }
                } else {// 自己已在麦上，想要换麦
                    // When moving, the owner and admins always get the menu, whatever the seat's
                    // state.
                    if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(m));
                    } else if (selectedMicId != 0 && !getActivity().isSelfRoomOwner()) {

                        // For a plain user moving seats, a locked target (state 1) ends with a
                        // toast.
                        if (m.getMicState() == 1) {
                            //锁麦
                            if (RoomAdminManager.isSelfAdmin()) {
                                EventBus.getDefault().post(new OpenMicMenuEvent(m));
                            }else {
                                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                            }
                            return;
                        }
                        // Plain users cannot move onto seat -1.
                        if (m.getMicId() == -1) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        }
                        // A move happens only after the user confirms in this dialog.
                        new ConfirmDialog(getActivity())
                                .setTitleRes(R.string.confirm_change_mic)
                                .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                                    @Override
                                    public void onConfirm(ConfirmDialog dialog) {
                                        RoomController.getInstance().upMicReported = true;
                                        // previousMicId keeps the seat being left while
                                        // selectedMicId becomes the target; both are set before
                                        // the permission request starts.
                                        previousMicId = selectedMicId;
                                        selectedMicId = m.getMicId();
                                        UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                .build().start(permissionCallback);
                                    }
                                })
                                .show();
                    }

                }
            }
        }, ConditionalConsumer.restrictedViewAction);
        // Not passed through the restriction filter used on the seat image. An owner who holds no
        // mic and taps seat -1 goes to the permission request. Otherwise a filled seat opens its
        // user card and an empty seat does nothing.
        ViewClickUtils.throttleClick(holder.avatar, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                if (micId == -1 && RoomController.getInstance().isRoomOwner() && !RoomController.getInstance().isSelfOnMic()) {
                    selectedMicId = -1;
                    UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build().start(permissionCallback);
                    return;
                }
                Mic m = micMap.get(micId);
                if (m != null && m.getMicUser() != null) {
                    EventBus.getDefault().post(new OpenUserCardEvent(m.getMicUser()));
                }
            }
        });
        // Filled at once so the new seat shows its current state before it is added to the row.
        updateMicView(holder, mic);

        return holder;
    }

    /**
     * Redraws one seat from a Mic in a fixed order: occupant and title, countdown, lock, fire,
     * silverlight, mute, long press, background picture, name and name style. It returns early
     * when the activity is finishing or the holder is null.
     */
    @SuppressLint("SetTextI18n")
    private void updateMicView(MicViewHolder holder, Mic mic) {
        if (ActivityUtils.isActivityFinishing(getActivity()) || holder == null) {
            return;
        }
        // With no Mic for this id, the seat view is detached through micContainer's first child
        // and nothing else is updated.
        if (mic == null) {
            if (micContainer != null) {
                LinearLayout ll = (LinearLayout) micContainer.getChildAt(0);
                if (ll != null) {
                    if (holder.itemView != null) {
                        ll.removeView(holder.itemView);
                    }
                }
            }
            return;
        }
        UserInfo micUser = null;
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(mic.getMicUser().getUserName());
            // The host tag shows only when the occupant's uid equals the room's uid.
            if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                holder.tagNameText.setVisibility(View.VISIBLE);
            } else {
                holder.tagNameText.setVisibility(View.GONE);
            }
            // A non-empty game title shows its image, name and optional number image, and makes
            // the title tappable. Without one the area is INVISIBLE rather than GONE, so it still
            // takes up its space.
            if (!TextUtils.isEmpty(mic.getMicUser().getGameTitle())) {
                holder.gameTitleLayout.setVisibility(View.VISIBLE);
                ImageUtils.loadProcessedImage(getActivity(), holder.gameTitleImage, mic.getMicUser().getGameTitle());
                holder.gameTitleText.setText(mic.getMicUser().getGameTitleName());

                //设置如果不设置默认白色字体，设置了字体颜色就是以下颜色
                if (!TextUtils.isEmpty(mic.getMicUser().getTitleColor())) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so titleColor must be a valid colour such as #RRGGBB.
                    holder.gameTitleText.setTextColor(Color.parseColor(mic.getMicUser().getTitleColor()));
                }else {
                    holder.gameTitleText.setTextColor(Color.parseColor("#ffffff"));
                }

                if (!TextUtils.isEmpty(mic.getMicUser().getTitleNumImg())) {
                    holder.gameNumImage.setVisibility(View.VISIBLE);
                    ImageUtils.loadProcessedImage(getActivity(), holder.gameNumImage, mic.getMicUser().getTitleNumImg());
                }else {
                    holder.gameNumImage.setVisibility(View.GONE);
                }
                // The listener is set again on every update, replacing the previous one, and
                // captures this Mic instance.
                ViewClickUtils.throttleClick(holder.gameTitleLayout, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        openGameCareer(mic, view);
                    }
                });
            } else {
                holder.gameTitleLayout.setVisibility(View.INVISIBLE);
            }
            micUser = mic.getMicUser();
        } else {
            // An empty seat shows the mic name and cancels any emoji still playing on it. A GIF is
            // cancelled through the listener stored in its tag; otherwise a visible SVGA view is
            // stopped. The result image is hidden in both cases.
            holder.avatar.setVisibility(View.GONE);
            holder.volumeIcon.setVisibility(View.GONE);
            holder.nameText.setText(mic.getMicName());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.GONE);
            holder.tagNameText.setVisibility(View.GONE);
            holder.gameTitleLayout.setVisibility(View.INVISIBLE);
            if (holder.gifAnimView != null && holder.gifAnimView.getVisibility() == View.VISIBLE) {
                ImageUtils.CancelListener cl = (ImageUtils.CancelListener) holder.gifAnimView.getTag(R.id.tag_gif_anim_callback);
                if (cl != null) {
                    cl.onCancel();
                    holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                }
                holder.gifAnimView.setVisibility(View.GONE);
                holder.resultImage.setVisibility(View.GONE);
            } else if (holder.emojAnimView != null && holder.emojAnimView.getVisibility() == View.VISIBLE) {
                holder.emojAnimView.stopAnimation();
                holder.emojAnimView.setVisibility(View.GONE);
                holder.resultImage.setVisibility(View.GONE);
            }
        }

        // Layouts without a countdown view skip everything below, including the lock, fire and
        // mute states.
        if (holder.countDownText == null) {
            return;
        }
        //倒计时
        if (mic.getCountDownTime() > 0 && countDownTasks != null && countDownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {
            long local = mic.getLocalTime() - System.currentTimeMillis();
            if (local > 0) {
                if (mic.getCountDownTime() - local > 100) {
                    mic.setCountDownTime(local);
                }
            } else {
                mic.setCountDownTime(local);
            }
        }
        if (mic.getCountDownTime() > 0) {
            holder.countDownText.setVisibility(View.VISIBLE);
            // Whole seconds by integer division, so 7999 ms shows 7s.
            holder.countDownText.setText((mic.getCountDownTime() / 1000) + "s");
            scheduleCountDown(mic);
        } else {
            holder.countDownText.setVisibility(View.GONE);
        }


        if (mic.getMicState() == 1) {//锁麦
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.defaultImageMgl.setVisibility(View.GONE);
            holder.musicPosImage.setImageDrawable(null);
        } else { //默认麦
            holder.lockLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mic.getMicPic())) {
                holder.defaultImageMgl.setVisibility(View.VISIBLE);
            } else {
                holder.defaultImageMgl.setVisibility(View.GONE);
            }
            holder.musicPosImage.setImageResource(R.mipmap.ic_mic_default);
        }
        // 火力关闭状态下，不显示火力值
        Room room = RoomController.getInstance().getRoom();
        // Fire shows only when the room has fire switched on and this mic counts it. With the
        // crown flag set and profits of at least 100, the highest tier reached picks the animation
        // and badge: 3000, 1000, 500 or 100. Example: 1500 with a crown uses the 1000 tier.
        // Negative profits use the minus animation whether or not a crown is set; anything else
        // hides the flame.
        if (room != null && room.isFire() && mic.getCountFireState() == 1) {
            holder.fireContainer.setVisibility(View.VISIBLE);
            holder.fireNumberText.setText(String.valueOf(mic.getProfits()));
            if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                if (mic.getProfits() >= 3000) {
                    holder.fireAnim.setImageAssetsFolder("fire/3000/images");
                    holder.fireAnim.setAnimation("fire/3000/data.json");
                    holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                } else if (mic.getProfits() >= 1000) {
                    holder.fireAnim.setImageAssetsFolder("fire/1000/images");
                    holder.fireAnim.setAnimation("fire/1000/data.json");
                    holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                } else if (mic.getProfits() >= 500) {
                    holder.fireAnim.setImageAssetsFolder("fire/500/images");
                    holder.fireAnim.setAnimation("fire/500/data.json");
                    holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                } else if (mic.getProfits() >= 100) {
                    holder.fireAnim.setImageAssetsFolder("fire/100/images");
                    holder.fireAnim.setAnimation("fire/100/data.json");
                    holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
                holder.fireAnim.setVisibility(View.VISIBLE);
                // The start padding widens to 8dp whenever the flame is visible and goes back to
                // 4dp when it is hidden.
                holder.fireNumberText.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                holder.fireAnim.playAnimation();
            } else if (mic.getProfits() < 0) {
                // 负值时的火力动画
                holder.fireAnim.setImageAssetsFolder("fire/minus/images");
                holder.fireAnim.setAnimation("fire/minus/data.json");
                holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                holder.fireAnim.setVisibility(View.VISIBLE);
                holder.fireNumberText.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                holder.fireAnim.playAnimation();
            } else {
                holder.fireAnim.setVisibility(View.GONE);
                holder.fireAnim.pauseAnimation();
                holder.fireNumberText.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
        } else {
            // Resets to the same idle look that updateFireState applies for state 3, and also
            // hides the badge.
            holder.fireContainer.setVisibility(View.GONE);
            holder.fireAnim.setVisibility(View.GONE);
            holder.fireAnim.pauseAnimation();
            holder.fireNumberText.setText("0");
            holder.fireNumberText.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
            holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
        }
        // Silverlight follows the same rule as fire: the room switch must be on and the mic's
        // showSilverlight flag must be 1.
        if (room != null && room.isSilverlight() && mic.getShowSilverlight() == 1) {
            holder.silverlightContainer.setVisibility(View.VISIBLE);
            holder.silverlightText.setText(String.valueOf(mic.getSilverlightProfits()));
        } else {
            holder.silverlightContainer.setVisibility(View.GONE);
            holder.silverlightText.setText("0");
        }
        // State 3 shows the mute icon; every other state hides it.
        if (mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }
        holder.avatar.setMaskDesc("");

        // The wave colour follows the occupant's sex; an empty seat keeps whichever gender was set
        // last.
        if (micUser != null) {
            holder.waveView.setGender(micUser.getSex());
        }
        final UserInfo user = micUser;
        // The long press is bound again on each update with the current occupant. It posts an
        // @mention unless the occupant is the logged-in user, and always consumes the event.
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (user != null && user.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(user));
                }
                return true;
            }
        });

        // A custom mic picture loads over a placeholder. Without one, the drawable is cleared so a
        // seat that lost its picture doesn't keep the old image.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.defaultImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), holder.defaultImage, UrlUtils.resolveImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.defaultImage.setVisibility(View.GONE);
            holder.defaultImage.setImageDrawable(null);
        }

        // A custom name overrides the mic name only on empty seats, and runs after the earlier
        // name assignment so it wins.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.nameText.setText(mic.getMiccustomName());
        }

        if (mic.getMicId() == -1) {
            holder.musicPosImage.setImageResource(R.mipmap.ic_mic_game_default);
        } else {
            holder.musicPosImage.setImageResource(R.mipmap.ic_mic_game_default);
        }

        // Noble type picks the name style: 12 to 14 gives 1, 15 to 17 gives 2, 18 and above gives
        // 3, and anything else, or no noble info, gives 0. Example: nobleType 16 sets type 2. The
        // style is applied only when nameText is a CustomsTextView.
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo()!= null) {
            int nobleType = mic.getMicUser().getNobleInfo().nobleType;
            if (nobleType > 11 && nobleType <= 14) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(1);
                }
            }else if (nobleType > 14 && nobleType <= 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(2);
                }
            }else if (nobleType > 17){
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(3);
                }
            }else {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(0);
                }
            }
        }else {
            if (holder.nameText instanceof CustomsTextView) {
                ((CustomsTextView) holder.nameText).setType(0);
            }
        }

    }

    /**
     * Opens the game_career web page. For another user the page gets a toUserId parameter carrying
     * their uid; for oneself it has none, and both append the same from parameter. The Mic must
     * have an occupant, since the uid is read without a null check.
     */
    private void openGameCareer(Mic mic, View view) throws Exception {
        int mUserId = mic.getMicUser().getUid();
        if (mUserId == UserSessionManager.getInstance().getUid()) { //自己
            RoomNavigator.openWebPageWithScreen(getActivity(),
                    UrlUtils.appendFromParam(UrlUtils.getHostUrl("game_career"), "游戏房称号"), "", true);
        }else {
            RoomNavigator.openWebPageWithScreen(getActivity(),
                    UrlUtils.appendFromParam(
                            UrlUtils.appendQueryParam(
                                    UrlUtils.getHostUrl("game_career"),
                                    "toUserId",
                                    String.valueOf(mUserId)
                            ),
                            "游戏房称号")
                    , "", true);
        }

    }

    @Override
    public void showPresent(int micPosition, PresentInfo present) {
        // Unknown mic ids are ignored. Resources ending in .gif load center-cropped, and all
        // others go through loadProcessedImage.
        MicViewHolder holder = micViews.get(micPosition);
        if (holder != null) {
            if (present.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(present.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(present.getGiftResource()));
            }
            // gift动画
            holder.restartGiftAnim();
        }

    }

    /**
     * Base-class hook for a change to a single seat. It redraws the seat (a missing Mic detaches
     * it, as updateMicView handles) and then reports seat -1's occupant.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micViews.get(micId);
        Mic mic = micMap.get(micId);
        updateMicView(holder, mic);
        notifyRadioHostMic(micId, mic);
    }

    /**
     * Only one emoji plays per seat at a time: emojPlaying is marked before starting, and a
     * request that arrives while it is marked goes to queueEmoj. result indexes the emoji's
     * results starting at 1; an out-of-range value gives empty text and no result image. Example:
     * with three results, result 2 shows results[1]. Type 0 plays an SVGA once; other types load a
     * GIF from the assets and end through a 2000 ms timeout.
     */
    @Override
    protected void playEmoj(int micId, @NonNull final Emoj emoj, int result) {
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }
        final MicViewHolder holder = micViews.get(micId);
        Boolean animPlaying = emojPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();
        if (animPlaying == null) {
            emojPlaying.put(mic.getMicId(), true);
            final String text = result - 1 >= 0 && result - 1 < emoj.getResults().length ? emoj.getResults()[result - 1] : "";
            // 播表情
            if (emoj.getEmojType() == 0 && holder != null) {
                holder.emojAnimView.setVisibility(View.VISIBLE);
                // When the SVGA finishes, its view hides and the result shows, which then leads on
                // to the seat's next queued emoji.
                holder.emojAnimView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.emojAnimView.setVisibility(View.GONE);
                        showEmojResult(user, holder, mic.getMicId(), emoj, text);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onPause() {
                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.emojAnimView, emoj.getAnim(), false);
            } else {
                holder.gifAnimView.setVisibility(View.VISIBLE);
                EmojAnimCallback cl = new EmojAnimCallback(holder, mic.getMicId(), emoj, text, user);
                // The callback is stored in the view tag so updateMicView can find and cancel it
                // if the seat empties mid-animation.
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, cl);
                ImageUtils.loadRawImage(getActivity(), holder.gifAnimView, "file:///android_asset/" + emoj.getAnim());
                // The timeout calls finish after two seconds; the finished flag in the callback
                // keeps the result to a single showing.
                handler.postDelayed(new GifTimeoutRunnable(cl), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }

    // 事件处理

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        // A full reload rebuilds every seat and recomputes selectedMicId from the occupants.
        reloadMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        // On a failed mic action, the target seat's emoji and gift animations stop, the seat is
        // redrawn from micMap, and both ids reset to 0 so the user counts as off mic. The redraw
        // runs before the reset because it needs the old id.
        stopEmojForMic(selectedMicId);
        clearMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    /**
     * Changes to the room's user list redraw the ring links, as do the join, leave and contract
     * events below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomTagChangeInfo event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRingRefreshEvent event) {
        // Changes to ring or keepsake data, or to their downloaded zips, redraw the ring links
        // directly.
        drawRingLines();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomKeepsakeRefreshEvent event) {
        drawRingLines();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        drawRingLines();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipKeepsakeEvent event) {
        drawRingLines();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        // Type 1 empties a seat: its animations stop and, if it was the user's seat, both ids
        // reset to 0. Type 0 fills a seat: if the new occupant is the user, it becomes
        // selectedMicId. The seat and the rings are redrawn in every case, including other types.
        if (event.type == 1) {
            stopEmojForMic(event.mic.getMicId());
            clearMicAnim(event.mic.getMicId());
            if (event.mic.getMicId() == selectedMicId) {
                previousMicId = 0;
                selectedMicId = 0;
            }
        } else if (event.type == 0) {
            // Type 0 expects the event's mic to carry an occupant.
            if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = event.mic.getMicId();
            }
        }
        onMicChanged(event.mic.getMicId());
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        // Redraws each seat named in the message by its micIndex; indexes without a holder stop at
        // updateMicView's null check.
        for (RoomMicrophoneMessage.MicrophoneInfo info : event.micPorNS) {
            int micId = info.micIndex;
            MicViewHolder holder = micViews.get(micId);
            Mic mic = micMap.get(micId);
            updateMicView(holder, mic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        // Mic data is looked up only for state 1, the only state that reads it; other states pass
        // null.
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                holder.updateFireState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                holder.updateSilverlightState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        // Drives the speaking wave of each seat. On the user's own seat the wave is forced off
        // while self-muted or when the seat's state is 3, and that path returns before
        // onAudioPlayEvent. In every other case the wave plays or is released by event.playing,
        // and the event then goes to the parent. The volume icon is hidden whenever the wave is
        // released.
        Mic mic = micMap.get(event.micId);
        MicViewHolder holder = micViews.get(event.micId);
        if (holder != null) {
            if (holder.waveView != null) {
                if (event.micId == selectedMicId) {
                    if (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3) {
                        holder.waveView.release();
                        holder.volumeIcon.setVisibility(View.GONE);
                        return;
                    } else {
                        if (event.playing) {
                            holder.waveView.play();
                        } else {
                            holder.waveView.release();
                            holder.volumeIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (event.playing) {
                        holder.waveView.play();
                    } else {
                        holder.waveView.release();
                        holder.volumeIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

        onAudioPlayEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage event) {
        onRoomEmojMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        // A locally sent emoji plays on the user's own seat, and only when the emoji id resolves,
        // the user holds a seat and that seat has a Mic.
        Emoj emoj = getActivity().getEmoj(event.emojId);
        Mic mic = micMap.get(selectedMicId);
        if (emoj != null && mic != null && selectedMicId !=0) {
            playEmoj(selectedMicId, emoj, event.result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        // Returns at once when isVisible() is true. Otherwise it records the current seat as
        // previous, targets the event's seat and requests the microphone permission.
        if (isVisible()) return ;
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build().start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGamePlayerInEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGamePlayerPlaying event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGamePlayerReadyEvent event) {

    }

    /**
     * Ends a GIF emoji: hides the GIF view, removes itself from the view tag and shows the result.
     * The finished flag makes repeated calls to finish do nothing. onCancel does nothing;
     * updateMicView hides the views itself.
     */
    class EmojAnimCallback implements ImageUtils.CancelListener {

        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String text;
        UserInfo user;
        public boolean finished;

        public EmojAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String text, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.text = text;
        }

        @Override
        public void onCancel() {
        }

        public void finish() {
            if (!finished) {
                holder.gifAnimView.setVisibility(View.GONE);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                showEmojResult(user, holder, micId, emoj, text);
                finished = true;
            }
        }
    }

    /**
     * Posted on handler by playEmoj; its only job is to call finish on the callback once the delay
     * has passed.
     */
    class GifTimeoutRunnable implements Runnable {

        EmojAnimCallback callback;

        public GifTimeoutRunnable(EmojAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    /**
     * Shows the result asset for the emoji's resultShowTime, then hides it and moves to the seat's
     * next queued emoji. With empty text it moves on at once. In both cases playNextEmoj is the
     * step that continues the seat's queue.
     */
    private void showEmojResult(final UserInfo user, final MicViewHolder holder, final int micId, final Emoj emoj, final String text) {
        if (!TextUtils.isEmpty(text)) {
            holder.resultImage.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultImage, text);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.resultImage.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }
}

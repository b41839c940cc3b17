/*
 * Builds the microphone seat grid of an audio room for room types 2 to 5 and keeps it current; any
 * other room type hides the block. reloadMics rebuilds every seat from RoomController's mic list
 * into rows inside mMicsContainer, plus up to eight ring views for type 4. It creates one
 * MicViewHolder per seat, keyed by mic id, and bindMic paints a seat from its Mic. After that,
 * seat taps and main-thread EventBus events change selectedMicId, start the record-audio
 * permission request, rebind single seats through onMicChanged, or play gift, emoji, fire and
 * countdown visuals. addMicSlotAt and removeMic keep micMap and micCount in step with the views,
 * because row placement and every lookup depend on them.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage.MicrophoneInfo;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomVestVerifyEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.InviteMicActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MicRing;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.PkRuleDialog;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.CountDownEvent;
import com.jalvetor.mutter.ui.room.event.CountDownHideEvent;
import com.jalvetor.mutter.ui.room.event.CountDownMicEvent;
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
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RingDisplayUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.jalvetor.mutter.view.LottieMicView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMicsBlock extends BaseMicsBlock implements PresentView {

    /**
     * Timer that playEmoj posts with a 2000 ms delay for gif emoji. When it fires, it ends the gif
     * through the callback's finish, which ignores repeated calls.
     */
    class AnimRunnable implements Runnable {
        EmojAnimCallback callback;

        public AnimRunnable(EmojAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    /**
     * State of one running gif emoji on a seat. It is stored as the gif view's tag under
     * tag_gif_anim_callback, so bindMic can find it when the seat empties. finish is the only path
     * from here to the result image and the next emoji.
     */
    class EmojAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String resultText;
        public boolean done;
        UserInfo user;
        public EmojAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String resultText, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.resultText = resultText;
        }

        /**
         * The done flag makes a second call do nothing. The tag is cleared before
         * showEmojThenReset, so a later bindMic on an empty seat no longer finds this callback.
         */
        public void finish() {
            if (!done) {
                holder.gifAnimView.setVisibility(View.GONE);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                showEmojThenReset(user, holder, micId, emoj, resultText);
                done = true;
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Views of one seat item. Which fields get looked up depends on the room type at construction
     * time, and fields not looked up stay null, so later code checks for null or for the room type
     * before touching them.
     */
    static class MicViewHolder {
        public View itemView;
        public ImageView giftImage,contractFlag;
        public ImageView muteIcon;
        public AvatarView avatarView;
        public LottieMicView micWaveView;
        public ImageView gifAnimView;
        public TextView micNameText,countDownText;
        public SVGAImageView micAnimView,contractAnim;
        public RelativeLayout musicLockLayout;
        public ImageView resultIcon,musicPositionIcon;
        public ImageView micDefaultImage ;

        public View micDefaultImageMask ;


        public BaseMicsBlock.GiftAnimHelper giftAnimator;

        public TextView micNoTag  ;

        //fire
        public View fireContainer  ;
        public View silverlightContainer  ;
        public TextView fireNumberText  ;
        public TextView silverlightNumberText ;
        public LottieAnimationView fireAnimView;
        public View selectDownIcon ;
        public View selectDownText ;
        public View micNameLayout ;
        public LinearLayout sliceItemsLayout;

        public MicViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            giftImage = itemView.findViewById(R.id.iv_item_gift_id);
            muteIcon = itemView.findViewById(R.id.id_iv_mute_id);
            avatarView = itemView.findViewById(R.id.iv_head_id);
            contractFlag = itemView.findViewById(R.id.iv_mic_contract_flag);
            micWaveView = itemView.findViewById(R.id.lv_me_wave_view_id);
            micNameText = itemView.findViewById(R.id.tv_mic_name_id);

            micDefaultImage = itemView.findViewById(R.id.iv_mic_default_img_id);
            musicPositionIcon = itemView.findViewById(R.id.iv_music_position_id);
            micNoTag = itemView.findViewById(R.id.tv_mic_no_tag_id);
            micDefaultImageMask = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);

            // Fire, silverlight, select-down, name-row and slice views are looked up only for
            // types 4 and 5. Other types keep them null, which updateFireState and
            // updateSilverlightState check.
            if (RoomController.getInstance().getRoomType() == 4 || RoomController.getInstance().getRoomType() == 5) {
                contractAnim = itemView.findViewById(R.id.iv_contract_id);
                fireContainer = itemView.findViewById(R.id.ll_user_fire_cont_id) ;
                silverlightContainer = itemView.findViewById(R.id.fl_mic_silverlight) ;
                fireNumberText = itemView.findViewById(R.id.tv_user_fire_number_id) ;
                silverlightNumberText = itemView.findViewById(R.id.tv_mic_silverlight) ;
                fireAnimView = itemView.findViewById(R.id.lvFire) ;
                selectDownIcon = itemView.findViewById(R.id.ivSelectDown) ;
                selectDownText = itemView.findViewById(R.id.tvSelectDown) ;
                micNameLayout = itemView.findViewById(R.id.lyMicName) ;
                sliceItemsLayout = itemView.findViewById(R.id.ll_slice_item_mics);
            }
            // Type 3 shares only the contract animation view with types 4 and 5.
            if (RoomController.getInstance().getRoomType() == 3) {
                contractAnim = itemView.findViewById(R.id.iv_contract_id);
            }
            // Type 2 skips the emoji, result, lock and countdown views. createMicHolder and
            // bindMic therefore guard these by room type, and playEmoj guards them by a null
            // check.
            if (RoomController.getInstance().getRoomType() != 2) { // 如果2人则不显示
                micAnimView = itemView.findViewById(R.id.img_anim_view_id);
                resultIcon = itemView.findViewById(R.id.iv_mics_result_id);
                gifAnimView = itemView.findViewById(R.id.iv_anim_view_gif_id);

                musicLockLayout = itemView.findViewById(R.id.rl_music_lock_id);

                countDownText = itemView.findViewById(R.id.tv_mic_count_down_id);

            }
            // The gift animator wraps giftImage; showPresent restarts it through playGiftAnim.
            giftAnimator = new GiftAnimHelper(giftImage);
        }

        /**
         * Applies a RoomFireSwitchEvent state to this seat. State 1 shows the counter only when
         * the seat's countFireState is 1; a null mic hides it. State 2 hides it. State 3 resets
         * the number to "0" with the plain background and 4dp padding and stops the flame, but
         * leaves the container's visibility as it was. Other states do nothing, and so does a
         * holder without fire views.
         */
        public void updateFireState(int state, Mic mic) {
            if (fireContainer == null) {
                return;
            }
            switch (state) {
                case 1://开始
                    if (mic != null && mic.getCountFireState() == 1) {
                        fireContainer.setVisibility(View.VISIBLE);
                    } else {
                        fireContainer.setVisibility(View.GONE);
                    }
                    break;
                case 2://结束
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 3://清空
                    fireNumberText.setText("0");
                    fireNumberText.setPadding(DisplayUtils.dp2px(4.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnimView.setVisibility(View.GONE);
                    fireAnimView.pauseAnimation();
                    break;
            }
        }

        /**
         * Uses the same three states as updateFireState, but driven by showSilverlight; state 3
         * only resets the number text to "0".
         */
        public void updateSilverlightState(int state, Mic mic) {
            if (silverlightContainer == null) {
                return;
            }
            switch (state) {
                case 1://开始
                    if (mic != null && mic.getShowSilverlight() == 1) {
                        silverlightContainer.setVisibility(View.VISIBLE);
                    } else {
                        silverlightContainer.setVisibility(View.GONE);
                    }
                    break;
                case 2://结束
                    silverlightContainer.setVisibility(View.GONE);
                    break;
                case 3://清空
                    silverlightNumberText.setText("0");
                    break;
            }
        }

        /**
         * Calls stopAnim before playAnim, so a gift that arrives while an earlier one animates
         * goes through the same stop-then-play sequence.
         */
        public void playGiftAnim() {
            giftAnimator.stopAnim();
            giftAnimator.playAnim();
        }

        public void stopGiftAnim() {
            giftAnimator.stopAnim();
        }
    }

    /**
     * One ring item in a type 4 room; its SVGA view shows the link between two seats through
     * RingDisplayUtils.showMicLinkage.
     */
    static class RingViewHolder {
        public View itemView;
        public SVGAImageView ringSvga;
        public RingViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            ringSvga = itemView.findViewById(R.id.svga_item_mic_ring);
        }
    }

    /**
     * Seat holders keyed by mic id, including seat -1 and the placeholder id 0. addMicSlotAt fills
     * this map, and event handlers use it to reach a seat's views.
     */
    private Map<Integer, MicViewHolder> micViewHolders = new HashMap<>();

    /**
     * Ring holders keyed by slot index 0 to 7, in creation order. refreshRings looks them up by
     * micRingId, so only rings whose id falls in that range get drawn.
     */
    private Map<Integer, RingViewHolder> ringViewHolders = new HashMap<>();
    /**
     * Set in initViews from the activity's PresentRankPresenter, with this block passed as its
     * PresentView.
     */
    private RoomMarker micPresenter;

    /**
     * Number of seat views added since the last reload. addMicSlotAt uses it to pick the row and
     * then increments it; removeMic decrements it.
     */
    private int micCount = 0;
    /**
     * Seats per row, set by reloadMics: 5 for types 4 and 5, 6 for type 3, 2 otherwise. Type 5
     * ignores it and uses fixed rows of 1, 4 and 4 seats.
     */
    private int columnCount = 0;

    /**
     * Ring slots added so far. It stops at 8 because addRingSlot returns before incrementing once
     * the cap is reached.
     */
    private int ringCount = 0;

    @BindView(R.id.id_debris_room_mics_id)
    LinearLayout mMicsContainer;

    @BindView(R.id.id_debris_room_mics_ring_id)
    LinearLayout mMicRingsContainer;

    @BindView(R.id.ivPkRule)
    ImageView ivPkRule;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics;
    }

    /**
     * Inflates with the row as parent, so layout params come from a LinearLayout, but does not
     * attach the view; addRingSlot adds it.
     */
    private RingViewHolder createRingHolder(ViewGroup parent) {
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.item_mic_ring_ten, parent, false);
        RingViewHolder holder = new RingViewHolder(view);
        return holder;
    }

    /**
     * Builds one seat: picks the item layout by room type, wires the seat-image, select-down and
     * avatar clicks, then binds the mic. The seat-image and avatar listeners capture micId and
     * read micMap at click time, so they see the seat's current state. Room types outside 2 to 5
     * leave resId at 0; initViews only calls reloadMics for those four types.
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic mic) {
        int resId = 0;
        if (RoomController.getInstance().getRoomType() == 3) {
            resId = R.layout.item_mike_six;
        } else if (RoomController.getInstance().getRoomType() == 4) {
            resId = R.layout.item_mike;
        } else if (RoomController.getInstance().getRoomType() == 2) {
            resId = R.layout.item_mike_1v1;
        } else if (RoomController.getInstance().getRoomType() == 5) {
            resId = R.layout.item_mike_nine;
        }
        View view = getActivity().getLayoutInflater()
                .inflate(resId, parent, false);
        final int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(view);
        // New items start with the emoji and result views hidden; playEmoj and showEmojThenReset
        // show them when needed.
        if (RoomController.getInstance().getRoomType() != 2) {
            holder.micAnimView.setVisibility(View.GONE);
            holder.gifAnimView.setVisibility(View.GONE);
            holder.resultIcon.setVisibility(View.GONE);
        }

        if (RoomController.getInstance().getRoomType() == 4 || RoomController.getInstance().getRoomType() == 5) {
            // The select-down text marks this seat through highlightMic and posts a
            // CountDownMicEvent whose flag says whether a countdown is running. The flag comes
            // from the Mic object passed in here, not from the current micMap entry.
            if (holder.selectDownText != null) {
                ViewClickUtils.throttleClick(holder.selectDownText, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        highlightMic(micId);
                        EventBus.getDefault().post(new CountDownMicEvent(micId,mic.getCountDownTime()>0));
                    }
                });
            }
        }

        // Seat-image tap. When selectedMicId is 0 the user holds no seat and the tap tries to take
        // one. Otherwise it opens the invite page or seat menu for owners and admins, or offers a
        // seat move in types 4 and 5. Every path that takes a seat first records the target in
        // selectedMicId, then starts the record-audio permission request with permissionCallback.
        ViewClickUtils.throttleClickWithMapper(holder.musicPositionIcon, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic");

                Mic mic = micMap.get(micId);
                if (selectedMicId == 0) {
                    // In type 5 only the owner or an admin may use seat -1. Such a user who holds
                    // no seat is sent straight to it; one who already holds a seat falls through
                    // to the checks below.
                    if (RoomController.getInstance().getRoomType() == 5 && mic.getMicId() == -1) {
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

                    // Outside that case, seat -1 is reserved for the owner, so taps on it by
                    // anyone else are ignored.
                    if (mic.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {
                        return;
                    }
                    // An owner without a seat, in any type but 5, is sent to seat -1 whichever
                    // seat was tapped.
                    if (getActivity().isSelfRoomOwner() && !RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() != 5) {
                        selectedMicId = -1;

                        UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                .build().start(permissionCallback);
                        return;


                    }
                    // Locked seat (state 1): owners and admins get the seat menu, everyone else
                    // gets a toast.
                    if (mic.getMicState() == 1) {
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        } else {
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                    } else {

                        // selectedMicId is set before the role check, so it also holds this seat
                        // when an owner or admin only opens the menu.
                        selectedMicId = mic.getMicId();

                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        } else {

                            UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build().start(permissionCallback);
                        }
                    }

                } else {
                    // The user already holds a seat. This owner branch does not return; the type 4
                    // and 5 branch below returns early for owners.
                    if (getActivity().isSelfRoomOwner() && RoomController.getInstance().getRoomType() != 2) {
                        if (RoomController.getInstance().getRoomType() == 3) {
                            // Type 3 opens the invite page with mic_id 0 instead of the seat menu.
                            Bundle bundle = new Bundle();
                            bundle.putInt("mic_id", 0);
                            getRouter().startActivityWithBundle(InviteMicActivity.class, bundle);
                        } else {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        }
                    }

                    // Admins stop here. The move-seat flow below therefore runs only for users who
                    // are neither admin nor, after the next check, owner.
                    if (RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoomType() != 2) {
                        if (RoomController.getInstance().getRoomType() == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("mic_id", 0);
                            getRouter().startActivityWithBundle(InviteMicActivity.class, bundle);
                        } else {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        }

                        return;
                    }


                    if (RoomController.getInstance().getRoomType() == 4 || RoomController.getInstance().getRoomType() == 5) {
                        if (selectedMicId == 0 || getActivity().isSelfRoomOwner()) {
                            return;
                        }

                        if (mic.getMicState() == 1) {
                            if (RoomAdminManager.isSelfAdmin()) {
                                EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                            } else {
                                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                            }
                        } else {
                            // Seat -1 in type 5 is limited to the owner and admins, so an ordinary
                            // user cannot move onto it.
                            if (RoomController.getInstance().getRoomType() == 5 && mic.getMicId() == -1) {
                                ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                return;
                            }
                            new ConfirmDialog(getActivity())
                                    .setTitleRes(R.string.confirm_change_mic)
                                    .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(ConfirmDialog dialog) {
                                            // On confirm, upMicReported is set on the shared
                                            // RoomController. previousMicId keeps the seat being
                                            // left and selectedMicId the new one, before the
                                            // record-audio request starts.
                                            RoomController.getInstance().upMicReported = true;
                                            previousMicId = selectedMicId;
                                            selectedMicId = mic.getMicId();

                                            UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                    .build().start(permissionCallback);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        },ConditionalConsumer.restrictedViewAction);

        // Avatar tap. For seat -1 outside type 5, an owner without a seat (judged by
        // RoomController.isRoomOwner, not the activity's isSelfRoomOwner) is sent to take it;
        // otherwise the owner's card opens when the room is known. Other seats open the card of
        // whoever holds the seat at tap time, and empty seats do nothing.
        ViewClickUtils.throttleClick(holder.avatarView, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                if (micId == -1 && RoomController.getInstance().isRoomOwner() && !RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() != 5) {
                    selectedMicId = -1;

                    UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build().start(permissionCallback);
                    return;
                }

                if (micId == -1 && RoomController.getInstance().getRoomType() != 5) {
                    if (RoomController.getInstance().getRoom() != null) {

                        EventBus.getDefault().post(new OpenUserCardEvent(RoomController.getInstance().getRoom().getOwner()));
                    }
                    return;
                }

                Mic mic = micMap.get(micId);
                if (mic != null && mic.getMicUser() != null) {

                    EventBus.getDefault().post(new OpenUserCardEvent(mic.getMicUser()));
                }
            }
        });

        // Binding here means the new holder already shows the mic's state when addMicSlotAt
        // attaches it.
        bindMic(holder, mic);
        return holder;
    }

    /**
     * Discards all seat and ring views and rebuilds them from RoomController.getMics(). Types 2, 4
     * and 5 take the list as given. Type 3 keeps only occupied seats in take-up order, with seat
     * -1 first and a trailing placeholder. selectedMicId is reset to 0 and set again to the seat
     * whose user uid matches the signed-in user, so it stays 0 when the user holds no seat.
     */
    private void reloadMics() {
        mMicsContainer.removeAllViews();

        mMicRingsContainer.removeAllViews();

        micMap.clear();
        micViewHolders.clear();
        ringViewHolders.clear();
        micCount = 0;

        selectedMicId = 0;
        ringCount = 0;
        List<Mic> allMics = RoomController.getInstance().getMics();

        List<Mic> mics = new ArrayList<Mic>();

        if (RoomController.getInstance().getRoomType() == 4) {
            mics.addAll(allMics);

            columnCount = 5;
        } else if (RoomController.getInstance().getRoomType() == 3) {
            // Seat -1 goes to the front. Every other occupied seat goes before the first non -1
            // seat taken later than it. Example: seat -1, seat 2 taken at 30 and seat 5 taken at
            // 10, in that input order, give [-1, 5, 2].
            for (int i = 0; i < allMics.size(); i++) {
                Mic mic = allMics.get(i);
                if (mic.getMicUser() != null) {
                    if (mic.getMicId() != -1) {
                        int inIndex = -1;
                        for (int j = 0; j < mics.size(); j++) {
                            if (mics.get(j).getMicId() == -1) {
                                continue;
                            }
                            if (mic.getTakeUpTime() < mics.get(j).getTakeUpTime()) {
                                inIndex = j;
                                break;
                            }
                        }
                        if (inIndex >= 0) {
                            mics.add(inIndex, mic);
                        } else {
                            mics.add(mic);
                        }
                    } else {
                        mics.add(0, mic);
                    }
                }
            }

            // Type 3 keeps seat -1 on screen, as an empty Mic when nobody holds it.
            if (mics.size() == 0 || mics.get(0).getMicId() != -1) {
                Mic mic = new Mic();
                mic.setMicId(-1);
                mics.add(0, mic);
            }

            // With fewer than six seats, a placeholder Mic with id 0 is appended, so [-1, 5, 2]
            // becomes [-1, 5, 2, 0]. OnMicInfoChangedEvent later removes or restores this
            // placeholder as seats fill and empty.
            if (mics.size() < 6) {
                Mic mic = new Mic();
                mic.setMicId(0);
                mics.add(mic);
            }

            columnCount = 6;
        } else if (RoomController.getInstance().getRoomType() == 5) {
            mics.addAll(allMics);
            columnCount = 5;
        } else {
            mics.addAll(allMics);
            columnCount = 2;
        }

        // micCount was just reset to 0, so this loop walks the whole list.
        for (int i = micCount; i < mics.size(); i++) {
            Mic mic = mics.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = mic.getMicId();
            }
            addMicSlot(mics.get(i));
        }

        // addRingSlot is called ten times but stops adding views at eight rings.
        if (RoomController.getInstance().getRoomType() == 4) {
            for (int i = 0; i < 10; i++) {
                addRingSlot();
            }
        }

        refreshRings();
    }

    /**
     * Declared to throw Exception so it fits the throttled click Consumer wired in initViews. It
     * shows the PK rule dialog only while an activity is attached.
     */
    private void showRoomRules(View view) throws Exception {
        if (getActivity() != null) {
            new PkRuleDialog(getActivity()).show();
        }
    }

    /**
     * For types 3, 4 and 5, redraws each seat's contract label from RoomController's current mic
     * list, matching holders by mic id. Seats without a holder are skipped, and a null user is
     * passed to showContractLabel as is. It then redraws the ring links, which only type 4 draws.
     */
    private void refreshMicUsers() {
        if (RoomController.getInstance().getRoomType() == 4 || RoomController.getInstance().getRoomType() == 3 || RoomController.getInstance().getRoomType() == 5) {
            for (Mic mic : RoomController.getInstance().getMics()) {
                UserInfo user = mic.getMicUser();

                MicViewHolder holder = micViewHolders.get(mic.getMicId());
                if (holder != null) {
                    RingDisplayUtils.showContractLabel(user, holder.contractFlag);
                }
            }

            refreshRings();
        }
    }

    /**
     * Type 4 only: for each ring, fetches its start and end mics from RoomController and draws the
     * link on the holder whose slot index equals the ring id.
     */
    private void refreshRings() {
        if (RoomController.getInstance().getRoomType() == 4) {
            for (MicRing micRing : RoomController.getInstance().getMicRings()) {
                Mic start = RoomController.getInstance().getMicById(micRing.getStartMicId());
                Mic end = RoomController.getInstance().getMicById(micRing.getEndMicId());

                RingViewHolder holder = ringViewHolders.get(micRing.getMicRingId());
                if (holder != null) {
                    RingDisplayUtils.showMicLinkage(start, end, holder.ringSvga);
                }
            }
        }
    }



    /**
     * Called only for type 3 rooms. With six columns, their first six seat views sit in the first
     * row, so the view is detached from row 0.
     */
    private void removeMic(int micId) {
        micMap.remove(micId);

        ((LinearLayout) mMicsContainer.getChildAt(0)).removeView(micViewHolders.get(micId).itemView);
        micCount--;
    }

    /**
     * Only seat -1 is reported. It posts RadioHostMicEvent with the seat user's uid, or -1 when
     * the seat is empty; a null mic posts nothing.
     */
    private void notifyRadioHost(int micId, Mic mic) {
        if (micId == -1 && mic != null) {
            int uid = -1;
            if (mic.getMicUser() != null) {
                uid = mic.getMicUser().getUid();
            }

            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Second stage of an emoji. With a result text, the asset image named by it shows for
     * emoj.getResultShowTime() ms, then hides, and playNextEmoj runs for the seat. With an empty
     * text, playNextEmoj runs at once.
     */
    private void showEmojThenReset(UserInfo user, MicViewHolder holder, int micId, Emoj emoj, String text) {
        if (!TextUtils.isEmpty(text)) {
            holder.resultIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultIcon, text);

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
     * Paints one seat from its Mic: user or empty state, countdown, lock, fire and silverlight
     * counters, contract label, mute icon, the owner's away state on seat -1, long-press mention,
     * seat picture, custom name, number tag, type 5 prefixes and noble name style. It returns
     * early for a null holder or a destroyed activity. For a null mic it detaches the holder's
     * view from the first row instead of painting.
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(MicViewHolder holder, Mic mic) {
        if (holder == null || ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if (mic == null) {
            if(mMicsContainer != null) {
                LinearLayout container = (LinearLayout) mMicsContainer.getChildAt(0);
                if(container != null) {
                    container.removeView(holder.itemView);
                }
            }
            return;
        }

        UserInfo user = null;
        if (mic.getMicUser() != null) {
            user = mic.getMicUser();

            holder.avatarView.setVisibility(View.VISIBLE);
            holder.micWaveView.setVisibility(View.VISIBLE);
            holder.avatarView.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());

            holder.micNameText.setVisibility(View.VISIBLE);
            holder.micNameText.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            // Empty seat: types 4 and 5 keep the seat's own name visible, while other types hide
            // the name.
            holder.avatarView.setVisibility(View.GONE);

            if (RoomController.getInstance().getRoomType() == 4 || RoomController.getInstance().getRoomType() == 5) {
                holder.micNameText.setText(mic.getMicName());
                holder.micNameText.setVisibility(View.VISIBLE);
            } else {
                holder.micNameText.setVisibility(View.GONE);
            }

            holder.micWaveView.setVisibility(View.GONE);

            // A seat that empties during an emoji gets its gif callback cancelled and untagged, or
            // its SVGA stopped. Either way the result icon is hidden.
            if (RoomController.getInstance().getRoomType() != 2) { // 如果2人则不显示
                if (holder.gifAnimView != null && holder.gifAnimView.getVisibility() == View.VISIBLE) {
                    ImageUtils.CancelListener callback = (ImageUtils.CancelListener) holder.gifAnimView.getTag(R.id.tag_gif_anim_callback);
                    if (callback != null) {
                        callback.onCancel();
                        holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.gifAnimView.setVisibility(View.GONE);
                    holder.resultIcon.setVisibility(View.GONE);
                } else if (holder.micAnimView != null && holder.micAnimView.getVisibility() == View.VISIBLE) {
                    holder.micAnimView.stopAnimation();
                    holder.micAnimView.setVisibility(View.GONE);
                    holder.resultIcon.setVisibility(View.GONE);
                }
            }
        }

        if (RoomController.getInstance().getRoomType() != 2) { // 如果2人则不显示
            if (holder.countDownText == null) {
                return;
            }
            if (RoomController.getInstance().getRoomType() == 4 || RoomController.getInstance().getRoomType() == 5) {
                // 没有进行中的倒计时任务时，按本地结束时间校正剩余时间
                if(mic.getCountDownTime() > 0 && countDownTasks != null && countDownTasks.get(mic.getMicId())==null && mic.getLocalTime() != 0){
                    // Example: a stored countdown of 30000 ms with localTime 25000 ms ahead gives
                    // a remainder of 25000. That is more than 100 ms below the stored value, so it
                    // is stored and the text shows 25s. A gap of 100 ms or less keeps the stored
                    // value. A localTime already past stores the non-positive remainder, which
                    // hides the text.
                    long remainingCountDownTime = mic.getLocalTime() - System.currentTimeMillis();
                    if(remainingCountDownTime>0){
                        if((mic.getCountDownTime() - remainingCountDownTime) > 100){
                            mic.setCountDownTime(remainingCountDownTime);
                        }
                    }else {
                        mic.setCountDownTime(remainingCountDownTime);
                    }
                }
                if (mic.getCountDownTime() > 0) {
                    holder.countDownText.setVisibility(View.VISIBLE);
                    holder.countDownText.setText(mic.getCountDownTime() / 1000 + "s");
                    // scheduleCountDown takes over from here. The correction above runs only while
                    // countDownTasks has no entry for this seat.
                    scheduleCountDown(mic);
                } else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            } else {
                holder.countDownText.setVisibility(View.GONE);
            }




            // 加锁的处理

            if (mic.getMicState() == 1) { // 加锁
                // A locked seat shows the lock layer and clears the seat icon. An unlocked seat
                // shows the default seat icon, with the mask only when a custom seat picture
                // exists.
                holder.musicLockLayout.setVisibility(View.VISIBLE);
                holder.micDefaultImageMask.setVisibility(View.GONE);
                holder.musicPositionIcon.setImageDrawable(null);
            } else { // 非加锁
                holder.musicLockLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.micDefaultImageMask.setVisibility(View.VISIBLE);
                } else {
                    holder.micDefaultImageMask.setVisibility(View.GONE);
                }

                holder.musicPositionIcon.setImageResource(R.mipmap.ic_mic_default);
            }

        }

        // The fire counter shows only when the room has fire on and the seat's countFireState is
        // 1. A crowned seat with at least 100 profit gets the highest tier it reaches: 3000, 1000,
        // 500 or 100. For example, 1200 picks the 1000 animation and background. Negative profit
        // uses the minus animation. Anything else, including an uncrowned seat at 1200, shows the
        // number without animation.
        if (RoomController.getInstance().getRoomType() == 4|| RoomController.getInstance().getRoomType() == 5) {
            Room room = RoomController.getInstance().getRoom();
            if (room != null && room.isFire() && mic.getCountFireState() == 1) {
                holder.fireContainer.setVisibility(View.VISIBLE);
                holder.fireNumberText.setText(String.valueOf(mic.getProfits()));
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        holder.fireAnimView.setImageAssetsFolder("fire/3000/images");
                        holder.fireAnimView.setAnimation("fire/3000/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                    } else if (mic.getProfits() >= 1000) {
                        holder.fireAnimView.setImageAssetsFolder("fire/1000/images");
                        holder.fireAnimView.setAnimation("fire/1000/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                    } else if (mic.getProfits() >= 500) {
                        holder.fireAnimView.setImageAssetsFolder("fire/500/images");
                        holder.fireAnimView.setAnimation("fire/500/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                    } else if (mic.getProfits() >= 100) {
                        holder.fireAnimView.setImageAssetsFolder("fire/100/images");
                        holder.fireAnimView.setAnimation("fire/100/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }
                    holder.fireAnimView.setVisibility(View.VISIBLE);
                    // Animated states use 8dp left padding; the plain state uses 4dp, matching the
                    // reset in updateFireState.
                    holder.fireNumberText.setPadding(DisplayUtils.dp2px(8.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    holder.fireAnimView.playAnimation();

                } else if (mic.getProfits() < 0) {
                    holder.fireAnimView.setImageAssetsFolder("fire/minus/images");
                    holder.fireAnimView.setAnimation("fire/minus/data.json");
                    holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                    holder.fireAnimView.setVisibility(View.VISIBLE);
                    holder.fireNumberText.setPadding(DisplayUtils.dp2px(8.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    holder.fireAnimView.playAnimation();
                } else {
                    holder.fireAnimView.setVisibility(View.GONE);
                    holder.fireAnimView.pauseAnimation();
                    holder.fireNumberText.setPadding(DisplayUtils.dp2px(4.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
            } else {
                // Fire is off or not counted for this seat: the counter is hidden and reset to the
                // same plain state as updateFireState state 3.
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireAnimView.setVisibility(View.GONE);
                holder.fireAnimView.pauseAnimation();
                holder.fireNumberText.setText("0");
                holder.fireNumberText.setPadding(DisplayUtils.dp2px(4.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
            // The silverlight number shows when the room has silverlight on and the seat's
            // showSilverlight is 1; otherwise it is hidden and reset to "0".
            if (room != null && room.isSilverlight() && mic.getShowSilverlight() == 1) {
                holder.silverlightContainer.setVisibility(View.VISIBLE);
                holder.silverlightNumberText.setText(String.valueOf(mic.getSilverlightProfits()));
            } else {
                holder.silverlightContainer.setVisibility(View.GONE);
                holder.silverlightNumberText.setText("0");
            }
        }

        if (RoomController.getInstance().getRoomType() == 4|| RoomController.getInstance().getRoomType() == 3 || RoomController.getInstance().getRoomType() == 5) {
            // 设置昵称前面标识
            RingDisplayUtils.showContractLabel(user, holder.contractFlag);
        }


        // 更新Mic状态,比如静音
        if (mic.getMicState() == 3) { // 静音
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }

        // 离开状态
        if(mic.getMicId() == -1 && mic.getMicUser() == null && RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoomType() != 5) {
            // Seat -1 left empty outside type 5 shows the owner with the leave mask and name. user
            // becomes the owner, so the wave gender and the long-press below use the owner.
            holder.avatarView.setVisibility(View.VISIBLE);
            UserInfo owner = RoomController.getInstance().getRoom().getOwner();
            holder.avatarView.loadAvatarWithSex(owner.getAvatar(), owner.getStatus(), owner.getHeadGearId(), owner.getSex());
            holder.avatarView.setMaskDesc(AppUtils.getString2(R.string.leave));
            holder.micNameText.setVisibility(View.VISIBLE);
            holder.micNameText.setText(RoomController.getInstance().getRoom().getOwner().getUserName());

            user = RoomController.getInstance().getRoom().getOwner();

        } else {
            holder.avatarView.setMaskDesc("");
        }

        if (user != null) {
            holder.micWaveView.setGender(user.getSex());
        }

        // Copied into a final local so the long-press listener sees the user chosen above,
        // including the owner in the away state.
        final UserInfo clickedUser = user;
        //长按艾特用户
        holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Mentions anyone but the signed-in user. Returning true consumes the long press
                // even when nothing is posted.
                if(clickedUser != null && clickedUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(clickedUser));
                }
                return true;
            }
        });

        // A custom seat picture loads through resolveImageUrl with a default placeholder. Without
        // one, the image is cleared, so a rebound holder keeps no old picture.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.micDefaultImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), holder.micDefaultImage,
                    UrlUtils.resolveImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.micDefaultImage.setVisibility(View.GONE);
            holder.micDefaultImage.setImageDrawable(null);
        }

        // The custom name applies only to empty seats. It runs after the away state, so it also
        // replaces the owner's name on an empty seat -1.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.micNameText.setText(mic.getMiccustomName());
        }

        if (RoomController.getInstance().getRoomType() == 4) {
            AppUtils.bindMicNumberOneBased(holder.micNoTag, mic);
        }

        // Type 5 naming: seat -1 widens the slice row to 300dp and prefixes 房主： when its user has
        // the room's uid, 接待： otherwise, hiding the name row while empty. Seats 1 to 7 with a user
        // get the room vest text before the user name.
        if (RoomController.getInstance().getRoomType() == 5) {

            AppUtils.bindMicNumberWithColor(holder.micNoTag, mic);

            if (mic.getMicId() == -1) {
                holder.sliceItemsLayout.getLayoutParams().width = DisplayUtils.dp2px(300f);
                if( mic.getMicUser() != null){
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                    if(RoomController.getInstance().getRoom() != null&& RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        holder.micNameText.setText("房主：" + mic.getMicUser().getUserName());
                    }else {
                        holder.micNameText.setText("接待：" + mic.getMicUser().getUserName());
                    }
                }else {
                    holder.micNameLayout.setVisibility(View.INVISIBLE);
                }

            } else {

                if (RoomController.getInstance().getRoom() != null) {
                    String roomVest = RoomController.getInstance().getRoom().getRoomVest();
                    if (mic.getMicId() >= 1 && mic.getMicId() <= 7 && mic.getMicUser() != null) {
                        holder.micNameText.setText(roomVest + mic.getMicUser().getUserName());
                    }
                }
            }
        }

        // Name style by noble type: 12 to 14 gives style 1, 15 to 17 style 2, above 17 style 3,
        // and anything else, or no noble info, style 0. For example, 16 gives style 2. Only a
        // CustomsTextView name takes a style.
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {
            int nobleType = mic.getMicUser().getNobleInfo().nobleType;
            if (nobleType > 11 && nobleType <= 14) {
                if (holder.micNameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameText).setType(1);
                }
            } else if (nobleType > 14 && nobleType <= 17) {
                if (holder.micNameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameText).setType(2);
                }
            } else if (nobleType > 17) {
                if (holder.micNameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameText).setType(3);
                }
            } else {
                if (holder.micNameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameText).setType(0);
                }
            }
        } else {
            if (holder.micNameText instanceof CustomsTextView) {
                ((CustomsTextView) holder.micNameText).setType(0);
            }
        }

    }

    /**
     * Type 4 only: up to eight rings in two centred rows, slots 0 to 3 in the first and 4 to 7 in
     * the second, with a new row opened at slots 0 and 4. The first row is pulled up 8dp and the
     * second pushed down 23dp. For other types only ringCount grows.
     */
    private void addRingSlot() {
        if (RoomController.getInstance().getRoomType() == 4) {
            if (ringCount >= 8) {
                return;
            }
            LinearLayout container = null;
            if (ringCount == 0 || ringCount == 4) {
                container = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (ringCount== 0) {
                    params.topMargin = DisplayUtils.dp2px(-8.0F);
                } else {
                    params.topMargin = DisplayUtils.dp2px(23.0F);
                }
                container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                container.setDividerDrawable(AppUtils.getDrawableById(R.drawable.shape_ll_divider_h_1_5));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                container.setClipChildren(false);
                mMicRingsContainer.addView(container, params);
            } else if (ringCount > 0 && ringCount < 4) {
                container = (LinearLayout) mMicRingsContainer.getChildAt(0);
            } else {
                container = (LinearLayout) mMicRingsContainer.getChildAt(1);
            }
            RingViewHolder ringViewHolder = createRingHolder(container);
            container.addView(ringViewHolder.itemView);
            ringViewHolders.put(ringCount, ringViewHolder);
        }
        ringCount++;
    }

    /**
     * Appends at the end, since micCount is the next free position.
     */
    private void addMicSlot(Mic mic) {
        addMicSlotAt(mic, micCount);
    }

    /**
     * Places a seat view, registers it in micViewHolders and micMap by mic id, then increments
     * micCount. Type 5 uses fixed rows (slot 0 alone, slots 1 to 4, slots 5 to 8), appends
     * regardless of index and stops at nine seats. Other types fill rows of columnCount, opening a
     * new row whenever micCount is a multiple of it, and insert at index modulo columnCount.
     * Example: type 3 with four seats, inserting at 3 lands in row 0 before the placeholder.
     */
    private void addMicSlotAt(Mic mic, int index) {
        LinearLayout container = null;
        if (RoomController.getInstance().getRoomType() == 5) {
            if(micCount >= 9){
                return;
            }
            if (micCount == 0 || micCount == 1 || micCount == 5) {
                container = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DisplayUtils.dp2px(2.0F);
                params.gravity = Gravity.CENTER;
                container.setClipChildren(false);
                mMicsContainer.addView(container, params);
            } else if (micCount > 1 && micCount < 5) {
                container = (LinearLayout) mMicsContainer.getChildAt(1);
            } else {
                container = (LinearLayout) mMicsContainer.getChildAt(2);
            }
            MicViewHolder micViewHolder = createMicHolder(container, mic);
            container.addView(micViewHolder.itemView);
            micViewHolders.put(mic.getMicId(), micViewHolder);
        }else {
            if (micCount % columnCount == 0) {
                container = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first row is pulled up 2dp and later rows 4dp. The negative right margin set
                // next overlaps neighbouring items by 4dp.
                params.topMargin = DisplayUtils.dp2px(micCount == 0 ? -2 : -4);
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                container.setClipChildren(false);
                mMicsContainer.addView(container, params);
            } else {
                container = (LinearLayout) mMicsContainer.getChildAt(micCount / columnCount);
            }
            MicViewHolder micViewHolder = createMicHolder(container, mic);
            ((LinearLayout.LayoutParams)micViewHolder.itemView.getLayoutParams()).rightMargin = DisplayUtils.dp2px(-4);
            container.addView(micViewHolder.itemView,index%columnCount );
            micViewHolders.put(mic.getMicId(), micViewHolder);
        }
        micMap.put(mic.getMicId(), mic);
        micCount++;
    }

    /**
     * Seats without a holder are ignored.
     */
    private void stopMicGiftAnim(int micId) {
        if (micViewHolders != null && micViewHolders.get(micId) != null) {
            micViewHolders.get(micId).stopGiftAnim();
        }
    }
    /**
     * Hides both select-down views on every seat that has them, which only types 4 and 5 do. Used
     * for CountDownHideEvent.
     */
    void hideCountDowns() {
        if (micViewHolders != null) {
            for (Integer micId : micViewHolders.keySet()) {
                MicViewHolder holder = micViewHolders.get(micId);
                if (holder.selectDownIcon != null) {
                    holder.selectDownIcon.setVisibility(View.GONE);
                    holder.selectDownText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Type 1 hides the block. Types 2 to 5 register, take the presenter, build the seats and the
     * PK view model, and may then start the record-audio request. That happens for an owner
     * without a seat, targeting seat -1 (in type 5 only when seat -1 exists and is empty), and in
     * type 2 for a non-owner without a seat. Any other type hides the block.
     */
    @Override
    protected void initViews() {
        if (RoomController.getInstance().getRoomType() == 1) { // 电台模式隐藏
            hide();
            return;
        }
        if (RoomController.getInstance().getRoomType() == 2
                || RoomController.getInstance().getRoomType() == 3 || RoomController.getInstance().getRoomType() == 5 || RoomController.getInstance().getRoomType() == 4) {
            register();
            micPresenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);
            // reloadMics must run before the owner check below, which reads seat -1 from micMap.
            reloadMics();
            initPkViewModel();

            if (getActivity().isSelfRoomOwner()) {
                if (!RoomController.getInstance().isSelfOnMic() &&
                        (RoomController.getInstance().getRoomType() != 5 ||
                        RoomController.getInstance().getRoomType() == 5 && micMap.get(-1) != null && micMap.get(-1).getMicUser() == null)) {
                    selectedMicId = -1;

                    UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build().start(permissionCallback);
                } 
            }

            // Type 2 users with role type 1 or 110 return here, before the non-owner request and
            // before the PK rule click is wired.
            if (RoomController.getInstance().getRoomType() == 2) { // 1v1
               int roleType = UserInfo.BuildSelf().getRoleType();
               if (roleType == 1 ||
                      roleType == 110) {
                   return;
               }
            }
            if (!getActivity().isSelfRoomOwner()) {
                // This request sets no selectedMicId.
                if (RoomController.getInstance().getRoomType() == 2 && !RoomController.getInstance().isSelfOnMic()) {
                    UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build().start(permissionCallback);
                }
            }

            ViewClickUtils.throttleClick(ivPkRule, v -> showRoomRules(v));


        } else {
            hide();
        }
    }

    @Override
    protected void refreshAfterAnim() {
        refreshMicUsers();
    }

    /**
     * Marks one seat for countdown selection: the seat whose id equals selectId shows the select
     * icon and hides the text. Every other seat with select views shows the text and hides the
     * icon.
     */
    void highlightMic(int selectId) {
        if (micViewHolders != null) {
            for (Integer micId : micViewHolders.keySet()) {
                MicViewHolder holder = micViewHolders.get(micId);
                if (holder == null) {
                    continue;
                }
                if (micId != null && selectId == micId) {
                    holder.selectDownIcon.setVisibility(View.VISIBLE);
                    holder.selectDownText.setVisibility(View.GONE);
                } else {
                    if (holder.selectDownIcon != null) {
                        holder.selectDownIcon.setVisibility(View.GONE);
                        holder.selectDownText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * PresentView callback for a gift on a seat. A .gif resource loads through the centre-crop
     * loader and anything else through the processed loader, both via resolveImageUrl; then the
     * gift animation restarts. Seats without a holder only get the log line.
     */
    @Override
    public void showPresent(int micId, PresentInfo presentInfo) {

        LogUtils.verbose("RoomMicsBlock","animate gift:" + presentInfo.getGiftName());

        MicViewHolder holder = micViewHolders.get(micId);
        if (holder != null) {
            if(presentInfo.getGiftResource().endsWith(".gif")){
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
            }else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
            }

            holder.playGiftAnim();
        }

    }


    /**
     * Refreshes one seat: bindMic with the current micMap entry, then the inherited
     * refreshMicView, then the seat -1 report.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micViewHolders.get(micId);
        Mic mic = micMap.get(micId);
        bindMic(holder, mic);

        refreshMicView(micId);

        notifyRadioHost(micId, mic);
    }

    /**
     * Plays an emoji on a seat, or queues it when emojPlaying already has an entry for that seat.
     * result is 1-based: result 3 picks getResults()[2], while 0 or a value past the array gives
     * an empty text and so no result image. Type 0 emoji play as SVGA on micAnimView and continue
     * from onFinished. Others load the asset as a gif and finish after 2000 ms through
     * AnimRunnable.
     */
    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int result) {
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }

        MicViewHolder holder = micViewHolders.get(micId);
        // A seat with no view, or a 1v1 seat (type 2, no emoji views), shows nothing: the emoji
        // ends at once, so the queue and the sender's emoji panel move on.
        if (holder == null || holder.gifAnimView == null) {
            playNextEmoj(micId);
            return;
        }

        Boolean flag = emojPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();
        if (flag == null) {
            // The playing flag is set before any animation starts, so an emoji that arrives during
            // this one goes to queueEmoj.
            emojPlaying.put(mic.getMicId(), true);

            int pos = result - 1;
            String text = pos >= 0 && pos < emoj.getResults().length ? emoj.getResults()[pos] : "";

            if (emoj.getEmojType() == 0 && holder != null) {
                holder.micAnimView.setVisibility(View.VISIBLE);
                holder.micAnimView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.micAnimView.setVisibility(View.GONE);
                        showEmojThenReset(user, holder, mic.getMicId(), emoj, text);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }

                });
                SvgaUtils.playAssetSvgaWithLoop(holder.micAnimView, emoj.getAnim(), false);
            } else {
                holder.gifAnimView.setVisibility(View.VISIBLE);
                EmojAnimCallback callback = new EmojAnimCallback(holder, mic.getMicId(), emoj, text, user);
                // Tagged so bindMic can cancel it if the seat empties before the 2000 ms timer
                // fires.
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, callback);
                ImageUtils.loadRawImage(getActivity(), holder.gifAnimView, "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new AnimRunnable(callback), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }


    /**
     * Drives the voice wave. On the user's own seat, a self-mute or a muted seat (state 3)
     * releases the wave and returns without passing the event to onAudioPlayEvent. Otherwise the
     * wave plays or releases according to event.playing, and the event is passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        Mic mic = micMap.get(event.micId);

        MicViewHolder holder = micViewHolders.get(event.micId);
        if (holder != null && holder.micWaveView != null) {
            if (event.micId == selectedMicId && (RoomController.getInstance().isSelfMuted()
                    ||mic.getMicState() == 3)) {
                holder.micWaveView.release();
                return;
            } else {
                if (event.playing) {
                    holder.micWaveView.play();
                } else {
                    holder.micWaveView.release();
                }
            }
        }

        onAudioPlayEvent(event);
    }

    /**
     * Rolls back the seat the user was heading to: stops its emoji and gift animation and rebinds
     * it from micMap, then clears selectedMicId and previousMicId. The rebind must run before the
     * reset, while selectedMicId still names the seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        stopEmojForMic(selectedMicId);
        stopMicGiftAnim(selectedMicId);

        onMicChanged(selectedMicId);

        selectedMicId = 0;
        previousMicId = 0;
    }



    /**
     * Every event type ends by rebinding the seat and refreshing contract labels and rings. Type 3
     * rooms also change their set of seat views on a leave or a take.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {


        if (event.type == 1) { // 某个麦位下麦
            stopEmojForMic(event.mic.getMicId());
            stopMicGiftAnim(event.mic.getMicId());
            // Leaving the user's own seat clears the selection.
            if (event.mic.getMicId() == selectedMicId) {
                selectedMicId = 0;
                previousMicId = 0;
            }

            if (RoomController.getInstance().getRoomType() == 3 && event.mic.getMicId() != -1) {
                removeMic(event.mic.getMicId());
                // With five seats left and no placeholder, a new id-0 placeholder goes at the end.
                if (this.micCount == 5 && !micMap.containsKey(0)) {
                    Mic mic = new Mic();
                    mic.setMicId(0);
                    addMicSlot(mic);
                }
            }
        } else if (event.type == 0) { // 某个麦位上麦
            // A seat taken by the signed-in user becomes the selected seat.
            if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = event.mic.getMicId();
            }

            if (RoomController.getInstance().getRoomType() == 3) {
                if (event.mic.getMicId() == -1) {
                    // Type 3 keeps a view for seat -1, so only its micMap entry is replaced.
                    micMap.put(event.mic.getMicId(), event.mic);
                } else {
                    // With six views, the placeholder is removed and the new seat appended. With
                    // fewer, the seat is inserted at micCount - 1, just before the placeholder.
                    if (this.micCount == 6) {
                        removeMic(0);
                        addMicSlot(event.mic);

                    } else {
                        addMicSlotAt(event.mic, micCount - 1);
                    }
                }
            }

        } else if(RoomController.getInstance().getRoomType() == 3) { // 某个麦位信息变化，比如锁麦、解锁
            // Only type 3 stores the event's Mic here; in other types onMicChanged rebinds from
            // the entry micMap already holds.
            micMap.put(event.mic.getMicId(), event.mic);
        }
        onMicChanged(event.mic.getMicId());
        refreshMicUsers();
    }

    /**
     * Plays the emoji only on the user's own seat. Nothing happens when they hold no seat or the
     * activity does not know the emoji id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);

        Mic mic = micMap.get(selectedMicId);
        if (emoj != null && mic != null && selectedMicId != 0) {
            playEmoj(selectedMicId, emoj, event.result);
        }
    }

    /**
     * Rebinds each listed seat, using micIndex as the mic id. bindMic ignores ids without a
     * holder. An id with a holder but no micMap entry has its view detached from the first row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        for (MicrophoneInfo microphoneInfo : event.micPorNS) {
            int micIndex = microphoneInfo.micIndex;
            MicViewHolder holder = micViewHolders.get(micIndex);
            Mic mic = micMap.get(micIndex);
            bindMic(holder, mic);
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomVestVerifyEvent event) {
        // Type 5 only: reapplies the vest prefix to seats 1 to 7 that have a user, the same way
        // bindMic does. Any exception is printed and ends the loop early.
        if (RoomController.getInstance().getRoomType() == 5) {
            try {
                for (int i = 1; i <= 7; i++) {
                    MicViewHolder holder = micViewHolders.get(i);
                    Mic mic = micMap.get(i);
                    if (RoomController.getInstance().getRoom() != null) {
                        String roomVest = RoomController.getInstance().getRoom().getRoomVest();
                        if (mic.getMicUser() != null) {
                            holder.micNameText.setText(roomVest + mic.getMicUser().getUserName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        // Only state 1 needs seat data, so other states pass a null mic to updateFireState.
        for (Integer key : micViewHolders.keySet()) {
            MicViewHolder holder = micViewHolders.get(key);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(key);
                }
                holder.updateFireState(event.state, mic);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        // Same pattern as the fire switch, applied to silverlight.
        for (Integer key : micViewHolders.keySet()) {
            MicViewHolder holder = micViewHolders.get(key);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(key);
                }
                holder.updateSilverlightState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage event) {
        // Room chat messages go to the inherited emoji message handling.
        onRoomEmojMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        // A room reload rebuilds every seat and ring view from scratch.
        reloadMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        // User refresh, join, leave and contract refresh events all redraw contract labels and
        // rings.
        refreshMicUsers();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshMicUsers();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRingRefreshEvent event) {
        // Ring, keepsake and zip download events only redraw the ring links.
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomKeepsakeRefreshEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        // Handled only while isVisible() returns false. previousMicId keeps the current seat and
        // selectedMicId the event's seat before the record-audio request starts.
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();

        UCropEntity.Builder.from(getActivity()).setMimeTypes("android.permission.RECORD_AUDIO")
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build().start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // Passes -100 to highlightMic, so every seat with select views whose id is not -100 shows
        // its select-down text and hides the icon.
        int micId = -1 * ( 100 );
        highlightMic(micId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        // Hides the select-down views on all seats.
        hideCountDowns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipKeepsakeEvent event) {
        refreshRings();
    }

}

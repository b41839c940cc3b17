/*
 * Builds and drives the microphone seats of a pairing game room. Seats come from RoomController's
 * mic list and fill a seven-seat layout or a nine-seat heartbeat layout; when the game reaches
 * process type 3 the screen switches to a paired layout where matched users sit side by side. New
 * RoomCpInfo arrives from the view model's LiveData or an EventBus event, is kept in roomCpInfo
 * and is pushed through updateAll, which rebuilds or rebinds seats and then refreshes emotional
 * values, state text, MVP and buttons. The maps micMap, holderByMicId and holderByLayout link seat
 * data, seat views and pair containers. Seat and avatar clicks set selectedMicId before each
 * record-audio permission request started with permissionCallback.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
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
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.bean.RoomCpMatchUserMicInfo;
import com.jalvetor.mutter.ui.room.bean.RoomCpUserMicInfo;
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
import com.jalvetor.mutter.ui.room.event.RoomCpMicNumEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomKeepsakeRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomRingRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomCpViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ClickConstants;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.jalvetor.mutter.view.LottieMicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Seat block for the pairing game room; it implements PresentView so that gift animations can be
 * routed to a seat through showPresent.
 */
public class RoomMicsBlock2 extends BaseMicsBlock implements PresentView {
    private LinearLayout micLayout4;
    private TextView emotionalValue3Text;
    private LinearLayout successMicLayout4;
    private TextView emotionalValue4Text;
    private LinearLayout micLayout5;
    private TextView goTextView8;
    private LinearLayout successMicLayout5;
    private TextView stateTextView8;
    private LinearLayout micLayout6;
    private ImageView ruleImageView8;
    private LinearLayout successMicLayout6;
    private TextView goTextView;
    private TextView stateTextView;
    /**
     * Obtained from the activity in initViews, with this block passed as its view.
     */
    private RoomMarker presenter;
    private ImageView ruleImageView;
    private View centerStateView;
    private RoundImageView mvpAvatarView;
    private ImageView mvpRingImageView;
    private TextView mvpTextView;
    private RoomCpViewModel viewModel;
    /**
     * Latest game state, set by observeCpInfo and onEvent(RoomCpInfo). A null value is handled as
     * a game that has not started: idle layout, "start game" text, no MVP and no emotional values.
     */
    private RoomCpInfo roomCpInfo;
    private ConstraintLayout emotionalCenterLayout;
    /**
     * Time of the last accepted go-button press, used for the 2000 ms repeat guard in bindViews.
     */
    private long lastGoClickTime;
    private ConstraintLayout emotionalBottomLayout;
    private ConstraintLayout emotionalTopLayout;
    /**
     * Time of the last accepted choose-user press, used for the 2000 ms repeat guard in
     * updateChooseState.
     */
    private long lastChooseClickTime;
    private TextView emotionalCenterText;
    private TextView emotionalBottomText;
    private TextView emotionalTopText;
    private ConstraintLayout mic8Layout;
    private ConstraintLayout successMic8Layout;
    private LinearLayout micLayout0_8;
    private LinearLayout micLayout1_8;
    private LinearLayout micLayout2_8;
    private LinearLayout micLayout3_8;
    private LinearLayout micLayout4_8;
    private LinearLayout micLayout5_8;
    private LinearLayout micLayout6_8;
    private LinearLayout micLayout7_8;
    private LinearLayout micLayout8_8;
    private LinearLayout successMicLayout1_8;
    private LinearLayout successMicLayout2_8;
    private LinearLayout successMicLayout3_8;
    private LinearLayout successMicLayout4_8;
    private LinearLayout successMicLayout5_8;
    private LinearLayout successMicLayout6_8;
    private LinearLayout successMicLayout7_8;
    private LinearLayout successMicLayout8_8;
    private ImageView emotionalWave1Image;
    private ImageView emotionalWave2Image;
    private ImageView emotionalWave3Image;
    private ImageView emotionalWave4Image;
    private ImageView emotionalHeart1Image;
    private ImageView emotionalHeart2Image;
    private ImageView emotionalHeart3Image;
    private ImageView emotionalHeart4Image;
    private TextView emotionalValue1Text;
    private TextView emotionalValue2Text;
    private ConstraintLayout micLayoutGroup;
    private ConstraintLayout successGroup;
    private LinearLayout micLayout0;
    private LinearLayout micLayout1;
    private LinearLayout successMicLayout1;
    private LinearLayout micLayout2;
    private LinearLayout successMicLayout2;
    private LinearLayout micLayout3;
    private LinearLayout successMicLayout3;

    /**
     * Seat id to view holder. The main seat uses id -1. Event handlers look up the view to update
     * here, so an id with no entry is skipped by every null-checking caller.
     */
    private Map<Integer, MicViewHolder> holderByMicId = new HashMap<>();
    /**
     * Pair container to the holder placed in it. addMicToPair is the only method that fills it.
     * bindPairMic uses it to reuse an existing seat view when a different mic moves into that
     * slot.
     */
    private Map<View, MicViewHolder> holderByLayout = new HashMap<>();

    /**
     * Number of seats placed so far in the idle layout. addMicToLayout uses it as the slot index,
     * so it must be reset to 0 together with the cleared layouts before a rebuild.
     */
    private int micCount = 0;
    /**
     * Set to 5 when a room of type 21 is rebuilt.
     */
    private int micSlotCount = 0;
    /**
     * Reset to 0 on every rebuild, together with spareCount.
     */
    private int pairCount = 0;
    int spareCount = 0;

    /**
     * Places the mic at the next free slot. The slot is taken from the micCount field.
     */
    private void addMic(Mic mic) {
        addMicToLayout(mic, micCount);
    }

    /**
     * 按当前 micCount 选择布局添加麦位，并递增 micCount
     */
    private void addMicToLayout(Mic mic, int count) {
        // Only room type 21 inflates seat views. Other room types still record the mic in micMap
        // and advance micCount, but they get no holder.
        if (RoomController.getInstance().getRoomType() == 21) {
            // Capacity is 9 seats in a heartbeat room and 7 otherwise. Example: in a non-heartbeat
            // room the eighth mic arrives with micCount 7, so this returns before micMap.put, and
            // that mic is absent from micMap and holderByMicId.
            int mic0SIZE = isHeartbeatRoom() ? 9 : 7;
            if (micCount >= mic0SIZE) return;
            LinearLayout layout = null;
            if (isHeartbeatRoom()) {
                switch (micCount) {
                    case 0: layout = micLayout0_8; break;
                    case 1: layout = micLayout1_8; break;
                    case 2: layout = micLayout2_8; break;
                    case 3: layout = micLayout3_8; break;
                    case 4: layout = micLayout4_8; break;
                    case 5: layout = micLayout5_8; break;
                    case 6: layout = micLayout6_8; break;
                    case 7: layout = micLayout7_8; break;
                    case 8: layout = micLayout8_8; break;
                }
            } else {
                switch (micCount) {
                    case 0: layout = micLayout0; break;
                    case 1: layout = micLayout1; break;
                    case 2: layout = micLayout2; break;
                    case 3: layout = micLayout3; break;
                    case 4: layout = micLayout4; break;
                    case 5: layout = micLayout5; break;
                    case 6: layout = micLayout6; break;
                }
            }
            // A micCount with no matching case leaves layout null; the mic is then not recorded,
            // because the return also skips micMap.put.
            if (layout == null) return;
            MicViewHolder holder = createMicHolder(layout, mic);
            layout.addView(holder.itemView);
            holderByMicId.put(mic.getMicId(), holder);
        }
        // Recorded before the count moves on, so click handlers that read micMap by id find this
        // mic.
        micMap.put(mic.getMicId(), mic);
        micCount++;
    }

    /**
     * 根据房间类型切换规则、状态按钮的显示
     */
    private void updateButtonsVisibility() {
        // Heartbeat rooms use the controls with suffix 8 and hide the standard rule, state, go and
        // centre views; other rooms do the reverse. updateStateText runs before this in updateAll
        // and makes the state text of the active layout visible, so only the inactive one is
        // hidden here.
        if (isHeartbeatRoom()) {
            ruleImageView.setVisibility(View.GONE);
            stateTextView.setVisibility(View.GONE);
            goTextView.setVisibility(View.GONE);
            centerStateView.setVisibility(View.GONE);
            ruleImageView8.setVisibility(View.VISIBLE);
        } else {
            ruleImageView8.setVisibility(View.GONE);
            stateTextView8.setVisibility(View.GONE);
            goTextView8.setVisibility(View.GONE);
            ruleImageView.setVisibility(View.VISIBLE);
        }
        // Runs last because it sets the go button of the active layout from the user's seat,
        // overriding the blanket hiding above.
        updateGoButton();
    }

    /**
     * 基于 RoomCpInfo 填充配对
     *
     * @param info   当前配对信息
     * @param useAdd true = 每次向配对区 ADD，false = 复用已有布局并覆盖
     */
    private void fillMatchPairs(RoomCpInfo info, List<Mic> alllType, boolean useAdd) {
        // With useAdd true each seat gets a fresh holder in its pair container; with false the
        // holder already in the container is rebound through bindPairMic.
        if (info == null || info.getMatchUserList() == null) return;

        for (int i = 0; i < info.getMatchUserList().size(); i++) {
            RoomCpMatchUserMicInfo pair = info.getMatchUserList().get(i);
            // Pairs with fewer than two users are skipped, but the index i still advances, so
            // later pairs keep their own slot positions.
            if (pair == null || pair.getUserList() == null || pair.getUserList().size() <= 1) continue;

            RoomCpUserMicInfo userA = pair.getUserList().get(0);
            RoomCpUserMicInfo userB = pair.getUserList().get(1);
            // Pair index maps to a fixed pair of containers; an index beyond the layout's capacity
            // (4 pairs heartbeat, 3 otherwise) gives null, and that side is skipped.
            LinearLayout layoutA = getPairLayout(i, true);
            LinearLayout layoutB = getPairLayout(i, false);

            if (userA != null && layoutA != null) {
                // The user's micIndex is matched against mic ids. When no mic has that id, mic is
                // null and both addMicToPair and bindPairMic return without change.
                Mic mic = findMicById(userA.getMicIndex(), alllType);
                if (useAdd) addMicToPair(mic, layoutA);
                else bindPairMic(mic, layoutA);
            }
            if (userB != null && layoutB != null) {
                Mic mic = findMicById(userB.getMicIndex(), alllType);
                if (useAdd) addMicToPair(mic, layoutB);
                else bindPairMic(mic, layoutB);
            }
        }
    }

    /**
     * Clears both the standard and the heartbeat containers whatever the room kind, so a switch
     * between the two layout families leaves no stale seat views behind.
     */
    private void clearMicLayouts() {
        micLayout0.removeAllViews();
        micLayout1.removeAllViews();
        micLayout2.removeAllViews();
        micLayout3.removeAllViews();
        micLayout4.removeAllViews();
        micLayout5.removeAllViews();
        micLayout6.removeAllViews();
        successMicLayout1.removeAllViews();
        successMicLayout2.removeAllViews();
        successMicLayout3.removeAllViews();
        successMicLayout4.removeAllViews();
        successMicLayout5.removeAllViews();
        successMicLayout6.removeAllViews();
        micLayout0_8.removeAllViews();
        micLayout1_8.removeAllViews();
        micLayout2_8.removeAllViews();
        micLayout3_8.removeAllViews();
        micLayout4_8.removeAllViews();
        micLayout5_8.removeAllViews();
        micLayout6_8.removeAllViews();
        micLayout7_8.removeAllViews();
        micLayout8_8.removeAllViews();
        successMicLayout1_8.removeAllViews();
        successMicLayout2_8.removeAllViews();
        successMicLayout3_8.removeAllViews();
        successMicLayout4_8.removeAllViews();
        successMicLayout5_8.removeAllViews();
        successMicLayout6_8.removeAllViews();
        successMicLayout7_8.removeAllViews();
        successMicLayout8_8.removeAllViews();
    }

    /**
     * Stops the gift animation on the seat's holder; an id with no holder is ignored.
     */
    private void stopMicAnim(int micId) {
        Map<Integer, MicViewHolder> map = holderByMicId;
        if (map != null && map.get(micId) != null) {
            holderByMicId.get(micId).stopGiftAnim();
        }
    }

    /**
     * View holder for one seat. Components are read in declaration order from the inflated item.
     * Views from contractSvga through sliceItemLayout are null unless the room type is 21, and
     * views from animSvga through countDownText are null when the room type is 2. Code that
     * touches those views checks the room type or null first.
     */
    record MicViewHolder(View itemView,
                                 TextView micNoText,
                                 ImageView musicPositionImage,
                                 ImageView micPicImage,
                                 View defaultImageMask,
                                 AvatarView avatarView,
                                 ImageView muteImage,
                                 ImageView giftImage,
                                 ImageView contractFlagImage,
                                 LottieMicView waveView,
                                 ImageView volumeImage,
                                 TextView nameText,
                                 TextView presentCountText,
                                 View heartbeatLayout,
                                 TextView heartbeatText,
                                 TextView chooseMicText,
                                 TextView chooseUserTagText,
                                 TextView chooseUserText,
                                 View chooseUserView,
                                 ImageView hostFlagImage,
                                 SVGAImageView contractSvga,
                                 View fireContainer,
                                 View silverlightContainer,
                                 TextView fireNumberText,
                                 TextView silverlightText,
                                 LottieAnimationView fireAnimView,
                                 View selectDownIcon, // 选择麦下的提示图标
                                 View selectDownText, // 选择麦下的提示文字
                                 View micNameLayout,
                                 LinearLayout sliceItemLayout,
                                 SVGAImageView animSvga,
                                 ImageView resultImage,
                                 ImageView gifAnimImage,
                                 RelativeLayout musicLockLayout,
                                 TextView countDownText,
                                 GiftAnimHelper giftAnimator // 使用基类的动画逻辑
    ) {
        // Resolves every child view once when the item is created. The argument order must match
        // the component order of the record, because the canonical constructor assigns by
        // position.
        public MicViewHolder(@NonNull View itemView) {
            this(itemView,
                    itemView.findViewById(R.id.tv_mic_no_tag_id),
                    itemView.findViewById(R.id.iv_music_position_id),
                    itemView.findViewById(R.id.iv_mic_default_img_id),
                    itemView.findViewById(R.id.iv_mic_default_img_mgl_id),
                    itemView.findViewById(R.id.iv_head_id),
                    itemView.findViewById(R.id.id_iv_mute_id),
                    itemView.findViewById(R.id.iv_item_gift_id),
                    itemView.findViewById(R.id.iv_mic_contract_flag),
                    itemView.findViewById(R.id.lv_me_wave_view_id),
                    itemView.findViewById(R.id.micVolum),
                    itemView.findViewById(R.id.tv_mic_name_id),
                    itemView.findViewById(R.id.presentCount),
                    itemView.findViewById(R.id.flHeartbeatValue),
                    itemView.findViewById(R.id.tvHeartbeatValue),
                    itemView.findViewById(R.id.tvSelectMIcId),
                    itemView.findViewById(R.id.tvSelectUserTag),
                    itemView.findViewById(R.id.tvSelectUser),
                    itemView.findViewById(R.id.vWSelectUser),
                    itemView.findViewById(R.id.iv_mic_host_flag),
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.iv_contract_id) : null, // contractSvga
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.ll_user_fire_cont_id) : null,  // fireContainer
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.fl_mic_silverlight) : null,  // silverlightContainer
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.tv_user_fire_number_id) : null,  // fireNumberText
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.tv_mic_silverlight) : null,  // silverlightText
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.lvFire) : null,  // fireAnimView
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.ivSelectDown) : null,  // selectDownIcon
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.tvSelectDown) : null,  // selectDownText
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.lyMicName) : null,  // micNameLayout
                    RoomController.getInstance().getRoomType() == 21 ? itemView.findViewById(R.id.ll_slice_item_mics) : null,  // sliceItemLayout
                    RoomController.getInstance().getRoomType() != 2 ? itemView.findViewById(R.id.img_anim_view_id) : null,  // animSvga
                    RoomController.getInstance().getRoomType() != 2 ? itemView.findViewById(R.id.iv_mics_result_id) : null,  // resultImage
                    RoomController.getInstance().getRoomType() != 2 ? itemView.findViewById(R.id.iv_anim_view_gif_id) : null,  // gifAnimImage
                    RoomController.getInstance().getRoomType() != 2 ? itemView.findViewById(R.id.rl_music_lock_id) : null,  // musicLockLayout
                    RoomController.getInstance().getRoomType() != 2 ? itemView.findViewById(R.id.tv_mic_count_down_id) : null,  // countDownText
                    new GiftAnimHelper(itemView.findViewById(R.id.iv_item_gift_id))
            );
        }

        /**
         * 动态更新火力布局状态
         *
         * @param state 1: 开启火力 2:删除火力 3:重置火力数值
         * @param mic   需要更新的麦位数据
         */
        public void onFireSwitch(int state, Mic mic) {
            // fireContainer is null outside room type 21, so the whole switch is skipped there.
            // Callers pass a mic only for state 1, and that state shows the container only when
            // the mic's countFireState is 1.
            if (fireContainer == null) return;
            switch (state) {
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
                // Resets to the same look that bindMicHolder uses for a seat without a fire tier:
                // text "0", 4 dp padding on both sides, the plain background and a paused, hidden
                // animation.
                case 3:
                    // 重置火力数值显示
                    fireNumberText.setText("0");
                    fireNumberText.setPadding(DisplayUtils.dp2px(4.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnimView.setVisibility(View.GONE);
                    fireAnimView.pauseAnimation();
                    break;
            }
        }

        /**
         * 动态更新银光布局状态
         *
         * @param state 1: 开启银光 2:删除银光 3:重置银光数值
         * @param mic   需要更新的麦位数据
         */
        public void onSilverlightSwitch(int state, Mic mic) {
            // silverlightContainer is null outside room type 21. State 1 shows the container only
            // when the mic's showSilverlight is 1, and state 3 only zeroes the text.
            if (silverlightContainer == null) return;
            switch (state) {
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
                    // 重置银光数值显示
                    silverlightText.setText("0");
                    break;
            }
        }

        /**
         * 播放礼物动画
         */
        public void startGiftAnim() {
            // Stopping first restarts the animation from its beginning when a new gift arrives
            // while the previous one is still playing.
            giftAnimator.stopAnim();
            giftAnimator.playAnim();
        }

        /**
         * 停止动画
         */
        public void stopGiftAnim() {
            giftAnimator.stopAnim();
        }
    }

    /***
     * 获取配对麦位对应视图
     * @param index 配对序号
     * @param left  成功配对布局的左位
     */
    private LinearLayout getPairLayout(int index, boolean left) {
        // Heartbeat pairs fill containers in reading order: pair 0 goes to success slots 1 and 2,
        // pair 3 to slots 7 and 8. The standard layout uses a fixed shuffled order: pair 0 gets
        // slots 6 and 3, pair 1 gets 1 and 2, pair 2 gets 5 and 4.
        if (isHeartbeatRoom()) {
            switch (index) {
                case 0: return left ? successMicLayout1_8 : successMicLayout2_8;
                case 1: return left ? successMicLayout3_8 : successMicLayout4_8;
                case 2: return left ? successMicLayout5_8 : successMicLayout6_8;
                case 3: return left ? successMicLayout7_8 : successMicLayout8_8;
                default: return null;
            }
        } else {
            switch (index) {
                case 0: return left ? successMicLayout6 : successMicLayout3;
                case 1: return left ? successMicLayout1 : successMicLayout2;
                case 2: return left ? successMicLayout5 : successMicLayout4;
                default: return null;
            }
        }
    }

    /**
     * Hides the three emotional panels of the standard layout; setVisibility is called only when a
     * panel is not already GONE.
     */
    private void hideEmotionalLayouts() {
        if (emotionalCenterLayout.getVisibility() != View.GONE) {
            emotionalCenterLayout.setVisibility(View.GONE);
        }
        if (emotionalTopLayout.getVisibility() != View.GONE) {
            emotionalTopLayout.setVisibility(View.GONE);
        }
        if (emotionalBottomLayout.getVisibility() != View.GONE) {
            emotionalBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all four heartbeat emotional items by passing visible false for indices 0 to 3.
     */
    private void hideAllEmotionalValues() {
        for (int i = 0; i < 4; i++) {
            updateEmotionalItem(i, false, null, 0);
        }
    }

    /**
     * Idle layout refresh. A full rebuild happens when storeInfo forces it or when the idle group
     * of the current layout kind is not showing, for example just after a paired round ends.
     * Otherwise existing views are kept, and refreshAllMics and per-seat events update them.
     */
    private void refreshMics(boolean storeInfo) {
        boolean idleVisible = isHeartbeatRoom() ? mic8Layout.getVisibility() == View.VISIBLE : micLayoutGroup.getVisibility() == View.VISIBLE;
        if (storeInfo || !idleVisible) {
            // 没有成功配对的布局
            showIdleLayout();
            clearMicLayouts();
            micMap.clear();
            holderByMicId.clear();
            holderByLayout.clear();
            micCount = 0;
            // Cleared here and set again in the loop below when the current user is found sitting
            // on one of the mics.
            selectedMicId = 0;
            pairCount = 0;
            spareCount = 0;
            // Only room type 21 copies the controller's mics; for other types the list stays
            // empty, so no seats are added.
            List<Mic> alllType = RoomController.getInstance().getMics(); // 本地数据
            List<Mic> mics = new ArrayList<>();
            if (RoomController.getInstance().getRoomType() == 21) {
                mics.addAll(alllType);
                micSlotCount = 5;
            }

            // micCount was just reset to 0, so the loop starts at the first mic.
            for (int i = micCount; i < mics.size(); i++) {
                Mic mic = mics.get(i);
                // Matches the seat occupant against the logged-in user so selectedMicId reflects
                // the user's own seat after the rebuild.
                if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                    selectedMicId = mic.getMicId();
                }
                addMic(mics.get(i));
            }
        }
    }

    /**
     * Paired layout refresh for process type 3. A full rebuild puts the first mic in the main-seat
     * container and each matched user into their pair slot. Without a rebuild, fillMatchPairs
     * reruns with useAdd false and rebinds the existing pair holders in place.
     */
    private void refreshMicsWithInfo(boolean storeInfo, RoomCpInfo info) {
        boolean pairedVisible = isHeartbeatRoom() ? successMic8Layout.getVisibility() == View.VISIBLE : successGroup.getVisibility() == View.VISIBLE;
        if (storeInfo || !pairedVisible) {
            // 成功配对布局显示
            showStartLayout();
            clearMicLayouts();
            micMap.clear();
            holderByMicId.clear();
            holderByLayout.clear();
            micCount = 0;
            selectedMicId = 0;
            pairCount = 0;
            spareCount = 0;
            List<Mic> alllType = RoomController.getInstance().getMics(); // 本地数据
            List<Mic> mics = new ArrayList<>();
            if (RoomController.getInstance().getRoomType() == 21) {
                mics.addAll(alllType);
                micSlotCount = 5;
            }

            // Unlike refreshMics, this loop only finds the user's own seat; seats are placed below
            // by position in the pair list, not by list order.
            for (int i = 0; i < mics.size(); i++) {
                Mic mic = mics.get(i);
                if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                    selectedMicId = mic.getMicId();
                }
            }

            // 添加主麦
            if (!mics.isEmpty()) {
                // The first mic of the controller's list is placed in the main-seat container of
                // whichever layout kind is active.
                Mic mic = mics.get(0);
                LinearLayout layout = isHeartbeatRoom() ? micLayout0_8 : micLayout0;
                MicViewHolder holder = createMicHolder(layout, mic);
                layout.addView(holder.itemView);
                holderByMicId.put(mic.getMicId(), holder);
                micMap.put(mic.getMicId(), mic);
            }

            // Must follow the clears above, because addMicToPair appends to the containers and
            // would otherwise stack views.
            fillMatchPairs(info, mics, true);
        } else {
            List<Mic> alllType = RoomController.getInstance().getMics(); // 本地数据
            List<Mic> mics = new ArrayList<>();
            if (RoomController.getInstance().getRoomType() == 21) {
                mics.addAll(alllType);
            }
            // Reuses the views already in the pair containers; holderByLayout must still hold them
            // from the last full rebuild.
            fillMatchPairs(info, mics, false);
        }
    }

    /**
     * Chooses the item layout from the heartbeat flag and whether the mic is the main seat (id
     * -1). The view is inflated with attachToRoot false, and the caller adds it to the parent.
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic mic) {
        boolean heartbeat = isHeartbeatRoom();
        boolean isMainMic = (mic != null && mic.getMicId() == -1);
        int layoutId;
        if (RoomController.getInstance().getRoomType() == 21) {
            if (heartbeat) {
                layoutId = isMainMic ? R.layout.item_mike_cp_host_8 : R.layout.item_mike_cp_8;
            } else {
                layoutId = isMainMic ? R.layout.item_mike_cp_host : R.layout.item_mike_cp;
            }
        } else {
            layoutId = 0;
        }
        View view = getActivity().getLayoutInflater().inflate(layoutId, parent, false);
        MicViewHolder holder = new MicViewHolder(view);
        // The gift count text is hidden on every seat this block creates.
        holder.presentCountText.setVisibility(View.GONE);
        // Emoji and result views start hidden; playEmoj and showEmojResult reveal them while an
        // animation runs. They are null for room type 2, hence the guard.
        if (RoomController.getInstance().getRoomType() != 2) {
            holder.animSvga.setVisibility(View.GONE);
            holder.gifAnimImage.setVisibility(View.GONE);
            holder.resultImage.setVisibility(View.GONE);
        }
        // Listeners and data are bound before the holder is returned, so the caller only has to
        // attach the view and record it in the maps.
        bindHolder(holder, mic);
        return holder;
    }

    /**
     * Adds a new seat view to a pair container and records it in all three maps. The
     * holderByLayout entry lets a later in-place refresh find this view again by container.
     */
    void addMicToPair(Mic mic, LinearLayout pairLayout) {
        if (mic == null || pairLayout == null) return;

        // 挂载 UI
        MicViewHolder holder = createMicHolder(pairLayout, mic);
        pairLayout.addView(holder.itemView);

        holderByMicId.put(mic.getMicId(), holder);
        micMap.put(mic.getMicId(), mic);
        holderByLayout.put(pairLayout, holder);
    }

    /**
     * 在列表中按麦位 ID 查找麦位
     */
    public Mic findMicById(int micId, List<Mic> mics) {
        if (mics == null) return null;
        for (Mic m : mics) if (m.getMicId() == micId) return m;
        return null;
    }

    /**
     * False when the controller has no room yet, so the standard seven-seat layout is the default.
     */
    private boolean isHeartbeatRoom() {
        Room room = RoomController.getInstance().getRoom();
        return room != null && room.isHeartbeatRoomMic9();
    }

    /**
     * The go button shows only when the controller reports -1 as the current user's seat, i.e. the
     * user sits on the main seat. Example: a guest on seat 3 gets 3, and both go buttons are
     * hidden.
     */
    private void updateGoButton() {
        int micId = RoomController.getInstance().getMicIdOnUser(
                UserSessionManager.getInstance().getUid());
        boolean visible = (micId == -1);
        if (isHeartbeatRoom()) {
            goTextView.setVisibility(View.GONE);
            goTextView8.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            goTextView8.setVisibility(View.GONE);
            goTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sends the choice to the view model and observes the result against the activity lifecycle.
     * Success shows a "selected" toast; a failure shows the server message when it has one.
     */
    private void chooseUser(int uid) {
        if (viewModel != null) {
            viewModel.selectUser(uid).observe(getActivity(), new Observer<BaseBean<Object>>() {
                @Override
                public void onChanged(BaseBean<Object> bean) {
                    if (bean != null) {
                        if (bean.requestSuccess()) {
                            ToastUtils.showShortText("已选择");
                        } else if (!TextUtils.isEmpty(bean.retMsg)) {
                            ToastUtils.showShortText(bean.retMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts a RadioHostMicEvent only for the main seat (-1). It carries the occupant's uid, or -1
     * when the seat is empty.
     */
    private void postRadioHostEvent(int micId, Mic mic) {
        if (micId == -1 && mic != null) {
            int uid = (mic.getMicUser() != null) ? mic.getMicUser().getUid() : -1;
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Resolves every layout field from rootView. It must run before any update method, since they
     * all dereference these fields without null checks; initViews calls it first.
     */
    private void bindViews() {
        micLayoutGroup = rootView.findViewById(R.id.clMic);
        micLayout0 = rootView.findViewById(R.id.lyMic0);
        micLayout1 = rootView.findViewById(R.id.lyMic1);
        micLayout2 = rootView.findViewById(R.id.lyMic2);
        micLayout3 = rootView.findViewById(R.id.lyMic3);
        micLayout4 = rootView.findViewById(R.id.lyMic4);
        micLayout5 = rootView.findViewById(R.id.lyMic5);
        micLayout6 = rootView.findViewById(R.id.lyMic6);
        successGroup = rootView.findViewById(R.id.clMicSuccess);
        successMicLayout1 = rootView.findViewById(R.id.lyMic1Success);
        successMicLayout2 = rootView.findViewById(R.id.lyMic2Success);
        successMicLayout3 = rootView.findViewById(R.id.lyMic3Success);
        successMicLayout4 = rootView.findViewById(R.id.lyMic4Success);
        successMicLayout5 = rootView.findViewById(R.id.lyMic5Success);
        successMicLayout6 = rootView.findViewById(R.id.lyMic6Success);

        goTextView = rootView.findViewById(R.id.tvGo);
        stateTextView = rootView.findViewById(R.id.tvState);
        centerStateView = rootView.findViewById(R.id.vWCenterState);
        ruleImageView = rootView.findViewById(R.id.tvRule);

        mvpAvatarView = rootView.findViewById(R.id.ivMvP);
        mvpRingImageView = rootView.findViewById(R.id.ivMvPRing);
        mvpTextView = rootView.findViewById(R.id.tvMvP);

        emotionalTopLayout = rootView.findViewById(R.id.clEmotionalValueTop);
        emotionalCenterLayout = rootView.findViewById(R.id.clEmotionalValueCenter);
        emotionalBottomLayout = rootView.findViewById(R.id.clEmotionalValueBottom);
        emotionalTopText = rootView.findViewById(R.id.tvEmotionalValueTop);
        emotionalCenterText = rootView.findViewById(R.id.tvEmotionalValueCenter);
        emotionalBottomText = rootView.findViewById(R.id.tvEmotionalValueBottom);

        // 心动
        mic8Layout = rootView.findViewById(R.id.clMic8);
        micLayout0_8 = rootView.findViewById(R.id.lyMic0_8);
        micLayout1_8 = rootView.findViewById(R.id.lyMic1_8);
        micLayout2_8 = rootView.findViewById(R.id.lyMic2_8);
        micLayout3_8 = rootView.findViewById(R.id.lyMic3_8);
        micLayout4_8 = rootView.findViewById(R.id.lyMic4_8);
        micLayout5_8 = rootView.findViewById(R.id.lyMic5_8);
        micLayout6_8 = rootView.findViewById(R.id.lyMic6_8);
        micLayout7_8 = rootView.findViewById(R.id.lyMic7_8);
        micLayout8_8 = rootView.findViewById(R.id.lyMic8_8);
        successMic8Layout = rootView.findViewById(R.id.clMicSuccess8);
        successMicLayout1_8 = rootView.findViewById(R.id.lyMic1Success8);
        successMicLayout2_8 = rootView.findViewById(R.id.lyMic2Success8);
        successMicLayout3_8 = rootView.findViewById(R.id.lyMic3Success8);
        successMicLayout4_8 = rootView.findViewById(R.id.lyMic4Success8);
        successMicLayout5_8 = rootView.findViewById(R.id.lyMic5Success8);
        successMicLayout6_8 = rootView.findViewById(R.id.lyMic6Success8);
        successMicLayout7_8 = rootView.findViewById(R.id.lyMic7Success8);
        successMicLayout8_8 = rootView.findViewById(R.id.lyMic8Success8);
        emotionalWave1Image = rootView.findViewById(R.id.ivEmotionalWave8_1);
        emotionalWave2Image = rootView.findViewById(R.id.ivEmotionalWave8_2);
        emotionalWave3Image = rootView.findViewById(R.id.ivEmotionalWave8_3);
        emotionalWave4Image = rootView.findViewById(R.id.ivEmotionalWave8_4);
        emotionalHeart1Image = rootView.findViewById(R.id.ivEmotionalHeart8_1);
        emotionalHeart2Image = rootView.findViewById(R.id.ivEmotionalHeart8_2);
        emotionalHeart3Image = rootView.findViewById(R.id.ivEmotionalHeart8_3);
        emotionalHeart4Image = rootView.findViewById(R.id.ivEmotionalHeart8_4);
        emotionalValue1Text = rootView.findViewById(R.id.tvEmotionalValue8_1);
        emotionalValue2Text = rootView.findViewById(R.id.tvEmotionalValue8_2);
        emotionalValue3Text = rootView.findViewById(R.id.tvEmotionalValue8_3);
        emotionalValue4Text = rootView.findViewById(R.id.tvEmotionalValue8_4);
        goTextView8 = rootView.findViewById(R.id.tvGo8);
        stateTextView8 = rootView.findViewById(R.id.tvState8);
        ruleImageView8 = rootView.findViewById(R.id.tvRule8);

        // Both rule buttons open the same rule page. throttleTwoClicks shares one click handler
        // across the standard and heartbeat variants.
        ViewClickUtils.throttleTwoClicks(ruleImageView, ruleImageView8, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("heartbeat_room_rule"), 0);
            }
        });

        // Both go buttons share one handler. The utility throttles repeats at 500 ms, and the
        // handler adds its own 2000 ms guard that shows a frequency tip.
        ViewClickUtils.throttleClicksWithInterval(goTextView, goTextView8, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Example: a press 1500 ms after the last accepted one only shows the tip, and
                // lastGoClickTime is left unchanged, so the wait is still counted from the earlier
                // press.
                if (System.currentTimeMillis() - lastGoClickTime < 2000) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
                    return;
                }
                lastGoClickTime = System.currentTimeMillis();

                // A confirmation text is picked by stage: type 1 asks to enter the heart-choice
                // stage, type 2 warns with the match count that unmatched users cannot continue,
                // and type 3 warns that ending clears emotional and heartbeat values. Any other
                // stage, or no info, advances without a dialog.
                String tip = "";
                if (roomCpInfo != null) {
                    int processType = roomCpInfo.getProcessType();
                    if (processType == 1) tip = "确认是否进入心动选择阶段？";
                    else if (processType == 2) tip = "当前成功配对数为" + roomCpInfo.getMatchCount() + "对，未成功配对的用户将无法进入下一阶段游戏，是否确定进入下一阶段？";
                    else if (processType == 3) tip = "点击确定将结束此轮游戏，同时清空情缘值和心动值，是否结束游戏？";
                }

                if (TextUtils.isEmpty(tip)) {
                    advanceProcess();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setTitle(tip);
                    dialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {
                            advanceProcess();
                        }
                    });
                    dialog.show();
                }
            }
        }, 500);
    }

    /**
     * Requests the next stage: current type plus one, wrapping to 1 after 4, or 1 when no info
     * exists. Example: 3 becomes 4, and 4 becomes 5, which wraps to 1. A successful response shows
     * nothing here; the screen changes when new RoomCpInfo arrives through observeCpInfo or
     * onEvent.
     */
    private void advanceProcess() {
        int processType = roomCpInfo != null ? roomCpInfo.getProcessType() + 1 : 1;
        if (processType > 4) processType = 1;

        if (viewModel != null) {
            viewModel.setAdvanceProcess(processType).observe(getActivity(), new Observer<BaseBean<Object>>() {
                @Override
                public void onChanged(BaseBean<Object> bean) {
                    if (bean != null && !bean.requestSuccess() && !TextUtils.isEmpty(bean.retMsg)) {
                        ToastUtils.showShortText(bean.retMsg);
                    }
                }
            });
        }
    }

    /**
     * Single entry point for redrawing the whole block from game state. Process type 3 uses the
     * paired layout and every other value, or null, the idle one. The seat rebuild runs first so
     * that refreshAllMics and the later updates work on current holders. showToast is true only
     * when called from onEvent(RoomCpInfo).
     */
    private void updateAll(RoomCpInfo cpInfo, boolean storeInfo, boolean showToast) {
        if (cpInfo == null) {
            refreshMics(storeInfo);
            refreshAllMics();
        } else {
            switch (cpInfo.getProcessType()) {
                case 3: refreshMicsWithInfo(storeInfo, cpInfo); refreshAllMics(); break;
                case 1:
                    refreshMics(storeInfo);
                    refreshAllMics();
                    if (!TextUtils.isEmpty(cpInfo.getToastContent()) && showToast)
                        ToastUtils.showShortText(cpInfo.getToastContent());
                    break;
                case 2:
                default:
                    refreshMics(storeInfo);
                    refreshAllMics();
                    break;
            }
        }
        // These run in this order because updateButtonsVisibility hides the inactive state text
        // that updateStateText made visible.
        updateEmotionalValues(cpInfo);
        updateStateText(cpInfo);
        updateMvp(cpInfo);
        updateButtonsVisibility();
    }

    /**
     * Index 0 to 3 picks one of the four heartbeat emotional items; other indices return at once.
     * Rank 1 gets a distinct heart image. A null value keeps the text already shown.
     */
    private void updateEmotionalItem(int index, boolean visible,
                                     String value, int rank) {
        ImageView wave, heart;
        TextView valueText;
        switch (index) {
            case 0:
                wave = emotionalWave1Image;
                heart = emotionalHeart1Image;
                valueText = emotionalValue1Text;
                break;
            case 1:
                wave = emotionalWave2Image;
                heart = emotionalHeart2Image;
                valueText = emotionalValue2Text;
                break;
            case 2:
                wave = emotionalWave3Image;
                heart = emotionalHeart3Image;
                valueText = emotionalValue3Text;
                break;
            case 3:
                wave = emotionalWave4Image;
                heart = emotionalHeart4Image;
                valueText = emotionalValue4Text;
                break;
            default:
                return;
        }

        int vis = visible ? View.VISIBLE : View.GONE;
        wave.setVisibility(vis);
        heart.setVisibility(vis);
        valueText.setVisibility(vis);

        if (visible) {
            int heartRes = (rank == 1)
                    ? R.mipmap.room_cp_emotional_heart_8_rank1
                    : R.mipmap.room_cp_emotional_heart_8;
            heart.setImageResource(heartRes);
            if (value != null) valueText.setText(value);
        }
    }

    /*
    * 未匹配成功的页面
    * */
    private void showIdleLayout() {
        // Shows the idle group of the active layout kind and hides both paired groups and the
        // other kind. refreshMics and refreshMicsWithInfo read these visibilities to decide
        // whether a rebuild is needed.
        if (isHeartbeatRoom()) {
            micLayoutGroup.setVisibility(View.GONE);
            successGroup.setVisibility(View.GONE);
            micLayout0.setVisibility(View.GONE);
            successMic8Layout.setVisibility(View.GONE);
            micLayout0_8.setVisibility(View.VISIBLE);
            mic8Layout.setVisibility(View.VISIBLE);
        } else {
            mic8Layout.setVisibility(View.GONE);
            successMic8Layout.setVisibility(View.GONE);
            micLayout0_8.setVisibility(View.GONE);
            micLayout0.setVisibility(View.VISIBLE);
            micLayoutGroup.setVisibility(View.VISIBLE);
            successGroup.setVisibility(View.GONE);
        }
    }

    /*
    * 成功匹配布局
    * */
    private void showStartLayout() {
        // Mirror of showIdleLayout for the paired groups. The main-seat container of the active
        // kind stays visible in both modes.
        if (isHeartbeatRoom()) {
            micLayoutGroup.setVisibility(View.GONE);
            successGroup.setVisibility(View.GONE);
            micLayout0.setVisibility(View.GONE);
            mic8Layout.setVisibility(View.GONE);
            micLayout0_8.setVisibility(View.VISIBLE);
            successMic8Layout.setVisibility(View.VISIBLE);
        } else {
            mic8Layout.setVisibility(View.GONE);
            successMic8Layout.setVisibility(View.GONE);
            micLayout0_8.setVisibility(View.GONE);
            micLayoutGroup.setVisibility(View.GONE);
            micLayout0.setVisibility(View.VISIBLE);
            successGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-takes a seat after new game state arrives. First case: in stage 3, a user who is not on a
     * mic but is listed in a match gets their matched seat back, unless that seat index is 0. -99
     * marks that no such seat was found. Second case: the room owner, while this block is not
     * visible, takes the empty main seat in a type 21 room.
     */
    private void checkSpeakPermission() {
        int toActiveMic = -99;
        if (roomCpInfo != null && !RoomController.getInstance().isSelfOnMic()
                && roomCpInfo.getProcessType() == 3) {
            RoomCpUserMicInfo user = roomCpInfo.getUserMicInfoFromMatchUserList(
                    UserSessionManager.getInstance().getUid());
            if (user != null) toActiveMic = user.getMicIndex();
        }
        boolean activated = false;
        // selectedMicId is set before the permission request, so permissionCallback runs with the
        // chosen seat already recorded.
        if (toActiveMic != -99 && toActiveMic != 0) {
            selectedMicId = toActiveMic;
            activated = true;
            UCropEntity.Builder.from(getActivity())
                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build()
                    .start(permissionCallback);
        }
        if (!activated) {
            if (!isVisible() && getActivity().isSelfRoomOwner() && !RoomController.getInstance().isSelfOnMic()
                    && RoomController.getInstance().getRoomType() == 21) {
                if (micMap.get(-1) != null
                        && micMap.get(-1).getMicUser() == null) {
                    selectedMicId = -1;
                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(permissionCallback);
                }
            }
        }
    }

    /**
     * Emotional values are shown only in stage 3 with a match list; any other state hides both the
     * standard panels and the heartbeat items.
     */
    @SuppressLint("SetTextI18n")
    private void updateEmotionalValues(RoomCpInfo cpInfo) {
        if (cpInfo == null || cpInfo.getProcessType() != 3 || cpInfo.getMatchUserList() == null) {
            hideEmotionalLayouts();
            hideAllEmotionalValues();
            return;
        }

        // Heartbeat rooms use four items, one per pair index. An item is shown when its pair's
        // first user has an id above 0; the rank of that pair picks the heart image.
        if (isHeartbeatRoom()) {
            hideEmotionalLayouts();
            for (int i = 0; i < 4; i++) {
                boolean hasValue = cpInfo.getMatchUserList().size() > i;
                boolean hasUser = hasValue
                        && cpInfo.getMatchUserList().get(i) != null
                        && cpInfo.getMatchUserList().get(i).getUserList() != null
                        && !cpInfo.getMatchUserList().get(i).getUserList().isEmpty()
                        && cpInfo.getMatchUserList().get(i).getUserList().get(0) != null
                        && cpInfo.getMatchUserList().get(i).getUserList().get(0).getUserId() > 0;

                String formatted = hasUser
                        ? NumberFormatter2.formatCompactLongCount(
                        cpInfo.getMatchUserList().get(i).getEmotionalValue()) : null;
                updateEmotionalItem(i, hasUser, formatted,
                        hasUser ? cpInfo.getMatchUserList().get(i).getRank() : 0);
            }
            return;
        }

        // Standard rooms show pair 0 in the centre panel, pair 1 in the top panel and pair 2 in
        // the bottom panel. Pairs from index 3 on have no panel and are ignored.
        hideAllEmotionalValues();
        for (int i = 0; i < cpInfo.getMatchUserList().size(); i++) {
            RoomCpMatchUserMicInfo info = cpInfo.getMatchUserList().get(i);
            // A pair counts when its first user has an id above 0; an empty slot in the match list
            // hides that panel.
            boolean hasValue = info != null && info.getUserList() != null
                    && !info.getUserList().isEmpty()
                    && info.getUserList().get(0).getUserId() > 0;

            if (i == 0) {
                if (hasValue) {
                    if (emotionalCenterLayout.getVisibility() != View.VISIBLE)
                        emotionalCenterLayout.setVisibility(View.VISIBLE);
                    emotionalCenterText.setText(NumberFormatter2.formatCompactLongCount(info.getEmotionalValue()));
                } else {
                    emotionalCenterLayout.setVisibility(View.GONE);
                }
            } else if (i == 1) {
                if (hasValue) {
                    if (emotionalTopLayout.getVisibility() != View.VISIBLE)
                        emotionalTopLayout.setVisibility(View.VISIBLE);
                    emotionalTopText.setText(NumberFormatter2.formatCompactLongCount(info.getEmotionalValue()));
                } else {
                    emotionalTopLayout.setVisibility(View.GONE);
                }
            } else if (i == 2) {
                if (hasValue) {
                    if (emotionalBottomLayout.getVisibility() != View.VISIBLE)
                        emotionalBottomLayout.setVisibility(View.VISIBLE);
                    emotionalBottomText.setText(NumberFormatter2.formatCompactLongCount(info.getEmotionalValue()));
                } else {
                    emotionalBottomLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * All MVP views start hidden and are shown for stages 1 to 3. With an MVP user they show the
     * avatar and nickname with no label background; without one they show a placeholder icon with
     * the text "MVP" on a gradient.
     */
    private void updateMvp(RoomCpInfo cpInfo) {
        mvpAvatarView.setVisibility(View.GONE);
        mvpTextView.setVisibility(View.GONE);
        mvpRingImageView.setVisibility(View.GONE);
        if (cpInfo != null) {
            int type = cpInfo.getProcessType();
            if (type != 1 && type != 2 && type != 3) return;
            mvpAvatarView.setVisibility(View.VISIBLE);
            mvpRingImageView.setVisibility(View.VISIBLE);
            mvpTextView.setVisibility(View.VISIBLE);

            if (cpInfo.getMvpUser() != null) {
                mvpTextView.setBackground(null);
                ImageUtils.loadImageSized(getActivity(), mvpAvatarView,
                        UrlUtils.resolveImageUrl(cpInfo.getMvpUser().getAvatar()),
                        R.mipmap.ic_pic_default_oval);
                mvpTextView.setText(cpInfo.getMvpUser().getNickName());
            } else {
                mvpTextView.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_mvp);
                mvpAvatarView.setImageResource(R.mipmap.ic_mic_cp_mvp);
                mvpTextView.setText("MVP");
            }
        }
    }

    /**
     * Default texts are "next step" and "waiting for guests". Stage 1 reads "1. guest
     * interaction", stage 2 "2. heart choice", and stage 3 "3. sweet confession" with the go text
     * "end game". Any other stage, or no info, shows "start game". The centre state view appears
     * only in stage 3 of the standard layout.
     */
    private void updateStateText(RoomCpInfo info) {
        String goText = "下一步", stateText = "等待嘉宾";
        boolean showCenter = true;
        if (info != null) {
            switch (info.getProcessType()) {
                case 1: stateText = "1.嘉宾互动"; showCenter = false; break;
                case 2: stateText = "2.心动选择"; showCenter = false; break;
                case 3: goText = "结束游戏"; stateText = "3.甜蜜告白"; break;
                default: goText = "开始游戏"; showCenter = false;
            }
        } else {
            goText = "开始游戏"; showCenter = false;
        }

        if (isHeartbeatRoom()) {
            goTextView8.setText(goText);
            stateTextView8.setVisibility(View.VISIBLE);
            stateTextView8.setText(stateText);
        } else {
            goTextView.setText(goText);
            stateTextView.setVisibility(View.VISIBLE);
            stateTextView.setText(stateText);
            centerStateView.setVisibility(showCenter ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 绑定麦位数据，注册长按监听
      */
    @SuppressLint("SetTextI18n")
    private void bindMicHolder(MicViewHolder holder, Mic mic) {
        // Main seat renderer, also called again on an existing holder when a seat changes. It
        // returns early once the activity is finishing or when holder or mic is missing, which
        // lets callers pass unchecked map lookups.
        if (ActivityUtils.isActivityFinished(getActivity())) {
            return;
        }

        if (mic == null || holder == null) {
            return;
        }

        // Non-null only when someone sits on the seat; the nameplate, wave gender and long-press
        // at-mention read it below.
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatarView.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(),
                    mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.micNameLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            holder.avatarView.setVisibility(View.GONE);
            holder.volumeImage.setVisibility(View.GONE);
            // In type 21 rooms an empty seat still shows its seat name in the nameplate; other
            // room types hide the name.
            if (RoomController.getInstance().getRoomType() == 21) {
                holder.micNameLayout.setVisibility(View.VISIBLE);
                holder.nameText.setText(mic.getMicName());
                holder.nameText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setVisibility(View.GONE);
                holder.micNameLayout.setVisibility(View.INVISIBLE);
            }
            holder.waveView.setVisibility(View.GONE);

            // When the seat empties while an emoji animation runs, a GIF is cancelled through the
            // callback stored in the view tag, or a running SVGA is stopped, and the result image
            // is hidden too.
            if (RoomController.getInstance().getRoomType() != 2) {
                if (holder.gifAnimImage != null && holder.gifAnimImage.getVisibility() == View.VISIBLE) {
                    ImageUtils.CancelListener callback = (ImageUtils.CancelListener) holder.gifAnimImage.getTag(R.id.tag_gif_anim_callback);
                    if (callback != null) {
                        callback.onCancel();
                        holder.gifAnimImage.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.gifAnimImage.setVisibility(View.GONE);
                    holder.resultImage.setVisibility(View.GONE);
                } else if (holder.animSvga != null && holder.animSvga.getVisibility() == View.VISIBLE) {
                    holder.animSvga.stopAnimation();
                    holder.animSvga.setVisibility(View.GONE);
                    holder.resultImage.setVisibility(View.GONE);
                }
            }
        }

        // 倒计时
        if (RoomController.getInstance().getRoomType() != 2) {
            // When the countdown view is missing, the rest of this method is skipped, including
            // lock, mute and nameplate binding.
            if (holder.countDownText == null) return;
            if (RoomController.getInstance().getRoomType() == 21) {
                // The stored countdown is corrected against its deadline only when no task is
                // scheduled yet for this seat and a local deadline is set.
                if (mic.getCountDownTime() > 0 && countDownTasks != null
                        && countDownTasks.get(mic.getMicId()) == null
                        && mic.getLocalTime() != 0) {
                    // cost is the time left until the local deadline. Example: stored 10000 ms
                    // with the deadline 8000 ms away gives a difference of 2000 ms, which is above
                    // 100, so 8000 is stored. A passed deadline stores a negative value, which
                    // hides the countdown below.
                    long cost = mic.getLocalTime() - System.currentTimeMillis();
                    if (cost > 0) {
                        if (mic.getCountDownTime() - cost > 100) {
                            mic.setCountDownTime(cost);
                        }
                    } else {
                        mic.setCountDownTime(cost);
                    }
                }
                if (mic.getCountDownTime() > 0) {
                    holder.countDownText.setVisibility(View.VISIBLE);
                    // Whole seconds by integer division: 8999 ms shows "8s".
                    holder.countDownText.setText(mic.getCountDownTime() / 1000 + "s");
                    scheduleCountDown(mic);
                } else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            } else {
                holder.countDownText.setVisibility(View.GONE);
            }

            // Seat state 1 shows the lock overlay and clears the seat image; other states show the
            // default seat image, with the host version for the main seat (-1).
            if (mic.getMicState() == 1) {
                holder.musicLockLayout.setVisibility(View.VISIBLE);
                holder.defaultImageMask.setVisibility(View.GONE);
                holder.musicPositionImage.setImageDrawable(null);
            } else {
                holder.musicLockLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.defaultImageMask.setVisibility(View.VISIBLE);
                } else {
                    holder.defaultImageMask.setVisibility(View.GONE);
                }

                if (mic.getMicId() == -1) {
                    holder.musicPositionImage.setImageResource(R.mipmap.ic_mic_cp_host_default);
                } else {
                    holder.musicPositionImage.setImageResource(R.mipmap.ic_mic_cp_default);
                }
            }
        }

        // 火力/银光
        if (RoomController.getInstance().getRoomType() == 21) {
            Room room = RoomController.getInstance().getRoom();
            if (room != null && room.isFire()
                    && mic.getCountFireState() == 1) {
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
                    // Tier and minus looks use 8 dp of left padding; the plain look uses 4 dp on
                    // both sides.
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
                // Fire off or not counted for this seat: the same reset as onFireSwitch state 3,
                // plus hiding the container.
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireAnimView.setVisibility(View.GONE);
                holder.fireAnimView.pauseAnimation();
                holder.fireNumberText.setText("0");
                holder.fireNumberText.setPadding(DisplayUtils.dp2px(4.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }

            // Silverlight shows its own profit number when the room has silverlight on and the
            // seat's showSilverlight is 1; otherwise the text is reset to "0".
            if (room != null && room.isSilverlight()
                    && mic.getShowSilverlight() == 1) {
                holder.silverlightContainer.setVisibility(View.VISIBLE);
                holder.silverlightText.setText(String.valueOf(mic.getSilverlightProfits()));
            } else {
                holder.silverlightContainer.setVisibility(View.GONE);
                holder.silverlightText.setText("0");
            }
        }

        RoomController.getInstance().getRoomType();
        // Seat state 3 shows the mute icon; onEvent(AudioPlayEvent) also stops the wave for the
        // user's own seat in this state.
        if (mic.getMicState() == 3) {
            holder.muteImage.setVisibility(View.VISIBLE);
        } else {
            holder.muteImage.setVisibility(View.GONE);
        }
        // Cleared on every bind because holders are reused, and a "leave" mask set below would
        // otherwise stay on after the matched user returns.
        holder.avatarView.setMaskDesc("");

        boolean show = user != null;
        RoomCpInfo info;
        // In stage 3, an empty seat that belongs to a matched user who left still shows that
        // user's avatar with a "leave" mask and their nickname. show becomes true so the custom
        // seat name below does not overwrite the nickname.
        if (mic.getMicUser() == null && (info = roomCpInfo) != null && info.getProcessType() == 3) {
            RoomCpUserMicInfo match = roomCpInfo.getUserMicInfoFromMatchUserListMicId(mic.getMicId());
            if (match != null && match.getUserId() > 0) {
                holder.avatarView.setVisibility(View.VISIBLE);
                holder.avatarView.loadAvatarWithSex(match.getAvatar(), 0, 0, match.getSex());
                holder.avatarView.setMaskDesc(AppUtils.getString2(R.string.leave));
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(match.getNickName());
                show = true;
            }
        }

        if (user != null) {
            holder.waveView.setGender(user.getSex());
        }

        // Captured for the listener. A long press on another user's avatar posts an AtUserEvent, a
        // press on one's own avatar or an empty seat does nothing, and the event is consumed in
        // both cases.
        final UserInfo clickUser = user;
        holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickUser != null && clickUser.getUid() != UserSessionManager.getInstance().getUser().uid)
                    EventBus.getDefault().post(new AtUserEvent(clickUser));
                return true;
            }
        });

        // The custom seat picture is loaded when set; otherwise the drawable is cleared so that a
        // reused holder drops the old picture.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.micPicImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), holder.micPicImage,
                    UrlUtils.resolveImageUrl(mic.getMicPic()),
                    R.mipmap.ic_send_pic_default);
        } else {
            holder.micPicImage.setVisibility(View.GONE);
            holder.micPicImage.setImageDrawable(null);
        }

        // The custom seat name applies only to empty seats that are not showing a matched user.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName()) && !show) {
            holder.nameText.setText(mic.getMiccustomName());
        }

        // Type 21 rooms draw the seat number badge. The main seat shows the occupant's name with
        // the host flag, or a "host" label on a gradient when empty; other seats get the normal
        // nameplate background.
        if (RoomController.getInstance().getRoomType() == 21) {
            AppUtils.bindMicNumberWithBackground(holder.micNoText, mic);
            if (mic.getMicId() == -1) {
                if (mic.getMicUser() != null) {
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                    if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        holder.nameText.setText(""+mic.getMicUser().getUserName());
                    } else {
                        holder.nameText.setText(""+mic.getMicUser().getUserName());
                    }
                    holder.micNameLayout.setBackground(null);
                    if (holder.hostFlagImage != null) {
                        holder.hostFlagImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                    holder.micNameLayout.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_host);
                    holder.nameText.setText("主持");
                    if (holder.hostFlagImage != null) {
                        holder.hostFlagImage.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.micNameLayout.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_name);
            }
        }

        // The noble level picks the name style: 12 to 14 gives type 1, 15 to 17 gives type 2,
        // above 17 gives type 3, and anything else type 0. Example: nobleType 16 gives type 2. The
        // style is applied only when the name view is a CustomsTextView.
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {
            int nobleLv = mic.getMicUser().getNobleInfo().nobleType;
            if (nobleLv > 11 && nobleLv <= 14) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(1);
                }
            } else if (nobleLv > 14 && nobleLv <= 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(2);
                }
            } else if (nobleLv > 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(3);
                }
            } else {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(0);
                }
            }
        } else {
            if (holder.nameText instanceof CustomsTextView) {
                ((CustomsTextView) holder.nameText).setType(0);
            }
        }
    }

    /**
     * 注册点击监听并绑定麦位数据
      */
    private void bindHolder(MicViewHolder holder, Mic mic) {
        // Listeners first, then data. Both steps skip a finishing activity or a null holder or mic
        // on their own.
        bindClickListeners(holder, mic);
        bindMicHolder(holder, mic);
    }

    /**
     * 根据配对阶段和麦上用户更新选择状态
      */
    @SuppressLint("SetTextI18n")
    private void updateChooseState(MicViewHolder holder, Mic mic) {
        // Every choice view is reset first so a reused holder starts clean. Choices are drawn only
        // in process step 2, and only on occupied seats other than the main seat.
        if (holder == null || mic == null) return;

        // 默认隐藏
        holder.chooseMicText.setVisibility(View.GONE);
        holder.chooseUserTagText.setVisibility(View.GONE);
        holder.chooseUserText.setVisibility(View.GONE);
        holder.chooseUserView.setVisibility(View.GONE);
        holder.micNameLayout.setVisibility(View.VISIBLE);

        if (roomCpInfo == null || !roomCpInfo.isProcessStep2()) return;
        if (mic.getMicId() == -1) return; // 主麦不显示

        UserInfo micUser = mic.getMicUser();
        if (micUser == null) return;

        // 获取用户的选麦映射
        Map<String, Integer> userChooseMicMap = roomCpInfo.getUserChooseMicMap();

        // 判断当前用户是否在麦位上
        int userMicId = RoomController.getInstance().getMicIdOnUser(UserSessionManager.getInstance().getUid());
        // Viewers on seat -1 or 0 see the seat id each seated user picked, read from the map whose
        // keys are uids as strings.
        if (userMicId == -1 || userMicId == 0) {
            // 用户未上麦（或是主麦），显示已选麦位
            if (userChooseMicMap != null && userChooseMicMap.containsKey("" + micUser.getUid())) {
                Integer chosenMic = userChooseMicMap.get("" + micUser.getUid());
                holder.chooseMicText.setText("已选" + chosenMic);
                holder.chooseMicText.setVisibility(View.VISIBLE);
                holder.micNameLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // 用户已上麦，点击选择麦位用户
            if (micUser.getUid() != UserSessionManager.getInstance().getUid()) {
                // The viewer's own pick is compared with this seat's id. Example: a map with entry
                // "1001" to 3 and viewer uid 1001 gives the chosen tag on seat 3 and a choose
                // button on the other seats.
                boolean chosen = userChooseMicMap != null
                        && userChooseMicMap.get("" + UserSessionManager.getInstance().getUid()) != null
                        && userChooseMicMap.get("" + UserSessionManager.getInstance().getUid()) == mic.getMicId();
                if (chosen) {
                    holder.chooseUserTagText.setVisibility(View.VISIBLE);
                    holder.micNameLayout.setVisibility(View.INVISIBLE);
                } else {
                    // 设置点击监听
                    holder.chooseUserText.setVisibility(View.VISIBLE);
                    holder.chooseUserView.setVisibility(View.VISIBLE);
                    holder.micNameLayout.setVisibility(View.INVISIBLE);
                    // The listener is registered again on every call, so it captures the current
                    // micUser of this seat.
                    ViewClickUtils.throttleClicksWithInterval(
                        holder.chooseUserText,
                        holder.chooseUserView,
                        new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                // A press counts only when more than 2000 ms have passed since the
                                // last accepted choice; earlier presses show the frequency tip.
                                if (System.currentTimeMillis() - lastChooseClickTime > 2000) {
                                    lastChooseClickTime = System.currentTimeMillis();
                                    chooseUser(micUser.getUid());
                                } else {
                                    ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
                                }
                            }
                        },
                        500
                    );
                }
            }
        }
    }

    /**
     * 更新心动数值
      */
    @SuppressLint("SetTextI18n")
    private void updateHeartbeat(MicViewHolder holder, Mic mic) {
        // The heartbeat badge never shows on the main seat. INVISIBLE rather than GONE keeps its
        // space in the item layout.
        if (holder == null || mic == null || mic.getMicId() == -1) {
            if (holder != null) holder.heartbeatLayout.setVisibility(View.INVISIBLE);
            return;
        }

        holder.heartbeatLayout.setVisibility(View.INVISIBLE);

        UserInfo micUser = mic.getMicUser();
        // The badge shows while the game is playing and the occupant appears in the game info; the
        // value is the user's heartbeat count.
        if (roomCpInfo == null || micUser == null || !roomCpInfo.isGamePlayIng()) return;

        RoomCpUserMicInfo userMicInfo = roomCpInfo.getUserMicInfo(micUser.getUid());
        if (userMicInfo == null) return;

        holder.heartbeatLayout.setVisibility(View.VISIBLE);
        holder.heartbeatText.setText("" + userMicInfo.getHeartbeatValue());
    }

    /**
     * 注册倒计时选择、麦位和头像的点击事件
     */
    private void bindClickListeners(MicViewHolder holder, Mic mic) {
        // Registers the click handlers for one seat, capturing micId and mic at bind time.
        if (ActivityUtils.isActivityFinished(getActivity())) {
            return;
        }
        if (mic == null || holder == null) {
            return;
        }
        int micId = mic.getMicId();
        if (RoomController.getInstance().getRoomType() == 21) {
            // The select-down text, present only in type 21 rooms, highlights this seat and posts
            // a CountDownMicEvent saying whether its countdown is running.
            View selectDownText = holder.selectDownText;
            if (selectDownText != null) {
                ViewClickUtils.throttleClick(selectDownText, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        highlightMic(micId);
                        EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
                    }
                });
            }
        }
        // Seat tap. In type 21 rooms taps are refused while the game is playing. With
        // selectedMicId 0 (no seat held) the user may take a seat, and owners and admins get the
        // seat menu. With a seat held, a type 21 guest can move seats after confirming.
        ViewClickUtils.throttleClickWithInterval(holder.musicPositionImage, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic");
                if (RoomController.getInstance().getRoomType() == 21) {
                    RoomCpInfo info = RoomController.getInstance().cpInfo;
                    if (info != null && info.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }
                // The mic is read again from micMap so the tap acts on the latest seat data rather
                // than on the mic captured at bind time.
                Mic clickedMic = micMap.get(micId);
                if (selectedMicId == 0) {
                    // The main seat in a type 21 room needs owner or admin rights. A user who is
                    // not on a mic takes it straight away through the permission request.
                    if (RoomController.getInstance().getRoomType() == 21 && clickedMic.getMicId() == -1) {
                        if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        }
                        if (!RoomController.getInstance().isSelfOnMic()) {
                            selectedMicId = -1;
                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build()
                                    .start(permissionCallback);
                            return;
                        }
                    }
                    // Outside the case above, only the owner may act on the main seat.
                    if (clickedMic.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {
                        return;
                    }
                    // Locked seat: owners and admins get the seat menu, everyone else a lock
                    // toast.
                    if (clickedMic.getMicState() == 1) {
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                            return;
                        }
                        ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                    } else {
                        // Set before the menu is opened as well, so a menu action that seats the
                        // user refers to this seat.
                        selectedMicId = clickedMic.getMicId();
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                            return;
                        }
                        UCropEntity.Builder.from(getActivity())
                                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                .build()
                                .start(permissionCallback);
                    }
                } else {
                    // The owner gets the menu but does not return here; the type 21 branch below
                    // then does nothing for the owner.
                    if (getActivity().isSelfRoomOwner() && RoomController.getInstance().getRoomType() != 2) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                    }
                    if (RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoomType() != 2) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                        return;
                    }
                    if (RoomController.getInstance().getRoomType() == 21) {
                        if (selectedMicId != 0 && !getActivity().isSelfRoomOwner()) {
                            if (clickedMic.getMicState() == 1) {
                                if (RoomAdminManager.isSelfAdmin()) {
                                    EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                                    return;
                                }
                                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                            } else {
                                // A seated guest cannot move onto the main seat.
                                if (RoomController.getInstance().getRoomType() == 21 && clickedMic.getMicId() == -1) {
                                    ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                    return;
                                }
                                new ConfirmDialog(getActivity()).setTitleRes(R.string.confirm_change_mic)
                                        .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                                            @Override
                                            public void onConfirm(ConfirmDialog dialog) {
                                                // changingMic and previousMicId record the move so
                                                // the permission flow can treat it as a seat change;
                                                // selectedMicId becomes the target seat.
                                                RoomController.getInstance().changingMic = true;
                                                previousMicId = selectedMicId;
                                                selectedMicId = clickedMic.getMicId();
                                                UCropEntity.Builder.from(getActivity())
                                                        .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                        .build()
                                                        .start(permissionCallback);
                                            }
                                        }).show();
                            }
                        }
                    }
                }
            }
        }, ClickConstants.INTERVAL);
        ViewClickUtils.throttleClick(holder.avatarView, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                // In stage 3, tapping the avatar of an empty seat whose matched user is the viewer
                // sits the viewer back down there.
                if (mic.getMicUser() == null && roomCpInfo != null && roomCpInfo.getProcessType() == 3) {
                    RoomCpUserMicInfo match = roomCpInfo.getUserMicInfoFromMatchUserListMicId(micId);
                    if (match != null && match.getUserId() == UserSessionManager.getInstance().getUid()) {
                        selectedMicId = micId;
                        UCropEntity.Builder.from(getActivity())
                                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                .build()
                                .start(permissionCallback);
                        return;
                    }
                }
                // Otherwise a tap on an occupied seat opens that user's card; a tap on an empty
                // seat only reports the analytics event.
                Mic clickedMic = micMap.get(micId);
                if (clickedMic != null && clickedMic.getMicUser() != null) {
                    EventBus.getDefault().post(new OpenUserCardEvent(clickedMic.getMicUser()));
                }
            }
        });
    }

    /**
     * 刷新所有麦位的心动值和选择状态
     */
    void refreshAllMics() {
        // Walks a copy of the controller's list so the loop is not disturbed if that list changes
        // during iteration. Mics without a holder give null, which updateHeartbeat and
        // updateChooseState handle.
        List<Mic> mics = RoomController.getInstance().getMics(); // 本地数据
        List<Mic> micsCopy = new ArrayList<>();
        micsCopy.addAll(mics);

        for (int i = 0; i < micsCopy.size(); i++) {
            Mic mic = micsCopy.get(i);
            MicViewHolder holder = holderByMicId.get(mic.getMicId());
            updateHeartbeat(holder, mic);
            updateChooseState(holder, mic);
        }
    }

    // ── 生命周期 ──────────────────────────────────────────────────

    @Override
    protected int getLayoutRes() {
        // Inflated layout holding both the standard and the heartbeat seat groups.
        return R.layout.block_room_mics_cp;
    }

    /**
     * Setup order matters: register() runs first, then the activity-scoped view model, so other
     * users of RoomCpViewModel in this activity share it. bindViews must come before any update.
     * The first updateAll uses storeInfo true to force a full seat build from the controller's
     * cached info.
     */
    @Override
    protected void initViews() {
        register();
        presenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);
        viewModel = new ViewModelProvider(getActivity()).get(RoomCpViewModel.class);

        bindViews();
        updateGoButton();

        roomCpInfo = RoomController.getInstance().cpInfo;
        updateAll(roomCpInfo, true, false);

        observeCpInfo();
    }

    /**
     * Each successful emission is stored in both RoomController.cpInfo and roomCpInfo, then drawn
     * without forcing a rebuild. checkSpeakPermission runs on every emission, including failed
     * ones.
     */
    private void observeCpInfo() {
        if (viewModel != null) {
            viewModel.getRoomCpProcessStep().observe(getActivity(), new Observer<BaseBean<RoomCpInfo>>() {
                @Override
                public void onChanged(BaseBean<RoomCpInfo> bean) {
                    if (bean != null && bean.requestSuccess()) {
                        RoomController.getInstance().cpInfo = bean.dataInfo;
                        roomCpInfo = bean.dataInfo;
                        updateAll(roomCpInfo, false, false);
                    }
                    checkSpeakPermission();
                }
            });
        }
    }

    @Override
    protected void refreshAfterAnim() {
        // Delegates to refreshUsers.
        refreshUsers();
    }

    @Override
    public void destroy() {
        // Adds nothing to the base cleanup.
        super.destroy();
    }

    /**
     * 隐藏所有麦位的选择图标和文字
     */
    void hideCountDown() {
        // Hides both the select-down icon and the text on every seat that has them.
        if (holderByMicId != null)
            for (int i : holderByMicId.keySet()) {
                MicViewHolder micViewHolder = holderByMicId.get(i);
                if (micViewHolder.selectDownIcon != null) {
                    micViewHolder.selectDownIcon.setVisibility(View.GONE);
                    micViewHolder.selectDownText.setVisibility(View.GONE);
                }
            }
    }

    /**
     * 在麦位上显示礼物动画
     */
    @Override
    public void showPresent(int micId, PresentInfo presentInfo) {
        // Gift images ending in ".gif" use the centre-crop loader and all others the processed
        // loader; the animation then restarts on the seat. Unknown seat ids are ignored.
        LogUtils.verbose("RoomMicsBlock", "animate gift:" + presentInfo.getGiftName());

        MicViewHolder holder = holderByMicId.get(micId);
        if (holder != null) {
            if (presentInfo.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImage,
                        UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImage,
                        UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
            }
            holder.startGiftAnim();
        }
    }

    /**
     * 高亮当前麦位，其他麦位不高亮，显示文字提示
     *
     * @param micId 显示高亮的麦位ID
     */
    void highlightMic(int micId) {
        // The target seat shows the icon and hides the text, and every other seat shows the text.
        // Example: onEvent(CountDownEvent) passes -100, so each seat whose id differs from -100
        // shows the hint text.
        if (holderByMicId != null) {
            for (Integer i : holderByMicId.keySet()) {
                MicViewHolder micViewHolder = holderByMicId.get(i);
                if (micViewHolder != null) {
                    if (i != null && micId == i) {
                        micViewHolder.selectDownIcon.setVisibility(View.VISIBLE);
                        micViewHolder.selectDownText.setVisibility(View.GONE);
                    } else {
                        if (micViewHolder.selectDownIcon != null) {
                            micViewHolder.selectDownIcon.setVisibility(View.GONE);
                            micViewHolder.selectDownText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMicChanged(int micId) {
        // Rebinds one seat after its data changes. Null holder or mic is tolerated, because each
        // called method checks for null.
        MicViewHolder holder = holderByMicId.get(micId);
        Mic mic = micMap.get(micId);
        bindMicHolder(holder, mic);
        refreshMicView(micId);

        postRadioHostEvent(micId, mic);
        updateHeartbeat(holder, mic);
        updateChooseState(holder, mic);
    }

    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int result) {
        // One emoji plays per seat at a time. emojPlaying marks the seat busy, and a second emoji
        // is handed to queueEmoj.
        Mic mic = micMap.get(micId);
        if (mic == null) return;

        MicViewHolder holder = holderByMicId.get(micId);
        Boolean playing = emojPlaying.get(mic.getMicId());
        UserInfo user = mic.getMicUser();

        // result is 1-based: result 2 picks results[1]. A result of 0 or one past the array gives
        // empty text, so no result image is shown.
        if (playing == null) {
            emojPlaying.put(mic.getMicId(), true);
            // 游戏结果文字
            String resultText = (result - 1 >= 0 && result - 1 < emoj.getResults().length)
                    ? emoj.getResults()[result - 1] : "";
            // 播放表情动画
            if (emoj.getEmojType() == 0 && holder != null) {
                // Type 0 emojis play as SVGA, and the finish callback hides the view before
                // showing the result.
                holder.animSvga.setVisibility(View.VISIBLE);
                holder.animSvga.setCallback(new SVGACallback() {
                    @Override public void onFinished() {
                        holder.animSvga.setVisibility(View.GONE);
                        showEmojResult(user, holder, mic.getMicId(), emoj, resultText);
                    }
                    @Override public void onStep(int frame, double percentage) {}
                    @Override public void onRepeat() {}
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.animSvga, emoj.getAnim(), false);
            } else {
                // Other types play as a GIF. The callback is stored in the view tag so
                // bindMicHolder can cancel it, and a 2000 ms timer ends the GIF.
                holder.gifAnimImage.setVisibility(View.VISIBLE);
                EmojAnimCallback callback = new EmojAnimCallback(holder, mic.getMicId(), emoj, resultText, user);
                holder.gifAnimImage.setTag(R.id.tag_gif_anim_callback, callback);
                ImageUtils.loadRawImage(getActivity(), holder.gifAnimImage,
                        "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new EmojFinishRunnable(callback), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }

    /**
     * Runnable posted by playEmoj that ends a GIF emoji after its fixed display time.
     */
    class EmojFinishRunnable implements Runnable {
        EmojAnimCallback callback;

        public EmojFinishRunnable(EmojAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    // 代理动画结束后显示
    class EmojAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        UserInfo user;
        String emojText;
        public boolean finished;

        public EmojAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String text, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.emojText = text;
        }

        /**
         * Hides the GIF and clears its tag before showing the result, so bindMicHolder no longer
         * treats this seat as running a GIF.
         */
        public void finish() {
            if (!finished) {
                holder.gifAnimImage.setVisibility(View.GONE);
                holder.gifAnimImage.setTag(R.id.tag_gif_anim_callback, null);
                showEmojResult(user, holder, micId, emoj, emojText);
                finished = true;
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * With result text, the result asset is shown for the emoji's resultShowTime and then hidden;
     * the seat's next queued emoji plays either after that or at once when there is no result
     * text.
     */
    private void showEmojResult(UserInfo user, MicViewHolder holder, int micId, Emoj emoj, String toastContent) {
        if (!TextUtils.isEmpty(toastContent)) {
            holder.resultImage.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultImage, toastContent);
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

    /**
     * 将配对布局中的单个麦位数据和视图绑定，复用该布局已有的视图
     */
    void bindPairMic(Mic mic, LinearLayout pairLayout) {
        // Reuses the view in a pair container. When the container's holder is already mapped to
        // this mic nothing changes. Otherwise its old id entry is removed, the holder is rebound
        // and mapped to the new id. Example: a slot showing mic 3 now holding mic 5 loses entry 3
        // and gains entry 5.
        if (mic == null || pairLayout == null) return;
        MicViewHolder holder = holderByLayout.get(pairLayout);
        if (holder != null) {
            if (holderByMicId.get(mic.getMicId()) != holder) {
                holderByMicId.values().remove(holder);
                micMap.put(mic.getMicId(), mic);
                bindHolder(holder, mic);
                holderByMicId.put(mic.getMicId(), holder);
            }
        }
    }

    /**
     * 更新游戏配对等信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomCpInfo roomCPInfo) {
        // Game state pushed through EventBus is stored in the field, not in RoomController.cpInfo,
        // and may show the stage toast.
        roomCpInfo = roomCPInfo;
        updateAll(roomCPInfo, false, true);
    }

    /**
     * 麦位人数变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomCpMicNumEvent event) {
        // A seat count change forces a full rebuild of the seat views.
        updateAll(roomCpInfo, true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent e) {
        // Drives the speaking wave. The user's own seat stops the wave when the user is muted or
        // the seat is in state 3, even if audio is playing.
        Mic mic = micMap.get(e.micId);
        MicViewHolder holder = holderByMicId.get(e.micId);
        if (holder != null && holder.waveView != null) {
            if (e.micId == selectedMicId && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                holder.waveView.release();
                holder.volumeImage.setVisibility(View.GONE);
                return;
            }
            if (e.playing) {
                holder.waveView.play();
            } else {
                holder.waveView.release();
                holder.volumeImage.setVisibility(View.GONE);
            }
        }
        onAudioPlayEvent(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // Shows the select-down hint text on every seat.
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        hideCountDown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        // A failed seat attempt stops effects on the seat the user tried for, redraws it and
        // clears both the selected and previous seat ids.
        stopEmojForMic(selectedMicId);
        stopMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent e) {
        // Type 1 stops effects on the seat and clears the selection if it was the user's own. Type
        // 0 with the user as occupant records that seat as selected. The seat is redrawn either
        // way, and the go button is rechecked because the user's seat may have changed.
        if (e.type == 1) {
            stopEmojForMic(e.mic.getMicId());
            stopMicAnim(e.mic.getMicId());
            if (e.mic.getMicId() == selectedMicId) {
                previousMicId = 0;
                selectedMicId = 0;
            }
        } else if (e.type == 0 && e.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
            selectedMicId = e.mic.getMicId();
        }
        onMicChanged(e.mic.getMicId());
        refreshUsers();

        updateGoButton();
    }

    /**
     * 麦位表情
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent e) {
        // An emoji plays on the user's own seat; it is dropped when the user holds no seat or the
        // emoji id is unknown.
        Emoj emoj = getActivity().getEmoj(e.emojId);
        if (emoj == null || micMap.get(selectedMicId) == null || selectedMicId == 0) {
            return;
        }
        playEmoj(selectedMicId, emoj, e.result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent e) {
        // Each changed name or picture rebinds the seat whose id matches micIndex; ids without a
        // holder are skipped by bindMicHolder.
        for (RoomMicrophoneMessage.MicrophoneInfo micPorN : e.micPorNS) {
            int index = micPorN.micIndex;
            MicViewHolder holder = holderByMicId.get(index);
            Mic mic = micMap.get(index);
            bindMicHolder(holder, mic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent e) {
        // Applies the fire switch to every seat; a mic is passed only for state 1, the only state
        // that reads it.
        for (int key : holderByMicId.keySet()) {
            MicViewHolder holder = holderByMicId.get(key);
            if (holder != null) {
                holder.onFireSwitch(e.state, (e.state == 1 ? micMap.get(key) : null));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent e) {
        // Same pattern as the fire switch, for silverlight.
        for (int key : holderByMicId.keySet()) {
            MicViewHolder holder = holderByMicId.get(key);
            if (holder != null) {
                holder.onSilverlightSwitch(e.state, (e.state == 1 ? micMap.get(key) : null));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage message) {
        // Chat messages are passed to onRoomEmojMessage.
        onRoomEmojMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent e) {
        // A room reload forces a full seat rebuild from the stored game state.
        updateAll(roomCpInfo, true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent e) {
        // Handled only while isVisible() is false. The current seat is kept as previousMicId
        // before the target seat is requested.
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = e.mic.getMicId();

        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRingRefreshEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipKeepsakeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomKeepsakeRefreshEvent event) {
    }

    private void refreshUsers() {
    }


}

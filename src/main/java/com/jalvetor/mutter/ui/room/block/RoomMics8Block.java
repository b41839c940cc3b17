/*
 * Shows the mic seats of an eight-seat room and keeps them in sync with RoomController and
 * EventBus traffic. rebuildMics reads the room's Mic list and lays out up to eight seat views in
 * two rows of four, plus six ring slots in two rows of three. It keeps seat views in micViews and
 * Mic objects in micMap, both keyed by mic id, and ring views in ringViews, keyed by slot index.
 * bindMic paints one seat from its Mic; the event handlers re-run bindMic, refreshMicUsers or
 * refreshRings when the matching data changes. selectedMicId holds the seat of the current user,
 * with 0 meaning none. Seat and avatar taps either open menus and user cards or start the
 * seat-taking flow through permissionCallback.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.manage.api.message.room.MicOperateMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomVestVerifyEvent;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MicRing;
import com.jalvetor.mutter.ui.room.bean.Room;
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
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 八麦房间
 */
public class RoomMics8Block extends BaseMicsBlock implements PresentView {
    /**
     * The four background images get a drawable from updateMicBackgrounds, chosen by room type;
     * for other types they keep the layout's image.
     */
    @BindView(R.id.ivMicBg1)
    ImageView ivMicBg1;
    @BindView(R.id.ivMicBg2)
    ImageView ivMicBg2;
    @BindView(R.id.ivMicBg3)
    ImageView ivMicBg3;
    @BindView(R.id.ivMicBg4)
    ImageView ivMicBg4;
    /**
     * Holds up to two horizontal row layouts built by addRingSlot: ring slots 0 to 2 go into child
     * 0 and slots 3 to 5 into child 1.
     */
    @BindView(R.id.id_debris_room_mics_ring_id)
    LinearLayout mMicRingsContainer;

    /**
     * 麦位容器，分两排，每排4个麦位
     */
    @BindView(R.id.id_debris_room_mics_id)
    LinearLayout mMicsContainer;

    /**
     * Assigned in initViews from the activity's PresentRankPresenter, with this block passed as
     * the PresentView.
     */
    private RoomMarker presenter;

    /**
     * Keyed by mic id, not by slot position, so the owner seat is found under key -1. addMicSlot
     * fills it and rebuildMics clears it.
     */
    private Map<Integer, MicViewHolder> micViews = new HashMap<>();
    /**
     * Keyed by ring slot index 0 to 5. refreshRings looks holders up by MicRing id, so a ring
     * whose id is not 0 to 5 finds no holder here.
     */
    private Map<Integer, MicRingViewHolder> ringViews = new HashMap<>();
    /**
     * Counts seats placed since the last rebuild. addMicSlot uses it to choose the row and the
     * left margin, and stops adding views once it reaches 8.
     */
    private int micSlotCount = 0;
    /**
     * Counts ring slots requested since the last rebuild, up to 6. In rooms that are not
     * eight-seat rooms it still counts, but no views are built.
     */
    int ringSlotCount = 0;

    /**
     * Tears down and rebuilds every seat and ring view from RoomController's current mic list,
     * then binds the rings. It runs from initViews and on AudioRoomReloadEvent.
     */
    private void rebuildMics() {
        // Both containers are emptied before any slot is added, because addMicSlot and addRingSlot
        // look up rows with getChildAt(0) and getChildAt(1) and must find only the rows built in
        // this pass.
        mMicsContainer.removeAllViews();
        mMicRingsContainer.removeAllViews();
        micMap.clear();
        micViews.clear();
        ringViews.clear();
        // With the counter back at 0 the loop below starts at the first mic. selectedMicId is also
        // reset, so it stays 0 unless the loop finds the current user on a seat.
        micSlotCount = 0;
        selectedMicId = 0;
        ringSlotCount =0;

        List<Mic> mics = RoomController.getInstance().getMics();
        List<Mic> customMics = new ArrayList<>();

        // customMics stays empty for other room types, so they get no seat views and micMap stays
        // empty.
        if (Room.is8mic(RoomController.getInstance().getRoomType())) {
            customMics.addAll(mics);
        }

        // addMic places each mic at slot micSlotCount, and addMicSlot then increments it, so the
        // i-th mic in the list takes slot i. From a ninth mic on, addMicSlot returns before adding
        // to micMap.
        for (int i = micSlotCount; i < customMics.size(); i++) {
            Mic mic =customMics.get(i);
            // Compares each seat user's uid with the logged-in user's uid, so after a rebuild
            // selectedMicId points at the user's own seat. With no match it stays 0.
            if (   mic.getMicUser() != null&&  mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid){
                selectedMicId = mic.getMicId();
            }
            addMic(customMics.get(i));
        }

        // 预留6个每个麦位之间的挂件位
        for (int i =0;i<6;i++){
            // Six ring slots are requested in each pass. addRingSlot builds holders for them only
            // in eight-seat rooms.
            addRingSlot();
        }
        // Runs after the ring slots exist, because refreshRings only draws into holders already
        // present in ringViews.
        refreshRings();
    }

    /**
     * Re-applies the contract label of each seat that has a view, then redraws the rings. Names
     * and avatars are not rebound here; bindMic does that.
     */
    private void refreshMicUsers() {
        if (Room.is8mic(RoomController.getInstance().getRoomType())) {
            List<Mic> mics = RoomController.getInstance().getMics();
            for (Mic mic : mics) {
                UserInfo user = mic.getMicUser();
                // Mics with no view holder, such as a ninth mic, are skipped.
                MicViewHolder viewHolder = micViews.get(mic.getMicId());
                if (viewHolder != null) {
                    RingDisplayUtils.showContractLabel(user, viewHolder.contractFlag);
                }
            }
            refreshRings();
        }
    }

    /**
     * For each MicRing, resolves its start and end Mic by id and hands them to
     * RingDisplayUtils.showMicLinkage, which draws into the SVGA view of the ring slot whose index
     * equals the ring id.
     */
    private void refreshRings() {
        if (Room.is8mic(RoomController.getInstance().getRoomType())) {
            // 八麦房有麦位之间的连接环
            List<MicRing> rings = RoomController.getInstance().getMicRings();
            for (MicRing ring: rings){
                Mic startMic = RoomController.getInstance().getMicById(ring.getStartMicId());
                Mic endMic = RoomController.getInstance().getMicById(ring.getEndMicId());
                MicRingViewHolder viewHolder = ringViews.get(ring.getMicRingId());
                if ( viewHolder!= null) {
                    RingDisplayUtils.showMicLinkage(startMic, endMic, viewHolder.ringSvga);
                }
                // Rings 1 and 4 are the middle slots of the two rows of three (0–2 and 3–5). They
                // are drawn first and then set INVISIBLE, not GONE, so they keep their space and
                // the outer rings stay where they are.
                if (ring.getMicRingId() ==1|| ring.getMicRingId()==4){
                    viewHolder.ringSvga.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Reports changes only for the owner seat (id -1), and only when micMap had a Mic for it.
     */
    private void postRadioHostEvent(int pos, Mic selectedMic) {
        if (pos == -1 && selectedMic != null) {
            // -1号麦位变化时通知该麦位上的用户
            int uid = -1;
            // uid stays -1 when the owner seat is empty, so listeners also hear when the seat is
            // vacated.
            if (selectedMic.getMicUser() != null) {
                uid = selectedMic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Ends one emoji play on a seat. With a result image it shows that image for
     * emoj.getResultShowTime() milliseconds, then hides it and calls playNextEmoj. With an empty
     * result it calls playNextEmoj at once. Either way the queue moves on once per finished emoji.
     */
    private void showEmojThenFinish(UserInfo user, MicViewHolder viewHolder, final int pos, Emoj emoj, String resultText) {
        if (!TextUtils.isEmpty(resultText)) {
            viewHolder.resultImg.setVisibility(View.VISIBLE);
            // resultText is an asset path taken from emoj.getResults() in playEmoj.
            ImageUtils.loadAssetImage(getActivity(), viewHolder.resultImg, resultText);
            // 延迟清除结果
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHolder.resultImg.setVisibility(View.GONE);
                    // Runs on the handler after the delay, so the next queued emoji starts only
                    // after this result has been hidden.
                    playNextEmoj(pos);
                }
            }, emoj.getResultShowTime());
        }
        else {
            // 播放下一个表情动画
            playNextEmoj(pos);
        }
    }

    /**
     * Paints one seat: empty or occupied look, countdown, lock, fire and silverlight values,
     * contract label, mute icon, the owner-away view of seat -1, long-press, seat picture, custom
     * name, and the noble style of the name. Each step reads RoomController's room type and state
     * at call time, so calling it again repaints the seat from fresh data.
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(final MicViewHolder viewHolder, Mic currMic) {
        // A null holder (unknown mic id) or a destroyed activity ends the call before any view is
        // touched.
        if (viewHolder == null || ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        // A null Mic removes the holder's view from the first row only (child 0 of
        // mMicsContainer). A view in the second row stays attached.
        if (currMic == null) {
            if (mMicsContainer != null) {
                LinearLayout layout = (LinearLayout) mMicsContainer.getChildAt(0);
                if (layout != null) {
                    View itemView = viewHolder.itemView;
                    if (itemView != null) {
                        layout.removeView(itemView);
                    }
                }
            }
            return;
        }

        UserInfo user = null;
        // 没有用户对应的麦位
        if (currMic.getMicUser() == null) {
            // 清除状态
            switch (RoomController.getInstance().getRoomType()) {
                // Room type 18 seats carry a Lottie sleepAnim: it is cancelled and hidden when the
                // seat empties and played again when someone sits.
                case 18:
                    viewHolder.sleepAnim.cancelAnimation();
                    viewHolder.sleepAnim.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Empty seat: no avatar and no volume icon. The label depends on room type.
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.micVolumeImg.setVisibility(View.GONE);
            if(Room.is8mic(RoomController.getInstance().getRoomType())){
                // The number shown is mic id + 1, put before micName; for example id 3 gives "4" +
                // micName. The owner seat, id -1, gives 0, which is turned into "1".
                int micNumber = currMic.getMicId() + 1;
                String numberText = micNumber == 0 ? "1" : micNumber + "";
                viewHolder.micNameText.setText(numberText + currMic.getMicName());
                viewHolder.micNameText.setVisibility(View.VISIBLE);
            }else {
                viewHolder.micNameText.setVisibility(View.GONE);
                viewHolder.micNameLayout.setVisibility(View.INVISIBLE);
            }
            viewHolder.waveView.setVisibility(View.GONE);
            // For room types other than 2, an emoji still showing on a seat that just emptied is
            // stopped. A GIF uses the CancelListener stored under tag_gif_anim_callback, which is
            // called and cleared; otherwise a visible SVGA result is stopped. Both paths hide the
            // result image.
            switch (RoomController.getInstance().getRoomType()) {
                case 2:
                    break;
                default:
                    if (viewHolder.gifImg != null && viewHolder.gifImg.getVisibility() == View.VISIBLE) {
                        ImageUtils.CancelListener cancel = (ImageUtils.CancelListener) viewHolder.gifImg.getTag(R.id.tag_gif_anim_callback);
                        if (cancel != null) {
                            cancel.onCancel();
                            viewHolder.gifImg.setTag(R.id.tag_gif_anim_callback, null);
                        }
                        viewHolder.gifImg.setVisibility(View.GONE);
                        viewHolder.resultImg.setVisibility(View.GONE);
                    }
                    else if (viewHolder.resultSvga != null && viewHolder.resultSvga.getVisibility() == View.VISIBLE) {
                        viewHolder.resultSvga.stopAnimation();
                        viewHolder.resultSvga.setVisibility(View.GONE);
                        viewHolder.resultImg.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // 有对应的用户则显示用户头像
            switch (RoomController.getInstance().getRoomType()) {
                case 18:
                    viewHolder.sleepAnim.setVisibility(View.VISIBLE);
                    viewHolder.sleepAnim.playAnimation();
                    break;
                default:
                    break;
            }

            // Occupied seat: avatar and voice wave shown, and the name label set to the user's
            // name.
            viewHolder.avatar.setVisibility(View.VISIBLE);
            viewHolder.waveView.setVisibility(View.VISIBLE);
            viewHolder.avatar.loadAvatarWithSex(currMic.getMicUser().getAvatar(), currMic.getMicUser().getStatus(), currMic.getMicUser().getHeadGearId(),currMic.getMicUser().getSex());
            // 有对应用户则显示用户昵称
            viewHolder.micNameText.setVisibility(View.VISIBLE);
            viewHolder.micNameLayout.setVisibility(View.VISIBLE);
            viewHolder.micNameText.setText(  currMic.getMicUser().getUserName());
            // user stays null for an empty seat unless the owner-away branch below sets it to the
            // room owner.
            user = currMic.getMicUser();
        }


        // Room type 2 skips this whole block. MicViewHolder does not look up the countdown, lock
        // or emoji views for type 2.
        switch (RoomController.getInstance().getRoomType()) {
            case 2:
                break;
            default:
                // Without a countdown view bindMic returns here, so none of the later steps (fire,
                // mute, owner-away, long-press, picture, name style) run for this holder.
                if (viewHolder.countDownText == null) {
                    return;
                }
                if (Room.is8mic(RoomController.getInstance().getRoomType())) {
                    // Corrects a server countdown only when countDownTasks exists, no countdown
                    // task is running yet for this mic, and a local end time is recorded.
                    if (currMic.getCountDownTime() > 0
                            && countDownTasks != null
                            && countDownTasks.get(currMic.getMicId()) == null) {
                        if (currMic.getLocalTime() != 0) {
                            // value is how many milliseconds remain until the recorded local end
                            // time.
                            long value = currMic.getLocalTime() - System.currentTimeMillis();
                            if (value > 0) {
                                // if difference is more than 100ms, then using the time left calculated by local time
                                if (currMic.getCountDownTime() - value > 100) {
                                    // Example: countDownTime 30000 and value 29850 differ by 150
                                    // ms, more than 100, so 29850 is used. A gap of 100 ms or less
                                    // keeps the server value.
                                    currMic.setCountDownTime(value);
                                }
                            }
                            else {
                                // A local end time already passed sets a zero or negative
                                // countdown, so the check below hides the countdown text.
                                currMic.setCountDownTime(value);
                            }
                        }
                    }

                    if (currMic.getCountDownTime() > 0) {
                        viewHolder.countDownText.setVisibility(View.VISIBLE);
                        // Integer division drops the milliseconds: 29850 shows as "29s".
                        long time = currMic.getCountDownTime() / 1000;
                        viewHolder.countDownText.setText(time + "s");
                        // scheduleCountDown is passed the same Mic whose time was just corrected.
                        scheduleCountDown(currMic);
                    }
                    else {
                        viewHolder.countDownText.setVisibility(View.GONE);
                    }
                }
                else {
                    viewHolder.countDownText.setVisibility(View.GONE);
                }
                // 根据麦位的锁定状态进行配置显示
                if (currMic.getMicState() == 1) {
                    // Mic state 1 is the locked state. The lock layout replaces the seat image,
                    // and the mask is hidden.
                    viewHolder.musicLockLayout.setVisibility(View.VISIBLE);
                    viewHolder.defaultImgMask.setVisibility(View.GONE);
                    viewHolder.musicPositionImg.setImageDrawable(null);
                }
                else {
                    viewHolder.musicLockLayout.setVisibility(View.GONE);
                    // When unlocked, the mask over the seat image is shown only if the mic has a
                    // custom picture.
                    if (!TextUtils.isEmpty(currMic.getMicPic())) {
                        viewHolder.defaultImgMask.setVisibility(View.VISIBLE);
                    }
                    else {
                        viewHolder.defaultImgMask.setVisibility(View.GONE);
                    }
                    // 解锁之后按房间类型显示麦位图片
                    switch (RoomController.getInstance().getRoomType()) {
                        // Types 18, 19 and 20 each get their own empty-seat image. Other types
                        // leave musicPositionImg as it was.
                        case 18:
                            viewHolder.musicPositionImg.setImageResource(R.mipmap.ic_mic_sleep_default);
                            break;
                        case 19:
                            viewHolder.musicPositionImg.setImageResource(R.mipmap.ic_mic_hang_default);
                            break;
                        case 20:
                            viewHolder.musicPositionImg.setImageResource(R.mipmap.ic_mic_listen_music_default);
                            break;
                    }
                }
                break;
        }


        // The fire and silverlight badges exist only in eight-seat holders; MicViewHolder finds
        // these views only for those rooms.
        if (Room.is8mic(RoomController.getInstance().getRoomType())) {
            Room room = RoomController.getInstance().getRoom();
            // The fire badge needs three things: the room loaded, fire enabled for the room, and
            // this mic's countFireState equal to 1. The badge text is the mic's profits.
            if (room != null
                    && room.isFire()
                    && currMic.getCountFireState() == 1) {
                viewHolder.fireContainer.setVisibility(View.VISIBLE);
                viewHolder.fireNumberText.setText( String.valueOf(currMic.getProfits()));
                // The crown animation needs isCrown == 1 and profits of at least 100. The tiers
                // are tested from highest to lowest; for example, 1200 fails the 3000 test and
                // gets the 1000 tier.
                boolean bigFireKingAnim =  currMic.getIsCrown() == 1  && currMic.getProfits() >= 100;
                if (bigFireKingAnim) {
                    // 火力王动画
                    if (currMic.getProfits() >= 3000) {
                        viewHolder.fireAnim.setImageAssetsFolder("fire/3000/images");
                        viewHolder.fireAnim.setAnimation("fire/3000/data.json");
                        viewHolder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                    }
                    else if (currMic.getProfits() >= 1000) {
                        viewHolder.fireAnim.setImageAssetsFolder("fire/1000/images");
                        viewHolder.fireAnim.setAnimation("fire/1000/data.json");
                        viewHolder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                    }
                    else if (currMic.getProfits() >= 500) {
                        viewHolder.fireAnim.setImageAssetsFolder("fire/500/images");
                        viewHolder.fireAnim.setAnimation("fire/500/data.json");
                        viewHolder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                    }
                    else if (currMic.getProfits() >= 100) {
                        viewHolder.fireAnim.setImageAssetsFolder("fire/100/images");
                        viewHolder.fireAnim.setAnimation("fire/100/data.json");
                        viewHolder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }

                    // When an animation shows, the left padding grows from 4dp to 8dp, so the
                    // number does not sit under the animation.
                    viewHolder.fireAnim.setVisibility(View.VISIBLE);
                    viewHolder.fireNumberText.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    viewHolder.fireAnim.playAnimation();
                }
                else if (currMic.getProfits() < 0) {
                    // 负数火力值的动画
                    viewHolder.fireAnim.setImageAssetsFolder("fire/minus/images");
                    // Negative profits always get the minus animation, whatever the crown flag.
                    viewHolder.fireAnim.setAnimation("fire/minus/data.json");
                    viewHolder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);

                    viewHolder.fireAnim.setVisibility(View.VISIBLE);
                    viewHolder.fireNumberText.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    viewHolder.fireAnim.playAnimation();
                }
                else {
                    // Zero or positive profits without the crown condition show only the number,
                    // on the default background, with the animation paused.
                    viewHolder.fireAnim.setVisibility(View.GONE);
                    viewHolder.fireAnim.pauseAnimation();
                    viewHolder.fireNumberText.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    viewHolder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
            }
            else {
                // With fire off, the text is reset to "0" and the default style restored. A later
                // RoomFireSwitchEvent that only shows the container then shows 0, not an old
                // value.
                viewHolder.fireContainer.setVisibility(View.GONE);
                viewHolder.fireAnim.setVisibility(View.GONE);
                viewHolder.fireAnim.pauseAnimation();
                viewHolder.fireNumberText.setText("0");
                viewHolder.fireNumberText.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                viewHolder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }

            // Silverlight works like fire: it needs the room flag and the mic's showSilverlight ==
            // 1.
            if (room != null
                    && room.isSilverlight()
                    && currMic.getShowSilverlight() == 1) {
                viewHolder.silverlightContainer.setVisibility(View.VISIBLE);
                viewHolder.silverlightText.setText( String.valueOf(currMic.getSilverlightProfits()));
            }
            else {
                viewHolder.silverlightContainer.setVisibility(View.GONE);
                viewHolder.silverlightText.setText("0");
            }
        }
        // For an empty seat user is still null at this point, so the contract label is worked out
        // from no user.
        if(Room.is8mic(RoomController.getInstance().getRoomType())){
            RingDisplayUtils.showContractLabel(user, viewHolder.contractFlag);
        }

        // State 3 shows the mute icon. The AudioPlayEvent handler also checks state 3 to silence
        // the wave on the user's own seat.
        if (currMic.getMicState() == 3) {
            viewHolder.muteIcon.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.muteIcon.setVisibility(View.GONE);
        }

        // 房主在老板麦
        if (currMic.getMicId() == -1
                && currMic.getMicUser() == null
                && RoomController.getInstance().getRoom() != null
                && Room.is8mic(RoomController.getInstance().getRoomType())
        ) {
            // An empty owner seat (-1) in an eight-seat room shows the room owner's avatar with
            // the "leave" mask text and the owner's name. user becomes the owner, so the wave
            // gender and long-press below apply to the owner.
            viewHolder.avatar.setVisibility(View.VISIBLE);
            UserInfo owner = RoomController.getInstance().getRoom().getOwner();
            viewHolder.avatar.loadAvatarWithSex(owner.getAvatar(), owner.getStatus(), owner.getHeadGearId(),owner.getSex());
            viewHolder.avatar.setMaskDesc(AppUtils.getString2(R.string.leave));
            // 房主暂离 没有头像时的麦位名
            viewHolder.micNameText.setVisibility(View.VISIBLE);
            viewHolder.micNameText.setText( RoomController.getInstance().getRoom().getOwner().getUserName());
            user = RoomController.getInstance().getRoom().getOwner();
        }
        else {
            // Every other seat clears the mask text, so a reused holder does not keep "leave"
            // after the owner sits.
            viewHolder.avatar.setMaskDesc("");
        }

        // The wave gender changes only when the seat has a user or shows the absent owner.
        if (user != null) {
            viewHolder.waveView.setGender(user.getSex());
        }
        // Copied into a local for the anonymous listener. A long press posts AtUserEvent for any
        // user except the current one; pressing your own seat or an empty seat does nothing, and
        // the press is consumed either way.
        UserInfo clickUser = user;
        viewHolder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickUser != null && clickUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(clickUser));
                }
                // 返回true消费掉事件
                return true;
            }
        });
        if (!TextUtils.isEmpty(currMic.getMicPic())) {
            // 显示位置
            viewHolder.defaultImg.setVisibility(View.VISIBLE);
            // The picture URL goes through UrlUtils.resolveImageUrl, with ic_send_pic_default as
            // the placeholder.
            ImageUtils.loadImageSized(getActivity(), viewHolder.defaultImg, UrlUtils.resolveImageUrl(currMic.getMicPic()), R.mipmap.ic_send_pic_default);
        }
        else {
            // The drawable is cleared as well as hidden, so a reused holder does not keep the
            // previous seat picture.
            viewHolder.defaultImg.setVisibility(View.GONE);
            viewHolder.defaultImg.setImageDrawable(null);
        }

        // Runs after the earlier label steps, so on an empty seat a custom name wins over both the
        // "number + micName" label and the owner's name shown on seat -1.
        if (currMic.getMicUser() == null && !TextUtils.isEmpty(currMic.getMiccustomName())) {
            viewHolder.micNameText.setText(currMic.getMiccustomName());
        }

        if(currMic.getMicUser()!=null &&currMic.getMicUser().getNobleInfo()!=null){
            // The noble type picks the CustomsTextView style: 12–14 gives 1, 15–17 gives 2, 18 and
            // above gives 3, and 11 or below gives 0. For example, nobleType 15 gives style 2. A
            // plain TextView is left unstyled.
            int nobleType = currMic.getMicUser().getNobleInfo().nobleType;
            if (nobleType>11 && nobleType<=14){
                if (viewHolder.micNameText instanceof CustomsTextView){
                    ((CustomsTextView) viewHolder.micNameText).setType(1);
                }
            }else if(nobleType>14 && nobleType<=17){
                if (viewHolder.micNameText instanceof CustomsTextView){
                    ((CustomsTextView) viewHolder.micNameText).setType(2);
                }
            }else if(nobleType>17){
                if (viewHolder.micNameText instanceof CustomsTextView){
                    ((CustomsTextView) viewHolder.micNameText).setType(3);
                }
            }else {
                if (viewHolder.micNameText instanceof CustomsTextView){
                    ((CustomsTextView) viewHolder.micNameText).setType(0);
                }
            }
        }else {
            if (viewHolder.micNameText instanceof CustomsTextView){
                // 普通
                ((CustomsTextView) viewHolder.micNameText).setType(0);
            }
        }
    }

    /**
     * Places the next ring slot. Slots 0 and 3 each start a new row, slots 1–2 join row 0 and
     * slots 4–5 join row 1. The row layout therefore has to exist before its later slots are
     * added, which the 0-to-5 order in rebuildMics ensures.
     */
    private void addRingSlot() {
        if (Room.is8mic(RoomController.getInstance().getRoomType())) {
            // Returns before the increment, so ringSlotCount never goes past 6.
            if (ringSlotCount>=6)return;
            LinearLayout container;
            if (ringSlotCount == 0 || ringSlotCount == 3) {
                container = new LinearLayout(getActivity());
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 将麦位挂件摆放在正中间
                // 第二排的挂件往下移动
                if (ringSlotCount == 0) {
                    // The first row is pulled up by 6dp and the second is pushed 43dp down, which
                    // places the rings between seats in their own row.
                    containerParams.topMargin = DisplayUtils.dp2px(-6);
                }
                else {
                    containerParams.topMargin = DisplayUtils.dp2px(43);
                }
                containerParams.gravity = Gravity.CENTER;
                container.setClipChildren(false);
                // Children are not clipped, so ring animations can spread past the row's bounds.
                mMicRingsContainer.addView(container, containerParams);
            }
            else if (ringSlotCount > 0 && ringSlotCount < 3) {
                container = (LinearLayout) mMicRingsContainer.getChildAt(0);
            }
            else {
                container = (LinearLayout) mMicRingsContainer.getChildAt(1);
            }
            MicRingViewHolder ringViewHolder = createRingHolder(container);
            container.addView(ringViewHolder.itemView);
            // The key is the slot index, which refreshRings matches against MicRing ids.
            ringViews.put(ringSlotCount, ringViewHolder);
        }
        // Counts even when no view was built, so counting carries on the same way in every room
        // type.
        ringSlotCount++;
    }

    private void addMic(Mic currMic) {
        // The mic takes the next free slot. positionInDatas receives the same count, but layout
        // uses micSlotCount.
        addMicSlot(currMic, micSlotCount);
    }

    /**
     * Places one seat in the grid and records the Mic in micMap. Slots 0 and 4 start new rows.
     * Each column gets its own left margin (8, -11, 14 and -11 dp), so the negative margins pull
     * columns 1 and 3 toward their neighbours.
     */
    private void addMicSlot(Mic currMic, int positionInDatas) {

        // In rooms that are not eight-seat rooms, no view is built, but the Mic is still added to
        // micMap and counted.
        if (Room.is8mic(RoomController.getInstance().getRoomType())) {
            // 摆放麦位
            if (micSlotCount>=8) return;
            // Reached only with micSlotCount below 8. A ninth mic returns above, before micMap.put
            // and before the increment.
            LinearLayout container;
            if (micSlotCount == 0 || micSlotCount == 4) {
                container = new LinearLayout(getActivity());
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (micSlotCount == 4) {
                    // The second row sits 2dp below the first, and the first row is pulled up 6dp.
                    containerParams.topMargin = DisplayUtils.dp2px(2);
                }
                else {
                    containerParams.topMargin = DisplayUtils.dp2px(-6);
                }
                container.setClipChildren(false);
                // Children are not clipped, so seat animations and badges can draw past the row's
                // edges.
                mMicsContainer.addView(container, containerParams);
            }
            else if (micSlotCount > 0 && micSlotCount < 4) {
                container = (LinearLayout) mMicsContainer.getChildAt(0);
            }
            else {
                container = (LinearLayout) mMicsContainer.getChildAt(1);
            }
            MicViewHolder viewHolder = createMicHolder(container, currMic);
            // The holder's view was inflated against this container but not attached, so its
            // layout params are LinearLayout.LayoutParams and can be changed before addView.
            LinearLayout.LayoutParams micParams = (LinearLayout.LayoutParams) viewHolder.itemView.getLayoutParams();
            if (micSlotCount == 0||micSlotCount == 4) {
                micParams.setMarginStart(DisplayUtils.dp2px(8));
            }
            if (micSlotCount == 1||micSlotCount == 5) {
                micParams.setMarginStart(DisplayUtils.dp2px(-11));
            }
            if (micSlotCount == 2||micSlotCount == 6) {
                micParams.setMarginStart(DisplayUtils.dp2px(14));
            }
            if (micSlotCount == 3||micSlotCount == 7) {
                micParams.setMarginStart(DisplayUtils.dp2px(-11));
            }
            container.addView(viewHolder.itemView);
            // Keyed by mic id, so the owner seat's holder is under -1.
            micViews.put(currMic.getMicId(), viewHolder);
        }
        // micMap belongs to the base class. Click handlers and event handlers read it by mic id to
        // get the Mic current at the time.
        micMap.put(currMic.getMicId(), currMic);
        micSlotCount++;
    }

    /**
     * Stops the gift animation on one seat. An id with no holder is ignored.
     */
    private void stopMicAnim(int micId) {
        if (micViews == null || micViews.get(micId) == null) {
            return;
        }
        micViews.get(micId).stopAnim();
    }

    private MicRingViewHolder createRingHolder(ViewGroup parent) {
        // The ring view is inflated against the row but not attached; addRingSlot adds it.
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_mic_ring_eight, parent, false);
        return new MicRingViewHolder(itemView);
    }
    /**
     * Builds one seat holder. It sets per-type colours and lock icons, hides the emoji views,
     * wires the countdown selector, the seat tap and the avatar tap, and binds the seat before
     * returning. The tap listeners capture only micId and fetch the Mic from micMap when tapped.
     * The countdown selector reads the micInfo object captured here.
     */
    private   MicViewHolder createMicHolder(ViewGroup parent, Mic micInfo) {
        int layoutRes = 0;
        if (Room.is8mic(RoomController.getInstance().getRoomType())) {
            // layoutRes is set only for eight-seat rooms; rebuildMics calls this only for those.
            layoutRes = R.layout.item_mike_eight;

        }
        View itemView = getActivity().getLayoutInflater().inflate(layoutRes, parent, false);
        final int micId = micInfo.getMicId();
        MicViewHolder viewHolder = new MicViewHolder(itemView);
        // The present counter is hidden whenever a holder is created.
        viewHolder.presentCountText.setVisibility(View.GONE);

        // Types 18, 19 and 20 set their own name colour and lock icon. Other types keep the
        // layout's defaults.
        switch (RoomController.getInstance().getRoomType()) {
            case 18:
                viewHolder.micNameText.setTextColor(AppUtils.getColor2(R.color.color_C2DBFF));
                viewHolder.lockIcon.setImageResource(R.mipmap.ic_mic_sleep_lock);
                break;
            case 19:
                viewHolder.micNameText.setTextColor(AppUtils.getColor2(R.color.color_C2FFEA));
                viewHolder.lockIcon.setImageResource(R.mipmap.ic_mic_hang_lock);
                break;
            case 20:
                viewHolder.micNameText.setTextColor(AppUtils.getColor2(R.color.color_E9DAFF));
                viewHolder.lockIcon.setImageResource(R.mipmap.ic_mic_listen_lock);
                break;
        }

        // For every type except 2, the emoji views start hidden. In type 2 these views are not
        // looked up.
        switch (RoomController.getInstance().getRoomType()) {
            case 2:
                break;
            default:
                viewHolder.resultSvga.setVisibility(View.GONE);
                viewHolder.gifImg.setVisibility(View.GONE);
                viewHolder.resultImg.setVisibility(View.GONE);
                break;
        }

        if( Room.is8mic(RoomController.getInstance().getRoomType())){

            if (viewHolder.selectDownText != null) {
                // Tapping the countdown selector highlights this seat and posts CountDownMicEvent,
                // flagging whether this mic's countdown time is above zero.
                ViewClickUtils.throttleClick(viewHolder.selectDownText, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        highlightMic(micId);
                        EventBus.getDefault()
                                .post(new CountDownMicEvent(micId, micInfo.getCountDownTime() > 0));
                    }
                });
            }
        }

        // 麦位的点击事件监听
        ViewClickUtils.throttleClickWithMapper(viewHolder.musicPositionImg, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Seat tap, main case: selectedMicId 0 means the user has no seat. Taking the
                // owner seat needs owner or admin rights and the user off the mic. Other users may
                // not use seat -1. A locked seat opens the menu for owners and admins and shows a
                // toast for others. An unlocked seat opens the menu for owners and admins and
                // starts the seat-taking flow for others.
                AnalyticsManager.getInstance().reportEvent("room_mic");
                // The Mic is read at tap time, so it reflects the latest rebind, not the Mic
                // present when the holder was built.
                Mic itemClickMic = micMap.get(micId);

                if (selectedMicId == 0) {
                    // 房主或者是管理员
                    if (Room.is8mic(RoomController.getInstance().getRoomType())
                            && itemClickMic.getMicId() == -1) {
                        if (getActivity().isSelfRoomOwner()
                                || RoomAdminManager.isSelfAdmin()) {
                            // An owner or admin already on a mic does not take this branch. Owners
                            // then go on to the steps below, and admins who are not the owner
                            // return at the next check.
                            if (!RoomController.getInstance().isSelfOnMic()) {
                                // The target seat is stored before the flow starts, so
                                // permissionCallback can tell which seat was asked for.
                                selectedMicId = -1;
                                UCropEntity.Builder builder = UCropEntity.Builder.from(getActivity());
                                builder.setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                        .build()
                                        .start(permissionCallback);
                                                            return;
                            }
                        }
                        else {
                            // 非房主和管理员不能上房主麦位
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        }
                    }

                    if (itemClickMic.getMicId() == -1
                            && !getActivity().isSelfRoomOwner()) {
                        return;
                    }

                    // 查看当前是不是锁麦位置
                    if (itemClickMic.getMicState() == 1) {
                        // 当前是锁麦，那么只有管理员或者房主才能进入
                        if (RoomAdminManager.isSelfAdmin()
                                || getActivity().isSelfRoomOwner()
                        ) {
                            // 可以点击锁麦位置，查看麦位状态
                            EventBus.getDefault().post(new OpenMicMenuEvent(itemClickMic));
                        }
                        else {
                            // 不能选择锁麦的麦位
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                    }
                    else {
                        // 选中麦位

                        selectedMicId = itemClickMic.getMicId();
                        // selectedMicId is set to the tapped seat before the role check, so an
                        // owner or admin who only opens the menu also has it set.
                        if (RoomAdminManager.isSelfAdmin()
                                || getActivity().isSelfRoomOwner()) {
                            // 管理员选择麦位，那么就应该是弹出菜单
                            EventBus.getDefault().post(new OpenMicMenuEvent(itemClickMic));
                        }
                        else {
                            UCropEntity.Builder builder = UCropEntity.Builder.from(getActivity());
                            builder.setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build()
                                    .start(permissionCallback);
                        }
                    }
                }
                else {
                    // 切换麦位
                    if (getActivity().isSelfRoomOwner()
                            && RoomController.getInstance().getRoomType() != 2) {
                        // 房主可以弹出麦位菜单
                        EventBus.getDefault().post(new OpenMicMenuEvent(itemClickMic));
                    }

                    // 管理员将直接弹出菜单
                    if (RoomAdminManager.isSelfAdmin()
                            && RoomController.getInstance().getRoomType() != 2) {
                        // 管理员直接弹出麦位菜单
                        EventBus.getDefault().post(new OpenMicMenuEvent(itemClickMic));
                        // An admin gets the menu and nothing more, so the seat-switch logic below
                        // runs only for users who are not admins (or in room type 2).
                        return;
                    }

                    // Switching seats is offered only in eight-seat rooms, to users already seated
                    // who are not the owner. Locked seats and the owner seat are refused.
                    if (   Room.is8mic(RoomController.getInstance().getRoomType())&&selectedMicId != 0
                            && !getActivity().isSelfRoomOwner()) {
                        // 检测麦位点击动作
                        if (itemClickMic.getMicState() == 1) {
                            if (RoomAdminManager.isSelfAdmin()
                            ) {
                                // 可以点击锁麦位置，查看麦位状态
                                EventBus.getDefault().post(new OpenMicMenuEvent(itemClickMic));
                            }
                            else {
                                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                            }
                        }
                        else {
                            if (Room.is8mic(RoomController.getInstance().getRoomType())
                                    && itemClickMic.getMicId() == -1) {
                                // 不能切换到房主麦位
                                ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                return;
                            }
                            // 弹出麦位切换选项
                            new ConfirmDialog(getActivity())
                                    .setTitleRes(R.string.confirm_change_mic)
                                    .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                                        @Override
                                        public void onConfirm(ConfirmDialog view) {
                                            // The confirm handler records the current seat as
                                            // previousMicId and the tapped seat as selectedMicId
                                            // before starting the flow, so permissionCallback can
                                            // move the user off the old seat and onto the new one.
                                            RoomController.getInstance().upMicReported = true;
                                            // 先下麦
                                            previousMicId = selectedMicId;
                                            // 再上麦
                                            selectedMicId = itemClickMic.getMicId();
                                            UCropEntity.Builder builder = UCropEntity.Builder.from(getActivity());
                                            builder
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
        }, ConditionalConsumer.restrictedViewAction);
        // Avatar tap: the owner, while off the mic, takes the empty owner seat. Seat -1 otherwise
        // opens the room owner's card, since that avatar can show the absent owner. Any other seat
        // opens the card of its current user, if there is one.
        ViewClickUtils.throttleClick( viewHolder.avatar, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance()
                        .reportEvent("room_mic_user");

                if (micId == -1  && RoomController.getInstance().isRoomOwner() && !RoomController.getInstance().isSelfOnMic()
                        && Room.is8mic(RoomController.getInstance().getRoomType())) {
                    selectedMicId = -1;
                    UCropEntity.Builder builder = UCropEntity.Builder.from(getActivity());
                    builder.setMimeTypes(Manifest.permission.RECORD_AUDIO)
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(permissionCallback);
                    return;
                }
                if (micId == -1 && Room.is8mic(RoomController.getInstance().getRoomType())) {
                    if (RoomController.getInstance().getRoom() != null) {
                        EventBus.getDefault()
                                .post(new OpenUserCardEvent(RoomController.getInstance().getRoom()
                                        .getOwner()));
                    }
                    return;
                }

                // The Mic is read from micMap at tap time. An empty seat opens no card.
                Mic mc = micMap.get(micId);
                if (mc != null && mc.getMicUser() != null) {
                    EventBus.getDefault()
                            .post(new OpenUserCardEvent(mc.getMicUser()));
                }
            }
        });
        // The holder is painted before addMicSlot attaches it, so the seat first appears already
        // showing its current state.
        bindMic(viewHolder, micInfo);

        return viewHolder;
    }

    /**
     * Types 18, 19 and 20 give all four background images the same drawable. Any other type leaves
     * them as they are.
     */
    private void updateMicBackgrounds() {
        switch (RoomController.getInstance().getRoomType()) {
            case 18:
                ivMicBg1.setImageResource(R.mipmap.ic_mic_sleep_bg);
                ivMicBg2.setImageResource(R.mipmap.ic_mic_sleep_bg);
                ivMicBg3.setImageResource(R.mipmap.ic_mic_sleep_bg);
                ivMicBg4.setImageResource(R.mipmap.ic_mic_sleep_bg);
                break;
            case 19:
                ivMicBg1.setImageResource(R.mipmap.ic_mic_hang_bg);
                ivMicBg2.setImageResource(R.mipmap.ic_mic_hang_bg);
                ivMicBg3.setImageResource(R.mipmap.ic_mic_hang_bg);
                ivMicBg4.setImageResource(R.mipmap.ic_mic_hang_bg);
                break;
            case 20:
                // 听音乐麦位背景
                ivMicBg1.setImageResource(R.mipmap.ic_mic_listen_music_bg);
                ivMicBg2.setImageResource(R.mipmap.ic_mic_listen_music_bg);
                ivMicBg3.setImageResource(R.mipmap.ic_mic_listen_music_bg);
                ivMicBg4.setImageResource(R.mipmap.ic_mic_listen_music_bg);
                break;
        }
    }

    @Override
    protected void initViews() {
        // register() runs first, so the @Subscribe handlers below are set up before the seats are
        // built.
        register();
        presenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);
        updateMicBackgrounds();
        // The background and the seats are set up before the auto-seat check below, because that
        // check reads micMap.
        rebuildMics();

        // When isVisible() is false and the current user owns the room but is off the mic, the
        // empty owner seat -1 is claimed at once through the seat-taking flow.
        if (    !isVisible() &&getActivity().isSelfRoomOwner()
                && !RoomController.getInstance()
                .isSelfOnMic()) {
            if (   Room.is8mic(RoomController.getInstance().getRoomType())
                    &&micMap.get(-1) != null && micMap.get(-1).getMicUser() == null
            ) {
                selectedMicId = -1;
                UCropEntity.Builder builder = UCropEntity.Builder.from(getActivity());
                builder.setMimeTypes(Manifest.permission.RECORD_AUDIO)
                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                        .build()
                        .start(permissionCallback);

            }
        }
    }

     /**
      * Shows the selected icon on the seat whose id matches and the selectable text on every other
      * seat that has an icon. CountDownEvent passes -100, which matches no mic id, so every seat
      * shows the text.
      */
     void highlightMic(int micPosition) {
        if (micViews != null) {
            for (Integer key : micViews.keySet()) {
                MicViewHolder viewHolder = micViews.get(key);
                if (viewHolder == null) {
                    continue;
                }

                // The key is checked for null first, because comparing it to the int needs
                // unboxing.
                if (key != null&& micPosition == key) {
                    viewHolder.selectDownIcon.setVisibility(View.VISIBLE);
                    viewHolder.selectDownText.setVisibility(View.GONE);
                }
                else {
                    if (viewHolder.selectDownIcon != null) {
                        viewHolder.selectDownIcon.setVisibility(View.GONE);
                        viewHolder.selectDownText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    @Override
    protected void refreshAfterAnim() {
        // After the base-class animation ends, contract labels and rings are redrawn.
        refreshMicUsers();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Plays a gift on one seat. A ".gif" resource is loaded with loadCenterCropImage and any other
     * resource with loadProcessedImage; then the holder's gift animation restarts. A seat with no
     * holder shows nothing.
     */
    @Override
    public void showPresent(int micId, PresentInfo present) {
        LogUtils.v("RoomMicsBlock", "animate gift:" + present.getGiftName());

        MicViewHolder viewHolder = micViews.get(micId);
        if (viewHolder != null) {
            if (present.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), viewHolder.giftImg, UrlUtils.resolveImageUrl(present.getGiftResource()));
            }
            else {
                ImageUtils.loadProcessedImage(getActivity(), viewHolder.giftImg, UrlUtils.resolveImageUrl(present.getGiftResource()));
            }
            viewHolder.startAnim();
        }
    }

    /**
     * Rebinds the mic with id micId from micMap, then runs refreshMicView, then notifies the radio
     * host if the mic is -1.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder viewHolder = micViews.get(micId);
        Mic selectedMic = micMap.get(micId);
        // bindMic returns at once for a null holder, so a mic id without a view changes nothing on
        // screen.
        bindMic(viewHolder, selectedMic);

        refreshMicView(micId);
        postRadioHostEvent(micId, selectedMic);
    }

    /**
     * Plays an emoji on a seat, one at a time per seat. emojPlaying works as a gate: while a seat
     * has an entry, later emojis go to queueEmoj, and showEmojThenFinish moves on to the next
     * through playNextEmoj. SVGA emojis finish when their animation does; GIF emojis finish
     * through FinishGifRunnable after 2000 ms.
     */
    @Override
    protected void playEmoj(final int micId, @NonNull Emoj emoj, int emojResult) {
        // A mic id missing from micMap drops the emoji without queuing it.
        Mic currMic = micMap.get(micId);
        if (currMic == null) {
            return;
        }

        final MicViewHolder viewHolder = micViews.get(micId);
        Boolean playing = emojPlaying.get(currMic.getMicId());
        final UserInfo micUser = currMic.getMicUser();
        if (playing == null) {
            // 当前麦位没有在播放表情
            emojPlaying.put(currMic.getMicId(), true);

            // 播放表情
            String result;
            // emojResult counts from 1. For example, 3 picks results[2]. A value of 0, or one past
            // the array's end, gives an empty result, so no result image is shown.
            int index = emojResult - 1;
            if (index >= 0 && index < emoj.getResults().length) {
                result = emoj.getResults()[index];
            }
            else {
                result = "";
            }

            // Type 0 emojis play once as an asset SVGA (no loop). When the animation finishes, the
            // view is hidden and the result step runs.
            if (emoj.getEmojType() == 0 && viewHolder != null) {
                viewHolder.resultSvga.setVisibility(View.VISIBLE);
                viewHolder.resultSvga.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        viewHolder.resultSvga.setVisibility(View.GONE);
                        showEmojThenFinish(micUser, viewHolder, currMic.getMicId(), emoj, result);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                }); // callback for complete to show
                SvgaUtils.playAssetSvgaWithLoop(viewHolder.resultSvga, emoj.getAnim(), false);
            }
            else {
                // 播放图片动画
                viewHolder.gifImg.setVisibility(View.VISIBLE);
                // 使用一个runnable在指定时候执行清除状态代码
                final GifAnimCallback loadListener = new GifAnimCallback(viewHolder, currMic.getMicId(), emoj, result, micUser);
                // The callback is stored on the GIF view, where bindMic finds it when the seat
                // empties.
                viewHolder.gifImg.setTag(R.id.tag_gif_anim_callback, loadListener);
                ImageUtils.loadRawImage(getActivity(), viewHolder.gifImg, "file:///android_asset/" + emoj.getAnim());
                // The GIF is not tracked until it ends; the finish step runs after a fixed 2000
                // ms.
                handler.postDelayed(new FinishGifRunnable(loadListener), 2000);
            }
        }
        else {
            // While an emoji is playing on this seat, later ones are queued with their result and
            // wait.
            queueEmoj(currMic.getMicId(), emoj, emojResult);
        }
    }

    /**
     * Starts or stops the voice wave of one seat. On the user's own seat, if they are muted or the
     * seat is in state 3, the wave is always silenced. That path returns before onAudioPlayEvent;
     * every other path, including a seat without a holder, passes the event on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        Mic mic = micMap.get(event.micId);
        MicViewHolder holder = micViews.get(event.micId);
        if(holder!=null&&holder.waveView!=null) {
            if (event.micId == selectedMicId && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                // 自己所在麦位静音时不播放
                holder.waveView.release();
                holder.micVolumeImg.setVisibility(View.GONE);
                return;
            } else {
                if (event.playing) {
                    holder.waveView.play();
                } else {
                    holder.waveView.release();
                    holder.micVolumeImg.setVisibility(View.GONE);
                }
            }
        }
        onAudioPlayEvent(event);

    }

    /**
     * Looks up every seat view once at construction. The fire, silverlight, countdown-selector and
     * name-layout views are found only in eight-seat rooms; the emoji, lock and countdown views
     * are not found in room type 2 and stay null there.
     */
    static
    class MicViewHolder {
        View itemView;
        // 用于显示麦位序号
        TextView tagIdText;
        ImageView defaultImg;// 默认麦位
        ImageView musicPositionImg;  // 固定麦位
        View defaultImgMask;        // 默认麦位mask
        AvatarView avatar;
        ImageView muteIcon;         // 禁音图标
        ImageView giftImg;
        ImageView gifImg;           // 表情动画显示控件
        SVGAImageView resultSvga;        // 表情动画结果显示控件
        ImageView resultImg;
        ImageView contractFlag;    // 麦位守护标志
        RelativeLayout musicLockLayout;    // 麦位锁定标志
        LottieMicView waveView;    // 麦位说话声动画

        ImageView micVolumeImg;    // 麦上说话图标
        TextView micNameText;     // 麦位名称

        TextView presentCountText;

        LottieAnimationView sleepAnim;
        ImageView lockIcon;

        TextView countDownText;
        /**
         * Wraps giftImg. startAnim and stopAnim forward to it.
         */
        BaseMicsBlock.GiftAnimHelper giftAnimHelper;

        SVGAImageView contractSvga;     // 麦位守护标识
        View fireContainer; // 火力值背景
        View silverlightContainer;  // 银光值背景
        TextView fireNumberText; // 火力值
        TextView silverlightText;   // 银光值
        LottieAnimationView fireAnim;   // 火力动画
        View selectDownIcon;         // 倒计时选中图标
        View selectDownText;       // 倒计时选择文本
        View micNameLayout;

        LinearLayout sliceItemsContainer;
        public MicViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            tagIdText = itemView.findViewById(R.id.tv_mic_no_tag_id);
            defaultImg = itemView.findViewById(R.id.iv_mic_default_img_id);
            musicPositionImg = itemView.findViewById(R.id.iv_music_position_id);
            defaultImgMask = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatar = itemView.findViewById(R.id.iv_head_id);
            muteIcon = itemView.findViewById(R.id.id_iv_mute_id);
            giftImg = itemView.findViewById(R.id.iv_item_gift_id);
            contractFlag = itemView.findViewById(R.id.iv_mic_contract_flag);
            waveView = itemView.findViewById(R.id.lv_me_wave_view_id);
            micVolumeImg = itemView.findViewById(R.id.micVolum);
            micNameText = itemView.findViewById(R.id.tv_mic_name_id);
            presentCountText = itemView.findViewById(R.id.presentCount);
            sleepAnim = itemView.findViewById(R.id.lvSleep);
            lockIcon = itemView.findViewById(R.id.iv_music_lock_id);
            if (Room.is8mic(RoomController.getInstance().getRoomType())) {
                contractSvga = itemView.findViewById(R.id.iv_contract_id);
                fireContainer = itemView.findViewById(R.id.ll_user_fire_cont_id);
                silverlightContainer = itemView.findViewById(R.id.fl_mic_silverlight);
                fireNumberText = itemView.findViewById(R.id.tv_user_fire_number_id);
                silverlightText = itemView.findViewById(R.id.tv_mic_silverlight);
                fireAnim = itemView.findViewById(R.id.lvFire);
                selectDownIcon = itemView.findViewById(R.id.ivSelectDown);
                selectDownText = itemView.findViewById(R.id.tvSelectDown);
                micNameLayout = itemView.findViewById(R.id.lyMicName);
                sliceItemsContainer = itemView.findViewById(R.id.ll_slice_item_mics);
            }

            switch (RoomController.getInstance().getRoomType()) {
                case 2:
                    break;
                default:
                    resultSvga = itemView.findViewById(R.id.img_anim_view_id);
                    resultImg = itemView.findViewById(R.id.iv_mics_result_id);
                    gifImg = itemView.findViewById(R.id.iv_anim_view_gif_id);
                    musicLockLayout = itemView.findViewById(R.id.rl_music_lock_id);
                    countDownText = itemView.findViewById(R.id.tv_mic_count_down_id);
                    break;
            }

            giftAnimHelper = new BaseMicsBlock.GiftAnimHelper(giftImg);
        }

        /**
         * Changes the fire badge on a RoomFireSwitchEvent. State 1 shows it only if the mic's
         * countFireState is 1; state 2 hides it; state 3 resets the value and style without
         * changing visibility. Any other state is ignored, as is a holder without the badge.
         */
        public void updateFireState(int fireState, Mic mic) {
            if (fireContainer == null) {
                return;
            }

            switch (fireState) {
                case 1:
                    if (mic != null
                            && mic.getCountFireState() == 1) {
                        fireContainer.setVisibility(View.VISIBLE);
                    }
                    else {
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
            }
        }

        /**
         * Works like updateFireState for the silverlight badge: 1 shows it if the mic's
         * showSilverlight is 1, 2 hides it, and 3 only resets the text to "0".
         */
        public void updateSilverlightState(int fireState, Mic mic) {
            if (silverlightContainer == null) {
                return;
            }

            switch (fireState) {
                case 1:
                    if (mic != null
                            && mic.getShowSilverlight() == 1) {
                        silverlightContainer.setVisibility(View.VISIBLE);
                    }
                    else {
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
        /**
         * Stops any running gift animation before playing again, so a new gift restarts the
         * animation instead of overlapping the old one.
         */
        public void startAnim() {
            giftAnimHelper.stopAnim();
            giftAnimHelper.playAnim();
        }

        public void stopAnim() {
            giftAnimHelper.stopAnim();
        }
    }

    // 麦位之间的挂件
    static class MicRingViewHolder {
        /**
         * The root view that addRingSlot places in a row, and the SVGA view that refreshRings
         * draws the seat link into.
         */
        View itemView;
        SVGAImageView ringSvga;


        public MicRingViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            ringSvga = itemView.findViewById(R.id.svga_item_mic_ring);
        }
    }

    /**
     * Posted by playEmoj with a 2000 ms delay to end a GIF emoji through its callback.
     */
    class FinishGifRunnable implements Runnable {

        GifAnimCallback callback;

        public FinishGifRunnable(GifAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    /**
     * Carries what a GIF emoji needs to finish: the holder, mic id, emoji and result text. It is
     * also stored on the GIF view under tag_gif_anim_callback.
     */
    class GifAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String resultText;
        UserInfo micUser;
        public boolean finished;

        public GifAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String resultText, UserInfo micUser) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.resultText = resultText;
        }

        @Override
        public void onCancel() {

        }

        public void finish() {
            // The finished flag makes finish take effect once; it is set only after
            // showEmojThenFinish has been called.
            if (!finished) {
                holder.gifImg.setVisibility(View.GONE);
                holder.gifImg.setTag(R.id.tag_gif_anim_callback, null);
                showEmojThenFinish(micUser, holder, micId, emoj, resultText);
                finished = true;
            }
        }
    }

    /**
     * Hides both the selected icon and the selectable text on every seat that has them.
     * CountDownHideEvent calls it.
     */
    void clearHighlights() {

        if (micViews != null) {
            for (Integer key : micViews.keySet()) {
                MicViewHolder viewHolder = micViews.get(key);
                if (viewHolder.selectDownIcon != null) {
                    viewHolder.selectDownIcon.setVisibility(View.GONE);
                    viewHolder.selectDownText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        // Stops the emoji and gift animations on the seat the user was going for, and rebinds it
        // before both seat ids are reset, because onMicChanged reads the old selectedMicId.
        stopEmojForMic(selectedMicId);
        stopMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_8;
    }

    /**
     * Type 0 (checked against the current user's uid) records the user's new seat. Type 1 stops
     * the seat's animations and, if it was the user's seat, clears selectedMicId and
     * previousMicId. Both types then rebind the seat and refresh labels and rings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        switch (event.type) {
            case 0:
                if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                    selectedMicId = event.mic.getMicId();
                }
                break;
            case 1:
                stopEmojForMic(event.mic.getMicId());
                stopMicAnim(event.mic.getMicId());
                if (event.mic.getMicId() == selectedMicId) {
                    previousMicId = 0;
                    selectedMicId = 0;
                }
                break;
        }
        onMicChanged(event.mic.getMicId());
        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicOperateMessage event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);
        Mic selectedMic = micMap.get(selectedMicId);
        // The emoji plays on the user's own seat. It is dropped if the emoji id is unknown, the
        // seat is not in micMap, or the user has no seat.
        if (emoj == null || selectedMic == null ||selectedMicId == 0) {
            return;
        }

        playEmoj(selectedMicId, emoj, event.result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        for (RoomMicrophoneMessage.MicrophoneInfo micInfo : event.micPorNS) {
            // Each changed entry is identified by micIndex, used as the mic id, and that seat is
            // rebound from micMap.
            int micId = micInfo.micIndex ;
            MicViewHolder viewHolder = micViews.get(micId);
            Mic currMic = micMap.get(micId);
            bindMic(viewHolder, currMic);
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomVestVerifyEvent event) {
        if (Room.is8mic(RoomController.getInstance().getRoomType())) {
            try {
                // Mic ids 2 to 8 that have a user show the room's roomVest before the user name.
                // An exception for one id, such as a missing holder or Mic, is caught outside the
                // loop and stops the remaining ids.
                for (int i = 2; i <= 8; i++) {
                    MicViewHolder viewHolder = micViews.get(i);
                    Mic currMic = micMap.get(i);
                    // 麦位名显示为 房间标识 + 用户昵称
                    if (RoomController.getInstance().getRoom()!=null){
                        String  micRoomVest =RoomController.getInstance().getRoom().getRoomVest();
                        if (currMic.getMicUser() != null) {
                            viewHolder.micNameText.setText(micRoomVest + currMic.getMicUser().getUserName());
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
        for (Integer pos: micViews.keySet()) {
            MicViewHolder viewHolder = micViews.get(pos);
            if (viewHolder == null) {
                continue;
            }

            Mic mic = null;
            // The Mic is looked up only for state 1, the only state in which updateFireState reads
            // it.
            if (event.state == 1) {
                mic = micMap.get(pos);
            }
            viewHolder.updateFireState(event.state, mic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        for (Integer pos: micViews.keySet()) {
            MicViewHolder viewHolder = micViews.get(pos);
            if (viewHolder == null) {
                continue;
            }

            Mic mic = null;
            // As for fire, only state 1 needs the Mic.
            if (event.state == 1) {
                mic = micMap.get(pos);
            }
            viewHolder.updateSilverlightState(event.state, mic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage event) {
        // Text chat messages go to the base class's onRoomEmojMessage.
        onRoomEmojMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        // A room reload rebuilds every seat and ring from scratch, which also resets
        // selectedMicId.
        rebuildMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        // User, join, leave and contract events all redo the contract labels and rings through
        // refreshMicUsers.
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
        // Ring, keepsake and resource-download events all redraw the rings from RoomController's
        // current ring list.
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomKeepsakeRefreshEvent event){
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        // Nothing happens while isVisible() is true. Otherwise the current seat becomes
        // previousMicId and the event's mic becomes the target, before the seat-taking flow
        // starts.
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        UCropEntity.Builder builder = UCropEntity.Builder.from(getActivity());
        builder.setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // -100 matches no mic id, so every seat shows its countdown-selection text.
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        clearHighlights();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipKeepsakeEvent event){
        refreshRings();
    }

}

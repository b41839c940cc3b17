/*
 * Builds and keeps in sync the seat views of a voice room. Each Mic from RoomController gets an
 * inflated item view and a MicViewHolder, placed in up to three row layouts, and bindMicView draws
 * its occupant, name, lock and mute state, countdown, fire counter and contract animation.
 * initViews registers the block, fetches the presenter and calls reloadMics, which rebuilds every
 * seat through addMic, addMicView, createMicView and bindMicView. After that, EventBus handlers
 * and inherited callbacks look seats up in micViews and micMap, both keyed by mic id, and rebind
 * single seats through onMicChanged or bindMicView. selectedMicId, with previousMicId, holds the
 * seat the current user sits on or is moving to, and seat clicks, emoji sending and voice waves
 * all read it.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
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
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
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
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.CountDownEvent;
import com.jalvetor.mutter.ui.room.event.CountDownHideEvent;
import com.jalvetor.mutter.ui.room.event.CountDownMicEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing PresentView lets the presenter fetched in initViews call showPresent on this block
 * to play a gift animation on a seat.
 */
public class RoomCooperativeCombatBlock01 extends BaseMicsBlock implements PresentView  {

    /**
     * Obtained in initViews from the activity, with this block passed as the view.
     */
    private RoomMarker presenter;
    /**
     * Holders keyed by mic id, where the host seat uses -1. addMicView fills it, and reloadMics
     * clears it before a rebuild. Ids are seat identifiers, not positions in the rows.
     */
    private Map<Integer, MicViewHolder> micViews = new HashMap<>();
    /**
     * Its direct children are the row LinearLayouts that addMicView creates. Seat views live
     * inside those rows, not directly in this container.
     */
    @BindView(R.id.id_debris_room_mics_id)
    LinearLayout mMicsContainer;
    //已添加的麦位数量
    private int micCount = 0;
    //麦位数量上限
    private int micLimit = 0;
    //房间第一个标签所在的组
    private int tagGroup = RoomController.getInstance().getRoom().getTagIds().get(0) / 100;

    /**
     * Posted by playEmoj with a 2000 ms delay to end a GIF emoji. It only forwards to the
     * callback's complete().
     */
    class EmojiAnimRunnable implements Runnable {
        EmojiAnimCallback callback;

        public EmojiAnimRunnable(RoomCooperativeCombatBlock01.EmojiAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // complete() checks its finished flag, so this does nothing if the emoji was already
            // completed.
            callback.complete();
        }
    }

    /**
     * Created for each GIF emoji and stored as a tag on the holder's animGif, so bindMicView can
     * find it when the seat empties. onCancel does nothing here, so bindMicView clears the tag and
     * hides the views itself.
     */
    class EmojiAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String result;
        UserInfo info;
        /**
         * Set by the first complete() call, so later calls cannot show the result or advance the
         * queue twice.
         */
        public boolean finished;

        public EmojiAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String result, UserInfo info) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.result = result;
        }


        @Override
        public void onCancel() {
        }


        /**
         * Hides the GIF and clears its tag before showEmojiResult, which shows the result image if
         * there is one and then moves on to the next queued emoji for this seat.
         */
        public void complete() {
            if (!finished) {
                holder.animGif.setVisibility(View.GONE);
                holder.animGif.setTag(R.id.tag_gif_anim_callback, null);
                showEmojiResult(info, holder, micId, emoj, result);
                finished = true;
            }
        }
    }


    /**
     * Caches the child views of one item_mike_nine seat view. Which views are looked up depends on
     * the room type when the holder is built: fire, select-down and name-layout views only for
     * types 8 and 9, contractAnim for types 3, 8 and 9, and the emoji, lock and countdown views
     * for every type except 2. Views that are not looked up stay null, so callers check the room
     * type or null first.
     */
    static class MicViewHolder {
        View root;
        AvatarView headAvatar;
        TextView micName;
        TextView tagNoText;

        ImageView defaultImg;

        ImageView musicPosition;

        View defaultImgMgl;


        ImageView muteIcon;
        ImageView giftImg;
        WaveView meWave;

        /**
         * Plays the seat occupant's contract SVGA. Its tag holds the name of the animation
         * resource last applied, compared in bindMicView and refreshContractAnims.
         */
        SVGAImageView contractAnim;

        View fireContainer;
        TextView fireNumber;
        LottieAnimationView fireAnim;
        /**
         * Wraps giftImg. It is created for every room type, unlike the type-dependent views.
         */
        GiftAnimHelper giftHolder;

        View selectDownIcon;
        View selectDownText;
        View micNameLayout;

        LinearLayout sliceItems;

        SVGAImageView animView;
        ImageView resultImg;
        ImageView animGif;
        RelativeLayout musicLockLayout;
        TextView countDownText;

        public MicViewHolder(@NonNull View itemView) {
            root = itemView;
            tagNoText = itemView.findViewById(R.id.tv_mic_no_tag_id);
            defaultImg = itemView.findViewById(R.id.iv_mic_default_img_id);
            musicPosition = itemView.findViewById(R.id.iv_music_position_id);
            defaultImgMgl = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);
            headAvatar = itemView.findViewById(R.id.iv_head_id);
            muteIcon = itemView.findViewById(R.id.id_iv_mute_id);
            giftImg = itemView.findViewById(R.id.iv_item_gift_id);
            meWave = itemView.findViewById(R.id.id_me_wave_view_id);
            micName = itemView.findViewById(R.id.tv_mic_name_id);

            // getRoomType is read again for each check, so the type at construction decides which
            // fields are filled.
            if(RoomController.getInstance().getRoomType() == 9||RoomController.getInstance().getRoomType() == 8){
                contractAnim = itemView.findViewById(R.id.iv_contract_id);
                fireContainer = itemView.findViewById(R.id.ll_user_fire_cont_id);
                fireNumber = itemView.findViewById(R.id.tv_user_fire_number_id);
                fireAnim = itemView.findViewById(R.id.lvFire);

                selectDownIcon = itemView.findViewById(R.id.ivSelectDown);
                selectDownText = itemView.findViewById(R.id.tvSelectDown);
                micNameLayout = itemView.findViewById(R.id.lyMicName);

                sliceItems = itemView.findViewById(R.id.ll_slice_item_mics);
            }
            if (RoomController.getInstance().getRoomType() == 3) {
                contractAnim = itemView.findViewById(R.id.iv_contract_id);
            }

            if(RoomController.getInstance().getRoomType() != 2){
                animView = itemView.findViewById(R.id.img_anim_view_id);
                resultImg = itemView.findViewById(R.id.iv_mics_result_id);
                animGif = itemView.findViewById(R.id.iv_anim_view_gif_id);
                musicLockLayout = itemView.findViewById(R.id.rl_music_lock_id);
                countDownText = itemView.findViewById(R.id.tv_mic_count_down_id);
            }
            // Built after the lookups because it needs giftImg, which is found for every room
            // type.
            giftHolder = new GiftAnimHelper(giftImg);
        }

        /**
         * Handles a room-wide fire switch. A null fireContainer means the holder was built for a
         * type other than 8 or 9, so nothing happens. State 2 hides the counter. State 1 shows it
         * only when the given mic has getCountFireState() == 1, so a null mic hides it. State 3
         * resets the number to "0" with the plain background and stops the Lottie animation, but
         * leaves the container's visibility as it was. Other states change nothing.
         */
        public void updateFire(int state, Mic mic) {

            if (fireContainer == null) {
                return;
            }

            switch (state) {
                case 2://房间烟花未开启
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 1://房间烟花开启状态

                    if (mic!= null && mic.getCountFireState()==1) {
                        fireContainer.setVisibility(View.VISIBLE);
                    } else {
                        fireContainer.setVisibility(View.GONE);
                    }
                    break;
                case 3://房间烟花关闭状态
                    //用户麦位烟花数值恢复默认值
                    fireNumber.setText("0");
                    fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnim.setVisibility(View.GONE);
                    fireAnim.pauseAnimation();
                    break;
            }


        }

        /**
         * Calls stopAnim before playAnim, so a gift that arrives while another is on screen goes
         * through the stop path before the new one starts.
         */
        public void startAnim() {
            giftHolder.stopAnim();
            giftHolder.playAnim();
        }

        public void stopAnim() {
            giftHolder.stopAnim();
        }
    }



    /**
     * Redraws contract animations for room types 8 and 9 from the controller's mic list, skipping
     * ids that have no holder. An empty seat or a user without contract info hides the view. The
     * running SVGA is stopped only when the contract's resource-anim name differs from the
     * holder's tag. The tag is then updated, and the file named by getMicResource at the contract
     * level is played from the goods directory. bindMicView repeats the same steps for a single
     * seat.
     */
    private void refreshContractAnims() {
        if(RoomController.getInstance().getRoomType() == 9|| RoomController.getInstance().getRoomType() == 8){
            for (Mic mic : RoomController.getInstance().getMics()) {
                UserInfo user = mic.getMicUser();
                MicViewHolder holder = micViews.get(mic.getMicId());
                if (holder == null) {
                    continue;
                }
                if (user != null) {
                    RoomContract roomContract = RoomUserManager.getInstance().getContractOfRoom(user.getUid());
                    if (roomContract == null || roomContract.getContractInfo() == null) {
                        holder.contractAnim.setVisibility(View.GONE);
                        continue;
                    }

                    if (roomContract.getContractInfo().getGoodsResourceAnim() != null && !roomContract.getContractInfo().getGoodsResourceAnim().equals(holder.contractAnim.getTag())) {
                        holder.contractAnim.stopAnimation(true);
                    }
                    holder.contractAnim.setTag(roomContract.getContractInfo().getGoodsResourceAnim());
                    SvgaUtils.playSvgaFile(holder.contractAnim, new File(AppDirs.getGoodsDir(),
                            roomContract.getContractInfo().getMicResource(roomContract.getContractLevel())));
                    holder.contractAnim.setVisibility(View.VISIBLE);
                } else {
                    holder.contractAnim.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 房主麦位上的用户变化
     */
    private void notifyRadioHostMic(int micId, Mic mic) {
        // Only the host seat (id -1) posts a RadioHostMicEvent. It sends the occupant's uid, or -1
        // when the seat is empty. A null mic posts nothing.
        if (micId == -1 && mic != null) {
            int uid;
            if (mic.getMicUser() != null) {
                uid = mic.getMicUser().getUid();
            } else {
                uid = -1;
            }
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Ends one emoji on a seat. With a non-empty result, the asset image shows for
     * emoj.getResultShowTime() ms and is then hidden before playNextEmoj. With an empty result,
     * playNextEmoj runs at once. Either way the seat's queue moves on, so every path out of an
     * emoji animation must reach this method.
     */
    private void showEmojiResult(UserInfo user, MicViewHolder holder, int micId, Emoj emoj, String result) {
        if (!TextUtils.isEmpty(result)) {
            holder.resultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultImg, result);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.resultImg.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * Draws one seat from its Mic. Later steps overwrite earlier ones: the name set for an
     * occupied or empty seat can be replaced by the owner branch, the custom name, or the type 8/9
     * host and placeholder rules further down. A destroyed activity stops the bind at once. A null
     * mic removes the holder's root from the first row instead.
     */
    @SuppressLint("SetTextI18n")
    private void bindMicView(final MicViewHolder holder, Mic mic) {
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        int roomType = RoomController.getInstance().getRoomType();
        if (mic == null)  {
            if (mMicsContainer != null) {
                LinearLayout  container = (LinearLayout) mMicsContainer.getChildAt(0);
                if (container != null && holder != null) {
                    container.removeView(holder.root);
                }
            }
            return;
        }
        // Becomes the seat occupant, or later the absent owner, and drives the wave color and the
        // long-click target below.
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            holder.headAvatar.setVisibility(View.VISIBLE);
            holder.meWave.setVisibility(View.VISIBLE);
            holder.headAvatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());

            holder.micName.setVisibility(View.VISIBLE);
            holder.micName.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            holder.headAvatar.setVisibility(View.GONE);
            if (RoomController.getInstance().getRoomType() == 9 || RoomController.getInstance().getRoomType() == 8){
                holder.micName.setText(mic.getMicName());
                holder.micName.setVisibility(View.VISIBLE);
            }else {
                holder.micName.setVisibility(View.GONE);
            }

            holder.meWave.setVisibility(View.GONE);
            // When a seat empties mid-emoji, the running GIF or SVGA and the result image are
            // hidden. For a GIF, the stored callback's onCancel is called and the tag is cleared.
            if (roomType != 2) {
                if (holder.animGif != null && holder.animGif.getVisibility() == View.VISIBLE) {
                    ImageUtils.CancelListener cancelListener = (ImageUtils.CancelListener) holder.animGif.getTag(R.id.tag_gif_anim_callback);
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                        holder.animGif.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.animGif.setVisibility(View.GONE);
                    holder.resultImg.setVisibility(View.GONE);
                } else if (holder.animView != null && holder.animView.getVisibility() == View.VISIBLE) {
                    holder.animView.stopAnimation();
                    holder.animView.setVisibility(View.GONE);
                    holder.resultImg.setVisibility(View.GONE);
                }
            }
        }


        // All type-dependent views used in this block are looked up for every type except 2. The
        // countdown null check ends the whole bind early, which skips the fire, contract, mute and
        // name steps too.
        if(roomType != 2){
            if (holder.countDownText == null) {
                return;
            }

            if(RoomController.getInstance().getRoomType() == 9||RoomController.getInstance().getRoomType() == 8){
                //倒计时
                if (mic.getCountDownTime() > 0 && countDownTasks != null && countDownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {
                    long localTime = mic.getLocalTime();
                    long realMilis = localTime - System.currentTimeMillis();
                    if (realMilis > 0) {
                        if (mic.getCountDownTime() - realMilis > 100) {
                            mic.setCountDownTime(realMilis);
                        }
                    }else{
                        mic.setCountDownTime(realMilis);
                    }
                }

                if (mic.getCountDownTime() > 0) {
                    holder.countDownText.setVisibility(View.VISIBLE);
                    // Integer division drops the remainder, so 25999 ms displays as "25s".
                    holder.countDownText.setText((mic.getCountDownTime() / 1000) + "s");
                    // scheduleCountDown runs for every positive countdown. The countDownTasks
                    // check above shows that tasks are kept per mic id.
                    scheduleCountDown(mic);
                } else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            }else {
                holder.countDownText.setVisibility(View.GONE);
            }



            //麦位被锁
            if(mic.getMicState() == 1){
                holder.musicLockLayout.setVisibility(View.VISIBLE);
                holder.defaultImgMgl.setVisibility(View.GONE);
                holder.musicPosition.setImageDrawable(null);
            }else{
                holder.musicLockLayout.setVisibility(View.GONE);
                //无背景情况下不显示默认图片
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.defaultImgMgl.setVisibility(View.VISIBLE);
                }else{
                    holder.defaultImgMgl.setVisibility(View.GONE);
                }
                holder.musicPosition.setImageResource(R.mipmap.ic_mic_default);
            }

        }

        if(RoomController.getInstance().getRoomType() == 9||RoomController.getInstance().getRoomType() == 8){
            Room room = RoomController.getInstance().getRoom();
            //烟花是否开启及判断具体图片切换
            if(room!=null && room.isFire() && mic.getCountFireState() == 1){
                holder.fireContainer.setVisibility(View.VISIBLE);
                holder.fireNumber.setText(String.valueOf(mic.getProfits()));

                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        holder.fireAnim.setImageAssetsFolder("fire/3000/images");
                        holder.fireAnim.setAnimation("fire/3000/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                    } else if (mic.getProfits() >= 1000) {
                        holder.fireAnim.setImageAssetsFolder("fire/1000/images");
                        holder.fireAnim.setAnimation("fire/1000/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                    } else if (mic.getProfits() >= 500) {
                        holder.fireAnim.setImageAssetsFolder("fire/500/images");
                        holder.fireAnim.setAnimation("fire/500/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                    } else if (mic.getProfits() >= 100) {
                        holder.fireAnim.setImageAssetsFolder("fire/100/images");
                        holder.fireAnim.setAnimation("fire/100/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }
                    holder.fireAnim.setVisibility(View.VISIBLE);
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireAnim.playAnimation();
                } else if (mic.getProfits() < 0) {
                    holder.fireAnim.setImageAssetsFolder("fire/minus/images");
                    holder.fireAnim.setAnimation("fire/minus/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                    holder.fireAnim.setVisibility(View.VISIBLE);
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireAnim.playAnimation();
                } else {
                    holder.fireAnim.setVisibility(View.GONE);
                    holder.fireAnim.pauseAnimation();
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
            }else{
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireAnim.setVisibility(View.GONE);
                holder.fireAnim.pauseAnimation();
                holder.fireNumber.setText("0");
                holder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
        }


        // Same contract handling as refreshContractAnims, applied to this seat's current occupant.
        if(RoomController.getInstance().getRoomType() == 9||RoomController.getInstance().getRoomType() == 8){
            if (user != null) {
                RoomContract roomContract = RoomUserManager.getInstance().getContractOfRoom(user.getUid());
                if (roomContract == null || roomContract.getContractInfo() == null) {
                    holder.contractAnim.setVisibility(View.GONE);
                } else {
                    if (roomContract.getContractInfo().getGoodsResourceAnim() != null && !roomContract.getContractInfo().getGoodsResourceAnim().equals(holder.contractAnim.getTag())) {
                        holder.contractAnim.stopAnimation(true);
                    }
                    holder.contractAnim.setTag(roomContract.getContractInfo().getGoodsResourceAnim());
                    SvgaUtils.playSvgaFile(holder.contractAnim, new File(AppDirs.getGoodsDir(), roomContract.getContractInfo().getMicResource(roomContract.getContractLevel())));
                    holder.contractAnim.setVisibility(View.VISIBLE);
                }
            } else {
                holder.contractAnim.setVisibility(View.GONE);
            }
        }

        //麦位状态变更为禁音
        if(mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        }else {
            holder.muteIcon.setVisibility(View.GONE);
        }
        //房主不在麦上
        if (mic.getMicId() == -1 && mic.getMicUser() == null && RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoomType()!=8 && RoomController.getInstance().getRoomType()!=9) {
            holder.headAvatar.setVisibility(View.VISIBLE);
            UserInfo owner = RoomController.getInstance().getRoom().getOwner();
            holder.headAvatar.loadAvatarWithSex(owner.getAvatar(), owner.getStatus(), owner.getHeadGearId(), owner.getSex());
            holder.headAvatar.setMaskDesc(AppUtils.getString2(R.string.leave));
            holder.micName.setVisibility(View.VISIBLE);
            holder.micName.setText(RoomController.getInstance().getRoom().getOwner().getUserName());
            user = RoomController.getInstance().getRoom().getOwner();
        } else {
            holder.headAvatar.setMaskDesc("");
        }

        // Sex 1 gets one wave color, and any other value, including unset, gets the other.
        if (user != null) {
            if (user.getSex() == 1) {
                holder.meWave.setColor(getActivity().getResources().getColor(R.color.color_32c5ff));
            } else {
                holder.meWave.setColor(getActivity().getResources().getColor(R.color.color_ff3dc8));
            }
        }

        // Copied into a final local for the listener. The listener is set again on every bind, so
        // a long press targets whoever sat there at the last bind. Returning true consumes the
        // long press even when no event is posted, for example on one's own seat.
        UserInfo clickUser = user;
        holder.headAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickUser != null && clickUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(clickUser));
                }
                return true;
            }
        });

        // The seat picture comes from getMicPic(). With no picture the drawable is cleared, so a
        // reused holder does not keep an old image.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.defaultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), holder.defaultImg, UrlUtils.resolveImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.defaultImg.setVisibility(View.GONE);
            holder.defaultImg.setImageDrawable(null);
        }

        // A custom name applies only to empty seats. For types 8 and 9 it is overwritten again
        // below for non-host seats while the room is set.
        if(mic.getMicUser() == null &&  !TextUtils.isEmpty(mic.getMiccustomName())){
            holder.micName.setText(mic.getMiccustomName());
        }

        //显示麦位号
        if(RoomController.getInstance().getRoomType() == 4){
            AppUtils.bindMicNumberOneBased(holder.tagNoText, mic);
        }

        // For types 8 and 9, an empty host seat hides its name layout with INVISIBLE, which keeps
        // its space in the row. Other empty seats get the fixed placeholder text whenever the room
        // object exists, replacing any custom or seat name set above.
        if (RoomController.getInstance().getRoomType() == 8 || RoomController.getInstance().getRoomType() == 9) {
            if (mic.getMicId() == -1) {
                if (mic.getMicUser() != null) {
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                    if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        holder.micName.setText(mic.getMicUser().getUserName());
                    } else {
                        holder.micName.setText(mic.getMicUser().getUserName());
                    }
                } else {
                    holder.micNameLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (RoomController.getInstance().getRoom() != null && mic.getMicUser() == null) {
                    holder.micName.setText("虚位以待");
                }
            }
        }




        // Noble types map to name styles: 12 to 14 give 1, 15 to 17 give 2, above 17 gives 3, and
        // the rest give 0. For example, 15 gives 2. The style resets to 0 without noble info, so a
        // reused holder drops a previous occupant's style. Nothing happens unless micName is a
        // CustomsTextView.
        if(mic.getMicUser()!=null && mic.getMicUser().getNobleInfo()!=null){
            int nobleType = mic.getMicUser().getNobleInfo().nobleType;
            if (nobleType > 11 && nobleType <= 14) {
                if (holder.micName instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micName).setType(1);
                }
            }else if (nobleType > 14 && nobleType <= 17) {
                if (holder.micName instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micName).setType(2);
                }
            }else if (nobleType > 17) {
                if (holder.micName instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micName).setType(3);
                }
            }else {
                if (holder.micName instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micName).setType(0);
                }
            }
        }else {
            if (holder.micName instanceof CustomsTextView) {
                ((CustomsTextView) holder.micName).setType(0);
            }
        }
    }

    /**
     * 添加麦位
     */
    private void addMic(Mic mic) {
        // Appends after the seats already added, so the order of calls decides each seat's row.
        addMicView(mic, micCount);
    }

    /**
     * After the row is chosen, the holder is registered in micViews and micMap under the mic id
     * and micCount grows by one. A repeated mic id replaces both map entries, while the earlier
     * view stays in its row.
     */
    private void addMicView(Mic mic, int index) {
        //按已添加的麦位数量选择所在的行
        LinearLayout container;
        // The row depends on how many seats were added before this one. The first two seats each
        // create a new row (rows 0 and 1), seats three to five join row 1, and later seats go to
        // row 2, which the sixth seat creates. The row order therefore follows the order of the
        // controller's mic list.
        if (micCount == 0 || micCount == 1 || micCount == 5) {
            // A new row takes an equal weight in the parent, is centered and has a 2 dp top
            // margin. clipChildren is false, so seat children can draw beyond the row's bounds.
            container = new LinearLayout(getActivity());
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            par.topMargin = DisplayUtils.dp2px(2);
            par.gravity = Gravity.CENTER;
            container.setClipChildren(false);
            mMicsContainer.addView(container, par);
        } else if (micCount > 1 && micCount < 5) {
            // These rows are read by index, so rows 1 and 2 must already exist from earlier seats
            // in this rebuild.
            container = (LinearLayout) mMicsContainer.getChildAt(1);
        } else {
            container = (LinearLayout) mMicsContainer.getChildAt(2);
        }


        MicViewHolder micItemHolder = createMicView(container, mic);
        // createMicView inflates without attaching to the parent, so the view has to be added
        // here. The container is still passed to inflate so its layout params are used.
        container.addView(micItemHolder.root);

        micViews.put(mic.getMicId(), micItemHolder);
        micMap.put(mic.getMicId(), mic);
        micCount++;
    }


    /**
     * Stops only the gift animation on the seat. Emoji animations are stopped separately through
     * stopEmojForMic.
     */
    private void cancelMicAnim(int micId) {
        if (micViews != null && micViews.get(micId) != null) {
            micViews.get(micId).stopAnim();
        }
    }

    /**
     * Inflates one seat view, hides the emoji views, wires the click handlers and finally binds
     * the Mic. The handlers capture micId and look it up in micMap on each click, so they see the
     * latest Mic. The select-down handler is the exception: it reads the countdown from the Mic
     * passed in here.
     */
    private MicViewHolder createMicView(ViewGroup container, Mic mic) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_mike_nine, container, false);
        int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(view);

        if(RoomController.getInstance().getRoomType() != 2){
            holder.animView.setVisibility(View.GONE);
            holder.animGif.setVisibility(View.GONE);
            holder.resultImg.setVisibility(View.GONE);
        }

        if(RoomController.getInstance().getRoomType() == 9||RoomController.getInstance().getRoomType() == 8){
            if (holder.selectDownText != null) {
                // Type 8/9 seats highlight themselves and post CountDownMicEvent, saying whether
                // the seat's countdown was running when the view was created.
                ViewClickUtils.throttleClick(holder.selectDownText, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        highlightMic(micId);
                        EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
                    }
                });
            }
        }


        // The click is throttled and filtered by ConditionalConsumer.restrictedViewAction before
        // this runs. A selectedMicId of 0 takes the not-seated path. Any other value takes the
        // seat-switch path.
        ViewClickUtils.throttleClickWithMapper(holder.musicPosition, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic");

                Mic mic = micMap.get(micId);
                // Not seated. For types 8 and 9, the host seat refuses users who are neither owner
                // nor admin, and starts the RECORD_AUDIO flow for seat -1 when the owner or an
                // admin is not on a mic. For any type, non-owners cannot act on the host seat. A
                // locked seat opens the menu for admins and the owner, and shows a toast to
                // everyone else.
                if (selectedMicId == 0) {
                    if ((RoomController.getInstance().getRoomType() == 8 || RoomController.getInstance().getRoomType() == 9) && mic.getMicId() == -1) {
                        if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        }
                        if (!RoomController.getInstance().isSelfOnMic()) {
                            selectedMicId = -1;
                            UCropEntity.Builder.from(getActivity()).setMimeTypes(Manifest.permission.RECORD_AUDIO).setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk)).build().start(permissionCallback);
                            return;
                        }
                    }
                    if(mic.getMicId() == -1 &&!getActivity().isSelfRoomOwner()){
                        return;
                    }

                    if(mic.getMicState() == 1) {
                        if(RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()){
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        }else{
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                    }else{
                        // The target seat is stored before the RECORD_AUDIO flow starts.
                        // permissionCallback receives the result, and selectedMicId then names the
                        // seat to take.
                        selectedMicId = mic.getMicId();
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        } else {
                            UCropEntity.Builder.from(getActivity()).setMimeTypes(Manifest.permission.RECORD_AUDIO).setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk)).build().start(permissionCallback);
                        }
                    }
                } else {
                    // Already seated: the host and admins get the seat menu. Room type 3 opens the
                    // invite screen with mic_id 0 instead. Admins return here, while the host goes
                    // on but is excluded from the switch below by the isSelfRoomOwner check.
                    if (getActivity().isSelfRoomOwner() && RoomController.getInstance().getRoomType() != 2) {
                        if (RoomController.getInstance().getRoomType() == 3) {
                            Bundle arg = new Bundle();
                            arg.putInt("mic_id", 0);
                            getRouter().startActivityWithBundle(InviteMicActivity.class, arg);
                        } else {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        }
                    }
                    // Admins return after their menu or invite, so only plain users and the owner
                    // can reach the type 8/9 switch below. The owner is then excluded there by the
                    // isSelfRoomOwner check.
                    if (RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoomType() != 2) {
                        if (RoomController.getInstance().getRoomType() == 3) {
                            Bundle arg = new Bundle();
                            arg.putInt("mic_id", 0);
                            getRouter().startActivityWithBundle(InviteMicActivity.class, arg);
                        } else {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        }
                        return;
                    }

                    // Seat switching for seated users in room types 8 and 9. A locked seat shows a
                    // toast to non-admins. The host seat shows the owner-limit toast. Any other
                    // seat asks for confirmation first. In other room types a seated plain user's
                    // click does nothing.
                    if (RoomController.getInstance().getRoomType() == 9 || RoomController.getInstance().getRoomType() == 8) {
                        if (selectedMicId != 0 && !getActivity().isSelfRoomOwner()) {
                            if(mic.getMicState() == 1) {
                                if(RoomAdminManager.isSelfAdmin()){
                                    EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                                }else{
                                    ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                                }
                            }else {
                                if ((RoomController.getInstance().getRoomType() == 8 && mic.getMicId() == -1) || (RoomController.getInstance().getRoomType() == 9 && mic.getMicId() == -1)) {
                                        ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                } else {
                                    new ConfirmDialog(getActivity()).setTitleRes(R.string.confirm_change_mic).setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                                        @Override
                                        public void onConfirm(ConfirmDialog dialog) {
                                            // previousMicId keeps the seat being left. It has to
                                            // be assigned before selectedMicId is overwritten with
                                            // the target seat.
                                            RoomController.getInstance().upMicReported = true;
                                            previousMicId = selectedMicId;
                                            selectedMicId = mic.getMicId();
                                            UCropEntity.Builder.from(getActivity()).setMimeTypes(Manifest.permission.RECORD_AUDIO).setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk)).build().start(permissionCallback);
                                        }
                                    }).show();
                                }
                            }
                        }
                    }
                }
            }
        }, ConditionalConsumer.restrictedViewAction);


        // Avatar taps. The two alternatives differ only in the excluded type, and a room type
        // cannot be both 8 and 9, so the owner tapping the host seat while off the mic starts the
        // RECORD_AUDIO flow in every room type.
        ViewClickUtils.throttleClick(holder.headAvatar, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                //房主点击自己空着的麦位时申请上麦
                if (
                        (micId == -1 && RoomController.getInstance().isRoomOwner() && !RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() != 8)
                            ||
                        (micId == -1 && RoomController.getInstance().isRoomOwner() && !RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() != 9)
                        ){

                    selectedMicId = -1;
                    UCropEntity.Builder.from(getActivity()).setMimeTypes(Manifest.permission.RECORD_AUDIO).setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk)).build().start(permissionCallback);
                } else if (micId == -1 && RoomController.getInstance().getRoomType() != 8 && RoomController.getInstance().getRoomType() != 9) {
                    if (RoomController.getInstance().getRoom() != null) {
                        EventBus.getDefault().post(new OpenUserCardEvent(RoomController.getInstance().getRoom().getOwner()));
                    }
                } else {
                    Mic mice = micMap.get(micId);
                    if (mice != null && mice.getMicUser() != null) {
                        EventBus.getDefault().post(new OpenUserCardEvent(mice.getMicUser()));
                    }
                }
            }
        });

        // Binding comes last, after the holder's views are looked up and its listeners are
        // attached.
        bindMicView(holder, mic);
        return holder;
    }

    /**
     * 重新加载麦位数据
     */
    private void reloadMics() {
        //移除所有的麦位数据，重新添加
        mMicsContainer.removeAllViews();
        // Every cache and counter is reset before re-adding, so micCount starts at 0 and the rows
        // are rebuilt in order from the first. selectedMicId is then found again from the seat
        // holding the current user's uid. It stays 0 if no seat holds that uid.
        micMap.clear();
        micViews.clear();
        micCount = 0;
        selectedMicId = 0;

        // The loop runs over a copy of the controller's list. Its order decides row placement
        // through micCount.
        List<Mic> pendingMics = RoomController.getInstance().getMics();
        List<Mic> mics = new ArrayList<>();
        mics.addAll(pendingMics);
        micLimit = 5;

        //添加麦位数据
        for (int i = micCount; i < mics.size(); ++i) {
            Mic mic = mics.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = mic.getMicId();
            }
            addMic(mics.get(i));
        }
    }

    /**
     * Shows the select-down icon on the seat whose id equals id, and the select-down text on every
     * other seat that has one. The argument -100 comes from CountDownEvent, so every seat whose id
     * differs from it shows the text. The comparison unboxes the Integer key.
     */
    void highlightMic(int id) {
            if (micViews != null) {
                for (Integer key : micViews.keySet()) {
                    MicViewHolder holder = micViews.get(key);
                    if(holder != null) {
                        if (key != null && id == key) {
                            holder.selectDownIcon.setVisibility(View.VISIBLE);
                            holder.selectDownText.setVisibility(View.GONE);
                        } else if (holder.selectDownIcon != null) {
                            holder.selectDownIcon.setVisibility(View.GONE);
                            holder.selectDownText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
    }

    @Override
    protected void initViews() {
        register();
        presenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);
        reloadMics();

        if (getActivity().isSelfRoomOwner() && !RoomController.getInstance().isSelfOnMic()) {
            if(micMap.get(-1)!=null && micMap.get(-1).getMicUser()==null){
                selectedMicId = -1;
                UCropEntity.Builder.from(getActivity()).setMimeTypes(Manifest.permission.RECORD_AUDIO).setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk)).build().start(permissionCallback);
            }
        } else if (!getActivity().isSelfRoomOwner() && !RoomController.getInstance().isSelfOnMic()) {
            UCropEntity.Builder.from(getActivity()).setMimeTypes(Manifest.permission.RECORD_AUDIO).setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk)).build().start(permissionCallback);
        }
    }


    @Override
    protected void refreshAfterAnim() {
        refreshContractAnims();
    }

    @Override
    public void showPresent(int micId, PresentInfo info) {
        LogUtils.v("RoomMicsBlock", "animate gift:" + info.getGiftName());
        MicViewHolder holder = micViews.get(micId);
        if (holder != null) {
            if(info.getGiftResource().endsWith(".gif")){
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImg, UrlUtils.resolveImageUrl(info.getGiftResource()));
            }else{
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImg, UrlUtils.resolveImageUrl(info.getGiftResource()));
            }
            holder.startAnim();
        }
    }

    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micViews.get(micId);
        Mic mic = micMap.get(micId);
        bindMicView(holder, mic);

        refreshMicView(micId);

        notifyRadioHostMic(micId, mic);
    }

    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int resultNo) {
        final Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }

        final MicViewHolder holder = micViews.get(micId);
        final Boolean playing = emojPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();
        String result;
        if (playing == null) {
            emojPlaying.put(mic.getMicId(), true);
            // resultNo is one-based: resultNo = 1 picks results[0]. resultNo = 0, or resultNo beyond
            // the array, gives an empty result, so no result image is shown.
            result = resultNo-1>=0 && resultNo-1 < emoj.getResults().length ? emoj.getResults()[resultNo-1] : "";
            if (emoj.getEmojType() != 0 || holder == null) {
                holder.animGif.setVisibility(View.VISIBLE);
                EmojiAnimCallback callback = new EmojiAnimCallback(holder, mic.getMicId(), emoj, result, user);

                holder.animGif.setTag(R.id.tag_gif_anim_callback, callback);
                ImageUtils.loadRawImage(getActivity(), holder.animGif, "file:///android_asset/" + emoj.getAnim());

                handler.postDelayed(new EmojiAnimRunnable(callback), 2000);
            } else {
                holder.animView.setVisibility(View.VISIBLE);
                holder.animView.setCallback(new SVGACallback() {
                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        holder.animView.setVisibility(View.GONE);
                        showEmojiResult(user, holder, mic.getMicId(), emoj, result);
                    }
                });

                // false turns off looping, so onFinished is reached after a single run.
                SvgaUtils.playAssetSvgaWithLoop(holder.animView, emoj.getAnim(), false);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, resultNo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent voiceEvent) {
        Mic mic = micMap.get(voiceEvent.micId);
        final MicViewHolder holder = micViews.get(voiceEvent.micId);

        if (holder != null && holder.meWave != null) {
            if (voiceEvent.micId == selectedMicId && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                //当自己被禁麦时，说话不在显示波浪
                holder.meWave.stopWave();
                return;
            } else {
                if (voiceEvent.playing) {
                    holder.meWave.startWave();
                } else {
                    holder.meWave.stopWave();
                }
            }
        }

        onAudioPlayEvent(voiceEvent);
    }

    /**
     * Hides both select-down views on every seat that has them. Seats built for types other than 8
     * and 9 have a null selectDownIcon and are skipped.
     */
    void resetMicHighlight() {
        if (micViews != null) {
            for (Integer key : micViews.keySet()) {
                MicViewHolder holder = micViews.get(key);
                if (holder.selectDownIcon != null) {
                    holder.selectDownIcon.setVisibility(View.GONE);
                    holder.selectDownText.setVisibility(View.GONE);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent micChangedEvent) {
        stopEmojForMic(selectedMicId);
        cancelMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }


    // 麦位信息变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent micChangedEvent) {
        if (micChangedEvent.type == 1) {
            stopEmojForMic(micChangedEvent.mic.getMicId());
            cancelMicAnim(micChangedEvent.mic.getMicId());
            if (micChangedEvent.mic.getMicId() == selectedMicId) {
                previousMicId = 0;
                selectedMicId = 0;
            }
        } else if(micChangedEvent.type == 0) {
            if (micChangedEvent.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = micChangedEvent.mic.getMicId();
            }
        }
        onMicChanged(micChangedEvent.mic.getMicId());
        refreshContractAnims();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent emojEvent) {
        Emoj emoj = getActivity().getEmoj(emojEvent.emojId);
        Mic mic = micMap.get(selectedMicId);
        if (emoj == null || mic == null) {
            return;
        }

        if (selectedMicId == 0) {
            return;
        }

        playEmoj(selectedMicId, emoj, emojEvent.result);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent scvaMessage) {
        for (RoomMicrophoneMessage.MicrophoneInfo mi : scvaMessage.micPorNS) {
            int micId = mi.micIndex;
            bindMicView(micViews.get(micId), micMap.get(micId));
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomVestVerifyEvent vestVerifyEvent) {
        //赋予新麦序用户名称展示
        if(RoomController.getInstance().getRoomType() == 8|| RoomController.getInstance().getRoomType() == 9){
            try{
                for(int i = 1; i <= 7;i++){
                    MicViewHolder holder = micViews.get(i);
                    Mic mic = micMap.get(i);
                    if(RoomController.getInstance().getRoom()!= null){
                        String vestName = RoomController.getInstance().getRoom().getRoomVest();
                        if(mic.getMicUser() != null) {
                            holder.micName.setText(vestName + mic.getMicUser().getUserName());
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder != null) {
                Mic mic = null;
                if(event.state == 1){
                    mic = micMap.get(micId);
                }

                holder.updateFire(event.state,mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TextChatMessage presentMessage) {
        onRoomEmojMessage(presentMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        reloadMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshContractAnims();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshContractAnims();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshContractAnims();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshContractAnims();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();

        UCropEntity.Builder.from(getActivity()).setMimeTypes(Manifest.permission.RECORD_AUDIO).setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk)).build().start(permissionCallback);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        resetMicHighlight();
    }



    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics;
    }
}

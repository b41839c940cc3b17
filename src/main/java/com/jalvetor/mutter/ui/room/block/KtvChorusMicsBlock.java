/*
 * Shows the microphone seats of a KTV chorus room, at most two of them, and keeps each seat view
 * in step with RoomController's mic list and with room events. initViews finds the container,
 * registers for EventBus events and attaches the gift presenter. It then calls reloadMics to build
 * one MicViewHolder per mic and autoSeatOwner to offer the owner seat. micViews holds the seat
 * views and micMap holds the Mic data, both keyed by mic id, where -1 is the owner seat;
 * selectedMicId (0 when the user holds no seat) is shared with the click handlers and event
 * handlers. Every change ends in bindMicView, which redraws one seat in full. Emoji playback
 * chains from playEmoj through an SVGA callback or a timed GIF task into onEmojFinished and then
 * into the base class queue.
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
import com.jalvetor.mutter.ui.room.bean.KtvMessageStepInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RCAdminFinishAllEvent;
import com.jalvetor.mutter.ui.room.event.RCAdminFinishEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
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
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合唱 ktv 的麦位信息展示
 */

public class KtvChorusMicsBlock extends BaseMicsBlock implements PresentView {
    /**
     * Seat view holders keyed by mic id. Only addMicView fills this map and only reloadMics clears
     * it, so a lookup for a mic that has no view returns null; the callers pass that null on to
     * bindMicView, which ignores it.
     */
    private Map<Integer, MicViewHolder> micViews = new HashMap<>();
    /**
     * Row that addMicView adds each seat view to directly.
     */
    private LinearLayout micContainer;

    /**
     * Seat views added since the last reload. addMicView stops at 2, so the third and later mics
     * in the room list get no view and no micMap entry.
     */
    private int micCount = 0;

    /**
     * Acts only for the owner seat (id -1) and only when that mic is known. It posts the
     * occupant's uid, or -1 when the seat is empty. For example, seat -1 held by uid 42 posts 42,
     * and a change on seat 3 posts nothing.
     */
    private void postRadioHostMicEvent(int changeMicId, Mic mic) {
        if (changeMicId == -1 && mic != null) {
            int uid = -1;
            if (mic.getMicUser() != null)
                uid = mic.getMicUser().getUid();
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Last step of an emoji animation. A non-empty result names an asset image, which stays
     * visible for emoj.getResultShowTime() ms before it is hidden and playNextEmoj runs. An empty
     * result calls playNextEmoj at once, so the seat's queue keeps draining in both cases.
     */
    private void onEmojFinished(UserInfo user, MicViewHolder holder, int micId, Emoj emoj, String result) {
        if (!TextUtils.isEmpty(result)) {
            holder.emojResultView.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.emojResultView, result);

            // The delayed hide runs on the shared handler and captures this holder, so it still
            // fires if the seat is rebound during the wait.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.emojResultView.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * Finish callback for one GIF emoji. It is stored as a tag on the gif view so bindMicView can
     * find it when the seat empties, and the finished flag lets its timeout work run only once.
     */
    class EmojAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        public boolean finished;
        String text;

        UserInfo user;

        public EmojAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String result, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.text = result;
        }

        /**
         * Hides the gif, clears its tag and hands off to onEmojFinished. finished is set only
         * after that call, so any later timeout for the same callback does nothing.
         */
        public void onTimeout() {
            if (!finished) {
                holder.emojGifView.setVisibility(View.GONE);
                holder.emojGifView.setTag(R.id.tag_gif_anim_callback, null);
                onEmojFinished(user, holder, micId, emoj, text);

                finished = true;
            }
        }

        /**
         * Empty. bindMicView calls it and then clears the tag, but the already posted
         * EmojFinishTask still reaches onTimeout afterwards.
         */
        @Override
        public void onCancel() {

        }
    }

    /**
     * Delayed task that ends a GIF emoji. playEmoj posts it 2000 ms after it starts loading the
     * gif, so every GIF emoji lasts two seconds before its result shows.
     */
    class EmojFinishTask implements Runnable {
        EmojAnimCallback callback;

        public EmojFinishTask(EmojAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onTimeout();
        }
    }

    /**
     * Redraws one seat from its Mic in a fixed order: occupant or empty label, countdown, lock,
     * fire counter, charm value, contract label, closed-mic icon, long-press, custom picture,
     * custom name, role tag and name style. If countDownView is null the method returns after the
     * occupant part and skips everything after it.
     */
    @SuppressLint("SetTextI18n")
    private void bindMicView(MicViewHolder holder, Mic mic) {
        // Nothing is bound once the activity is destroyed, and a null holder (a mic with no view)
        // is ignored.
        if (ActivityUtils.isDestroyed(getActivity()))
            return;

        if (holder == null)
            return;

        // A null mic means the seat is gone. The method looks for its view in the container's
        // first child and returns with nothing else changed.
        if (mic == null) {
            if (micContainer != null) {
                LinearLayout l = (LinearLayout) micContainer.getChildAt(0);
                if (l != null) {
                    if (holder.itemView != null) {
                        l.removeView(holder.itemView);
                    }
                }
            }

            return;
        }

        UserInfo user = null;

        // Occupied seat: shows the avatar with status, headgear and gender decoration plus the
        // user name. The user is kept for the contract label, the long-press and the tag code
        // below.
        if (mic.getMicUser() != null) {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatarView.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.micNameView.setVisibility(View.VISIBLE);
            holder.micNameView.setText(mic.getMicUser().getUserName());

            user = mic.getMicUser();
        } else {
            // An empty seat's label puts the seat number before the mic name, and the owner seat
            // -1 shows as "0". For example, id 3 with name "Mic" gives "3Mic", and id -1 gives
            // "0Mic".
            String tag = "";
            if (mic.getMicId() == -1) {
                tag = "0";
            } else {
                tag = mic.getMicId() + "";
            }

            holder.avatarView.setVisibility(View.GONE);
            holder.volumeView.setVisibility(View.GONE);
            holder.micNameView.setText(tag + mic.getMicName());
            holder.micNameView.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.GONE);

            // When a seat empties in the middle of an emoji, the animation stops. A GIF is stopped
            // through the tag callback and an SVGA through stopAnimation, and the result image is
            // hidden in either case.
            if (holder.emojGifView != null && holder.emojGifView.getVisibility() == View.VISIBLE) {
                ImageUtils.CancelListener cb = (ImageUtils.CancelListener) holder.emojGifView.getTag(R.id.tag_gif_anim_callback);
                if (cb != null) {
                    cb.onCancel();
                    holder.emojGifView.setTag(R.id.tag_gif_anim_callback, null);
                }

                holder.emojGifView.setVisibility(View.GONE);
                holder.emojResultView.setVisibility(View.GONE);
            } else if (holder.emojSvgaView != null && holder.emojSvgaView.getVisibility() == View.VISIBLE) {
                holder.emojSvgaView.stopAnimation();
                holder.emojSvgaView.setVisibility(View.GONE);
                holder.emojResultView.setVisibility(View.GONE);
            }
        }

        if (holder.countDownView == null)
            return;

        // When no countdown task runs for this seat yet, the remaining time is taken from the
        // stored local end time. It replaces the stored value when the stored value exceeds it by
        // more than 100 ms, or when the end time has passed. Example: stored 30000 with the end
        // 25000 ms away becomes 25000; a stored 25050 is kept.
        if (mic.getCountDownTime() > 0) {
            if (countDownTasks != null && countDownTasks.get(mic.getMicId()) == null) {
                if (mic.getLocalTime() != 0) {
                    long countDownTime = mic.getLocalTime() - System.currentTimeMillis();
                    if (countDownTime > 0) {
                        if (mic.getCountDownTime() - countDownTime > 100)
                            mic.setCountDownTime(countDownTime);
                    } else
                        mic.setCountDownTime(countDownTime);
                }
            }
        }

        // Shows whole seconds, so 25000 ms reads "25s", and hands the mic to the base countdown. A
        // value of zero or less hides the view.
        if (mic.getCountDownTime() > 0) {
            holder.countDownView.setVisibility(View.VISIBLE);
            holder.countDownView.setText(mic.getCountDownTime() / 1000 + "s");
            scheduleCountDown(mic);
        } else
            holder.countDownView.setVisibility(View.GONE);

        // State 1 is a locked seat: the lock layout shows and the seat image and picture mask are
        // cleared. Otherwise the mask follows whether a custom picture is set, and the default
        // seat image comes back.
        if (mic.getMicState() == 1) {
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.micPicMask.setVisibility(View.GONE);
            holder.micSeatView.setImageDrawable(null);
        } else {
            holder.lockLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mic.getMicPic()))
                holder.micPicMask.setVisibility(View.VISIBLE);
            else
                holder.micPicMask.setVisibility(View.GONE);

            holder.micSeatView.setImageResource(R.mipmap.ic_mic_default);
        }


        // The fire counter needs the room fire switch on and this seat counting fire. A crowned
        // seat with profits of 100 or more takes the highest tier it reaches (3000, 1000, 500,
        // 100), so 1200 uses the 1000 assets. Negative profits use the minus animation, and
        // anything else shows a plain counter. The wider start padding leaves room for the
        // animation.
        Room room = RoomController.getInstance().getRoom();
        if (room != null && room.isFire() && mic.getCountFireState() == 1) {
            holder.fireLayout.setVisibility(View.VISIBLE);
            holder.fireNumberView.setText( String.valueOf( mic.getProfits() ) );

            if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                if (mic.getProfits() >= 3000) {
                    holder.fireAnimView.setImageAssetsFolder("fire/3000/images");
                    holder.fireAnimView.setAnimation("fire/3000/data.json");
                    holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                } else if (mic.getProfits() >= 1000) {
                    holder.fireAnimView.setImageAssetsFolder("fire/1000/images");
                    holder.fireAnimView.setAnimation("fire/1000/data.json");
                    holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                } else if (mic.getProfits() >= 500) {
                    holder.fireAnimView.setImageAssetsFolder("fire/500/images");
                    holder.fireAnimView.setAnimation("fire/500/data.json");
                    holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                } else if (mic.getProfits() >= 100) {
                    holder.fireAnimView.setImageAssetsFolder("fire/100/images");
                    holder.fireAnimView.setAnimation("fire/100/data.json");
                    holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
                holder.fireAnimView.setVisibility(View.VISIBLE);
                holder.fireNumberView.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                holder.fireAnimView.playAnimation();
            } else if (mic.getProfits() < 0) {
                holder.fireAnimView.setImageAssetsFolder("fire/minus/images");
                holder.fireAnimView.setAnimation("fire/minus/data.json");
                holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                holder.fireAnimView.setVisibility(View.VISIBLE);
                holder.fireNumberView.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                holder.fireAnimView.playAnimation();
            } else {
                holder.fireAnimView.setVisibility(View.GONE);
                holder.fireAnimView.pauseAnimation();
                holder.fireNumberView.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
        } else {
            holder.fireLayout.setVisibility(View.GONE);
            holder.fireAnimView.setVisibility(View.GONE);
            holder.fireAnimView.pauseAnimation();
            holder.fireNumberView.setText("0");
            holder.fireNumberView.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
            holder.fireNumberView.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
        }
        //魅力值显示
        if (room != null && room.isSilverlight() && mic.getShowSilverlight() == 1) {
            holder.silverlightLayout.setVisibility(View.VISIBLE);
            holder.silverlightView.setText(String.valueOf(mic.getSilverlightProfits()));
        } else {
            holder.silverlightLayout.setVisibility(View.GONE);
            holder.silverlightView.setText("0");
        }

        // 契约标记
        RingDisplayUtils.showContractLabel(user, holder.contractFlagView);

        // 闭麦
        if (mic.getMicState() == 3) {
            // State 3 is a closed mic. The same value makes the AudioPlayEvent handler stop the
            // wave for the user's own seat.
            holder.muteView.setVisibility(View.VISIBLE);
        } else {
            holder.muteView.setVisibility(View.GONE);
        }

        // The avatar's mask text is cleared on every bind.
        holder.avatarView.setMaskDesc("");
        if (user != null) {
            // 性别
            holder.waveView.setGender(user.getSex());
        }

        final UserInfo finalUser = user;
        // A long press on an occupant other than the current user posts AtUserEvent. The press is
        // always consumed, and the occupant is the one captured at bind time.
        holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (finalUser != null) {
                    if (finalUser.getUid() != UserSessionManager.getInstance()
                            .getUser().uid) {
                        EventBus.getDefault().post(new AtUserEvent(finalUser));
                    }
                }
                return true;
            }
        });

        // The custom seat picture loads with a placeholder. Without one, the view is hidden and
        // its drawable cleared so an old picture does not stay.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.micPicView.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithPlaceholder(getActivity(), holder.micPicView, UrlUtils.resolveImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.micPicView.setVisibility(View.GONE);
            holder.micPicView.setImageDrawable(null);
        }

        // 根据麦的姓名查看麦是否被改名如果改名了这显示被改的麦
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            // A custom name replaces the numbered label only on an empty seat. An occupant always
            // shows the user name.
            holder.micNameView.setText(mic.getMiccustomName());
        }

        // The tag starts hidden on every bind, and each branch below shows it again when it
        // applies.
        holder.micTagView.setVisibility(View.GONE);

        // On the owner seat, an occupant always gets a tag: owner when the uid matches the room's
        // uid, otherwise manage. Chorus role 1 (lead) or 2 (sing) then replaces that image, and
        // the name is set again from the user.
        if (mic.getMicId() == -1) {
            if (mic.getMicUser() != null) {
                holder.micTagView.setVisibility(View.VISIBLE);
                // 房主自己显示房主标记，否则显示管理标记
                if (RoomController.getInstance().getRoom() != null
                        && RoomController.getInstance().getRoom().getUid() == mic.
                        getMicUser().getUid()) {
                    holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_owner);
                } else {
                    holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_manage);
                }
                // 唱队标记
                int chorusRole = RoomController.getInstance().getChorusRole(mic.getMicUser().getUid());
                if (chorusRole == 1) {
                    holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_lead);
                } else if (chorusRole == 2) {
                    holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_sing);
                }

                holder.micNameView.setText(mic.getMicUser().getUserName());

            }
        } else {
            // On the other seats, the chorus role comes first, then the room owner, then an admin.
            // An occupant who is none of these keeps the tag hidden. refreshMicTags uses the same
            // order.
            if (mic.getMicUser() != null) {
                // 唱队标记
                int chorusRole = RoomController.getInstance().getChorusRole(mic.getMicUser().getUid());
                if (chorusRole == 1) {
                    holder.micTagView.setVisibility(View.VISIBLE);
                    holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_lead);
                } else if (chorusRole == 2) {
                    holder.micTagView.setVisibility(View.VISIBLE);
                    holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_sing);
                } else if (RoomController.getInstance().getRoom() != null
                        && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                    // 显示房主标记
                    holder.micTagView.setVisibility(View.VISIBLE);
                    holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_owner);
                } else if (RoomAdminManager.isAdmin(mic.getMicUser())) {
                    // 管理标记
                    holder.micTagView.setVisibility(View.VISIBLE);
                    holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_manage);
                }
            }
        }
        // 按贵族等级设置麦名文字样式
        if (mic.getMicUser() != null
                && mic.getMicUser().getNobleInfo() != null) {
            // The noble type picks the name style on a CustomsTextView: 12–14 gives 1, 15–17 gives
            // 2, 18 and above gives 3, and any other type gives 0. For example, 16 gives style 2,
            // and a user without noble info also gets 0.
            int nobleType = mic.getMicUser().getNobleInfo().nobleType;
            if (nobleType > 11 && nobleType <= 14) {
                if (holder.micNameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameView).setType(1);
                }
            } else if (nobleType > 14 && nobleType <= 17) {
                if (holder.micNameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameView).setType(2);
                }
            } else if (nobleType > 17) {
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

    /**
     * Inflates one seat, appends it to the container and registers it in micViews and micMap under
     * its mic id. The first seat gets a -9dp start margin and the second -17dp, so they overlap
     * toward the start. After two seats every call returns at once.
     */
    private void addMicView(Mic mic) {
        if (micCount >= 2) {
            return;
        }

        MicViewHolder holder = createMicHolder(micContainer, mic);

        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
        lp.setMarginStart(DisplayUtils.dp2px(micCount == 0 ? -9 : -17));

        micContainer.addView(holder.itemView);
        micViews.put(mic.getMicId(), holder);

        micMap.put(mic.getMicId(), mic);

        micCount++;
    }


    /**
     * Stops the gift animation of a seat that has a view. The view stays in place.
     */
    private void releaseMicView(int changeMicId) {
        if (micViews != null && micViews.get(changeMicId) != null) {
            micViews.get(changeMicId).stopGiftAnim();
        }
    }

    /**
     * Looks up a seat's subviews once per inflated item so binds can use them directly.
     * giftAnimHelper drives the gift icon on giftView.
     */
    static class MicViewHolder {
        View itemView, silverlightLayout;
        ImageView micPicView, micSeatView;
        View micPicMask;
        TextView micNoTagView;
        AvatarView avatarView;
        ImageView muteView;//   禁言
        ImageView giftView;
        ImageView contractFlagView;//契约标志
        LottieMicView waveView;
        ImageView volumeView;
        TextView micNameView;//麦名
        TextView presentCountView;
        ImageView micTagView;
        SVGAImageView contractAnimView, emojSvgaView;
        View fireLayout;
        TextView fireNumberView, countDownView;
        ImageView emojResultView, emojGifView;
        TextView silverlightView;
        LottieAnimationView fireAnimView;
        View micNameLayout;
        LinearLayout sliceLayout;
        RelativeLayout lockLayout;

        GiftAnimHelper giftAnimHelper;

        public MicViewHolder(@NonNull View rootView) {
            itemView = rootView;
            micNoTagView = rootView.findViewById(R.id.tv_mic_no_tag_id);
            micPicView = rootView.findViewById(R.id.iv_mic_default_img_id);
            micSeatView = rootView.findViewById(R.id.iv_music_position_id);
            micPicMask = rootView.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatarView = rootView.findViewById(R.id.iv_head_id);

            muteView = rootView.findViewById(R.id.id_iv_mute_id);

            giftView = rootView.findViewById(R.id.iv_item_gift_id);
            contractFlagView = rootView.findViewById(R.id.iv_mic_contract_flag);
            waveView = rootView.findViewById(R.id.lv_me_wave_view_id);

            volumeView = rootView.findViewById(R.id.micVolum);
            micNameView = rootView.findViewById(R.id.tv_mic_name_id);
            presentCountView = rootView.findViewById(R.id.presentCount);

            micTagView = rootView.findViewById(R.id.iv_mic_tag);

            contractAnimView = rootView.findViewById(R.id.iv_contract_id);
            fireLayout = rootView.findViewById(R.id.ll_user_fire_cont_id);
            silverlightLayout = rootView.findViewById(R.id.fl_mic_silverlight);
            fireNumberView = rootView.findViewById(R.id.tv_user_fire_number_id);
            silverlightView = rootView.findViewById(R.id.tv_mic_silverlight);
            fireAnimView = rootView.findViewById(R.id.lvFire);

            micNameLayout = rootView.findViewById(R.id.lyMicName);

            sliceLayout = rootView.findViewById(R.id.ll_slice_item_mics);

            emojSvgaView = rootView.findViewById(R.id.img_anim_view_id);
            emojResultView = rootView.findViewById(R.id.iv_mics_result_id);
            emojGifView = rootView.findViewById(R.id.iv_anim_view_gif_id);

            lockLayout = rootView.findViewById(R.id.rl_music_lock_id);
            countDownView = rootView.findViewById(R.id.tv_mic_count_down_id);
            giftAnimHelper = new GiftAnimHelper(giftView);

        }

        /**
         * State 1 (switch on) shows the fire layout only for a mic that counts fire, and a null
         * mic hides it. State 2 hides it. State 3 resets the counter to "0" with no animation and
         * leaves visibility alone. Other values do nothing.
         */
        public void updateFireState(int state, Mic mMic) {
            if (fireLayout == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (mMic == null
                            || mMic.getCountFireState() != 1) {
                        fireLayout.setVisibility(View.GONE);
                    } else {
                        fireLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    fireLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    fireNumberView.setText("0");
                    fireNumberView.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    fireNumberView.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnimView.setVisibility(View.GONE);
                    fireAnimView.pauseAnimation();
                    break;
            }
        }

        /**
         * Same states as updateFireState for the charm value, except that state 3 only resets the
         * text to "0".
         */
        public void updateSilverlightState(int state, Mic mMic) {
            if (silverlightLayout == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (mMic == null
                            || mMic.getShowSilverlight() != 1) {
                        silverlightLayout.setVisibility(View.GONE);
                    } else {
                        silverlightLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    silverlightLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    silverlightView.setText("0");
                    break;
            }
        }

        /**
         * Stops first, so a new gift restarts the animation instead of overlapping the running
         * one.
         */
        public void playGiftAnim() {
            giftAnimHelper.stopAnim();
            giftAnimHelper.playAnim();
        }

        public void stopGiftAnim() {
            giftAnimHelper.stopAnim();
        }
    }

    /**
     * Inflates a seat without attaching it, since addMicView attaches it. It hides the gift count
     * and the emoji views, wires the seat and avatar clicks, then binds the mic. The click
     * handlers read micMap by the captured micId at click time, so they see the current seat
     * state, not the one from creation.
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic mic) {
        View micView = getActivity().getLayoutInflater().inflate(R.layout.item_mike_ktv_chorus, parent, false);

        final int micId = mic.getMicId();

        MicViewHolder holder = new MicViewHolder(micView);
        holder.presentCountView.setVisibility(View.GONE);

        // 表情
        holder.emojSvgaView.setVisibility(View.GONE);
        // gif
        holder.emojGifView.setVisibility(View.GONE);
        // 结果
        holder.emojResultView.setVisibility(View.GONE);

        // Seat click, throttled and gated by restrictedViewAction. selectedMicId 0 means the user
        // holds no seat. A user with a chorus role gets the KTV hint. Only the owner or an admin
        // can go further; everyone else gets the must-be-invited toast.
        ViewClickUtils.throttleClickWithMapper(holder.micSeatView, new Consumer<View>() {
                                   @Override
                                   public void accept(View v) throws Exception {
                                       AnalyticsManager.getInstance().reportEvent("room_mic");
                                       Mic mMic = micMap.get(micId);
                                       if (selectedMicId == 0) {
                                           if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) != 0) {
                                               ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                                           } else if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {

                                               // Owner seat: an owner or admin who holds no seat
                                               // takes seat -1 after the microphone permission
                                               // request and returns. One who already holds a seat
                                               // falls through to the checks below.
                                               if (mMic.getMicId() == -1) {
                                                   if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                                                       if (!RoomController.getInstance().isSelfOnMic()) {
                                                           selectedMicId = -1;//上房主麦
                                                           UCropEntity.Builder.from(getActivity())
                                                                   .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                                                   .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                                   .build()
                                                                   .start(permissionCallback);
                                                           return;
                                                       }

                                                   } else {
                                                       ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                                       return;
                                                   }

                                               }
                                               // Past this point the owner seat goes on only for
                                               // the owner. A locked seat opens the mic menu for
                                               // owner or admin and shows a lock toast to anyone
                                               // else. An unlocked seat is recorded in
                                               // selectedMicId before the menu or permission
                                               // request.
                                               if (mMic.getMicId() != -1 || getActivity().isSelfRoomOwner()) {
                                                   if (mMic.getMicState() == 1) {
                                                       // 锁麦了
                                                       if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                                                           EventBus.getDefault().post(
                                                                   new OpenMicMenuEvent(mMic));
                                                       } else {
                                                           ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                                                       }
                                                   } else {
                                                       selectedMicId = mMic.getMicId();
                                                       if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                                                           EventBus.getDefault().post(
                                                                   new OpenMicMenuEvent(mMic));
                                                       } else {
                                                           UCropEntity.Builder.from(getActivity())
                                                                   .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                                                   .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                                   .build()
                                                                   .start(permissionCallback);
                                                       }
                                                   }
                                               }

                                           } else {
                                               ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                                           }
                                       } else {
                                           // Already seated: a user with a chorus role gets the
                                           // hint and stops. The owner or an admin gets the mic
                                           // menu for the tapped seat and returns.
                                           if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) != 0) {
                                               ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                                               return;
                                           } else if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {

                                               if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                                                   EventBus.getDefault().post(new OpenMicMenuEvent(mMic));
                                                   return;
                                               }

                                               if (selectedMicId != 0 && !getActivity().isSelfRoomOwner()) {
                                                   if (mMic.getMicState() == 1) {
                                                       if (RoomAdminManager.isSelfAdmin()) {
                                                           EventBus.getDefault().post(new OpenMicMenuEvent(mMic));
                                                       } else {
                                                           ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                                                       }
                                                   } else {
                                                       if (mMic.getMicId() == -1) {
                                                           ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                                       } else {
                                                           // Confirmed seat change: marks upMicReported, keeps
                                                           // the current seat as previousMicId, selects the new
                                                           // seat, then requests the microphone permission.
                                                           new ConfirmDialog(getActivity()).setTitleRes(R.string.confirm_change_mic).setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                                                               @Override
                                                               public void onConfirm(ConfirmDialog dialog) {
                                                                   RoomController.getInstance().upMicReported = true;
                                                                   previousMicId = selectedMicId;
                                                                   selectedMicId = mMic.getMicId();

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
                                           } else {
                                               ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                                           }
                                       }
                                   }
                               },
                ConditionalConsumer.restrictedViewAction);

        // Avatar click. The owner who holds no seat and taps the owner seat takes it through the
        // permission request. Any other tap opens the occupant's user card, and an empty seat does
        // nothing.
        ViewClickUtils.throttleClick(holder.avatarView, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                if (micId == -1 && RoomController.getInstance().isRoomOwner() && !RoomController.getInstance().isSelfOnMic()) { // 房主点自己的头像
                    selectedMicId = -1;
                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(permissionCallback);
                } else {
                    Mic mMic = micMap.get(micId);

                    if (mMic != null) {
                        if (mMic.getMicUser() != null) {
                            EventBus.getDefault().post(new OpenUserCardEvent(mMic.getMicUser()));
                        }
                    }
                }

            }
        });
        bindMicView(holder, mic);

        return holder;
    }

    /**
     * Rebuilds all seats from scratch: it clears the views, both maps, the selection and the
     * count, then adds mics in RoomController order. Along the way it finds the user's own seat by
     * uid. Because of the cap in addMicView, only the first two mics get views.
     */
    private void reloadMics() {
        micContainer.removeAllViews();

        micMap.clear();
        micViews.clear();

        selectedMicId = 0;

        micCount = 0;
        List<Mic> mics = RoomController.getInstance().getMics();
        for (int i = 0; i < mics.size(); i++) {
            Mic tmpMic = mics.get(i);

            if (tmpMic.getMicUser() != null && tmpMic.getMicUser().getUid() == UserSessionManager.getInstance().getUid()) {
                selectedMicId = tmpMic.getMicId();
            }
            addMicView(tmpMic);
        }
    }

    /**
     * Runs after reloadMics, so micMap is filled. When the owner holds no seat and the owner seat
     * exists and is empty, it selects -1 and requests the microphone permission.
     */
    private void autoSeatOwner() {
        if (getActivity().isSelfRoomOwner()) {
            if (RoomController.getInstance().isSelfOnMic()) {
                return;
            }

            if (micMap.get(-1) != null && micMap.get(-1).getMicUser() == null) {
                // 房主自动上麦
                selectedMicId = -1;
                UCropEntity.Builder.from(getActivity())
                        .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                        .build()
                        .start(permissionCallback);
            }
        }
    }


    /**
     * Updates only the contract labels, going over every mic in the room. Mics with no view are
     * skipped.
     */
    private void refreshMicUsers() {
        for (Mic mic : RoomController.getInstance().getMics()) {
            UserInfo micUser = mic.getMicUser();

            MicViewHolder holder = micViews.get(mic.getMicId());
            if (holder != null) {
                RingDisplayUtils.showContractLabel(micUser, holder.contractFlagView);
            }
        }
    }

    /**
     * Recomputes role tags for occupied seats with chorus role first, then owner, then admin, and
     * applies the same order to seat -1. A seat whose tag was visible keeps it when none of these
     * apply, and empty seats are not touched.
     */
    public void refreshMicTags() {
        Set<Integer> keys = micViews.keySet();

        for (Integer key : keys) {
            MicViewHolder holder = micViews.get(key);
            if (holder != null) {
                Mic mic = micMap.get(key);
                if (mic != null && mic.getMicUser() != null) {
                    holder.micTagView.setVisibility(View.GONE);

                    int chorusRole = RoomController.getInstance().getChorusRole(mic.getMicUser().getUid());
                    if (chorusRole == 1) {
                        holder.micTagView.setVisibility(View.VISIBLE);
                        holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_lead);
                    } else if (chorusRole == 2) {
                        holder.micTagView.setVisibility(View.VISIBLE);
                        holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_sing);
                    } else if (RoomController.getInstance().getRoom() != null
                            && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        // 显示房主标记
                        holder.micTagView.setVisibility(View.VISIBLE);
                        holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_owner);
                    } else if (RoomAdminManager.isAdmin(mic.getMicUser())) {
                        // 管理标记
                        holder.micTagView.setVisibility(View.VISIBLE);
                        holder.micTagView.setImageResource(R.mipmap.ktv_mic_tag_manage);
                    }
                }
            }
        }
    }

    /**
     * Layout of the whole block; initViews finds the seat container in it.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_ktv_chorus;
    }

    /**
     * The container must be found before reloadMics adds seats, and register subscribes this block
     * to the events below. autoSeatOwner comes last because it reads the micMap that reloadMics
     * fills.
     */
    @Override
    protected void initViews() {
        micContainer = rootView.findViewById(R.id.lyMic);
        register();

        // Passes this block as the PresentView, whose showPresent draws gifts on the seats.
        getActivity().getPresenter(PresentRankPresenter.class, this);

        reloadMics();

        autoSeatOwner();
    }

    /**
     * After an animation only the contract labels are refreshed.
     */
    @Override
    protected void refreshAfterAnim() {
        refreshMicUsers();
    }

    /**
     * Only calls the base destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Draws a gift on the seat with the given id; ids with no view are ignored. A ".gif" resource
     * loads center-cropped and any other resource through the processed loader, then the gift
     * animation restarts.
     */
    @Override
    public void showPresent(int micId, PresentInfo info) {
        MicViewHolder holder = micViews.get(micId);
        if (holder != null) {
            if (info.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftView, UrlUtils.resolveImageUrl(info.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftView, UrlUtils.resolveImageUrl(info.getGiftResource()));
            }
            holder.playGiftAnim();
        }
    }

    /**
     * Rebinds one seat from micMap. A mic missing from micMap makes bindMicView remove the seat's
     * view. It then reports the owner seat occupant when the change is on seat -1.
     */
    @Override
    protected void onMicChanged(int changeMicId) {
        MicViewHolder holder = micViews.get(changeMicId);
        Mic mic = micMap.get(changeMicId);

        bindMicView(holder, mic);

        postRadioHostMicEvent(changeMicId, mic);
    }

    /**
     * Starts an emoji on a seat unless one is already playing there; in that case it is queued
     * with the original result. When it starts, result is turned into an array index: result 1
     * picks getResults()[0], and 0 or a value past the end gives an empty text, so no result image
     * follows.
     */
    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int result) {
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }

        MicViewHolder holder = micViews.get(micId);

        Boolean isPlaying = emojPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();

        if (isPlaying == null) {
            emojPlaying.put(mic.getMicId(), true);

            result--;

            String resultText = "";
            if (result >= 0 && result < emoj.getResults().length) {
                resultText = emoj.getResults()[result];
            }

            final String text = resultText;
            // Type 0 is SVGA and plays once without looping. Its onFinished callback hides the
            // view and continues through onEmojFinished.
            if (emoj.getEmojType() == 0 && holder != null) {   // svg
                holder.emojSvgaView.setVisibility(View.VISIBLE);
                holder.emojSvgaView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.emojSvgaView.setVisibility(View.GONE);
                        onEmojFinished(user, holder, mic.getMicId(), emoj, text);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onPause() {
                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.emojSvgaView, emoj.getAnim(), false);
            } else { // GIF
                // GIF: the callback is tagged on the view so bindMicView can cancel it, the file
                // loads from the app assets, and EmojFinishTask ends it after 2000 ms.
                holder.emojGifView.setVisibility(View.VISIBLE);
                EmojAnimCallback cb = new EmojAnimCallback(holder, mic.getMicId(), emoj, text, user);
                holder.emojGifView.setTag(R.id.tag_gif_anim_callback, cb);
                ImageUtils.loadRawImage(getActivity(), holder.emojGifView, "file:///android_asset/" + emoj.getAnim());

                handler.postDelayed(new EmojFinishTask(cb), 2000);
            }

        } else {
            queueEmoj(mic.getMicId(), emoj, result);
        }

    }

    /**
     * A room reload rebuilds every seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent e) {
        reloadMics();
    }

    /**
     * A mic error resets the seat the user was taking: its emoji and gift animations stop, it is
     * redrawn from current data, and both previousMicId and selectedMicId go back to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        stopEmojForMic(selectedMicId);
        releaseMicView(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    /**
     * User and contract changes only affect the contract labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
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

    // 上麦、下麦事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        // Type 1 is leaving a seat: emoji and gift animations stop, and the selection is cleared
        // if it was the user's seat. Type 0 is taking a seat: the selection is set when the new
        // occupant is the current user. Either way the seat is redrawn and the contract labels
        // refreshed.
        if (event.type == 1) {  // 下麦
            stopEmojForMic(event.mic.getMicId());
            releaseMicView(event.mic.getMicId());
            if (event.mic.getMicId() == selectedMicId) {
                previousMicId = 0;
                selectedMicId = 0;
            }
        } else if (event.type == 0) { // 上麦
            if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = event.mic.getMicId();
            }
        }

        onMicChanged(event.mic.getMicId());

        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        // Redraws every seat named in the message. Indexes with no view reach bindMicView with a
        // null holder and are ignored.
        for (RoomMicrophoneMessage.MicrophoneInfo micInfo : event.micPorNS) {
            int changeMicId = micInfo.micIndex;
            MicViewHolder holder = micViews.get(changeMicId);
            Mic mic = micMap.get(changeMicId);

            bindMicView(holder, mic);
        }
    }

    /**
     * Applies the fire switch state to every seat view. The mic is looked up only for state 1, the
     * only state where updateFireState reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        Set<Integer> keys = micViews.keySet();

        for (Integer key : keys) {
            MicViewHolder holder = micViews.get(key);
            if (holder != null) {
                Mic mMic = null;
                if (event.state == 1) {
                    mMic = micMap.get(key);
                }
                holder.updateFireState(event.state, mMic);
            }
        }
    }

    /**
     * Same pattern for the charm value switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        Set<Integer> keys = micViews.keySet();
        for (Integer key : keys) {
            MicViewHolder holder = micViews.get(key);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(key);
                }
                holder.updateSilverlightState(event.state, mic);
            }
        }
    }

    /**
     * Seat wave animation. For the user's own seat, being muted or a closed mic (state 3) stops
     * the wave and hides the volume icon. Otherwise the wave plays while audio plays and stops
     * when it ends. The base class handles the event last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        Mic mic = micMap.get(event.micId);

        MicViewHolder holder = micViews.get(event.micId);

        if (holder != null && holder.waveView != null) {
            if (event.micId == selectedMicId) {
                if (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3) {
                    holder.waveView.release();
                    holder.volumeView.setVisibility(View.GONE);
                    return;
                }
            }
            if (event.playing) {
                holder.waveView.play();
            } else {
                holder.waveView.release();
                holder.volumeView.setVisibility(View.GONE);
            }
        }

        onAudioPlayEvent(event);
    }

    /**
     * Room text messages go to the base emoji handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage emojiMessage) {
        onRoomEmojMessage(emojiMessage);
    }

    /**
     * An emoji the user sends plays only on their own seat, and only when they hold a seat that
     * this block shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        final Emoj emoj = getActivity().getEmoj(event.emojId);
        if (emoj != null) {
            Mic mic = micMap.get(selectedMicId);
            if (mic != null && selectedMicId != 0) {
                playEmoj(selectedMicId, emoj, event.result);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        // Returns at once when isVisible() is true. Otherwise it keeps the current seat as
        // previousMicId, selects the target seat and requests the microphone permission.
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();

        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);
    }

    /**
     * A chorus step change or an admin change redraws only the role tags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageStepInfoEvent event) {
        refreshMicTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCAdminFinishEvent event) {
        refreshMicTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCAdminFinishAllEvent event){
        refreshMicTags();
    }
}

/*
 * Shows a row of mic seats for the current room and handles taps on them. initViews, or
 * registerAndReload, runs reloadMics, which inflates one seat view per Mic taken from
 * RoomController and keeps micsById, micViewHolders, shownMicCount and selfMicId in step. EventBus
 * events then rebuild the whole row, rebind one seat, or start and stop a seat's speaking wave. A
 * tap on a seat's position icon runs onMicClick, which applies lock and room-type rules before
 * posting a JumpMicEvent. A tap on the avatar opens a confirm dialog that either takes the local
 * user off the mic through downMicrophone or asks the presenter to remove another user.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.room.presenter2.RoomUserPresenter;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.LottieMicView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomImmortalMicsBlock extends BaseSlice implements ChorusEventListener {

    /**
     * Row found under llMicImmortal that receives one child view per seat; reloadMics and
     * unregisterAndClear empty it.
     */
    private LinearLayout      micContainer;
    /**
     * Cap on how many seats addMicView shows. reloadMics first sets it to the mic list size, then
     * overrides it for room types 15 (9), 11 (6) and 12 (2); for example, type 12 with 8 mics
     * shows only the first 2.
     */
    private int               maxMicCount               = 7;
    /**
     * Seat holders keyed by micId, filled together with micsById; a repeated micId replaces the
     * map entry while the earlier view stays in the row.
     */
    private Map<Integer, MicViewHolder> micViewHolders = new HashMap<>();
    /**
     * Fetched from the activity only the first time another user is removed from a seat, then
     * reused.
     */
    private MicOperateCallback micPresenter;


    /**
     * Holds only the mics that got a view, so seats beyond maxMicCount are never found by clicks,
     * refreshes or audio events.
     */
    protected Map<Integer, Mic>   micsById             = new HashMap<>();
    private   int                 shownMicCount        = 0;
    /**
     * The local user's seat, 0 when none is known; set by reloadMics and OnMicInfoChangedEvent
     * type 0, and reset by OnMicErrorEvent and type 1. AudioPlayEvent uses it to keep the wave
     * stopped while muted.
     */
    protected int                 selfMicId            = 0;

    /**
     * Only ever reset to 0 in this class.
     */
    protected int lastErrorMicId = 0;

    @Override
    public void onTalkOpen() {

    }

    @Override
    public void onTalkNone() {

    }

    @Override
    public void onTalkWait() {

    }

    @Override
    public void onTalkStart() {

    }

    @Override
    public void onTalkFour() {

    }

    @Override
    public void onTalkSix() {

    }

    @Override
    public void onTalkUserEnter(UserInfo user) {

    }

    @Override
    public void onTalkUserLeave(UserInfo user) {

    }

    @Override
    public void onTalkTimeout(int expires) {

    }

    @Override
    public void onTalkStop() {

    }

    @Override
    public void onTalkLocked() {

    }

    @Override
    public void onTalkMicIndex(int index) {

    }

    /**
     * Caches the child views of one item_mike_immortal seat, looked up once so that rebinding
     * needs no further findViewById calls.
     */
    static class MicViewHolder {
        View       rootView;
        ImageView positionIcon;
        AvatarView avatarView;
        ImageView  muteIcon;
        LottieMicView waveView;
        TextView   tagName;

        public MicViewHolder(@NonNull View rootView) {
            this.rootView = rootView;
            positionIcon = rootView.findViewById(R.id.iv_music_position_id);
            avatarView = rootView.findViewById(R.id.iv_head_id);
            muteIcon = rootView.findViewById(R.id.id_iv_mute_id);
            waveView = rootView.findViewById(R.id.lv_me_wave_view_id);
            tagName = rootView.findViewById(R.id.tvTagName);
        }
    }

    /**
     * Returns without doing anything once shownMicCount reaches maxMicCount, so the extra mics get
     * neither a view nor a map entry.
     */
    private void addMicView(Mic mic) {
        if (shownMicCount >= maxMicCount) {
            return;
        }
        MicViewHolder holder = null;
        holder = createMicView(micContainer, mic);

        micContainer.addView(holder.rootView);
        micViewHolders.put(mic.getMicId(), holder);
        micsById.put(mic.getMicId(), mic);
        shownMicCount++;
    }


    /**
     * Inflates without attaching, because addMicView adds the view itself. The handlers capture
     * only micId and look up the current Mic in micsById at click time, not the mic passed in
     * here.
     */
    private MicViewHolder createMicView(ViewGroup parent, Mic mic) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_mike_immortal, parent, false);
        int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(view);

        ViewClickUtils.throttleClick(holder.positionIcon, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                onMicClick(micId);
            }
        });

        ViewClickUtils.throttleClick(holder.avatarView, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Extra 1200 ms guard on top of the throttle. lastClickTime is shared by all
                // seats, so after a tap at t=0 that opens a dialog, a tap at t=800 ms on any
                // avatar only shows the frequency toast.
                if ((System.currentTimeMillis() - lastClickTime) < 1200L) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
                    return;
                }

                lastClickTime = System.currentTimeMillis();
                showMicConfirmDialog(micId);
            }
        });


        bindMicView(holder, mic);
        return holder;
    }

    /**
     * Clears every view and map and resets selfMicId before rebuilding, so nothing from the
     * previous list survives. The self check runs for every mic, including those past the cap;
     * selfMicId may therefore name a seat with no view, and refreshing it then finds no holder and
     * does nothing.
     */
    private void reloadMics() {
        micContainer.removeAllViews();
        micsById.clear();
        micViewHolders.clear();
        selfMicId = 0;
        shownMicCount = 0;
        List<Mic> list = RoomController.getInstance().getMics();
        maxMicCount = list.size();
        // Room types not listed keep the list size as the cap.
        switch (RoomController.getInstance().getRoomType()){
            case 15:
                maxMicCount = 9;
                break;
            case 11:
                maxMicCount = 6;
                break;
            case 12:
                maxMicCount = 2;
                break;
        }
        for (int i = 0; i < list.size(); i++) {
            Mic mic = list.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUid()) {
                selfMicId = mic.getMicId();
            }
            addMicView(mic);
        }
    }

    /**
     * Separate guards for seat clicks (lastJumpTime) and avatar clicks (lastClickTime), each
     * shared by all seats.
     */
    private long lastJumpTime = 0;
    private long lastClickTime = 0;

    /**
     * Does nothing while the local user is already on a mic or the seat is unknown. A lock state
     * of 1 shows a toast. Otherwise the room type decides whether seat -1 may be taken and which
     * other seats are blocked, and an allowed seat is posted as a JumpMicEvent.
     */
    private void onMicClick(int micId) {
        // The timestamp is stored before the other checks, so a rejected click still starts a new
        // 1.2 s window.
        if ((System.currentTimeMillis() - lastJumpTime) < 1200) {
            return;
        }
        lastJumpTime = System.currentTimeMillis();
        RoomCpInfo cpInfo;
        // In room type 21, any seat change is refused while the CP game is playing.
        if(RoomController.getInstance().getRoomType() == 21
                && (cpInfo = RoomController.getInstance().cpInfo) != null && cpInfo.isGamePlayIng()) {
            ToastUtils.showShortRes(R.string.room_cp_game_playing);
            return;
        }
        if (!RoomController.getInstance().isSelfOnMic()) {
            Mic mic = micsById.get(micId);
            if (mic != null) {
                if (mic.getMicState() == 1) {
                    ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                    return;
                }

                int roomType = RoomController.getInstance().getRoomType();
                if (roomType == 17) {
                    if (mic.getMicId() == -1) {
                        if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                            JumpMicEvent.postEvent(mic);
                        } else {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                        }
                    } else {
                        // Type 17: seat 9 is only joinable when the accompany mic state is 1;
                        // otherwise the click is ignored silently.
                        if (RoomController.getInstance().getAccompanyMicState() != 1 && micId == 9) {
                            return;
                        }
                        JumpMicEvent.postEvent(mic);
                    }
                } else if (roomType == 21) {
                    if (mic.getMicId() == -1) {
                        if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                            JumpMicEvent.postEvent(mic);
                        } else {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                        }
                    } else {
                        Room room = RoomController.getInstance().getRoom();
                        // Type 21: unless the room has the ninth heartbeat seat, seats above 6 are
                        // ignored. With no room loaded, every seat is allowed.
                        if (room != null && !room.isHeartbeatRoomMic9()) {
                            if (micId > 6) return;
                        }

                        JumpMicEvent.postEvent(mic);
                    }
                } else if (roomType == 4 || roomType == 18 || roomType == 19 || roomType == 20) {
                    if (mic.getMicId() == -1) {
                        if (!getActivity().isSelfRoomOwner()) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s2);
                            return;
                        }
                    }
                    JumpMicEvent.postEvent(mic);
                } else if (roomType == 13) {
                    if (mic.getMicId() == -1) {
                        if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                            JumpMicEvent.postEvent(mic);
                        } else {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                        }
                    } else {
                        // Type 13: seats listed in presetMicIds are reserved, so a toast is shown
                        // instead of joining.
                        if (AppUtils.arrayContains(RoomController.presetMicIds, mic.getMicId())) {
                            ToastUtils.showShortText(AppUtils.getString2(R.string.mic_vip_take_up_tip));
                            return;
                        }
                        JumpMicEvent.postEvent(mic);
                    }
                } else {
                    if (mic.getMicId() == -1) {
                        if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {
                            JumpMicEvent.postEvent(mic);
                        } else {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                        }
                    } else {
                        JumpMicEvent.postEvent(mic);
                    }
                }
            }
        }
    }


    /**
     * Returns silently for an empty seat, for room types 1 and 2, and for seat -1 in type 4 or
     * 8-mic rooms. It also returns when the seat holds someone else and the local user is neither
     * the owner nor an admin acting on a user other than the room owner.
     */
    private void showMicConfirmDialog(int micId) {
        RoomCpInfo cpInfo;
        if(RoomController.getInstance().getRoomType() == 21
                && (cpInfo = RoomController.getInstance().cpInfo) != null && cpInfo.isGamePlayIng()) {
            ToastUtils.showShortRes(R.string.room_cp_game_playing);
            return;
        }
        Mic mic = micsById.get(micId);
        if (mic == null || mic.getMicUser() == null) {
            return;
        }
        UserInfo user = mic.getMicUser();
        if (user == null) return;

        boolean self = user.getUid() == UserSessionManager.getInstance().getUid();//自己是否被点击
        boolean admin = RoomController.getInstance().isRoomOwner();

        int roomType = RoomController.getInstance().getRoomType();
        if ((roomType == 4 || Room.is8mic(roomType))
                && micId == -1) {
            return;
        }
        if (roomType == 1 || roomType == 2) {
            return;
        }
        if (!self) {
            // By Java precedence this reads owner || (admin && room loaded && seated uid != room
            // uid), so admins cannot remove the room owner.
            if (!(admin || RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoom() != null
                    && RoomController.getInstance().getRoom().getUid() != user.getUid())) {//非抱麦权限
                return;
            }
        }

        // The title asks to confirm leaving when the seat is the local user's own, and to confirm
        // removing the seated user otherwise.
        String message = self ? "确认是否下麦？" : "确认抱下麦？";
        String finalMessage = message;
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(finalMessage);
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // Checked at confirm time: a user with a nonzero chorus role cannot be taken off.
                if (RoomController.getInstance().getChorusRole(user.getUid()) != 0) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                    return;
                }
                if (self) {
                    // Type 13: the local user on seat -1 or 1 cannot leave while the auction is at
                    // process step 2.
                    if (RoomController.getInstance().getRoomType() == 13
                            && (RoomController.getInstance().getMyMicId() == -1 || RoomController.getInstance().getMyMicId() == 1)) {
                        if (RoomController.getInstance().auctionInfo != null &&
                                RoomController.getInstance().auctionInfo.getProcessStep() == 2) {
                            ToastUtils.showShortText(AppUtils.getString2(R.string.auction_leave_tip));
                            return;
                        }
                    }
                    // Type 10 asks a second time, with mode 2 on a regular seat or any nonzero
                    // mode on seat -1; requestMicChange then runs only after that second confirm.
                    if (RoomController.getInstance().getRoomType() == 10 &&
                            (RoomController.getInstance().getMyMicId() != -1) &&
                            RoomController.getInstance().roomMode == 2) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                        confirmDialog.setTitle(AppUtils.getString2(R.string.room_amiai_charm_choice_mic_down_tip));
                        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                requestMicChange();
                            }
                        });
                        confirmDialog.show();
                        return;
                    } else if (RoomController.getInstance().getRoomType() == 10 &&
                            (RoomController.getInstance().getMyMicId() == -1) &&
                            RoomController.getInstance().roomMode != 0) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                        confirmDialog.setTitle(AppUtils.getString2(R.string.room_amiai_charm_choice_mic_down_owner_tip));
                        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                requestMicChange();
                            }
                        });
                        confirmDialog.show();
                        return;
                    }
                    requestMicChange();
                } else if (admin || RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoom() != null
                        && RoomController.getInstance().getRoom().getUid() != user.getUid()) {
                    if (micPresenter == null) {
                        micPresenter = (MicOperateCallback) getActivity().getPresenter(RoomUserPresenter.class, RoomImmortalMicsBlock.this);
                    }
                    micPresenter.onMicLeft(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), user);
                }
            }
        });
        dialog.show();
    }

    /**
     * Stores sessionStartTime before the request. On success RoomController.leaveMic(false) is
     * called. On error the server's extra text is shown if present, otherwise the failure message
     * formatted with the error code; a null exception shows nothing.
     */
    private void requestMicChange() {
        RoomController.getInstance().sessionStartTime = System.currentTimeMillis();
        RoomApiRequests.downMicrophone(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                UserInfo.BuildSelf(), new ApiObserver() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            if (!TextUtils.isEmpty(e.getExtra())) {
                                ToastUtils.showShortText(e.getExtra());
                            } else {
                                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        RoomController.getInstance().leaveMic(false);
                    }
                });
    }

    /**
     * Does nothing once the activity is destroyed or when there is no holder. A null mic removes
     * the holder's view from the container's first child, which is cast to LinearLayout; otherwise
     * the avatar, wave, owner tag and mute icon are set from the mic.
     */
    @SuppressLint("SetTextI18n")
    private void bindMicView(MicViewHolder holder, Mic mic) {
        if (ActivityUtils.isActivityDestroyed(getActivity())) return;
        if (holder == null) return;
        if (mic == null) {
            if (micContainer != null) {
                LinearLayout layout = (LinearLayout) micContainer.getChildAt(0);
                if (layout != null && holder.rootView != null) {
                    layout.removeView(holder.rootView);
                }
            }
            return;
        }
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatarView.loadAvatarWithSex(mic.getMicUser().getAvatar(), 0, 0, mic.getMicUser().getSex());
            // The tag is shown only when the seated uid equals the room's uid.
            if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                holder.tagName.setVisibility(View.VISIBLE);
            } else {
                holder.tagName.setVisibility(View.GONE);
            }
            user = mic.getMicUser();
        } else {
            holder.avatarView.setVisibility(View.GONE);
            holder.waveView.setVisibility(View.GONE);
            holder.tagName.setVisibility(View.GONE);
        }

        // Mic state 3 shows the mute icon; the same state keeps the wave stopped on the local
        // user's seat in the AudioPlayEvent handler.
        if (mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }
        // The mask text is cleared on every bind, so a reused holder never keeps an old label.
        holder.avatarView.setMaskDesc("");

        if (user != null) {
            holder.waveView.setGender(user.getSex());
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_immortal;
    }

    /**
     * micContainer must be found before reloadMics, which adds views to it; register() subscribes
     * this block to the events below.
     */
    @Override
    protected void initViews() {
        micContainer = (LinearLayout) rootView.findViewById(R.id.llMicImmortal);
        register();
        reloadMics();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * A micId that is missing from either map reaches bindMicView as null, where it returns early
     * or takes the removal path.
     */
    protected void refreshMicView(int micId) {
        MicViewHolder holder = micViewHolders.get(micId);
        Mic mic = micsById.get(micId);
        bindMicView(holder, mic);
    }

    /**
     * Pairs with unregisterAndClear: it re-subscribes and rebuilds the row from RoomController.
     */
    public void registerAndReload() {
        EventBusUtils.register(this);
        reloadMics();
    }

    /**
     * Resets the same state as reloadMics but leaves the row empty and stops receiving events.
     */
    public void unregisterAndClear() {
        EventBusUtils.unregister(this);
        micContainer.removeAllViews();
        micsById.clear();
        micViewHolders.clear();
        selfMicId = 0;
        shownMicCount = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        reloadMics();
    }

    /**
     * The seat is refreshed first, while selfMicId still names it, and only then are both ids
     * reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        refreshMicView(selfMicId);
        lastErrorMicId = 0;
        selfMicId = 0;
    }

    /**
     * Type 1 forgets the local seat if the event is for it; type 0 reads the event mic's user and
     * adopts the seat when the uid matches the session user. The seat is then rebound from the Mic
     * stored in micsById, not from event.mic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        if (event.type == 1) {
            if (event.mic.getMicId() == selfMicId) {
                selfMicId = 0;
                lastErrorMicId = 0;
            }
        } else if (event.type == 0) {
            if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selfMicId = event.mic.getMicId();
            }
        }
        refreshMicView(event.mic.getMicId());
    }

    /**
     * Seats without a holder or wave view are ignored. On the local user's own seat the wave is
     * always released while the session is muted or the seat is in state 3; every other case
     * follows event.playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {

        Mic mic = micsById.get(event.micId);
        MicViewHolder viewHolder = micViewHolders.get(event.micId);
        if (viewHolder == null || viewHolder.waveView == null) return;
        if (event.micId == selfMicId && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
            viewHolder.waveView.release();
        } else {
            if (event.playing) {
                viewHolder.waveView.play();
            } else {
                viewHolder.waveView.release();
            }
        }
    }
}

/*
 * Shows a bottom menu of actions for one mic seat and carries out the chosen action. An
 * OpenMicMenuEvent stores the seat in mic, works out which of the eight rows are visible, then
 * shows the block. Visibility depends on the seat state, the room type, the user's admin and owner
 * roles and whether the user is on a mic. Clicks reach accept(), which applies the CP-game and
 * chorus guards. It then calls the presenter, posts JumpMicEvent or opens a dialog, and finally
 * hides. The presenter answers through the MicView2 callbacks, and a ClickMaskEvent closes the
 * menu.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.IntPairCallback;
import com.jalvetor.mutter.contract.MicView2;
import com.jalvetor.mutter.room.presenter2.MicPresenter;
import com.jalvetor.mutter.ui.room.activity.InviteMicActivity;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.dialog.CustomMicBackgroundPictureDialog;
import com.jalvetor.mutter.ui.room.dialog.CustomMicNameDialog;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomMicMenuBlock extends BaseSlice implements Consumer<View>, MicView2 {
    @BindView(R.id.rl_bill_room_item_1_id)
    RelativeLayout mRlMenuItem1;
    @BindView(R.id.rl_bill_room_item_2_id)
    RelativeLayout mRlMenuItem2;
    @BindView(R.id.rl_bill_room_item_3_id)
    RelativeLayout mRlMenuItem3;
    @BindView(R.id.rl_bill_room_item_4_id)
    RelativeLayout mRlMenuItem4;
    @BindView(R.id.rl_bill_room_item_cancel_id)
    RelativeLayout mRlMenuItemCancel;
    @BindView(R.id.id_rl_bill_room_item_5_id)
    RelativeLayout mRlMenuItem5;
    @BindView(R.id.rl_bill_room_item_6_id)
    RelativeLayout mRlMenuItem6;
    @BindView(R.id.rl_bill_room_item_7_id)
    RelativeLayout mRlMenuItem7;
    /**
     * Declared as the callback interface but filled with a MicPresenter in initViews(). accept()
     * calls its onCount methods with the room id, the room type and the seat id.
     */
    IntPairCallback micPresenter;
    /**
     * The seat the menu was last opened for, set only by onEvent(OpenMicMenuEvent). accept() reads
     * it without a null check on most rows, so clicks assume the menu was opened through that
     * event.
     */
    Mic mic;
    /**
     * Time of the last accepted click in epoch milliseconds. It starts at 0, so the first click
     * always passes the 500 ms gate.
     */
    long lastClickTime = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mic_menu;
    }

    /**
     * Hooks every row, cancel included, to accept() through the throttled click helper, and
     * creates the presenter with this block as its view. Rows 5 and 6 are shown here for the
     * owner, but onEvent() recomputes them for the owner by room type each time the menu opens.
     */
    @Override
    protected void initViews() {
        register();

        ViewClickUtils.throttleClick(mRlMenuItem1, this);
        ViewClickUtils.throttleClick(mRlMenuItem2, this);
        ViewClickUtils.throttleClick(mRlMenuItem3, this);
        ViewClickUtils.throttleClick(mRlMenuItem4, this);
        ViewClickUtils.throttleClick(mRlMenuItemCancel, this);
        ViewClickUtils.throttleClick(mRlMenuItem5, this);
        ViewClickUtils.throttleClick(mRlMenuItem6, this);
        ViewClickUtils.throttleClick(mRlMenuItem7, this);

        micPresenter = new MicPresenter(this);

        if (RoomController.getInstance().isRoomOwner()) {
            // 创建者权限 自定义麦位
            mRlMenuItem5.setVisibility(View.VISIBLE);
            mRlMenuItem6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds row visibility for the tapped seat and then shows the menu. The steps run in order
     * and later ones override earlier ones, so moving a block changes the result. Example: in a
     * room of type 6, a tap on seat id -1 fails the first room-type test, so rows 1, 4 and 2 are
     * hidden, and the type 6 rule further down hides row 1 again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMicMenuEvent event) {
        mic = event.mic;
        if (event.mic.getMicState() == 1) {
            // 锁麦状态
            mRlMenuItem1.setVisibility(View.GONE);
            mRlMenuItem3.setVisibility(View.GONE);
            mRlMenuItem7.setVisibility(View.GONE);
            mRlMenuItem4.setVisibility(View.GONE);
            // Row 2 switches between lock and unlock, so its label follows the seat state. The
            // label is the row's first child and must be a TextView.
            TextView textView = (TextView) mRlMenuItem2.getChildAt(0);
            textView.setText(R.string.item_unlock_mic);
        } else {
            // 正常状态
            mRlMenuItem4.setVisibility(View.VISIBLE);
            mRlMenuItem3.setVisibility(View.VISIBLE);
            mRlMenuItem1.setVisibility(View.VISIBLE);
            TextView textView = (TextView) mRlMenuItem2.getChildAt(0);
            textView.setText(R.string.item_lock_mic);

            // State 3 counts as a closed mic, so row 4 offers to open it. Any other unlocked state
            // offers to close it.
            if (event.mic.getMicState() == 3) {
                TextView textView1 = (TextView) mRlMenuItem4.getChildAt(0);
                textView1.setText("开麦");  // 闭麦->开麦
            } else {
                TextView textView1 = (TextView) mRlMenuItem4.getChildAt(0);
                textView1.setText("闭麦");  // 开麦->闭麦
            }
        }
        // Row 2 is kept for every room type outside this list. Inside the list it is kept only for
        // seats whose id is not -1; otherwise rows 1, 4 and 2 are hidden.
        if ((RoomController.getInstance().getRoomType() != 5
                && RoomController.getInstance().getRoomType() != 21
                && RoomController.getInstance().getRoomType() != 17
                && RoomController.getInstance().getRoomType() != 11
                && RoomController.getInstance().getRoomType() != 12
                && RoomController.getInstance().getRoomType() != 15
                && RoomController.getInstance().getRoomType() != 10
                && RoomController.getInstance().getRoomType() != 7
                && RoomController.getInstance().getRoomType() != 6)
                || event.mic.getMicId() != -1) {
            mRlMenuItem2.setVisibility(View.VISIBLE);
        } else {
            mRlMenuItem1.setVisibility(View.GONE);
            mRlMenuItem4.setVisibility(View.GONE);
            mRlMenuItem2.setVisibility(View.GONE);
        }
        // Rows 3 and 7 are decided here for admins, and for the owner in the listed room types. A
        // user already on a mic gets row 3 and not row 7; a user off a mic gets row 7 and not row
        // 3.
        if ((RoomAdminManager.isSelfAdmin() || (RoomController.getInstance().getRoomType() == 5
                || RoomController.getInstance().getRoomType() == 21
                || RoomController.getInstance().getRoomType() == 17
                || RoomController.getInstance().getRoomType() == 11
                || RoomController.getInstance().getRoomType() == 12
                || RoomController.getInstance().getRoomType() == 15
                || RoomController.getInstance().getRoomType() == 10
                || RoomController.getInstance().getRoomType() == 7
                || RoomController.getInstance().getRoomType() == 6
                || RoomController.getInstance().getRoomType() == 13
                || RoomController.getInstance().getRoomType() == 14)
                && RoomController.getInstance().isRoomOwner())) {
            if (RoomController.getInstance().isSelfOnMic()) {
                mRlMenuItem3.setVisibility(View.VISIBLE);
                mRlMenuItem7.setVisibility(View.GONE);
                // In type 6, a user who is on a mic but whose own seat id is -1 loses row 3 as
                // well.
                if(RoomController.getInstance().getRoomType() == 6 && RoomController.getInstance().getMyMicId() == -1){
                    mRlMenuItem3.setVisibility(View.GONE);
                }
            } else {
                mRlMenuItem7.setVisibility(View.VISIBLE);
                mRlMenuItem3.setVisibility(View.GONE);
            }

            // 当前麦位被锁时隐藏
            if (event.mic.getMicState() == 1) {
                mRlMenuItem7.setVisibility(View.GONE);
                mRlMenuItem3.setVisibility(View.GONE);
            }
        } else if (RoomController.getInstance().isRoomOwner()) {
            mRlMenuItem3.setVisibility(View.GONE);
            mRlMenuItem7.setVisibility(View.GONE);
        }

        // Rows 5 and 6 change here only for the owner: they are shown in the listed types and
        // hidden in all others. For other users they keep their current visibility.
        if (RoomController.getInstance().isRoomOwner()) {
            if (RoomController.getInstance().getRoomType() == 5
                    || RoomController.getInstance().getRoomType() == 21
                    || RoomController.getInstance().getRoomType() == 4
                    || RoomController.getInstance().getRoomType() == 18
                    || RoomController.getInstance().getRoomType() == 19
                    || RoomController.getInstance().getRoomType() == 20
                    || RoomController.getInstance().getRoomType() == 17) {
                mRlMenuItem5.setVisibility(View.VISIBLE);
                mRlMenuItem6.setVisibility(View.VISIBLE);
            } else {
                mRlMenuItem5.setVisibility(View.GONE);
                mRlMenuItem6.setVisibility(View.GONE);
            }
        }
        if(RoomController.getInstance().getRoomType() == 6){
            mRlMenuItem1.setVisibility(View.GONE);
        }
        if(RoomController.getInstance().getRoomType() == 8
                || RoomController.getInstance().getRoomType() == 9){
            mRlMenuItem1.setVisibility(View.GONE);
        }
        // Type 12 hides rows 1 and 5 whatever the user's role.
        if(RoomController.getInstance().getRoomType() == 12){
            mRlMenuItem1.setVisibility(View.GONE);
            mRlMenuItem5.setVisibility(View.GONE);
        }
        // Type 13 rules: seat id 1 loses rows 1, 3 and 7. A seat in the preset id list loses row 1
        // unless the user has a seat of their own whose id is -1.
        if (RoomController.getInstance().getRoomType() == 13){
            if (event.mic.getMicId() == 1) {
                mRlMenuItem1.setVisibility(View.GONE);
                mRlMenuItem3.setVisibility(View.GONE);
                mRlMenuItem7.setVisibility(View.GONE);
            }
            if (AppUtils.arrayContains(RoomController.presetMicIds, mic.getMicId()) && (RoomController.getInstance().getSelfMic() == null || RoomController.getInstance().getSelfMic().getMicId() != -1)) {
                mRlMenuItem1.setVisibility(View.GONE);
            }
        }
        // Called last, so the menu appears only after every visibility change is applied.
        show();
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    /**
     * Handles a tap on any row. A 500 ms gate on top of the throttled listener drops rapid
     * repeats: with lastClickTime at 1000, a tap at 1400 is ignored, while one at 1600 runs and
     * sets it to 1600. A guard that returns early skips the closing HideMaskEvent and hide(), so
     * the menu stays open after its toast.
     */
    @Override
    public void accept(View view) throws Exception {
        // 防止重复点击
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            // Row 1 opens InviteMicActivity with the seat id under the key mic_id, unless a CP
            // game is running in type 21.
            case R.id.rl_bill_room_item_1_id:
                if (RoomController.getInstance().getRoomType() == 21) { // CP 游戏中麦位不能操作
                    RoomCpInfo roomCpInfo = RoomController.getInstance().cpInfo;
                    // A null cpInfo counts as no game running, so the action goes ahead.
                    if (roomCpInfo != null && roomCpInfo.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putInt("mic_id", mic.getMicId());
                getRouter().startActivityWithBundle(InviteMicActivity.class, bundle);
                break;
            case R.id.rl_bill_room_item_2_id:
                if (RoomController.getInstance().getRoomType() == 21) { // CP 游戏中麦位不能操作
                    RoomCpInfo roomCpInfo = RoomController.getInstance().cpInfo;
                    if (roomCpInfo != null && roomCpInfo.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }
                // Any chorus role other than 0 for the current user blocks seat changes with a
                // hint toast.
                if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) != 0) { // 合唱中 不能操作麦位
                    ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                    return;
                }
                // State 1 takes the presenter's onCountB path; any other state takes onCountD. The
                // result arrives later through the MicView2 callbacks.
                if (mic.getMicState() == 1) {
                    // 锁麦-》 开麦
                    micPresenter.onCountB(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), mic.getMicId());
                } else {
                    // 开麦-》 锁麦
                    micPresenter.onCountD(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), mic.getMicId());
                }
                break;
            case R.id.rl_bill_room_item_3_id: {
                if (RoomController.getInstance().getRoomType() == 21) { // CP 游戏中麦位不能操作
                    RoomCpInfo roomCpInfo = RoomController.getInstance().cpInfo;
                    if (roomCpInfo != null && roomCpInfo.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }
                if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) != 0) { // 合唱中 不能操作麦位
                    ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                    return;
                }

                // In type 10 with a non-zero roomMode, a user whose seat id is -1 must confirm
                // before moving. This branch returns before the common ending, so the confirm
                // callback does the hide, mask and JumpMicEvent steps itself.
                if (RoomController.getInstance().getRoomType() == 10 && RoomController.getInstance().roomMode != 0 && RoomController.getInstance().getMyMicId() == -1) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setTitle(AppUtils.getString2(R.string.room_amiai_charm_choice_mic_jump_owner_tip));
                    confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog confirmDialog) {
                            hide();
                            EventBus.getDefault().post(new HideMaskEvent());
                            JumpMicEvent.postEvent(mic);
                        }
                    });
                    confirmDialog.show();
                    return;
                } else if (RoomController.getInstance().getRoomType() == 13 && mic != null && AppUtils.arrayContains(RoomController.presetMicIds, mic.getMicId())) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.mic_vip_take_up_tip));
                    return;
                } else {
                    JumpMicEvent.postEvent(mic);
                }
                break;
            }
            // Row 4 has no CP-game guard. It opens a closed mic (state 3) with onCountA and
            // otherwise closes it with onCountC, then hides.
            case R.id.rl_bill_room_item_4_id:
                if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) != 0) { // 合唱中 不能操作麦位
                    ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                    return;
                }
                if (mic.getMicState() == 3) {
                    // 开麦
                    micPresenter.onCountA(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), mic.getMicId());
                } else {
                    // 闭麦
                    micPresenter.onCountC(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), mic.getMicId());
                }
                hide();
                break;
            // Row 7 takes the seat like row 3, but without the type 10 confirmation.
            case R.id.rl_bill_room_item_7_id:
                if (RoomController.getInstance().getRoomType() == 21) { // CP 游戏中麦位不能操作
                    RoomCpInfo roomCpInfo = RoomController.getInstance().cpInfo;
                    if (roomCpInfo != null && roomCpInfo.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }
                if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) != 0) { // 合唱中 不能操作麦位
                    ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                    return;
                }
                if (RoomController.getInstance().getRoomType() == 13 && mic != null && AppUtils.arrayContains(RoomController.presetMicIds, mic.getMicId())) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.mic_vip_take_up_tip));
                    return;
                } else {
                    JumpMicEvent.postEvent(mic);
                }
                break;
            // Rows 6 and 5 open the background and name dialogs for the seat, and the menu closes
            // behind them. The cancel row has no case of its own and only reaches the common
            // ending.
            case R.id.rl_bill_room_item_6_id:  // 麦位背景
                CustomMicBackgroundPictureDialog.showForMic(getActivity(), mic);
                break;
            case R.id.id_rl_bill_room_item_5_id:  // 麦位名称
                CustomMicNameDialog.showForMic(getActivity(), mic);
                break;
        }
        // Common ending for every branch that breaks out of the switch: the mask is told to hide
        // and the menu closes.
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }


    /**
     * A tap on the mask closes the menu without posting HideMaskEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        hide();
    }

    /**
     * onControlA, D, C and F all take a status and do nothing in this menu.
     */
    @Override
    public void onControlA(int status) {

    }

    /**
     * The no-argument callbacks E, B, H and G each show the same generic operation-error toast.
     */
    @Override
    public void onControlE() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onControlF(int status) {

    }

    @Override
    public void onControlD(int status) {
    }

    @Override
    public void onControlB() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onControlC(int status) {

    }

    @Override
    public void onControlH() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onControlG() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }
}

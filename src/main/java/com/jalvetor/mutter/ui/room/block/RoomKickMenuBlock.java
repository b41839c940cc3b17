/*
 * Shows a bottom menu of actions on one room member. An OpenKickMenuEvent stores its user in
 * targetUser and shows the menu. The first two items then pass that user, the current room id and
 * type from RoomController, and a duration to kickPresenter.onMicTimed, and every tap ends by
 * hiding the menu. Results come back through the ChorusEventListener callbacks, of which only
 * onTalkNone does anything. initViews must run before any tap, since it builds kickPresenter with
 * this block as its listener.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.room.presenter2.RoomUserPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenKickMenuEvent;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomKickMenuBlock extends BaseSlice<RoomActivity> implements Consumer<View>, ChorusEventListener {

    @BindView(R.id.rl_bill_room_item_1_id)
    RelativeLayout mRlMenuItem1;
    @BindView(R.id.rl_bill_room_item_2_id)
    RelativeLayout mRlMenuItem2;
    @BindView(R.id.rl_bill_room_item_cancel_id)
    RelativeLayout mRlMenuItemCancel;

    /**
     * Set only by OpenKickMenuEvent and never cleared. A tap before the first event passes null,
     * and later taps reuse whichever user was shown last.
     */
    UserInfo targetUser;
    MicOperateCallback kickPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_kick_menu;
    }

    @Override
    protected void initViews() {
        register();
        ViewClickUtils.throttleClick(mRlMenuItem1, this);
        ViewClickUtils.throttleClick(mRlMenuItem2, this);
        ViewClickUtils.throttleClick(mRlMenuItemCancel, this);

        // The presenter is given this block, which is how its results reach the onTalk callbacks
        // below.
        kickPresenter = new RoomUserPresenter(this);
    }


    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenKickMenuEvent event) {
        // Replaces any earlier target, even if the menu is already visible.
        this.targetUser = event.userInfo;
        show();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.rl_bill_room_item_1_id:
                // 600 * 1000L gives 600000; the second item passes 0L instead, and that duration
                // is the only difference between the two actions.
                kickPresenter.onMicTimed(RoomController.getInstance().getRoomId(),
                        RoomController.getInstance().getRoomType(), targetUser, 600 * 1000L);
                break;
            case R.id.rl_bill_room_item_2_id:
                kickPresenter.onMicTimed(RoomController.getInstance().getRoomId(),
                        RoomController.getInstance().getRoomType(), targetUser, 0L);
                break;
        }
        // Every tap, including cancel, posts a HideMaskEvent on EventBus.getDefault() and then hides the
        // menu. A mask tap only hides it.
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        hide();
    }

    @Override
    public void onTalkLocked() {

    }

    @Override
    public void onTalkUserEnter(UserInfo roomUser) {

    }

    @Override
    public void onTalkUserLeave(UserInfo roomUser) {

    }

    @Override
    public void onTalkNone() {
        // The only callback with a body, so other outcomes reported by the presenter give no
        // feedback from this menu.
        ToastUtils.showShortRes(R.string.room_operate_success);
    }

    @Override
    public void onTalkStart() {

    }

    @Override
    public void onTalkWait() {

    }

    @Override
    public void onTalkStop() {

    }

    @Override
    public void onTalkTimeout(int type) {

    }

    @Override
    public void onTalkFour() {

    }

    @Override
    public void onTalkSix() {

    }

    @Override
    public void onTalkOpen() {

    }

    @Override
    public void onTalkMicIndex(int micIndex) {

    }
}

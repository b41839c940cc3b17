/*
 * A full-screen mask layer for the room screen that appears beneath whichever room panel is
 * opening and disappears when tapped or told to. Each panel-opening event posted on EventBus calls
 * show(). A tap posts ClickMaskEvent so subscribed panels close, then hides the mask, while
 * HideMaskEvent hides it without that post. The message-input event shows a transparent variant,
 * and hideWithAnimation restores the dimmed background afterwards, so isTransparent is the only
 * state this class carries between calls.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.ClickEmojButtonEvent;
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.ClickMessageButtonEvent;
import com.jalvetor.mutter.ui.room.event.CreatePkEvent;
import com.jalvetor.mutter.ui.room.event.ExchangeGiftShowEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.LuckDrawPannelChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenKickMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenOnlineEvent;
import com.jalvetor.mutter.ui.room.event.OpenPlayEvent;
import com.jalvetor.mutter.ui.room.event.OpenPlayListEvent;
import com.jalvetor.mutter.ui.room.event.OpenRankingListEvent;
import com.jalvetor.mutter.ui.room.event.OpenRoomMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenSoundAdjustEvent;
import com.jalvetor.mutter.ui.room.event.OpenTopSingersListEvent;
import com.jalvetor.mutter.ui.room.event.OpenTopicPanelEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserMoreMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserRoomEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMaskBlock extends BaseSlice<RoomActivity> implements Consumer<View> {

    /**
     * Set only by the message-button handler; while true the root background is fully transparent,
     * and hideWithAnimation clears it and puts the dim color back.
     */
    boolean isTransparent;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_mask;
    }

    @Override
    protected void initViews() {
        // The @Subscribe handlers below receive nothing until this object is registered on
        // EventBus, so registration comes first; taps anywhere on the root view then go to accept.
        register();
        ViewClickUtils.throttleClick(rootView, this);
    }

    /**
     * Every call to hide(), from a tap or from HideMaskEvent, also sets the join lock on
     * RoomController to true (show sets it back to false).
     */
    @Override
    public void hide() {
        super.hide();
        RoomController.getInstance().setJoinLocked(true);
    }

    @Override
    public void show() {
        super.show();
        RoomController.getInstance().setJoinLocked(false);
    }

    @Override
    public void hideWithAnimation(boolean animate) {
        super.hideWithAnimation(animate);
        // Restore the dimmed background after a transparent show
        if (isTransparent) {
            isTransparent = false;
            // rootView may still be null if the views were never inflated; the flag is cleared
            // either way, so the next show starts from the dimmed state.
            if (rootView != null) {
                rootView.setBackgroundColor(AppUtils.getColor2(R.color.color_000000_50));
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which the view changes in hide and show need;
     * unlike a tap, this path posts no ClickMaskEvent, so subscribers to that event are not told.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideMaskEvent event) {
        hide();
    }

    @Override
    public void accept(View v) throws Exception {
        // Posted before hiding so panels listening for ClickMaskEvent, such as
        // RoomUserMoreMenuBlock, close together with the mask.
        EventBus.getDefault().post(new ClickMaskEvent());
        hide();
    }

    /**
     * This and each following handler except the message-button one show the mask with whatever
     * background it currently has, which is the dimmed color unless a transparent show is still
     * pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickGiftButtonEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeGiftShowEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckDrawPannelChangedEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEmojButtonEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenUserCardEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenOnlineEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMicMenuEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenKickMenuEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenUserMoreMenuEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenPlayListEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenPlayEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenTopSingersListEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenTopicPanelEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenSoundAdjustEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMessageButtonEvent event) {
        // The message input shows the mask without dimming
        isTransparent = true;
        // The transparent color is applied before show() so the mask never appears dimmed for this
        // panel; if rootView is null only the flag is set and the color is left unchanged.
        if (rootView != null) {
            rootView.setBackgroundColor(AppUtils.getColor2(R.color.color_000000_0));
        }
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenRankingListEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtUserEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreatePkEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenUserRoomEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenRoomMenuEvent event) {
        show();
    }

}

/*
 * Panel with three actions on the room's fire setting: open it, clear it after a confirm dialog,
 * or close it after a confirm dialog. initViews picks the visible buttons from the cached room and
 * sends throttled clicks on five views to accept. Opening and closing upload a one-key JSON object
 * through the settings presenter; clearing calls setVolume with 0 on the seat presenter, and both
 * run under a full-screen loading dialog. Each result callback dismisses that dialog, and
 * onNoticeClear and onStateChanged post RoomFireSwitchEvent, which this panel also receives.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.JsonUploadCallback;
import com.jalvetor.mutter.contract.RoomPlayView;
import com.jalvetor.mutter.module.room.contract.RoomStateView;
import com.jalvetor.mutter.contract.RoomVolumeApi;
import com.jalvetor.mutter.room.presenter2.RoomSettingsPresenter;
import com.jalvetor.mutter.room.presenter2.SeatPresenter;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.event.OpenRoomFireSettingEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间火力设置布局
 */
public class RoomFireSettingBlock extends BaseSlice implements Consumer<View>, RoomPlayView, RoomStateView {
    @BindView(R.id.tv_open_top_f_id)
    TextView mTvOpenFire;
    @BindView(R.id.tv_remove_fire_num_id)
    TextView mTvClearFire;
    @BindView(R.id.tv_delete_fire_id)
    TextView mTvCloseFire;
    @BindView(R.id.ll_container_id)
    LinearLayout mLlContainer;
    @BindView(R.id.slice_room_fire_setting)
    FrameLayout mSliceRoomFireSetting;
    /**
     * Its uploadJson carries both open and close; clearFirePresenter's setVolume carries the clear
     * action.
     */
    private JsonUploadCallback firePresenter;
    private RoomVolumeApi clearFirePresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_fire_setting;
    }

    /**
     * The two layouts never overlap: open shows only the clear and close buttons, closed shows
     * only the open button.
     */
    private void updateFireButtons(boolean openFire) {
        if (openFire) {
            mTvOpenFire.setVisibility(View.GONE);
            mTvClearFire.setVisibility(View.VISIBLE);
            mTvCloseFire.setVisibility(View.VISIBLE);
        } else {
            mTvOpenFire.setVisibility(View.VISIBLE);
            mTvClearFire.setVisibility(View.GONE);
            mTvCloseFire.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        register();
        // A missing room is treated as fire closed.
        Room room = RoomController.getInstance().getRoom();
        if (room == null) updateFireButtons(false);
        else updateFireButtons(room.isFire());
        firePresenter = new RoomSettingsPresenter(this);
        clearFirePresenter = new SeatPresenter(this);

        // The background frame, the container and the three buttons all use accept as their
        // throttled click handler.
        ViewClickUtils.throttleClick(mSliceRoomFireSetting, this);
        ViewClickUtils.throttleClick(mLlContainer, this);
        ViewClickUtils.throttleClick(mTvOpenFire, this);
        ViewClickUtils.throttleClick(mTvClearFire, this);
        ViewClickUtils.throttleClick(mTvCloseFire, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenRoomFireSettingEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        // Only states 1 (open) and 2 (closed) change the buttons. State 3, which onStateChanged
        // posts, and any other value leave them as they are.
        if (event.state == 1 || event.state == 2) {
            updateFireButtons(event.state == 1);
        }
    }

    @Override
    protected Animation getEnterAnimation() {
        // Slides up from 257dp below its resting place to 0 in 200ms; the exit animation runs the
        // same path in reverse.
        int translationDistance = DisplayUtils.dp2px(257);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, translationDistance, Animation.ABSOLUTE, 0);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    @Override
    protected Animation getExitAnimation() {
        int translationDistance = DisplayUtils.dp2px(257);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, translationDistance);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    private void setFireState(boolean open) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The value is the string "true" or "false", not a JSON boolean.
            jsonObject.put("56", open ? "true" : "false");
            // Shown before the request; whichever result callback arrives dismisses it.
            FullScreenLoadingDialog.getInstance(getActivity()).show();
            firePresenter.uploadJson(null, jsonObject);
        } catch (JSONException e) {
            // On a JSON error the dialog is dismissed and the exception message is shown.
            FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
            ToastUtils.showShortText(e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * 设置房间成功
     */
    @Override
    public void onNoticeClear() {
        // Reads the fire flag back from the cached room rather than from the request, then posts 1
        // or 2 so every RoomFireSwitchEvent subscriber, this panel included, syncs; with no room
        // it stops after dismissing the dialog.
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        Room room = RoomController.getInstance().getRoom();
        if (room == null) return;
        updateFireButtons(room.isFire());

        EventBus.getDefault().post(new RoomFireSwitchEvent(room.isFire() ? 1 : 2));
    }

    @Override
    public void onNoticeShown(int code, String msg) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        // The message argument is ignored; only the numeric code is formatted into
        // request_failed_s.
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    @Override
    public void onStateChanged(int code) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        // Resets mic profits locally and posts state 3, which this panel's own handler ignores.
        RoomController.getInstance().resetMicProfits();
        EventBus.getDefault().post(new RoomFireSwitchEvent(3));
    }

    @Override
    public void onStateUpdate(int code) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        // Same failure toast as onNoticeShown, built from the code alone.
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    @Override
    public void accept(View view) throws Exception {
        // A click on the background frame hides the panel; a click on the container matches no
        // case and does nothing. Clear and close ask for confirmation first, while open acts at
        // once.
        switch (view.getId()) {
            case R.id.slice_room_fire_setting:
                hide();
                break;
            case R.id.tv_open_top_f_id:
                setFireState(true);
                break;
            case R.id.tv_remove_fire_num_id:
                ConfirmDialog clearFireDialog = new ConfirmDialog(getActivity());
                clearFireDialog.setTitle(AppUtils.getString2(R.string.clear_fire_confirm_s));
                clearFireDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        FullScreenLoadingDialog.getInstance(getActivity()).show();
                        clearFirePresenter.setVolume(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), 0);
                    }
                });
                clearFireDialog.show();
                break;
            case R.id.tv_delete_fire_id:
                ConfirmDialog closeFireDialog = new ConfirmDialog(getActivity());
                closeFireDialog.setTitle(AppUtils.getString2(R.string.close_fire_confirm_s));
                closeFireDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        setFireState(false);
                    }
                });
                closeFireDialog.show();
                break;
        }

    }
}

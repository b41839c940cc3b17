/*
 * Bottom-anchored menu for choosing a kick action on one room member. showForUser stores the
 * member and shows the dialog, and each of the three rows sends throttled clicks to accept. For
 * the two kick rows, accept asks the RoomUserPresenter for a timed action using the room id and
 * type read from RoomController. The presenter reports back through this dialog's own
 * ChorusEventListener callbacks, of which only onTalkNone does anything. initViews runs from the
 * constructor, so the rows and the presenter exist before the first show.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.RoomUserPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 房间踢人菜单弹窗
 */
public class RoomKickMenuDialog extends AppCompatDialog implements Consumer<View>, ChorusEventListener {
    RelativeLayout kickTenMinItem;
    RelativeLayout kickForeverItem;

    RelativeLayout cancelItem;
    /**
     * Member the kick rows act on; null until showForUser gets a non-null user, then kept across
     * later shows until replaced.
     */
    UserInfo targetUser;
    public RoomKickMenuDialog(@NonNull Context context) {
        this(context, R.style.inputDialog);
    }

    public RoomKickMenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.block_room_kick_menu);
        initViews();
    }

    /**
     * Created at the end of initViews with this dialog as its listener.
     */
    MicOperateCallback presenter;

    /**
     * The only presenter result the user sees: a short success toast.
     */
    @Override
    public void onTalkNone() {
        ToastUtils.showShortRes(R.string.room_operate_success);
    }

    /**
     * All three items send their clicks here. Both kick items use the room id and room type
     * current in RoomController at click time. Any click, including cancel, dismisses the dialog.
     */
    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            // First row: 10 * 60 * 1000L gives 600,000 ms, and the L makes the product a long.
            case R.id.rl_bill_room_item_1_id:
                //踢10分钟
                presenter.onMicTimed(RoomController.getInstance().getRoomId(),
                        RoomController.getInstance().getRoomType(), targetUser,  10 * 60 * 1000L);
                break;
            // Second row makes the same call with a duration of 0 instead.
            case R.id.rl_bill_room_item_2_id:
                presenter.onMicTimed(RoomController.getInstance().getRoomId(),
                        RoomController.getInstance().getRoomType(), targetUser, 0L);
                break;
        }
        dismiss();
    }

    protected void initViews() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation);
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Anchor to the bottom edge at full screen width, with the height taken from the
            // content.
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setLayoutParams(wlp);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        kickTenMinItem = findViewById(R.id.rl_bill_room_item_1_id);
        kickForeverItem = findViewById(R.id.rl_bill_room_item_2_id);

        cancelItem = (RelativeLayout) findViewById(R.id.rl_bill_room_item_cancel_id);
        // Cancel has no case in accept, so its click only reaches the dismiss there.
        ViewClickUtils.throttleClick(kickTenMinItem, this);
        ViewClickUtils.throttleClick(kickForeverItem, this);
        ViewClickUtils.throttleClick(cancelItem, this);
        presenter = new RoomUserPresenter(this);
    }

    @Override
    public void onTalkLocked() {
    }
    @Override
    public void onTalkUserLeave(UserInfo userBean) {
    }

    @Override
    public void onTalkUserEnter(UserInfo userBean) {
    }

    @Override
    public void onTalkMicIndex(int index) {
    }
    @Override
    public void onTalkTimeout(int index2) {
    }

    @Override
    public void onTalkWait() {
    }

    @Override
    public void onTalkStart() {
    }
    /**
     * A null user is ignored and the dialog stays hidden, so this path never gives the kick rows a
     * null target.
     */
    public void showForUser(UserInfo userInfo){
        if(userInfo == null)
            return;
        targetUser = userInfo;
        show();
    }



    @Override
    public void onTalkStop() {
    }


    @Override
    public void onTalkSix() {
    }



    @Override
    public void onTalkFour() {
    }

    @Override
    public void onTalkOpen() {
    }
}

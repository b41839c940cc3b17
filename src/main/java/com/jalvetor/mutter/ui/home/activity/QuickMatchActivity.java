/*
 * Asks HomeViewModel for a room half a second after the screen starts, then joins that room or
 * reports the failure and closes. loadQuickMatch registers the observer on getRoomData first and
 * then schedules loadRoom on a Handler. onDestroy removes the Handler's pending callbacks. A room
 * with pwStatus 1 owned by another user first asks for a code through LockRoomDialog; other rooms
 * are joined with an empty code.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.ui.home.viewmodel.HomeViewModel;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class QuickMatchActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Posts the delayed load; onDestroy clears it and sets it to null.
     */
    Handler handler;
    private HomeViewModel viewModel;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        loadQuickMatch();
        ViewClickUtils.setOnClick(ivBack, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending callback and message, so a queued loadRoom cannot
        // run after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void loadQuickMatch() {
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.getRoomData().observe(this, new Observer<BaseBean<Room>>() {
            @Override
            public void onChanged(BaseBean<Room> roomBaseBean) {
                // A null result is ignored and the screen stays open.
                if (roomBaseBean == null) {
                    return;
                }
                Room room = roomBaseBean.dataInfo;
                if (room != null) {
                    // Only pwStatus 1 together with an owner uid that differs from the current
                    // user's asks for a code; the user's own locked room is joined directly.
                    if (room.getPwStatus() == 1 && room.getUid() != UserSessionManager.getInstance().getUser().uid) {
                        new LockRoomDialog(QuickMatchActivity.this).setListener(new LockRoomDialog.OnCodeEnteredListener() {
                            @Override
                            public void onCodeEntered(String code) {
                                RoomNavigator.joinRoomWithInvite(QuickMatchActivity.this, room.getRoomNo(), room.getRoomType(), code, "", "", true);
                            }
                        }).setConfirmText(R.string.confirm).show();
                    } else {
                        RoomNavigator.joinRoomWithInvite(QuickMatchActivity.this, room.getRoomNo(), room.getRoomType(), "", "", "", true);
                    }
                } else {
                    // Without a room, the server's retMsg is shown if present and a generic
                    // network error otherwise, then the screen closes.
                    if (!TextUtils.isEmpty(roomBaseBean.retMsg)) {
                        ToastUtils.show(roomBaseBean.retMsg);
                    } else {
                        ToastUtils.show(getString(R.string.network_error2));
                    }
                    finish();
                }
            }
        });

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards the case where the delay elapses while the activity is already destroyed.
                if (ActivityUtils.isDestroyed(QuickMatchActivity.this)) {
                    return;
                }
                viewModel.loadRoom();
            }
        }, 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_match;
    }
}

/*
 * Shows the friend-request list by placing a FriendRequestsFragment in id_fl_container_id, with
 * status bar style 104 and the audio room view hidden.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.ui.cp.fragment.FriendRequestsFragment;

public class FriendRequestActivity extends BaseActivity {

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        // The fragment is added only on first creation because the FragmentManager restores it
        // after recreation, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            FriendRequestsFragment friendRequestsFragment = FriendRequestsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.id_fl_container_id, friendRequestsFragment)
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_apply_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }
}

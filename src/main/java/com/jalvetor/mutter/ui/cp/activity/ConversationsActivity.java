package com.jalvetor.mutter.ui.cp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.ui.home.fragment.MessageFragment;

/**
 * Hosts one MessageFragment in id_fl_container_id and hides the audio room view. The fragment is
 * kept in a field so onDestroy can reach it.
 */
public class ConversationsActivity extends BaseActivity {

    private MessageFragment messageFragment;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        messageFragment = MessageFragment.newInstance(200);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.id_fl_container_id, messageFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null until initData assigns it, so the fragment call is skipped if that
        // never happened.
        if (null != messageFragment) {
            messageFragment.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_list_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }
}

package com.jalvetor.mutter.ui.cp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.ui.home.fragment.MessageFragment;

/**
 * Hosts one MessageFragment in id_fl_container_id and hides the audio room view. The fragment is
 * kept in a field.
 */
public class ConversationsActivity extends BaseActivity {

    private MessageFragment messageFragment;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        messageFragment = MessageFragment.newInstance(200);
        // replace, not add: a fragment restored after recreation is dropped, since its pageType
        // (a plain field) is not restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_fl_container_id, messageFragment)
                .commit();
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

/*
 * Shows the room's message-list mask layout and toggles it through EventBus. It starts hidden with
 * no animation once its views exist; after that, RoomMsgShowMaskEvent shows it and
 * RoomMsgHideMaskEvent hides it, both on the main thread.
 */
package com.jalvetor.mutter.ui.room.block;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.RoomMsgHideMaskEvent;
import com.jalvetor.mutter.ui.room.event.RoomMsgShowMaskEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 房间消息列表蒙版
 */
public class RoomMsgMaskBlock extends BaseSlice<RoomActivity> {
    @Override
    protected int getLayoutRes() {
        return R.layout.block_msg_list_mask_bg;
    }

    @Override
    protected void initViews() {
        register();
        hideWithAnimation(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMsgHideMaskEvent event) {
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMsgShowMaskEvent event) {
        show();
    }

}

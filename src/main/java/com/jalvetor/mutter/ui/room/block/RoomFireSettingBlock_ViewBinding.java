/*
 * Binds the five views of RoomFireSettingBlock: the three action buttons, the container and the
 * outer frame. The constructor looks each one up by id in the source view and assigns it to the
 * block's fields, with Butter Knife throwing when a required view is missing or has the wrong
 * type. unbind sets the same five fields back to null so the block no longer holds those views.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomFireSettingBlock_ViewBinding implements Unbinder {
    private RoomFireSettingBlock target;

    @UiThread
    public RoomFireSettingBlock_ViewBinding(RoomFireSettingBlock target, View source) {
        this.target = target;

        target.mTvOpenFire = Utils.findRequiredViewAsType(source, R.id.tv_open_top_f_id, "field 'mTvOpenFire'", TextView.class);
        target.mTvClearFire = Utils.findRequiredViewAsType(source, R.id.tv_remove_fire_num_id, "field 'mTvClearFire'", TextView.class);
        target.mTvCloseFire = Utils.findRequiredViewAsType(source, R.id.tv_delete_fire_id, "field 'mTvCloseFire'", TextView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container_id, "field 'mLlContainer'", LinearLayout.class);
        target.mSliceRoomFireSetting = Utils.findRequiredViewAsType(source, R.id.slice_room_fire_setting, "field 'mSliceRoomFireSetting'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomFireSettingBlock target = this.target;
        // unbind works once per binding; after the first call target is null, so a second call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOpenFire = null;
        target.mTvClearFire = null;
        target.mTvCloseFire = null;
        target.mLlContainer = null;
        target.mSliceRoomFireSetting = null;
    }
}

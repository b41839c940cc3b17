/*
 * ButterKnife view binding for RoomPagerBlock: the constructor looks up the required ViewPager in
 * the source view and stores it on the block, and unbind clears it.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomPagerBlock_ViewBinding implements Unbinder {
    private RoomPagerBlock target;

    @UiThread
    public RoomPagerBlock_ViewBinding(RoomPagerBlock target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(
                source,
                R.id.id_debris_room_vew_pager,
                "field 'mViewPager'",
                ViewPager.class
        );
    }

    @CallSuper
    @Override
    public void unbind() {
        RoomPagerBlock target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}

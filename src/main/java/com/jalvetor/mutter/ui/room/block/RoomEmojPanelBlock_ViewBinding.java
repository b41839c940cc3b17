/*
 * Binds the three views of RoomEmojPanelBlock: the constructor looks each one up by id in the
 * source view and assigns it to the block's fields, with Butter Knife throwing when a required
 * view is missing or has the wrong type. unbind clears the fields again.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomEmojPanelBlock_ViewBinding implements Unbinder {
    private RoomEmojPanelBlock target;

    @UiThread
    public RoomEmojPanelBlock_ViewBinding(RoomEmojPanelBlock target, View source) {
        this.target = target;

        target.mVpEmojs = Utils.findRequiredViewAsType(source, R.id.view_pager_emotion_id, "field 'mVpEmojs'", ViewPager.class);
        target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator_id, "field 'mLlIndicator'", LinearLayout.class);
        target.mMask = Utils.findRequiredView(source, R.id.vw_emotion_top_id, "field 'mMask'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomEmojPanelBlock target = this.target;
        // unbind works once per binding; after the first call target is null, so any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpEmojs = null;
        target.mLlIndicator = null;
        target.mMask = null;
    }
}

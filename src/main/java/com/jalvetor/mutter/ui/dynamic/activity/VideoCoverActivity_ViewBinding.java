/*
 * Binds VideoCoverActivity's toolbar, cover preview, thumbnail grid and ChoiceCoverView to views
 * in the inflated layout, and nulls them again on unbind. Each lookup throws if its id is absent
 * or the view has another class. A second unbind() throws because target is already null.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.ChoiceCoverView;

public class VideoCoverActivity_ViewBinding implements Unbinder {
    private VideoCoverActivity target;

    @UiThread
    public VideoCoverActivity_ViewBinding(VideoCoverActivity videoCoverActivity, View view) {
        this.target = videoCoverActivity;
        // Field names differ from the ids (ivVideoCover feeds ivCover, rvVideoCover feeds rvList),
        // so a rename must be made on both sides.
        videoCoverActivity.mTitle = Utils.findRequiredViewAsType(view, R.id.id_toolbar_id, "field 'mTitle'", BaseToolBar.class);
        videoCoverActivity.ivCover = Utils.findRequiredViewAsType(view, R.id.ivVideoCover, "field 'ivCover'", ImageView.class);
        videoCoverActivity.rvList = Utils.findRequiredViewAsType(view, R.id.rvVideoCover, "field 'rvList'", RecyclerView.class);
        videoCoverActivity.choiceCover = Utils.findRequiredViewAsType(view, R.id.ccvVideoCover, "field 'choiceCover'", ChoiceCoverView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VideoCoverActivity videoCoverActivity = this.target;
        if (videoCoverActivity != null) {
            this.target = null;
            videoCoverActivity.mTitle = null;
            videoCoverActivity.ivCover = null;
            videoCoverActivity.rvList = null;
            videoCoverActivity.choiceCover = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

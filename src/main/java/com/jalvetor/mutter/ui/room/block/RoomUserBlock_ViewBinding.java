/*
 * Connects the RoomUserBlock panel's bound fields to views in its inflated layout and releases
 * them on unbind. The constructor looks up each view by id in source. unbind nulls the same eight
 * fields and works only once, because it clears target first.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class RoomUserBlock_ViewBinding implements Unbinder {
  private RoomUserBlock target;

  @UiThread
  public RoomUserBlock_ViewBinding(RoomUserBlock target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'rvContent'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'toolbar'", BaseToolBar.class);
    target.RL01 = Utils.findRequiredViewAsType(source, R.id.RL01, "field 'RL01'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTabOnline = Utils.findRequiredViewAsType(source, R.id.tvTabOnline, "field 'tvTabOnline'", TextView.class);
    target.tvTabVip = Utils.findRequiredViewAsType(source, R.id.tvTabVip, "field 'tvTabVip'", TextView.class);
    target.tvVipCardTips = Utils.findRequiredViewAsType(source, R.id.tvVipCardTips, "field 'tvVipCardTips'", TextView.class);
    // layoutEmpty is a plain View, so it uses findRequiredView with no type check; the other seven
    // lookups also verify the view's class.
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserBlock target = this.target;
    // Throwing on a null target makes a second unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.toolbar = null;
    target.RL01 = null;
    target.tvTitle = null;
    target.tvTabOnline = null;
    target.tvTabVip = null;
    target.tvVipCardTips = null;
    target.layoutEmpty = null;
  }
}

/*
 * Binds a RoomComboBlock to its layout: the constructor finds six views in the source view and
 * assigns them to the block's fields, and unbind nulls those same six fields and detaches itself
 * from the block.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.view.RoundProgressView;

public class RoomComboBlock_ViewBinding implements Unbinder {
  private RoomComboBlock target;

  @UiThread
  public RoomComboBlock_ViewBinding(RoomComboBlock target, View source) {
    this.target = target;

    // The root is fetched untyped with findRequiredView because its field is a plain View; the
    // other five lookups also check the view's class.
    target.mrootView = Utils.findRequiredView(source, R.id.id_slice_room_combo, "field 'mrootView'");
    target.mCpvCombo = Utils.findRequiredViewAsType(source, R.id.id_me_cp_combine_id, "field 'mCpvCombo'", RoundProgressView.class);
    target.mIvCombo = Utils.findRequiredViewAsType(source, R.id.iv_combine_id, "field 'mIvCombo'", ImageView.class);
    target.ivCoinIcon=Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'ivCoinIcon'", ImageView.class);
    target.tv_coin_count=Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tv_coin_count'", TextView.class);
    target.RLCoin=Utils.findRequiredViewAsType(source, R.id.RLCoin, "field 'RLCoin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomComboBlock target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrootView = null;
    target.mCpvCombo = null;
    target.mIvCombo = null;
    target.ivCoinIcon=null;
    target.tv_coin_count=null;
    target.RLCoin=null;
  }
}

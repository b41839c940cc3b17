/*
 * Wires a RoomClanGashaponBlock to its layout: the constructor finds the root ConstraintLayout and
 * the SVGA image view in the given source view and stores them in the block's fields, and unbind
 * clears them again.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 公会扭蛋
 */
public class RoomClanGashaponBlock_ViewBinding implements Unbinder {
  private RoomClanGashaponBlock target;

  @UiThread
  public RoomClanGashaponBlock_ViewBinding(RoomClanGashaponBlock target, View source) {
    this.target = target;

    target.clClanGashaponRoot = Utils.findRequiredViewAsType(source, R.id.clClanGashaponRoot, "field 'clClanGashaponRoot'", ConstraintLayout.class);
    target.svgaClanGashapon = Utils.findRequiredViewAsType(source, R.id.svgaClanGashapon, "field 'svgaClanGashapon'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomClanGashaponBlock target = this.target;
    // A second unbind call finds target already null and throws rather than silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clClanGashaponRoot = null;
    target.svgaClanGashapon = null;
  }
}

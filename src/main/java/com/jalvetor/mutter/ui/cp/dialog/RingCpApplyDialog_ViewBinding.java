/*
 * Connects the seven view fields of RingCpApplyDialog to a content view and releases them again,
 * under Butterknife's Unbinder contract. The ids match those used for CpApplyDialog because both
 * dialogs inflate the same layout. unbind nulls each field so the dialog no longer holds the
 * views.
 */
package com.jalvetor.mutter.ui.cp.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class RingCpApplyDialog_ViewBinding implements Unbinder {
  private RingCpApplyDialog target;

  @UiThread
  public RingCpApplyDialog_ViewBinding(RingCpApplyDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is of another type.
    target.rivCpApplyHeader = Utils.findRequiredViewAsType(source, R.id.rivCpApplyHeader, "field 'rivCpApplyHeader'", RoundImageView.class);
    target.tvCpApplyNickname = Utils.findRequiredViewAsType(source, R.id.tvCpApplyNickname, "field 'tvCpApplyNickname'", TextView.class);
    target.tvCpApplyDes = Utils.findRequiredViewAsType(source, R.id.tvCpApplyDes, "field 'tvCpApplyDes'", TextView.class);
    target.tvCpApplyTip = Utils.findRequiredViewAsType(source, R.id.tvCpApplyTip, "field 'tvCpApplyTip'", TextView.class);
    target.ivCpApply = Utils.findRequiredViewAsType(source, R.id.ivCpApply, "field 'ivCpApply'", ImageView.class);
    target.tvCpApplyTurnDown = Utils.findRequiredViewAsType(source, R.id.tvCpApplyTurnDown, "field 'tvCpApplyTurnDown'", TextView.class);
    target.tvCpApplyAgree = Utils.findRequiredViewAsType(source, R.id.tvCpApplyAgree, "field 'tvCpApplyAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingCpApplyDialog target = this.target;
    // The target reference is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivCpApplyHeader = null;
    target.tvCpApplyNickname = null;
    target.tvCpApplyDes = null;
    target.tvCpApplyTip = null;
    target.ivCpApply = null;
    target.tvCpApplyTurnDown = null;
    target.tvCpApplyAgree = null;
  }
}

/*
 * Connects the seven view fields of CpConclusionSuccessDialog to a content view and releases them
 * again, under Butterknife's Unbinder contract. The constructor looks up each id in source and
 * casts it to the field's type, and unbind nulls the same fields so the dialog no longer holds the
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

public class CpConclusionSuccessDialog_ViewBinding implements Unbinder {
  private CpConclusionSuccessDialog target;

  @UiThread
  public CpConclusionSuccessDialog_ViewBinding(CpConclusionSuccessDialog target, View source) {
    this.target = target;

    // The field name tvCountDownTime differs from its id tvCpConclusionCountDownTime; the message
    // string names the field, and the id must exist in the inflated layout or this call throws.
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvCpConclusionCountDownTime, "field 'tvCountDownTime'", TextView.class);
    target.rivCpConclusionHeaderLeft = Utils.findRequiredViewAsType(source, R.id.rivCpConclusionHeaderLeft, "field 'rivCpConclusionHeaderLeft'", RoundImageView.class);
    target.tvCpConclusionLeftNickname = Utils.findRequiredViewAsType(source, R.id.tvCpConclusionLeftNickname, "field 'tvCpConclusionLeftNickname'", TextView.class);
    target.ivCpConclusion = Utils.findRequiredViewAsType(source, R.id.ivCpConclusion, "field 'ivCpConclusion'", ImageView.class);
    target.rivCpConclusionHeaderRight = Utils.findRequiredViewAsType(source, R.id.rivCpConclusionHeaderRight, "field 'rivCpConclusionHeaderRight'", RoundImageView.class);
    target.tvCpConclusionRightNickname = Utils.findRequiredViewAsType(source, R.id.tvCpConclusionRightNickname, "field 'tvCpConclusionRightNickname'", TextView.class);
    target.tvCpConclusionEnterSpace = Utils.findRequiredViewAsType(source, R.id.tvCpConclusionEnterSpace, "field 'tvCpConclusionEnterSpace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpConclusionSuccessDialog target = this.target;
    // The target reference is cleared first, so a second unbind throws here rather than nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDownTime = null;
    target.rivCpConclusionHeaderLeft = null;
    target.tvCpConclusionLeftNickname = null;
    target.ivCpConclusion = null;
    target.rivCpConclusionHeaderRight = null;
    target.tvCpConclusionRightNickname = null;
    target.tvCpConclusionEnterSpace = null;
  }
}

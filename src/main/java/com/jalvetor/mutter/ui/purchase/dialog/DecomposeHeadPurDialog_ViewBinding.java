/*
 * Looks up each view of the decompose dialog by its resource id in the given source view and
 * stores it in the matching field of the dialog. unbind later sets every one of those fields to
 * null so the dialog stops holding the views. The constructor runs once, before the dialog reads
 * its fields. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.coolcp.R;
import com.jaygoo.widget.RangeSeekBar;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.ScoreStarsView;

/**
 * Binds the view fields of DecomposeHeadPurDialog from its view and clears them in unbind().
 */
public class DecomposeHeadPurDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * unbound.
   */
  private DecomposeHeadPurDialog target;

  @UiThread
  public DecomposeHeadPurDialog_ViewBinding(DecomposeHeadPurDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and names the field in its message, so a layout that no longer matches fails
    // here as soon as the binding is built.
    target.contentname = Utils.findRequiredViewAsType(source, R.id.contentname, "field 'contentname'", TextView.class);
    target.headStars = Utils.findRequiredViewAsType(source, R.id.headStars, "field 'headStars'", ScoreStarsView.class);
    target.fragmentcount = Utils.findRequiredViewAsType(source, R.id.fragmentcount, "field 'fragmentcount'", TextView.class);
    // The names cancel, confirm, circle and minus differ from their ids (tv_cancel_id,
    // tv_save_info_id, iv_add_circle_id, iv_minus_id); renaming either side means editing both
    // this lookup and its null-out in unbind.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.tv_save_info_id, "field 'confirm'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.iv_add_circle_id, "field 'circle'", ImageView.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.iv_minus_id, "field 'minus'", ImageView.class);
    target.cout = Utils.findRequiredViewAsType(source, R.id.cout, "field 'cout'", TextView.class);
    target.iconFl = Utils.findRequiredViewAsType(source, R.id.iconFl, "field 'iconFl'", FrameLayout.class);
    target.mGoodGrade = Utils.findRequiredViewAsType(source, R.id.mGoodGrade, "field 'mGoodGrade'", TextView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.goodDay = Utils.findRequiredViewAsType(source, R.id.goodDay, "field 'goodDay'", TextView.class);
    target.doorIcon = Utils.findRequiredViewAsType(source, R.id.doorIcon, "field 'doorIcon'", RoundImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecomposeHeadPurDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call stops at the check above instead of running
    // through the fields again.
    this.target = null;

    // Each field set in the constructor is nulled here, so a field added to the constructor needs
    // a matching line here.
    target.contentname = null;
    target.headStars = null;
    target.fragmentcount = null;
    target.cancel = null;
    target.confirm = null;
    target.icon = null;
    target.circle = null;
    target.minus = null;
    target.cout = null;
    target.iconFl = null;
    target.mGoodGrade = null;
    target.rangeSeekBar = null;
    target.goodDay = null;
    target.doorIcon = null;
    target.tvMsg = null;
  }
}

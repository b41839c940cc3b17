/*
 * Binds six TextView fields of a PlayGameDialog to views looked up under a source view, and clears
 * them again on unbind. Each lookup is required, so a layout that lacks one of these ids, or holds
 * a view of another type there, makes the constructor fail. Binding and unbinding pair one to one:
 * unbind may run only once per binder.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.smssdk.R;

public class PlayGameDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterward marks the binding as used.
   */
  private PlayGameDialog target;

  @UiThread
  public PlayGameDialog_ViewBinding(PlayGameDialog target, View source) {
    this.target = target;

    // Only this id comes from the imported cn.smssdk R class. The other ids use the fully
    // qualified com.jalvetor.coolcp R class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvConfirmText = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_confirm_title_id, "field 'tvConfirmText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_cancel_id, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.tv_save_info_id, "field 'tvConfirm'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.num, "field 'num'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, com.jalvetor.coolcp.R.id.change, "field 'change'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameDialog target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvConfirmText = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.num = null;
    target.change = null;
  }
}

/*
 * Butter Knife-style binder for ShareDialog: the constructor looks up the dialog's rl_dialog
 * container in the inflated source view, and unbind refuses to run while the target reference is
 * null.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    // Throws if rl_dialog is missing from source or is not a RelativeLayout.
    RelativeLayout layout = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'mRlDialog'", RelativeLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}

/*
 * Looks up the view with id id_root_id in the source tree, checks that it is a ConstraintLayout,
 * and stores it in the DebrisActivity's rootLayout field. unbind later nulls that field and drops
 * the activity reference.
 */
package com.jalvetor.mutter.base.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

/**
 * Binds the views of a {@link DebrisActivity}.
 */
public class DebrisActivity_ViewBinding implements Unbinder {
  private DebrisActivity target;

  @UiThread
  public DebrisActivity_ViewBinding(DebrisActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source,
        R.id.id_root_id, "field 'mRootView'", ConstraintLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    DebrisActivity target = this.target;
    // The first unbind leaves target null, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;

    this.target = null;
  }
}

/*
 * Binds DebrisFragment's mRootView to the ConstraintLayout with id id_root_id and fails if that
 * view is missing or of another type. unbind clears both the field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.jalvetor.mutter.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class DebrisFragment_ViewBinding implements Unbinder {
  private DebrisFragment target;

  @UiThread
  public DebrisFragment_ViewBinding(DebrisFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.id_root_id, "field 'mRootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebrisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}

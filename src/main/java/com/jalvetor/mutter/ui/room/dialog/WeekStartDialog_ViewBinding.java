/*
 * Binder for WeekStartDialog that requires id_toolbar_id to be a BaseToolBar under the source
 * view, then throws instead of returning, so no binder is produced; target stays null, and unbind
 * would throw IllegalStateException at its null check.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class WeekStartDialog_ViewBinding implements Unbinder {
  private WeekStartDialog target;

  @UiThread
  public WeekStartDialog_ViewBinding(WeekStartDialog target, View source) {
    BaseToolBar toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'mToolbar'", BaseToolBar.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}

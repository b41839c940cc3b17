/*
 * Unbinder for PermissionStatementDialog whose constructor looks up the required
 * tv_permission_statement TextView in the source view.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class PermissionStatementDialog_ViewBinding implements Unbinder {
  private PermissionStatementDialog target;

  @UiThread
  public PermissionStatementDialog_ViewBinding(PermissionStatementDialog target, View source) {
    // findRequiredViewAsType throws if the id is absent or not a TextView, and the result is held
    // in a local rather than on the target.
    TextView permissionStatementView = Utils.findRequiredViewAsType(source, R.id.tv_permission_statement, "field 'tvPermissionStatement'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}

/*
 * Binder for RulesDialog that requires tv_content_id to be a TextView under the source view and
 * then throws instead of returning, so target is never set and unbind would throw
 * IllegalStateException at its null check.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RulesDialog_ViewBinding implements Unbinder {
  private RulesDialog target;

  @UiThread
  public RulesDialog_ViewBinding(RulesDialog target, View source) {
    TextView contentView = Utils.findRequiredViewAsType(source, R.id.tv_content_id, "field 'mTvContent'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}

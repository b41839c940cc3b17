/*
 * Binds SimulatorDialog's alert text, confirm button and close icon by id from the source view,
 * then nulls them on unbind. Required lookups fail at once if the layout lacks one of these ids or
 * holds a view of another type. unbind clears its target reference first, so calling it twice
 * throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class SimulatorDialog_ViewBinding implements Unbinder {
  private SimulatorDialog target;

  @UiThread
  public SimulatorDialog_ViewBinding(SimulatorDialog target, View source) {
    this.target = target;

    target.tvAlertText = Utils.findRequiredViewAsType(source, R.id.tv_title_alert_id_id, "field 'tvAlertText'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_confirm_id, "field 'tvOk'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimulatorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlertText = null;
    target.tvOk = null;
    target.ivClose = null;
  }
}

/*
 * Binds HealthyModelDialog's two buttons, the no-remind row and its checkbox by id under the
 * source view, then nulls all four on unbind. Each lookup is required and type-checked, so a
 * layout change that drops or retypes any of these views fails when the binding is built. unbind
 * drops the target before clearing the fields, and a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class HealthyModelDialog_ViewBinding implements Unbinder {
  private HealthyModelDialog target;

  @UiThread
  public HealthyModelDialog_ViewBinding(HealthyModelDialog target, View source) {
    this.target = target;

    target.mOpenHealthyModel = Utils.findRequiredViewAsType(source, R.id.tv_open_teenagers_id, "field 'mOpenHealthyModel'", TextView.class);
    target.mKnow = Utils.findRequiredViewAsType(source, R.id.id_me_ok_id, "field 'mKnow'", TextView.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_no_remind, "field 'llRemind'", LinearLayout.class);
    target.cbRemind = Utils.findRequiredViewAsType(source, R.id.cb_no_remind, "field 'cbRemind'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyModelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenHealthyModel = null;
    target.mKnow = null;
    target.llRemind = null;
    target.cbRemind = null;
  }
}

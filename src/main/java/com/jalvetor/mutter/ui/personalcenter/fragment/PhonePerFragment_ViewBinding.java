/*
 * Binds the phone-entry fragment's six views (toolbar, label, input, clear icon, container and
 * code button) by id from its inflated root and clears them on unbind. Every lookup throws if the
 * id is missing or the view has another type, and unbind throws if it is called twice.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class PhonePerFragment_ViewBinding implements Unbinder {
  private PhonePerFragment target;

  @UiThread
  public PhonePerFragment_ViewBinding(PhonePerFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'toolbar'", BaseToolBar.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.tv_policy_id, "field 'label'", TextView.class);
    // The input is bound as a TextView, so the layout view may be any TextView subclass, such as
    // an EditText.
    target.inputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_id, "field 'inputPhoneNum'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete_id, "field 'delete'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.rl_mobile_id, "field 'phone'", RelativeLayout.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.tv_mobile_code_id, "field 'getCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonePerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the double-unbind check trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.label = null;
    target.inputPhoneNum = null;
    target.delete = null;
    target.phone = null;
    target.getCode = null;
  }
}

/*
 * Extends the parent dialog's binding, and the constructor lets the superclass bind its views
 * first before binding the link and the alert text. unbind runs in reverse order, clearing this
 * class's two fields before calling super.unbind. It keeps its own target reference, so a repeated
 * call throws IllegalStateException here before it reaches the parent.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog_ViewBinding;

public class PrivacyPolicyDialog_ViewBinding extends CancelFollowDialog_ViewBinding {
  private PrivacyPolicyDialog target;

  @UiThread
  public PrivacyPolicyDialog_ViewBinding(PrivacyPolicyDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mLink = Utils.findRequiredViewAsType(source, R.id.tv_user_link_id, "field 'mLink'", TextView.class);
    target.mAlertText = Utils.findRequiredViewAsType(source, R.id.tv_title_alert_id_id, "field 'mAlertText'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLink = null;
    target.mAlertText = null;

    super.unbind();
  }
}

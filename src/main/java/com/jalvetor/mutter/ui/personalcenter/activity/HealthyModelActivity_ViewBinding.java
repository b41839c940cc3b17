/*
 * Connects HealthyModelActivity's annotated fields to views under a given root view. The
 * constructor looks up each id with Utils.findRequiredViewAsType and stores the cast view in the
 * matching field, and unbind undoes this. The constructor must run before the activity uses any of
 * these fields, and unbind may run only once.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;

public class HealthyModelActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null once unbind has run.
   */
  private HealthyModelActivity target;

  /**
   * Each lookup fails at bind time if the id is not in source or the view is not of the requested
   * class, and the quoted field name goes into the error.
   */
  @UiThread
  public HealthyModelActivity_ViewBinding(HealthyModelActivity target, View source) {
    this.target = target;

    target.tvModelStatus = Utils.findRequiredViewAsType(source, R.id.tv_model_status, "field 'tvModelStatus'", TextView.class);
    target.tvPwForget = Utils.findRequiredViewAsType(source, R.id.tv_pw_forget, "field 'tvPwForget'", TextView.class);
    target.tvPwReset = Utils.findRequiredViewAsType(source, R.id.tv_pw_reset, "field 'tvPwReset'", TextView.class);
    target.tvHealthyClose = Utils.findRequiredViewAsType(source, R.id.tv_healthy_close, "field 'tvHealthyClose'", TextView.class);
    target.tvHealthyOpen = Utils.findRequiredViewAsType(source, R.id.tv_healthy_open, "field 'tvHealthyOpen'", TextView.class);
    target.groupStatusOpen = Utils.findRequiredViewAsType(source, R.id.group_status_open, "field 'groupStatusOpen'", Group.class);
    target.clHealthyMinority = Utils.findRequiredViewAsType(source, R.id.clHealthyMinority, "field 'clHealthyMinority'", ConstraintLayout.class);
    target.clHealthy = Utils.findRequiredViewAsType(source, R.id.clHealthy, "field 'clHealthy'", ConstraintLayout.class);
    target.tvHealthyHit = Utils.findRequiredViewAsType(source, R.id.tv_healthy_hit, "field 'tvHealthyHit'", TextView.class);
    target.lyHealthyOpen = Utils.findRequiredViewAsType(source, R.id.ly_healthy_open, "field 'lyHealthyOpen'", LinearLayout.class);
    target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.ivCheckbox, "field 'ivCheckbox'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'toolbar'", BaseToolBar.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvAgreement2 = Utils.findRequiredViewAsType(source, R.id.tv_agreement2, "field 'tvAgreement2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local variable so the field can be cleared first while the views are
    // still released through the local.
    HealthyModelActivity target = this.target;
    // A second call finds target null and throws, so unbinding twice is an error and not a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; code that reads these
    // fields afterwards gets null.
    target.tvModelStatus = null;
    target.tvPwForget = null;
    target.tvPwReset = null;
    target.tvHealthyClose = null;
    target.tvHealthyOpen = null;
    target.groupStatusOpen = null;
    target.clHealthyMinority = null;
    target.clHealthy = null;
    target.tvHealthyHit = null;
    target.lyHealthyOpen = null;
    target.ivCheckbox = null;
    target.toolbar = null;
    target.tvAgreement = null;
    target.tvAgreement2 = null;
  }
}

/*
 * Binds CommonKnowDialog's title, content and confirm TextViews from the inflated layout by id,
 * and clears them on unbind. unbind takes the target, nulls its own reference and only then clears
 * the fields, so a second call throws IllegalStateException rather than touching a stale dialog.
 */
package com.jalvetor.mutter.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class CommonKnowDialog_ViewBinding implements Unbinder {
  private CommonKnowDialog target;

  @UiThread
  public CommonKnowDialog_ViewBinding(CommonKnowDialog target, View source) {
    this.target = target;

    target.tvAlertText = Utils.findRequiredViewAsType(source, R.id.tv_title_alert_id_id, "field 'tvAlertText'", TextView.class);
    // Throws if the content view is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_confirm_id, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonKnowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlertText = null;
    target.tvContent = null;
    target.tvOk = null;
  }
}

/*
 * Connects a report reason row's text, selection icon and clickable container to views found by id
 * under the row view, and nulls them on unbind.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ReportPerActivity$ReportItemHolder_ViewBinding implements Unbinder {
  private ReportPerActivity.ReportItemHolder target;

  @UiThread
  public ReportPerActivity$ReportItemHolder_ViewBinding(ReportPerActivity.ReportItemHolder target,
      View source) {
    this.target = target;

    // All three ids must be present in the row layout with these view types, otherwise the lookup
    // throws.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content_id, "field 'content'", TextView.class);
    target.selectState = Utils.findRequiredViewAsType(source, R.id.iv_right_select_state_id, "field 'selectState'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content_id, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPerActivity.ReportItemHolder target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.selectState = null;
    target.rlContent = null;
  }
}

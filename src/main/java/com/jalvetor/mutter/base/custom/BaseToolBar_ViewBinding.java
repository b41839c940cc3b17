/*
 * Binds BaseToolBar's annotated fields to views inside a given source layout and clears them
 * again. The constructor looks up each id and fails if a view is missing or has the wrong type,
 * using the quoted field names in the error; unbind may run only once.
 */
package com.jalvetor.mutter.base.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class BaseToolBar_ViewBinding implements Unbinder {
  private BaseToolBar target;

  @UiThread
  public BaseToolBar_ViewBinding(BaseToolBar target, View source) {
    this.target = target;

    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.iv_bar_back_id, "field 'toolBarBack'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.top_toolbar_title_id, "field 'toolBarTitle'", TextView.class);
    target.toolBarSubTitle = Utils.findRequiredViewAsType(source, R.id.id_tool_bar_title_id, "field 'toolBarSubTitle'", TextView.class);
    target.toolBarMenu = Utils.findRequiredViewAsType(source, R.id.top_toolbar_menu_id, "field 'toolBarMenu'", TextView.class);
    target.toolBarMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_top_right_id, "field 'toolBarMenuIcon'", ImageView.class);
    // The line and background are bound as plain Views, so no type cast is checked.
    target.toolBarLine = Utils.findRequiredView(source, R.id.top_toolbar_line_id, "field 'toolBarLine'");
    target.toolBarBg = Utils.findRequiredView(source, R.id.top_toolbarbg_id, "field 'toolBarBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseToolBar target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarBack = null;
    target.toolBarTitle = null;
    target.toolBarSubTitle = null;
    target.toolBarMenu = null;
    target.toolBarMenuIcon = null;
    target.toolBarLine = null;
    target.toolBarBg = null;
  }
}

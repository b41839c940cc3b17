/*
 * Binds the list activity's toolbar, list, placeholder and refresh layout to its fields, and
 * clears them on unbind. Every lookup is required, so a layout that lacks one of these ids, or
 * holds another view type there, throws while the binding is built.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlacklistRoomActivity_ViewBinding implements Unbinder {
  private BlacklistRoomActivity target;

  @UiThread
  public BlacklistRoomActivity_ViewBinding(BlacklistRoomActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar_id, "field 'mToolbar'", BaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. After this call the activity's bound
    // fields are null, and updatePlaceholder's null check on mFailedView then skips the
    // placeholder.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mFailedView = null;
    target.smartRefreshLayout = null;
  }
}

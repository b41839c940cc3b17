/*
 * ButterKnife binder for FirstUpMicTipPopupWindow, looking up its container view in the given
 * source view.
 */
package com.jalvetor.mutter.ui.room.popupwindow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class FirstUpMicTipPopupWindow_ViewBinding implements Unbinder {
  private FirstUpMicTipPopupWindow target;

  @UiThread
  public FirstUpMicTipPopupWindow_ViewBinding(FirstUpMicTipPopupWindow target, View source) {
    // findRequiredViewAsType throws if no view with that id exists in source or if it isn't a
    // LinearLayout, and the quoted text names the field in that error.
    LinearLayout container = Utils.findRequiredViewAsType(source, R.id.ll_container_id, "field 'mLlContainer'", LinearLayout.class);
    // The target has no field to receive the view; binding fails here.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}

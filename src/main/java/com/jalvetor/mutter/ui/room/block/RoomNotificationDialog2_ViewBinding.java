/*
 * Holds the view binding for RoomNotificationDialog2. The constructor requires an ImageView under
 * the back-button id, and its type-checked lookup names the field in the error it raises when the
 * view is missing. unbind throws IllegalStateException while its target field is null.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomNotificationDialog2_ViewBinding implements Unbinder {
  private RoomNotificationDialog2 target;

  @UiThread
  public RoomNotificationDialog2_ViewBinding(RoomNotificationDialog2 target, View source) {
    // The dialog has no field to receive the view, so binding always fails.
    ImageView backView = Utils.findRequiredViewAsType(source, R.id.iv_debris_back_id, "field 'mSliceBackIv'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}

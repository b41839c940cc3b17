/*
 * Exposes the three text views of the dialog_room_ktv_grab_close layout as final fields, and
 * provides static factories that inflate that layout and return a concrete binding. Callers use
 * inflate and then reach tvCancel, tvConfirmTitle and tvSaveInfo directly, since no variables are
 * bound.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public abstract class DialogRoomKtvGrabCloseBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirmTitle;

  @NonNull
  public final TextView tvSaveInfo;

  /**
   * Only subclasses can build this abstract class. They pass views already found in the inflated
   * tree, so each field holds its view from construction on.
   */
  protected DialogRoomKtvGrabCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvConfirmTitle, TextView tvSaveInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvSaveInfo = tvSaveInfo;
  }

  @NonNull
  public static DialogRoomKtvGrabCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomKtvGrabCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomKtvGrabCloseBinding>inflateInternal(inflater, R.layout.dialog_room_ktv_grab_close, root, attachToRoot, component);
  }
}

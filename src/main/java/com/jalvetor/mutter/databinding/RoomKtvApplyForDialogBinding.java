/*
 * Gives typed access to the three views of the room_ktv_apply_for_dialog layout: a RecyclerView
 * and two text views. Callers get an instance from an inflate overload or from bind on a root that
 * is already inflated. The inflate overloads all reach inflateInternal with this layout's id. The
 * subclass finds the views and hands them to the protected constructor, which stores them in final
 * fields.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding for the room_ktv_apply_for_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomKtvApplyForDialogBinding extends ViewDataBinding {
  /**
   * Exposed as RecyclerView, so callers can set an adapter and layout manager on it without a
   * cast.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvNo;

  @NonNull
  public final android.widget.TextView tvTitle0;

  protected RoomKtvApplyForDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView tvNo,
      android.widget.TextView tvTitle0) {
    // The component, root and observed-field count go first. The three views then follow in the
    // order the subclass must pass them.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvNo = tvNo;
    this.tvTitle0 = tvTitle0;
  }

  @NonNull
  public static RoomKtvApplyForDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomKtvApplyForDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. inflateInternal inflates R.layout.room_ktv_apply_for_dialog
    // and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<RoomKtvApplyForDialogBinding>inflateInternal(inflater, R.layout.room_ktv_apply_for_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomKtvApplyForDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomKtvApplyForDialogBinding bind(@NonNull View view) {
    // Binds a root that is already inflated. The cast assumes view is the root of this layout.
    return (RoomKtvApplyForDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_ktv_apply_for_dialog);
  }
}

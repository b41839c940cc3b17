/*
 * Exposes the recyclerView of the team_list_dialog layout and a TeamListDialog variable kept in
 * mListener, with static inflate and bind entry points. Each entry point goes through
 * ViewDataBinding with R.layout.team_list_dialog. Each returns the concrete binding built for that
 * layout, which sets recyclerView in its constructor and mListener in setListener.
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
 * Binding for the team_list_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class TeamListDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until setListener runs; getListener returns whatever was set last.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.dialog.TeamListDialog mListener;

  protected TeamListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Filled from slot 1 of the concrete binding's mapped views.
    this.recyclerView = recyclerView;
  }

  public abstract void setListener(@Nullable com.jalvetor.mutter.ui.room.dialog.TeamListDialog listener);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.TeamListDialog getListener() {
    return mListener;
  }

  @NonNull
  public static TeamListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the component overload with the default DataBindingComponent. With
    // attachToRoot false, the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TeamListDialogBinding>inflateInternal(inflater, R.layout.team_list_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TeamListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and the root is not attached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TeamListDialogBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated team_list_dialog layout; the result is
    // cast to this type.
    return (TeamListDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.team_list_dialog);
  }
}

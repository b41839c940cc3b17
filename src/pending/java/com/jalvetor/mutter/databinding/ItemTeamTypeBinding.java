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
 * Binding for the item_team_type layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemTeamTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout item;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected com.jalvetor.mutter.ui.room.dialog.TeamTypeDialog mDialog;

  protected ItemTeamTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout item,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.recyclerView = recyclerView;
  }

  public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.TeamTypeDialog dialog);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.TeamTypeDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static ItemTeamTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTeamTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamTypeBinding>inflateInternal(inflater, R.layout.item_team_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeamTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTeamTypeBinding bind(@NonNull View view) {
    return (ItemTeamTypeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_team_type);
  }
}

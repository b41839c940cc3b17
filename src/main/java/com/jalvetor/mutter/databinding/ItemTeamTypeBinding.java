/*
 * Declares the single TextView of the item_team_type row and the team-type item it displays, and
 * offers factories to inflate or attach the layout. Every factory hands ViewDataBinding the layout
 * id and a component, using the default one when the caller gives none, and casts the result to
 * this type. The subclass supplies setItem, so it decides what happens when an item is assigned.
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
 * Binding for the item_team_type layout (written for the room dialogs part in the form of the given bindings).
 */
public abstract class ItemTeamTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView typeText;

  /**
   * Protected so the subclass can read it while binding and in its click handler; getItem returns
   * it unchanged.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean item;

  protected ItemTeamTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeText = typeText;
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
    // Detached inflation: the parent is null and attachToRoot is false.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTeamTypeBinding bind(@NonNull View view) {
    // The view must come from item_team_type, because the result is cast to this type.
    return (ItemTeamTypeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_team_type);
  }

  public abstract void setItem(@Nullable com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean item);

  public com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean getItem() {
    return item;
  }
}

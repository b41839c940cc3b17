/*
 * Base binding for layout_room_join_natice with no id'd views, so it only carries the static ways
 * to get a binding. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.layout_room_join_natice, using DataBindingUtil.getDefaultComponent() when none is
 * given. The one-argument form also uses a null parent with attachToRoot false. bind wraps a view
 * already inflated from that layout.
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
 * Binding for the layout_room_join_natice layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class LayoutRoomJoinNaticeBinding extends ViewDataBinding {
  protected LayoutRoomJoinNaticeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutRoomJoinNaticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRoomJoinNaticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the generic return type of inflateInternal stand in for the
    // cast the other factory methods spell out.
    return ViewDataBinding.<LayoutRoomJoinNaticeBinding>inflateInternal(inflater, R.layout.layout_room_join_natice, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRoomJoinNaticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutRoomJoinNaticeBinding bind(@NonNull View view) {
    return (LayoutRoomJoinNaticeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_room_join_natice);
  }
}

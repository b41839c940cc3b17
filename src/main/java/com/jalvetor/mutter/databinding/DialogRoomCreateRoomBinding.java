/*
 * Provides the entry points for the dialog_room_create_room layout, whose binding exposes no view
 * fields and no variables, so callers reach its content only through getRoot(). The inflate
 * overloads all lead to the deprecated four-argument one, which hands the layout resource to
 * ViewDataBinding.inflateInternal, and bind wraps a view that was already inflated from that
 * layout.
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
 * Binding for the dialog_room_create_room layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRoomCreateRoomBinding extends ViewDataBinding {
  protected DialogRoomCreateRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogRoomCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomCreateRoomBinding>inflateInternal(inflater, R.layout.dialog_room_create_room, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToRoot false, so the root returned by getRoot() stays
    // detached until the caller adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomCreateRoomBinding bind(@NonNull View view) {
    return (DialogRoomCreateRoomBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_create_room);
  }
}

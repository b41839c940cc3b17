/*
 * Binding for dialog_room_tools_more_function_item_03, a layout with no id'd views and no
 * variables, so the class carries no fields of its own. Its static methods inflate the layout
 * through ViewDataBinding.inflateInternal or bind an already inflated view by the same layout id.
 * The two- and three-argument inflate forms both go through the deprecated four-argument one with
 * the default component.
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
 * Binding for the dialog_room_tools_more_function_item_03 layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRoomToolsMoreFunctionItem03Binding extends ViewDataBinding {
  protected DialogRoomToolsMoreFunctionItem03Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    // With no views to store, the constructor only passes the component, root and field count up.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogRoomToolsMoreFunctionItem03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomToolsMoreFunctionItem03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The only place the layout id is given for inflating; the other overloads reach it.
    return ViewDataBinding.<DialogRoomToolsMoreFunctionItem03Binding>inflateInternal(inflater, R.layout.dialog_room_tools_more_function_item_03, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomToolsMoreFunctionItem03Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, so the root comes back detached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomToolsMoreFunctionItem03Binding bind(@NonNull View view) {
    // Wraps an existing view by this layout's id and casts the result.
    return (DialogRoomToolsMoreFunctionItem03Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_tools_more_function_item_03);
  }
}

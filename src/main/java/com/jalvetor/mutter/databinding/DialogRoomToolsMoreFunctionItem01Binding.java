/*
 * Exposes the FrameLayout container of dialog_room_tools_more_function_item_01 and holds one
 * RoomToolbarListBean variable, which the subclass stores through setBean and getBean reads back.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with this layout's id, and bind
 * attaches to a view already inflated from it.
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
 * Binding for the dialog_room_tools_more_function_item_01 layout (written for the room dialogs part in the form of the given bindings).
 */
public abstract class DialogRoomToolsMoreFunctionItem01Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  /**
   * Protected so the subclass setter can write it directly; null until setBean runs.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean bean;

  protected DialogRoomToolsMoreFunctionItem01Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // The container is the only id'd view, so it is the only field set here.
    this.container = container;
  }

  @NonNull
  public static DialogRoomToolsMoreFunctionItem01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomToolsMoreFunctionItem01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is what all three inflate overloads share.
    return ViewDataBinding.<DialogRoomToolsMoreFunctionItem01Binding>inflateInternal(inflater, R.layout.dialog_room_tools_more_function_item_01, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomToolsMoreFunctionItem01Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, so the caller must add the root to a container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomToolsMoreFunctionItem01Binding bind(@NonNull View view) {
    // Wraps an existing view by this layout's id and casts the result.
    return (DialogRoomToolsMoreFunctionItem01Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_tools_more_function_item_01);
  }

  /**
   * The subclass implementation only stores the value; it sets no dirty flag and requests no
   * rebind.
   */
  public abstract void setBean(@Nullable com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean bean);

  /**
   * Returns null until setBean has been called.
   */
  public com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean getBean() {
    return bean;
  }
}

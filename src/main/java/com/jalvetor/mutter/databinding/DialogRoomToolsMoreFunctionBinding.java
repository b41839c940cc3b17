/*
 * Exposes the recycler view of dialog_room_tools_more_function and holds one bindable variable, a
 * RoomToolsMoreFunctionDialog, which the subclass stores through setDialog. All static inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout's id, and bind wraps a view
 * already inflated from it. getDialog only reads the protected field, so it returns null until
 * setDialog has run.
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
 * Binding for the dialog_room_tools_more_function layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRoomToolsMoreFunctionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Protected so the subclass setter can assign it directly; null until a dialog is set.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog mDialog;

  protected DialogRoomToolsMoreFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    // The recycler view is the layout's only id'd view, so it is the only field the constructor
    // assigns.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The subclass implementation stores the value, sets a dirty bit and requests a rebind.
   */
  public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog dialog);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogRoomToolsMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomToolsMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here, so the layout id used for all of them is this one.
    return ViewDataBinding.<DialogRoomToolsMoreFunctionBinding>inflateInternal(inflater, R.layout.dialog_room_tools_more_function, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomToolsMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, so the returned root is not in any hierarchy yet.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomToolsMoreFunctionBinding bind(@NonNull View view) {
    // Binds a view that already exists, using this layout's id, and casts the result.
    return (DialogRoomToolsMoreFunctionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_tools_more_function);
  }
}

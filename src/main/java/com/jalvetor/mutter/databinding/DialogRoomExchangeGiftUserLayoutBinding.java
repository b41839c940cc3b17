/*
 * Holds the RecyclerView of the dialog_room_exchange_gift_user_layout layout together with a
 * RoomExchangeGiftUserDialog variable, and provides the static factories that build the binding.
 * The inflate overloads end in the deprecated four-argument one, which passes the layout resource
 * to ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. The dialog
 * variable is written by the subclass's setDialog and read back by getDialog.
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
 * Binding for the dialog_room_exchange_gift_user_layout layout (written for the room dialogs part in the form of the given bindings).
 */
public abstract class DialogRoomExchangeGiftUserLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until setDialog is called; after that, getDialog returns whatever value was last stored,
   * including null.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.dialog.RoomExchangeGiftUserDialog dialog;

  protected DialogRoomExchangeGiftUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogRoomExchangeGiftUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomExchangeGiftUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomExchangeGiftUserLayoutBinding>inflateInternal(inflater, R.layout.dialog_room_exchange_gift_user_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomExchangeGiftUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomExchangeGiftUserLayoutBinding bind(@NonNull View view) {
    return (DialogRoomExchangeGiftUserLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_exchange_gift_user_layout);
  }

  /**
   * Abstract, so the concrete binding controls how the value is stored. It is the only route for
   * this variable, because the subclass's setVariable accepts no ids.
   */
  public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.RoomExchangeGiftUserDialog dialog);

  public com.jalvetor.mutter.ui.room.dialog.RoomExchangeGiftUserDialog getDialog() {
    return dialog;
  }
}

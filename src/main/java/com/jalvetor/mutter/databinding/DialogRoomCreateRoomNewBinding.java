/*
 * Holds typed references to four views of the dialog_room_create_room_new layout, three
 * RecyclerView instances and one TextView, and provides the static factories that build the
 * binding. The inflate overloads lead to the deprecated four-argument one, which passes the layout
 * resource to ViewDataBinding.inflateInternal, while bind wraps a view that is already inflated.
 * The protected constructor sets each final field once.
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
 * Binding for the dialog_room_create_room_new layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRoomCreateRoomNewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewRecently;

  /**
   * Declared as a RecyclerView. The subclass casts slot 3 to RecyclerView, so the view with id
   * tvGame in the layout has to be one.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tvGame;

  @NonNull
  public final android.widget.TextView tvRecently;

  protected DialogRoomCreateRoomNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.recyclerview.widget.RecyclerView recyclerViewRecently,
      androidx.recyclerview.widget.RecyclerView tvGame,
      android.widget.TextView tvRecently) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.recyclerViewRecently = recyclerViewRecently;
    this.tvGame = tvGame;
    this.tvRecently = tvRecently;
  }

  @NonNull
  public static DialogRoomCreateRoomNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomCreateRoomNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomCreateRoomNewBinding>inflateInternal(inflater, R.layout.dialog_room_create_room_new, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomCreateRoomNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the returned root is detached, and its layout
    // parameters are not generated against any container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomCreateRoomNewBinding bind(@NonNull View view) {
    return (DialogRoomCreateRoomNewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_create_room_new);
  }
}

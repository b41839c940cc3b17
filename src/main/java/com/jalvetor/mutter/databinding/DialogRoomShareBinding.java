/*
 * Holds typed references to five views of the dialog_room_share layout (a FrameLayout, two
 * RecyclerView instances, a TextView and a plain View) and provides the static factories that
 * build the binding. The inflate overloads lead to the deprecated four-argument one, which passes
 * the layout resource to ViewDataBinding.inflateInternal, and bind wraps a view that is already
 * inflated. The protected constructor sets each final field once.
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
 * Binding for the dialog_room_share layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRoomShareBinding extends ViewDataBinding {
  /**
   * The subclass casts slot 1 to FrameLayout, so the view with id clMore in the layout has to be
   * one.
   */
  @NonNull
  public final android.widget.FrameLayout clMore;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView0;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewShare;

  @NonNull
  public final android.widget.TextView tvSend;

  @NonNull
  public final android.view.View vWTop;

  protected DialogRoomShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout clMore,
      androidx.recyclerview.widget.RecyclerView recyclerView0,
      androidx.recyclerview.widget.RecyclerView recyclerViewShare,
      android.widget.TextView tvSend,
      android.view.View vWTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMore = clMore;
    this.recyclerView0 = recyclerView0;
    this.recyclerViewShare = recyclerViewShare;
    this.tvSend = tvSend;
    this.vWTop = vWTop;
  }

  @NonNull
  public static DialogRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRoomShareBinding>inflateInternal(inflater, R.layout.dialog_room_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoomShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, which leaves the root detached for the caller
    // to place.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRoomShareBinding bind(@NonNull View view) {
    return (DialogRoomShareBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_room_share);
  }
}

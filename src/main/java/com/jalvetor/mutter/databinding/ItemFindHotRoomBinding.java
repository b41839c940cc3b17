/*
 * Declares the typed view fields of the hot-room item layout and the static factories that turn
 * that layout, newly inflated or already inflated, into a concrete binding. These use
 * DataBindingUtil's default component unless one is supplied.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of item_find_hot_room; each field is set once by the subclass constructor.
 */
public abstract class ItemFindHotRoomBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.view.View rootCard;

  @NonNull
  public final android.widget.TextView tvOnlineCount;

  @NonNull
  public final android.widget.TextView tvRoomName;

  /**
   * The subclass fills these four parameters from slots 1 to 4 in the same order, so reordering
   * them means reordering its casts too.
   */
  protected ItemFindHotRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCover,
      android.view.View rootCard,
      android.widget.TextView tvOnlineCount,
      android.widget.TextView tvRoomName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.rootCard = rootCard;
    this.tvOnlineCount = tvOnlineCount;
    this.tvRoomName = tvRoomName;
  }

  @NonNull
  public static ItemFindHotRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFindHotRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_find_hot_room; the cast relies on the binding made
    // for it extending this class.
    return (ItemFindHotRoomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_find_hot_room, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFindHotRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFindHotRoomBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout.
    return (ItemFindHotRoomBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_find_hot_room);
  }
}

/*
 * Gives typed access to the single cover image of the item_video_cover_layout layout, with static
 * ways to get a binding for it. Every inflate overload ends in the four-argument one, which has
 * the data binding library inflate the layout and build the concrete binding. bind wraps a view
 * that is already inflated.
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
 * Holds the id'd views of item_video_cover_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemVideoCoverLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView cover;

  /**
   * _localFieldCount counts the observable fields the subclass tracks and is passed straight to
   * the library.
   */
  protected ItemVideoCoverLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView cover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
  }

  @NonNull
  public static ItemVideoCoverLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoCoverLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast expects the binding the library creates for this layout to extend this class.
    return (ItemVideoCoverLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_cover_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view is returned unattached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoCoverLayoutBinding bind(@NonNull View view) {
    return (ItemVideoCoverLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_video_cover_layout);
  }
}

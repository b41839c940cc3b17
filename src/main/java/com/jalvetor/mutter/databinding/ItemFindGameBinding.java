/*
 * Declares the single cover-image field for the find-game item layout and the static factories
 * that inflate that layout or bind an existing view of it, all through DataBindingUtil's default
 * component unless one is passed.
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
 * Holds the id'd views of item_find_game; each field is set once by the subclass constructor.
 */
public abstract class ItemFindGameBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivCover;

  protected ItemFindGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCover) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here from slot 1 of the subclass's binding array.
    this.ivCover = ivCover;
  }

  @NonNull
  public static ItemFindGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFindGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning the binding made for R.layout.item_find_game.
    return (ItemFindGameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_find_game, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFindGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent and attachToRoot false.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFindGameBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout.
    return (ItemFindGameBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_find_game);
  }
}

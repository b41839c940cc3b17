/*
 * Abstract binding for item_drifting_bottles_content_layout that holds its single id'd TextView.
 * It provides factories that inflate the layout or bind a view already inflated from it. Every
 * factory uses the default binding component, and both other inflate overloads delegate to the
 * four-argument one.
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
 * Holds the id'd views of item_drifting_bottles_content_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemDriftingBottlesContentLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvDriftingBottlesContent;

  protected ItemDriftingBottlesContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvDriftingBottlesContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set from slot 1 of the subclass's array; being final, it is never reassigned.
    this.tvDriftingBottlesContent = tvDriftingBottlesContent;
  }

  @NonNull
  public static ItemDriftingBottlesContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDriftingBottlesContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, attaching it to root only when
    // attachToRoot is true.
    return (ItemDriftingBottlesContentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_drifting_bottles_content_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDriftingBottlesContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDriftingBottlesContentLayoutBinding bind(@NonNull View view) {
    return (ItemDriftingBottlesContentLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_drifting_bottles_content_layout);
  }
}

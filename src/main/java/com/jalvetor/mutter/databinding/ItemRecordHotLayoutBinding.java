/*
 * Declares the typed handle for the item_record_hot_layout layout, a single TextView named
 * tvLyricContent, and the static methods that inflate or bind it. The field is final and set once
 * by the protected constructor, which a concrete subclass calls with the view mapped from the
 * inflated tree. Both inflate overloads that take no component use DataBindingUtil's default and
 * end in inflateInternal with this layout id.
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
 * Holds the id'd views of item_record_hot_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemRecordHotLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvLyricContent;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected ItemRecordHotLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvLyricContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLyricContent = tvLyricContent;
  }

  @NonNull
  public static ItemRecordHotLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordHotLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the tree to inflate and the binding class the library creates, which
    // is why the cast holds.
    return (ItemRecordHotLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_record_hot_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordHotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return a detached tree, with no parent layout params applied to its
    // root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecordHotLayoutBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from item_record_hot_layout.
    return (ItemRecordHotLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_record_hot_layout);
  }
}

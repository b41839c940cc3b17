/*
 * Gives typed access to the single TextView of item_pal_send_lyric_layout, together with the
 * factory methods that create the binding. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with that layout id, while bind attaches to a view that was
 * already inflated. Both use DataBindingUtil.getDefaultComponent() unless a component is passed
 * in.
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
 * Holds the id'd views of item_pal_send_lyric_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemPalSendLyricLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView lyricText;

  /**
   * _localFieldCount tells the base class how many observed fields to track;
   * ItemPalSendLyricLayoutBindingImpl passes 0.
   */
  protected ItemPalSendLyricLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView lyricText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyricText = lyricText;
  }

  @NonNull
  public static ItemPalSendLyricLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPalSendLyricLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast narrows the returned ViewDataBinding. root supplies layout params and becomes the
    // parent only when attachToRoot is true.
    return (ItemPalSendLyricLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pal_send_lyric_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPalSendLyricLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root is not attached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPalSendLyricLayoutBinding bind(@NonNull View view) {
    // Three arguments select the inherited ViewDataBinding.bind, not this one-argument method, so
    // the call does not recurse. The view is expected to come from this layout.
    return (ItemPalSendLyricLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_pal_send_lyric_layout);
  }
}

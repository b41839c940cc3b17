/*
 * Abstract binding for item_video_tags_layout that keeps its two TextViews as public final fields
 * and offers static factories. Every inflate overload ends in inflateInternal with this layout id
 * and a component, which is the library default when none is given. bind wraps a view that is
 * already inflated.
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
 * Holds the id'd views of item_video_tags_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemVideoTagsLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView tvTag;

  protected ItemVideoTagsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView text,
      android.widget.TextView tvTag) {
    // The base sizes its table of observed fields from this count; the generated subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemVideoTagsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoTagsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated because the component is untyped; the cast holds only when the library maps this
    // layout id to a subclass of this type.
    return (ItemVideoTagsLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_tags_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoTagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root is detached and the layout
    // params written in XML are not applied until it is added to a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoTagsLayoutBinding bind(@NonNull View view) {
    // The view should be the root of an inflated item_video_tags_layout, or the cast to this type
    // cannot hold.
    return (ItemVideoTagsLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_video_tags_layout);
  }
}

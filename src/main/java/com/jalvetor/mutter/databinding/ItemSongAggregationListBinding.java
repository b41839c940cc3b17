/*
 * Exposes the nine id'd views of item_song_aggregation_list (three ImageViews followed by six
 * TextViews) as final fields, plus static methods that inflate that layout or bind to a view of
 * it. Both inflate overloads without a component end in the four-argument one, which hands the
 * layout id to ViewDataBinding.inflateInternal and casts the result. bind does the same through
 * the base bind with the default component. A subclass fills every field through the protected
 * constructor.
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
 * Holds the id'd views of item_song_aggregation_list; each field is set once by the subclass constructor.
 */
public abstract class ItemSongAggregationListBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.ImageView e;

  @NonNull
  public final android.widget.TextView f;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView k;

  /**
   * Parameters follow the subclass's slot order, 1 to 9. With six TextViews in a row, a misordered
   * call would still compile.
   */
  protected ItemSongAggregationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView c,
      android.widget.ImageView d,
      android.widget.ImageView e,
      android.widget.TextView f,
      android.widget.TextView g,
      android.widget.TextView h,
      android.widget.TextView i,
      android.widget.TextView j,
      android.widget.TextView k) {
    super(_bindingComponent, _root, _localFieldCount);
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @NonNull
  public static ItemSongAggregationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSongAggregationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSongAggregationListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_song_aggregation_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSongAggregationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToRoot false, so the caller must attach the returned root
    // view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSongAggregationListBinding bind(@NonNull View view) {
    // Passes the default component plus the layout id; view must be the root of an inflated
    // item_song_aggregation_list.
    return (ItemSongAggregationListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_song_aggregation_list);
  }
}

/*
 * Abstract binding for item_square_top_topic that exposes two parallel sets of views, each with a
 * ConstraintLayout, a cover image, a count text and a name text, numbered 1 and 2. A subclass
 * constructor fills the eight final fields in a fixed order. The inflate methods go through
 * ViewDataBinding.inflateInternal with R.layout.item_square_top_topic, and bind wraps a view that
 * was already inflated. The short forms pass DataBindingUtil's default component, and there are no
 * inflate(inflater, component) or bind(view, component) overloads.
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
 * Holds the id'd views of item_square_top_topic; each field is set once by the subclass constructor.
 */
public abstract class ItemSquareTopTopicBinding extends ViewDataBinding {

  /**
   * First of the two containers; every field ending in 1 pairs with the one ending in 2 in the
   * same way.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cl1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cl2;

  @NonNull
  public final android.widget.ImageView ivCover1;

  @NonNull
  public final android.widget.ImageView ivCover2;

  @NonNull
  public final android.widget.TextView tvCount1;

  @NonNull
  public final android.widget.TextView tvCount2;

  @NonNull
  public final android.widget.TextView tvName1;

  @NonNull
  public final android.widget.TextView tvName2;

  /**
   * Parameters arrive in slot order, cl1 first and tvName2 last; reordering either side swaps
   * same-typed views without any error.
   */
  protected ItemSquareTopTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout cl1,
      androidx.constraintlayout.widget.ConstraintLayout cl2,
      android.widget.ImageView ivCover1,
      android.widget.ImageView ivCover2,
      android.widget.TextView tvCount1,
      android.widget.TextView tvCount2,
      android.widget.TextView tvName1,
      android.widget.TextView tvName2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.tvCount1 = tvCount1;
    this.tvCount2 = tvCount2;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
  }

  @NonNull
  public static ItemSquareTopTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which stays null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSquareTopTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the mapper returning this layout's binding subclass.
    return (ItemSquareTopTopicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_square_top_topic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSquareTopTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the four-argument form directly; a null parent with attach false gives a detached root
    // without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSquareTopTopicBinding bind(@NonNull View view) {
    // Goes straight to the base bind with the default component, keyed by this layout id, so view
    // should be the root of this layout.
    return (ItemSquareTopTopicBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_square_top_topic);
  }
}

/*
 * Gives typed access to the single RoundTextView of item_paper_aircraft_type_layout, along with
 * the factories that create the binding. The inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view that was already
 * inflated. Calls without a component use DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of item_paper_aircraft_type_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemPaperAircraftTypeLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ai.zile.app.base.view.round.RoundTextView tv;

  protected ItemPaperAircraftTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ai.zile.app.base.view.round.RoundTextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
  }

  @NonNull
  public static ItemPaperAircraftTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPaperAircraftTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast narrows the returned ViewDataBinding and throws if the layout id maps to another
    // binding class.
    return (ItemPaperAircraftTypeLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_paper_aircraft_type_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPaperAircraftTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and is not attached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPaperAircraftTypeLayoutBinding bind(@NonNull View view) {
    // The three-argument call resolves to the inherited ViewDataBinding.bind, so it does not
    // recurse.
    return (ItemPaperAircraftTypeLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_paper_aircraft_type_layout);
  }
}

/*
 * Exposes the dismissArea view and the RecyclerView of dialog_dynamic_barrage_guide_list, with
 * static factories to inflate that layout or to bind to a tree inflated from it. Every factory
 * reaches ViewDataBinding, through inflateInternal or the static bind, using DataBindingUtil's
 * default component.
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
 * Holds the id'd views of dialog_dynamic_barrage_guide_list; each field is set once by the subclass constructor.
 */
public abstract class DialogDynamicBarrageGuideListBinding extends ViewDataBinding {

  @NonNull
  public final android.view.View dismissArea;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The base class keeps the binding component, the root and the observed-field count before the
   * two views are stored.
   */
  protected DialogDynamicBarrageGuideListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dismissArea,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissArea = dismissArea;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogDynamicBarrageGuideListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDynamicBarrageGuideListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root.
    return (DialogDynamicBarrageGuideListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_dynamic_barrage_guide_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDynamicBarrageGuideListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null root and false, so the returned root has no
    // parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDynamicBarrageGuideListBinding bind(@NonNull View view) {
    // Binds an existing view. The cast assumes the binding produced for this layout id is of this
    // type.
    return (DialogDynamicBarrageGuideListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_dynamic_barrage_guide_list);
  }
}

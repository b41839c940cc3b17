/*
 * Exposes the five id'd views of dialog_dynamic_share_more, among them an EditText and a
 * RecyclerView, as public final fields. Static factories inflate the layout or bind to a tree
 * inflated from it. Each reaches ViewDataBinding, through inflateInternal or the static bind, with
 * DataBindingUtil's default component.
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
 * Holds the id'd views of dialog_dynamic_share_more; each field is set once by the subclass constructor.
 */
public abstract class DialogDynamicShareMoreBinding extends ViewDataBinding {

  @NonNull
  public final android.view.View beautyCard;

  @NonNull
  public final android.widget.EditText etContent;

  @NonNull
  public final android.view.View lyEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView0;

  @NonNull
  public final android.view.View vWTop;

  /**
   * Stores the views in the order given, which a subclass must keep in line with the views it
   * found. The base class keeps the component, the root and the observed-field count.
   */
  protected DialogDynamicShareMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View beautyCard,
      android.widget.EditText etContent,
      android.view.View lyEmpty,
      androidx.recyclerview.widget.RecyclerView recyclerView0,
      android.view.View vWTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautyCard = beautyCard;
    this.etContent = etContent;
    this.lyEmpty = lyEmpty;
    this.recyclerView0 = recyclerView0;
    this.vWTop = vWTop;
  }

  @NonNull
  public static DialogDynamicShareMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDynamicShareMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root.
    return (DialogDynamicShareMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_dynamic_share_more, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDynamicShareMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and false, so the returned root has no parent and gets no layout params
    // from one.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDynamicShareMoreBinding bind(@NonNull View view) {
    // Binds a view already inflated from dialog_dynamic_share_more. The cast assumes the binding
    // for that layout id is of this type.
    return (DialogDynamicShareMoreBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_dynamic_share_more);
  }
}

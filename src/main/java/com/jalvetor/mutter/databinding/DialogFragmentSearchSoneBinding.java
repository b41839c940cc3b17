/*
 * Holds an ImageView, a RecyclerView and a TextView from dialog_fragment_search_sone in final
 * fields, and offers static ways to obtain the binding. Each inflate overload inflates
 * R.layout.dialog_fragment_search_sone through ViewDataBinding.inflateInternal, using
 * DataBindingUtil's default component where none is passed. bind wraps a view already inflated
 * from that layout.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding for the dialog_fragment_search_sone layout, the base of the given DialogFragmentSearchSoneBindingImpl: the fields in the order of the
 * Impl's constructor arguments. 
 */
public abstract class DialogFragmentSearchSoneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView textView;

  /**
   * Parameters arrive in slot order from the subclass: imageView, then recyclerView, then
   * textView.
   */
  protected DialogFragmentSearchSoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @NonNull
  public static DialogFragmentSearchSoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentSearchSoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root before the binding is
    // returned.
    return ViewDataBinding.<DialogFragmentSearchSoneBinding>inflateInternal(inflater, R.layout.dialog_fragment_search_sone, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentSearchSoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the caller must add the returned root view
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentSearchSoneBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from dialog_fragment_search_sone.
    return (DialogFragmentSearchSoneBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_search_sone);
  }
}

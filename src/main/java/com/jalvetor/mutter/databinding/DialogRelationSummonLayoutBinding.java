/*
 * Gives typed access to the two views of dialog_relation_summon_layout, a TextView and a
 * RecyclerView. Static entry points return a binding either by inflating that layout or by
 * wrapping a root that is already inflated. Every inflate overload ends in the deprecated
 * four-argument one, which hands the layout id to inflateInternal. bind goes through
 * ViewDataBinding.bind with the default component.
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
 * Binding for the dialog_relation_summon_layout layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogRelationSummonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyTipText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected DialogRelationSummonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView emptyTipText,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTipText = emptyTipText;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogRelationSummonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil.getDefaultComponent returns, which is null unless a default
    // component was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRelationSummonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRelationSummonLayoutBinding>inflateInternal(inflater, R.layout.dialog_relation_summon_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRelationSummonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root is not attached, and its XML
    // layout parameters are not resolved against any parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRelationSummonLayoutBinding bind(@NonNull View view) {
    return (DialogRelationSummonLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_relation_summon_layout);
  }
}

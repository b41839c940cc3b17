/*
 * Exposes the two id'd views of fragment_record_choice, a TextView and a LyricSelectorView, as
 * final public fields set once by a subclass constructor. Callers get an instance through the
 * static inflate and bind methods, and each passes this layout's resource id to ViewDataBinding.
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
 * Holds the id'd views of fragment_record_choice; each field is set once by the subclass constructor.
 */
public abstract class FragmentRecordChoiceBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvRecordChoiceWithoutLyric;

  @NonNull
  public final com.jalvetor.mutter.view.LyricSelectorView lySelView;

  /**
   * The two views are stored in the order given; the fields are final, so only this constructor
   * sets them.
   */
  protected FragmentRecordChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvRecordChoiceWithoutLyric,
      com.jalvetor.mutter.view.LyricSelectorView lySelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRecordChoiceWithoutLyric = tvRecordChoiceWithoutLyric;
    this.lySelView = lySelView;
  }

  @NonNull
  public static FragmentRecordChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; the other overloads pass getDefaultComponent here.
    return (FragmentRecordChoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record_choice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is detached, and its XML root's layout params are not applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRecordChoiceBinding bind(@NonNull View view) {
    // Wraps a root view already inflated from this layout, using the default component.
    return (FragmentRecordChoiceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_record_choice);
  }
}

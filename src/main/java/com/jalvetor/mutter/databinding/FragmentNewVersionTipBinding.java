/*
 * Gives typed access to the fragment_new_version_tip layout. The class declares no view fields, so
 * a binding here owns only its root. Every inflate overload and bind hand this layout's resource
 * id to ViewDataBinding, and the concrete subclass sets up the dirty-flag state.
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
 * Holds the id'd views of fragment_new_version_tip; each field is set once by the subclass constructor.
 */
public abstract class FragmentNewVersionTipBinding extends ViewDataBinding {


  /**
   * Called only from subclasses; _localFieldCount is how many observable fields the binding may
   * track.
   */
  protected FragmentNewVersionTipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static FragmentNewVersionTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewVersionTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentNewVersionTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_version_tip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewVersionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view comes back detached, and the layout
    // params on its XML root are not applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNewVersionTipBinding bind(@NonNull View view) {
    // Wraps a root view already inflated from this layout instead of inflating a new one.
    return (FragmentNewVersionTipBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_new_version_tip);
  }
}

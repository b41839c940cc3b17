/*
 * Declares typed handles for the two id'd views of fragment_record_hot, together with the static
 * ways to get a binding for that layout. Both inflate overloads without a component end in the
 * deprecated four-argument one, which passes R.layout.fragment_record_hot to
 * ViewDataBinding.inflateInternal. bind instead resolves a view that is already inflated against
 * the same layout id. The binding that comes back is the subclass, whose constructor fills these
 * fields.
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
 * Holds the id'd views of fragment_record_hot; each field is set once by the subclass constructor.
 */
public abstract class FragmentRecordHotBinding extends ViewDataBinding {

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecordHot;

  @NonNull
  public final android.widget.TextView tvRecordHotWithoutLyric;

  protected FragmentRecordHotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvRecordHot,
      android.widget.TextView tvRecordHotWithoutLyric) {
    // _localFieldCount sizes the parent's table of observed-field listeners. The subclass passes
    // the number of observables it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecordHot = rvRecordHot;
    this.tvRecordHotWithoutLyric = tvRecordHotWithoutLyric;
  }

  @NonNull
  public static FragmentRecordHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is added to root. If it is false, root only supplies
    // layout params, and root may be null.
    return (FragmentRecordHotBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record_hot, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordHotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no params from a container and is not attached. The
    // caller adds getRoot() itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRecordHotBinding bind(@NonNull View view) {
    // The view must come from fragment_record_hot. The result is cast to this abstract type.
    return (FragmentRecordHotBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_record_hot);
  }
}

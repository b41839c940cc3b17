/*
 * Declares typed handles for the three id'd views of fragment_topic_works_energy: an error
 * placeholder, a list and a refresh layout. The subclass constructor writes each final field once.
 * Both inflate overloads without a component pass DataBindingUtil's default component into the
 * deprecated four-argument one, which inflates R.layout.fragment_topic_works_energy through
 * inflateInternal. bind resolves an already inflated view against the same layout id.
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
 * Holds the id'd views of fragment_topic_works_energy; each field is set once by the subclass constructor.
 */
public abstract class FragmentTopicWorksEnergyBinding extends ViewDataBinding {

  @NonNull
  public final com.jalvetor.mutter.view.PagePlaceholderView errorView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * The three views must arrive in the order the subclass casts them. A mismatch between a type
   * and its slot surfaces as ClassCastException there.
   */
  protected FragmentTopicWorksEnergyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.jalvetor.mutter.view.PagePlaceholderView errorView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    // _localFieldCount sizes the parent's table of observed-field listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static FragmentTopicWorksEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set process-wide, and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopicWorksEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the view joins root. If false, root only gives layout params and
    // may be null.
    return (FragmentTopicWorksEnergyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_topic_works_energy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopicWorksEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTopicWorksEnergyBinding bind(@NonNull View view) {
    // The view must come from fragment_topic_works_energy. The result is cast to this abstract
    // type.
    return (FragmentTopicWorksEnergyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_topic_works_energy);
  }
}

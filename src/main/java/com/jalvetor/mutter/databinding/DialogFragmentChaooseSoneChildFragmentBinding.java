/*
 * Gives typed access to four views of dialog_fragment_chaoose_sone_child_fragment: an ImageView, a
 * RecyclerView, a SmartRefreshLayout and a TextView. The static inflate overloads and bind create
 * or attach the binding through ViewDataBinding, with DataBindingUtil's default component where
 * none is passed. The protected constructor is called by the subclass and only stores the views it
 * is handed.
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
 * Binding for the dialog_fragment_chaoose_sone_child_fragment layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogFragmentChaooseSoneChildFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivNoData;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final android.widget.TextView tvNo;

  /**
   * The parameter order matches the subclass's slots 1 to 4, which are ivNoData, recyclerView,
   * smartRefreshLayout and tvNo.
   */
  protected DialogFragmentChaooseSoneChildFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivNoData,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout,
      android.widget.TextView tvNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNoData = ivNoData;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvNo = tvNo;
  }

  @NonNull
  public static DialogFragmentChaooseSoneChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentChaooseSoneChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root before the binding is
    // returned.
    return ViewDataBinding.<DialogFragmentChaooseSoneChildFragmentBinding>inflateInternal(inflater, R.layout.dialog_fragment_chaoose_sone_child_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentChaooseSoneChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToRoot false, so the
    // returned root is not yet in any container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentChaooseSoneChildFragmentBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from this layout.
    return (DialogFragmentChaooseSoneChildFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_chaoose_sone_child_fragment);
  }
}

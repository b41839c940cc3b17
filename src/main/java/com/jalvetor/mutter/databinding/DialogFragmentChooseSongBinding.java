/*
 * Declares five views of dialog_fragment_choose_song: an EditText, a plain View, an ImageView, a
 * Material TabLayout and a ViewPager. The static inflate overloads inflate
 * R.layout.dialog_fragment_choose_song through ViewDataBinding.inflateInternal, and bind attaches
 * to a view already inflated from it. Both pass DataBindingUtil's default component when none is
 * given, and the subclass hands the found views to the protected constructor.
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
 * Binding for the dialog_fragment_choose_song layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class DialogFragmentChooseSongBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSearch;

  /**
   * This field is typed only as View because the subclass casts slot 2 to View, so any view type
   * in the layout fits.
   */
  @NonNull
  public final android.view.View fragmentSearch;

  @NonNull
  public final android.widget.ImageView ivDeletaInputId;

  @NonNull
  public final com.google.android.material.tabs.TabLayout slidingTabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The parameter order matches the subclass's slots 1 to 5, from etSearch to viewPager.
   */
  protected DialogFragmentChooseSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etSearch,
      android.view.View fragmentSearch,
      android.widget.ImageView ivDeletaInputId,
      com.google.android.material.tabs.TabLayout slidingTabLayout,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.fragmentSearch = fragmentSearch;
    this.ivDeletaInputId = ivDeletaInputId;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DialogFragmentChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root before the binding is
    // returned.
    return ViewDataBinding.<DialogFragmentChooseSongBinding>inflateInternal(inflater, R.layout.dialog_fragment_choose_song, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller must add the returned root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentChooseSongBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from dialog_fragment_choose_song.
    return (DialogFragmentChooseSongBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fragment_choose_song);
  }
}

/*
 * Exposes the five id'd views of fragment_playlist_add_layout as final public fields: an
 * ImageView, an EditText, a plain View, a TabLayout and a ViewPager. The subclass constructor
 * passes each view in once, after mapBindings has found it in the inflated tree. Each inflate
 * overload and bind sends this layout's resource id to ViewDataBinding.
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
 * Binding for the fragment_playlist_add_layout layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class FragmentPlaylistAddLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView deleteInputIcon;

  @NonNull
  public final android.widget.EditText editText;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final android.view.View fragmentSearch;

  @NonNull
  public final com.google.android.material.tabs.TabLayout slidingTabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The views arrive in field order; since the fields are final, this is the only place they are
   * set.
   */
  protected FragmentPlaylistAddLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView deleteInputIcon,
      android.widget.EditText editText,
      android.view.View fragmentSearch,
      com.google.android.material.tabs.TabLayout slidingTabLayout,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteInputIcon = deleteInputIcon;
    this.editText = editText;
    this.fragmentSearch = fragmentSearch;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentPlaylistAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlaylistAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument stands in for a cast; component may be null, as the other
    // overloads pass whatever getDefaultComponent holds.
    return ViewDataBinding.<FragmentPlaylistAddLayoutBinding>inflateInternal(inflater, R.layout.fragment_playlist_add_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaylistAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the new view detached, without the layout
    // params of its XML root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPlaylistAddLayoutBinding bind(@NonNull View view) {
    // Binds a root view that was already inflated from this layout rather than inflating again.
    return (FragmentPlaylistAddLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_playlist_add_layout);
  }
}

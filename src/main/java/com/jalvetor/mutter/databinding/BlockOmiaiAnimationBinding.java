/*
 * Wraps block_omiai_animation, a layout with no id'd views, so the binding exposes only what
 * ViewDataBinding itself provides, such as the root. The inflate and bind overloads pass the
 * layout id and the default or given component to the library, which builds the implementation
 * class.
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
 * Binding for the block_omiai_animation layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockOmiaiAnimationBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout maps no ids.
   */
  protected BlockOmiaiAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BlockOmiaiAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockOmiaiAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockOmiaiAnimationBinding>inflateInternal(inflater, R.layout.block_omiai_animation, root, attachToRoot, component);
  }

  @NonNull
  public static BlockOmiaiAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent and the default component; the caller attaches the root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BlockOmiaiAnimationBinding bind(@NonNull View view) {
    // The cast rests on the library mapping this layout id to this type's implementation.
    return (BlockOmiaiAnimationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_omiai_animation);
  }
}

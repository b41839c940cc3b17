/*
 * Declares the typed handle for the item_room_red_time layout, exposing its timeText label as a
 * field. It also provides static factories that inflate the layout or bind an existing view. The
 * inflate overloads pass through the four-argument form, which hands R.layout.item_room_red_time
 * to inflateInternal.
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
 * Binding for the item_room_red_time layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomRedTimeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView timeText;

  /**
   * timeText arrives already located by the subclass, and _localFieldCount passes through
   * unchanged.
   */
  protected ItemRoomRedTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
  }

  @NonNull
  public static ItemRoomRedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component along with the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomRedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding created for the newly inflated item_room_red_time tree.
    return ViewDataBinding.<ItemRoomRedTimeBinding>inflateInternal(inflater, R.layout.item_room_red_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomRedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the caller must place the root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomRedTimeBinding bind(@NonNull View view) {
    // The view must come from item_room_red_time, because the result is cast to this type.
    return (ItemRoomRedTimeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_red_time);
  }
}

/*
 * Gives typed references to the three id'd views of layout_room_join_notify_lucky, set once by the
 * protected constructor. Every static factory passes that layout resource and the default
 * component to the library, which builds the concrete subclass. No bindable variables are
 * declared.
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
 * Binding for the layout_room_join_notify_lucky layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class LayoutRoomJoinNotifyLuckyBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoomJoinLucky;

  @NonNull
  public final android.widget.ImageView luckyIcon;

  @NonNull
  public final android.widget.TextView tvRoomJoinContentLucky;

  /**
   * Views arrive in field order and are stored as given. The concrete subclass passes 0 for
   * _localFieldCount because it observes no fields.
   */
  protected LayoutRoomJoinNotifyLuckyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clRoomJoinLucky,
      android.widget.ImageView luckyIcon,
      android.widget.TextView tvRoomJoinContentLucky) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoomJoinLucky = clRoomJoinLucky;
    this.luckyIcon = luckyIcon;
    this.tvRoomJoinContentLucky = tvRoomJoinContentLucky;
  }

  @NonNull
  public static LayoutRoomJoinNotifyLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. If attachToRoot is true the tree is added to root; if false,
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRoomJoinNotifyLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRoomJoinNotifyLuckyBinding>inflateInternal(inflater, R.layout.layout_room_join_notify_lucky, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRoomJoinNotifyLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a root view already inflated from this layout, without inflating again.
   */
  public static LayoutRoomJoinNotifyLuckyBinding bind(@NonNull View view) {
    return (LayoutRoomJoinNotifyLuckyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_room_join_notify_lucky);
  }
}

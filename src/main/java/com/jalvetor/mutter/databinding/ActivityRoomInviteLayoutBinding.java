/*
 * Exposes the eight id'd views of activity_room_invite_layout as public final fields: a TextView,
 * two FrameLayouts with a plain View each, a RecyclerView, a PagePlaceholderView and a
 * BaseToolBar. Every inflate overload funnels into the four-argument one, which passes the layout
 * id to ViewDataBinding.inflateInternal; bind does the same for an existing view with the default
 * component. The implementation class fills the fields once through the protected constructor, and
 * this class holds no other state.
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
 * Binding for the activity_room_invite_layout layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ActivityRoomInviteLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView inviteButton;

  @NonNull
  public final android.widget.FrameLayout qqGroup;

  @NonNull
  public final android.view.View qqShare;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.jalvetor.mutter.view.PagePlaceholderView statusView;

  @NonNull
  public final com.jalvetor.mutter.base.custom.BaseToolBar titleBar;

  @NonNull
  public final android.widget.FrameLayout wechatGroup;

  @NonNull
  public final android.view.View wechatShare;

  /**
   * Arguments arrive in the order of the implementation's slots 1 to 8, so reordering the
   * parameters here means reordering the casts there as well.
   */
  protected ActivityRoomInviteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView inviteButton,
      android.widget.FrameLayout qqGroup,
      android.view.View qqShare,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.jalvetor.mutter.view.PagePlaceholderView statusView,
      com.jalvetor.mutter.base.custom.BaseToolBar titleBar,
      android.widget.FrameLayout wechatGroup,
      android.view.View wechatShare) {
    // The superclass takes the component, root and local field count first; the view fields are
    // assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteButton = inviteButton;
    this.qqGroup = qqGroup;
    this.qqShare = qqShare;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.titleBar = titleBar;
    this.wechatGroup = wechatGroup;
    this.wechatShare = wechatShare;
  }

  @NonNull
  public static ActivityRoomInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoomInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the generic return type of inflateInternal, so no cast is
    // needed here.
    return ViewDataBinding.<ActivityRoomInviteLayoutBinding>inflateInternal(inflater, R.layout.activity_room_invite_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRoomInviteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the result is detached and the caller adds
    // its root view where needed.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRoomInviteLayoutBinding bind(@NonNull View view) {
    // Uses the default component and this layout id; the view given should be the root inflated
    // from this layout, since the id decides which binding is built.
    return (ActivityRoomInviteLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_room_invite_layout);
  }
}

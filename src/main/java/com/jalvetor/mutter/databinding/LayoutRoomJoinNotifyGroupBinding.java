/*
 * Gives callers typed references to the thirteen id'd entries of the layout_room_join_notify_group
 * layout, so they never have to search the view tree. Every static factory passes that layout
 * resource and the library's default binding component to inflateInternal or bind. The library
 * then builds the concrete subclass, which finds the views and hands them to the protected
 * constructor. Fields are final and set once, so a binding stays tied to the single view tree it
 * was built from. No bindable variables are declared, so no data expression drives this layout.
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
 * Binding for the layout_room_join_notify_group layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class LayoutRoomJoinNotifyGroupBinding extends ViewDataBinding {
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView allRoomJoinBgSvga;

  @NonNull
  public final android.widget.ImageView allRoomJoinHeaderLeft;

  @NonNull
  public final android.widget.ImageView allRoomJoinHeaderRight;

  @NonNull
  public final android.widget.ImageView allRoomJoinIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAllRoomJoin;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoomJoin;

  @NonNull
  public final android.widget.FrameLayout notifyGroupRoot;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView roomJoinBgSvga;

  @NonNull
  public final android.widget.ImageView roomJoinIcon;

  /**
   * Unlike its neighbours this field is a proxy around a ViewStub, not a view; the content behind
   * the stub is reached through the proxy once the stub has been inflated.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy roomJoinLuckyStub;

  @NonNull
  public final android.view.View roomJoinNotifyView;

  @NonNull
  public final android.widget.TextView tvAllRoomJoinContent;

  @NonNull
  public final android.widget.TextView tvRoomJoinContent;

  /**
   * Parameters arrive in field order. Several share a type, such as the four ImageViews and the
   * two TextViews, so a swapped argument still compiles but points a field at the wrong view.
   */
  protected LayoutRoomJoinNotifyGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.opensource.svgaplayer.SVGAImageView allRoomJoinBgSvga,
      android.widget.ImageView allRoomJoinHeaderLeft,
      android.widget.ImageView allRoomJoinHeaderRight,
      android.widget.ImageView allRoomJoinIcon,
      androidx.constraintlayout.widget.ConstraintLayout clAllRoomJoin,
      androidx.constraintlayout.widget.ConstraintLayout clRoomJoin,
      android.widget.FrameLayout notifyGroupRoot,
      com.opensource.svgaplayer.SVGAImageView roomJoinBgSvga,
      android.widget.ImageView roomJoinIcon,
      androidx.databinding.ViewStubProxy roomJoinLuckyStub,
      android.view.View roomJoinNotifyView,
      android.widget.TextView tvAllRoomJoinContent,
      android.widget.TextView tvRoomJoinContent) {
    // _localFieldCount sizes the base class's table of observed fields; the concrete subclass
    // passes 0 because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.allRoomJoinBgSvga = allRoomJoinBgSvga;
    this.allRoomJoinHeaderLeft = allRoomJoinHeaderLeft;
    this.allRoomJoinHeaderRight = allRoomJoinHeaderRight;
    this.allRoomJoinIcon = allRoomJoinIcon;
    this.clAllRoomJoin = clAllRoomJoin;
    this.clRoomJoin = clRoomJoin;
    this.notifyGroupRoot = notifyGroupRoot;
    this.roomJoinBgSvga = roomJoinBgSvga;
    this.roomJoinIcon = roomJoinIcon;
    this.roomJoinLuckyStub = roomJoinLuckyStub;
    this.roomJoinNotifyView = roomJoinNotifyView;
    this.tvAllRoomJoinContent = tvAllRoomJoinContent;
    this.tvRoomJoinContent = tvRoomJoinContent;
  }

  /**
   * Fills in the default component. When attachToRoot is true the inflated tree is added to root;
   * when false, root only supplies layout params.
   */
  @NonNull
  public static LayoutRoomJoinNotifyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here; inflateInternal inflates the layout resource and returns the
   * binding for its root view.
   */
  @Deprecated
  @NonNull
  public static LayoutRoomJoinNotifyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRoomJoinNotifyGroupBinding>inflateInternal(inflater, R.layout.layout_room_join_notify_group, root, attachToRoot, component);
  }

  /**
   * With no parent, LayoutInflater does not apply the root element's layout_ attributes, so the
   * caller supplies layout params when it adds the view.
   */
  @NonNull
  public static LayoutRoomJoinNotifyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a root view already inflated from this layout instead of inflating a new one.
   */
  public static LayoutRoomJoinNotifyGroupBinding bind(@NonNull View view) {
    return (LayoutRoomJoinNotifyGroupBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_room_join_notify_group);
  }
}

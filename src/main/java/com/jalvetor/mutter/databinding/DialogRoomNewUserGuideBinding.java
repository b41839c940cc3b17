/*
 * Holds ten views of the dialog_room_new_user_guide layout as final fields, among them two
 * LinearLayout containers, a background image, a close image and three RoundImageView avatars. The
 * static inflate methods create the concrete binding from that layout. The caller then fills in
 * text and images itself, because no variables are bound.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class DialogRoomNewUserGuideBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout base;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView ivOwnerAvatar1;

  @NonNull
  public final RoundImageView ivOwnerAvatar2;

  @NonNull
  public final RoundImageView ivOwnerAvatar3;

  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvTagName;

  /**
   * Protected and reachable only from subclasses, which pass views already found in the inflated
   * tree. Each view is stored once and never replaced.
   */
  protected DialogRoomNewUserGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout base, ImageView ivBg, ImageView ivClose,
      RoundImageView ivOwnerAvatar1, RoundImageView ivOwnerAvatar2, RoundImageView ivOwnerAvatar3,
      LinearLayout layoutAvatar, TextView tvDesc, TextView tvEnter, TextView tvTagName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivOwnerAvatar1 = ivOwnerAvatar1;
    this.ivOwnerAvatar2 = ivOwnerAvatar2;
    this.ivOwnerAvatar3 = ivOwnerAvatar3;
    this.layoutAvatar = layoutAvatar;
    this.tvDesc = tvDesc;
    this.tvEnter = tvEnter;
    this.tvTagName = tvTagName;
  }

  @NonNull
  public static DialogRoomNewUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomNewUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id and returns its binding typed as this class. The
    // deprecated form accepts a component chosen by the caller.
    return ViewDataBinding.<DialogRoomNewUserGuideBinding>inflateInternal(inflater, R.layout.dialog_room_new_user_guide, root, attachToRoot, component);
  }
}

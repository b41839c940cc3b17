/*
 * Holds ten views of the dialog_room_ktv_grab_guide layout as final fields, among them three
 * RoundImageView avatars, two entry texts and a close image. The static inflate methods build a
 * concrete binding from that layout. Callers then populate the views themselves, because no
 * variables are bound.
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

public abstract class DialogRoomKtvGrabGuideBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout base;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView ivOwnerAvatar1;

  @NonNull
  public final RoundImageView ivOwnerAvatar2;

  @NonNull
  public final RoundImageView ivOwnerAvatar3;

  @NonNull
  public final View sign;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvEnter2;

  @NonNull
  public final TextView tvSingUserCount;

  @NonNull
  public final TextView tvSongName;

  /**
   * Protected, so only subclasses build it. Arguments arrive in field order and are stored
   * unchanged, one per field.
   */
  protected DialogRoomKtvGrabGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout base, ImageView ivClose, RoundImageView ivOwnerAvatar1,
      RoundImageView ivOwnerAvatar2, RoundImageView ivOwnerAvatar3, View sign, TextView tvEnter,
      TextView tvEnter2, TextView tvSingUserCount, TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
    this.ivClose = ivClose;
    this.ivOwnerAvatar1 = ivOwnerAvatar1;
    this.ivOwnerAvatar2 = ivOwnerAvatar2;
    this.ivOwnerAvatar3 = ivOwnerAvatar3;
    this.sign = sign;
    this.tvEnter = tvEnter;
    this.tvEnter2 = tvEnter2;
    this.tvSingUserCount = tvSingUserCount;
    this.tvSongName = tvSongName;
  }

  @NonNull
  public static DialogRoomKtvGrabGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as in LayoutInflater: when it is true and root is non-null, the
    // inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRoomKtvGrabGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload lets a caller supply its own binding component instead of the
    // default one.
    return ViewDataBinding.<DialogRoomKtvGrabGuideBinding>inflateInternal(inflater, R.layout.dialog_room_ktv_grab_guide, root, attachToRoot, component);
  }
}

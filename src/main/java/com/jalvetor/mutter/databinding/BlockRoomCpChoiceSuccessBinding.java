/*
 * Gives callers seven views of block_room_cp_choice_success by field: the avatarLeft and
 * avatarRight images, the nameLeft and nameRight labels, closeText, the contentLayout frame, and
 * the svgaRoomCP animation view. The static inflate and bind methods pass the layout id to
 * ViewDataBinding and return the result as this type. The protected constructor receives views
 * that a subclass has already found. The fields are final and marked non-null, so they are set
 * once during construction and never reassigned.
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
 * Binding for the block_room_cp_choice_success layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomCpChoiceSuccessBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarLeft;

  @NonNull
  public final android.widget.ImageView avatarRight;

  @NonNull
  public final android.widget.TextView closeText;

  /**
   * A FrameLayout child of the tree, distinct from the root that getRoot returns.
   */
  @NonNull
  public final android.widget.FrameLayout contentLayout;

  @NonNull
  public final android.widget.TextView nameLeft;

  @NonNull
  public final android.widget.TextView nameRight;

  /**
   * The binding sets nothing on this view, so any animation on it has to be started by callers.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaRoomCP;

  /**
   * The subclass fills these parameters from array slots 1 to 7 in this order, which matches the
   * alphabetical order of the ids.
   */
  protected BlockRoomCpChoiceSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView avatarLeft,
      android.widget.ImageView avatarRight,
      android.widget.TextView closeText,
      android.widget.FrameLayout contentLayout,
      android.widget.TextView nameLeft,
      android.widget.TextView nameRight,
      com.opensource.svgaplayer.SVGAImageView svgaRoomCP) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.closeText = closeText;
    this.contentLayout = contentLayout;
    this.nameLeft = nameLeft;
    this.nameRight = nameRight;
    this.svgaRoomCP = svgaRoomCP;
  }

  /**
   * Delegates with the default binding component.
   */
  @NonNull
  public static BlockRoomCpChoiceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component; inflateInternal gets it together with the layout
   * id.
   */
  @Deprecated
  @NonNull
  public static BlockRoomCpChoiceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomCpChoiceSuccessBinding>inflateInternal(inflater, R.layout.block_room_cp_choice_success, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent and no parent layout params; the caller must add the root
   * itself.
   */
  @NonNull
  public static BlockRoomCpChoiceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only for a view inflated from block_room_cp_choice_success.
   */
  public static BlockRoomCpChoiceSuccessBinding bind(@NonNull View view) {
    return (BlockRoomCpChoiceSuccessBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_cp_choice_success);
  }
}

/*
 * Gives typed access to the fourteen views of the room_game_level_upgrade_dialog layout. These
 * include a base container, a rank row, top, centre and bottom sections with their content rows, a
 * user image with name and level labels, and further icon and text views. Both containers and the
 * leaf views inside them are exposed, so callers can work on a whole section or on a single label.
 * Instances come from the inflate overloads, which all reach inflateInternal with this layout's
 * id, or from bind on a root that is already inflated. The protected constructor only stores the
 * views it is given.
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
 * Binding for the room_game_level_upgrade_dialog layout (written for the room dialogs part in the form of the given bindings).
 */
public abstract class RoomGameLevelUpgradeDialogBinding extends ViewDataBinding {
  /**
   * Containers such as clBase, topView, centerView and bottomView are exposed next to their
   * children, so one reference can change a whole section's visibility or layout params.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBase;

  @NonNull
  public final android.widget.LinearLayout llGameRank;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topView;

  /**
   * The content rows are LinearLayouts, so callers can add or remove child views in them at run
   * time.
   */
  @NonNull
  public final android.widget.LinearLayout topViewContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout centerView;

  @NonNull
  public final android.widget.ImageView ivUserCenter;

  @NonNull
  public final android.widget.TextView tvNameCenter;

  @NonNull
  public final android.widget.TextView tvCenterLevel;

  @NonNull
  public final android.widget.ImageView ivUp1;

  @NonNull
  public final android.widget.TextView tvUp2;

  @NonNull
  public final android.widget.TextView tvDown;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomView;

  @NonNull
  public final android.widget.LinearLayout bottomViewContent;

  @NonNull
  public final android.widget.TextView tvLevel;

  protected RoomGameLevelUpgradeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clBase,
      android.widget.LinearLayout llGameRank,
      androidx.constraintlayout.widget.ConstraintLayout topView,
      android.widget.LinearLayout topViewContent,
      androidx.constraintlayout.widget.ConstraintLayout centerView,
      android.widget.ImageView ivUserCenter,
      android.widget.TextView tvNameCenter,
      android.widget.TextView tvCenterLevel,
      android.widget.ImageView ivUp1,
      android.widget.TextView tvUp2,
      android.widget.TextView tvDown,
      androidx.constraintlayout.widget.ConstraintLayout bottomView,
      android.widget.LinearLayout bottomViewContent,
      android.widget.TextView tvLevel) {
    // After the component, root and observed-field count, the fourteen views are matched by
    // position. The subclass must pass them in exactly this declaration order, or a field would
    // hold the wrong view or the cast would fail.
    super(_bindingComponent, _root, _localFieldCount);
    this.clBase = clBase;
    this.llGameRank = llGameRank;
    this.topView = topView;
    this.topViewContent = topViewContent;
    this.centerView = centerView;
    this.ivUserCenter = ivUserCenter;
    this.tvNameCenter = tvNameCenter;
    this.tvCenterLevel = tvCenterLevel;
    this.ivUp1 = ivUp1;
    this.tvUp2 = tvUp2;
    this.tvDown = tvDown;
    this.bottomView = bottomView;
    this.bottomViewContent = bottomViewContent;
    this.tvLevel = tvLevel;
  }

  @NonNull
  public static RoomGameLevelUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomGameLevelUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The common end point of inflation. inflateInternal inflates
    // R.layout.room_game_level_upgrade_dialog and attaches it to root only if attachToRoot is
    // true.
    return ViewDataBinding.<RoomGameLevelUpgradeDialogBinding>inflateInternal(inflater, R.layout.room_game_level_upgrade_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomGameLevelUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent layout params, and
    // the caller must place it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomGameLevelUpgradeDialogBinding bind(@NonNull View view) {
    // Wraps a root that is already inflated, using the default component. The cast assumes view is
    // the root of this layout.
    return (RoomGameLevelUpgradeDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_game_level_upgrade_dialog);
  }
}

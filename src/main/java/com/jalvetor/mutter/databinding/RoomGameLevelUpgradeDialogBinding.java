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
 * Binding for the room_game_level_upgrade_dialog layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class RoomGameLevelUpgradeDialogBinding extends ViewDataBinding {
  protected RoomGameLevelUpgradeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RoomGameLevelUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomGameLevelUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoomGameLevelUpgradeDialogBinding>inflateInternal(inflater, R.layout.room_game_level_upgrade_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomGameLevelUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RoomGameLevelUpgradeDialogBinding bind(@NonNull View view) {
    return (RoomGameLevelUpgradeDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_game_level_upgrade_dialog);
  }
}

/*
 * Gives callers five views of block_room_game_level_up_guide by field: levelUpGuideText,
 * topCloseGuide, topToggleButton, topToggleIcon and topToggleText. The static inflate and bind
 * methods pass the layout id to ViewDataBinding and return the result as this type. The protected
 * constructor receives views already found by a subclass, and the fields are final and marked
 * non-null.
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
 * Binding for the block_room_game_level_up_guide layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class BlockRoomGameLevelUpGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView levelUpGuideText;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View topCloseGuide;

  /**
   * Declared as a TextView even though the name says button.
   */
  @NonNull
  public final android.widget.TextView topToggleButton;

  @NonNull
  public final android.widget.ImageView topToggleIcon;

  @NonNull
  public final android.widget.TextView topToggleText;

  /**
   * The subclass fills these parameters from array slots 1 to 5 in this order, which matches the
   * alphabetical order of the ids.
   */
  protected BlockRoomGameLevelUpGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView levelUpGuideText,
      android.view.View topCloseGuide,
      android.widget.TextView topToggleButton,
      android.widget.ImageView topToggleIcon,
      android.widget.TextView topToggleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelUpGuideText = levelUpGuideText;
    this.topCloseGuide = topCloseGuide;
    this.topToggleButton = topToggleButton;
    this.topToggleIcon = topToggleIcon;
    this.topToggleText = topToggleText;
  }

  /**
   * Delegates with the default binding component.
   */
  @NonNull
  public static BlockRoomGameLevelUpGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller supply its own binding component, which inflateInternal receives with the layout
   * id.
   */
  @Deprecated
  @NonNull
  public static BlockRoomGameLevelUpGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockRoomGameLevelUpGuideBinding>inflateInternal(inflater, R.layout.block_room_game_level_up_guide, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout params; the caller must add the root.
   */
  @NonNull
  public static BlockRoomGameLevelUpGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only for a view inflated from block_room_game_level_up_guide.
   */
  public static BlockRoomGameLevelUpGuideBinding bind(@NonNull View view) {
    return (BlockRoomGameLevelUpGuideBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.block_room_game_level_up_guide);
  }
}

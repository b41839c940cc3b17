/*
 * Gives typed access to the four id'd views of item_block_room_cooperative_combat and to one
 * nullable item, and offers static factories that inflate or bind that layout. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id, and bind goes through
 * ViewDataBinding.bind with the same id. The data-binding library then decides which concrete
 * binding is returned, and the factories cast it to this type. The view fields are final and
 * filled once through the protected constructor. The item lives in mItem: the subclass's setItem
 * writes it and getItem reads it back.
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
 * Binding for the item_block_room_cooperative_combat layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemBlockRoomCooperativeCombatBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView leaderAvatar;

  @NonNull
  public final android.widget.ImageView memberAvatar;

  @NonNull
  public final android.widget.TextView leaderTag;

  @NonNull
  public final android.widget.TextView userName;

  /**
   * Read by getItem; it stays null until a subclass's setItem stores a value, so callers must
   * handle null.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean mItem;

  protected ItemBlockRoomCooperativeCombatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView leaderAvatar, android.widget.ImageView memberAvatar,
      android.widget.TextView leaderTag, android.widget.TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leaderAvatar = leaderAvatar;
    this.memberAvatar = memberAvatar;
    this.leaderTag = leaderTag;
    this.userName = userName;
  }

  /**
   * The concrete binding implements this by storing the value in mItem.
   */
  public abstract void setItem(@Nullable com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean item);

  @Nullable
  public com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean getItem() {
    return mItem;
  }

  /**
   * Passes the library's default binding component and forwards attachToRoot unchanged, so with
   * true the inflated root is added to root.
   */
  @NonNull
  public static ItemBlockRoomCooperativeCombatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit binding component; the other overloads route through
   * it.
   */
  @Deprecated
  @NonNull
  public static ItemBlockRoomCooperativeCombatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBlockRoomCooperativeCombatBinding>inflateInternal(inflater, R.layout.item_block_room_cooperative_combat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned binding's
   * root to a container itself.
   */
  @NonNull
  public static ItemBlockRoomCooperativeCombatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view is expected to be the root inflated from this layout, since the cast assumes the
   * library returns a binding of this type.
   */
  public static ItemBlockRoomCooperativeCombatBinding bind(@NonNull View view) {
    return (ItemBlockRoomCooperativeCombatBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_block_room_cooperative_combat);
  }
}

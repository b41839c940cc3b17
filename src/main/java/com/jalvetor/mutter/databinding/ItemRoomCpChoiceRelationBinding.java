/*
 * Declares the two ImageView fields of item_room_cp_choice_relation and static helpers to inflate
 * or bind that layout. Inflate overloads without a component add
 * DataBindingUtil.getDefaultComponent() and reach ViewDataBinding.inflateInternal with this layout
 * id. bind uses the base bind with the same id and casts the result. The subclass sets both final
 * fields once through the protected constructor.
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
 * Binding for the item_room_cp_choice_relation layout (written for the voice-room part in the form of the given bindings).
 */
public abstract class ItemRoomCpChoiceRelationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivSelect;

  protected ItemRoomCpChoiceRelationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCover,
      android.widget.ImageView ivSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivSelect = ivSelect;
  }

  @NonNull
  public static ItemRoomCpChoiceRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRoomCpChoiceRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomCpChoiceRelationBinding>inflateInternal(inflater, R.layout.item_room_cp_choice_relation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomCpChoiceRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomCpChoiceRelationBinding bind(@NonNull View view) {
    // view is expected to be this layout's root; the layout id picks the binding class.
    return (ItemRoomCpChoiceRelationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_room_cp_choice_relation);
  }
}

/*
 * Declares the typed view handles for the item_praise_list_layout layout and the static factory
 * methods for it. ivAvatar and tvNickName are final and are set once by the protected constructor,
 * which a concrete subclass calls with views mapped from the inflated tree. The inflate overloads
 * end in inflateInternal with this layout id and the default binding component. bind attaches a
 * binding to a view already inflated from the layout.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of item_praise_list_layout; each field is set once by the subclass constructor.
 */
public abstract class ItemPraiseListLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvNickName;

  /**
   * Views arrive in field order. _localFieldCount sets how many observable fields the base class
   * tracks for the subclass.
   */
  protected ItemPraiseListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAvatar,
      android.widget.TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
  }

  @NonNull
  public static ItemPraiseListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPraiseListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning the binding class the library generated for
    // item_praise_list_layout.
    return (ItemPraiseListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_praise_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPraiseListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false: the tree is returned detached, and no parent layout params are applied
    // to its root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPraiseListLayoutBinding bind(@NonNull View view) {
    // The layout id tells the library which binding to create. A view from a different layout
    // would not yield this type, and the cast would fail.
    return (ItemPraiseListLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_praise_list_layout);
  }
}

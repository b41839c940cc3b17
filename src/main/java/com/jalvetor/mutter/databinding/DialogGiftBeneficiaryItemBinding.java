/*
 * Declares the views of a gift-beneficiary list row plus two bindable variables, a click handler
 * and the UserInfo for that row. A concrete subclass supplies the views and stores both variables.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.OnItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class DialogGiftBeneficiaryItemBinding extends ViewDataBinding {
  @Bindable
  protected OnItemClickListener handler;

  @Bindable
  protected UserInfo userInfo;

  @NonNull
  public final TextView tvCharm;

  @NonNull
  public final TextView tvCharm2;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvDiamond2;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * Views are stored once in this parameter order, which the subclass must follow when passing
   * array slots in.
   */
  protected DialogGiftBeneficiaryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCharm, TextView tvCharm2, TextView tvDiamond,
      TextView tvDiamond2, RoundImageView ivAvatar, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCharm = tvCharm;
    this.tvCharm2 = tvCharm2;
    this.tvDiamond = tvDiamond;
    this.tvDiamond2 = tvDiamond2;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }
}

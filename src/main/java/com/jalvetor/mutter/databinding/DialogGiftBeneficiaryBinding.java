/*
 * Declares the views of a gift-beneficiary dialog layout as public final fields plus a bindable
 * dialog variable, leaving setDialog to a concrete subclass.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.ui.room.dialog.GiftBeneficiaryDialog;

public abstract class DialogGiftBeneficiaryBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTopLine;

  @Bindable
  protected GiftBeneficiaryDialog dialog;

  /**
   * Stores each view once; the subclass must pass them in this parameter order.
   */
  protected DialogGiftBeneficiaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView recyclerView, TextView tvTitle, View viewTopLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewTopLine = viewTopLine;
  }

  public abstract void setDialog(@Nullable GiftBeneficiaryDialog dialog);
}

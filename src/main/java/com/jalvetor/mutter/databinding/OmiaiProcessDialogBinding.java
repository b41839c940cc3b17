/*
 * Binding base for omiai_process_dialog. It holds a step background layout, a next-step image and
 * three step images, plus one bindable OmiaiProcessDialog variable. The constructor stores the
 * five views in parameter order, setDialog is left abstract, and getDialog reads the protected
 * field. The static inflate and bind factories pass this layout's resource id and the default
 * component to ViewDataBinding.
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
 * Binding for the omiai_process_dialog layout, the base of the given OmiaiProcessDialogBindingImpl: the fields in the order of the
 * Impl's constructor arguments. Slot 1 (the next-step view) is found by its tag.
 */
public abstract class OmiaiProcessDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout stepBackground;

  @NonNull
  public final android.widget.ImageView nextStepView;

  @NonNull
  public final android.widget.ImageView stepView1;

  @NonNull
  public final android.widget.ImageView stepView2;

  @NonNull
  public final android.widget.ImageView stepView3;

  /**
   * Null until something assigns it, and getDialog returns it as is.
   */
  @Bindable
  @Nullable
  protected com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog dialog;

  /**
   * stepView1 to stepView3 share one type, so their order is kept only by argument position.
   */
  protected OmiaiProcessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout stepBackground,
      android.widget.ImageView nextStepView,
      android.widget.ImageView stepView1,
      android.widget.ImageView stepView2,
      android.widget.ImageView stepView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepBackground = stepBackground;
    this.nextStepView = nextStepView;
    this.stepView1 = stepView1;
    this.stepView2 = stepView2;
    this.stepView3 = stepView3;
  }

  public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog dialog);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog getDialog() {
    return dialog;
  }

  @NonNull
  public static OmiaiProcessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OmiaiProcessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, but the binding still points at
    // the layout's own root.
    return ViewDataBinding.<OmiaiProcessDialogBinding>inflateInternal(inflater, R.layout.omiai_process_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static OmiaiProcessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OmiaiProcessDialogBinding bind(@NonNull View view) {
    // The cast requires a view that was inflated from omiai_process_dialog.
    return (OmiaiProcessDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.omiai_process_dialog);
  }
}

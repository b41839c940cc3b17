/*
 * Concrete binding for the web player layout, with no variables or expressions, so executeBindings
 * only resets the pending flag. mapBindings fills a three-slot array with the root at 0,
 * playerView at 1 and sVGA at 2, and the views go to the base class's fields.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;

public class LayoutWebPlayerLayoutBindingImpl extends LayoutWebPlayerLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.playerView, 1);
    sViewsWithIds.put(R.id.sVGA, 2);
  }

  public LayoutWebPlayerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutWebPlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 goes to the base class as rootLayout, so the root view must be a ConstraintLayout or
    // the cast throws.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.tencent.qgame.animplayer.AnimView) bindings[1]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
    );
    // rootLayout is the inherited field and is usable only after super has assigned it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the all-ones starting value with the single 0x1 flag, then asks the base class to
      // schedule executeBindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}

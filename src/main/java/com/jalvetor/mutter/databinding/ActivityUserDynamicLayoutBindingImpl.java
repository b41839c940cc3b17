/*
 * Builds an ActivityUserDynamicLayoutBinding from a root view. mapBindings places each view id
 * from the static table into its array slot, and the private constructor casts those slots into
 * the three parent fields. No variables or observable fields exist, so executeBindings only resets
 * mDirtyFlags. invalidateAll sets that flag under synchronized(this) and requests a rebind, and
 * hasPendingBindings reports it until executeBindings clears it.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityUserDynamicLayoutBindingImpl extends ActivityUserDynamicLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is reserved for the root-level view, so the ids use slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put( R.id.tbTitle, 1 );
    sViewsWithIds.put( R.id.ivToolbarPublish, 2 );
    sViewsWithIds.put( R.id.flUserDynamic, 3 );
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * -1 starts with every bit dirty, so work is pending from construction.
   */
  private long mDirtyFlags = -1;
  public ActivityUserDynamicLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the three mapped ids plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored, and every call returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivityUserDynamicLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes follow the table: flUserDynamic is put at 3, so bindings[3] becomes the first
    // argument, and tbTitle at 1 becomes the last.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (com.jalvetor.mutter.base.custom.BaseToolBar) bindings[1]
        );
    // A ClassCastException follows if the root-level view is not a ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests one rebind, so executeBindings clears the initial dirty state.
    invalidateAll();
  }
}

/*
 * Builds an ActivityVoiceCardListLayoutBinding from a root view. The static table gives each view
 * id an array slot, mapBindings fills the array, and the private constructor casts the slots into
 * the three parent fields. With no variables or observable fields bound, executeBindings only
 * clears mDirtyFlags. invalidateAll sets that flag under synchronized(this) before requestRebind,
 * and hasPendingBindings stays true until the flag is cleared.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityVoiceCardListLayoutBindingImpl extends ActivityVoiceCardListLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The ids take slots 1 to 3, leaving slot 0 for the root-level view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put( R.id.tbTitle, 1 );
    sViewsWithIds.put( R.id.mlVoiceCardList, 2 );
    sViewsWithIds.put( R.id.vpVoiceCardList, 3 );
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * -1 marks all bits dirty, so a new binding starts with pending work.
   */
  private long mDirtyFlags = -1;
  public ActivityVoiceCardListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is three ids plus slot 0.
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
    // Nothing is stored, and any id and value give true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivityVoiceCardListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must agree with the table. For example, mlVoiceCardList is put at 2, so bindings[2] is
    // the first argument, and vpVoiceCardList at 3 is the last.
    super(bindingComponent, root, 0
        , (com.jalvetor.mutter.view.tab.MTabLayout) bindings[2]
        , (com.jalvetor.mutter.base.custom.BaseToolBar) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[3]
        );
    // Throws ClassCastException unless the root-level view is a ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so executeBindings runs after construction.
    invalidateAll();
  }
}

/*
 * Builds an ActivityShareDynamicBinding from a root view. The static table tells mapBindings which
 * array slot each view with an id goes into, and the private constructor casts those slots into
 * the parent's fields. No variables or observable fields are bound, so executeBindings only clears
 * the dirty flag. mDirtyFlags is guarded by synchronized(this): invalidateAll sets it and requests
 * a rebind, and hasPendingBindings reports true until executeBindings clears it.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityShareDynamicBindingImpl extends ActivityShareDynamicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps a view id to an array slot. Slot 0 is kept for the root-level view, so the ids use
    // slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put( R.id.id_toolbar_id, 1 );
    sViewsWithIds.put( R.id.errorLayout, 2 );
    sViewsWithIds.put( R.id.smartRefreshLayout, 3 );
    sViewsWithIds.put( R.id.recyclerView, 4 );
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starting at -1 marks every bit dirty, so a fresh binding reports pending work even before
   * invalidateAll.
   */
  private long mDirtyFlags = -1;
  public ActivityShareDynamicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the array size: the four mapped ids plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
    // Nothing is stored, and every id and value gives true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivityShareDynamicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot indexes must agree with the static table. For example, errorLayout is put at 2, so
    // bindings[2] becomes placeholderView, and id_toolbar_id at 1 becomes toolBar.
    super(bindingComponent, root, 0
        , (com.jalvetor.mutter.view.PagePlaceholderView) bindings[2]
        , (com.jalvetor.mutter.base.custom.BaseToolBar) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
        );
    // This cast throws ClassCastException if the root-level view is not a LinearLayout.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on root so it can be looked up from that view later.
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so executeBindings runs once after construction.
    invalidateAll();
  }
}

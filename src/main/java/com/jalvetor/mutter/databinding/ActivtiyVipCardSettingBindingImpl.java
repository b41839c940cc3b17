/*
 * Builds an ActivtiyVipCardSettingBinding from a root view. mapBindings places each of the seven
 * ids from the static table into its array slot, and the private constructor casts those slots
 * into the parent fields. No variables or observable fields are bound, so executeBindings only
 * resets mDirtyFlags. That flag is guarded by synchronized(this): invalidateAll sets it and
 * requests a rebind, and hasPendingBindings returns true until it is cleared.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivtiyVipCardSettingBindingImpl extends ActivtiyVipCardSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is kept for the root-level view, so the ids use slots 1 to 7. The id id_toolbar_id
    // feeds the field idToolbarId.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put( R.id.id_toolbar_id, 1 );
    sViewsWithIds.put( R.id.refreshLayout, 2 );
    sViewsWithIds.put( R.id.vipCardTitle, 3 );
    sViewsWithIds.put( R.id.vipCardCount, 4 );
    sViewsWithIds.put( R.id.rvVipCard, 5 );
    sViewsWithIds.put( R.id.layoutUpload, 6 );
    sViewsWithIds.put( R.id.tvBottomTips, 7 );
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * -1 leaves every bit dirty until the first executeBindings.
   */
  private long mDirtyFlags = -1;
  public ActivtiyVipCardSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is seven mapped ids plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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
    // No variable is kept. Every id and value returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivtiyVipCardSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three TextViews come from slots 7, 4 and 3, so a wrong index here would still cast cleanly
    // but put the wrong label in a field. For example, vipCardTitle is put at 3 and must be the
    // last argument.
    super(bindingComponent, root, 0
        , (com.jalvetor.mutter.base.custom.BaseToolBar) bindings[1]
        , (android.widget.FrameLayout) bindings[6]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Throws ClassCastException if the root-level view is not a ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on root so it can be found from that view.
    setRootTag(root);
    // Requests one rebind after construction, and that executeBindings pass clears the flag.
    invalidateAll();
  }
}

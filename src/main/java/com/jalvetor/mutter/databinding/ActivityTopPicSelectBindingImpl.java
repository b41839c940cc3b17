/*
 * Builds an ActivityTopPicSelectBinding from a root view. mapBindings fills an array using the
 * static id-to-slot table, and the private constructor casts each slot into the matching parent
 * field. No variables or observable fields exist, so executeBindings just resets mDirtyFlags. That
 * flag is read and written under synchronized(this): invalidateAll sets it before requestRebind,
 * and hasPendingBindings stays true until executeBindings has run.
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

public class ActivityTopPicSelectBindingImpl extends ActivityTopPicSelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is left for the root-level view, so the five ids take slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put( R.id.ivTopPicBack, 1 );
    sViewsWithIds.put( R.id.tvTopPicConfirm, 2 );
    sViewsWithIds.put( R.id.tvHotTopPicFlag, 3 );
    sViewsWithIds.put( R.id.topPicFlagTv, 4 );
    sViewsWithIds.put( R.id.rvHotTopPic, 5 );
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 leaves every bit dirty, so hasPendingBindings is true from construction onward.
   */
  private long mDirtyFlags = -1;
  public ActivityTopPicSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 equals the five ids in the table plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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
    // Every variable id is accepted and reported as set, and nothing is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivityTopPicSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must agree with the table: for example, rvHotTopPic is put at 5, so bindings[5]
    // becomes rvHotTopPic, and tvTopPicConfirm at 2 becomes the last argument.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (ai.zile.app.base.view.round.RoundTextView) bindings[2]
        );
    // Throws ClassCastException if the root-level view is not a LinearLayout.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests a rebind so that the initial dirty state is cleared by one executeBindings pass.
    invalidateAll();
  }
}

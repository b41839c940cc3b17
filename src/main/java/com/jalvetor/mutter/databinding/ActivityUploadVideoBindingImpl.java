/*
 * Builds an ActivityUploadVideoBinding from a root view. The static table maps fourteen view ids
 * to array slots, mapBindings fills the array from the view tree, and the private constructor
 * casts each slot into the parent's field. With no variables or observable fields, executeBindings
 * only clears mDirtyFlags. That flag is guarded by synchronized(this): invalidateAll sets it and
 * calls requestRebind outside the lock, and hasPendingBindings returns true while it is non-zero.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityUploadVideoBindingImpl extends ActivityUploadVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is left for the root-level view, so the ids fill slots 1 to 14. Any new id needs a
    // new slot, and the array size in the public constructor must grow with it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put( R.id.uploadTitleCl, 1 );
    sViewsWithIds.put( R.id.uploadBackIv, 2 );
    sViewsWithIds.put( R.id.uploadPublishRtv, 3 );
    sViewsWithIds.put( R.id.uploadCoverRiv, 4 );
    sViewsWithIds.put( R.id.tvUploadEditCover, 5 );
    sViewsWithIds.put( R.id.uploadEdit, 6 );
    sViewsWithIds.put( R.id.uploadToppicRtv, 7 );
    sViewsWithIds.put( R.id.uploadFriendsRtv, 8 );
    sViewsWithIds.put( R.id.uploadEditLengthTv, 9 );
    sViewsWithIds.put( R.id.uploadLine, 10 );
    sViewsWithIds.put( R.id.uploadToppicRv, 11 );
    sViewsWithIds.put( R.id.uploadLocationIv, 12 );
    sViewsWithIds.put( R.id.uploadLocationTv, 13 );
    sViewsWithIds.put( R.id.receiveMessageSwitch, 14 );
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * -1 marks all bits dirty, so the binding reports pending work before its first executeBindings.
   */
  private long mDirtyFlags = -1;
  public ActivityUploadVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is fourteen mapped ids plus slot 0. If this were smaller, higher slots such as 14 would
    // not fit in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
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
    // Returns false for any field id, as no observable field is registered (the local field count
    // passed up is 0).
    return false;
  }

  private ActivityUploadVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts read slots out of table order so that they match the parent's argument order. For
    // example, receiveMessageSwitch is put at slot 14, so bindings[14] is the first argument, and
    // uploadTitleCl at slot 1 is the twelfth.
    super(bindingComponent, root, 0
        , (com.jalvetor.mutter.view.SwitchView) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (com.jalvetor.mutter.view.RoundImageView) bindings[4]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (ai.zile.app.base.view.round.RoundTextView) bindings[8]
        , (android.view.View) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (ai.zile.app.base.view.round.RoundTextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (ai.zile.app.base.view.round.RoundTextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        );
    // Throws ClassCastException unless the root-level view is a ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on root so it can be looked up from that view.
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so executeBindings runs after construction.
    invalidateAll();
  }
}

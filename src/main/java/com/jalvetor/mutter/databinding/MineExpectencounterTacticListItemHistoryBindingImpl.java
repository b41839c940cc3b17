/*
 * Binds a history row that has only its root view. The constructor maps a single slot, clears the
 * root's tag and schedules a rebind. setVariable stores a click listener (id 9) and an item (id
 * 8). executeBindings sets a root click listener that reads both at tap time, so setting them
 * later needs no rebind.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;

public class MineExpectencounterTacticListItemHistoryBindingImpl extends MineExpectencounterTacticListItemHistoryBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {

  }

  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public MineExpectencounterTacticListItemHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot, for the root alone, because sViewsWithIds is empty.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private MineExpectencounterTacticListItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // At this point dirtyFlags still holds its all-ones initial value. It becomes 1 here and stays
    // that way until executeBindings clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (9 == variableId) {
      listener = (ai.zile.app.base.adapter.OnItemClickListener) variable;
      return true;
    }
    if (8 == variableId) {
      item = variable;
      return true;
    }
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
    // A tap on the row hands its history entry to the adapter's click listener.
    getRoot().setOnClickListener(v -> {
      // Both values must be set; a tap before either is stored does nothing.
      if (listener != null && item != null) {
        listener.onItemClick(v, item);
      }
    });
  }

  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;

  /** The adapter's click listener (variable 9). */
  @Nullable
  private ai.zile.app.base.adapter.OnItemClickListener listener;
  /** The row's item (variable 8). */
  @Nullable
  private Object item;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}

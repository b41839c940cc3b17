/*
 * Concrete binding for room_game_level_upgrade_dialog that resolves its fourteen child views in
 * one walk of the view tree and tracks a dirty flag, but sets no view properties. A static table
 * gives each id a slot. The public constructor has mapBindings fill an array of fifteen slots, and
 * the private constructor casts slots 1 to 14 into the superclass fields while keeping slot 0 as
 * the root. The layout has no variables or observed fields, so executeBindings only clears the
 * flag that invalidateAll raises.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Resolves the 14 ids of room_game_level_upgrade_dialog once; no variables.
 */
public class RoomGameLevelUpgradeDialogBindingImpl extends RoomGameLevelUpgradeDialogBinding {
    /**
     * No included layouts, so nothing nested is mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Created once for the class and shared by all instances, because the id-to-slot mapping is
     * fixed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root view, read from slot 0 of the mapped array.
     */
    @NonNull
    private final View mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root. Each slot must match the cast at
        // the same index in the private constructor. For example, tvCenterLevel is slot 8, read as
        // TextView from bindings[8], and tvLevel is slot 14, the last one.
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.clBase, 1);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.llGameRank, 2);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.topView, 3);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.topViewContent, 4);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.centerView, 5);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.ivUserCenter, 6);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.tvNameCenter, 7);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.tvCenterLevel, 8);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.ivUp1, 9);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.tvUp2, 10);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.tvDown, 11);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.bottomView, 12);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.bottomViewContent, 13);
        RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds.put(R.id.tvLevel, 14);
    }

    public RoomGameLevelUpgradeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is the root plus fourteen ids. An id beyond slot 14 would not fit unless
        // this size is raised as well.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, RoomGameLevelUpgradeDialogBindingImpl.sIncludes, RoomGameLevelUpgradeDialogBindingImpl.sViewsWithIds));
    }

    private RoomGameLevelUpgradeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order 1 to 14, which is the superclass constructor's parameter
        // order. If the view at an id is not of the cast type, the cast throws ClassCastException
        // here.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.LinearLayout) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.LinearLayout) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (androidx.constraintlayout.widget.ConstraintLayout) bindings[12], (android.widget.LinearLayout) bindings[13], (android.widget.TextView) bindings[14]);
        this.mboundView0 = (View) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then associates this binding
        // with the root so it can be retrieved from the view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Raises the flag and schedules a rebind. With nothing to bind, that rebind only resets
        // mDirtyFlags.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Locked to share the flag safely with invalidateAll, which may run on another thread.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: after construction the flag is 1, so this returns true. Once
            // executeBindings has run it is 0, so this returns false.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable exists for this layout, so every id and value is refused and false is
        // returned.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with a local field count of 0, so there is never a change to handle.
        return false;
    }
}

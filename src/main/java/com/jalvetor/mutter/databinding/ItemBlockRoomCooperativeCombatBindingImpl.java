/*
 * Construction maps ids to array slots, fills the parent's view fields, and calls invalidateAll
 * last. invalidateAll marks the binding dirty and requests a rebind. That rebind runs
 * executeBindings, which clears the dirty flag and installs one click handler on the root. The
 * handler looks up the listener and the item only when a tap happens, so values set later through
 * setVariable or setItem take effect without another rebind.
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
 * Resolves the 4 ids of item_block_room_cooperative_combat once; stores the item variable and the
 * adapter's click listener (variable 9), which a tap on the seat reaches.
 */
public class ItemBlockRoomCooperativeCombatBindingImpl extends ItemBlockRoomCooperativeCombatBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts with all bits set and invalidateAll narrows it to 1; any nonzero value makes
     * hasPendingBindings report pending work.
     */
    private long mDirtyFlags = -1L;

    /** The adapter's click listener (variable 9). */
    @Nullable
    private ai.zile.app.base.adapter.OnItemClickListener listener;

    static {
        sIncludes = null;
        // Each number is the array slot mapBindings fills for that id; slot 0 is kept for the
        // root.
        sViewsWithIds = new SparseIntArray();
        ItemBlockRoomCooperativeCombatBindingImpl.sViewsWithIds.put(R.id.leaderAvatar, 1);
        ItemBlockRoomCooperativeCombatBindingImpl.sViewsWithIds.put(R.id.memberAvatar, 2);
        ItemBlockRoomCooperativeCombatBindingImpl.sViewsWithIds.put(R.id.leaderTag, 3);
        ItemBlockRoomCooperativeCombatBindingImpl.sViewsWithIds.put(R.id.userName, 4);
    }

    public ItemBlockRoomCooperativeCombatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots: slot 0 for the root and slots 1 to 4 for the ids registered in the
        // static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, ItemBlockRoomCooperativeCombatBindingImpl.sIncludes, ItemBlockRoomCooperativeCombatBindingImpl.sViewsWithIds));
    }

    private ItemBlockRoomCooperativeCombatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked; each cast must match
        // the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        this.mboundView0 = (View) bindings[0];
        // The root's tag is cleared, then setRootTag records this binding on the root so it can be
        // found again from the view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Must run after the fields are set, because the rebind it requests installs the handler
        // on mboundView0.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that hasPendingBindings uses for its read.
            mDirtyFlags = 0;
        }
        // A tap on the seat hands its member to the adapter's click listener.
        mboundView0.setOnClickListener(v -> {
            // Both checks run at tap time; with no listener or no item, the tap does nothing.
            if (listener != null && mItem != null) {
                listener.onItemClick(v, mItem);
            }
        });
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 9 is matched before any type check, so any value passed with id 9 becomes the
        // listener, including null. A value of another type makes the cast throw
        // ClassCastException.
        if (9 == variableId) {
            listener = (ai.zile.app.base.adapter.OnItemClickListener) variable;
            return true;
        }
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean) {
            setItem((com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean) variable);
            return true;
        }
        // Reached for null or for any type other than the bean when the id is not 9, so clearing
        // the item needs setItem(null).
        return false;
    }

    @Override
    public void setItem(@Nullable com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean item) {
        // Only stores the item; the click handler reads mItem on each tap, so clicks see the new
        // value without a rebind.
        this.mItem = item;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 1 as its single dirty bit; requestRebind then schedules the executeBindings run
            // that clears it.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }
}

/*
 * Builds the binding for layout_room_join_notify_group in three steps. A static table maps each
 * view id to a slot, the public constructor has mapBindings fill a slot array from the view tree,
 * and the private constructor casts each slot into the base class field. With no variables or
 * expressions, all the binding work reduces to a single dirty flag: invalidateAll raises it and
 * asks for a rebind, and executeBindings lowers it. Construction ends with setRootTag, which
 * stores the binding on its root view so it can be looked up from that view later.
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
 * Resolves the 13 ids of layout_room_join_notify_group once; no variables.
 */
public class LayoutRoomJoinNotifyGroupBindingImpl extends LayoutRoomJoinNotifyGroupBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports work from the moment the
     * object exists; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the ids take slots 1 to 13. Each slot number here
        // must match the index cast in the private constructor, or a field receives the wrong
        // view.
        sViewsWithIds = new SparseIntArray();
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.allRoomJoinBgSvga, 1);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.allRoomJoinHeaderLeft, 2);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.allRoomJoinHeaderRight, 3);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.allRoomJoinIcon, 4);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.clAllRoomJoin, 5);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.clRoomJoin, 6);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.notifyGroupRoot, 7);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.roomJoinBgSvga, 8);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.roomJoinIcon, 9);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.roomJoinLuckyStub, 10);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.roomJoinNotifyView, 11);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.tvAllRoomJoinContent, 12);
        LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds.put(R.id.tvRoomJoinContent, 13);
    }

    public LayoutRoomJoinNotifyGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots means the root at index 0 plus the thirteen mapped ids. mapBindings walks the
        // tree under root and stores each view it finds by id at its slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, LayoutRoomJoinNotifyGroupBindingImpl.sIncludes, LayoutRoomJoinNotifyGroupBindingImpl.sViewsWithIds));
    }

    private LayoutRoomJoinNotifyGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.opensource.svgaplayer.SVGAImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (android.widget.FrameLayout) bindings[7], (com.opensource.svgaplayer.SVGAImageView) bindings[8], (android.widget.ImageView) bindings[9], new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10]), (android.view.View) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13]);
        // Links the proxy to this binding, so that a layout inflated from the stub is bound with
        // this binding's component.
        this.roomJoinLuckyStub.setContainingBinding(this);
        this.mboundView0 = (View) bindings[0];
        // Clears the layout marker tag the root carried; setRootTag then records this binding on
        // root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so running the bindings only marks them as done.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused with false.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings instead of running it here, so the flag stays at
        // 1 until that scheduled run.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count is 0, so no field change ever triggers
        // a rebind.
        return false;
    }
}

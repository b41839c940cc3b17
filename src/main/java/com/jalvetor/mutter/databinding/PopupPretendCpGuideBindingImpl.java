/*
 * Concrete binding for the pretend-cp guide popup, which has no variables or expressions. The
 * constructor maps four slots, with slot 0 as the root ConstraintLayout, and requests one binding
 * pass. executeBindings only clears the dirty flag, so the flag records nothing but whether that
 * pass has run.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class PopupPretendCpGuideBindingImpl extends PopupPretendCpGuideBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 3 are passed to the superclass in the same order, guide, image and text, so
        // these indices and the constructor's casts must match.
        sparseIntArray.put(R.id.guide, 1);
        sViewsWithIds.put(R.id.item_talk_face_big_iv, 2);
        sViewsWithIds.put(R.id.item_talk_face_big_tv, 3);
    }

    public PopupPretendCpGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PopupPretendCpGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (RoundImageView) bindings[2], (TextView) bindings[3]);
        // Every bit set until invalidateAll below replaces it with 1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag so later view-tag readers see null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag and marks a pending pass.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, any id is reported as handled and the value is discarded.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flag under the lock ends the pending state until the
            // next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }
}

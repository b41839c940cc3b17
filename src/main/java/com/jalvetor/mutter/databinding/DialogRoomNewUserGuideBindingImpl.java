/*
 * Concrete binding for the new user guide dialog, keeping the root ConstraintLayout privately. Its
 * public constructor maps ten id-bearing views plus the root into eleven slots, passes them to the
 * parent in field order, attaches itself to the root and marks itself dirty. Since nothing is
 * bound, the only state is mDirtyFlags, set to 1 by invalidateAll and cleared by executeBindings.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class DialogRoomNewUserGuideBindingImpl extends DialogRoomNewUserGuideBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots follow put order from 1 to 10: base gets slot 1 and ivClose slot 10.
        sViewsWithIds = new SparseIntArray();
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.base, 1);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.ivBg, 2);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.tvTagName, 3);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.layoutAvatar, 4);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.ivOwnerAvatar1, 5);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.ivOwnerAvatar2, 6);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.ivOwnerAvatar3, 7);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.tvDesc, 8);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.tvEnter, 9);
        DialogRoomNewUserGuideBindingImpl.sViewsWithIds.put(R.id.ivClose, 10);
    }

    public DialogRoomNewUserGuideBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // Eleven covers the root at slot 0 and the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, DialogRoomNewUserGuideBindingImpl.sIncludes, DialogRoomNewUserGuideBindingImpl.sViewsWithIds));
    }

    private DialogRoomNewUserGuideBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Casts are keyed by slot, while the list is in field order: tvTagName is slot 3 but
        // passed last, and ivClose is slot 10 but passed third.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[10], (RoundImageView) bindings[5], (RoundImageView) bindings[6], (RoundImageView) bindings[7], (LinearLayout) bindings[4], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs last, so the binding is fully wired to its root before a rebind is scheduled.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, a rebind just clears the dirty flag.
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
        // Any id is accepted and the value discarded; the result is always true.
        return true;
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
        // Returns false because there are zero local observable fields to watch.
        return false;
    }
}

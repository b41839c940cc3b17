/*
 * Concrete binding for the ktv grab guide dialog, whose root ConstraintLayout is kept privately.
 * Construction maps the ten id-bearing views into an eleven-slot array, casts each slot into the
 * matching parent field, tags the root with this binding and requests a first rebind. With no
 * variables, executeBindings only clears the dirty flag that invalidateAll sets, so
 * hasPendingBindings is true only between those two calls.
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

public class DialogRoomKtvGrabGuideBindingImpl extends DialogRoomKtvGrabGuideBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers follow the order in which the ids are put, from 1 to 10; slot 0 is reserved
        // for the root.
        sViewsWithIds = new SparseIntArray();
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.base, 1);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.tvSongName, 2);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.ivOwnerAvatar1, 3);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.ivOwnerAvatar2, 4);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.ivOwnerAvatar3, 5);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.tvSingUserCount, 6);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.sign, 7);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.tvEnter2, 8);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.ivClose, 9);
        DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds.put(R.id.tvEnter, 10);
    }

    public DialogRoomKtvGrabGuideBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // Eleven slots: the root plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, DialogRoomKtvGrabGuideBindingImpl.sIncludes, DialogRoomKtvGrabGuideBindingImpl.sViewsWithIds));
    }

    private DialogRoomKtvGrabGuideBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Casts pair each slot with its field by id, not by position: tvSongName is slot 2 but the
        // last argument, and ivClose is slot 9 but the second.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[9], (RoundImageView) bindings[3], (RoundImageView) bindings[4], (RoundImageView) bindings[5], (View) bindings[7], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's plain tag is cleared after mapping has read it, then setRootTag stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        // Ignores both arguments and reports true for any id.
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
        // No observable fields are registered, so any change report is declined.
        return false;
    }
}

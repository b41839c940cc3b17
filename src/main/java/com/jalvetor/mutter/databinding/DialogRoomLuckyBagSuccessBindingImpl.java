/*
 * Concrete binding for the lucky bag success layout, whose root ConstraintLayout is exposed as the
 * parent's rootLayout field instead of a private copy. Construction maps four ids plus the root
 * into five slots, fills the parent fields, tags the root and requests a rebind. Afterwards only
 * mDirtyFlags changes: invalidateAll sets it and executeBindings clears it.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class DialogRoomLuckyBagSuccessBindingImpl extends DialogRoomLuckyBagSuccessBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // svgaOpen takes slot 1 and tvFailure slot 4; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        DialogRoomLuckyBagSuccessBindingImpl.sViewsWithIds.put(R.id.svgaOpen, 1);
        DialogRoomLuckyBagSuccessBindingImpl.sViewsWithIds.put(R.id.ivCoin, 2);
        DialogRoomLuckyBagSuccessBindingImpl.sViewsWithIds.put(R.id.tvCoinNum, 3);
        DialogRoomLuckyBagSuccessBindingImpl.sViewsWithIds.put(R.id.tvFailure, 4);
    }

    public DialogRoomLuckyBagSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, DialogRoomLuckyBagSuccessBindingImpl.sIncludes, DialogRoomLuckyBagSuccessBindingImpl.sViewsWithIds));
    }

    private DialogRoomLuckyBagSuccessBindingImpl(DataBindingComponent bindingComponent, View root,
                                                 Object[] bindings) {
        // Slot 0 goes straight into rootLayout, so there is no separate root field here.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[0], (SVGAImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4]
        );
        // rootLayout and root are the same view here. Its plain tag is cleared, and then
        // setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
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
            // Non-zero between invalidateAll and the next executeBindings. The starting value of
            // -1 also reads as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        return false;
    }
}

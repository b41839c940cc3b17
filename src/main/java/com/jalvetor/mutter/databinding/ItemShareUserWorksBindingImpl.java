/*
 * Binds the eight id-tagged views of a share-user-works item, and no variables are bound. The
 * constructor maps the root and eight views into a nine-slot array and passes the eight to the
 * base class in its parameter order. It keeps slot 0 as the root ConstraintLayout, then
 * invalidates. dirtyFlags, read and written under synchronized(this), is the only mutable state.
 * invalidateAll sets it to 1, hasPendingBindings reports it non-zero, and executeBindings zeroes
 * it without touching any view.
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
import com.jalvetor.mutter.view.RoundImageView;

public class ItemShareUserWorksBindingImpl extends ItemShareUserWorksBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its array slot; 0 is the root, so the eight ids use 1 through 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ivBg, 1);
        sViewsWithIds.put(R.id.tvRecommend, 2);
        sViewsWithIds.put(R.id.tvRecommendTop, 3);
        sViewsWithIds.put(R.id.tvProcess, 4);
        sViewsWithIds.put(R.id.ivLike, 5);
        sViewsWithIds.put(R.id.tvLikeNum, 6);
        sViewsWithIds.put(R.id.ivComment, 7);
        sViewsWithIds.put(R.id.tvCommentNum, 8);
    }

    public ItemShareUserWorksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus eight ids. For example, R.id.tvCommentNum occupies slot 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemShareUserWorksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base constructor order differs from slot order. ivBg (slot 1) is cast to RoundImageView
        // and comes first, ivComment (slot 7) second and ivLike (slot 5) third, then the TextViews
        // from slots 8, 6, 4, 2 and 3. Changing an id's slot means updating its index here.
        super(bindingComponent, root, 0, (RoundImageView) bindings[1], (ImageView) bindings[7], (ImageView) bindings[5], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        // -1 marks all bits; invalidateAll overwrites it with 1.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the root's tag, then setRootTag records this binding on the root view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is accepted with true, and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags completes the pass without writing to the views.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Runs after the synchronized block so the rebind is scheduled without the monitor held.
        requestRebind();
    }
}

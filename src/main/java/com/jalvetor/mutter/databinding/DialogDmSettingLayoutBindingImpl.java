/*
 * Concrete binding for dialog_dm_setting_layout that locates the seven id'd views and passes them
 * to the parent constructor. ViewDataBinding.mapBindings walks the inflated root into an
 * eight-slot array, using sViewsWithIds to decide where each id'd view goes. The private
 * constructor casts the slots and keeps the ConstraintLayout root for itself. Then invalidateAll
 * raises the dirty flag and requests a rebind. executeBindings lowers the flag, and
 * hasPendingBindings reports it.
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
 * Id'd views only, no stored variables, no observed fields. Binding only clears dirtyFlags.
 */
public class DialogDmSettingLayoutBindingImpl extends DialogDmSettingLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array from mapBindings. Every number here must equal the
     * bindings[] index that the private constructor reads for that view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending, so hasPendingBindings treats the starting -1 and the 1
     * set by invalidateAll alike.
     */
    private long dirtyFlags;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.a, 1);
        sViewsWithIds.put(R.id.b, 2);
        sViewsWithIds.put(R.id.c, 3);
        sViewsWithIds.put(R.id.d, 4);
        sViewsWithIds.put(R.id.f, 5);
        sViewsWithIds.put(R.id.g, 6);
        sViewsWithIds.put(R.id.j, 7);
    }

    public DialogDmSettingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must cover the highest slot: root plus seven ids gives eight, so the view
        // with R.id.j fits at bindings[7].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogDmSettingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange has nothing to react to and returns false.
        super(bindingComponent, root, 0,
            (com.jalvetor.mutter.view.CenterSeekBar) bindings[1],
            (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.widget.SeekBar) bindings[4],
            (android.view.View) bindings[5],
            (android.view.View) bindings[6],
            (android.widget.TextView) bindings[7]);
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag once mapping is done. setRootTag then records this binding
        // on root so it can be looked up from that view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Replaces the -1 set just above with 1 and schedules a rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        return true;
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
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}

/*
 * Connects one tactic row to its adapter. The constructor maps the root and six id'd views into a
 * seven-slot array. Each executeBindings puts fresh click listeners on the edit and delete views.
 * Those listeners read listener and mInfo at tap time, so setVariable and setInfo change what a
 * tap does without a rebind. dirtyFlags only marks a pending rebind; executeBindings clears it
 * without reading it.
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
 * Id'd views, the row's tactic (taken by its type) and the adapter's click listener (variable 9),
 * which taps on the edit and delete buttons reach. No observed fields.
 */
public class MineExpectencounterManagetacticItemBindingImpl extends MineExpectencounterManagetacticItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The constructor sets this to -1, invalidateAll then sets it to 1, and each executeBindings
     * clears it.
     */
    private long dirtyFlags;

    /** The adapter's click listener (variable 9). */
    @Nullable
    private ai.zile.app.base.adapter.OnItemClickListener listener;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.edt, 1);
        sViewsWithIds.put(R.id.del, 2);
        sViewsWithIds.put(R.id.reviewing, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.typeText, 5);
        sViewsWithIds.put(R.id.switchStatus, 6);
    }

    public MineExpectencounterManagetacticItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root at 0, then edt, del, reviewing, nameText, typeText and
        // switchStatus at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MineExpectencounterManagetacticItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 6 must follow the superclass parameter order. Swapping 1 and 2 would attach
        // the edit handler to the delete view and the delete handler to the edit view.
        super(bindingComponent, root, 0,
            (android.view.View) bindings[1],
            (android.view.View) bindings[2],
            (android.view.View) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.TextView) bindings[5],
            (com.jalvetor.mutter.view.swtich.RMPerSwitch) bindings[6]);
        this.dirtyFlags = -1;
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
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
        // Id 9 is tested first, and any other id falls through to the type test. For example,
        // setVariable(9, l) stores l and returns true, setVariable(3, info) with a DataInfo goes
        // to setInfo, and setVariable(3, "x") returns false. Id 9 with an object that is not an
        // OnItemClickListener throws ClassCastException.
        if (9 == variableId) {
            listener = (ai.zile.app.base.adapter.OnItemClickListener) variable;
            return true;
        }
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo) {
            setInfo((com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setInfo(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo info) {
        // No rebind is requested, because the click lambdas read mInfo when tapped.
        this.mInfo = info;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared without being checked, so the two listeners are replaced on
            // every pass.
            this.dirtyFlags = 0;
        }
        // Taps on the edit and delete buttons hand the row's tactic to the adapter's click listener.
        edt.setOnClickListener(v -> {
            if (listener != null && mInfo != null) {
                // v is the tapped view, edt or del. It is the only thing that tells the two taps
                // apart, since both send the same mInfo.
                listener.onItemClick(v, mInfo);
            }
        });
        del.setOnClickListener(v -> {
            if (listener != null && mInfo != null) {
                listener.onItemClick(v, mInfo);
            }
        });
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag and requesting a rebind makes the next executeBindings set the
            // listeners again.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}

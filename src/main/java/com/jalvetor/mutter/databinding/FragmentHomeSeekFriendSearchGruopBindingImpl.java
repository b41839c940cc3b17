/*
 * Builds the search screen's binding and routes taps on the clear image to the handler activity.
 * The constructor maps the inflated tree into six slots, fills the parent's fields, and creates
 * one click callback, numbered 1, that reports back to this object's onClick. Each executeBindings
 * pass clears the pending flag and installs that callback on imgSearchClear. A tap then reaches
 * onClick, which reads mHandler at that moment and calls clearSearchText. Because setHandler only
 * stores the activity, a new handler takes effect on the next tap without a rebind.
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
 * Id'd views and the handler variable: the clear button calls the SearchGroupActivity given to
 * setHandler. No observed fields.
 */
public class FragmentHomeSeekFriendSearchGruopBindingImpl extends FragmentHomeSeekFriendSearchGruopBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-rebind flag: set to 1 by invalidateAll and cleared by executeBindings.
     */
    private long dirtyFlags;

    // listeners: 1 clearSearchText
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback1;
    /**
     * Slot 0 of the mapped array, held here because the parent class has no field for the root.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.etSearchKey, 1);
        sViewsWithIds.put(R.id.imgSearchClear, 2);
        sViewsWithIds.put(R.id.rvSearchlist, 3);
        sViewsWithIds.put(R.id.smartRefresh, 4);
        sViewsWithIds.put(R.id.stateLayout, 5);
    }

    /**
     * The count 6 covers the root at slot 0 and the five id'd views at slots 1 to 5. If you raise
     * the highest slot in sViewsWithIds, you must raise this count too.
     */
    public FragmentHomeSeekFriendSearchGruopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendSearchGruopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout's view type. A local field count of 0 means no fields
        // are observed.
        super(bindingComponent, root, 0,
            (android.widget.EditText) bindings[1],
            (android.widget.ImageView) bindings[2],
            (androidx.recyclerview.widget.RecyclerView) bindings[3],
            (com.jalvetor.mutter.ui.home.view.LoadStateView) bindings[4],
            (com.jalvetor.mutter.view.PagePlaceholderView) bindings[5]);
        // Pending from the start; invalidateAll below resets it to 1.
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on the root view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // The number 1 is the sourceId that onClick switches on. The callback is built once here,
        // before invalidateAll, and every executeBindings pass reuses the same object.
        mCallback1 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * True until executeBindings clears the flag; the lock pairs with the writes in the other two
     * methods.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * variableId is ignored, and only a SearchGroupActivity is accepted. null returns false and
     * leaves the current handler in place.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity) {
            setHandler((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * Only stores the value. onClick reads the field at tap time, so no rebind is needed for a new
     * handler to take effect.
     */
    @Override
    public void setHandler(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity handler) {
        this.mHandler = handler;
    }

    /**
     * Always false, because there are no observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Installs mCallback1 on imgSearchClear through BindingAdapters.setOnClick on every pass, and
     * it is the same callback object each time.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The handlers read the variable at click time.
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.imgSearchClear, this.mCallback1);
    }

    /**
     * sourceId 1, from mCallback1, calls clearSearchText. Any other id matches no case and does
     * nothing. The tapped view, callbackArg_0, is not used.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null variable makes the tap a no-op.
        com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity target = this.mHandler;
        if (target == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                target.clearSearchText();
                break;
        }
    }

    /**
     * The flag is set before requestRebind so the scheduled pass sees pending work when it checks
     * hasPendingBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}

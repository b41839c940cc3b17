/*
 * Connects three option views of the filter dialog layout to a SexualFilterPopup. Construction
 * maps the root and the three id'd views, builds one click handler per option and marks the
 * binding dirty. executeBindings then attaches those handlers to the views. A tap comes back
 * through onClick, which picks the selectType argument from the handler's source id. setCallback
 * only stores the popup and marks nothing dirty.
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
 * Id'd views and the callback variable: the left, centre and right options select types 0, 1 and 2
 * of the SexualFilterPopup given to setCallback. No observed fields.
 */
public class ScreenSexualDialogBindingImpl extends ScreenSexualDialogBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero while a binding pass is pending. The constructor sets it, invalidateAll sets it to
     * 1, executeBindings clears it, and hasPendingBindings reports it.
     */
    private long dirtyFlags;

    // listeners: 1 selectType(0), 2 selectType(1), 3 selectType(2)
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback1;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback2;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback3;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.centerText, 1);
        sViewsWithIds.put(R.id.leftText, 2);
        sViewsWithIds.put(R.id.rightText, 3);
    }

    public ScreenSexualDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 4-slot array: the root plus the three views
        // listed in sViewsWithIds. The private constructor unpacks that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ScreenSexualDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which fits an onFieldChange that never
        // reacts. bindings[1] to bindings[3] are the views put at those indexes in the static
        // block.
        super(bindingComponent, root, 0,
            (android.widget.TextView) bindings[1],
            (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[3]);
        this.dirtyFlags = -1;
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared and this binding is then stored as the root tag, so the data
        // binding library can find this binding again from the view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Each handler carries the source id that onClick switches on. The handlers are created
        // once and reused on every binding pass.
        mCallback1 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        mCallback2 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 2);
        mCallback3 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 3);
        // Marks the binding dirty and schedules the first executeBindings, which attaches the
        // click handlers.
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
        if (variable instanceof com.jalvetor.mutter.ui.home.dialog.SexualFilterPopup) {
            // The variableId is ignored. A null or any other type fails the instanceof test and
            // returns false, so setVariable never clears the callback; only setCallback(null)
            // does.
            setCallback((com.jalvetor.mutter.ui.home.dialog.SexualFilterPopup) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCallback(@Nullable com.jalvetor.mutter.ui.home.dialog.SexualFilterPopup callback) {
        // No dirty bit and no rebind are needed, since onClick reads this field on each tap.
        this.mCallback = callback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the same lock that hasPendingBindings and invalidateAll
            // use. The handlers are attached on every pass, whatever the flags were.
            this.dirtyFlags = 0;
        }
        // The handlers read the variable at click time.
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.leftText, this.mCallback1);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.centerText, this.mCallback2);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.rightText, this.mCallback3);
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null variable makes the tap a no-op.
        com.jalvetor.mutter.ui.home.dialog.SexualFilterPopup target = this.mCallback;
        if (target == null) {
            return;
        }
        // Example: a tap on centerText arrives with source id 2, given to mCallback2, and calls
        // selectType(1). An id outside 1 to 3 does nothing.
        switch (sourceId) {
            case 1:
                target.selectType(0);
                break;
            case 2:
                target.selectType(1);
                break;
            case 3:
                target.selectType(2);
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 instead of OR-ing still leaves the flags nonzero, which is all that
            // hasPendingBindings looks at.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}

package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binds the save row of the tactic editor. A tap on its save button calls the adapter's bind
 * listener with the button, the row's item and this binding, as the message rows hand on theirs.
 */
public class MineExpectencounterManagetacticSettingtacticItem03BindingImpl extends MineExpectencounterManagetacticSettingtacticItem03Binding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;
    // listener 1: the save button
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackSave;
    // the row's item (variable 8)
    @Nullable
    private Object mItem;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        MineExpectencounterManagetacticSettingtacticItem03BindingImpl.sViewsWithIds.put(R.id.save, 1);
    }

    public MineExpectencounterManagetacticSettingtacticItem03BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, MineExpectencounterManagetacticSettingtacticItem03BindingImpl.sIncludes, MineExpectencounterManagetacticSettingtacticItem03BindingImpl.sViewsWithIds));
    }

    private MineExpectencounterManagetacticSettingtacticItem03BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        mCallbackSave = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setBindListener(@Nullable ai.zile.app.base.adapter.OnItemBindListener bindListener) {
        this.mBindListener = bindListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler reads the listener at tap time, so it is attached once.
        if (dirtyFlags != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.save, this.mCallbackSave);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null listener makes the tap a no-op.
        ai.zile.app.base.adapter.OnItemBindListener bindListener = this.mBindListener;
        if (bindListener == null) {
            return;
        }
        bindListener.onItemBind(callbackArg_0, this.mItem, this);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 8 is the row's item and id 10 the bind listener, the ids the editor's adapter passes.
        // Any other id returns false without touching state.
        if (8 == variableId) {
            this.mItem = variable;
        } else {
            if (10 != variableId) {
                return false;
            }
            setBindListener((ai.zile.app.base.adapter.OnItemBindListener) variable);
        }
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

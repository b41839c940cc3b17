/*
 * Concrete binding for the item_02 message row. The constructor maps the root FrameLayout and
 * fourteen id'd views, builds two ClickHandler callbacks with source ids 1 and 2, and then
 * invalidates so the first executeBindings attaches them to img and reImg. After that the setters
 * only store the message and listener, and onClick reads both fields when a tap arrives. The dirty
 * flag is a single bit: invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reports it.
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
 * Binds one message row of the tactic editor. A tap on the row's image or on its replace word calls
 * the adapter's bind listener with the tapped view, the row's message and this binding.
 */
public class MineExpectencounterManagetacticSettingtacticItem02BindingImpl extends MineExpectencounterManagetacticSettingtacticItem02Binding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts at -1, all bits set, until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    // listeners: 1 the image, 2 its replace word
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackImg;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackReImg;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.orderTitle, 1);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.typeGroup, 2);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.RLText, 3);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.MSText, 4);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.textCount, 5);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.RLAudio, 6);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceButton, 7);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceWave, 8);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceIcon, 9);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceHint, 10);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.voiceDuration, 11);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.RLImg, 12);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.img, 13);
        MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds.put(R.id.reImg, 14);
    }

    public MineExpectencounterManagetacticSettingtacticItem02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 plus the fourteen ids mapped to 1 through 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sIncludes, MineExpectencounterManagetacticSettingtacticItem02BindingImpl.sViewsWithIds));
    }

    private MineExpectencounterManagetacticSettingtacticItem02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout; a mismatch throws ClassCastException
        // at construction.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.RadioGroup) bindings[2], (android.widget.RelativeLayout) bindings[3], (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[5], (android.widget.RelativeLayout) bindings[6], (android.view.View) bindings[7], (com.jalvetor.mutter.ui.room.view.RoundWaveView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.RelativeLayout) bindings[12], (android.widget.ImageView) bindings[13], (android.widget.TextView) bindings[14]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // The source ids 1 and 2 come back to onClick, which does not read them.
        mCallbackImg = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        mCallbackReImg = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 2);
        // Must follow the handler creation, since the rebind it requests attaches both handlers.
        this.invalidateAll();
    }

    @Override
    public void setData(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo data) {
        // Only stores the message; no rebind is requested, and the next tap passes the new value.
        this.data = data;
    }

    @Override
    public void setBindListener(@Nullable ai.zile.app.base.adapter.OnItemBindListener bindListener) {
        // Stored without a rebind; onClick reads this field at tap time.
        this.mBindListener = bindListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps an invalidateAll from another thread during
        // the pass from being lost: its flag stays set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handlers read the listener and the message at tap time, so they are attached once.
        if (dirtyFlags != 0) {
            // Runs on the first pass and after every invalidateAll, attaching the same handler
            // objects again.
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.img, this.mCallbackImg);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.reImg, this.mCallbackReImg);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Both views call the same listener, which tells them apart by the tapped view's id. A
        // null listener makes the tap a no-op.
        ai.zile.app.base.adapter.OnItemBindListener bindListener = this.mBindListener;
        if (bindListener == null) {
            return;
        }
        // this.data is passed as it stands, so it is null if setData was never called or was given
        // null.
        bindListener.onItemBind(callbackArg_0, this.data, this);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction the flag is 1, so this returns true until
            // executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 8 is the message and id 10 the bind listener, the ids the editor's adapter passes. Any
        // other id returns false without touching state.
        if (8 == variableId) {
            // A value that is not a DataInfo throws ClassCastException here; null is stored.
            setData((com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo) variable);
        } else {
            if (10 != variableId) {
                return false;
            }
            // Same cast rule for the listener: a wrong type throws, and null is stored.
            setBindListener((ai.zile.app.base.adapter.OnItemBindListener) variable);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Setting 1 makes the next executeBindings reattach both handlers.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is never a change to
        // report.
        return false;
    }
}

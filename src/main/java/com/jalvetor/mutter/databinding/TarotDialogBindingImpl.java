/*
 * Fills TarotDialogBinding from an inflated tarot_dialog tree and turns taps on the three card
 * buttons into onCardClick calls on the bound TarotDialog. The constructor maps the 16 slots,
 * builds three click handlers tagged 1 to 3 and invalidates. executeBindings then attaches the
 * handlers whenever the dirty flags are set. setDialog and invalidateAll set the flags and request
 * a rebind, and hasPendingBindings reports the flags under the same lock.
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
 * Resolves the 15 ids of tarot_dialog once; variables: dialog.
 */
public class TarotDialogBindingImpl extends TarotDialogBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts at -1 so the binding reads as pending from creation; the constructor's invalidateAll
     * then sets it to 1. Bit 0x1 is the only bit setDialog sets.
     */
    private long mDirtyFlags = -1L;

    // listeners: each card's button turns that card (source ids 1-3 are the card indexes 0-2)
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackCard01;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackCard02;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackCard03;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the indexes the private constructor casts. Slots 1 to 12 are
        // ImageViews and 13 to 15 are ConstraintLayouts, in the superclass parameter order.
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardBT01, 1);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardBT02, 2);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardBT03, 3);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardBack01, 4);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardBack02, 5);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardBack03, 6);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardImg01, 7);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardImg02, 8);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardImg03, 9);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardN01, 10);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardN02, 11);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.CardN03, 12);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.cardBg01, 13);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.cardBg02, 14);
        TarotDialogBindingImpl.sViewsWithIds.put(R.id.cardBg03, 15);
    }

    public TarotDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 16 slots: slot 0 is the root and 1 to 15 are the id'd views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, TarotDialogBindingImpl.sIncludes, TarotDialogBindingImpl.sViewsWithIds));
    }

    private TarotDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another type at one of these ids would make its cast throw ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[11], (android.widget.ImageView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[13], (androidx.constraintlayout.widget.ConstraintLayout) bindings[14], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the root's tag and then setting this binding as the root tag lets a later
        // lookup on the same root find this binding.
        this.setRootTag(root);
        // The second argument is the source id onClick receives. Keeping it at 1 to 3 lets onClick
        // subtract one to get the card index.
        mCallbackCard01 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        mCallbackCard02 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 2);
        mCallbackCard03 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 3);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setDialog that races with this
            // pass therefore leaves the flags set again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler reads this.mDialog at click time, so the listeners are attached once.
        if (dirtyFlags != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.CardBT01, this.mCallbackCard01);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.CardBT02, this.mCallbackCard02);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.CardBT03, this.mCallbackCard03);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null dialog makes the tap a no-op.
        com.jalvetor.mutter.ui.room.dialog.TarotDialog dialog = this.mDialog;
        if (dialog != null) {
            // Example: CardBT03 was given mCallbackCard03 with id 3, so its tap calls
            // onCardClick(2).
            dialog.onCardClick(sourceId - 1);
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
        boolean variableSet = true;
        // Only variable id 4 is handled. Under that id the cast throws ClassCastException for an
        // object that is not a TarotDialog. Any other id returns false without touching mDialog.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.TarotDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.TarotDialog dialog) {
        // The field is written before the flag, so the pass this schedules sees the new dialog.
        // Null is accepted and turns later taps into no-ops.
        this.mDialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 instead of OR-ing is enough, since 0x1 is the only bit in use.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever leads to a rebind.
        return false;
    }
}

/*
 * Builds the binding for dialog_direct_brush_lucky. A static table maps its 24 view ids to slots 1
 * to 24, and ViewDataBinding.mapBindings fills a 25-slot array from the root. The private
 * constructor casts those slots into the parent's fields in order and keeps slot 0 as the root. No
 * variables or observed fields are bound. A single dirty flag records whether a rebind is pending:
 * invalidateAll sets it and executeBindings clears it.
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
 * Resolves the 24 ids of dialog_direct_brush_lucky once; no variables.
 */
public class DialogDirectBrushLuckyBindingImpl extends DialogDirectBrushLuckyBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root view from slot 0, held as a plain View, so the root may be of any view class.
     */
    @NonNull
    private final View mboundView0;

    /**
     * Begins at -1, which is nonzero, so a rebind counts as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor. Slot 1 is cast to
        // ImageView there, so R.id.directBrushLuckyBackground must be an ImageView.
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.directBrushLuckyBackground, 1);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.directBrushLuckyClose, 2);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.directBrushLuckyContent, 3);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.directBrushLuckyLeft, 4);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.directBrushLuckyRight, 5);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.flDirectBrushLuckyCountdown, 6);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.ivDirectBrushLuckyLeftBox, 7);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.ivDirectBrushLuckyLeftGiftOther, 8);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.ivDirectBrushLuckyLeftGiftWin, 9);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.ivDirectBrushLuckyRightBox, 10);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.ivDirectBrushLuckyRightGiftOther, 11);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.ivDirectBrushLuckyRightGiftWin, 12);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.llDirectBrushLuckyLeftWorthOther, 13);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.llDirectBrushLuckyLeftWorthWin, 14);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.llDirectBrushLuckyRightWorthOther, 15);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.llDirectBrushLuckyRightWorthWin, 16);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.svgaDirectBrushLuckyLeftOpen, 17);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.svgaDirectBrushLuckyRightOpen, 18);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.svgaDirectBrushLuckyTitle, 19);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.tvDirectBrushLuckyCountdown, 20);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.tvDirectBrushLuckyLeftWorthOther, 21);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.tvDirectBrushLuckyLeftWorthWin, 22);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.tvDirectBrushLuckyRightWorthOther, 23);
        DialogDirectBrushLuckyBindingImpl.sViewsWithIds.put(R.id.tvDirectBrushLuckyRightWorthWin, 24);
    }

    public DialogDirectBrushLuckyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is slot 0 for the root plus 24 ids; for example, R.id.tvDirectBrushLuckyRightWorthWin
        // lands in bindings[24], the last slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, DialogDirectBrushLuckyBindingImpl.sIncludes, DialogDirectBrushLuckyBindingImpl.sViewsWithIds));
    }

    private DialogDirectBrushLuckyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 13 to 16 are cast to FrameLayout and slots 17 to 19 to SVGAImageView. A change in
        // any of these view classes in the layout shows up as ClassCastException here.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.view.View) bindings[2], (android.view.View) bindings[3], (android.view.View) bindings[4], (android.view.View) bindings[5], (android.widget.TextView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[11], (android.widget.ImageView) bindings[12], (android.widget.FrameLayout) bindings[13], (android.widget.FrameLayout) bindings[14], (android.widget.FrameLayout) bindings[15], (android.widget.FrameLayout) bindings[16], (com.opensource.svgaplayer.SVGAImageView) bindings[17], (com.opensource.svgaplayer.SVGAImageView) bindings[18], (com.opensource.svgaplayer.SVGAImageView) bindings[19], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[24]);
        this.mboundView0 = (View) bindings[0];
        // Drops the root's view tag; setRootTag then stores this binding on root for later lookup.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and asks for a rebind, so one executeBindings runs after
        // construction.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate; resetting the flag under the lock ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Synchronized read, paired with the locked writes in invalidateAll and
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The flag is set and then cleared, so the method returns false for every id and stores
        // nothing.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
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
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }
}

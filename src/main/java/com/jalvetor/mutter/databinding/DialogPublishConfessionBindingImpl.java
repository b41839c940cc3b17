/*
 * Concrete binding for the confession publishing dialog, with no variables. mapBindings fills a
 * 21-slot array from the root view using the id-to-slot map built in the static block. The private
 * constructor casts slots 1 to 20 into the parent's twenty fields and keeps slot 0 as the root
 * ConstraintLayout. One dirty flag, read and written under this object's lock, tracks whether a
 * pass is pending: invalidateAll sets it and calls requestRebind, and executeBindings clears it.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding with no variables: it only exposes the id'd views and tracks a single dirty bit.
 */
public class DialogPublishConfessionBindingImpl extends DialogPublishConfessionBinding  {

    /**
     * Null because no included layouts are mapped, so every slot comes from sViewsWithIds or the
     * root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; ids take slots 1 to 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etConfessionContent, 1);
        sViewsWithIds.put(R.id.ivCardIcon, 2);
        sViewsWithIds.put(R.id.ivPublisherAvatar, 3);
        sViewsWithIds.put(R.id.ivRule, 4);
        sViewsWithIds.put(R.id.ivTargetAvatar, 5);
        sViewsWithIds.put(R.id.layoutContent, 6);
        sViewsWithIds.put(R.id.layoutSelectedTarget, 7);
        sViewsWithIds.put(R.id.llCardPanel, 8);
        sViewsWithIds.put(R.id.svgaPublishBg, 9);
        sViewsWithIds.put(R.id.tvAnonymous, 10);
        sViewsWithIds.put(R.id.tvBuyCard, 11);
        sViewsWithIds.put(R.id.tvCardCount, 12);
        sViewsWithIds.put(R.id.tvCardTip, 13);
        sViewsWithIds.put(R.id.tvConfessionPreview, 14);
        sViewsWithIds.put(R.id.tvContentCount, 15);
        sViewsWithIds.put(R.id.tvDeepConfession, 16);
        sViewsWithIds.put(R.id.tvNormalConfession, 17);
        sViewsWithIds.put(R.id.tvPublish, 18);
        sViewsWithIds.put(R.id.tvSelectTarget, 19);
        sViewsWithIds.put(R.id.tvSelectTargetHint, 20);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogPublishConfessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root slot plus twenty ids; for instance tvPublish is put at 18, so
        // bindings[18] becomes the parent's tvPublish.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogPublishConfessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // Field initializers run before this body wherever the field is declared, so this line
        // repeats the all-bits-set start value of the mDirtyFlags declaration at the end of the
        // class.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag attaches this binding to the root so later
        // lookups on that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-bits start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, matching the 0 local field count given to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag without touching any view, as there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

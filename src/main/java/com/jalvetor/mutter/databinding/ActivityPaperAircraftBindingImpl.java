/*
 * Binds the activity_paper_aircraft layout, whose root is a FrameLayout, without variables or
 * observed fields. A static table maps each view id to a slot. The public constructor has
 * mapBindings fill a 31-slot array from the view tree, and the private constructor casts slots 1
 * to 30 into the superclass fields and keeps slot 0 as the root. A single dirty flag is the only
 * state: invalidateAll sets it and asks for a rebind, and executeBindings only clears it because
 * there is no expression to evaluate.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityPaperAircraftBindingImpl extends ActivityPaperAircraftBinding {
    /**
     * Null because the layout has no included layouts that need bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to its index in the array mapBindings returns. Slot 0 is reserved for the
     * root, so the indexes here start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root, taken from slot 0. It is not listed in sViewsWithIds because mapBindings places
     * the root in slot 0 by itself.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * -1L has all 64 bits set, so the binding reports pending work from the moment it exists.
     * invalidateAll narrows the value to 1 and executeBindings brings it to 0, so the sequence is
     * -1, then 1, then 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Lookup does not depend on insertion order, but each index must match the cast at the
        // same position in the private constructor. For example, R.id.recyclerView goes to slot
        // 10, which is cast back to RecyclerView. Changing one number without the other puts the
        // wrong view in a field or throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView1, 1);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView2, 2);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView3, 3);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.constraintLayout1, 4);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView4, 5);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.roundTextView1, 6);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.constraintLayout2, 7);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.textView1, 8);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.textView2, 9);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.recyclerView, 10);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.constraintLayout3, 11);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView5, 12);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.roundTextView2, 13);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView6, 14);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.textView3, 15);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.constraintLayout4, 16);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView7, 17);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.roundTextView3, 18);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.constraintLayout5, 19);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView8, 20);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.roundTextView4, 21);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.constraintLayout6, 22);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView9, 23);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.roundTextView5, 24);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView10, 25);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.textView4, 26);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView11, 27);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.svgaImageView, 28);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView12, 29);
        ActivityPaperAircraftBindingImpl.sViewsWithIds.put(R.id.imageView13, 30);
    }

    public ActivityPaperAircraftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the root plus 30 id'd views. It must be larger than the highest index in
        // sViewsWithIds, here 30, so that every slot fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, ActivityPaperAircraftBindingImpl.sIncludes, ActivityPaperAircraftBindingImpl.sViewsWithIds));
    }

    private ActivityPaperAircraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings[i] is cast to the type of the view registered at slot i, in the order the
        // superclass constructor declares its parameters. The 0 means there are no observable
        // fields to listen to.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], (android.widget.ImageView) bindings[5], (ai.zile.app.base.view.round.RoundTextView) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (androidx.recyclerview.widget.RecyclerView) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[11], (android.widget.ImageView) bindings[12], (ai.zile.app.base.view.round.RoundTextView) bindings[13], (android.widget.ImageView) bindings[14], (android.widget.TextView) bindings[15], (androidx.constraintlayout.widget.ConstraintLayout) bindings[16], (android.widget.ImageView) bindings[17], (ai.zile.app.base.view.round.RoundTextView) bindings[18], (androidx.constraintlayout.widget.ConstraintLayout) bindings[19], (android.widget.ImageView) bindings[20], (ai.zile.app.base.view.round.RoundTextView) bindings[21], (androidx.constraintlayout.widget.ConstraintLayout) bindings[22], (android.widget.ImageView) bindings[23], (ai.zile.app.base.view.round.RoundTextView) bindings[24], (android.widget.ImageView) bindings[25], (android.widget.TextView) bindings[26], (android.widget.ImageView) bindings[27], (com.opensource.svgaplayer.SVGAImageView) bindings[28], (android.widget.ImageView) bindings[29], (android.widget.ImageView) bindings[30]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root, which mapBindings used to recognise it, before
        // setRootTag records this binding on the same view.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that DataBindingUtil can look it up from that
        // view later.
        this.setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at the next
        // scheduled pass.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as every other access to mDirtyFlags. Clearing the flag is all there
        // is to do, since nothing is bound.
        synchronized (this) {
            mDirtyFlags = 0;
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
        // There are no variables, so every variableId is rejected by returning false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the lock. requestRebind schedules executePendingBindings instead of
        // running it here.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields no observable is ever registered, so this returns false and never
        // triggers a rebind.
        return false;
    }
}

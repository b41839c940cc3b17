/*
 * Maps 32 id'd views of an item layout with a ConstraintLayout root into ItemPalLayoutBinding and
 * keeps a flag that says whether a rebind is pending. The public constructor runs mapBindings over
 * the view tree into a 33-slot array. The private constructor then passes slots 1 to 32 to the
 * superclass constructor and keeps slot 0 as the root. It also clears the root's tag, stores this
 * binding on the root and calls invalidateAll. invalidateAll sets the flag and asks the base class
 * for a rebind, and executeBindings later only clears it, because no variables or observed fields
 * exist to push into views. invalidateAll, hasPendingBindings and executeBindings touch the flag
 * under the instance lock.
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
public class ItemPalLayoutBindingImpl extends ItemPalLayoutBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null here and fills slots only from
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. The slot numbers must match the indexes
     * the private constructor reads and the casts it applies, or a view lands in the wrong field
     * or a ClassCastException is thrown.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; ids take slots 1 to 32.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.animItemPalInRoom, 1);
        sViewsWithIds.put(R.id.ivItemPalAvatar, 2);
        sViewsWithIds.put(R.id.ivItemPalMentorBg, 3);
        sViewsWithIds.put(R.id.ivItemPalMentorIcon, 4);
        sViewsWithIds.put(R.id.ivItemPalOneImg, 5);
        sViewsWithIds.put(R.id.ivItemPalThreeImg1, 6);
        sViewsWithIds.put(R.id.ivItemPalThreeImg2, 7);
        sViewsWithIds.put(R.id.ivItemPalThreeImg3, 8);
        sViewsWithIds.put(R.id.ivItemPalTwoImg1, 9);
        sViewsWithIds.put(R.id.ivItemPalTwoImg2, 10);
        sViewsWithIds.put(R.id.ivItemPalTypeFlag, 11);
        sViewsWithIds.put(R.id.ivItemPalTypeIcon, 12);
        sViewsWithIds.put(R.id.lavItemPalVoice, 13);
        sViewsWithIds.put(R.id.layoutItemPalBg, 14);
        sViewsWithIds.put(R.id.layoutItemPalMentor, 15);
        sViewsWithIds.put(R.id.layoutItemPalResource, 16);
        sViewsWithIds.put(R.id.layoutItemPalThreeImg, 17);
        sViewsWithIds.put(R.id.layoutItemPalTwoImg, 18);
        sViewsWithIds.put(R.id.layoutItemPalVoice, 19);
        sViewsWithIds.put(R.id.rivItemPalHeadgear, 20);
        sViewsWithIds.put(R.id.svgaItemPalPoke, 21);
        sViewsWithIds.put(R.id.tvItemPalContent, 22);
        sViewsWithIds.put(R.id.tvItemPalMentorTitle, 23);
        sViewsWithIds.put(R.id.tvItemPalName, 24);
        sViewsWithIds.put(R.id.tvItemPalTime, 25);
        sViewsWithIds.put(R.id.tvItemPalVoiceTime, 26);
        sViewsWithIds.put(R.id.viewItemPalInRoom, 27);
        sViewsWithIds.put(R.id.viewItemPalNewUser, 28);
        sViewsWithIds.put(R.id.viewItemPalOnline, 29);
        sViewsWithIds.put(R.id.viewItemPalPrimary, 30);
        sViewsWithIds.put(R.id.viewItemPalSecondary, 31);
        sViewsWithIds.put(R.id.viewItemPalSex, 32);
    }
    /**
     * The root view taken from slot 0; the shown code uses it only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 33: slot 0 for the root plus the 32 mapped ids, so index 32
        // (viewItemPalSex) is the last valid slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ItemPalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout, and a slot left null stays null
        // through the cast. The 0 is the count of observed local fields, which is why
        // onFieldChange never has anything to react to.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[31]
            , (com.jalvetor.mutter.view.GenderDynamicView) bindings[32]
            );
        // The flag has all bits set at this point; invalidateAll below narrows it to the single
        // bit.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the layout tag on the root once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding and later bind calls
        // can find it.
        setRootTag(root);
        // This comes last, so the rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag this binding uses; any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is nonzero from invalidateAll until executeBindings clears it; there are no
            // child bindings to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and object, including null, and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag: with nothing to write into the views, hasPendingBindings turns
            // false after each run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Wires the views of one screen into a binding object that holds no variables and binds no
 * expressions. The public constructor has mapBindings walk the inflated tree and fill a 38-slot
 * array, using sViewsWithIds to put each id at its slot. The private constructor then casts each
 * slot and hands it to the parent class. After construction one dirty bit marks a pending pass,
 * and executeBindings only clears it, so the object's work ends once the view references are
 * stored.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityMentorSquareLayoutBindingImpl extends ActivityMentorSquareLayoutBinding   {

    /**
     * No included layouts are merged into this binding, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids fill 1 through 37 and the array needs 38 entries. Example: tvMentorPalSendName sits
        // at 37, so bindings[37] is the view found by that id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tbTitle, 1);
        sViewsWithIds.put(R.id.srlPal, 2);
        sViewsWithIds.put(R.id.flPalSendCard, 3);
        sViewsWithIds.put(R.id.clPalCard, 4);
        sViewsWithIds.put(R.id.groupPalCardBig, 5);
        sViewsWithIds.put(R.id.tvPalCardType, 6);
        sViewsWithIds.put(R.id.tvPalCardTypePackUp, 7);
        sViewsWithIds.put(R.id.ivPalCardAbout, 8);
        sViewsWithIds.put(R.id.ivPalCardEdit, 9);
        sViewsWithIds.put(R.id.ivPalCardDelete, 10);
        sViewsWithIds.put(R.id.ivPalCardUpdateSelf, 11);
        sViewsWithIds.put(R.id.rivPalCardHeader, 12);
        sViewsWithIds.put(R.id.ivPalCardPalHeadgear, 13);
        sViewsWithIds.put(R.id.tvPalCardName, 14);
        sViewsWithIds.put(R.id.ivPalCardSex, 15);
        sViewsWithIds.put(R.id.vPalCardOnlineState, 16);
        sViewsWithIds.put(R.id.tvPalCardOnlineDes, 17);
        sViewsWithIds.put(R.id.flPalCard, 18);
        sViewsWithIds.put(R.id.rivPalCardOnePic, 19);
        sViewsWithIds.put(R.id.llPalCardTwoPic, 20);
        sViewsWithIds.put(R.id.rivPalCardTwoPicLeft, 21);
        sViewsWithIds.put(R.id.rivPalCardTwoPicRight, 22);
        sViewsWithIds.put(R.id.llPalCardThreePic, 23);
        sViewsWithIds.put(R.id.rivPalCardThreePicLeft, 24);
        sViewsWithIds.put(R.id.rivPalCardThreePicCenter, 25);
        sViewsWithIds.put(R.id.rivPalCardThreePicRight, 26);
        sViewsWithIds.put(R.id.llPalCardVoice, 27);
        sViewsWithIds.put(R.id.lavPalCardVoice, 28);
        sViewsWithIds.put(R.id.tvPalCardVoiceTime, 29);
        sViewsWithIds.put(R.id.tvPalCardContent, 30);
        sViewsWithIds.put(R.id.ivPalCardController, 31);
        sViewsWithIds.put(R.id.tvPalCardPolish, 32);
        sViewsWithIds.put(R.id.srlPalMore, 33);
        sViewsWithIds.put(R.id.rvPal, 34);
        sViewsWithIds.put(R.id.clPalSendCard, 35);
        sViewsWithIds.put(R.id.rivPalSendCardHead, 36);
        sViewsWithIds.put(R.id.tvMentorPalSendName, 37);
    }
    /**
     * Root ConstraintLayout of the layout, kept here because no parent field holds it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMentorSquareLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 38 passed here must be one more than the largest slot in sViewsWithIds, counting
        // slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityMentorSquareLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the matching parent constructor parameter, so the order
        // of these casts must follow that parameter list, not slot order. A view of another type
        // at one of these ids fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (com.jalvetor.mutter.view.GenderDynamicView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[28]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[27]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[12]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[19]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[25]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[24]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[26]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[21]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[22]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[33]
            , (com.jalvetor.mutter.base.custom.BaseToolBar) bindings[1]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[16]
            );
        // Overwritten a moment later by invalidateAll, which leaves only bit 0 set.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag. setRootTag then attaches this binding to the root view, so the
        // library can find the binding again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a pending pass and schedules it, so hasPendingBindings reports true until the
        // first executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets the one flag bit this layout uses and asks the base class to schedule executeBindings.
     * It assigns rather than ORs, because bit 0 is the only bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings write them
        // with, so true means a pass was requested and has not yet cleared them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables here, so every variableId returns true and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are bound, so a field change is never reported as needing a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to apply. Clearing the flags under the lock is the whole pass and ends the
     * pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

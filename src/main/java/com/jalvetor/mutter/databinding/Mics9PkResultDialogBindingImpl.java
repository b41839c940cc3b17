/*
 * Binds the result dialog layout. mapBindings walks the root and fills a 42-slot array: slot 0 is
 * the ConstraintLayout root, slot 1 is filled from a layout tag rather than the id table, and
 * slots 2 to 41 come from the id table. The views go to the base class, a click listener wraps
 * this binding, and the dialog variable is kept in mDialog. The first executeBindings pass,
 * started by invalidateAll, attaches the listener to clickTarget, and a click then calls onClick,
 * which reads the current dialog and dismisses it if one is set. setDialog marks a change, but no
 * view depends on it, so later passes only clear flags.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;

/**
 * Implementing the callback lets the listener built in the constructor call back into onClick on
 * this binding.
 */
public class Mics9PkResultDialogBindingImpl extends Mics9PkResultDialogBinding implements com.jalvetor.mutter.binding.callback.ClickHandler.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The id table runs from slot 2 to slot 41, one below the 42 passed to mapBindings,
        // leaving slot 1 for the tagged view and slot 0 for the root.
        sViewsWithIds.put(R.id.svgaVs, 2);
        sViewsWithIds.put(R.id.bg01, 3);
        sViewsWithIds.put(R.id.redScore, 4);
        sViewsWithIds.put(R.id.blueScore, 5);
        sViewsWithIds.put(R.id.teamTarget1, 6);
        sViewsWithIds.put(R.id.LLTeam, 7);
        sViewsWithIds.put(R.id.LLTeam1, 8);
        sViewsWithIds.put(R.id.teamHead1, 9);
        sViewsWithIds.put(R.id.teamName1, 10);
        sViewsWithIds.put(R.id.teamCount1, 11);
        sViewsWithIds.put(R.id.LLTeam2, 12);
        sViewsWithIds.put(R.id.teamHead2, 13);
        sViewsWithIds.put(R.id.teamName2, 14);
        sViewsWithIds.put(R.id.teamCount2, 15);
        sViewsWithIds.put(R.id.LLTeam3, 16);
        sViewsWithIds.put(R.id.teamHead3, 17);
        sViewsWithIds.put(R.id.teamName3, 18);
        sViewsWithIds.put(R.id.teamCount3, 19);
        sViewsWithIds.put(R.id.LLTeam4, 20);
        sViewsWithIds.put(R.id.teamHead4, 21);
        sViewsWithIds.put(R.id.teamName4, 22);
        sViewsWithIds.put(R.id.teamCount4, 23);
        sViewsWithIds.put(R.id.teamTarget2, 24);
        sViewsWithIds.put(R.id.LLRank, 25);
        sViewsWithIds.put(R.id.LLRank1, 26);
        sViewsWithIds.put(R.id.rankHead1, 27);
        sViewsWithIds.put(R.id.rankName1, 28);
        sViewsWithIds.put(R.id.rankCount1, 29);
        sViewsWithIds.put(R.id.LLRank2, 30);
        sViewsWithIds.put(R.id.rankHead2, 31);
        sViewsWithIds.put(R.id.rankName2, 32);
        sViewsWithIds.put(R.id.rankCount2, 33);
        sViewsWithIds.put(R.id.LLRank3, 34);
        sViewsWithIds.put(R.id.rankHead3, 35);
        sViewsWithIds.put(R.id.rankName3, 36);
        sViewsWithIds.put(R.id.rankCount3, 37);
        sViewsWithIds.put(R.id.LLRank4, 38);
        sViewsWithIds.put(R.id.rankHead4, 39);
        sViewsWithIds.put(R.id.rankName4, 40);
        sViewsWithIds.put(R.id.rankCount4, 41);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView1;

    public Mics9PkResultDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private Mics9PkResultDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the views in its own parameter order, not slot order: slot 25 comes
        // first and slot 2 sits near the end, so match each argument by its cast and index.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[41]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[27]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[31]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[35]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[39]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[9]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[13]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[17]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[24]
            );
        // Clears the tag on the view that the click listener is later attached to.
        this.clickTarget.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1 = new ai.zile.app.base.binding.BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 flag, for the listener binding, since no view is bound to the
                // dialog and flag 0x1 is not needed.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the dialog variable, and any other id is rejected by returning false.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog Dialog) {
        // Stored outside the lock, and onClick reads this field at click time, so a new dialog is
        // used without a rebind.
        this.mDialog = Dialog;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 4 changed, before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // After construction dirtyFlags is 0x2, so this branch attaches the listener. A later
        // setDialog leaves only 0x1, so the test fails and the listener already in place is kept.
        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.clickTarget, mboundView1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // dialog != null
        boolean dialogJavaLangObjectNull = false;
        // dialog
        com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog dialog = mDialog;



        // With no dialog set the click does nothing; otherwise the current dialog is dismissed.
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {




            dialog.dismiss();
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Builds FragmentRoomSettingBinding by mapping 45 view ids to slots 1 to 45. mapBindings finds the
 * views under the ConstraintLayout root, and each slot is cast into the matching superclass
 * parameter. No variables or observable fields are bound, so the only state is mDirtyFlags.
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports whether it is nonzero
 * and executeBindings clears it, each under the object's lock.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class FragmentRoomSettingBindingImpl extends FragmentRoomSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is paired with its slot in the bindings array, and 0 is left for the root. Slot
        // numbers follow this list's order, not the field order, so tvTitle is 1 and vWBottom is
        // 45.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.clTop, 2);
        sViewsWithIds.put(R.id.clRoomInfo, 3);
        sViewsWithIds.put(R.id.ivNoRoomLevelBg, 4);
        sViewsWithIds.put(R.id.ivRoomLevelBg, 5);
        sViewsWithIds.put(R.id.ivRoomLevelPanel, 6);
        sViewsWithIds.put(R.id.vWTopName, 7);
        sViewsWithIds.put(R.id.ivRoomCover, 8);
        sViewsWithIds.put(R.id.tvChangeCover, 9);
        sViewsWithIds.put(R.id.tvRoomName, 10);
        sViewsWithIds.put(R.id.ivEditName, 11);
        sViewsWithIds.put(R.id.tvRoomId, 12);
        sViewsWithIds.put(R.id.ivCopyId, 13);
        sViewsWithIds.put(R.id.vWRoomLeve, 14);
        sViewsWithIds.put(R.id.ivRoomLeve, 15);
        sViewsWithIds.put(R.id.tvRoomLeve, 16);
        sViewsWithIds.put(R.id.tvRoomLeveNum, 17);
        sViewsWithIds.put(R.id.tvRoomLeveProgressBar, 18);
        sViewsWithIds.put(R.id.ivRoomLeveIcon, 19);
        sViewsWithIds.put(R.id.clSetting, 20);
        sViewsWithIds.put(R.id.vWManage, 21);
        sViewsWithIds.put(R.id.tvManageTitle, 22);
        sViewsWithIds.put(R.id.tvManageNum, 23);
        sViewsWithIds.put(R.id.ivManageNumArrow, 24);
        sViewsWithIds.put(R.id.recyclerView, 25);
        sViewsWithIds.put(R.id.roomNoticeLayout, 26);
        sViewsWithIds.put(R.id.lineRoomNotice, 27);
        sViewsWithIds.put(R.id.rlWelcome, 28);
        sViewsWithIds.put(R.id.rlRoomBg, 29);
        sViewsWithIds.put(R.id.rlRoomVest, 30);
        sViewsWithIds.put(R.id.rlVipCard, 31);
        sViewsWithIds.put(R.id.rlBlacklist, 32);
        sViewsWithIds.put(R.id.lineBlacklist, 33);
        sViewsWithIds.put(R.id.clSettingBottom, 34);
        sViewsWithIds.put(R.id.rlReeMic, 35);
        sViewsWithIds.put(R.id.lineReeMic, 36);
        sViewsWithIds.put(R.id.freeMicTv, 37);
        sViewsWithIds.put(R.id.freeMicSwitch, 38);
        sViewsWithIds.put(R.id.rlGuildJoinRoom, 39);
        sViewsWithIds.put(R.id.lineGuildJoinRoom, 40);
        sViewsWithIds.put(R.id.sbGuildJoinRoom, 41);
        sViewsWithIds.put(R.id.rlSong, 42);
        sViewsWithIds.put(R.id.lineSong, 43);
        sViewsWithIds.put(R.id.songSwitch, 44);
        sViewsWithIds.put(R.id.vWBottom, 45);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRoomSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 is the root slot plus the 45 ids, so the array spans indexes 0 to 45.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private FragmentRoomSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: roomInfoLayout comes first but reads slot
        // 3 (clRoomInfo), and titleText reads slot 1. Changing a view's type in the layout without
        // changing its cast here throws ClassCastException on construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.jalvetor.mutter.view.SwitchView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.jalvetor.mutter.view.SwitchView) bindings[41]
            , (com.jalvetor.mutter.view.SwitchView) bindings[44]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[7]
            );
        // Slot 0 is the root view itself, held privately rather than exposed as a field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that the slot-0 view carried when mapBindings found it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the binding can be fetched from that view later.
        setRootTag(root);
        // Runs last, once every field is set, so the requested rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and setting it makes hasPendingBindings return true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with writes from invalidateAll and executeBindings
        // on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since with no observed fields no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is the whole binding step, because no view depends on an expression.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for dialog_room_cp_match. A static table gives each of the layout's view ids a
 * slot from 1 to 52, and the public constructor has mapBindings walk the root's tree into a
 * 53-slot array. The private constructor casts slots 1 to 52 into the parent's fields in the same
 * order and keeps slot 0 as the root. There are no variables or observed fields, so mDirtyFlags is
 * the only state: invalidateAll sets it and requests a rebind, executeBindings zeroes it without
 * writing to any view, and hasPendingBindings is true while it is nonzero.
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
 * Resolves the 52 ids of dialog_room_cp_match once; no variables.
 */
public class DialogRoomCpMatchBindingImpl extends DialogRoomCpMatchBinding {
    /**
     * Null means the layout pulls in no included bindings, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Keys are view ids and values are bindings indexes; the static block fills the table once,
     * and after that it is only read.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Slot 0 is the root of the inflated tree. It is held as a plain View, so no cast checks the
     * root's concrete type.
     */
    @NonNull
    private final View mboundView0;

    /**
     * All bits stay set until the constructor's invalidateAll stores 1. Reads and writes are
     * wrapped in synchronized(this) because Java does not guarantee that writes to a non-volatile
     * long are atomic.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes follow field declaration order, which is string order, so a field's index is not
        // its numeric suffix. For example, avatarSlot1 is 1 and avatarSlot10 is 2, while
        // slotCaption1 is 17 and slotTitle9 is 52.
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot1, 1);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot10, 2);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot11, 3);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot12, 4);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot13, 5);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot14, 6);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot2, 7);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot3, 8);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot4, 9);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot5, 10);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot6, 11);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot7, 12);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot8, 13);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.avatarSlot9, 14);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.clMatch7, 15);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.clMatch9, 16);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption1, 17);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption10, 18);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption11, 19);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption13, 20);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption14, 21);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption15, 22);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption16, 23);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption17, 24);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption19, 25);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption2, 26);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption20, 27);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption21, 28);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption3, 29);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption4, 30);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption5, 31);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption7, 32);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption8, 33);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotCaption9, 34);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle1, 35);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle11, 36);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle12, 37);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle13, 38);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle14, 39);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle15, 40);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle17, 41);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle18, 42);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle19, 43);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle2, 44);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle20, 45);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle21, 46);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle3, 47);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle5, 48);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle6, 49);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle7, 50);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle8, 51);
        DialogRoomCpMatchBindingImpl.sViewsWithIds.put(R.id.slotTitle9, 52);
    }

    public DialogRoomCpMatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 53 is slot 0 for the root plus the 52 slots filled from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 53, DialogRoomCpMatchBindingImpl.sIncludes, DialogRoomCpMatchBindingImpl.sViewsWithIds));
    }

    private DialogRoomCpMatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument after the leading 0 is bindings[k] for the k-th view parameter; for
        // example, bindings[17] becomes slotCaption1 because that is the seventeenth view
        // parameter of the parent constructor. A view whose type differs from its cast throws
        // ClassCastException here. The 0 means no observable fields are registered.
        super(bindingComponent, root, 0, (com.jalvetor.mutter.view.AvatarView) bindings[1], (com.jalvetor.mutter.view.AvatarView) bindings[2], (com.jalvetor.mutter.view.AvatarView) bindings[3], (com.jalvetor.mutter.view.AvatarView) bindings[4], (com.jalvetor.mutter.view.AvatarView) bindings[5], (com.jalvetor.mutter.view.AvatarView) bindings[6], (com.jalvetor.mutter.view.AvatarView) bindings[7], (com.jalvetor.mutter.view.AvatarView) bindings[8], (com.jalvetor.mutter.view.AvatarView) bindings[9], (com.jalvetor.mutter.view.AvatarView) bindings[10], (com.jalvetor.mutter.view.AvatarView) bindings[11], (com.jalvetor.mutter.view.AvatarView) bindings[12], (com.jalvetor.mutter.view.AvatarView) bindings[13], (com.jalvetor.mutter.view.AvatarView) bindings[14], (android.widget.FrameLayout) bindings[15], (android.widget.FrameLayout) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[33], (android.widget.TextView) bindings[34], (android.widget.TextView) bindings[35], (android.widget.TextView) bindings[36], (android.widget.TextView) bindings[37], (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[40], (android.widget.TextView) bindings[41], (android.widget.TextView) bindings[42], (android.widget.TextView) bindings[43], (android.widget.TextView) bindings[44], (android.widget.TextView) bindings[45], (android.widget.TextView) bindings[46], (android.widget.TextView) bindings[47], (android.widget.TextView) bindings[48], (android.widget.TextView) bindings[49], (android.widget.TextView) bindings[50], (android.widget.TextView) bindings[51], (android.widget.TextView) bindings[52]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root, so later
        // lookups of that view's binding return this instance.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and requests the first rebind, which only clears the flag.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No binding expressions exist, so a rebind has nothing to write and just marks the
            // binding clean.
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
        boolean variableSet = true;
        // This binding holds no variables; false tells the caller that variableId was not
        // recognised and the value was dropped.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings instead of running it at once, so
        // hasPendingBindings stays true until that pass runs.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable change ever marks the binding dirty; none are
        // tracked, because the constructor passed a local field count of 0.
        return false;
    }
}

/*
 * Concrete binding for the room lucky bag dialog, rooted at a LinearLayout kept in mboundView0. It
 * maps twenty-four id-bearing views into a twenty-five-slot array and hands them, cast to
 * ConstraintLayout, ImageView, TextView or View, to the DialogRoomLuckyBagBinding constructor. The
 * argument order there, not the slot order, decides which field each view fills. Binding state is
 * a single dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * no variable or observable touches the views.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class DialogRoomLuckyBagBindingImpl extends DialogRoomLuckyBagBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The puts assign slots 1 through 24 in order. The cast list in the private constructor
        // indexes these same numbers, so reordering or inserting a put shifts every later slot and
        // must be mirrored there and in the slot count.
        sViewsWithIds = new SparseIntArray();
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.layout_parent, 1);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.ivHint, 2);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvTitle, 3);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.clCenter, 4);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvTitleCoin, 5);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.vWCoin, 6);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.ivCoin, 7);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvCoinNum, 8);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvObtainTitle, 9);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.ivObtain1, 10);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvObtain1, 11);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.ivObtain2, 12);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvObtain2, 13);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.ivObtain3, 14);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvObtain3, 15);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.vWNotice, 16);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvNoticeTitle, 17);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.ivNotice, 18);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvUnlockPrompt, 19);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.clConfirm, 20);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.ivConfirm, 21);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvConfirm, 22);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.tvPayNum, 23);
        DialogRoomLuckyBagBindingImpl.sViewsWithIds.put(R.id.ivClose, 24);
    }

    public DialogRoomLuckyBagBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // 25 covers the root at slot 0 plus the 24 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, DialogRoomLuckyBagBindingImpl.sIncludes, DialogRoomLuckyBagBindingImpl.sViewsWithIds));
    }

    private DialogRoomLuckyBagBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Arguments run in the parent's parameter order, so slots are taken out of sequence: slot
        // 4 comes first, slot 20 second and slot 1 eleventh. Each cast must match the view class
        // declared in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[20], (ImageView) bindings[24], (ImageView) bindings[7], (ImageView) bindings[21], (ImageView) bindings[2], (ImageView) bindings[18], (ImageView) bindings[10], (ImageView) bindings[12], (ImageView) bindings[14], (ConstraintLayout) bindings[1], (TextView) bindings[8], (TextView) bindings[22], (TextView) bindings[17], (TextView) bindings[11], (TextView) bindings[13], (TextView) bindings[15], (TextView) bindings[9], (TextView) bindings[23], (ImageView) bindings[3], (TextView) bindings[5], (TextView) bindings[19], (View) bindings[6], (View) bindings[16]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag after mapping, then calling setRootTag, leaves the binding
        // reachable from the root view through DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first rebind before the constructor returns.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind only resets the flag.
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
        // Accepts any variable id, ignores the value and reports true.
        return true;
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
        return false;
    }
}

/*
 * Fills DialogFragmentAlreadySongBinding's twenty fields from a single walk of the view tree and
 * keeps the binding's dirty flag. The static block gives each id a slot from 1 to 20. mapBindings
 * then places each view it finds at that slot in a 21-entry array, with the root at 0. The private
 * constructor casts slots 1 to 20 in order into the base constructor, tags the root with this
 * binding and calls invalidateAll, which sets the flag to 1 and requests a rebind that
 * executeBindings answers by clearing it.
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
 * Resolves the 20 ids of dialog_fragment_already_song once; no variables.
 */
public class DialogFragmentAlreadySongBindingImpl extends DialogFragmentAlreadySongBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root is kept as a plain View, so the cast in the constructor accepts any root layout
     * type.
     */
    @NonNull
    private final View mboundView0;

    /**
     * Holds all ones until invalidateAll sets it to 1; 0 means no binding is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.btnChairMike, 1);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivAvatar, 2);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivDelete, 3);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivEmpty, 4);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivPlay, 5);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivPlaying, 6);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivSwitch, 7);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivTop, 8);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivUser, 9);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.ivVendorFlag, 10);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.lyContent, 11);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.refreshLayout, 12);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.rvSongList, 13);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.songVendorFlagView, 14);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.tvAuthorName, 15);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.tvEmpty, 16);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.tvNickName, 17);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.tvNumber, 18);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.tvSongName, 19);
        DialogFragmentAlreadySongBindingImpl.sViewsWithIds.put(R.id.tvUserName, 20);
    }

    public DialogFragmentAlreadySongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 21 is root slot 0 plus 20 ids, one more than the highest index put in the
        // static block, so adding an id needs both a new put and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, DialogFragmentAlreadySongBindingImpl.sIncludes, DialogFragmentAlreadySongBindingImpl.sViewsWithIds));
    }

    private DialogFragmentAlreadySongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the slot numbers, from btnChairMike at 1 to tvUserName at 20;
        // a cast throws ClassCastException if the view in the layout has another type.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (com.airbnb.lottie.LottieAnimationView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[10], (android.view.View) bindings[11], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[12], (androidx.recyclerview.widget.RecyclerView) bindings[13], (android.view.View) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20]);
        this.mboundView0 = (View) bindings[0];
        // Clears the tag read during mapping; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // This runs last, after all fields are set, so the requested rebind sees a complete
        // binding.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
        boolean variableSet = true;
        // Starts true but is cleared unconditionally, so no variable id is recognised and every
        // call returns false.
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
        // The local field count passed to super is 0, so no observed field can report a change.
        return false;
    }
}

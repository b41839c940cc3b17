/*
 * Builds the friend list row's binding from an inflated view tree. mapBindings walks the tree once
 * and collects the root and every view whose id is in sViewsWithIds into one array. The private
 * constructor then hands those slots to the parent's fields. Binding state is one dirtyFlags word:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is set. The UserInfo variable is only stored; executeBindings reads no
 * variable and sets nothing on the views.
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
 * Id'd views only, no stored variables, no observed fields. Binding only clears dirtyFlags.
 */
public class FragmentHomeSeekFriendListItem01BindingImpl extends FragmentHomeSeekFriendListItem01Binding {
    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. The static block fills it
     * before any instance is built.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending. hasPendingBindings, executeBindings and invalidateAll
     * access it under this object's lock.
     */
    private long dirtyFlags;
    /**
     * Slot 0 of the mapped array, kept here because the parent has no field for the root.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvUserName, 2);
        sViewsWithIds.put(R.id.tvOnline, 3);
        sViewsWithIds.put(R.id.onlineDot, 4);
        sViewsWithIds.put(R.id.ivSex, 5);
        sViewsWithIds.put(R.id.tvAgeInfo, 6);
        sViewsWithIds.put(R.id.tvSignature, 7);
        sViewsWithIds.put(R.id.tvTag1, 8);
        sViewsWithIds.put(R.id.tvTag2, 9);
        sViewsWithIds.put(R.id.tvTag3, 10);
        sViewsWithIds.put(R.id.roomTagLayout, 11);
        sViewsWithIds.put(R.id.roomAnimView, 12);
        sViewsWithIds.put(R.id.tvRoomTag, 13);
        sViewsWithIds.put(R.id.tvAction, 14);
        // Slot 15 is the highest slot used, which fixes the array size passed to mapBindings.
        sViewsWithIds.put(R.id.ivHi, 15);
    }

    /**
     * 16 is the array size: the root in slot 0 plus the 15 id'd views in slots 1 to 15. If you add
     * a view with a higher slot to sViewsWithIds, you must raise this count too.
     */
    public FragmentHomeSeekFriendListItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendListItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which has no observed fields to handle.
        // Each cast must agree with the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0,
            (android.widget.ImageView) bindings[1],
            (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.view.View) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.TextView) bindings[6],
            (android.widget.TextView) bindings[7],
            (android.widget.TextView) bindings[8],
            (android.widget.TextView) bindings[9],
            (android.widget.TextView) bindings[10],
            (android.widget.LinearLayout) bindings[11],
            (com.airbnb.lottie.LottieAnimationView) bindings[12],
            (android.widget.TextView) bindings[13],
            (android.widget.TextView) bindings[14],
            (android.widget.ImageView) bindings[15]);
        // Marks everything pending. invalidateAll below narrows the flag to 1, and either value
        // makes hasPendingBindings true.
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain view tag. setRootTag then records this binding on the root view
        // so that later lookups from that view find it.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * True from construction, or from any invalidateAll, until executeBindings runs. The lock
     * makes a write from another thread visible here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * variableId is ignored, and any UserInfo is stored and reported as handled. null fails the
     * instanceof test and returns false, so this method cannot clear the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.home.bean.UserInfo) {
            setUserInfo((com.jalvetor.mutter.ui.home.bean.UserInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * Only stores the value. It does not mark the binding dirty or request a rebind, and no view
     * reads the value.
     */
    @Override
    public void setUserInfo(@Nullable com.jalvetor.mutter.ui.home.bean.UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * Always false, because the local field count is 0 and no field is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending flag and touches no view, so a rebind only ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * The flag is set before requestRebind so that hasPendingBindings is already true when the
     * scheduled pass checks it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}

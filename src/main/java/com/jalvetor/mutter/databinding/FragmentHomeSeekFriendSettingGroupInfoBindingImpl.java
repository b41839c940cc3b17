/*
 * Builds the group info settings binding and routes taps on four views to the activity variable.
 * The constructor maps the root and four id'd views into five slots. It keeps tvDisband in a
 * private field because the parent has none for it, and it creates four click callbacks, numbered
 * 1 to 4, that all report to this object's onClick. Each executeBindings pass clears the pending
 * flag and installs one callback per view. onClick then reads mActivity at tap time and picks the
 * activity method by the callback's number. The name and announcement views share
 * navigateToSettingInfo and are told apart by its argument, 1 or 2.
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
 * Id'd views and the activity variable: the head picture, name, announcement and disband views
 * forward their taps to the SettingGroupInfoActivity given to setActivity. No observed fields.
 */
public class FragmentHomeSeekFriendSettingGroupInfoBindingImpl extends FragmentHomeSeekFriendSettingGroupInfoBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-rebind flag, set to 1 by invalidateAll and cleared by executeBindings.
     */
    private long dirtyFlags;

    /**
     * Held here rather than in the parent, whose constructor takes only three views. It fills slot
     * 4 of the mapped array.
     */
    @NonNull
    private final android.widget.TextView tvDisband;

    // listeners: 1 pickGroupAvatar, 2 navigateToSettingInfo(1), 3 navigateToSettingInfo(2), 4 showDisbandDialog
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback1;
    /**
     * Source id 2, installed on tvClanName.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback2;
    /**
     * Source id 3, installed on tvClanAnnouncement.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback3;
    /**
     * Source id 4, installed on tvDisband.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallback4;
    /**
     * Slot 0 of the mapped array; the parent has no field for the root.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.ivClanHeadPic, 1);
        sViewsWithIds.put(R.id.tvClanName, 2);
        sViewsWithIds.put(R.id.tvClanAnnouncement, 3);
        // tvDisband takes slot 4, after the parent's views at 1 to 3, so one pass over the tree
        // finds all four.
        sViewsWithIds.put(R.id.tvDisband, 4);
    }

    public FragmentHomeSeekFriendSettingGroupInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root at slot 0 plus the four id'd views at slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendSettingGroupInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 1 to 3 go to the parent; slot 4 is taken below.
        super(bindingComponent, root, 0,
            (android.widget.ImageView) bindings[1],
            (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[3]);
        // Pending from construction; invalidateAll below sets the flag to 1.
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on the root view.
        this.rootLayout.setTag((Object) null);
        // The cast must match the layout's view type, or construction throws ClassCastException.
        this.tvDisband = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // The number given to each ClickHandler is the sourceId that onClick switches on. Changing
        // a number here without changing the matching case there sends the tap to another action,
        // or to none.
        mCallback1 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        mCallback2 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 2);
        mCallback3 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 3);
        mCallback4 = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 4);
        // Schedules the first executeBindings pass, which installs all four callbacks.
        invalidateAll();
    }

    /**
     * True until executeBindings clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * variableId is ignored, and only a SettingGroupInfoActivity is accepted. null returns false
     * and keeps the current activity.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity) {
            setActivity((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity) variable);
            return true;
        }
        return false;
    }

    /**
     * Only stores the value. onClick reads it at tap time, so no rebind is needed for a new
     * activity to receive taps.
     */
    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Always false, because the local field count is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Installs each callback on its view on every pass. The pairing (1 head picture, 2 name, 3
     * announcement, 4 disband) must stay in step with the cases in onClick.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The handlers read the variable at click time.
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivClanHeadPic, this.mCallback1);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvClanName, this.mCallback2);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvClanAnnouncement, this.mCallback3);
        ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvDisband, this.mCallback4);
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null variable makes the tap a no-op.
        com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity target = this.mActivity;
        if (target == null) {
            return;
        }
        // For example, a tap on tvClanAnnouncement arrives as sourceId 3 from mCallback3 and calls
        // navigateToSettingInfo(2). An id outside 1 to 4 matches no case and does nothing.
        switch (sourceId) {
            case 1:
                target.pickGroupAvatar();
                break;
            case 2:
                target.navigateToSettingInfo(1);
                break;
            case 3:
                target.navigateToSettingInfo(2);
                break;
            case 4:
                target.showDisbandDialog();
                break;
        }
    }

    /**
     * The flag is set before requestRebind so that the scheduled pass finds work pending.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}

/*
 * Drives a user-card dialog layout: it maps 39 views, wires seven clickable views to one callback
 * and forwards each click to the bound UserCardBottomDialog. Each of the seven listeners is built
 * with this binding and its own number from 1 to 7, and onClick switches on that number to choose
 * the action. The only bindable variable is the dialog, stored through setDialog. executeBindings
 * attaches the listeners only when the full-invalidate bit is set. Each click reads the dialog
 * field when it happens, so a new dialog needs no rebind, and a null dialog makes every click do
 * nothing.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.game.dialog.UserCardBottomDialog;

public class DialogGameUserCardBindingImpl extends DialogGameUserCardBinding implements com.jalvetor.mutter.binding.callback.ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 8 to 38 of the binding array; slots 1 to 7 have no entry, so
        // mapBindings finds those views through their layout binding tags, and slot 0 holds the
        // root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.v_panel, 8);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.ivSVGAImageView, 9);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.sign, 10);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.ivAvatarRedCP, 11);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.ivAvatarRedCP2, 12);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.id_room_tv_id_id, 13);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.value_view_cp_view_id, 14);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.ivUserNew, 15);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.userTitle, 16);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tv_name_id, 17);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.iv_level_label, 18);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tv_u_level, 19);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.iv_noble, 20);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.useriv_gender_id, 21);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.place, 22);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tv_user_age_userinfo_city_id, 23);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.groupUTag, 24);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.soulMatchProgress, 25);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.soulMatchTv, 26);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.soulMatchPercent, 27);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.matchGroup, 28);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tvUTag1, 29);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tvUTag2, 30);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tvUTag3, 31);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.ivUTagMore, 32);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tv_user_wealth_id, 33);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tv_wealth_unit, 34);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tv_user_charm_id, 35);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tv_charm_unit, 36);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.ll_operate, 37);
        sViewsWithIds.put(com.jalvetor.coolcp.R.id.tv_user_msg_id, 38);
    }

    // listeners
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView1;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView2;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView3;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView4;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView5;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView6;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView7;

    public DialogGameUserCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 slots: the root, seven tagged clickable views and 31 id-mapped views (slots 8 to 38).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private DialogGameUserCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the parent in its parameter order, so the slot numbers here do not run in
        // sequence; each cast throws ClassCastException if the view type at that slot in the
        // layout changes.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.view.View) bindings[24]
                , (android.widget.TextView) bindings[13]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[11]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[12]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[20]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
                , (android.widget.ImageView) bindings[32]
                , (com.jalvetor.mutter.view.AvatarView) bindings[2]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.constraintlayout.widget.Group) bindings[28]
                , (android.widget.Space) bindings[22]
                , (android.view.View) bindings[10]
                , (android.widget.TextView) bindings[27]
                , (android.widget.ProgressBar) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[34]
                , (android.widget.ImageView) bindings[16]
                , (com.jalvetor.mutter.view.GenderView) bindings[21]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[1]
                , (com.jalvetor.mutter.view.CpValueView) bindings[14]
        );
        // Clears the binding tags on the root and on the seven clickable views, the ones found by
        // tag rather than by id, before setRootTag links the root to this binding.
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.followButton.setTag(null);
        this.unfollowButton.setTag(null);
        this.chatButton.setTag(null);
        this.giftButton.setTag(null);
        this.tvReport.setTag(null);
        this.viewDismiss.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 1);
        // Each listener carries a distinct number that executeBindings pairs with a view and
        // onClick maps to an action: 1 dismiss, 2 userCenter, 3 report, 4 presentGift, 5 follow, 6
        // unfollow, 7 msg. The creation order does not matter, only the numbers.
        mboundView6 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 6);
        mboundView4 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 4);
        mboundView2 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 2);
        mboundView7 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 7);
        mboundView5 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 5);
        mboundView3 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 3);
        // Runs after the listeners exist and sets the full-invalidate bit, so the first
        // executeBindings pass has all seven to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 means rebind everything; the assignment replaces any pending 0x1 from setDialog,
            // which executeBindings never reads.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, 0x1 or 0x2, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted, and it is routed to setDialog; a non-null value of
        // another type throws ClassCastException at the cast, and any other id returns false
        // without storing anything.
        if (4 == variableId) {
            setDialog((UserCardBottomDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.game.dialog.UserCardBottomDialog Dialog) {
        // Stores the dialog, sets bit 0x1, notifies observers of property 4 and schedules a
        // rebind. Click handlers read this field when a click happens, so the new dialog takes
        // effect even though executeBindings skips bit 0x1.
        this.dialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidate. Example: after construction the flags
        // are 0x2, so the first pass binds all seven; a later setDialog leaves 0x1, and 0x1 & 0x2
        // is 0, so that pass attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.bindOnClick(this.avatarView, mboundView2);
            BindingAdapters.bindOnClick(this.followButton, mboundView5);
            BindingAdapters.bindOnClick(this.unfollowButton, mboundView6);
            BindingAdapters.bindOnClick(this.chatButton, mboundView7);
            BindingAdapters.bindOnClick(this.giftButton, mboundView4);
            BindingAdapters.bindOnClick(this.tvReport, mboundView3);
            BindingAdapters.bindOnClick(this.viewDismiss, mboundView1);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number the listener was built with; a number outside 1 to 7 matches no
        // case and the click does nothing.
        switch (sourceId) {
            // Listener 1, attached to viewDismiss, dismisses the dialog.
            case 1: {
                // Dialog != null
                boolean JavaDialogNull = false;
                // Dialog
                android.app.Dialog Dialog = dialog;


                // The field is copied into a local once so the null check and the call use the
                // same reference; dismiss needs only the platform Dialog type.
                JavaDialogNull = (Dialog) != (null);
                // With no dialog bound, for example before setDialog runs, the click is ignored;
                // every case below applies the same check.
                if (JavaDialogNull) {


                    Dialog.dismiss();
                }
                break;
            }
            // Listener 2, attached to avatarView, calls userCenter.
            case 2: {
                // Dialog
                com.jalvetor.mutter.game.dialog.UserCardBottomDialog Dialog = dialog;
                // Dialog != null
                boolean JavaDialogNull = false;


                JavaDialogNull = (Dialog) != (null);
                if (JavaDialogNull) {


                    Dialog.userCenter();
                }
                break;
            }
            // Listener 3, attached to tvReport, calls report.
            case 3: {
                // Dialog
                com.jalvetor.mutter.game.dialog.UserCardBottomDialog Dialog = dialog;
                // Dialog != null
                boolean JavaDialogNull = false;


                JavaDialogNull = (Dialog) != (null);
                if (JavaDialogNull) {


                    Dialog.report();
                }
                break;
            }
            // Listener 4, attached to giftButton, calls presentGift.
            case 4: {
                // Dialog
                com.jalvetor.mutter.game.dialog.UserCardBottomDialog Dialog = dialog;
                // Dialog != null
                boolean JavaDialogNull = false;


                JavaDialogNull = (Dialog) != (null);
                if (JavaDialogNull) {


                    Dialog.presentGift();
                }
                break;
            }
            // Listener 5, attached to followButton, calls follow.
            case 5: {
                // Dialog
                com.jalvetor.mutter.game.dialog.UserCardBottomDialog Dialog = dialog;
                // Dialog != null
                boolean JavaDialogNull = false;


                JavaDialogNull = (Dialog) != (null);
                if (JavaDialogNull) {


                    Dialog.follow();
                }
                break;
            }
            // Listener 6, attached to unfollowButton, calls unfollow.
            case 6: {
                // Dialog
                com.jalvetor.mutter.game.dialog.UserCardBottomDialog Dialog = dialog;
                // Dialog != null
                boolean JavaDialogNull = false;


                JavaDialogNull = (Dialog) != (null);
                if (JavaDialogNull) {


                    Dialog.unfollow();
                }
                break;
            }
            // Listener 7, attached to chatButton, calls msg.
            case 7: {
                // Dialog != null
                boolean JavaDialogNull = false;
                // Dialog
                com.jalvetor.mutter.game.dialog.UserCardBottomDialog Dialog = dialog;


                JavaDialogNull = (Dialog) != (null);
                if (JavaDialogNull) {


                    Dialog.msg();
                }
                break;
            }
        }
    }


    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

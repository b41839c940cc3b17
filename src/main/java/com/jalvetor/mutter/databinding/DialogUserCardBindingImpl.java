/*
 * Implements the user-card binding. mapBindings fills a 38-slot array from the inflated tree, and
 * the private constructor casts slots 1 to 37 into the superclass fields and builds seven
 * ClickHandler callbacks numbered 1 to 7. The first executeBindings attaches these callbacks to
 * the avatar, chat, gift, follow, followed, contract and report views. A tap comes back through
 * onClick with its number, which reads the current dialog and calls the matching method. The dirty
 * flag is the only shared state; it is guarded by synchronized (this), set by invalidateAll and
 * consumed by executeBindings.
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
 * Id'd views and the dialog variable: the avatar, chat, gift, follow, followed, contract and report
 * views forward their taps to the UserCardDialog given to setDialog. No observed fields.
 */
public class DialogUserCardBindingImpl extends DialogUserCardBinding implements com.jalvetor.mutter.generated.callback.ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * This is the pending-rebind flag. executeBindings reads and clears it in one locked step.
     */
    private long dirtyFlags;
    /**
     * Slot 0, the root FrameLayout; it is kept apart from the id'd views passed to the superclass.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners: 1 openProfile, 2 chatWithUser, 3 sendGiftEvent, 4 followUser, 5 showMoreMenu, 6
    // openContractProfiles, 7 reportUser
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackProfile;
    /**
     * Each callback is built once in the constructor with a fixed source id and never replaced, so
     * a later rebind reattaches the same objects.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackChat;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackGift;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackFollow;
    /**
     * Named for tvFollowed, which it is attached to, but its id 5 routes the tap to showMoreMenu.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackFollowed;
    /**
     * Attached to cpContainer; its id 6 routes the tap to openContractProfiles.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackContract;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackReport;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.avatarView, 1);
        sViewsWithIds.put(R.id.btnChat, 2);
        sViewsWithIds.put(R.id.btnSendGift, 3);
        sViewsWithIds.put(R.id.cpContainer, 4);
        sViewsWithIds.put(R.id.cpLevelContainer, 5);
        sViewsWithIds.put(R.id.cpValueView, 6);
        sViewsWithIds.put(R.id.ivCpAvatar, 7);
        sViewsWithIds.put(R.id.ivCpBackground, 8);
        sViewsWithIds.put(R.id.ivCpSelfAvatar, 9);
        sViewsWithIds.put(R.id.ivLevelBadge, 10);
        sViewsWithIds.put(R.id.ivNewUser, 11);
        sViewsWithIds.put(R.id.ivNobleIcon, 12);
        sViewsWithIds.put(R.id.ivUserTitle, 13);
        sViewsWithIds.put(R.id.matchRateContainer, 14);
        sViewsWithIds.put(R.id.pbMatchRate, 15);
        sViewsWithIds.put(R.id.sexView, 16);
        sViewsWithIds.put(R.id.svgaCardBackground, 17);
        sViewsWithIds.put(R.id.svgaRing, 18);
        sViewsWithIds.put(R.id.svgaRingBackground, 19);
        sViewsWithIds.put(R.id.tagContainer, 20);
        sViewsWithIds.put(R.id.tvBlocked, 21);
        sViewsWithIds.put(R.id.tvCharm, 22);
        sViewsWithIds.put(R.id.tvContractLevel, 23);
        sViewsWithIds.put(R.id.tvContractName, 24);
        sViewsWithIds.put(R.id.tvFollow, 25);
        sViewsWithIds.put(R.id.tvFollowed, 26);
        sViewsWithIds.put(R.id.tvMatchRate, 27);
        sViewsWithIds.put(R.id.tvRingLevel, 28);
        sViewsWithIds.put(R.id.tvTag1, 29);
        sViewsWithIds.put(R.id.tvTag2, 30);
        sViewsWithIds.put(R.id.tvTag3, 31);
        sViewsWithIds.put(R.id.tvUserDesc, 32);
        sViewsWithIds.put(R.id.tvUserId, 33);
        sViewsWithIds.put(R.id.tvUserLevel, 34);
        sViewsWithIds.put(R.id.tvUserName, 35);
        sViewsWithIds.put(R.id.tvWealth, 36);
        sViewsWithIds.put(R.id.tvReport, 37);
    }

    public DialogUserCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 slots: the root plus the 37 ids, the highest being tvReport at 37.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private DialogUserCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (com.jalvetor.mutter.view.AvatarView) bindings[1],
            (android.view.View) bindings[2],
            (android.view.View) bindings[3],
            (android.view.View) bindings[4],
            (android.view.View) bindings[5],
            (com.jalvetor.mutter.view.CpValueView) bindings[6],
            (android.widget.ImageView) bindings[7],
            (android.widget.ImageView) bindings[8],
            (android.widget.ImageView) bindings[9],
            (android.widget.ImageView) bindings[10],
            (android.widget.ImageView) bindings[11],
            (android.widget.ImageView) bindings[12],
            (android.widget.ImageView) bindings[13],
            (android.view.View) bindings[14],
            (android.widget.ProgressBar) bindings[15],
            (com.jalvetor.mutter.view.GenderView) bindings[16],
            (com.opensource.svgaplayer.SVGAImageView) bindings[17],
            (com.opensource.svgaplayer.SVGAImageView) bindings[18],
            (com.opensource.svgaplayer.SVGAImageView) bindings[19],
            (android.view.View) bindings[20],
            (android.widget.TextView) bindings[21],
            (android.widget.TextView) bindings[22],
            (android.widget.TextView) bindings[23],
            (android.widget.TextView) bindings[24],
            (android.widget.TextView) bindings[25],
            (android.widget.TextView) bindings[26],
            (android.widget.TextView) bindings[27],
            (android.widget.TextView) bindings[28],
            (android.widget.TextView) bindings[29],
            (android.widget.TextView) bindings[30],
            (android.widget.TextView) bindings[31],
            (android.widget.TextView) bindings[32],
            (android.widget.TextView) bindings[33],
            (android.widget.TextView) bindings[34],
            (android.widget.TextView) bindings[35],
            (android.widget.TextView) bindings[36],
            (android.widget.TextView) bindings[37]);
        // Replaced with 1 by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1;
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root tag left for mapBindings; setRootTag then stores this binding on the
        // root view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // The second argument is the sourceId that onClick switches on, so it must match a case
        // there; for example, 1 reaches openProfile.
        mCallbackProfile = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 1);
        mCallbackChat = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 2);
        mCallbackGift = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 3);
        mCallbackFollow = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 4);
        mCallbackFollowed = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 5);
        mCallbackContract = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 6);
        mCallbackReport = new com.jalvetor.mutter.generated.callback.ClickHandler(this, 7);
        // Runs last, after the callbacks exist, because the rebind it requests attaches them.
        invalidateAll();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.home.dialog.UserCardDialog) {
            setDialog((com.jalvetor.mutter.ui.home.dialog.UserCardDialog) variable);
            return true;
        }
        // A null variable fails the instanceof check and lands here, so setVariable cannot clear
        // the dialog; use setDialog(null) for that.
        return false;
    }

    /**
     * Only stores the dialog, with no dirty flag and no rebind. That is enough because onClick
     * reads mDialog on each tap.
     */
    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.home.dialog.UserCardDialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the flag together means an invalidateAll that arrives during the
            // attach below sets it again and schedules another pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The handlers read this.mDialog at click time, so the listeners are attached once.
        if (flags != 0) {
            // Example: after construction flags is 1, so all seven listeners are attached. A
            // second call with no invalidateAll in between sees 0 and attaches nothing.
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.avatarView, this.mCallbackProfile);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.btnChat, this.mCallbackChat);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.btnSendGift, this.mCallbackGift);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvFollow, this.mCallbackFollow);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvFollowed, this.mCallbackFollowed);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.cpContainer, this.mCallbackContract);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvReport, this.mCallbackReport);
        }
    }

    /**
     * Called with the id a ClickHandler was built with. The dialog is read once into a local, so
     * the null check and the call below use the same instance even if setDialog runs meanwhile.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null dialog makes the tap a no-op.
        com.jalvetor.mutter.ui.home.dialog.UserCardDialog dialog = this.mDialog;
        if (dialog == null) {
            return;
        }
        // An id outside 1 to 7 matches no case, and the tap is ignored.
        switch (sourceId) {
            case 1:
                dialog.openProfile();
                break;
            case 2:
                dialog.chatWithUser();
                break;
            case 3:
                dialog.sendGiftEvent();
                break;
            case 4:
                dialog.followUser();
                break;
            // Reached from tvFollowed, whose callback carries id 5.
            case 5:
                dialog.showMoreMenu();
                break;
            case 6:
                dialog.openContractProfiles();
                break;
            case 7:
                dialog.reportUser();
                break;
        }
    }

    /**
     * Sets the flag to 1 under the lock but calls requestRebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}

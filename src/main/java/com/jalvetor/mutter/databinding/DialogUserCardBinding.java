/*
 * Declares the 37 typed view fields of the dialog_user_card layout, the bindable UserCardDialog
 * variable, and the static inflate and bind entry points. A concrete subclass maps the inflated
 * tree, passes each view through the protected constructor in slot order, and implements
 * setDialog. The views wired to taps in that subclass send them to the dialog held in mDialog. The
 * inflate overloads resolve the layout through ViewDataBinding.inflateInternal and fill in the
 * default component and a null, unattached parent when these are left out.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of dialog_user_card.
 */
public abstract class DialogUserCardBinding extends ViewDataBinding {
    /**
     * Filled from slot 1 of the subclass's map; its taps reach UserCardDialog.openProfile through
     * the subclass's click callbacks.
     */
    @NonNull
    public final com.jalvetor.mutter.view.AvatarView avatarView;

    /**
     * Its taps reach chatWithUser on the current dialog.
     */
    @NonNull
    public final android.view.View btnChat;

    /**
     * Its taps reach sendGiftEvent on the current dialog.
     */
    @NonNull
    public final android.view.View btnSendGift;

    /**
     * Its taps reach openContractProfiles through the callback with source id 6.
     */
    @NonNull
    public final android.view.View cpContainer;

    @NonNull
    public final android.view.View cpLevelContainer;

    @NonNull
    public final com.jalvetor.mutter.view.CpValueView cpValueView;

    @NonNull
    public final android.widget.ImageView ivCpAvatar;

    @NonNull
    public final android.widget.ImageView ivCpBackground;

    @NonNull
    public final android.widget.ImageView ivCpSelfAvatar;

    @NonNull
    public final android.widget.ImageView ivLevelBadge;

    @NonNull
    public final android.widget.ImageView ivNewUser;

    @NonNull
    public final android.widget.ImageView ivNobleIcon;

    @NonNull
    public final android.widget.ImageView ivUserTitle;

    @NonNull
    public final android.view.View matchRateContainer;

    @NonNull
    public final android.widget.ProgressBar pbMatchRate;

    @NonNull
    public final com.jalvetor.mutter.view.GenderView sexView;

    /**
     * Must be an SVGAImageView in the layout, because the subclass casts slot 17 to this type.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaCardBackground;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaRing;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaRingBackground;

    @NonNull
    public final android.view.View tagContainer;

    @NonNull
    public final android.widget.TextView tvBlocked;

    @NonNull
    public final android.widget.TextView tvCharm;

    @NonNull
    public final android.widget.TextView tvContractLevel;

    @NonNull
    public final android.widget.TextView tvContractName;

    /**
     * Its taps reach followUser through the callback with source id 4.
     */
    @NonNull
    public final android.widget.TextView tvFollow;

    /**
     * Its taps reach showMoreMenu, not a follow method, because the subclass attaches the callback
     * with source id 5 here.
     */
    @NonNull
    public final android.widget.TextView tvFollowed;

    @NonNull
    public final android.widget.TextView tvMatchRate;

    @NonNull
    public final android.widget.TextView tvRingLevel;

    @NonNull
    public final android.widget.TextView tvTag1;

    @NonNull
    public final android.widget.TextView tvTag2;

    @NonNull
    public final android.widget.TextView tvTag3;

    @NonNull
    public final android.widget.TextView tvUserDesc;

    @NonNull
    public final android.widget.TextView tvUserId;

    @NonNull
    public final android.widget.TextView tvUserLevel;

    @NonNull
    public final android.widget.TextView tvUserName;

    @NonNull
    public final android.widget.TextView tvWealth;

    /**
     * Last in both the constructor and the subclass's slots (37); its taps reach reportUser.
     */
    @NonNull
    public final android.widget.TextView tvReport;

    /**
     * Null until setDialog runs. The subclass reads it on every tap, so a new dialog takes effect
     * without a rebind.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.dialog.UserCardDialog mDialog;

    /**
     * Parameters arrive in the same order as the subclass's slots 1 to 37 and are stored
     * unchanged. Reordering either side would put a view in the wrong field or fail a cast.
     */
    protected DialogUserCardBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.AvatarView avatarView, android.view.View btnChat, android.view.View btnSendGift, android.view.View cpContainer, android.view.View cpLevelContainer, com.jalvetor.mutter.view.CpValueView cpValueView, android.widget.ImageView ivCpAvatar, android.widget.ImageView ivCpBackground, android.widget.ImageView ivCpSelfAvatar, android.widget.ImageView ivLevelBadge, android.widget.ImageView ivNewUser, android.widget.ImageView ivNobleIcon, android.widget.ImageView ivUserTitle, android.view.View matchRateContainer, android.widget.ProgressBar pbMatchRate, com.jalvetor.mutter.view.GenderView sexView, com.opensource.svgaplayer.SVGAImageView svgaCardBackground, com.opensource.svgaplayer.SVGAImageView svgaRing, com.opensource.svgaplayer.SVGAImageView svgaRingBackground, android.view.View tagContainer, android.widget.TextView tvBlocked, android.widget.TextView tvCharm, android.widget.TextView tvContractLevel, android.widget.TextView tvContractName, android.widget.TextView tvFollow, android.widget.TextView tvFollowed, android.widget.TextView tvMatchRate, android.widget.TextView tvRingLevel, android.widget.TextView tvTag1, android.widget.TextView tvTag2, android.widget.TextView tvTag3, android.widget.TextView tvUserDesc, android.widget.TextView tvUserId, android.widget.TextView tvUserLevel, android.widget.TextView tvUserName, android.widget.TextView tvWealth, android.widget.TextView tvReport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.btnChat = btnChat;
        this.btnSendGift = btnSendGift;
        this.cpContainer = cpContainer;
        this.cpLevelContainer = cpLevelContainer;
        this.cpValueView = cpValueView;
        this.ivCpAvatar = ivCpAvatar;
        this.ivCpBackground = ivCpBackground;
        this.ivCpSelfAvatar = ivCpSelfAvatar;
        this.ivLevelBadge = ivLevelBadge;
        this.ivNewUser = ivNewUser;
        this.ivNobleIcon = ivNobleIcon;
        this.ivUserTitle = ivUserTitle;
        this.matchRateContainer = matchRateContainer;
        this.pbMatchRate = pbMatchRate;
        this.sexView = sexView;
        this.svgaCardBackground = svgaCardBackground;
        this.svgaRing = svgaRing;
        this.svgaRingBackground = svgaRingBackground;
        this.tagContainer = tagContainer;
        this.tvBlocked = tvBlocked;
        this.tvCharm = tvCharm;
        this.tvContractLevel = tvContractLevel;
        this.tvContractName = tvContractName;
        this.tvFollow = tvFollow;
        this.tvFollowed = tvFollowed;
        this.tvMatchRate = tvMatchRate;
        this.tvRingLevel = tvRingLevel;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
        this.tvUserDesc = tvUserDesc;
        this.tvUserId = tvUserId;
        this.tvUserLevel = tvUserLevel;
        this.tvUserName = tvUserName;
        this.tvWealth = tvWealth;
        this.tvReport = tvReport;
    }

    /**
     * The subclass implements this by only storing the dialog; it neither marks the binding dirty
     * nor requests a rebind.
     */
    public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.home.dialog.UserCardDialog dialog);

    /**
     * Returns null before setDialog is called and after setDialog(null).
     */
    @Nullable
    public com.jalvetor.mutter.ui.home.dialog.UserCardDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static DialogUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal building the binding registered for dialog_user_card.
        return (DialogUserCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_user_card, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view itself.
     */
    @NonNull
    public static DialogUserCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogUserCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_user_card, null, false, component);
    }

    /**
     * Uses the default component, which is null unless one was set on DataBindingUtil.
     */
    public static DialogUserCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogUserCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogUserCardBinding) bind(component, view, R.layout.dialog_user_card);
    }
}

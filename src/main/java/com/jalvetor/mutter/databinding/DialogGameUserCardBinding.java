/*
 * Gives typed access to the views of the dialog_game_user_card layout and to one data variable,
 * the UserCardBottomDialog that drives the card. A concrete subclass locates the 39 views and
 * hands them to the protected constructor in its exact parameter order. It also implements
 * setDialog, which fills the protected dialog field that getDialog returns. The static inflate
 * methods build a fresh view tree from that layout through DataBindingUtil, while bind wraps a
 * tree that was already inflated from it. Callers read the public final view fields directly.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding of layout/dialog_game_user_card, the user card of the game room (UserCardBottomDialog).
 * The class was missing from the tree; it is rebuilt from DialogGameUserCardBindingImpl: the fields
 * follow the order of the Impl's constructor call, and each is named as UserCardBottomDialog reads
 * it (the layout id it stands for is noted on the field).
 */
public abstract class DialogGameUserCardBinding extends ViewDataBinding {
    /** slot 0, found by its tag */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /** id groupUTag */
    @NonNull
    public final android.view.View soulTagLayout;

    /** id id_room_tv_id_id */
    @NonNull
    public final android.widget.TextView idText;

    /** id ivAvatarRedCP */
    @NonNull
    public final com.jalvetor.mutter.view.RoundImageView contractAvatar;

    /** id ivAvatarRedCP2 */
    @NonNull
    public final com.jalvetor.mutter.view.RoundImageView contractFrame;

    /** id iv_level_label */
    @NonNull
    public final android.widget.ImageView levelBadge;

    /** id iv_noble */
    @NonNull
    public final android.widget.ImageView nobleIcon;

    /** id ivSVGAImageView */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView businessCardSvga;

    /** id ivUTagMore */
    @NonNull
    public final android.widget.ImageView ivUTagMore;

    /** slot 2, found by its tag */
    @NonNull
    public final com.jalvetor.mutter.view.AvatarView avatarView;

    /** id ivUserNew */
    @NonNull
    public final android.widget.ImageView newUserTag;

    /** id ll_operate */
    @NonNull
    public final android.widget.LinearLayout groupJoinLayout;

    /** slot 5, found by its tag */
    @NonNull
    public final android.widget.LinearLayout followButton;

    /** slot 6, found by its tag */
    @NonNull
    public final android.widget.LinearLayout unfollowButton;

    /** slot 7, found by its tag */
    @NonNull
    public final android.widget.LinearLayout chatButton;

    /** slot 4, found by its tag */
    @NonNull
    public final android.widget.LinearLayout giftButton;

    /** id matchGroup */
    @NonNull
    public final androidx.constraintlayout.widget.Group matchRateLayout;

    /** id place */
    @NonNull
    public final android.widget.Space place;

    /** id sign */
    @NonNull
    public final android.view.View sign;

    /** id soulMatchPercent */
    @NonNull
    public final android.widget.TextView matchRateText;

    /** id soulMatchProgress */
    @NonNull
    public final android.widget.ProgressBar matchRateProgress;

    /** id soulMatchTv */
    @NonNull
    public final android.widget.TextView soulMatchTv;

    /** id tv_charm_unit */
    @NonNull
    public final android.widget.TextView tvCharmUnit;

    /** id tv_name_id */
    @NonNull
    public final android.widget.TextView userNameText;

    /** slot 3, found by its tag */
    @NonNull
    public final android.widget.TextView tvReport;

    /** id tv_u_level */
    @NonNull
    public final android.widget.TextView levelText;

    /** id tvUTag1 */
    @NonNull
    public final android.widget.TextView soulTagFirst;

    /** id tvUTag2 */
    @NonNull
    public final android.widget.TextView soulTagSecond;

    /** id tvUTag3 */
    @NonNull
    public final android.widget.TextView soulTagThird;

    /** id tv_user_age_userinfo_city_id */
    @NonNull
    public final android.widget.TextView ageCityText;

    /** id tv_user_charm_id */
    @NonNull
    public final android.widget.TextView charmText;

    /** id tv_user_msg_id */
    @NonNull
    public final android.widget.TextView tvUserMsgId;

    /** id tv_user_wealth_id */
    @NonNull
    public final android.widget.TextView wealthText;

    /** id tv_wealth_unit */
    @NonNull
    public final android.widget.TextView tvWealthUnit;

    /** id userTitle */
    @NonNull
    public final android.widget.ImageView userTitleBg;

    /** id useriv_gender_id */
    @NonNull
    public final com.jalvetor.mutter.view.GenderView sexView;

    /** id v_panel */
    @NonNull
    public final android.view.View vPanel;

    /** slot 1, found by its tag */
    @NonNull
    public final android.view.View viewDismiss;

    /** id value_view_cp_view_id */
    @NonNull
    public final com.jalvetor.mutter.view.CpValueView cpValueView;

    /**
     * It is null until the subclass's setDialog stores a value, so code reading it through
     * getDialog must allow for null.
     */
    @Nullable
    protected com.jalvetor.mutter.game.dialog.UserCardBottomDialog dialog;

    /**
     * Each view parameter lands in the final field of the same name, so the subclass must pass
     * them in exactly this order. Swapping two parameters of the same type, for example the three
     * soulTag text views, would compile but point the fields at the wrong views. _localFieldCount
     * tells the base class how many observable fields the subclass will watch.
     */
    protected DialogGameUserCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            android.view.View soulTagLayout,
            android.widget.TextView idText,
            com.jalvetor.mutter.view.RoundImageView contractAvatar,
            com.jalvetor.mutter.view.RoundImageView contractFrame,
            android.widget.ImageView levelBadge,
            android.widget.ImageView nobleIcon,
            com.opensource.svgaplayer.SVGAImageView businessCardSvga,
            android.widget.ImageView ivUTagMore,
            com.jalvetor.mutter.view.AvatarView avatarView,
            android.widget.ImageView newUserTag,
            android.widget.LinearLayout groupJoinLayout,
            android.widget.LinearLayout followButton,
            android.widget.LinearLayout unfollowButton,
            android.widget.LinearLayout chatButton,
            android.widget.LinearLayout giftButton,
            androidx.constraintlayout.widget.Group matchRateLayout,
            android.widget.Space place,
            android.view.View sign,
            android.widget.TextView matchRateText,
            android.widget.ProgressBar matchRateProgress,
            android.widget.TextView soulMatchTv,
            android.widget.TextView tvCharmUnit,
            android.widget.TextView userNameText,
            android.widget.TextView tvReport,
            android.widget.TextView levelText,
            android.widget.TextView soulTagFirst,
            android.widget.TextView soulTagSecond,
            android.widget.TextView soulTagThird,
            android.widget.TextView ageCityText,
            android.widget.TextView charmText,
            android.widget.TextView tvUserMsgId,
            android.widget.TextView wealthText,
            android.widget.TextView tvWealthUnit,
            android.widget.ImageView userTitleBg,
            com.jalvetor.mutter.view.GenderView sexView,
            android.view.View vPanel,
            android.view.View viewDismiss,
            com.jalvetor.mutter.view.CpValueView cpValueView) {
        // The base constructor must run first; it keeps the binding component and the root view
        // that the rest of the binding works against.
        super(_bindingComponent, _root, _localFieldCount);
        // None of the assignments checks for null, so the @NonNull promise on each field holds
        // only if the subclass's view lookup found every view.
        this.rootLayout = rootLayout;
        this.soulTagLayout = soulTagLayout;
        this.idText = idText;
        this.contractAvatar = contractAvatar;
        this.contractFrame = contractFrame;
        this.levelBadge = levelBadge;
        this.nobleIcon = nobleIcon;
        this.businessCardSvga = businessCardSvga;
        this.ivUTagMore = ivUTagMore;
        this.avatarView = avatarView;
        this.newUserTag = newUserTag;
        this.groupJoinLayout = groupJoinLayout;
        this.followButton = followButton;
        this.unfollowButton = unfollowButton;
        this.chatButton = chatButton;
        // giftButton follows chatButton here although its note gives slot 4 and chatButton's gives
        // slot 7, so field and parameter order is not slot order; a subclass must match this list,
        // not the slot numbers.
        this.giftButton = giftButton;
        this.matchRateLayout = matchRateLayout;
        this.place = place;
        this.sign = sign;
        this.matchRateText = matchRateText;
        this.matchRateProgress = matchRateProgress;
        this.soulMatchTv = soulMatchTv;
        this.tvCharmUnit = tvCharmUnit;
        this.userNameText = userNameText;
        this.tvReport = tvReport;
        this.levelText = levelText;
        this.soulTagFirst = soulTagFirst;
        this.soulTagSecond = soulTagSecond;
        this.soulTagThird = soulTagThird;
        this.ageCityText = ageCityText;
        this.charmText = charmText;
        this.tvUserMsgId = tvUserMsgId;
        this.wealthText = wealthText;
        this.tvWealthUnit = tvWealthUnit;
        this.userTitleBg = userTitleBg;
        this.sexView = sexView;
        this.vPanel = vPanel;
        this.viewDismiss = viewDismiss;
        this.cpValueView = cpValueView;
    }

    /**
     * Abstract, so the concrete subclass decides how storing the dialog affects its bindings;
     * getDialog only returns the dialog field, so a value set here shows there only if the
     * subclass writes that field.
     */
    public abstract void setDialog(@Nullable com.jalvetor.mutter.game.dialog.UserCardBottomDialog dialog);

    /**
     * Returns null until a dialog has been written to the field; nothing is looked up or created.
     */
    @Nullable
    public com.jalvetor.mutter.game.dialog.UserCardBottomDialog getDialog() {
        return dialog;
    }

    /**
     * Inflates dialog_game_user_card into root; with attachToRoot false the parent only supplies
     * layout parameters and the caller must add getRoot() itself. DataBindingUtil picks the
     * concrete binding class for the layout, and the return type is inferred from this method.
     */
    @NonNull
    public static DialogGameUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_game_user_card, root, attachToRoot);
    }

    /**
     * Same as passing a null parent and false, so the root gets no parent layout parameters and
     * stays detached until the caller adds it.
     */
    @NonNull
    public static DialogGameUserCardBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_game_user_card, null, false);
    }

    /**
     * Wraps a view tree already inflated from this layout; DataBindingUtil returns the binding
     * already tied to the view if there is one, so calling bind twice gives the same object rather
     * than a second binding.
     */
    public static DialogGameUserCardBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

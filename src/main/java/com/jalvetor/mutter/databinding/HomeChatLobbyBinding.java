/*
 * Abstract binding for home_chat_lobby: the message list, the input bar, the face panel and the
 * top-message views. It exposes twenty-four id'd views as final fields. It also holds two
 * variables, a ChatLobbyActivity and a UserInfo; their setters are left to the concrete subclass,
 * while the getters here read the protected fields directly. The static inflate and bind methods
 * all reach ViewDataBinding with the home_chat_lobby layout id, and the overloads without a
 * component pass DataBindingUtil's default one.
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
 * Holds the id'd views of home_chat_lobby.
 */
public abstract class HomeChatLobbyBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessages;

    @NonNull
    public final android.widget.LinearLayout inputBar;

    @NonNull
    public final android.widget.TextView tvRedPacket;

    @NonNull
    public final android.widget.TextView tvRules;

    /**
     * Despite the m prefix, this is a public final view field, not a binding variable; it holds
     * the input EditText.
     */
    @NonNull
    public final android.widget.EditText mEtInputContent;

    @NonNull
    public final android.widget.TextView tvSend;

    @NonNull
    public final android.widget.ImageView ivFace;

    @NonNull
    public final android.widget.CheckBox cbTop;

    @NonNull
    public final cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout panelRoot;

    @NonNull
    public final android.widget.LinearLayout facePanel;

    @NonNull
    public final androidx.viewpager.widget.ViewPager faceViewPager;

    @NonNull
    public final android.widget.LinearLayout faceIndicator;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topMessageRoot;

    @NonNull
    public final android.view.View topMessageEmpty;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.TextView tvUserName;

    @NonNull
    public final android.widget.ImageView nobleIcon;

    @NonNull
    public final android.widget.ImageView ivLevelLabel;

    @NonNull
    public final android.widget.TextView tvULevel;

    @NonNull
    public final android.widget.TextView tvContent;

    /**
     * Named time, not tv-prefixed like the other TextViews, so callers reach it as binding.time.
     */
    @NonNull
    public final android.widget.TextView time;

    @NonNull
    public final android.widget.TextView tvLeadCoin;

    @NonNull
    public final android.widget.TextView tvTopTip;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout redTimeFoldRoot;

    /**
     * Set only through setActivity in the subclass. The click handlers there read it when a tap
     * happens, so it can change after binding.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity mActivity;

    /**
     * Written only by the subclass's setUserInfo, either directly or through setVariable when
     * given a UserInfo.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.register.bean.UserInfo mUserInfo;

    /**
     * The parameter order is not slot order: the subclass passes slots 22 and 23, tvRedPacket and
     * tvRules, as the third and fourth arguments. A new view must be added consistently in both
     * places.
     */
    protected HomeChatLobbyBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvMessages, android.widget.LinearLayout inputBar, android.widget.TextView tvRedPacket, android.widget.TextView tvRules, android.widget.EditText mEtInputContent, android.widget.TextView tvSend, android.widget.ImageView ivFace, android.widget.CheckBox cbTop, cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout panelRoot, android.widget.LinearLayout facePanel, androidx.viewpager.widget.ViewPager faceViewPager, android.widget.LinearLayout faceIndicator, androidx.constraintlayout.widget.ConstraintLayout topMessageRoot, android.view.View topMessageEmpty, android.widget.ImageView ivAvatar, android.widget.TextView tvUserName, android.widget.ImageView nobleIcon, android.widget.ImageView ivLevelLabel, android.widget.TextView tvULevel, android.widget.TextView tvContent, android.widget.TextView time, android.widget.TextView tvLeadCoin, android.widget.TextView tvTopTip, androidx.constraintlayout.widget.ConstraintLayout redTimeFoldRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMessages = rvMessages;
        this.inputBar = inputBar;
        this.tvRedPacket = tvRedPacket;
        this.tvRules = tvRules;
        this.mEtInputContent = mEtInputContent;
        this.tvSend = tvSend;
        this.ivFace = ivFace;
        this.cbTop = cbTop;
        this.panelRoot = panelRoot;
        this.facePanel = facePanel;
        this.faceViewPager = faceViewPager;
        this.faceIndicator = faceIndicator;
        this.topMessageRoot = topMessageRoot;
        this.topMessageEmpty = topMessageEmpty;
        this.ivAvatar = ivAvatar;
        this.tvUserName = tvUserName;
        this.nobleIcon = nobleIcon;
        this.ivLevelLabel = ivLevelLabel;
        this.tvULevel = tvULevel;
        this.tvContent = tvContent;
        this.time = time;
        this.tvLeadCoin = tvLeadCoin;
        this.tvTopTip = tvTopTip;
        this.redTimeFoldRoot = redTimeFoldRoot;
    }

    /**
     * Abstract, so the subclass decides what assigning the activity does; setVariable routes any
     * ChatLobbyActivity here.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity activity);

    /**
     * Returns null until setActivity has run.
     */
    @Nullable
    public com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity getActivity() {
        return mActivity;
    }

    public abstract void setUserInfo(@Nullable com.jalvetor.mutter.ui.register.bean.UserInfo userInfo);

    @Nullable
    public com.jalvetor.mutter.ui.register.bean.UserInfo getUserInfo() {
        return mUserInfo;
    }

    @NonNull
    public static HomeChatLobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is forwarded unchanged, and the default component fills in the missing
        // argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeChatLobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit cast stands in for the type argument that the other inflate overloads give
        // inflateInternal; the result is the same.
        return (HomeChatLobbyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_chat_lobby, root, attachToRoot, component);
    }

    @NonNull
    public static HomeChatLobbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeChatLobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, attachToRoot is false, and the caller must add the root to a container.
        return (HomeChatLobbyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_chat_lobby, null, false, component);
    }

    public static HomeChatLobbyBinding bind(@NonNull View view) {
        // Uses the default component, like the inflate overloads that take no component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeChatLobbyBinding bind(@NonNull View view, @Nullable Object component) {
        // The base lookup is keyed on home_chat_lobby, and its result is cast to this type.
        return (HomeChatLobbyBinding) bind(component, view, R.layout.home_chat_lobby);
    }
}

/*
 * Gives typed access to the twelve id'd views of R.layout.home_chat_lobby_item_02 and stores its
 * two bound variables, a ChatCommonMessageBean and an OnItemClickListener.
 * HomeChatLobbyItem02BindingImpl passes the found views to the protected constructor and
 * implements both setters, which store the value and request a rebind. The getters only read back
 * what was last stored. The static inflate and bind methods hand the layout id to ViewDataBinding
 * and cast the result to this type.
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
 * Holds the id'd views of home_chat_lobby_item_02.
 */
public abstract class HomeChatLobbyItem02Binding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.AvatarView ivHead;

    @NonNull
    public final android.widget.TextView tvUserName;

    @NonNull
    public final android.widget.ImageView nobleIcon;

    @NonNull
    public final android.widget.ImageView ivLevelLabel;

    @NonNull
    public final android.widget.TextView tvULevel;

    @NonNull
    public final android.widget.ImageView ivTitleBg;

    @NonNull
    public final android.widget.TextView type;

    @NonNull
    public final android.widget.TextView tvRoomTitle;

    @NonNull
    public final android.widget.TextView tvOnlineCount;

    @NonNull
    public final android.widget.ImageView ivRoomCover;

    @NonNull
    public final android.widget.FrameLayout head;

    @NonNull
    public final android.widget.TextView goHome;

    /**
     * Message last given to setBean, or null before that. HomeChatLobbyItem02BindingImpl reads it
     * again at each tap, so a tap always sends the current message.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean mBean;

    /**
     * Listener last given to setCallback; while it is null, taps on head and goHome do nothing.
     */
    @Bindable
    protected ai.zile.app.base.adapter.OnItemClickListener mCallback;

    /**
     * View arguments must come in this order; several share a type, so a swap would compile yet
     * bind the wrong view.
     */
    protected HomeChatLobbyItem02Binding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.AvatarView ivHead, android.widget.TextView tvUserName, android.widget.ImageView nobleIcon, android.widget.ImageView ivLevelLabel, android.widget.TextView tvULevel, android.widget.ImageView ivTitleBg, android.widget.TextView type, android.widget.TextView tvRoomTitle, android.widget.TextView tvOnlineCount, android.widget.ImageView ivRoomCover, android.widget.FrameLayout head, android.widget.TextView goHome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHead = ivHead;
        this.tvUserName = tvUserName;
        this.nobleIcon = nobleIcon;
        this.ivLevelLabel = ivLevelLabel;
        this.tvULevel = tvULevel;
        this.ivTitleBg = ivTitleBg;
        this.type = type;
        this.tvRoomTitle = tvRoomTitle;
        this.tvOnlineCount = tvOnlineCount;
        this.ivRoomCover = ivRoomCover;
        this.head = head;
        this.goHome = goHome;
    }

    /**
     * In HomeChatLobbyItem02BindingImpl this stores the message, sets dirty bit 0x1 and requests a
     * rebind; null is accepted.
     */
    public abstract void setBean(@Nullable com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean bean);

    @Nullable
    public com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean getBean() {
        return mBean;
    }

    public abstract void setCallback(@Nullable ai.zile.app.base.adapter.OnItemClickListener callback);

    @Nullable
    public ai.zile.app.base.adapter.OnItemClickListener getCallback() {
        return mCallback;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one was installed;
     * attachToRoot keeps its LayoutInflater meaning.
     */
    @NonNull
    public static HomeChatLobbyItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeChatLobbyItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HomeChatLobbyItem02Binding) ViewDataBinding.inflateInternal(inflater, R.layout.home_chat_lobby_item_02, root, attachToRoot, component);
    }

    @NonNull
    public static HomeChatLobbyItem02Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the XML root's layout params are ignored until a parent adds the
        // row.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeChatLobbyItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HomeChatLobbyItem02Binding) ViewDataBinding.inflateInternal(inflater, R.layout.home_chat_lobby_item_02, null, false, component);
    }

    /**
     * view must be the root of R.layout.home_chat_lobby_item_02; a view already holding a binding
     * returns that binding.
     */
    public static HomeChatLobbyItem02Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeChatLobbyItem02Binding bind(@NonNull View view, @Nullable Object component) {
        return (HomeChatLobbyItem02Binding) bind(component, view, R.layout.home_chat_lobby_item_02);
    }
}

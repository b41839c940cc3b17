/*
 * Exposes twelve views of R.layout.home_chat_lobby_item_03 and holds the two variables the row
 * binds: the ChatCommonMessageBean it shows and the OnItemClickListener its clicks go to. A
 * subclass passes the found views to the protected constructor and implements setMessage and
 * setCallback; the getters here only return the stored fields. Each static inflate and bind method
 * passes R.layout.home_chat_lobby_item_03 to ViewDataBinding and casts the result. So a binding
 * from any of them carries the same views.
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
 * Holds the id'd and bound views of home_chat_lobby_item03 and the variables its HomeChatLobbyItem03BindingImpl binds.
 */
public abstract class HomeChatLobbyItem03Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final com.jalvetor.mutter.view.RoundImageView clanHeadPic;

    @NonNull
    public final android.widget.TextView clanManagerName;

    @NonNull
    public final android.widget.TextView clanName;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout frLevel;

    @NonNull
    public final com.jalvetor.mutter.view.AvatarView avatarView;

    @NonNull
    public final android.widget.ImageView ivLevelLabel;

    @NonNull
    public final android.widget.TextView name;

    @NonNull
    public final android.widget.ImageView nobleIcon;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView tvULevel;

    @NonNull
    public final android.widget.ImageView userTitle1;

    /**
     * Message shown by the row; getMessage returns it as last set, or null before any setMessage.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean mMessage;

    /**
     * Stored apart from mMessage, so either can be replaced without touching the other.
     */
    @Bindable
    protected ai.zile.app.base.adapter.OnItemClickListener mCallback;

    /**
     * Parameter order is the order the subclass supplies views; clanManagerName, clanName, name
     * and title are all TextViews, so a swap would compile yet show text in the wrong place.
     */
    protected HomeChatLobbyItem03Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout contentLayout, com.jalvetor.mutter.view.RoundImageView clanHeadPic, android.widget.TextView clanManagerName, android.widget.TextView clanName, androidx.constraintlayout.widget.ConstraintLayout frLevel, com.jalvetor.mutter.view.AvatarView avatarView, android.widget.ImageView ivLevelLabel, android.widget.TextView name, android.widget.ImageView nobleIcon, android.widget.TextView title, android.widget.TextView tvULevel, android.widget.ImageView userTitle1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.clanHeadPic = clanHeadPic;
        this.clanManagerName = clanManagerName;
        this.clanName = clanName;
        this.frLevel = frLevel;
        this.avatarView = avatarView;
        this.ivLevelLabel = ivLevelLabel;
        this.name = name;
        this.nobleIcon = nobleIcon;
        this.title = title;
        this.tvULevel = tvULevel;
        this.userTitle1 = userTitle1;
    }

    /**
     * Left to the subclass, which decides how the message reaches the views and when a rebind
     * runs; null is allowed.
     */
    public abstract void setMessage(@Nullable com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean message);

    @Nullable
    public com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean getMessage() {
        return mMessage;
    }

    /**
     * Abstract like setMessage; the annotation allows a null listener.
     */
    public abstract void setCallback(@Nullable ai.zile.app.base.adapter.OnItemClickListener callback);

    @Nullable
    public ai.zile.app.base.adapter.OnItemClickListener getCallback() {
        return mCallback;
    }

    /**
     * Falls back to DataBindingUtil's default component, which stays null unless the app installed
     * one.
     */
    @NonNull
    public static HomeChatLobbyItem03Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeChatLobbyItem03Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException only if R.layout.home_chat_lobby_item_03 binds to
        // another type.
        return (HomeChatLobbyItem03Binding) ViewDataBinding.inflateInternal(inflater, R.layout.home_chat_lobby_item_03, root, attachToRoot, component);
    }

    @NonNull
    public static HomeChatLobbyItem03Binding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: with no parent, the root's XML layout params are ignored until the row
        // is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeChatLobbyItem03Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HomeChatLobbyItem03Binding) ViewDataBinding.inflateInternal(inflater, R.layout.home_chat_lobby_item_03, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout; it must be that layout's root.
     */
    public static HomeChatLobbyItem03Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeChatLobbyItem03Binding bind(@NonNull View view, @Nullable Object component) {
        // If view already carries a binding, that binding is returned rather than a new one built.
        return (HomeChatLobbyItem03Binding) bind(component, view, R.layout.home_chat_lobby_item_03);
    }
}

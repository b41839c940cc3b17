/*
 * Abstract binding for one row of the group-square clan list
 * (fragment_home_seek_friend_gruop_square_list_item_01). It exposes the row's nine id'd views as
 * final fields and declares a SearchClanBean item variable. The subclass passes the views into the
 * protected constructor and implements setItem. The static factories give the layout id to the
 * ViewDataBinding runtime, using the default component unless one is passed, and cast the result
 * to this type.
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
 * Holds the id'd views of fragment_home_seek_friend_gruop_square_list_item_01.
 */
public abstract class FragmentHomeSeekFriendGruopSquareListItem01Binding extends ViewDataBinding {
    /**
     * The views are final and set once by the constructor; the adapter fills them in through these
     * public fields.
     */
    @NonNull
    public final android.widget.ImageView clanHead;

    @NonNull
    public final android.widget.ImageView clanLevelBadge;

    @NonNull
    public final android.widget.TextView clanLevel;

    @NonNull
    public final android.widget.TextView clanName;

    @NonNull
    public final android.widget.TextView clanInfo;

    @NonNull
    public final android.widget.TextView clanReputation;

    @NonNull
    public final android.widget.ImageView rankBadge;

    @NonNull
    public final android.widget.TextView rankNumber;

    /**
     * The join button; the Impl routes a tap on it to the same handler as a tap on the whole row.
     */
    @NonNull
    public final android.widget.TextView join;

    /**
     * The row's clan, read back by getItem; the Impl's click handler hands it to the listener.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean mItem;

    /**
     * Parameters are positional, matching slots 1 to 9 of the Impl's bindings array in this order.
     */
    protected FragmentHomeSeekFriendGruopSquareListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView clanHead, android.widget.ImageView clanLevelBadge, android.widget.TextView clanLevel, android.widget.TextView clanName, android.widget.TextView clanInfo, android.widget.TextView clanReputation, android.widget.ImageView rankBadge, android.widget.TextView rankNumber, android.widget.TextView join) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clanHead = clanHead;
        this.clanLevelBadge = clanLevelBadge;
        this.clanLevel = clanLevel;
        this.clanName = clanName;
        this.clanInfo = clanInfo;
        this.clanReputation = clanReputation;
        this.rankBadge = rankBadge;
        this.rankNumber = rankNumber;
        this.join = join;
    }

    /**
     * Abstract; the Impl stores the item and does not rebind.
     */
    public abstract void setItem(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean item);

    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean getItem() {
        // Null until an item has been set, for example on a freshly inflated row.
        return mItem;
    }

    @NonNull
    public static FragmentHomeSeekFriendGruopSquareListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Defers to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendGruopSquareListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when attachToRoot is true; for list rows the parent is usually
        // passed with false, so the row's layout params are still computed from it.
        return (FragmentHomeSeekFriendGruopSquareListItem01Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_gruop_square_list_item_01, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeSeekFriendGruopSquareListItem01Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent, via the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendGruopSquareListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the row's root layout params are not generated from a parent.
        return (FragmentHomeSeekFriendGruopSquareListItem01Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_gruop_square_list_item_01, null, false, component);
    }

    public static FragmentHomeSeekFriendGruopSquareListItem01Binding bind(@NonNull View view) {
        // Wraps a row view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeSeekFriendGruopSquareListItem01Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the runtime build the matching binding for the existing view, and the
        // result is cast to this type.
        return (FragmentHomeSeekFriendGruopSquareListItem01Binding) bind(component, view, R.layout.fragment_home_seek_friend_gruop_square_list_item_01);
    }
}

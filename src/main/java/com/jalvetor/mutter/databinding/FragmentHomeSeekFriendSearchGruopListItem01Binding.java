/*
 * Exposes the search result row's four id'd views, an ImageView and three TextViews, as public
 * final fields. It also carries one SearchClanBean variable that the subclass stores through
 * setData. Instances come from the static inflate and bind methods. Each passes this row's layout
 * id to ViewDataBinding and uses the default binding component unless the caller gives one.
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
 * Holds the id'd views of fragment_home_seek_friend_search_gruop_list_item_01.
 */
public abstract class FragmentHomeSeekFriendSearchGruopListItem01Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView tvRoomName;

    @NonNull
    public final android.widget.TextView tvRoomOwner;

    @NonNull
    public final android.widget.TextView tvAnnouncement;

    /**
     * Backing field for getData. The subclass writes it, and it is null before the first setData.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean mData;

    /**
     * Stores each view in the field of the same name, so the argument order must match the
     * parameter list.
     */
    protected FragmentHomeSeekFriendSearchGruopListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView icon, android.widget.TextView tvRoomName, android.widget.TextView tvRoomOwner, android.widget.TextView tvAnnouncement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.tvRoomName = tvRoomName;
        this.tvRoomOwner = tvRoomOwner;
        this.tvAnnouncement = tvAnnouncement;
    }

    /**
     * A subclass stores the row's clan here, and getData returns the last value stored.
     */
    public abstract void setData(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean data);

    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean getData() {
        return mData;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the row
     * itself. With true, the row is added to root at once.
     */
    @NonNull
    public static FragmentHomeSeekFriendSearchGruopListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but with a binding component the caller chooses.
     */
    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendSearchGruopListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentHomeSeekFriendSearchGruopListItem01Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_search_gruop_list_item_01, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the row root gets no layout parameters from a parent.
     */
    @NonNull
    public static FragmentHomeSeekFriendSearchGruopListItem01Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendSearchGruopListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentHomeSeekFriendSearchGruopListItem01Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_search_gruop_list_item_01, null, false, component);
    }

    /**
     * Wraps a row view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentHomeSeekFriendSearchGruopListItem01Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast narrows the library's result to this row's binding type.
     */
    @Deprecated
    public static FragmentHomeSeekFriendSearchGruopListItem01Binding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHomeSeekFriendSearchGruopListItem01Binding) bind(component, view, R.layout.fragment_home_seek_friend_search_gruop_list_item_01);
    }
}

/*
 * Exposes the five id'd views of the search layout as public final fields: an EditText, an
 * ImageView, a RecyclerView, a LoadStateView and a PagePlaceholderView. It also carries one
 * SearchGroupActivity handler variable. Instances come only from the static inflate and bind
 * methods, which pass this layout's id to ViewDataBinding and use the default binding component
 * when none is given. The subclass stores the handler through setHandler, and getHandler reads it
 * back.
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
 * Holds the id'd views of fragment_home_seek_friend_search_gruop.
 */
public abstract class FragmentHomeSeekFriendSearchGruopBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etSearchKey;

    @NonNull
    public final android.widget.ImageView imgSearchClear;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchlist;

    @NonNull
    public final com.jalvetor.mutter.ui.home.view.LoadStateView smartRefresh;

    @NonNull
    public final com.jalvetor.mutter.view.PagePlaceholderView stateLayout;

    /**
     * Backing field for getHandler. It stays null until the subclass's setHandler stores an
     * activity.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity mHandler;

    /**
     * Stores each view in the field of the same name; the subclass fixes which inflated view goes
     * where.
     */
    protected FragmentHomeSeekFriendSearchGruopBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etSearchKey, android.widget.ImageView imgSearchClear, androidx.recyclerview.widget.RecyclerView rvSearchlist, com.jalvetor.mutter.ui.home.view.LoadStateView smartRefresh, com.jalvetor.mutter.view.PagePlaceholderView stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearchKey = etSearchKey;
        this.imgSearchClear = imgSearchClear;
        this.rvSearchlist = rvSearchlist;
        this.smartRefresh = smartRefresh;
        this.stateLayout = stateLayout;
    }

    /**
     * The subclass stores the activity that its click callback reads when a tap arrives.
     */
    public abstract void setHandler(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity handler);

    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity getHandler() {
        return mHandler;
    }

    /**
     * attachToRoot true adds the inflated tree to root. False uses root only for layout
     * parameters.
     */
    @NonNull
    public static FragmentHomeSeekFriendSearchGruopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller supply the binding component that inflateInternal passes on to the new
     * binding.
     */
    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendSearchGruopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentHomeSeekFriendSearchGruopBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_search_gruop, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned root is attached to nothing.
     */
    @NonNull
    public static FragmentHomeSeekFriendSearchGruopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendSearchGruopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentHomeSeekFriendSearchGruopBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_search_gruop, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentHomeSeekFriendSearchGruopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id selects the binding type in the library, and the cast exposes this class's
     * fields.
     */
    @Deprecated
    public static FragmentHomeSeekFriendSearchGruopBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHomeSeekFriendSearchGruopBinding) bind(component, view, R.layout.fragment_home_seek_friend_search_gruop);
    }
}

/*
 * Exposes three id'd views of the group info settings layout as public final fields: a head
 * picture ImageView and two TextViews. It also carries one SettingGroupInfoActivity variable that
 * the subclass stores through setActivity. The static inflate and bind methods pass this layout's
 * id to ViewDataBinding and use the default binding component when the caller gives none.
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
 * Holds the id'd views of fragment_home_seek_friend_setting_group_info.
 */
public abstract class FragmentHomeSeekFriendSettingGroupInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClanHeadPic;

    @NonNull
    public final android.widget.TextView tvClanName;

    @NonNull
    public final android.widget.TextView tvClanAnnouncement;

    /**
     * Backing field for getActivity. It stays null until setActivity stores an activity.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity mActivity;

    /**
     * Stores each view in the field of the same name. The subclass supplies any further id'd views
     * itself.
     */
    protected FragmentHomeSeekFriendSettingGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClanHeadPic, android.widget.TextView tvClanName, android.widget.TextView tvClanAnnouncement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClanHeadPic = ivClanHeadPic;
        this.tvClanName = tvClanName;
        this.tvClanAnnouncement = tvClanAnnouncement;
    }

    /**
     * The subclass's click callbacks read the value stored here when a tap arrives.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity activity);

    /**
     * Returns whatever setActivity last stored, which may be null.
     */
    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity getActivity() {
        return mActivity;
    }

    /**
     * attachToRoot true adds the inflated tree to root. False uses root only for layout
     * parameters.
     */
    @NonNull
    public static FragmentHomeSeekFriendSettingGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but with a binding component the caller chooses.
     */
    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendSettingGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentHomeSeekFriendSettingGroupInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_setting_group_info, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root is attached to nothing.
     */
    @NonNull
    public static FragmentHomeSeekFriendSettingGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendSettingGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentHomeSeekFriendSettingGroupInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_setting_group_info, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentHomeSeekFriendSettingGroupInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id selects the binding type, and the cast exposes this class's fields.
     */
    @Deprecated
    public static FragmentHomeSeekFriendSettingGroupInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHomeSeekFriendSettingGroupInfoBinding) bind(component, view, R.layout.fragment_home_seek_friend_setting_group_info);
    }
}

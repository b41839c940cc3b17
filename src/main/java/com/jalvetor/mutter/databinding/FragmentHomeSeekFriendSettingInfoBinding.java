/*
 * Gives typed access to the text field and two text views of the
 * fragment_home_seek_friend_setting_info layout, and supplies the static ways to obtain such a
 * binding. The inflate and bind methods that take no component look up the default one from
 * DataBindingUtil. They forward to their deprecated overloads, which do the work through
 * ViewDataBinding with this layout's id and cast the result. The protected constructor only keeps
 * the views it is handed, so a subclass has to find them in the inflated tree before calling it.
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
 * Holds the id'd views of fragment_home_seek_friend_setting_info.
 */
public abstract class FragmentHomeSeekFriendSettingInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etSettingInfo;

    @NonNull
    public final android.widget.TextView tvSettingInfoCount;

    @NonNull
    public final android.widget.TextView tvSettingInfoSave;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding, which sizes its observed-field tracking
     * from it. The three views are stored exactly as passed.
     */
    protected FragmentHomeSeekFriendSettingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etSettingInfo, android.widget.TextView tvSettingInfoCount, android.widget.TextView tvSettingInfoSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSettingInfo = etSettingInfo;
        this.tvSettingInfoCount = tvSettingInfoCount;
        this.tvSettingInfoSave = tvSettingInfoSave;
    }

    @NonNull
    public static FragmentHomeSeekFriendSettingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendSettingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only when the binding created for this layout id is this type or a
        // subclass of it. Anything else throws ClassCastException here.
        return (FragmentHomeSeekFriendSettingInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_setting_info, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeSeekFriendSettingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendSettingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is left detached, so the
        // caller must add getRoot() to a view hierarchy itself.
        return (FragmentHomeSeekFriendSettingInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_setting_info, null, false, component);
    }

    public static FragmentHomeSeekFriendSettingInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeSeekFriendSettingInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's protected static bind, component first, to produce the binding
        // for a view that has already been inflated from this layout.
        return (FragmentHomeSeekFriendSettingInfoBinding) bind(component, view, R.layout.fragment_home_seek_friend_setting_info);
    }
}

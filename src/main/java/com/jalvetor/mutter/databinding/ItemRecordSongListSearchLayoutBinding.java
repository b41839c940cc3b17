/*
 * Declares the six view fields of item_record_song_list_search_layout and the static entry points
 * that produce a binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and bind goes through the base bind with the same id. The shorter overloads
 * fill in DataBindingUtil.getDefaultComponent(). A subclass sets the final fields once through the
 * protected constructor, and the base class handles rebinding.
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
 * Holds the id'd views of item_record_song_list_search_layout.
 */
public abstract class ItemRecordSongListSearchLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCover;

    @NonNull
    public final android.widget.ImageView ivVendorTag;

    @NonNull
    public final android.widget.TextView tvSing;

    @NonNull
    public final android.widget.TextView tvSingerName;

    @NonNull
    public final android.widget.TextView tvSongName;

    @NonNull
    public final android.widget.TextView tvSubtitle;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the concrete subclass
     * passes 0.
     */
    protected ItemRecordSongListSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, android.widget.ImageView ivVendorTag, android.widget.TextView tvSing, android.widget.TextView tvSingerName, android.widget.TextView tvSongName, android.widget.TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.ivVendorTag = ivVendorTag;
        this.tvSing = tvSing;
        this.tvSingerName = tvSingerName;
        this.tvSongName = tvSongName;
        this.tvSubtitle = tvSubtitle;
    }

    @NonNull
    public static ItemRecordSongListSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRecordSongListSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemRecordSongListSearchLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_record_song_list_search_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRecordSongListSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRecordSongListSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the inflated root has no parent layout parameters until
        // a caller adds it somewhere.
        return (ItemRecordSongListSearchLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_record_song_list_search_layout, null, false, component);
    }

    public static ItemRecordSongListSearchLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRecordSongListSearchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be this layout's root; the layout id selects the binding class and
        // the result is cast to this type.
        return (ItemRecordSongListSearchLayoutBinding) bind(component, view, R.layout.item_record_song_list_search_layout);
    }
}

/*
 * Holds the row views ivSex, tvAgree, tvName, tvRefuse and userAvatar as public final fields, with
 * no bindable variables. The concrete binding looks each view up and passes it to the constructor.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.view.RoundImageView;

public abstract class ItemApplyForSongBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSex;
    @NonNull
    public final TextView tvAgree;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRefuse;
    @NonNull
    public final RoundImageView userAvatar;

    /**
     * Stores each argument as given; the caller decides which looked-up view goes to each
     * parameter.
     */
    protected ItemApplyForSongBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivSex, TextView tvAgree, TextView tvName, TextView tvRefuse, RoundImageView userAvatar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSex = ivSex;
        this.tvAgree = tvAgree;
        this.tvName = tvName;
        this.tvRefuse = tvRefuse;
        this.userAvatar = userAvatar;
    }
}

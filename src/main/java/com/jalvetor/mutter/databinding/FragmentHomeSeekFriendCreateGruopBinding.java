/*
 * Abstract binding for the fragment_home_seek_friend_create_gruop layout: eleven final view fields
 * set once by the constructor, plus a nullable CreateGroupActivity variable that getActivity reads
 * back and the subclass's setActivity sets. Unlike the other bindings here, its inflate and bind
 * methods call DataBindingUtil directly and take no component argument. DataBindingUtil works out
 * the binding class from the layout id, and the return type is inferred from the method's declared
 * result.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Binding of layout/fragment_home_seek_friend_create_gruop (the create-group page). The class
 * was missing from the tree; it is rebuilt from FragmentHomeSeekFriendCreateGruopBindingImpl: the
 * fields follow the order of the Impl's constructor call, and the two tag-bound views are the
 * ones the Impl names (tvCreate, the back arrow, and layoutSelectMembers, the member picker).
 */
public abstract class FragmentHomeSeekFriendCreateGruopBinding extends ViewDataBinding {
    @NonNull
    public final EditText MSText;
    @NonNull
    public final TextView TVCount;
    @NonNull
    public final RelativeLayout bar;
    @NonNull
    public final RoundImageView layoutSelectMembers;
    @NonNull
    public final ImageView tvCreate;
    @NonNull
    public final EditText name;
    @NonNull
    public final TextView sign1;
    @NonNull
    public final TextView sign2;
    @NonNull
    public final View sign3;
    @NonNull
    public final TextView sign4;
    @NonNull
    public final TextView tvTitle;

    /**
     * Unlike the variables of the other bindings here, it is not marked Bindable; getActivity
     * returns it as is, null until something stores an activity.
     */
    @Nullable
    protected com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity mActivity;

    /**
     * Views are positional: a subclass must pass them in this order, and a view of the wrong type
     * fails at the subclass's cast rather than here.
     */
    protected FragmentHomeSeekFriendCreateGruopBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText MSText, TextView TVCount, RelativeLayout bar, RoundImageView layoutSelectMembers,
            ImageView tvCreate, EditText name, TextView sign1, TextView sign2, View sign3, TextView sign4,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.MSText = MSText;
        this.TVCount = TVCount;
        this.bar = bar;
        this.layoutSelectMembers = layoutSelectMembers;
        this.tvCreate = tvCreate;
        this.name = name;
        this.sign1 = sign1;
        this.sign2 = sign2;
        this.sign3 = sign3;
        this.sign4 = sign4;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract, so whether setting an activity schedules a rebind depends on the subclass.
     */
    public abstract void setActivity(
            @Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity activity);

    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static FragmentHomeSeekFriendCreateGruopBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root comes back detached with no parent layout params
        // applied.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_seek_friend_create_gruop, null, false);
    }

    @NonNull
    public static FragmentHomeSeekFriendCreateGruopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is cast to this type by generic inference, so a layout bound to another
        // binding class fails with ClassCastException at the return.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_seek_friend_create_gruop, root, attachToRoot);
    }

    public static FragmentHomeSeekFriendCreateGruopBinding bind(@NonNull View view) {
        // Reuses the view tree as it is, without inflating; the inferred cast applies here too.
        return DataBindingUtil.bind(view);
    }
}

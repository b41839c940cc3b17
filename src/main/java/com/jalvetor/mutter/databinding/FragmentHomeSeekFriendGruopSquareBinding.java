/*
 * Abstract binding for the fragment_home_seek_friend_gruop_square layout, which holds a tab strip
 * with a ViewPager and two alternative blocks, one for a clan the user belongs to and one for no
 * clan. Each block is exposed both as a ConstraintLayout and as a ConstraintLayout Group. The
 * subclass assigns the views through the protected constructor and stores the GroupSquareActivity
 * variable in setClick. The static factories pass the layout id to the ViewDataBinding runtime,
 * using the default component unless one is given, and cast the result.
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
 * Holds the id'd views of fragment_home_seek_friend_gruop_square.
 */
public abstract class FragmentHomeSeekFriendGruopSquareBinding extends ViewDataBinding {
    /**
     * The views are final and set once in the constructor; they are exposed publicly so the
     * activity can fill them in directly.
     */
    @NonNull
    public final android.widget.ImageView ivRankTip;

    @NonNull
    public final com.jalvetor.mutter.view.tab.MTabLayout tabLayout;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final android.widget.ImageView ivClanHead;

    @NonNull
    public final android.widget.TextView tvClanName;

    @NonNull
    public final android.widget.TextView tvClanManager;

    @NonNull
    public final android.widget.TextView tvClanNum;

    @NonNull
    public final android.widget.TextView tvClanAnnouncement;

    @NonNull
    public final android.widget.ImageView ivClanLevelBadge;

    /**
     * A ConstraintLayout Group, so setting its visibility also sets the visibility of the views it
     * references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupMyClan;

    /**
     * The my-clan container; the Impl attaches the clan-detail click handler here.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutMyClan;

    @NonNull
    public final androidx.constraintlayout.widget.Group groupNoClan;

    /**
     * The no-clan container; the Impl attaches the create-group click handler here.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutNoClan;

    /**
     * The click receiver. It is returned by getClick, and the Impl reads it each time a view is
     * tapped.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity mClick;

    /**
     * The argument order is fixed: the Impl passes its bindings array slots 1 to 13 in this
     * sequence.
     */
    protected FragmentHomeSeekFriendGruopSquareBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivRankTip, com.jalvetor.mutter.view.tab.MTabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager, android.widget.ImageView ivClanHead, android.widget.TextView tvClanName, android.widget.TextView tvClanManager, android.widget.TextView tvClanNum, android.widget.TextView tvClanAnnouncement, android.widget.ImageView ivClanLevelBadge, androidx.constraintlayout.widget.Group groupMyClan, androidx.constraintlayout.widget.ConstraintLayout layoutMyClan, androidx.constraintlayout.widget.Group groupNoClan, androidx.constraintlayout.widget.ConstraintLayout layoutNoClan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRankTip = ivRankTip;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.ivClanHead = ivClanHead;
        this.tvClanName = tvClanName;
        this.tvClanManager = tvClanManager;
        this.tvClanNum = tvClanNum;
        this.tvClanAnnouncement = tvClanAnnouncement;
        this.ivClanLevelBadge = ivClanLevelBadge;
        this.groupMyClan = groupMyClan;
        this.layoutMyClan = layoutMyClan;
        this.groupNoClan = groupNoClan;
        this.layoutNoClan = layoutNoClan;
    }

    /**
     * Abstract; the Impl only stores the value.
     */
    public abstract void setClick(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity click);

    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity getClick() {
        // Null until setClick has been called with an activity.
        return mClick;
    }

    @NonNull
    public static FragmentHomeSeekFriendGruopSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Defers to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendGruopSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the inflated view to root only when attachToRoot is true; the cast fails if the
        // runtime maps the layout to another binding type.
        return (FragmentHomeSeekFriendGruopSquareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_gruop_square, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeSeekFriendGruopSquareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, via the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendGruopSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false returns a detached root with no layout params taken from
        // a parent.
        return (FragmentHomeSeekFriendGruopSquareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_gruop_square, null, false, component);
    }

    public static FragmentHomeSeekFriendGruopSquareBinding bind(@NonNull View view) {
        // Wraps a view tree already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeSeekFriendGruopSquareBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the runtime create the matching binding, then the result is cast.
        return (FragmentHomeSeekFriendGruopSquareBinding) bind(component, view, R.layout.fragment_home_seek_friend_gruop_square);
    }
}

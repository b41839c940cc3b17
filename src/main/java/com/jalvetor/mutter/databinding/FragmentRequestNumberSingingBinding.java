/*
 * Holds final references to ten views of one layout, among them an app bar with a collapsing
 * toolbar, a CoordinatorLayout, a tab layout, a ViewPager2 and a placeholder view. A subclass
 * locates the views and passes them once through the protected constructor, after which the fields
 * cannot be replaced.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentRequestNumberSingingBinding extends ViewDataBinding {

                /**
                 * FragmentRequestNumberSingingBindingImpl fills this field from slot 9, the view
                 * with id errorView.
                 */
                @NonNull
        public final PagePlaceholderView placeholderView;

                @NonNull
        public final ImageView backIcon;

                @NonNull
        public final LinearLayoutCompat searchLayout;

                @NonNull
        public final LinearLayout tagLayout;

                /**
                 * tabLayout comes from slot 7 (mlRecordSongListTag), and viewPager comes from slot
                 * 10 (vpRecordSongList).
                 */
                @NonNull
        public final MTabLayout tabLayout;

                @NonNull
        public final AppBarLayout appBar;

                @NonNull
        public final CollapsingToolbarLayout collapsingToolbar;

                @NonNull
        public final CoordinatorLayout coordinator;

                @NonNull
        public final TextView uploadText;

                @NonNull
        public final ViewPager2 viewPager;

    /**
     * The parameter order is the contract with the subclass's super call. Each argument is matched
     * by position, not by name, so reordering here without changing that call would hand views to
     * the wrong fields or fail a cast.
     */
    protected FragmentRequestNumberSingingBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,     PagePlaceholderView placeholderView,
            ImageView backIcon,
            LinearLayoutCompat searchLayout,
            LinearLayout tagLayout,
            MTabLayout tabLayout,
            AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinator,
            TextView uploadText,
            ViewPager2 viewPager
        ) {
        // ViewDataBinding must receive the component, root and field count before any final field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);

        this.placeholderView = placeholderView;
        this.backIcon = backIcon;
        this.searchLayout = searchLayout;
        this.tagLayout = tagLayout;
        this.tabLayout = tabLayout;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.uploadText = uploadText;
        this.viewPager = viewPager;
    }

}

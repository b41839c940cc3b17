/*
 * Exposes seven views of activity_paper_aircraft_pick with no bindable variables: a name TextView,
 * five ImageViews and an avatar border View. The inflate overloads build a new tree from the
 * layout, and the bind overloads attach to an existing root. Every path reaches ViewDataBinding
 * with R.layout.activity_paper_aircraft_pick, which creates the concrete binding and fills these
 * fields through the protected constructor.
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
 * Holds the id'd views of activity_paper_aircraft_pick.
 */
public abstract class ActivityPaperAircraftPickBinding extends ViewDataBinding {
    /**
     * Final and set once, from the view the concrete binding found under the same id.
     */
    @NonNull
    public final android.widget.TextView paperAircraftPickName;

    @NonNull
    public final android.widget.ImageView paperAircraftPickSex;

    @NonNull
    public final android.widget.ImageView paperAircraftPickAvatar;

    /**
     * Plain View rather than ImageView, so the layout may use any view class under this id.
     */
    @NonNull
    public final android.view.View paperAircraftPickAvatarBorder;

    @NonNull
    public final android.widget.ImageView paperAircraftNoPickIv;

    @NonNull
    public final android.widget.ImageView paperAircraftPickTitleIv;

    @NonNull
    public final android.widget.ImageView paperAircraftPickBgIv;

    /**
     * The parameter order is fixed: the concrete binding passes slots 1 to 7 in exactly this
     * order, so reordering here means changing that call to match.
     */
    protected ActivityPaperAircraftPickBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView paperAircraftPickName, android.widget.ImageView paperAircraftPickSex, android.widget.ImageView paperAircraftPickAvatar, android.view.View paperAircraftPickAvatarBorder, android.widget.ImageView paperAircraftNoPickIv, android.widget.ImageView paperAircraftPickTitleIv, android.widget.ImageView paperAircraftPickBgIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paperAircraftPickName = paperAircraftPickName;
        this.paperAircraftPickSex = paperAircraftPickSex;
        this.paperAircraftPickAvatar = paperAircraftPickAvatar;
        this.paperAircraftPickAvatarBorder = paperAircraftPickAvatarBorder;
        this.paperAircraftNoPickIv = paperAircraftNoPickIv;
        this.paperAircraftPickTitleIv = paperAircraftPickTitleIv;
        this.paperAircraftPickBgIv = paperAircraftPickBgIv;
    }

    @NonNull
    public static ActivityPaperAircraftPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent set one. root
        // supplies layout params, and attachToRoot decides whether the tree is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPaperAircraftPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument returns this class directly. component is the binding
        // component and may be null.
        return ViewDataBinding.<ActivityPaperAircraftPickBinding>inflateInternal(inflater, R.layout.activity_paper_aircraft_pick, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPaperAircraftPickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPaperAircraftPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root view is detached and keeps default layout params until some
        // parent adds it.
        return ViewDataBinding.<ActivityPaperAircraftPickBinding>inflateInternal(inflater, R.layout.activity_paper_aircraft_pick, null, false, component);
    }

    public static ActivityPaperAircraftPickBinding bind(@NonNull View view) {
        // view must be a root inflated from activity_paper_aircraft_pick.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPaperAircraftPickBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPaperAircraftPickBinding) bind(component, view, R.layout.activity_paper_aircraft_pick);
    }
}

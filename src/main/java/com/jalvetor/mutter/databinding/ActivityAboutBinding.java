/*
 * Exposes each id'd view of the activity_about layout as a final field and offers static factories
 * that inflate that layout or bind an already inflated view of it. Each factory reaches
 * ViewDataBinding with R.layout.activity_about. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take one. The fields are
 * filled once, through the protected constructor, by the concrete binding subclass.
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
 * Holds the id'd views of activity_about.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.base.custom.BaseToolBar toolbar;

    @NonNull
    public final android.widget.TextView tvAppName;

    @NonNull
    public final android.widget.ImageView ivLogo;

    @NonNull
    public final android.widget.TextView tvVersion;

    @NonNull
    public final android.widget.TextView tvVersionStatus;

    /**
     * newVersionDot and appUpgrade are typed only as View, so callers get no widget-specific
     * methods on them.
     */
    @NonNull
    public final android.view.View newVersionDot;

    @NonNull
    public final android.widget.TextView tvUserAgreement;

    @NonNull
    public final android.widget.TextView tvPrivate;

    @NonNull
    public final android.view.View appUpgrade;

    @NonNull
    public final android.widget.TextView tvApp;

    /**
     * The view parameters arrive in the slot order of the subclass's bindings array, toolbar from
     * slot 1 through tvApp from slot 10; reordering them here would put views into the wrong
     * fields.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.base.custom.BaseToolBar toolbar, android.widget.TextView tvAppName, android.widget.ImageView ivLogo, android.widget.TextView tvVersion, android.widget.TextView tvVersionStatus, android.view.View newVersionDot, android.widget.TextView tvUserAgreement, android.widget.TextView tvPrivate, android.view.View appUpgrade, android.widget.TextView tvApp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
        this.ivLogo = ivLogo;
        this.tvVersion = tvVersion;
        this.tvVersionStatus = tvVersionStatus;
        this.newVersionDot = newVersionDot;
        this.tvUserAgreement = tvUserAgreement;
        this.tvPrivate = tvPrivate;
        this.appUpgrade = appUpgrade;
        this.tvApp = tvApp;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller still has to
     * add the returned root view.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent layout parameters.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }

    /**
     * For a view that already came from activity_about, such as one inflated without this class.
     */
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAboutBinding) bind(component, view, R.layout.activity_about);
    }
}

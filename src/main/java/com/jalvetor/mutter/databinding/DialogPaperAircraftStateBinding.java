/*
 * Base type for the dialog_paper_aircraft_state binding: it holds eight views found by id, namely
 * two RecyclerViews, two SwitchViews, two TextViews, a RoundTextView and a constraint Group. It
 * also offers static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_paper_aircraft_state, which picks the concrete subclass. The shorter overloads
 * only fill in the default component and, for inflate(inflater), a null parent with no attach.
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
 * Holds the id'd views of dialog_paper_aircraft_state.
 */
public abstract class DialogPaperAircraftStateBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView pickSettingRv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView typeSettingRv;

    @NonNull
    public final com.jalvetor.mutter.view.SwitchView matchingSwitch;

    @NonNull
    public final com.jalvetor.mutter.view.SwitchView paperAircraftSwitch;

    @NonNull
    public final android.widget.TextView stateContentTv;

    /**
     * A ConstraintLayout Group: changing its visibility applies to all the views it references in
     * the layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group settingGroup;

    @NonNull
    public final android.widget.TextView stateTitleTv;

    @NonNull
    public final ai.zile.app.base.view.round.RoundTextView saveRtv;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks, and the subclass in
     * this package passes 0. Each view is stored in a final field here, so it cannot be swapped
     * after construction.
     */
    protected DialogPaperAircraftStateBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView pickSettingRv, androidx.recyclerview.widget.RecyclerView typeSettingRv, com.jalvetor.mutter.view.SwitchView matchingSwitch, com.jalvetor.mutter.view.SwitchView paperAircraftSwitch, android.widget.TextView stateContentTv, androidx.constraintlayout.widget.Group settingGroup, android.widget.TextView stateTitleTv, ai.zile.app.base.view.round.RoundTextView saveRtv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pickSettingRv = pickSettingRv;
        this.typeSettingRv = typeSettingRv;
        this.matchingSwitch = matchingSwitch;
        this.paperAircraftSwitch = paperAircraftSwitch;
        this.stateContentTv = stateContentTv;
        this.settingGroup = settingGroup;
        this.stateTitleTv = stateTitleTv;
        this.saveRtv = saveRtv;
    }

    @NonNull
    public static DialogPaperAircraftStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil; when root is non-null and
        // attachToRoot is false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPaperAircraftStateBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_state, root, attachToRoot, component);
    }

    @NonNull
    public static DialogPaperAircraftStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached.
        return ViewDataBinding.<DialogPaperAircraftStateBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_state, null, false, component);
    }

    public static DialogPaperAircraftStateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPaperAircraftStateBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which concrete binding to build over the existing view
        // tree, without inflating anything.
        return (DialogPaperAircraftStateBinding) bind(component, view, R.layout.dialog_paper_aircraft_state);
    }
}

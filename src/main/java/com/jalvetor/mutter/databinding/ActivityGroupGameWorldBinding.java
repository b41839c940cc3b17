/*
 * Declares the typed views of activity_group_game_world, from the refresh layout and message
 * RecyclerView to the input row and the panel holding the face pager and its indicator, plus a
 * bindable reference to GroupWoldGameActivity. A concrete subclass receives the fifteen views
 * through the protected constructor and implements setActivity; getActivity returns whatever was
 * last stored. The inflate and bind statics all resolve to the same layout id, and the short forms
 * use DataBindingUtil's default component.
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
 * Holds the id'd views of activity_group_game_world and its variables.
 */
public abstract class ActivityGroupGameWorldBinding extends ViewDataBinding {
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView messageRecyclerView;

    @NonNull
    public final android.widget.LinearLayout inputMessageLayout;

    @NonNull
    public final android.widget.ImageView voiceKeyboardButton;

    @NonNull
    public final android.widget.EditText mEtInputContent;

    @NonNull
    public final android.widget.TextView sendVoiceTextView;

    @NonNull
    public final android.widget.ImageView openFaceButton;

    @NonNull
    public final android.widget.ImageView keyboardMore;

    /**
     * The subclass attaches its send callback to this view whenever bindings run with a dirty flag
     * set.
     */
    @NonNull
    public final android.widget.TextView sendButton;

    @NonNull
    public final android.widget.ImageView cameraKeyboardButton;

    @NonNull
    public final android.widget.ImageView pictureKeyboardButton;

    @NonNull
    public final cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout panelContainer;

    @NonNull
    public final android.widget.LinearLayout chatFaceLayout;

    @NonNull
    public final androidx.viewpager.widget.ViewPager faceViewPager;

    @NonNull
    public final android.widget.LinearLayout faceIndicatorLayout;

    /**
     * Stays null until setActivity is called; the subclass's click handling reads it at tap time
     * and does nothing while it is null.
     */
    @Bindable
    protected com.jalvetor.mutter.game.GroupWoldGameActivity mActivity;

    /**
     * The views arrive in the same order as their slots 1 to 15 in the subclass's id map;
     * _localFieldCount is 0 there.
     */
    protected ActivityGroupGameWorldBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView messageRecyclerView, android.widget.LinearLayout inputMessageLayout, android.widget.ImageView voiceKeyboardButton, android.widget.EditText mEtInputContent, android.widget.TextView sendVoiceTextView, android.widget.ImageView openFaceButton, android.widget.ImageView keyboardMore, android.widget.TextView sendButton, android.widget.ImageView cameraKeyboardButton, android.widget.ImageView pictureKeyboardButton, cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout panelContainer, android.widget.LinearLayout chatFaceLayout, androidx.viewpager.widget.ViewPager faceViewPager, android.widget.LinearLayout faceIndicatorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.messageRecyclerView = messageRecyclerView;
        this.inputMessageLayout = inputMessageLayout;
        this.voiceKeyboardButton = voiceKeyboardButton;
        this.mEtInputContent = mEtInputContent;
        this.sendVoiceTextView = sendVoiceTextView;
        this.openFaceButton = openFaceButton;
        this.keyboardMore = keyboardMore;
        this.sendButton = sendButton;
        this.cameraKeyboardButton = cameraKeyboardButton;
        this.pictureKeyboardButton = pictureKeyboardButton;
        this.panelContainer = panelContainer;
        this.chatFaceLayout = chatFaceLayout;
        this.faceViewPager = faceViewPager;
        this.faceIndicatorLayout = faceIndicatorLayout;
    }

    /**
     * The implementation stores the activity, marks bit 1 dirty and requests a rebind, so a later
     * executeBindings reattaches the send listener.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.game.GroupWoldGameActivity activity);

    /**
     * Returns null before the first setActivity or after it is called with null.
     */
    @Nullable
    public com.jalvetor.mutter.game.GroupWoldGameActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityGroupGameWorldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component; the others route here or to the
     * two-argument form with DataBindingUtil's default component.
     */
    @NonNull
    @Deprecated
    public static ActivityGroupGameWorldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGroupGameWorldBinding>inflateInternal(inflater, R.layout.activity_group_game_world, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGroupGameWorldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, leaving placement to the caller.
     */
    @NonNull
    @Deprecated
    public static ActivityGroupGameWorldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGroupGameWorldBinding>inflateInternal(inflater, R.layout.activity_group_game_world, null, false, component);
    }

    /**
     * Uses the default component, like the short inflate overloads.
     */
    public static ActivityGroupGameWorldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes view is the root of an inflated activity_group_game_world.
     */
    @Deprecated
    public static ActivityGroupGameWorldBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGroupGameWorldBinding) bind(component, view, R.layout.activity_group_game_world);
    }
}

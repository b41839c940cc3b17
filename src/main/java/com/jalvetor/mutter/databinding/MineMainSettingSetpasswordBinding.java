/*
 * Exposes the fourteen id'd views of the password setting layout and a PayPasswordDialog variable
 * that a subclass sets. The views include three EditText fields (authCode, password01 and
 * password02), a send-code text, a submit text and a dismiss image. The static inflate and bind
 * overloads resolve R.layout.mine_main_setting_setpassword through ViewDataBinding. The ones
 * without a component pass DataBindingUtil.getDefaultComponent(). Callers read the views through
 * the final fields and read the dialog back with getDialog.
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
 * Holds the id'd views of mine_main_setting_setpassword.
 */
public abstract class MineMainSettingSetpasswordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView TVAuthCode;

    @NonNull
    public final android.widget.TextView TVReset;

    @NonNull
    public final android.widget.TextView TVSet;

    @NonNull
    public final android.widget.EditText authCode;

    @NonNull
    public final android.widget.ImageView dismissView;

    @NonNull
    public final android.widget.EditText password01;

    @NonNull
    public final android.widget.EditText password02;

    @NonNull
    public final android.widget.TextView sendCodeView;

    @NonNull
    public final android.widget.TextView submitView;

    @NonNull
    public final android.widget.TextView tip1;

    @NonNull
    public final android.widget.TextView tip2;

    @NonNull
    public final android.widget.TextView tip3;

    @NonNull
    public final android.widget.TextView tip4;

    @NonNull
    public final android.widget.TextView title;

    /**
     * The implementation must pass the views in exactly this order. Many are TextViews, so
     * swapping tip1 and tip2, for example, would compile and silently misassign them.
     */
    protected MineMainSettingSetpasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView TVAuthCode, android.widget.TextView TVReset, android.widget.TextView TVSet, android.widget.EditText authCode, android.widget.ImageView dismissView, android.widget.EditText password01, android.widget.EditText password02, android.widget.TextView sendCodeView, android.widget.TextView submitView, android.widget.TextView tip1, android.widget.TextView tip2, android.widget.TextView tip3, android.widget.TextView tip4, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.TVAuthCode = TVAuthCode;
        this.TVReset = TVReset;
        this.TVSet = TVSet;
        this.authCode = authCode;
        this.dismissView = dismissView;
        this.password01 = password01;
        this.password02 = password02;
        this.sendCodeView = sendCodeView;
        this.submitView = submitView;
        this.tip1 = tip1;
        this.tip2 = tip2;
        this.tip3 = tip3;
        this.tip4 = tip4;
        this.title = title;
    }

    @NonNull
    public static MineMainSettingSetpasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so this overload and the deprecated one build the
        // same binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineMainSettingSetpasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, in which case nothing is attached whatever attachToRoot says.
        return ViewDataBinding.<MineMainSettingSetpasswordBinding>inflateInternal(inflater, R.layout.mine_main_setting_setpassword, root, attachToRoot, component);
    }

    @NonNull
    public static MineMainSettingSetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineMainSettingSetpasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the root view comes back detached for the caller
        // to place.
        return ViewDataBinding.<MineMainSettingSetpasswordBinding>inflateInternal(inflater, R.layout.mine_main_setting_setpassword, null, false, component);
    }

    public static MineMainSettingSetpasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineMainSettingSetpasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class the mapper builds, so the cast holds only for
        // views inflated from this layout.
        return (MineMainSettingSetpasswordBinding) bind(component, view, R.layout.mine_main_setting_setpassword);
    }

    @Nullable
    protected com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog dialog;

    /**
     * Declared abstract here; getDialog only returns whatever the implementation stored.
     */
    public abstract void setDialog(@Nullable com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog dialog);

    @Nullable
    public com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog getDialog() {
        return dialog;
    }
}

/*
 * Binding base for mine_union_input_personal_info. It holds twenty-five views of the layout as
 * public final fields and one bindable InputPersonalInfoActivity variable. The constructor copies
 * the views it receives in the exact order of its parameters. The static inflate and bind
 * factories resolve the layout by resource id through ViewDataBinding. setActivity is left to a
 * subclass, while getActivity reads the protected field directly.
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
 * Holds the id'd views of mine_union_input_personal_info.
 */
public abstract class MineUnionInputPersonalInfoBinding extends ViewDataBinding {
    /**
     * Unlike the other bindings, this field has no m prefix. getActivity returns it as stored, and
     * it is null until a subclass assigns it.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity activity;

    @NonNull
    public final android.widget.TextView submitView;

    @NonNull
    public final android.widget.RelativeLayout backView;

    @NonNull
    public final android.widget.EditText etIdCard;

    @NonNull
    public final android.widget.ImageView view1;

    @NonNull
    public final android.widget.ImageView verifiedIcon;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout verifiedInfo;

    @NonNull
    public final android.widget.TextView view23;

    @NonNull
    public final android.widget.EditText etName;

    @NonNull
    public final android.widget.TextView view11;

    /**
     * Typed as plain View, so anything beyond View methods needs a cast by the caller; the same
     * holds for view17, formIdCard and formName.
     */
    @NonNull
    public final android.view.View view14;

    @NonNull
    public final android.widget.TextView view15;

    @NonNull
    public final android.view.View view17;

    @NonNull
    public final com.jalvetor.mutter.ui.room.view.MarqueeTextView view4;

    @NonNull
    public final android.widget.TextView view5;

    @NonNull
    public final android.widget.TextView tvVerifyStatus;

    @NonNull
    public final android.widget.TextView tvCertNo;

    @NonNull
    public final android.widget.TextView tvCertName;

    @NonNull
    public final android.widget.TextView formTip;

    @NonNull
    public final android.widget.TextView view9;

    @NonNull
    public final android.widget.TextView view8;

    @NonNull
    public final android.widget.TextView view24;

    @NonNull
    public final android.widget.TextView view25;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout formHeader;

    @NonNull
    public final android.view.View formIdCard;

    @NonNull
    public final android.view.View formName;

    /**
     * Argument order matters here. Many parameters share the TextView or View type, so two swapped
     * arguments still compile but put views into the wrong fields.
     */
    protected MineUnionInputPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView submitView, android.widget.RelativeLayout backView, android.widget.EditText etIdCard, android.widget.ImageView view1, android.widget.ImageView verifiedIcon, androidx.constraintlayout.widget.ConstraintLayout verifiedInfo, android.widget.TextView view23, android.widget.EditText etName, android.widget.TextView view11, android.view.View view14, android.widget.TextView view15, android.view.View view17, com.jalvetor.mutter.ui.room.view.MarqueeTextView view4, android.widget.TextView view5, android.widget.TextView tvVerifyStatus, android.widget.TextView tvCertNo, android.widget.TextView tvCertName, android.widget.TextView formTip, android.widget.TextView view9, android.widget.TextView view8, android.widget.TextView view24, android.widget.TextView view25, androidx.constraintlayout.widget.ConstraintLayout formHeader, android.view.View formIdCard, android.view.View formName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitView = submitView;
        this.backView = backView;
        this.etIdCard = etIdCard;
        this.view1 = view1;
        this.verifiedIcon = verifiedIcon;
        this.verifiedInfo = verifiedInfo;
        this.view23 = view23;
        this.etName = etName;
        this.view11 = view11;
        this.view14 = view14;
        this.view15 = view15;
        this.view17 = view17;
        this.view4 = view4;
        this.view5 = view5;
        this.tvVerifyStatus = tvVerifyStatus;
        this.tvCertNo = tvCertNo;
        this.tvCertName = tvCertName;
        this.formTip = formTip;
        this.view9 = view9;
        this.view8 = view8;
        this.view24 = view24;
        this.view25 = view25;
        this.formHeader = formHeader;
        this.formIdCard = formIdCard;
        this.formName = formName;
    }

    /**
     * Abstract, so storing the value and any rebind are up to the concrete subclass.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity activity);

    @Nullable
    public com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity getActivity() {
        return activity;
    }

    @NonNull
    public static MineUnionInputPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null when the app has not set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineUnionInputPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root. The returned binding still
        // refers to the layout's own root view, not to root.
        return ViewDataBinding.<MineUnionInputPersonalInfoBinding>inflateInternal(inflater, R.layout.mine_union_input_personal_info, root, attachToRoot, component);
    }

    @NonNull
    public static MineUnionInputPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated component overload with the default component, ending in a
        // detached inflate.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineUnionInputPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root's layout_ attributes are not turned into LayoutParams until
        // the caller attaches the view.
        return ViewDataBinding.<MineUnionInputPersonalInfoBinding>inflateInternal(inflater, R.layout.mine_union_input_personal_info, null, false, component);
    }

    public static MineUnionInputPersonalInfoBinding bind(@NonNull View view) {
        // Both bind overloads end in ViewDataBinding.bind with this layout's id. This one fills in
        // the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineUnionInputPersonalInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the library's result, so the view must come from
        // mine_union_input_personal_info.
        return (MineUnionInputPersonalInfoBinding) bind(component, view, R.layout.mine_union_input_personal_info);
    }
}

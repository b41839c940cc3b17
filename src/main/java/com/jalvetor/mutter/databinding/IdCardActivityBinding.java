/*
 * Declares the view fields and the bindable activity variable for a layout bound to an
 * IdCardActivity. A concrete binding looks up each view and passes it to the protected
 * constructor, and it implements setActivity to store mActivity.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class IdCardActivityBinding extends ViewDataBinding {
    /**
     * Read by the concrete binding's click handler, which finishes this activity when ivBack is
     * clicked. It stays null until setActivity runs.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.personalcenter.activity.IdCardActivity mActivity;
    @NonNull
    public final TextView tvIdCardEmblem;
    @NonNull
    public final TextView tvIdCardFace;
    @NonNull
    public final RelativeLayout bar;
    @NonNull
    public final ImageView checkbox;
    @NonNull
    public final ConstraintLayout clImage1;
    @NonNull
    public final ConstraintLayout clImage2;
    @NonNull
    public final TextView commitPhoto;
    @NonNull
    public final ImageView idCardEmblem;
    @NonNull
    public final ImageView idCardFace;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llLoginAgreementId;
    @NonNull
    public final TextView tvLoginUserAgreementId;
    @NonNull
    public final TextView title;

    /**
     * Stores each view argument in the field of the same name. The concrete binding decides which
     * slot of its bindings array goes to which parameter, so its call must follow this order.
     */
    protected IdCardActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvIdCardEmblem, TextView tvIdCardFace, RelativeLayout bar, ImageView checkbox, ConstraintLayout clImage1, ConstraintLayout clImage2, TextView commitPhoto, ImageView idCardEmblem, ImageView idCardFace, ImageView ivBack, LinearLayout llLoginAgreementId, TextView tvLoginUserAgreementId, TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvIdCardEmblem = tvIdCardEmblem;
        this.tvIdCardFace = tvIdCardFace;
        this.bar = bar;
        this.checkbox = checkbox;
        this.clImage1 = clImage1;
        this.clImage2 = clImage2;
        this.commitPhoto = commitPhoto;
        this.idCardEmblem = idCardEmblem;
        this.idCardFace = idCardFace;
        this.ivBack = ivBack;
        this.llLoginAgreementId = llLoginAgreementId;
        this.tvLoginUserAgreementId = tvLoginUserAgreementId;
        this.title = title;
    }
    /**
     * Implementations store the activity and schedule a rebind; null is accepted.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.ui.personalcenter.activity.IdCardActivity Activity);
}

/*
 * Abstract binding for the popup_pretend_cp_guide layout. It exposes the guide view, a
 * RoundImageView and a TextView as public final fields, which the subclass constructor fills. The
 * static inflate methods build the detached view tree and return the concrete binding.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class PopupPretendCpGuideBinding extends ViewDataBinding {
    @NonNull
    public final View guide;
    @NonNull
    public final RoundImageView itemTalkFaceBigIv;
    @NonNull
    public final TextView itemTalkFaceBigTv;

    @NonNull
    @Deprecated
    public static PopupPretendCpGuideBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object root) {
        // No parent and attach false give a detached tree; the argument named root is passed
        // through as the binding component.
        return (PopupPretendCpGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_pretend_cp_guide, null, false, root);
    }

    /**
     * _localFieldCount counts the observed fields the subclass tracks; the shown subclass passes
     * 0.
     */
    protected PopupPretendCpGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, View guide, RoundImageView itemTalkFaceBigIv, TextView itemTalkFaceBigTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guide = guide;
        this.itemTalkFaceBigIv = itemTalkFaceBigIv;
        this.itemTalkFaceBigTv = itemTalkFaceBigTv;
    }

    @NonNull
    public static PopupPretendCpGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to DataBindingUtil's default component, which is null unless the app set one.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
